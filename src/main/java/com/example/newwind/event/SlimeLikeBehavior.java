/*
 * Adds regeneration, gradual size changes, gear wear and fire effects to slimes and magma cubes on
 * the server, through NeoForge event handlers and two per-entity tick methods. A size change takes
 * two steps: startTransition stores a target size and a countdown in entity attachments, and
 * advanceTransition wobbles the slime each tick until the countdown ends. Then commitTransition
 * resizes it and moves the health gained or lost into or out of a max-health modifier. Regular
 * slimes heal, and once at full health they bank surplus healing in an in-memory buffer until it
 * pays for the next size. Magma cubes heal only when energized or below a stored restore size, and
 * a pending rebirth record can grow them back. Split, leave and tick calls for magma cubes are
 * also passed to MagmaMergeManager.
 */
package com.example.newwind.event;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.entity.ai.goal.MagmaCubeRegroupGoal;
import com.example.newwind.entity.ai.goal.SlimeShrinkToReachGoal;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobSplitEvent;

@EventBusSubscriber(modid = "newwind")
public final class SlimeLikeBehavior {

    /**
     * Size and regen work waits until an entity has lived 20 ticks; tickMagma still runs the merge
     * manager and the rebirth freeze before this gate.
     */
    private static final int SETTLE_TICKS = 20;
    /**
     * advanceTransition spends 12 ticks wobbling and commits on the next call, so a size change
     * lands on the 13th tick after it starts.
     */
    private static final int TRANSITION_DURATION = 12;
    /**
     * Regen runs only when tickCount is a multiple of 4, so each step heals four ticks' worth at
     * once.
     */
    private static final int REGEN_INTERVAL = 4;
    private static final float WOBBLE_AMPLITUDE = 0.3F;

    /**
     * Side length of the fit-test box per size unit, in blocks; size 4 gives a 2.04-block cube.
     */
    private static final float SLIME_SCALE_PER_SIZE = 0.51F;

    /**
     * Upper bound for natural growth, queued transitions and rebirth targets; a slime at or above
     * it stops banking growth.
     */
    private static final int MAX_SIZE = 4;

    private static final float SLIME_REGEN_PER_SECOND = 2.0F;
    /**
     * Hard-difficulty rate; tickSlime halves it on other difficulties.
     */
    private static final float SLIME_REGEN_PER_TICK = 0.1F;

    /**
     * Chance per qualifying hit that a non-magma slime wears down the attacker's weapon or the
     * victim's armor.
     */
    private static final float GEAR_DAMAGE_CHANCE = 0.25F;

    private static final float MAGMA_REGEN_PER_SECOND = 1.0F;
    /**
     * 0.05 × 4 gives 0.2 HP per regen step, 1 HP a second.
     */
    private static final float MAGMA_REGEN_PER_TICK = 0.05F;

    private static final int IGNITE_SECONDS = 5;
    /**
     * Each Fire Protection level on the victim's armor cuts a magma cube's damage by 8%, up to
     * 80%. For example, 3 levels turn 10 damage into 7.6, and 10 or more levels all reach the cap,
     * so 10 damage becomes 2.
     */
    private static final float FIRE_PROT_PER_LEVEL = 0.08F;
    private static final float FIRE_PROT_CAP = 0.80F;

    /**
     * Because the id is fixed, a slime carries at most one such modifier, and setHpPreserveAmount
     * replaces it instead of stacking.
     */
    private static final ResourceLocation HP_PRESERVE_ID =
            ResourceLocation.fromNamespaceAndPath("newwind", "slime_hp_preserve");

    /**
     * Surplus healing banked per slime toward its next size, held only in this map rather than in
     * an attachment.
     */
    private static final WeakHashMap<Slime, Float> GROWTH_BUFFER = new WeakHashMap<>();

    // Pending rebirth per magma cube: { target size, health fraction }
    private static final WeakHashMap<MagmaCube, float[]> REBIRTH = new WeakHashMap<>();

