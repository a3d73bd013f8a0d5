/*
 * Marks some zombies, husks and drowned as infected at spawn, draws particles and a
 * Hard-difficulty poison aura around them, and may leave a dormant incubator at their feet when
 * they die. The state lives in the IS_INFECTED attachment: onFinalizeSpawn sets it, tick and
 * tickAura read it, and onLivingDeath clears it. tick and tickAura are plain static methods with
 * no subscription, and they cast the level to ServerLevel, so they must only be given server-side
 * entities. onLivingDeath uses receiveCanceled, so it also runs when another handler has cancelled
 * the death.
 */
package com.example.newwind.event;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.config.NewWindConfigCache;
import com.example.newwind.registry.ModBlocks;
import com.example.newwind.registry.ModItems;

import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

// =======================================================================
//                     亡灵感染寄生事件处理器
//
// 僵尸、尸壳、溺尸生成时按配置概率被标记为感染。感染生物会散发绿色与
// 女巫粒子；在困难模式下，其周围 2.2 格内的非亡灵生物会周期性中毒。
//
// 感染生物死亡时，若不是被陨星斧击杀、不是 /kill 或掉出世界、且不在
// 白天露天，会在其脚下放置休眠孵化器方块。
// =======================================================================
@EventBusSubscriber(modid = "newwind")
public final class UndeadInfectionEventHandler {

    /**
     * A single ENTITY_EFFECT particle option with a fixed ARGB colour, built once and shared by
     * every tick call.
     */
    private static final net.minecraft.core.particles.ParticleOptions GREEN_TINT =
            net.minecraft.core.particles.ColorParticleOption.create(
                    net.minecraft.core.particles.ParticleTypes.ENTITY_EFFECT, 0xFF00FF00);

    private UndeadInfectionEventHandler() {}

    /** 生物生成后有概率被标记为感染目标。 */
    @SubscribeEvent
    public static void onFinalizeSpawn(net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent event) {
        // The type check comes first, so other mobs are never marked, even when infection is
        // enabled.
        if (!isInfectionTarget(event.getEntity())) return;

        // 配置关闭感染僵尸时不标记
        if (!NewWindConfigCache.infectedZombiesEnabled) return;

        // nextFloat returns a value in [0, 1). A chance of 0 never infects and 1 always does; with
        // 0.1, roughly one spawn in ten is marked.
        if (event.getLevel().getRandom().nextFloat() < NewWindConfigCache.infectionSpawnChance) {
            event.getEntity().setData(ModAttachments.IS_INFECTED.get(), true);
        }
    }

    /** 为感染生物生成视觉粒子效果。 */
    public static void tick(LivingEntity entity) {
        if (!entity.getData(ModAttachments.IS_INFECTED.get())) return;

        // This cast fails on a client level, so the caller must run it on the server.
        net.minecraft.server.level.ServerLevel level = (net.minecraft.server.level.ServerLevel) entity.level();
        double x = entity.getX();
        // Particles are centred at mid-height of the bounding box rather than at the feet.
        double y = entity.getY() + entity.getBbHeight() * 0.5;
        double z = entity.getZ();

        // 绿色效果粒子与女巫粒子各一个
        level.sendParticles(GREEN_TINT, x, y, z, 1, 0.3, 0.4, 0.3, 0.01);
        // Each call sends one particle of each kind, with spread 0.3, 0.4 and 0.3 and speed 0.01.
        level.sendParticles(net.minecraft.core.particles.ParticleTypes.WITCH, x, y, z, 1, 0.3, 0.4, 0.3, 0.01);
    }

