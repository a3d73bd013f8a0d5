/*
 * Makes a living entity under the marker effect jitter by shifting its pose stack a small random
 * horizontal amount before each render.
 */
package com.example.newwind.client;

import com.example.newwind.registry.ModEffects;

import net.minecraft.util.RandomSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLivingEvent;

@EventBusSubscriber(modid = "newwind", value = Dist.CLIENT)
public final class UndeadImmortalityRenderEventHandler {
    /**
     * One generator is shared by every render call on the client.
     */
    private static final RandomSource RANDOM = RandomSource.create();

    private UndeadImmortalityRenderEventHandler() {}

    @SubscribeEvent
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        // Only jitter LivingEntity with the specific Marker Effect
        if (!event.getEntity().hasEffect(ModEffects.UNDEAD_IMMORTALITY_MARKER)) return;

        // nextFloat is in [0, 1), so each offset falls in [-0.05, 0.05) blocks. A new pair is
        // drawn every frame, which produces the shaking.
        float jitterX = (RANDOM.nextFloat() - 0.5F) * 0.1F;
        float jitterZ = (RANDOM.nextFloat() - 0.5F) * 0.1F;

        // Only X and Z move; the entity is never raised or lowered.
        event.getPoseStack().translate(jitterX, 0.0, jitterZ);
    }
}