    private static float growthBuffer(final Slime slime) {
        // A slime with no entry reads as zero.
        return GROWTH_BUFFER.getOrDefault(slime, 0.0F);
    }

    private static void setGrowthBuffer(final Slime slime, final float buffer) {
        // Non-positive values delete the entry, so the map holds only positive balances.
        if (buffer <= 0.0F) GROWTH_BUFFER.remove(slime);
        else GROWTH_BUFFER.put(slime, buffer);
    }

    private SlimeLikeBehavior() {}

    /**
     * Adds the shrink-to-reach goal to every slime and the regroup goal to magma cubes, on the
     * server only. Checking the existing goals first stops repeated join events for one entity
     * from stacking duplicate goals. Regroup gets priority 1 and shrink gets 4; lower numbers win
     * in vanilla goal selectors.
     */
    @SubscribeEvent
    public static void onJoinLevel(final EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (event.getEntity() instanceof Slime slime) {
            final Set<WrappedGoal> goals = slime.goalSelector.getAvailableGoals();
            if (goals.stream().noneMatch(w -> w.getGoal() instanceof SlimeShrinkToReachGoal)) {
                slime.goalSelector.addGoal(4, new SlimeShrinkToReachGoal(slime));
            }

            if (slime instanceof MagmaCube magma
                    && goals.stream().noneMatch(w -> w.getGoal() instanceof MagmaCubeRegroupGoal)) {
                magma.goalSelector.addGoal(1, new MagmaCubeRegroupGoal(magma));
            }
        }
    }

    /**
     * Keeps only the magma-cube children of a magma cube's split, so the merge manager receives a
     * typed list.
     */
    @SubscribeEvent
    public static void onMagmaSplit(final MobSplitEvent event) {
        if (!(event.getParent() instanceof MagmaCube parent)) return;
        if (parent.level().isClientSide()) return;
        final List<MagmaCube> kids = new ArrayList<>(event.getChildren().size());
        for (final Mob child : event.getChildren()) {
            if (child instanceof MagmaCube mc) kids.add(mc);
        }
        MagmaMergeManager.onSplit(parent, kids);
    }

    @SubscribeEvent
    public static void onMagmaLeave(final EntityLeaveLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (event.getEntity() instanceof MagmaCube magma) MagmaMergeManager.onLeave(magma);
    }

    /**
     * Runs after damage has been applied. A slime victim wears down the attacker's weapon and
     * loses pending growth. A slime attacker wears down the victim's armor and, if it is a magma
     * cube, sets the victim on fire. Both branches run when one slime hurts another.
     */
    @SubscribeEvent
    public static void onDamagePost(final LivingDamageEvent.Post event) {
        if (event.getEntity().level().isClientSide()) return;
        if (event.getEntity() instanceof Slime victim) {
            damageAttackerWeapon(event, victim);
            handleVictimDamage(victim, event);
        }

        if (event.getSource().getEntity() instanceof Slime attacker) {
            damageVictimArmor(event, attacker);
            if (attacker instanceof MagmaCube magma) {
                tryIgniteOnHit(magma, event);
            }
        }
    }

    /**
     * Runs before damage is applied. One armor piece with Fire Protection IV gives 4 levels, or
     * 32% off, so 6 damage becomes 4.08. Hits on victims without Fire Protection, and a cube
     * hurting itself, are left unchanged.
     */
    @SubscribeEvent
    public static void onIncomingDamage(final LivingIncomingDamageEvent event) {
        if (!(event.getSource().getEntity() instanceof MagmaCube magma)) return;
        final LivingEntity victim = event.getEntity();
        if (victim.level().isClientSide()) return;

        if (victim == magma) return;

        final int totalFireProt = sumFireProtectionLevels(victim);
        if (totalFireProt <= 0) return;
        final float reduction = Math.min(FIRE_PROT_PER_LEVEL * totalFireProt, FIRE_PROT_CAP);
        event.setAmount(event.getAmount() * (1.0F - reduction));
    }

