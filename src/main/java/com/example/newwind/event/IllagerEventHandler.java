/*
 * Server-side handling for illager-family mobs and witches. On world join, it raises follow range,
 * adds custom AI goals once each, and seeds secondary-weapon attachments. For raiders from wave 4
 * on, it spawns at most one illusioner per raid centre and wave when none is found near the
 * centre; two static caches shared across calls record this. Public tick methods count cooldown
 * attachments down by 4 per call and restore weapons and spell state. Damage, projectile, drop and
 * experience events manage pillager invisibility retreats, hard-difficulty arrows, evoker totems
 * and illusioner-clone loot.
 */
package com.example.newwind.event;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.attachment.PillagerRetreatState;
import com.example.newwind.entity.ai.AiUtil;
import com.example.newwind.entity.ai.goal.EvokerDispelSpellGoal;
import com.example.newwind.entity.ai.goal.EvokerEmergencyFleeGoal;
import com.example.newwind.entity.ai.goal.EvokerProximityDefenseGoal;
import com.example.newwind.entity.ai.goal.IllagerOutOfCombatHealGoal;
import com.example.newwind.entity.ai.goal.IllusionerCloneSpellGoal;
import com.example.newwind.entity.ai.goal.IllusionerTeleportGoal;
import com.example.newwind.entity.ai.goal.PillagerEmergencyFleeGoal;
import com.example.newwind.entity.ai.goal.PillagerTacticalRetreatGoal;
import com.example.newwind.entity.ai.goal.PillagerWeaponSwapGoal;
import com.example.newwind.entity.ai.goal.RaidCaptainHornGoal;
import com.example.newwind.entity.ai.goal.VindicatorGapCloserGoal;
import com.example.newwind.entity.ai.goal.VindicatorPotionBuffGoal;
import com.example.newwind.entity.ai.goal.WitchFallMitigationGoal;
import com.example.newwind.entity.ai.goal.WitchVexSummonGoal;
import com.example.newwind.registry.ModEffects;
import com.example.newwind.registry.ModItems;
import com.example.newwind.util.NewWindEntityTags;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;

@EventBusSubscriber(modid = "newwind")
public class IllagerEventHandler {

    /**
     * Access-ordered LinkedHashMap capped at 512 keys, wrapped as a synchronized set. Once a 513th
     * key is inserted, the least recently accessed key is evicted, so an old raid/wave key can be
     * added again later. The presence cache and the entity scan then guard against a second spawn.
     */
    private static final Set<Long> ILLUSIONER_RAID_KEYS =
            Collections.synchronizedSet(Collections.newSetFromMap(
                    new LinkedHashMap<Long, Boolean>(512, 0.75f, true) {
                        // Runs after each insertion; a size above 512 drops the eldest entry.
                        @Override protected boolean removeEldestEntry(Map.Entry<Long, Boolean> e) { return size() > 512; }
                    }));

    /**
     * Keyed weakly by Raid, so an entry lapses once the raid object is no longer strongly
     * referenced; the only value ever stored is TRUE.
     */
    private static final Map<Raid, Boolean> ILLUSIONER_PRESENT_CACHE =
            Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Applied to pillagers, vindicators, evokers and illusioners, but not witches.
     */
    private static final double ILLAGER_FOLLOW_RANGE = 64.0;

    /**
     * Fires for every entity joining a server level. Each goal is added only when none of that
     * class is present, so an entity rejoining does not stack duplicate goals.
     */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;

        // An arrow from an invisible pillager reveals the shooter and ends its retreat, with a
        // 400-tick cooldown before another may begin.
        if (event.getEntity() instanceof AbstractArrow arrow) {
            if (arrow.getOwner() instanceof Pillager shooter && shooter.hasEffect(MobEffects.INVISIBILITY)) {
                shooter.removeEffect(MobEffects.INVISIBILITY);
                PillagerRetreatState.clearAndSetCooldown(shooter, 400);
            }
        }

        // Arrows and other non-living entities stop here after the arrow check above.
        if (!(event.getEntity() instanceof LivingEntity entity)) return;

        if (entity instanceof Pillager || entity instanceof Vindicator
                || entity instanceof Evoker || entity instanceof Illusioner) {
            AiUtil.raiseFollowRange(entity, ILLAGER_FOLLOW_RANGE);
        }

