// Stand-in for Minecraft's Villager: villager data and xp, a brain whose activity follows the daily schedule,
// and plain handling of the WALK_TARGET / LOOK_TARGET memories (straight-line walking that stops when the target is erased, looking).
package net.minecraft.world.entity.npc;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.schedule.Schedule;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInMixins;

public class Villager extends AbstractVillager {
    private VillagerData villagerData = new VillagerData(VillagerProfession.NONE, 1);
    private int villagerXp;
    private boolean walking;

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
        registerBrainGoals(getBrain());
    }

    /**
     * The game also registers its core, meet, rest, idle, panic, raid and work activity packages
     * here; this stub adds no behaviours itself.
     */
    private void registerBrainGoals(Brain<Villager> brain) {
        brain.setSchedule(Schedule.VILLAGER_DEFAULT);
        brain.useDefaultActivity();
        StandInMixins.inject(this, "registerBrainGoals", "TAIL", brain);
    }

    @SuppressWarnings("unchecked")
    @Override public Brain<Villager> getBrain() { return (Brain<Villager>) super.getBrain(); }
    public VillagerData getVillagerData() { return villagerData; }
    public void setVillagerData(VillagerData data) {
        boolean newProfession = data.getProfession() != villagerData.getProfession();
        villagerData = data;
        // The game also resets the offers to null when the profession changes; this keeps the old
        // ones.
        if (newProfession && level() instanceof ServerLevel sl) { // vanilla's refreshBrain: the brain is built anew
            getBrain().stopAll(sl, this);
            getBrain().removeAllBehaviors();
            registerBrainGoals(getBrain());
        }
    }
    public int getVillagerXp() { return villagerXp; }
    public void setVillagerXp(int xp) { villagerXp = xp; }

    /** Two offers picked from the trade lists at the villager's profession and level. */
    @Override
    protected void updateTrades() {
        it.unimi.dsi.fastutil.ints.Int2ObjectMap<VillagerTrades.ItemListing[]> byLevel = VillagerTrades.TRADES.get(villagerData.getProfession());
        VillagerTrades.ItemListing[] listings = byLevel == null ? null : byLevel.get(villagerData.getLevel());
        if (listings != null) addOffersFromItemListings(getOffers(), listings, 2);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!(level() instanceof ServerLevel sl) || !isAlive()) return;
        getBrain().updateActivityFromSchedule(sl.getDayTime(), sl.getGameTime());
        getBrain().tick(sl, this);
        java.util.Optional<WalkTarget> walkTarget = getBrain().getMemory(MemoryModuleType.WALK_TARGET);
        walkTarget.ifPresent(this::followWalkTarget);
        if (walking && walkTarget.isEmpty()) getNavigation().stop(); // as the game's walk behaviour stops with its memory
        walking = walkTarget.isPresent();
        getBrain().getMemory(MemoryModuleType.LOOK_TARGET).ifPresent(t -> getLookControl().setLookAt(t.currentPosition()));
    }

    private void followWalkTarget(WalkTarget target) {
        Vec3 pos = Vec3.atBottomCenterOf(target.getTarget().currentBlockPosition());
        double reach = target.getCloseEnoughDist() + 0.5;
        if (position().distanceToSqr(pos) <= reach * reach) {
            getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
            getNavigation().stop();
        } else if (getNavigation().isDone()) {
            getNavigation().moveTo(pos.x, pos.y, pos.z, target.getSpeedModifier());
        }
    }
}