    /**
     * The tickCount modulo assumes one call per game tick. A transition in progress uses up the
     * whole tick, and a burning slime neither heals nor grows. Below max health a step heals and
     * clears the growth buffer; at full health it is banked instead, so a wounded slime must heal
     * fully before it can grow.
     */
    public static void tickSlime(final Slime slime) {
        if (slime instanceof MagmaCube) return;
        if (!slime.isAlive() || slime.isRemoved() || !slime.isAddedToLevel()) return;
        if (slime.tickCount < SETTLE_TICKS) return;

        if (advanceTransition(slime)) return;

        if (slime.getRemainingFireTicks() > 0) return;
        if (slime.tickCount % REGEN_INTERVAL != 0) return;

        // On Hard this is 0.1 × 4 = 0.4 per step, or 2 HP a second; elsewhere it is 0.05 × 4 =
        // 0.2, or 1 HP a second.
        final float regenStep = (slime.level().getDifficulty() == Difficulty.HARD
                ? SLIME_REGEN_PER_TICK : SLIME_REGEN_PER_TICK * 0.5F) * REGEN_INTERVAL;

        if (slime.getHealth() < slime.getMaxHealth()) {
            slime.heal(regenStep);
            setGrowthBuffer(slime, 0.0F);
        } else if (slime.getSize() < MAX_SIZE) {
            accumulateGrowth(slime, regenStep);
        }
    }

    /**
     * The merge manager and the rebirth freeze run on every tick, even before SETTLE_TICKS. After
     * that, a running transition uses up the tick, and on the tick it commits, finalizeRebirth
     * applies any pending rebirth.
     */
    public static void tickMagma(final MagmaCube magma) {
        if (!magma.isAlive() || magma.isRemoved() || !magma.isAddedToLevel()) return;

        MagmaMergeManager.tick(magma);

        if (REBIRTH.containsKey(magma)) {
            // While a rebirth is pending, the cube keeps only its vertical motion and drops its
            // target, so it stays in place until it has regrown.
            magma.setDeltaMovement(magma.getDeltaMovement().multiply(0.0, 1.0, 0.0));
            magma.setTarget(null);
        }

        if (magma.tickCount < SETTLE_TICKS) return;

        if (advanceTransition(magma)) return;

        finalizeRebirth(magma);

        if (magma.tickCount % REGEN_INTERVAL != 0) return;

        final float step = MAGMA_REGEN_PER_TICK * REGEN_INTERVAL;

        // A nonzero restore size is a size to grow back to. It is cleared once reached, so the
        // branch below runs only while the cube is still smaller.
        int restoreSize = magma.getData(ModAttachments.SLIME_RESTORE_SIZE.get());
        if (restoreSize != 0 && magma.getSize() >= restoreSize) {
            magma.setData(ModAttachments.SLIME_RESTORE_SIZE.get(), 0);
            restoreSize = 0;
        }

        // Below the restore size the cube heals anywhere, then banks surplus toward growth. The
        // return skips the energized rule. A size-1 cube needs 3 banked, which takes about fifteen
        // 0.2 steps.
        if (magma.getSize() < restoreSize) {
            if (magma.getHealth() < magma.getMaxHealth()) {
                magma.heal(step);
                setGrowthBuffer(magma, 0.0F);
            } else {
                accumulateGrowth(magma, step);
            }
            return;
        }

        // Otherwise healing needs heat from lava, fire or magma blocks, and no growth happens.
        if (isMagmaEnergized(magma) && magma.getHealth() < magma.getMaxHealth()) {
            magma.heal(step);
            setGrowthBuffer(magma, 0.0F);
        }
    }

    /**
     * Only damage that actually landed counts. A pending growth is cancelled by zeroing both
     * attachments, while a pending shrink carries on. The growth buffer always resets, so growth
     * starts again from zero after every hit.
     */
    private static void handleVictimDamage(final Slime victim, final LivingDamageEvent.Post event) {
        if (event.getNewDamage() <= 0.0F) return;

        final int pendingTarget = victim.getData(ModAttachments.SLIME_TRANSITION_TARGET.get());
        if (pendingTarget > victim.getSize()) {
            victim.setData(ModAttachments.SLIME_TRANSITION_TARGET.get(), 0);
            victim.setData(ModAttachments.SLIME_TRANSITION_TICKS.get(), 0);
        }

        setGrowthBuffer(victim, 0.0F);
    }

