// Stand-in for Minecraft's LivingEntity: health, attributes, effects (ticked down), equipment per slot, item use and plain damage.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.entity.living.LivingGetProjectileEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected boolean dead;
    public float yBodyRot;
    public float yHeadRot;
    public int hurtTime;
    public int deathTime;
    public InteractionHand swingingArm;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private int lastHurtMobTimestamp;
    @Nullable private DamageSource lastDamageSource;
    private boolean baby;
    private Brain<?> brain = new Brain<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = getMaxHealth();
    }

    // attributes and health
    /** Sets the kind's base max health and fills health up (the stand-in for the per-type attribute suppliers). */
    protected final void defineMaxHealth(double max) {
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(max);
        setHealth(getMaxHealth());
    }
    @Nullable public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public float getHealth() { return health; }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }
    /**
     * Minecraft's heal first posts NeoForge's heal event, which may change or cancel the amount;
     * this stub skips it.
     */
    public void heal(float amount) { if (getHealth() > 0.0F) setHealth(getHealth() + amount); }
    public boolean isDeadOrDying() { return getHealth() <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && getHealth() > 0.0F; }
    public boolean isBaby() { return baby; }
    public void setBaby(boolean baby) { this.baby = baby; }
    public Brain<?> getBrain() { return brain; }
    /**
     * Only compares levels; Minecraft also casts a ray for blocking blocks and limits the
     * distance.
     */
    public boolean hasLineOfSight(Entity entity) { return entity.level() == level(); }
    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }
    /**
     * Always moves and returns true; Minecraft searches down for solid ground and fails on
     * collisions.
     */
    public boolean randomTeleport(double x, double y, double z, boolean particles) { teleportTo(x, y, z); return true; }
    /**
     * Unlike Minecraft, this ignores knockback resistance and neither halves the old motion nor
     * adds any upward push.
     */
    public void knockback(double strength, double dx, double dz) {
        while (dx * dx + dz * dz < 1.0E-5) { dx = (random.nextDouble() - random.nextDouble()) * 0.01; dz = (random.nextDouble() - random.nextDouble()) * 0.01; }
        LivingKnockBackEvent event = NeoForge.EVENT_BUS.post(new LivingKnockBackEvent(this, (float) strength, dx, dz));
        if (event.isCanceled() || event.getStrength() <= 0.0F) return;
        net.minecraft.world.phys.Vec3 push = new net.minecraft.world.phys.Vec3(event.getRatioX(), 0.0, event.getRatioZ()).normalize().scale(event.getStrength());
        setDeltaMovement(getDeltaMovement().add(-push.x, 0.0, -push.z));
    }
    /** The ammunition this entity would shoot from the weapon (NeoForge's projectile event may replace it). */
    public ItemStack getProjectile(ItemStack weapon) {
        ItemStack ammo = (weapon.getItem() instanceof net.minecraft.world.item.BowItem || weapon.getItem() instanceof net.minecraft.world.item.CrossbowItem) ? new ItemStack(net.minecraft.world.item.Items.ARROW) : ItemStack.EMPTY;
        return NeoForge.EVENT_BUS.post(new LivingGetProjectileEvent(this, weapon, ammo)).getProjectileItemStack();
    }
    /** How visible this entity is to the looker (1 = fully); NeoForge's visibility event may scale it. */
    public double getVisibilityPercent(@Nullable Entity looker) {
        // Minecraft scales invisibility by armor cover (0.7 times the cover, at least 0.1); here
        // it is fixed at 0.07, the value with no armor.
        double v = isInvisible() ? 0.07 : 1.0;
        if (looker == null) return v;
        LivingEvent.LivingVisibilityEvent event = NeoForge.EVENT_BUS.post(new LivingEvent.LivingVisibilityEvent(this, looker, v));
        return event.getVisibilityModifier();
    }

    // damage (posts NeoForge's incoming-damage, damage and death events as the game does)
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Damage is applied as given: unlike Minecraft, there is no reduction for armor,
        // resistance, blocking or invulnerability ticks.
        if (isInvulnerable() || isRemoved() || level().isClientSide() || isDeadOrDying()) return false;
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) return false;
        amount = incoming.getAmount();
        lastDamageSource = source;
        if (source.getEntity() instanceof LivingEntity attacker) {
            setLastHurtByMob(attacker);
            attacker.setLastHurtMob(this);
        }
        hurtTime = 10;
        float dealt = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount)).getNewDamage();
        if (dealt > 0.0F) setHealth(getHealth() - dealt);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, amount, dealt));
        Entity from = source.getDirectEntity(); // vanilla knocks back from the source's position (none: a random way)
        knockback(0.4F, from == null ? 0.0 : from.getX() - getX(), from == null ? 0.0 : from.getZ() - getZ());
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
        if (!level().isClientSide()) dropAllDeathLoot(source);
        // Minecraft keeps the body for the death animation and removes it from tickDeath; here it
        // is removed at once.
        remove(RemovalReason.KILLED);
    }

    protected void dropAllDeathLoot(DamageSource source) {
        List<ItemEntity> drops = new ArrayList<>();
        dropCustomDeathLoot(source, drops);
        // Minecraft counts a recent player hit only within a time window; here any last attacker
        // that is a player counts, and no loot table is rolled.
        boolean recentlyHit = lastHurtByMob instanceof net.minecraft.world.entity.player.Player;
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, recentlyHit)).isCanceled()) {
            for (ItemEntity item : drops) level().addFreshEntity(item);
        }
        int xp = getExperienceReward();
        net.minecraft.world.entity.player.Player killer = lastHurtByMob instanceof net.minecraft.world.entity.player.Player p ? p : null;
        LivingExperienceDropEvent xpEvent = NeoForge.EVENT_BUS.post(new LivingExperienceDropEvent(this, killer, xp));
        if (!xpEvent.isCanceled() && xpEvent.getDroppedExperience() > 0) {
            level().addFreshEntity(new ExperienceOrb(level(), getX(), getY(), getZ(), xpEvent.getDroppedExperience()));
        }
    }

    /** Equipment and other non-loot-table drops; Mob adds its equipment by drop chance. */
    protected void dropCustomDeathLoot(DamageSource source, List<ItemEntity> drops) { }
    public int getExperienceReward() { return 0; }

    protected void tickDeath() {
        if (++deathTime >= 20 && !isRemoved()) remove(RemovalReason.KILLED);
    }

    @Override public void kill() { hurt(damageSources().genericKill(), Float.MAX_VALUE); }
    @Nullable public DamageSource getLastDamageSource() { return lastDamageSource; }
    @Nullable public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }
    public void setLastHurtByMob(@Nullable LivingEntity mob) { lastHurtByMob = mob; lastHurtByMobTimestamp = tickCount; }
    public int getLastHurtMobTimestamp() { return lastHurtMobTimestamp; }
    public void setLastHurtMob(Entity entity) { if (entity instanceof LivingEntity) lastHurtMobTimestamp = tickCount; }

    // effects
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
    public boolean canBeAffected(MobEffectInstance instance) { return true; }
    public boolean addEffect(MobEffectInstance instance) { return addEffect(instance, null); }
    /**
     * No NeoForge applicable or added effect events are posted here, and no attribute modifiers
     * are applied.
     */
    public boolean addEffect(MobEffectInstance instance, @Nullable Entity source) {
        if (!canBeAffected(instance)) return false;
        MobEffect effect = instance.getEffect().value();
        MobEffectInstance old = activeEffects.get(effect);
        if (old == null) {
            activeEffects.put(effect, instance);
            effect.onEffectAdded(this, instance.getAmplifier());
            return true;
        }
        return old.update(instance);
    }
    public boolean removeEffect(Holder<MobEffect> effect) { return activeEffects.remove(effect.value()) != null; }
    protected void tickEffects() {
        for (MobEffectInstance e : new ArrayList<>(activeEffects.values())) if (!e.tick(this, () -> { })) activeEffects.remove(e.getEffect().value(), e);
    }

    // equipment and hands
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack == null ? ItemStack.EMPTY : stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public void onEquippedItemBroken(net.minecraft.world.item.Item item, EquipmentSlot slot) { }
    /**
     * Only records the hand; Minecraft also starts the swing timer and broadcasts the animation.
     */
    public void swing(InteractionHand hand) { swingingArm = hand; }

    // item use
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.getUseDuration(this);
    }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public InteractionHand getUsedItemHand() { return usedHand; }
    public int getUseItemRemainingTicks() { return useItemRemaining; }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }
    protected void completeUsingItem() {
        if (!isUsingItem()) return;
        InteractionHand hand = usedHand;
        ItemStack result = useItem.finishUsingItem(level(), this);
        stopUsingItem();
        setItemInHand(hand, result);
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (hurtTime > 0) hurtTime--;
        if (isDeadOrDying() && !isRemoved()) tickDeath();
        if (!level().isClientSide()) tickEffects();
        if (isUsingItem() && !ItemStack.isSameItem(getItemInHand(usedHand), useItem)) stopUsingItem(); // hand no longer holds it
        else if (isUsingItem()) useItem = getItemInHand(usedHand);
        // Unlike Minecraft, the item's per-tick use callback is never called while this counts
        // down.
        if (isUsingItem() && --useItemRemaining <= 0) completeUsingItem();
    }

    public void aiStep() { }

    @Override
    public void tick() {
        super.tick();
        aiStep();
    }
}
