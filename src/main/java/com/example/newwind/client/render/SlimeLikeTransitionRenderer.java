package com.example.newwind.client.render;

import com.example.newwind.attachment.ModAttachments;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.monster.Slime;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLivingEvent;

/**
 * Smoothly scales a slime between sizes while its size transition is
 * running, by scaling the pose stack before the slime is rendered.
 */
@EventBusSubscriber(modid = "newwind", value = Dist.CLIENT)
public final class SlimeLikeTransitionRenderer {

    private static final int TRANSITION_DURATION = 12;

    private SlimeLikeTransitionRenderer() {}

    @SubscribeEvent
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        if (event.getEntity() instanceof Slime slime) {
            int target = slime.getData(ModAttachments.SLIME_TRANSITION_TARGET.get());
            // A target of 0 means no transition is running.
            if (target == 0) return;

            int ticks = slime.getData(ModAttachments.SLIME_TRANSITION_TICKS.get());
            int currentSize = slime.getSize();
            // Reaching the target ends scaling even if ticks remain.
            if (target == currentSize) return;

            // Progress through the transition, smoothstep-eased.
            float linear = (TRANSITION_DURATION - ticks + event.getPartialTick()) / TRANSITION_DURATION;
            linear = Mth.clamp(linear, 0.0F, 1.0F);
            // Smoothstep 3t²−2t³: 0.5 maps to 0.5, and 0.25 maps to about 0.16.
            float eased = linear * linear * (3.0F - 2.0F * linear);

            // Scale from the current size towards the target size.
            float ratio = Mth.lerp(eased, 1.0F, (float) target / currentSize);
            // The scale is uniform and applied before rendering, so it pivots on the pose origin.
            event.getPoseStack().scale(ratio, ratio, ratio);
        }
    }
}