    /**
     * Adds one step to the buffer and starts a one-size growth once the total reaches 2 × size +
     * 1. At MAX_SIZE, above a nonzero SLIME_SIZE_CAP, or when the larger box would collide, the
     * step is dropped and the buffer is left as it was. For example, size 1 needs 3, which eight
     * 0.4 steps reach (3.2).
     */
    private static void accumulateGrowth(final Slime slime, final float regenStep) {
        final int size = slime.getSize();
        if (size >= MAX_SIZE) return;
        final int nextSize = size + 1;
        final int cap = slime.getData(ModAttachments.SLIME_SIZE_CAP.get());
        if (cap > 0 && nextSize > cap) return;
        if (!canFitAtSize(slime, nextSize)) return;

        final float buffer = growthBuffer(slime) + regenStep;
        final float threshold = 2.0F * size + 1.0F;
        if (buffer >= threshold) {
            setGrowthBuffer(slime, 0.0F);
            startTransition(slime, nextSize);
        } else {
            setGrowthBuffer(slime, buffer);
        }
    }

    /**
     * Requests a size change in either direction. It ignores the current size, targets outside
     * 1..MAX_SIZE, and slimes already in a transition, so a queued change never overrides one that
     * is running.
     */
    public static void queueSizeTransition(final Slime slime, final int targetSize) {
        if (targetSize == slime.getSize()) return;
        if (targetSize < 1 || targetSize > MAX_SIZE) return;
        if (slime.getData(ModAttachments.SLIME_TRANSITION_TARGET.get()) != 0) return;
        startTransition(slime, targetSize);
    }

    /**
     * Clamps the target to 1..4 and clears the preserve modifier, so no banked health carries into
     * the reborn maximum. A cube already at or above the target is resized and given health at
     * once, at least 1. A smaller one is stored in REBIRTH and grows through a normal transition.
     * For example, target 3 with fraction 0.5 gives 4.5 HP when max health is 9.
     */
    static void beginRebirthGrowth(final MagmaCube host,
                                   final int targetSize, final float fraction) {
        final int clamped = Math.max(1, Math.min(MAX_SIZE, targetSize));
        setHpPreserveAmount(host, 0.0);

        if (host.getSize() >= clamped) {
            if (host.getSize() != clamped) host.setSize(clamped, false);
            host.setHealth(Math.max(1.0F, host.getMaxHealth() * fraction));
            return;
        }
        REBIRTH.put(host, new float[] { clamped, fraction });
        startTransition(host, clamped);
    }

    /**
     * Waits until the transition has committed, shown by the target attachment being 0. It then
     * forces the recorded size even if commitTransition did not grow the cube, clears any modifier
     * that call set, and applies the stored health fraction.
     */
    private static void finalizeRebirth(final MagmaCube magma) {
        final float[] data = REBIRTH.get(magma);
        if (data == null) return;
        if (magma.getData(ModAttachments.SLIME_TRANSITION_TARGET.get()) != 0) return;
        final int targetSize = (int) data[0];
        if (magma.getSize() != targetSize) magma.setSize(targetSize, false);
        setHpPreserveAmount(magma, 0.0);
        magma.setHealth(Math.max(1.0F, magma.getMaxHealth() * data[1]));
        REBIRTH.remove(magma);
    }

    /**
     * Overwrites any pending target and restarts the countdown, so callers that must not interrupt
     * a transition check the target first. Whether this counts as growing is judged against the
     * current size, which picks the telegraph sound.
     */
    private static void startTransition(final Slime slime, final int targetSize) {
        final boolean growing = targetSize > slime.getSize();
        slime.setData(ModAttachments.SLIME_TRANSITION_TARGET.get(), targetSize);
        slime.setData(ModAttachments.SLIME_TRANSITION_TICKS.get(), TRANSITION_DURATION);
        playTransitionTelegraphFx(slime, growing);
    }

