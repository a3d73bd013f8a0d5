/*
 * Adds extra behaviours to a villager's brain according to its current profession, running after
 * vanilla's own brain-goal registration has finished. Clerics get two work-activity behaviours,
 * and both need a job site memory. Fishermen get one such work behaviour. Every villager that is
 * not a cleric, fishermen included, also gets a core-activity behaviour with no memory conditions.
 * The early return for clerics is what keeps them from seeking a cleric themselves.
 */
package com.example.newwind.mixin;

import com.example.newwind.entity.ai.behavior.ClericClearInfestationBehavior;
import com.example.newwind.entity.ai.behavior.ClericHealVillagerBehavior;
import com.example.newwind.entity.ai.behavior.FishermanWaterWorkBehavior;
import com.example.newwind.entity.ai.behavior.SeekClericForHealingBehavior;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.mojang.datafixers.util.Pair;

import java.util.Set;

import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.schedule.Activity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands NewWind's villager behaviours to the brain each time vanilla builds it (on creation and on a profession change):
 * clerics clear infestation and heal in their work activity, fishermen work the water in theirs, the others seek a cleric.
 */
@Mixin(Villager.class)
public abstract class VillagerBrainMixin {

    /**
     * TAIL places the injection at the end of registerBrainGoals, so vanilla's activities are
     * already set up when these are added.
     */
    @Inject(method = "registerBrainGoals", at = @At("TAIL"))
    private void newwind$addBehaviors(Brain<Villager> brain, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not a Villager at compile
        // time; at runtime this is the villager whose brain is being built.
        VillagerProfession profession = ((Villager) (Object) this).getVillagerData().getProfession();
        // Requirement set shared by the work additions: they may run only while the JOB_SITE
        // memory holds a value.
        Set<Pair<MemoryModuleType<?>, MemoryStatus>> atJobSite = ImmutableSet.of(Pair.of(MemoryModuleType.JOB_SITE, MemoryStatus.VALUE_PRESENT));
        if (profession == VillagerProfession.CLERIC) {
            // Both cleric behaviours sit at the same priority, 5, within the WORK activity.
            brain.addActivityWithConditions(Activity.WORK, ImmutableList.of(
                    Pair.of(5, new ClericClearInfestationBehavior()), Pair.of(5, new ClericHealVillagerBehavior())), atJobSite);
            // Returning here keeps clerics out of the core seek-a-cleric behaviour added below.
            return;
        }
        // There is no return in this branch, so a fisherman falls through and also receives the
        // core behaviour.
        if (profession == VillagerProfession.FISHERMAN) {
            brain.addActivityWithConditions(Activity.WORK, ImmutableList.of(Pair.of(5, new FishermanWaterWorkBehavior())), atJobSite);
        }
        // The empty condition set means this core behaviour is added with no memory requirements.
        brain.addActivityWithConditions(Activity.CORE, ImmutableList.of(Pair.of(5, new SeekClericForHealingBehavior())), ImmutableSet.of());
    }
}
