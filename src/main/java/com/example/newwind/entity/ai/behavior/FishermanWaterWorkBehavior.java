/*
 * Keeps a fisherman villager fishing during day times 2000 to 7000: it holds a rod, walks to a
 * standable block beside a body of water, faces the water and now and then adds cod to its
 * inventory. Each tick first tries to toss surplus cod to a nearby non-fisherman, then checks or
 * rescans the shore spot, then either walks toward it or, once within 1.5 blocks, fishes. Shore
 * spots live in a static map keyed weakly by villager, while the fishing, scan and share timers
 * are fields of this behavior instance. The same two checks that accept a spot during the scan
 * also re-check a cached spot on every tick.
 */
package com.example.newwind.entity.ai.behavior;

import com.google.common.collect.ImmutableMap;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.behavior.PositionTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class FishermanWaterWorkBehavior extends Behavior<Villager> {

    /**
     * Half-width of the square ring search; rings run over the odd radii 1, 3, ..., 31, so a
     * radius of 32 itself is never sampled.
     */
    private static final int SCAN_RADIUS = 32;
    /**
     * Day-time window (ticks modulo 24000) in which the behavior may start and keep running; the
     * start is inclusive and the end exclusive.
     */
    private static final long WORK_START = 2000L;
    private static final long FISH_END = 7000L;
    /**
     * Ticks spent standing at the shore for each fishing roll; each roll succeeds with probability
     * 0.5, so about one cod per 1200 ticks at the shore.
     */
    private static final int FISH_INTERVAL = 600;

    // 分享配置
    private static final int SHARE_COOLDOWN_TICKS = 200;
    /**
     * Cod the fisherman keeps for itself; sharing happens only when the total across all slots is
     * above this, e.g. 3 cod gives one away and leaves 2.
     */
    private static final int SHARE_KEEP_FOR_SELF = 2;
    private static final double SHARE_SCAN_RADIUS = 8.0;

    /**
     * One shore spot per villager, shared by every instance of this behavior; weak keys let an
     * entry go once its villager is garbage collected. Only the position is read back, though the
     * dimension is stored with it.
     */
    private static final WeakHashMap<Villager, GlobalPos> SHORE_CACHE = new WeakHashMap<>();

    /**
     * Counts ticks spent in range of the shore; it is zeroed in start and after each roll but not
     * when the villager steps away, so progress carries over.
     */
    private int fishTimer = 0;
    /**
     * While no shore spot is cached, tick returns early until this reaches zero; a failed scan
     * sets it to 200.
     */
    private int scanCooldown = 0;
    /**
     * Starts at zero, so the first tick shares; after that tryShareFishWithNeighbour runs on every
     * 201st tick, because the reset value 200 is counted down before the next try.
     */
    private int shareCooldown = 0;

    public FishermanWaterWorkBehavior() {
        super(ImmutableMap.of(), (int) (FISH_END - WORK_START)); // a run as long as the fishing hours, for FISH_INTERVAL
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, Villager owner) {
        if (owner.getVillagerData().getProfession() != VillagerProfession.FISHERMAN) return false;
        // Only the time of day matters, so the window repeats daily; canStillUse reuses this
        // check, which ends the run when the profession changes or day time reaches 7000.
        long dayTime = level.getDayTime() % 24000L;
        return dayTime >= WORK_START && dayTime < FISH_END;
    }

    @Override
    protected boolean canStillUse(ServerLevel level, Villager owner, long gameTime) {
        return checkExtraStartConditions(level, owner);
    }

    @Override
    protected void start(ServerLevel level, Villager owner, long gameTime) {
        owner.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.FISHING_ROD));
        this.fishTimer = 0;
    }

    @Override
    protected void stop(ServerLevel level, Villager owner, long gameTime) {
        // Empties the main hand whatever it holds, and clears the walk and look memories this
        // behavior may have written.
        owner.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        owner.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        owner.getBrain().eraseMemory(MemoryModuleType.LOOK_TARGET);
    }

    @Override
    protected void tick(ServerLevel level, Villager owner, long gameTime) {
        // XP is raised from 0 to 1 on a working tick and left alone after that.
        if (owner.getVillagerXp() == 0) {
            owner.setVillagerXp(1);
        }
        // 标记该村民处于工作状态
        owner.getBrain().setMemory(MemoryModuleType.LAST_WORKED_AT_POI, gameTime);

        // 1. 执行分享逻辑
        if (shareCooldown > 0) {
            shareCooldown--;
        } else {
            shareCooldown = SHARE_COOLDOWN_TICKS;
            tryShareFishWithNeighbour(level, owner);
        }

        // 2. 岸线寻找与有效性检查
        GlobalPos cached = SHORE_CACHE.get(owner);
        BlockPos shorePos = null;
        if (cached != null) {
            shorePos = cached.pos();
            // 缓存的岸线若失去支撑或与附近水域断联，则废弃并重新扫描
            if (!isSafeShore(level, shorePos) || !hasAdjacentWater(level, shorePos)) {
                shorePos = null;
                SHORE_CACHE.remove(owner);
            }
        }

        if (shorePos == null) {
            // Returning here skips walking and fishing entirely; sharing has already run above.
            if (scanCooldown > 0) {
                scanCooldown--;
                return;
            }
            shorePos = scanForShore(level, owner);
            if (shorePos == null) {
                scanCooldown = 200;
                return;
            }
            // The found spot is cached under this villager, so later ticks skip the scan until the
            // spot fails the checks.
            SHORE_CACHE.put(owner, GlobalPos.of(level.dimension(), shorePos));
        }

        // 3. 前往岸线
        double distSq = owner.distanceToSqr(shorePos.getX() + 0.5, shorePos.getY(), shorePos.getZ() + 0.5);
        // 2.25 is 1.5 squared, measured to the centre of the stand block at foot height; beyond
        // that the villager keeps walking at speed 0.5 with closeness 1.
        if (distSq > 2.25) {
            // 仅在当前记忆与目标位置不同时才覆写
            Optional<WalkTarget> currentWalkTarget = owner.getBrain().getMemory(MemoryModuleType.WALK_TARGET);
            if (currentWalkTarget.isEmpty() || !currentWalkTarget.get().getTarget().currentBlockPosition().equals(shorePos)) {
                owner.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(shorePos, 0.5f, 1));
            }
        } else {
            // In range, movement is halted and the walk target cleared so pathing does not pull
            // the villager off the spot while it fishes.
            owner.getNavigation().stop();
            owner.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);

            // Looks at the first horizontal neighbour that holds water at the stand level; when
            // water touches only the level below, the look stays on the stand block itself.
            BlockPos waterLook = shorePos;
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                if (level.getFluidState(shorePos.relative(dir)).is(FluidTags.WATER)) {
                    waterLook = shorePos.relative(dir);
                    break;
                }
            }

            // 同样仅在视线目标变化时才覆写
            Optional<PositionTracker> currentLook = owner.getBrain().getMemory(MemoryModuleType.LOOK_TARGET);
            if (currentLook.isEmpty() || !currentLook.get().currentBlockPosition().equals(waterLook)) {
                owner.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new BlockPosTracker(waterLook));
            }
            // Aims at the block's horizontal centre, half a block below its base; the next line
            // copies head yaw to body yaw so the body turns with the head.
            owner.getLookControl().setLookAt(waterLook.getX() + 0.5, waterLook.getY() - 0.5, waterLook.getZ() + 0.5, 10f, 10f);
            owner.yBodyRot = owner.yHeadRot;

            // 4. 垂钓结算
            this.fishTimer++;
            if (this.fishTimer >= FISH_INTERVAL) {
                this.fishTimer = 0;
                // The roll happens only on the 600th tick; the sound plays only when addItem left
                // no remainder, so a full inventory loses the cod silently.
                if (level.random.nextFloat() < 0.5f) {
                    if (owner.getInventory().addItem(new ItemStack(Items.COD)).isEmpty()) {
                        level.playSound(null, owner.getX(), owner.getY(), owner.getZ(),
                                SoundEvents.FISHING_BOBBER_RETRIEVE, SoundSource.NEUTRAL,
                                1.0f, 0.9f + level.random.nextFloat() * 0.2f);
                    }
                }
            }
        }
    }

    /**
     * 鳕鱼多于自留数量时，向附近一名非渔夫村民抛出一条
     */
    private static void tryShareFishWithNeighbour(ServerLevel level, Villager fisherman) {
        SimpleContainer inv = fisherman.getInventory();
        int totalCod = 0;
        int donorSlot = -1;

        // Sums cod over all slots but remembers only the first cod slot, which alone is shrunk
        // when giving.
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (s.is(Items.COD)) {
                totalCod += s.getCount();
                if (donorSlot < 0) donorSlot = i;
            }
        }

        if (totalCod <= SHARE_KEEP_FOR_SELF) return;

        // Candidates are villagers in the fisherman's block box grown by 8 in every direction,
        // excluding itself and any fisherman; one is picked uniformly at random.
        List<Villager> nearby = level.getEntitiesOfClass(Villager.class,
                new AABB(fisherman.blockPosition()).inflate(SHARE_SCAN_RADIUS),
                v -> v != fisherman && v.getVillagerData().getProfession() != VillagerProfession.FISHERMAN);

        if (nearby.isEmpty()) return;
        Villager target = nearby.get(level.random.nextInt(nearby.size()));

        // One cod leaves the inventory per call; an emptied slot is set to ItemStack.EMPTY, and a
        // new single cod is thrown toward the target's position.
        ItemStack donorStack = inv.getItem(donorSlot);
        donorStack.shrink(1);
        if (donorStack.isEmpty()) inv.setItem(donorSlot, ItemStack.EMPTY);

        BehaviorUtils.throwItem(fisherman, new ItemStack(Items.COD), target.position());
    }

    /**
     * 在周围扫描水源旁可站立的岸线位置。
     * 落脚点自身不能在水中，脚下须为实心方块，所在格与上方格不能阻挡移动。
     */
    private BlockPos scanForShore(ServerLevel level, Villager fisherman) {
        BlockPos origin = fisherman.blockPosition();
        int ox = origin.getX();
        int oz = origin.getZ();

        // Rings grow outward by 2 and only cells on a ring's edge are tested, stepping by 2, so
        // every other column is visited and the first match, roughly the nearest, is returned. For
        // r = 1 the four diagonal corners (±1, ±1) are tried.
        for (int r = 1; r <= SCAN_RADIUS; r += 2) {
            for (int dx = -r; dx <= r; dx += 2) {
                for (int dz = -r; dz <= r; dz += 2) {
                    if (Math.abs(dx) != r && Math.abs(dz) != r) continue;

                    int x = ox + dx;
                    int z = oz + dz;
                    // The MOTION_BLOCKING_NO_LEAVES height is the first cell above the column's
                    // top blocking block or fluid, so y - 1 is the surface block; only a source
                    // water surface with enough connected water qualifies.
                    int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                    BlockPos candidateWater = new BlockPos(x, y - 1, z);

                    if (!level.getFluidState(candidateWater).is(FluidTags.WATER)) continue;
                    if (!level.getFluidState(candidateWater).isSource()) continue;
                    if (!checkWaterVolume(level, candidateWater, 12)) continue;

                    for (Direction dir : Direction.Plane.HORIZONTAL) {
                        BlockPos shoreCol = candidateWater.relative(dir);
                        // The stand position is the top of each neighbouring column; a column that
                        // is itself water fails isSafeShore, because its top cell rests on water,
                        // not a solid block.
                        int sy = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, shoreCol.getX(), shoreCol.getZ());
                        BlockPos shoreStandPos = new BlockPos(shoreCol.getX(), sy, shoreCol.getZ());

                        if (isSafeShore(level, shoreStandPos) && hasAdjacentWater(level, shoreStandPos)) {
                            return shoreStandPos;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * A stand cell must not hold water, must rest on a solid-rendering block, and must leave both
     * its own cell and the cell above free of motion-blocking blocks, room for a villager two
     * blocks tall.
     */
    private boolean isSafeShore(Level level, BlockPos pos) {
        if (level.getFluidState(pos).is(FluidTags.WATER)) return false;
        BlockPos below = pos.below();
        if (!level.getBlockState(below).isSolidRender(level, below)) return false;
        if (level.getBlockState(pos).blocksMotion()) return false;
        if (level.getBlockState(pos.above()).blocksMotion()) return false;
        return true;
    }

    /**
     * 验证落脚点水平相邻处或其下一层相邻处是否有水。
     */
    private boolean hasAdjacentWater(Level level, BlockPos standPos) {
        // Checking one level down as well accepts a stand cell one block above the water surface,
        // such as the top of a bank beside a lake.
        BlockPos below = standPos.below();
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            if (level.getFluidState(standPos.relative(dir)).is(FluidTags.WATER)) return true;
            if (level.getFluidState(below.relative(dir)).is(FluidTags.WATER)) return true;
        }
        return false;
    }

    /**
     * Breadth-first flood across horizontally adjacent water blocks on the start's level, counting
     * each block taken from the queue and stopping once targetVolume is reached. With target 12, a
     * lake answers after 12 dequeues, while a lone 3x3 pond of 9 blocks empties the queue and
     * fails.
     */
    private boolean checkWaterVolume(Level level, BlockPos start, int targetVolume) {
        Set<BlockPos> visited = new HashSet<>();
        Queue<BlockPos> queue = new LinkedList<>();
        queue.add(start);
        visited.add(start);
        int volume = 0;

        while (!queue.isEmpty() && volume < targetVolume) {
            BlockPos current = queue.poll();
            volume++;
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                BlockPos neighbor = current.relative(dir);
                if (!visited.contains(neighbor)) {
                    if (level.getBlockState(neighbor).is(Blocks.WATER)) {
                        visited.add(neighbor);
                        queue.add(neighbor);
                    }
                }
            }
        }
        return volume >= targetVolume;
    }
}