    /**
     * A target of 0 means no transition. While ticks remain, this wobbles the slime, sends two
     * particles on even ticks, counts down and returns true, which makes the tick methods skip
     * their remaining work. At zero it commits and returns false, so the commit tick carries on
     * normally.
     */
    private static boolean advanceTransition(final Slime slime) {
        final int target = slime.getData(ModAttachments.SLIME_TRANSITION_TARGET.get());
        if (target == 0) return false;

        final int ticks = slime.getData(ModAttachments.SLIME_TRANSITION_TICKS.get());
        if (ticks > 0) {
            applyTransitionWobble(slime, ticks);
            if ((slime.tickCount & 1) == 0 && slime.level() instanceof ServerLevel sl) {
                sl.sendParticles(slime instanceof MagmaCube
                                ? ParticleTypes.FLAME : ParticleTypes.ITEM_SLIME,
                        slime.getX(), slime.getY() + slime.getBbHeight() * 0.5, slime.getZ(),
                        2, slime.getBbWidth() * 0.25, slime.getBbHeight() * 0.25,
                        slime.getBbWidth() * 0.25, 0.02);
            }
            slime.setData(ModAttachments.SLIME_TRANSITION_TICKS.get(), ticks - 1);
            return true;
        }

        commitTransition(slime, target);
        // The target is cleared even when commitTransition declined to grow, so a blocked growth
        // is dropped rather than retried.
        slime.setData(ModAttachments.SLIME_TRANSITION_TARGET.get(), 0);
        return false;
    }

    private static void applyTransitionWobble(final Slime slime, final int ticksRemaining) {
        // The sign flips every two ticks: 12 gives -0.3, 11 and 10 give +0.3, 9 and 8 give -0.3,
        // and so on.
        final int phase = ticksRemaining % 4;
        slime.targetSquish = phase < 2 ? -WOBBLE_AMPLITUDE : WOBBLE_AMPLITUDE;
    }

    /**
     * Resizes without the full heal that setSize(size, true) would give. A growth that no longer
     * fits is abandoned without any effects.
     */
    private static void commitTransition(final Slime slime, final int targetSize) {
        final int from = slime.getSize();
        if (from == targetSize) return;

        if (targetSize > from && !canFitAtSize(slime, targetSize)) return;

        // Max-health modifier keeps the health lost by shrinking, and is consumed again when growing
        final double oldMod = getHpPreserveAmount(slime);
        // Natural max health is taken as size squared. Shrinking from 4 to 2 adds 16 − 4 = 12 to
        // the bank; growing from 2 to 3 then spends 9 − 4 = 5, leaving 7, and the bank is floored
        // at 0.
        final double natFrom = from * (double) from;
        final double natTo = targetSize * (double) targetSize;
        final double newMod = targetSize < from
                ? oldMod + (natFrom - natTo)
                : Math.max(0.0, oldMod - (natTo - natFrom));

        slime.setSize(targetSize, false);

        setHpPreserveAmount(slime, newMod);

        // Clamps health in case the new maximum, base plus modifier, fell below current health.
        if (slime.getHealth() > slime.getMaxHealth()) {
            slime.setHealth(slime.getMaxHealth());
        }

        if (slime.level() instanceof ServerLevel sl) {
            playSizeChangeFx(sl, slime, from, targetSize);
        }
    }

    /**
     * A missing attribute and a missing modifier both read as 0.
     */
    private static double getHpPreserveAmount(final Slime slime) {
        final AttributeInstance maxHp = slime.getAttribute(Attributes.MAX_HEALTH);
        if (maxHp == null) return 0.0;
        final AttributeModifier existing = maxHp.getModifier(HP_PRESERVE_ID);
        return existing != null ? existing.amount() : 0.0;
    }

