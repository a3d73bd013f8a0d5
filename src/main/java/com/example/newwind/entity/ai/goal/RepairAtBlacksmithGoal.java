/*
 * Sends a naturally spawned, damaged iron golem to the nearest adult weaponsmith, toolsmith or
 * armorer within 64 blocks during daytime, where it is healed by 25, at most once per in-game day.
 * canUse spreads its checks over time with a per-golem 40-tick phase and the nextAllowedCheck
 * backoff. tick walks toward the smith and recomputes the path every 40 ticks. It gives up with a
 * 600-tick backoff when the path ends early or the golem stalls. Within 5 blocks, beginRepair
 * records the day, hands the smith an iron ingot and plays an anvil sound. After the display
 * countdown, finishRepair heals the golem, and stop clears the smith's hand and the goal's state.
 */
package com.example.newwind.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class RepairAtBlacksmithGoal extends Goal {

    private static final float HEAL_AMOUNT = 25.0F;
    private static final int BLACKSMITH_SEARCH_RADIUS = 64;
    /**
     * 25 is a squared distance, which is 5 blocks.
     */
    private static final double INTERACT_DIST_SQ = 25.0;
    private static final int REPAIR_DISPLAY_TICKS = 50;
    /**
     * Key in the golem's persistent data that holds the day number of its last repair.
     */
    private static final String REPAIR_DAY_KEY = "newwind:golem_repair_day";

    private final IronGolem golem;
    private Villager targetBlacksmith;
    private Vec3 lastPos = Vec3.ZERO;
    private int stuckCheckTimer;
    private int stallTimer;
    private int pathUpdateTimer;
    private int ticksSincePathSet;
    /**
     * -1 means no repair is running; 0 or above counts down the repair display.
     */
    private int repairDisplayTicks = -1;
    /**
     * Game time before which canUse refuses without searching, set after a failed search or an
     * abandoned walk.
     */
    private long nextAllowedCheck = 0;

    public RepairAtBlacksmithGoal(IronGolem golem) {
        this.golem = golem;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (golem.isPlayerCreated()) return false;
        if (golem.getHealth() >= golem.getMaxHealth()) return false;
        if (golem.getTarget() != null) return false;
        Level level = golem.level();
        if (level.getGameTime() < nextAllowedCheck) return false;
        // Adding the entity id gives each golem its own phase, so each golem checks once every 40
        // ticks and not all golems on the same tick.
        if ((golem.tickCount + golem.getId()) % 40 != 0) return false;
        if (!(level instanceof ServerLevel serverLevel)) return false;
        if (!serverLevel.isDay()) return false;
        // Day number from day time; for example, 50000 / 24000 gives day 2.
        long today = serverLevel.getDayTime() / 24000L;
        // At most one repair per in-game day
        if (golem.getPersistentData().contains(REPAIR_DAY_KEY)
                && golem.getPersistentData().getLong(REPAIR_DAY_KEY) == today) return false;
        targetBlacksmith = findBlacksmith(serverLevel);
        if (targetBlacksmith == null) {
            // When no smith is found, the next search waits 100 ticks.
            nextAllowedCheck = level.getGameTime() + 100;
            return false;
        }
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        if (targetBlacksmith == null || !targetBlacksmith.isAlive()) return false;
        if (golem.getTarget() != null) return false;
        // Once the display has started, the goal keeps running until it finishes, whatever the
        // golem's health is.
        if (repairDisplayTicks >= 0) return true;
        return golem.getHealth() < golem.getMaxHealth();
    }

    @Override
    public void start() {
        lastPos = golem.position();
        stuckCheckTimer = 0;
        stallTimer = 0;
        pathUpdateTimer = 40;
        ticksSincePathSet = 0;
        repairDisplayTicks = -1;
        golem.getNavigation().moveTo(targetBlacksmith, 0.8);
    }

    @Override
    public void tick() {
        if (targetBlacksmith == null || !targetBlacksmith.isAlive()) {
            // stop sets targetBlacksmith to null, so canContinueToUse returns false at the next
            // check and the goal ends.
            stop();
            return;
        }

        golem.getLookControl().setLookAt(targetBlacksmith, 30.0F, 30.0F);

        if (repairDisplayTicks >= 0) {
            repairDisplayTicks--;
            if (repairDisplayTicks < 0) {
                // finishRepair must run before stop, because stop sets to null the smith that
                // finishRepair uses for its particles.
                finishRepair();
                stop();
            }
            return;
        }

        if (golem.distanceToSqr(targetBlacksmith) <= INTERACT_DIST_SQ) {
            beginRepair();
            return;
        }

        ticksSincePathSet++;
        // If navigation reports done more than 10 ticks after the last moveTo while the golem is
        // still out of reach, the path failed or ended short.
        boolean recomputeIgnored = ticksSincePathSet > 10
                && golem.getNavigation().isDone();

        stuckCheckTimer++;
        if (stuckCheckTimer >= 20) {
            // 0.09 is 0.3 blocks squared, so moving less than 0.3 blocks in 20 ticks counts as a
            // stalled window.
            if (golem.position().distanceToSqr(lastPos) < 0.09) stallTimer += 20;
            else stallTimer = 0;
            lastPos = golem.position();
            stuckCheckTimer = 0;
        }

        // stallTimer rises by 20 for each stalled window in a row, so it passes 60 after four
        // stalled windows, which is 80 ticks.
        boolean movementStuck = stallTimer > 60;
        if (recomputeIgnored || movementStuck) {
            // After giving up, the golem waits 600 ticks before it searches again.
            nextAllowedCheck = golem.level().getGameTime() + 600;
            stop();
            return;
        }

        pathUpdateTimer--;
        if (pathUpdateTimer <= 0) {
            pathUpdateTimer = 40;
            golem.getNavigation().moveTo(targetBlacksmith, 0.8);
            ticksSincePathSet = 0;
        }
    }

    @Override
    public void stop() {
        if (targetBlacksmith != null) {
            // Empties the smith's main hand, which removes the ingot placed there by beginRepair.
            targetBlacksmith.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        }
        targetBlacksmith = null;
        repairDisplayTicks = -1;
        golem.getNavigation().stop();
    }

    private Villager findBlacksmith(ServerLevel level) {
        // Returns the nearest matching villager by squared distance inside the box grown by 64
        // blocks, or null when there is none.
        return level.getEntitiesOfClass(Villager.class,
                        golem.getBoundingBox().inflate(BLACKSMITH_SEARCH_RADIUS),
                        RepairAtBlacksmithGoal::isBlacksmith)
                .stream()
                .min(Comparator.comparingDouble(v -> v.distanceToSqr(golem)))
                .orElse(null);
    }

    private static boolean isBlacksmith(Villager v) {
        // Dead villagers and babies are excluded, so only adult smiths of these three professions
        // count.
        if (!v.isAlive() || v.isBaby()) return false;
        VillagerProfession p = v.getVillagerData().getProfession();
        return p == VillagerProfession.WEAPONSMITH
                || p == VillagerProfession.TOOLSMITH
                || p == VillagerProfession.ARMORER;
    }

    private void beginRepair() {
        if (!(golem.level() instanceof ServerLevel serverLevel)) return;
        // The day is recorded when the repair begins, so a repair cut short still uses up that
        // day.
        golem.getPersistentData().putLong(REPAIR_DAY_KEY, serverLevel.getDayTime() / 24000L);
        golem.getNavigation().stop();
        targetBlacksmith.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_INGOT));
        serverLevel.playSound(null, targetBlacksmith.getX(), targetBlacksmith.getY(), targetBlacksmith.getZ(),
                SoundEvents.ANVIL_USE, SoundSource.NEUTRAL, 1.0F, 0.8F + serverLevel.getRandom().nextFloat() * 0.4F);
        // tick counts this down from 50, and finishRepair runs when it drops from 0 to -1, on the
        // 51st tick.
        repairDisplayTicks = REPAIR_DISPLAY_TICKS;
    }

    private void finishRepair() {
        if (!(golem.level() instanceof ServerLevel serverLevel)) return;
        golem.heal(HEAL_AMOUNT);
        serverLevel.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                targetBlacksmith.getX(), targetBlacksmith.getY() + 1.0, targetBlacksmith.getZ(),
                10, 0.4, 0.5, 0.4, 0.05);
    }
}