        // Lower priority numbers win in vanilla GoalSelector, so the flee and retreat goals at 1
        // pre-empt the horn, weapon swap and melee goals.
        if (entity instanceof Pillager pillager) {
            if (lacks(pillager.goalSelector.getAvailableGoals(), PillagerEmergencyFleeGoal.class))
                pillager.goalSelector.addGoal(1, new PillagerEmergencyFleeGoal(pillager));
            if (lacks(pillager.goalSelector.getAvailableGoals(), PillagerTacticalRetreatGoal.class))
                pillager.goalSelector.addGoal(1, new PillagerTacticalRetreatGoal(pillager));
            if (lacks(pillager.goalSelector.getAvailableGoals(), RaidCaptainHornGoal.class))
                pillager.goalSelector.addGoal(2, new RaidCaptainHornGoal(pillager));
            if (lacks(pillager.goalSelector.getAvailableGoals(), PillagerWeaponSwapGoal.class))
                pillager.goalSelector.addGoal(3, new PillagerWeaponSwapGoal(pillager));
            // Vanilla melee at speed 1.2; the false argument means it stops chasing a target it
            // cannot see.
            if (lacks(pillager.goalSelector.getAvailableGoals(), MeleeAttackGoal.class))
                pillager.goalSelector.addGoal(4, new MeleeAttackGoal(pillager, 1.2, false));
            if (lacks(pillager.goalSelector.getAvailableGoals(), IllagerOutOfCombatHealGoal.class))
                pillager.goalSelector.addGoal(7, new IllagerOutOfCombatHealGoal(pillager));
            // The stored secondary is the opposite of the main hand: a crossbow in hand stores an
            // iron sword, and anything else stores a crossbow. It is filled only when empty, so a
            // saved choice survives rejoining.
            if (pillager.getData(ModAttachments.PILLAGER_SECONDARY_WEAPON.get()).isEmpty()) {
                boolean hasCrossbow = pillager.getMainHandItem().getItem() instanceof CrossbowItem;
                pillager.setData(ModAttachments.PILLAGER_SECONDARY_WEAPON.get(),
                        new ItemStack(hasCrossbow ? Items.IRON_SWORD : Items.CROSSBOW));
            }
        }

        if (entity instanceof Vindicator vindicator) {
            if (lacks(vindicator.goalSelector.getAvailableGoals(), VindicatorPotionBuffGoal.class))
                vindicator.goalSelector.addGoal(1, new VindicatorPotionBuffGoal(vindicator));
            if (lacks(vindicator.goalSelector.getAvailableGoals(), RaidCaptainHornGoal.class))
                vindicator.goalSelector.addGoal(2, new RaidCaptainHornGoal(vindicator));
            if (lacks(vindicator.goalSelector.getAvailableGoals(), VindicatorGapCloserGoal.class))
                vindicator.goalSelector.addGoal(3, new VindicatorGapCloserGoal(vindicator));
            if (lacks(vindicator.goalSelector.getAvailableGoals(), IllagerOutOfCombatHealGoal.class))
                vindicator.goalSelector.addGoal(7, new IllagerOutOfCombatHealGoal(vindicator));
            // The vindicator's secondary slot holds a Strong Strength potion stack rather than a
            // weapon.
            if (vindicator.getData(ModAttachments.SECONDARY_WEAPON).isEmpty()) {
                vindicator.setData(ModAttachments.SECONDARY_WEAPON,
                        PotionContents.createItemStack(Items.POTION, Potions.STRONG_STRENGTH));
            }
        }