    /**
     * The old modifier is always removed, and a non-positive amount adds nothing back. Permanent
     * modifiers are saved with the entity's attributes.
     */
    private static void setHpPreserveAmount(final Slime slime, final double amount) {
        final AttributeInstance maxHp = slime.getAttribute(Attributes.MAX_HEALTH);
        if (maxHp == null) return;
        maxHp.removeModifier(HP_PRESERVE_ID);
        if (amount > 0.0) {
            maxHp.addPermanentModifier(new AttributeModifier(HP_PRESERVE_ID,
                    amount, AttributeModifier.Operation.ADD_VALUE));
        }
    }

    /**
     * Tests a cube of side 0.51 × size, placed at the slime's position, with the level's
     * noCollision check, excluding the slime itself. Shrinking the box by 1e-7 keeps a box that
     * only touches a floor or wall from counting as a collision.
     */
    static boolean canFitAtSize(final Slime slime, final int size) {
        final float side = SLIME_SCALE_PER_SIZE * size;
        final EntityDimensions dim = EntityDimensions.scalable(side, side);
        final AABB testBox = dim.makeBoundingBox(slime.position());
        return slime.level().noCollision(slime, testBox.deflate(1.0E-7));
    }

    /**
     * Runs the same box test at any coordinates with no entity passed, for callers that have only
     * a position.
     */
    static boolean fitsForSizeBlocksOnly(final Level level, final int size,
                                         final double x, final double y, final double z) {
        final float side = SLIME_SCALE_PER_SIZE * size;
        final AABB box = EntityDimensions.scalable(side, side).makeBoundingBox(x, y, z);
        return level.noCollision(box.deflate(1.0E-7));
    }

    /**
     * After the 25% roll, the attacker's damageable main-hand item loses 1 to 3 durability. Magma
     * cubes and non-living sources are skipped.
     */
    private static void damageAttackerWeapon(final LivingDamageEvent.Post event, final Slime slime) {
        if (slime instanceof MagmaCube) return;
        if (!(event.getSource().getEntity() instanceof LivingEntity attacker)) return;
        if (attacker.getRandom().nextFloat() >= GEAR_DAMAGE_CHANCE) return;

        final ItemStack weapon = attacker.getMainHandItem();
        if (weapon.isEmpty() || !weapon.isDamageableItem()) return;

        final int amount = 1 + attacker.getRandom().nextInt(3);
        weapon.hurtAndBreak(amount, attacker, EquipmentSlot.MAINHAND);
    }

    /**
     * After the 25% roll, one of the four armor slots is picked at random. An empty or unbreakable
     * slot ends the attempt, so partly armored victims are worn less often than 25%.
     */
    private static void damageVictimArmor(final LivingDamageEvent.Post event, final Slime slime) {
        if (slime instanceof MagmaCube) return;
        final LivingEntity victim = event.getEntity();
        if (slime.getRandom().nextFloat() >= GEAR_DAMAGE_CHANCE) return;

        final EquipmentSlot[] armorSlots = {
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET };
        final EquipmentSlot chosen = armorSlots[slime.getRandom().nextInt(armorSlots.length)];

        final ItemStack piece = victim.getItemBySlot(chosen);
        if (piece.isEmpty() || !piece.isDamageableItem()) return;

        final int amount = 1 + slime.getRandom().nextInt(3);
        piece.hurtAndBreak(amount, victim, chosen);
    }

    /**
     * Sets the victim on fire for five seconds, but only when the hit did real damage.
     */
    private static void tryIgniteOnHit(final MagmaCube magma, final LivingDamageEvent.Post event) {
        if (event.getNewDamage() <= 0.0F) return;
        final LivingEntity victim = event.getEntity();
        if (victim == magma) return;
        victim.igniteForSeconds(IGNITE_SECONDS);
    }

