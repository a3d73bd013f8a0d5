/*
 * Sends six end-rod particles from the server to watching clients, centred 0.3 blocks above the
 * top of the entity's bounding box, with a small horizontal spread and a speed of 0.01.
 */
package com.example.newwind.util;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/**
 * 惊慌粒子统一发射器。
 */
public final class NewWindParticles {
    private NewWindParticles() {}

    public static void emitPanicSparks(ServerLevel level, LivingEntity entity) {
        level.sendParticles(
                ParticleTypes.END_ROD,
                entity.getX(),
                entity.getY() + entity.getBbHeight() + 0.3D,
                entity.getZ(),
                6,
                0.15D, 0.05D, 0.15D,
                0.01D
        );
    }
}