        if (entity instanceof Evoker evoker) {
            // Joining while in a raid marks the evoker for good; onEvokerDrops later reads this
            // flag to strip the totem.
            if (evoker.getCurrentRaid() != null
                    && !evoker.getData(ModAttachments.EVOKER_RAID_SPAWNED.get())) {
                evoker.setData(ModAttachments.EVOKER_RAID_SPAWNED.get(), true);
            }
            if (lacks(evoker.goalSelector.getAvailableGoals(), EvokerEmergencyFleeGoal.class))
                evoker.goalSelector.addGoal(1, new EvokerEmergencyFleeGoal(evoker));
            if (lacks(evoker.goalSelector.getAvailableGoals(), RaidCaptainHornGoal.class))
                evoker.goalSelector.addGoal(1, new RaidCaptainHornGoal(evoker));
            if (lacks(evoker.goalSelector.getAvailableGoals(), EvokerProximityDefenseGoal.class))
                evoker.goalSelector.addGoal(1, new EvokerProximityDefenseGoal(evoker));
            if (lacks(evoker.goalSelector.getAvailableGoals(), EvokerDispelSpellGoal.class))
                evoker.goalSelector.addGoal(2, new EvokerDispelSpellGoal(evoker));
            if (lacks(evoker.goalSelector.getAvailableGoals(), IllagerOutOfCombatHealGoal.class))
                evoker.goalSelector.addGoal(7, new IllagerOutOfCombatHealGoal(evoker));
        }

        // Priority 0 puts fall mitigation ahead of every other witch goal.
        if (entity instanceof Witch witch) {
            if (lacks(witch.goalSelector.getAvailableGoals(), WitchFallMitigationGoal.class))
                witch.goalSelector.addGoal(0, new WitchFallMitigationGoal(witch));
            if (lacks(witch.goalSelector.getAvailableGoals(), WitchVexSummonGoal.class))
                witch.goalSelector.addGoal(4, new WitchVexSummonGoal(witch));
        }

        if (entity instanceof Illusioner illusioner) {
            if (lacks(illusioner.goalSelector.getAvailableGoals(), MeleeAttackGoal.class))
                illusioner.goalSelector.addGoal(6, new MeleeAttackGoal(illusioner, 1.0, false));
            // An empty hand gets a bow first, so the next check can then give a bow-wielder its
            // iron sword secondary.
            if (illusioner.getMainHandItem().isEmpty())
                illusioner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
            if (illusioner.getData(ModAttachments.SECONDARY_WEAPON).isEmpty()
                    && illusioner.getMainHandItem().getItem() instanceof BowItem) {
                illusioner.setData(ModAttachments.SECONDARY_WEAPON, new ItemStack(Items.IRON_SWORD));
            }
            // Clones get no horn, teleport, clone-spell or heal goals, so a clone can never cast
            // more clones.
            if (illusioner.getData(ModAttachments.ILLUSIONER_CLONE.get())) {
                // Clones lose the vanilla spellcasting goals and are made fragile
                illusioner.goalSelector.removeAllGoals(g -> {
                    // Vanilla spell goals are inner classes of Illusioner or SpellcasterIllager;
                    // top-level goals have a null enclosing class and survive, including the
                    // MeleeAttackGoal added above.
                    Class<?> enc = g.getClass().getEnclosingClass();
                    return enc == Illusioner.class || enc == SpellcasterIllager.class;
                });
                // Base max health drops to 2 and current health is clamped to match, so any hit of
                // 2 or more kills the clone.
                AttributeInstance maxHp = illusioner.getAttribute(Attributes.MAX_HEALTH);
                if (maxHp != null) maxHp.setBaseValue(2.0);
                if (illusioner.getHealth() > 2.0f) illusioner.setHealth(2.0f);
            } else {
                if (lacks(illusioner.goalSelector.getAvailableGoals(), RaidCaptainHornGoal.class))
                    illusioner.goalSelector.addGoal(1, new RaidCaptainHornGoal(illusioner));
                if (lacks(illusioner.goalSelector.getAvailableGoals(), IllusionerTeleportGoal.class))
                    illusioner.goalSelector.addGoal(1, new IllusionerTeleportGoal(illusioner));
                if (lacks(illusioner.goalSelector.getAvailableGoals(), IllusionerCloneSpellGoal.class))
                    illusioner.goalSelector.addGoal(4, new IllusionerCloneSpellGoal(illusioner));
                if (lacks(illusioner.goalSelector.getAvailableGoals(), IllagerOutOfCombatHealGoal.class))
                    illusioner.goalSelector.addGoal(7, new IllagerOutOfCombatHealGoal(illusioner));
            }
        }