    /**
     * Adds up Fire Protection levels over the four armor slots; for example, two pieces at level 3
     * and one at level 2 give 8. A missing registry or enchantment entry gives 0, which turns the
     * reduction off.
     */
    private static int sumFireProtectionLevels(final LivingEntity victim) {
        final Level level = victim.level();
        final Registry<Enchantment> enchReg;
        try {
            enchReg = level.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        } catch (final Exception e) {
            return 0;
        }

        final Holder<Enchantment> fireProt =
                enchReg.getHolder(Enchantments.FIRE_PROTECTION).orElse(null);
        if (fireProt == null) return 0;

        int total = 0;
        for (final EquipmentSlot slot : new EquipmentSlot[] {
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET }) {
            final ItemStack armor = victim.getItemBySlot(slot);
            if (armor.isEmpty()) continue;
            final ItemEnchantments ench =
                    armor.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
            total += ench.getLevel(fireProt);
        }
        return total;
    }

    /**
     * Checks, in order, lava contact, a fire-tagged or magma block in the feet block, and then a
     * magma block directly below.
     */
    private static boolean isMagmaEnergized(final MagmaCube magma) {
        if (magma.isInLava()) return true;
        final Level level = magma.level();
        final BlockPos feet = magma.blockPosition();
        final BlockState atFeet = level.getBlockState(feet);
        if (atFeet.is(BlockTags.FIRE) || atFeet.is(Blocks.MAGMA_BLOCK)) return true;
        final BlockState below = level.getBlockState(feet.below());
        return below.is(Blocks.MAGMA_BLOCK);
    }

    /**
     * Plays when a transition starts: five particles around the body centre and a quiet sound,
     * low-pitched for growth and high-pitched for shrinking.
     */
    private static void playTransitionTelegraphFx(final Slime slime, final boolean growing) {
        if (!(slime.level() instanceof ServerLevel sl)) return;
        final boolean magma = slime instanceof MagmaCube;
        final double cy = slime.getY() + slime.getBbHeight() * 0.5;
        final double sx = slime.getBbWidth() * 0.3;
        final double sy = slime.getBbHeight() * 0.3;
        sl.sendParticles(magma ? ParticleTypes.FLAME : ParticleTypes.ITEM_SLIME,
                slime.getX(), cy, slime.getZ(), 5, sx, sy, sx, 0.02);
        final SoundEvent sfx = magma
                ? (growing ? SoundEvents.MAGMA_CUBE_JUMP : SoundEvents.MAGMA_CUBE_SQUISH_SMALL)
                : (growing ? SoundEvents.SLIME_JUMP_SMALL : SoundEvents.SLIME_SQUISH_SMALL);
        sl.playSound(null, slime.blockPosition(), sfx, SoundSource.HOSTILE,
                0.35F, growing ? 0.85F : 1.15F);
    }

    /**
     * Plays when a size change commits: 12 particles for growth or 8 for shrinking, plus a louder
     * squish pitched in 0.8–1.0 when growing or 1.1–1.3 when shrinking.
     */
    private static void playSizeChangeFx(final ServerLevel level, final Slime slime,
                                         final int from, final int to) {
        final boolean growing = to > from;
        final boolean magma = slime instanceof MagmaCube;
        final int count = growing ? 12 : 8;
        final double cy = slime.getY() + slime.getBbHeight() * 0.5;
        final double sx = slime.getBbWidth() * 0.35;
        final double sy = slime.getBbHeight() * 0.35;
        level.sendParticles(magma ? ParticleTypes.FLAME : ParticleTypes.ITEM_SLIME,
                slime.getX(), cy, slime.getZ(), count, sx, sy, sx, 0.04);

        final SoundEvent sfx = magma
                ? (growing ? SoundEvents.MAGMA_CUBE_SQUISH : SoundEvents.MAGMA_CUBE_SQUISH_SMALL)
                : (growing ? SoundEvents.SLIME_SQUISH : SoundEvents.SLIME_SQUISH_SMALL);
        final float pitch = growing
                ? 0.8F + slime.getRandom().nextFloat() * 0.2F
                : 1.1F + slime.getRandom().nextFloat() * 0.2F;
        level.playSound(null, slime.blockPosition(), sfx, SoundSource.HOSTILE, 0.55F, pitch);
    }
}