    // 困难模式光环：每 30 tick 对半径内的非亡灵生物施加 2 秒中毒 I，
    // 并显示旋转粒子环。
    public static void tickAura(LivingEntity entity) {
        if (!entity.getData(ModAttachments.IS_INFECTED.get())) return;
        // The aura, particles included, runs only on Hard difficulty.
        if (entity.level().getDifficulty() != net.minecraft.world.Difficulty.HARD) return;

        net.minecraft.server.level.ServerLevel level = (net.minecraft.server.level.ServerLevel) entity.level();
        final double r = 2.2;
        net.minecraft.world.phys.AABB area = entity.getBoundingBox().inflate(r);
        // The box is inflated by r and then filtered by squared distance between positions, which
        // limits the area to a radius of 2.2. For example, a victim offset by dx=2 and dz=1 has 5
        // > 4.84 and is excluded. Other undead and dead entities are never affected.
        java.util.List<LivingEntity> victims = level.getEntitiesOfClass(LivingEntity.class, area,
                v -> v != entity && v.isAlive()
                        && !v.getType().builtInRegistryHolder().is(EntityTypeTags.UNDEAD)
                        && entity.distanceToSqr(v) <= r * r);

        // Poison lasts 40 ticks and is reapplied every 30, so the 10-tick overlap keeps it running
        // without gaps while a victim stays in range.
        boolean refresh = (entity.tickCount % 30) == 0; // Poison I lasts 2s; refresh every 30 ticks
        if (victims.isEmpty()) {
            // 无目标时在自身周围显示光环粒子
            spawnRing(level, entity.getX(), entity.getY() + entity.getBbHeight() * 0.5, entity.getZ(), 1.8, 0.3, 1, entity.tickCount);
            return;
        }
        for (LivingEntity v : victims) {
            if (refresh) {
                v.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                        net.minecraft.world.effect.MobEffects.POISON, 40, 0)); // 2s Poison I
            }
            // 在受影响生物周围显示粒子环
            spawnRing(level, v.getX(), v.getY() + v.getBbHeight() * 0.5, v.getZ(), 0.7, 0.9, 2, entity.tickCount);
        }
    }

    // 生成随 tick 旋转的菌丝粒子环，转速由 angStep 控制。
    private static void spawnRing(net.minecraft.server.level.ServerLevel level, double cx, double cy, double cz, double ringR, double angStep, int count, int tickCount) {
        // The angle grows linearly with tickCount; with step 0.3 at tick 10, the base angle is 3.0
        // radians.
        double baseAngle = tickCount * angStep;
        for (int i = 0; i < count; i++) {
            // Particles are spaced evenly around the circle; with count 2, the offsets are 0 and
            // π.
            double a = baseAngle + (i * (2.0 * Math.PI / count));
            double px = cx + Math.cos(a) * ringR;
            double pz = cz + Math.sin(a) * ringR;
            // Slight vertical bob for a living feel
            double py = cy + Math.sin(tickCount * 0.2 + i) * 0.4;
            // With a count of 0, sendParticles uses the three offsets as a direction scaled by the
            // speed. Here (-sin a, 0, cos a) is tangent to the ring, so each particle drifts along
            // the circle.
            level.sendParticles(net.minecraft.core.particles.ParticleTypes.MYCELIUM, px, py, pz, 0, -Math.sin(a), 0.0, Math.cos(a), 3.0);
        }
    }

    /** 感染生物死亡时，在条件允许的情况下生成休眠孵化器。 */
    @SubscribeEvent(receiveCanceled = true)
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        // The type check runs before anything else, so non-target mobs return immediately.
        if (!isInfectionTarget(entity)) return;
        if (entity.level().isClientSide()) return;
        if (!entity.getData(ModAttachments.IS_INFECTED.get())) return;

        boolean shouldPlaceIncubator = true;
        // 玩家使用陨星斧击杀——不放置孵化器
        if (event.getSource().getEntity() instanceof Player attacker) {
            // Only a player's main-hand item is checked; the axe in the off hand does not prevent
            // the incubator.
            if (attacker.getMainHandItem().is(ModItems.FALLEN_STAR_AXE.get())) {
                shouldPlaceIncubator = false;
            }
        }

        // /kill 命令——不放置孵化器
        if (event.getSource().is(net.minecraft.world.damagesource.DamageTypes.GENERIC_KILL)) {
            // Each exclusion only clears the flag, so the infection state is still cleared below.
            shouldPlaceIncubator = false;
        }
        // 掉出世界——不放置孵化器
        if (event.getSource().is(net.minecraft.world.damagesource.DamageTypes.FELL_OUT_OF_WORLD)) {
            shouldPlaceIncubator = false;
        }
        // 白天露天死亡——不放置孵化器。
        // 与 UndeadImmortalityEventHandler 的白天检测一致。
        if (entity.level() instanceof net.minecraft.server.level.ServerLevel sl) {
            // This repeats the daylight rule from the immortality handler: skylight dimension,
            // daytime, and sky visible from the eye block.
            if (sl.dimensionType().hasSkyLight() && sl.isDay()) {
                net.minecraft.core.BlockPos eye = net.minecraft.core.BlockPos.containing(
                        entity.getX(), entity.getEyeY(), entity.getZ());
                if (sl.canSeeSky(eye)) shouldPlaceIncubator = false;
            }
        }

        // Placement can still fail inside placeDormantIncubator, silently, if the ground does not
        // qualify.
        if (shouldPlaceIncubator) placeDormantIncubator(entity);

        // 清除感染状态
        entity.setData(ModAttachments.IS_INFECTED.get(), false);
    }

    /**
     * Exact EntityType comparison, so any other zombie-like type is never a target.
     */
    private static boolean isInfectionTarget(LivingEntity entity) {
        net.minecraft.world.entity.EntityType<?> type = entity.getType();
        return type == net.minecraft.world.entity.EntityType.ZOMBIE
                || type == net.minecraft.world.entity.EntityType.HUSK
                || type == net.minecraft.world.entity.EntityType.DROWNED;
    }

    private static void placeDormantIncubator(LivingEntity entity) {
        // Placement requires three checks to pass: the footprint, the block below, and the feet
        // block. Any failure places nothing.
        Level level = entity.level();
        // 孵化器放置在脚部方块位置，下方方块必须坚固。
        net.minecraft.core.BlockPos feet = entity.blockPosition();
        net.minecraft.core.BlockPos below = feet.below();

        // 碰撞箱底部四个角下方都必须有坚固方块支撑。
        if (!hasSolidFootprint(entity, level)) return;

        // 下方方块上表面必须坚固，且不含岩浆。
        net.minecraft.world.level.block.state.BlockState belowState = level.getBlockState(below);
        // The top face of the block below the feet must be sturdy and hold no lava.
        if (!belowState.isFaceSturdy(level, below, net.minecraft.core.Direction.UP)) return;
        if (belowState.getFluidState().is(net.minecraft.tags.FluidTags.LAVA)) return;

        // 脚部位置必须为空气或可替换方块，且不含岩浆。
        net.minecraft.world.level.block.state.BlockState current = level.getBlockState(feet);
        if (current.getFluidState().is(net.minecraft.tags.FluidTags.LAVA)) return;
        // An occupied, non-replaceable feet block blocks placement. UPDATE_ALL notifies neighbours
        // and clients of the new block.
        if (current.isAir() || current.canBeReplaced()) {
            level.setBlock(feet, ModBlocks.DORMANT_INCUBATOR.get().defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    /** 检查死亡生物下方四个水平角是否有坚固方块支撑。 */
    private static boolean hasSolidFootprint(LivingEntity entity, Level level) {
        // Each corner of the bounding box is tested, so an entity standing over a ledge fails even
        // when its centre is supported.
        net.minecraft.world.phys.AABB box = entity.getBoundingBox();
        // Sample just below the physical body bottom so partial overhang is still caught.
        double probeY = entity.getY() - 0.05;
        // For an entity at y=64.0, the probe at 63.95 floors to row 63, the block it stands on.
        int y = net.minecraft.util.Mth.floor(probeY);
        net.minecraft.core.BlockPos.MutableBlockPos cell = new net.minecraft.core.BlockPos.MutableBlockPos();
        double[][] corners = {
                {box.minX, box.minZ}, {box.minX, box.maxZ},
                {box.maxX, box.minZ}, {box.maxX, box.maxZ}
        };
        // A box 0.6 wide centred at x=10.5 spans 10.2 to 10.8, so every corner falls in one
        // column. Centred at x=10.0, it spans 9.7 to 10.3 and covers two columns.
        for (double[] c : corners) {
            cell.set(net.minecraft.util.Mth.floor(c[0]), y, net.minecraft.util.Mth.floor(c[1]));
            net.minecraft.world.level.block.state.BlockState s = level.getBlockState(cell);
            if (!s.isFaceSturdy(level, cell, net.minecraft.core.Direction.UP)) return false;
            if (s.getFluidState().is(net.minecraft.tags.FluidTags.LAVA)) return false;
        }
        // Reached only when all four corner blocks have a sturdy top face and no lava.
        return true;
    }
}