        // From wave 4 on, add an illusioner to the raid if none is present yet
        if (entity instanceof Raider raider && !(entity instanceof Illusioner)) {
            // This block is last, so returning here ends the whole handler.
            if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
            Raid raid = raider.getCurrentRaid();
            // Raiders without a raid, or assigned to waves 1 to 3, never trigger a spawn.
            if (raid == null || raider.getWave() < 4) return;

            // For example, a centre at x=100, z=-3 in wave 5 gives (100<<36)|(5<<28)|0xFFFFFFD.
            long key = raidKey(raid.getCenter().getX(), raider.getWave(), raid.getCenter().getZ());
            // The key is recorded before any presence check, so later raiders of the same raid and
            // wave return here without rescanning the level.
            if (!ILLUSIONER_RAID_KEYS.add(key)) return;
            // A raid already known to have an illusioner skips the costly entity scan.
            if (Boolean.TRUE.equals(ILLUSIONER_PRESENT_CACHE.get(raid))) return;

            // Scans 300 blocks around the centre and matches illusioners by raid centre instead of
            // comparing Raid objects.
            boolean illusionerPresent = serverLevel
                    .getEntitiesOfClass(Illusioner.class, new AABB(raid.getCenter()).inflate(300))
                    .stream().anyMatch(i -> i.hasActiveRaid()
                            && i.getCurrentRaid() != null
                            && i.getCurrentRaid().getCenter().equals(raid.getCenter()));

            if (illusionerPresent) { ILLUSIONER_PRESENT_CACHE.put(raid, Boolean.TRUE); return; }

            // create may yield null, for example when the entity type is disabled, and then
            // nothing spawns.
            Illusioner spawned = EntityType.ILLUSIONER.create(serverLevel);
            if (spawned == null) return;
            // The illusioner spawns at the triggering raider's position and is tied to the same
            // raid and wave. Persistence keeps it from despawning.
            spawned.setPos(raider.getX(), raider.getY(), raider.getZ());
            spawned.setCurrentRaid(raid);
            spawned.setWave(raider.getWave());
            spawned.setCanJoinRaid(true);
            spawned.setPersistenceRequired();
            raid.addWaveMob(raider.getWave(), spawned, true);
            // The illusioner is registered with the raid before it enters the level, so it joins
            // already counted as a wave mob. The join handler then runs for it and gives it its
            // goals and bow.
            serverLevel.addFreshEntity(spawned);
            ILLUSIONER_PRESENT_CACHE.put(raid, Boolean.TRUE);
        }
    }

    /**
     * Every countdown here drops by 4 per call and is clamped at 0.
     */
    public static void tickPillager(Pillager pillager) {
        int cooldown = pillager.getData(ModAttachments.ILLAGER_COOLDOWNS);
        if (cooldown > 0)
            pillager.setData(ModAttachments.ILLAGER_COOLDOWNS, Math.max(0, cooldown - 4));

        PillagerRetreatState.decCooldown(pillager, 4);

        // Regaining full health ends an invisibility retreat early.
        if (pillager.hasEffect(MobEffects.INVISIBILITY)
                && pillager.getHealth() >= pillager.getMaxHealth()) {
            pillager.removeEffect(MobEffects.INVISIBILITY);
            PillagerRetreatState.clear(pillager);
        }

        ItemStack mainHand = pillager.getMainHandItem();
        // A potion still held once the pillager stops using it is swapped out. The secondary is
        // used if it is a non-empty non-potion stack, and a crossbow otherwise. The new secondary
        // then follows the join rule: an iron sword behind a crossbow, and a crossbow behind
        // anything else.
        if (mainHand.getItem() instanceof PotionItem && !pillager.isUsingItem()) {
            ItemStack secondary = pillager.getData(ModAttachments.PILLAGER_SECONDARY_WEAPON.get());
            ItemStack restore = (!secondary.isEmpty() && !(secondary.getItem() instanceof PotionItem))
                    ? secondary.copy()
                    : new ItemStack(Items.CROSSBOW);
            pillager.setItemInHand(InteractionHand.MAIN_HAND, restore);
            boolean restoreIsCrossbow = restore.getItem() instanceof CrossbowItem;
            pillager.setData(ModAttachments.PILLAGER_SECONDARY_WEAPON.get(),
                    new ItemStack(restoreIsCrossbow ? Items.IRON_SWORD : Items.CROSSBOW));
            PillagerRetreatState.clear(pillager);
        }

        tickHornCooldown(pillager);
    }

    public static void tickVindicator(Vindicator vindicator) {
        int ticks = vindicator.getData(ModAttachments.VINDICATOR_BUFF_TICKS);
        if (ticks > 0)
            vindicator.setData(ModAttachments.VINDICATOR_BUFF_TICKS, Math.max(0, ticks - 4));
        tickHornCooldown(vindicator);
        // Only the first gap-closer goal found is ticked; break stops after it.
        for (WrappedGoal wrapped : vindicator.goalSelector.getAvailableGoals()) {
            if (wrapped.getGoal() instanceof VindicatorGapCloserGoal gc) { gc.tickCooldown(); break; }
        }
    }

    public static void tickEvoker(Evoker evoker) {
        int teleCooldown = evoker.getData(ModAttachments.EVOKER_TELEPORT_COOLDOWN);
        if (teleCooldown > 0)
            evoker.setData(ModAttachments.EVOKER_TELEPORT_COOLDOWN, Math.max(0, teleCooldown - 4));
        // As above, only the first proximity-defence goal gets its enchant-buff tick.
        for (WrappedGoal wrapped : evoker.goalSelector.getAvailableGoals()) {
            if (wrapped.getGoal() instanceof EvokerProximityDefenseGoal pd) { pd.tickEnchantBuff(); break; }
        }
        tickHornCooldown(evoker);
        clearStuckSpellCast(evoker);
    }

    /**
     * The illusioner swap cooldown lives in this weak map rather than an attachment, so it is
     * neither saved nor kept after the mob is collected.
     */
    private static final WeakHashMap<Mob, Integer> ILLUSIONER_SWAP_COOLDOWN = new WeakHashMap<>();

    /**
     * The cooldown setter deletes the entry at zero or below, so the map holds only mobs with a
     * cooldown still running. The two predicates key on a bow in the main hand, and an iron sword
     * is supplied only for a bow.
     */
    private static final WeaponSwapBehavior.Spec ILLUSIONER_SPEC =
            new WeaponSwapBehavior.Spec(
                    ModAttachments.SECONDARY_WEAPON::get,
                    m -> ILLUSIONER_SWAP_COOLDOWN.getOrDefault(m, 0),
                    (m, v) -> { if (v <= 0) ILLUSIONER_SWAP_COOLDOWN.remove(m); else ILLUSIONER_SWAP_COOLDOWN.put(m, v); },
                    6.0,
                    4.0,
                    mh -> mh.getItem() instanceof BowItem,
                    mh -> mh.getItem() instanceof BowItem ? new ItemStack(Items.IRON_SWORD) : ItemStack.EMPTY,
                    40, 4);

    /**
     * Clones age first; every illusioner then counts down its horn cooldown and clears stuck
     * spells.
     */
    public static void tickIllusioner(Illusioner illusioner) {
        if (illusioner.getData(ModAttachments.ILLUSIONER_CLONE.get()))
            tickCloneLifespan(illusioner);
        tickHornCooldown(illusioner);
        clearStuckSpellCast(illusioner);

        LivingEntity target = illusioner.getTarget();
        if (target == null) return;
        // A target under the peace effect is left alone unless this illusioner has been tagged
        // PEACE_BROKEN.
        if (target.hasEffect(ModEffects.SCENT_OF_ETERNAL_PEACE)
                && !illusioner.getTags().contains(NewWindEntityTags.PEACE_BROKEN)) return;

        WeaponSwapBehavior.tick(illusioner, target, ILLUSIONER_SPEC);
    }

    /**
     * Life falls by 4 per call. At 0 or below the clone takes 1 starve damage and the counter
     * resets to 20, so with 2 max health a second hit five calls later kills it. For example, 8
     * becomes 4, then 0, which causes a hit and a reset to 20.
     */
    private static void tickCloneLifespan(Illusioner clone) {
        int life = clone.getData(ModAttachments.ILLUSIONER_CLONE_LIFE.get()) - 4;
        if (life <= 0) { clone.hurt(clone.damageSources().starve(), 1.0f); life = 20; }
        clone.setData(ModAttachments.ILLUSIONER_CLONE_LIFE.get(), life);
    }

    private static void tickHornCooldown(AbstractIllager illager) {
        int hornCooldown = illager.getData(ModAttachments.RAID_CAPTAIN_HORN_COOLDOWN);
        if (hornCooldown > 0)
            illager.setData(ModAttachments.RAID_CAPTAIN_HORN_COOLDOWN, Math.max(0, hornCooldown - 4));
    }

    /**
     * A caster that lost its target can be left flagged as casting; resetting the spell to NONE
     * frees it to act.
     */
    private static void clearStuckSpellCast(SpellcasterIllager spellcaster) {
        if (spellcaster.getTarget() == null && spellcaster.isCastingSpell())
            spellcaster.setIsCastingSpell(SpellcasterIllager.IllagerSpell.NONE);
    }

    /**
     * An attacking pillager leaves invisibility and gets a 400-tick retreat cooldown. A struck
     * pillager that is not retreating loses invisibility.
     */
    @SubscribeEvent
    public static void onPillagerDamage(LivingDamageEvent.Post event) {
        if (event.getEntity().level().isClientSide()) return;

        if (event.getSource().getEntity() instanceof Pillager attacker) {
            if (attacker.hasEffect(MobEffects.INVISIBILITY)) attacker.removeEffect(MobEffects.INVISIBILITY);
            PillagerRetreatState.clearAndSetCooldown(attacker, 400);
        }
        if (event.getEntity() instanceof Pillager victim) {
            if (!PillagerRetreatState.isActive(victim) && victim.hasEffect(MobEffects.INVISIBILITY))
                victim.removeEffect(MobEffects.INVISIBILITY);
            // 64 is 8 squared: damage from a living source more than 8 blocks away starts a
            // retreat against that source's UUID.
            if (event.getSource().getEntity() instanceof LivingEntity src
                    && victim.distanceToSqr(src) > 64.0)
                PillagerRetreatState.markActive(victim, src.getUUID());
        }
    }

    @SubscribeEvent
    public static void onPillagerGetProjectile(net.neoforged.neoforge.event.entity.living.LivingGetProjectileEvent event) {
        if (event.getEntity() instanceof Pillager pillager) {
            // On Hard, every projectile a pillager asks for becomes a silver arrow, whatever
            // weapon it holds.
            if (pillager.level().getDifficulty() == net.minecraft.world.Difficulty.HARD) {
                event.setProjectileItemStack(new ItemStack(
                        ModItems.SILVER_ARROW.get()));
            }
        }
    }

    @SubscribeEvent
    public static void onEvokerDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof Evoker evoker)) return;
        // Only evokers flagged as raid-spawned on join lose their totem; others keep vanilla
        // drops.
        if (!evoker.getData(ModAttachments.EVOKER_RAID_SPAWNED.get())) return;
        event.getDrops().removeIf(itemEntity -> itemEntity.getItem().is(Items.TOTEM_OF_UNDYING));
    }

    /**
     * Clones drop nothing, including equipment.
     */
    @SubscribeEvent
    public static void onIllusionerCloneDrops(LivingDropsEvent event) {
        if (event.getEntity() instanceof Illusioner illusioner
                && illusioner.getData(ModAttachments.ILLUSIONER_CLONE.get()))
            event.getDrops().clear();
    }

    /**
     * Cancelling the event removes the clone's experience drop entirely.
     */
    @SubscribeEvent
    public static void onIllusionerCloneExperience(LivingExperienceDropEvent event) {
        if (event.getEntity() instanceof Illusioner illusioner
                && illusioner.getData(ModAttachments.ILLUSIONER_CLONE.get()))
            event.setCanceled(true);
    }

    /**
     * True when no goal is an instance of the class; a subclass instance also counts as present.
     */
    private static boolean lacks(Set<WrappedGoal> goals, Class<?> goalClass) {
        return goals.stream().noneMatch(w -> goalClass.isInstance(w.getGoal()));
    }

    /**
     * X's low 28 bits fill bits 36 to 63, the wave's low 4 bits fill 28 to 31, and Z's low 28 bits
     * fill 0 to 27, leaving 32 to 35 zero. Waves 16 apart and coordinates 2^28 apart produce the
     * same key.
     */
    private static long raidKey(int x, int wave, int z) {
        return ((long)(x & 0xFFFFFFF) << 36)
             | ((long)(wave & 0xF) << 28)
             |  (z & 0xFFFFFFFL);
    }
}
