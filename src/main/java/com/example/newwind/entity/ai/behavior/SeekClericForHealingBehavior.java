/*
 * Sends an injured non-cleric villager to the nearest cleric flagged CLERIC_HEALING_READY and
 * keeps it waiting within 5 blocks of that cleric. checkExtraStartConditions picks the target into
 * a field, start sets a walk target that follows the cleric, tick refreshes it every 40 ticks and
 * decides whether to give up, and stop clears the memories. Giving up nulls targetCleric, so
 * canStillUse fails and the run ends. nextAllowedScan throttles starts: 40 ticks after an empty
 * scan, 600 after giving up, 200 when the cleric died or stopped being ready.
 */
package com.example.newwind.entity.ai.behavior;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.entity.ai.StallDetector;
import com.google.common.collect.ImmutableMap;

import java.util.Comparator;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;

/**
 * 寻求治疗 (Seek Cleric For Healing)
 * <p>
 * 受伤的村民寻找附近已就绪 (CLERIC_HEALING_READY) 的神职者并前往其处。
 * 寻路卡住或目标丢失时放弃，并设置冷却。
 */
public class SeekClericForHealingBehavior extends Behavior<Villager> {

    private static final double SCAN_RADIUS = 32.0;
    /**
     * Compared against distanceToSqr so canStillUse needs no square root; it equals 1024.
     */
    private static final double SCAN_RADIUS_SQ = SCAN_RADIUS * SCAN_RADIUS;
    static final double INTERACT_DIST_SQ = 25.0; // 距离神职者 5 格内视为到达 (5^2 = 25)

    /**
     * Set by checkExtraStartConditions and read by start, tick and stop; tick nulls it on giving
     * up, so the next canStillUse check ends the run.
     */
    private Villager targetCleric;
    /**
     * Game time before which no scan happens; the cooldowns written in checkExtraStartConditions,
     * tick and stop each overwrite it.
     */
    private long nextAllowedScan = 0L;

    // —— 内置：卡住检测器 ——
    private final StallDetector stall = new StallDetector(0.09);
    /**
     * Ticks since this behavior last wrote WALK_TARGET; it rises only on ticks spent outside 5
     * blocks and gates the give-up test, so a target just written is not judged missing.
     */
    private int ticksSincePathSet;

    public SeekClericForHealingBehavior() {
        // 不声明任何记忆需求
        super(ImmutableMap.of(), 1200); // 运行时长足以走完路程、判定卡住后放弃并在神职者身旁等待治疗
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, Villager owner) {
        // 扫描之前先检查冷却
        long gameTime = level.getGameTime();
        if (gameTime < nextAllowedScan) {
            return false;
        }

        // 神职者自身不寻求治疗
        if (owner.getVillagerData().getProfession() == VillagerProfession.CLERIC) return false;

        // 仅在血量受损时才寻求治疗
        if (owner.getHealth() >= owner.getMaxHealth()) return false;

        // 寻找周围半径内准备好的神职者
        this.targetCleric = findReadyCleric(level, owner);

        // 未找到可用神职者时设置 40 tick 的短冷却，避免重复扫描
        if (this.targetCleric == null) {
            this.nextAllowedScan = gameTime + 40;
            return false;
        }

        return true;
    }

    @Override
    protected void start(ServerLevel level, Villager owner, long gameTime) {
        this.stall.reset(owner.position());
        this.ticksSincePathSet = 0;

        // 使用 EntityTracker 跟踪动态移动的神职者，应用 WalkTarget (速度 0.7, 距离容差 2)
        owner.getBrain().setMemory(MemoryModuleType.WALK_TARGET,
                new WalkTarget(new EntityTracker(this.targetCleric, false), 0.7f, 2));
    }

    @Override
    protected boolean canStillUse(ServerLevel level, Villager owner, long gameTime) {
        // 每 tick 检查目标是否仍然有效
        return this.targetCleric != null
                && this.targetCleric.isAlive()
                && owner.getHealth() < owner.getMaxHealth()
                && this.targetCleric.getData(ModAttachments.CLERIC_HEALING_READY.get())
                && owner.distanceToSqr(this.targetCleric) <= SCAN_RADIUS_SQ;
    }

    @Override
    protected void tick(ServerLevel level, Villager owner, long gameTime) {
        // 持续维护视线锁定
        owner.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new EntityTracker(this.targetCleric, false));

        // 距离 5 格内时清理导航，原地等待
        if (owner.distanceToSqr(this.targetCleric) <= INTERACT_DIST_SQ) {
            this.stall.reset(owner.position()); // 停止移动，重置进度监测
            owner.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
            return;
        }

        // 每 40 tick 重设一次路径
        this.ticksSincePathSet++;
        // Uses the entity's own tickCount, so the first refresh comes anywhere from 1 to 40 ticks
        // after start.
        if (owner.tickCount % 40 == 0) {
            owner.getBrain().setMemory(MemoryModuleType.WALK_TARGET,
                    new WalkTarget(new EntityTracker(this.targetCleric, false), 0.7f, 2));
            this.ticksSincePathSet = 0;
        }

        // 寻路目标已被清除或卡住过久时放弃
        boolean gaveUp = this.ticksSincePathSet > 10 && owner.getBrain().getMemory(MemoryModuleType.WALK_TARGET).isEmpty();
        int currentStall = this.stall.tickAndGetStall(owner.position());

        // 放弃后设置 600 tick 的冷却
        if (gaveUp || currentStall > 60) {
            this.nextAllowedScan = gameTime + 600;
            this.targetCleric = null;
        }
    }

    @Override
    protected void stop(ServerLevel level, Villager owner, long gameTime) {
        // 神职者死亡或不再就绪时，设置 200 tick 的冷却
        if (this.targetCleric != null && (!this.targetCleric.isAlive() || !this.targetCleric.getData(ModAttachments.CLERIC_HEALING_READY.get()))) {
            this.nextAllowedScan = gameTime + 200;
        }

        // 清理移动与视线记忆
        owner.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        owner.getBrain().eraseMemory(MemoryModuleType.LOOK_TARGET);
        this.targetCleric = null;
    }

    /**
     * 检索周围最近的可用神职者
     */
    private Villager findReadyCleric(ServerLevel level, Villager owner) {
        // The search box is a cube around the bounding box, so a chosen cleric in a corner can be
        // more than 32 blocks away in a straight line, and canStillUse then ends the run.
        List<Villager> candidates = level.getEntitiesOfClass(
                Villager.class,
                owner.getBoundingBox().inflate(SCAN_RADIUS),
                v -> v != owner
                        && v.getVillagerData().getProfession() == VillagerProfession.CLERIC
                        && v.getData(ModAttachments.CLERIC_HEALING_READY.get())
        );

        if (candidates.isEmpty()) return null;

        // Squared distance sorts in the same order as true distance, so the first element is the
        // nearest cleric.
        candidates.sort(Comparator.comparingDouble(v -> v.distanceToSqr(owner)));
        return candidates.get(0);
    }
}
