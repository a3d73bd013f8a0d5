package com.example.newwind.client;

import com.example.newwind.blockentity.AlchemyCauldronBlockEntity;
import com.example.newwind.util.CauldronUtil;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;

/**
 * While an alchemy cauldron is in the player's crosshair, add info lines to the F3 debug
 * overlay: ingredient count, the current per-axis state, whether the cauldron is on a heat
 * source, and the activation progress if it is activating.
 */
@EventBusSubscriber(modid = "newwind", value = Dist.CLIENT)
public final class AlchemyDebugOverlayHandler {
    private AlchemyDebugOverlayHandler() {}

    @SubscribeEvent
    public static void onDebugText(CustomizeGuiOverlayEvent.DebugText event) {
        Minecraft mc = Minecraft.getInstance();
        // hitResult can be null, and only block hits go any further.
        if (mc.level == null || mc.hitResult == null) return;
        if (mc.hitResult.getType() != HitResult.Type.BLOCK) return;
        var pos = ((BlockHitResult) mc.hitResult).getBlockPos();
        if (!(mc.level.getBlockEntity(pos) instanceof AlchemyCauldronBlockEntity be)) return;

        event.getRight().add("");
        event.getRight().add("[Alchemy] ingredients: " + be.ingredientCount() + "/" + AlchemyCauldronBlockEntity.MAX_INGREDIENTS);

        // This is the client copy of the cache. recomputeSums does nothing on the client, so these
        // are the values from the server's last sync.
        Map<String, Integer> sums = be.getCachedAxisSums();
        if (sums.isEmpty()) {
            event.getRight().add("[Alchemy] axes: (none recognized)");
        } else {
            StringBuilder sb = new StringBuilder("[Alchemy] axes:");
            for (var e : sums.entrySet()) {
                int v = e.getValue();
                sb.append(' ').append(shortName(e.getKey())).append('=')
                        .append(v >= 0 ? "+" + v : Integer.toString(v));
            }
            event.getRight().add(sb.toString());
        }

        // Heat is judged from the block directly below the cauldron.
        boolean boiling = CauldronUtil.isHeatSource(mc.level.getBlockState(pos.below()));
        StringBuilder bottom = new StringBuilder("[Alchemy] boiling: ").append(boiling ? "yes" : "no");
        if (be.isActivating()) {
            long now = mc.level.getGameTime();
            // A partial tick of 0 gives whole-tick progress, and the percentage is truncated, so
            // 0.999 shows 99%.
            float progress = be.activationProgress(now, 0f);
            bottom.append("   activating: ").append((int) (progress * 100)).append('%');
        }
        event.getRight().add(bottom.toString());
    }

    /** Strips the namespace from an axis id; falls back to the full id for non-namespaced keys. */
    private static String shortName(String axisId) {
        // Example: "a:b" becomes "b".
        int colon = axisId.indexOf(':');
        return colon >= 0 ? axisId.substring(colon + 1) : axisId;
    }
}
