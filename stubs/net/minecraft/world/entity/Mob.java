// Stand-in for Minecraft's Mob: goal and target selectors on the game's schedule (full tick every other tick), target, straight-line navigation, controls, drop chances.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected LookControl lookControl;
    protected MoveControl moveControl;
    protected JumpControl jumpControl;
    protected PathNavigation navigation;
    private final Sensing sensing;
    @Nullable private LivingEntity target;
    private boolean persistenceRequired, aggressive, canPickUpLoot, noAi, leftHanded;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.lookControl = new LookControl(this);
        this.moveControl = new MoveControl(this);
        this.jumpControl = new JumpControl(this);
        this.navigation = createNavigation(level);
        this.sensing = new Sensing(this);
        for (EquipmentSlot slot : EquipmentSlot.values()) dropChances.put(slot, 0.085F);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.25);
        getAttribute(Attributes.FOLLOW_RANGE).setBaseValue(16.0);
        if (level != null && !level.isClientSide()) registerGoals();
    }

    protected void registerGoals() { }
    protected PathNavigation createNavigation(Level level) { return new GroundPathNavigation(this, level); }

    public PathNavigation getNavigation() { return navigation; }
    public LookControl getLookControl() { return lookControl; }
    public MoveControl getMoveControl() { return moveControl; }
    public Sensing getSensing() { return sensing; }
    @Nullable public LivingEntity getTarget() { return target; }
    public void setTarget(@Nullable LivingEntity target) {
        LivingChangeTargetEvent event = NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, target));
        if (!event.isCanceled()) this.target = event.getNewAboutToBeSetTarget();
    }
    public boolean isAggressive() { return aggressive; }
    public void setAggressive(boolean aggressive) { this.aggressive = aggressive; }
    public boolean canPickUpLoot() { return canPickUpLoot; }
    public void setCanPickUpLoot(boolean b) { canPickUpLoot = b; }
    public void setNoAi(boolean b) { noAi = b; }
    @Override public HumanoidArm getMainArm() { return leftHanded ? HumanoidArm.LEFT : HumanoidArm.RIGHT; }
    public void setPersistenceRequired() { persistenceRequired = true; }
    public boolean isPersistenceRequired() { return persistenceRequired; }
    public void setDropChance(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }
    public float getEquipmentDropChance(EquipmentSlot slot) { return dropChances.getOrDefault(slot, 0.0F); }
    public int getMaxHeadXRot() { return 40; }
    public int getMaxHeadYRot() { return 75; }

    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData groupData) {
        // Returns the group data unchanged; Minecraft's also adds a random follow-range bonus and
        // may make the mob left-handed.
        return groupData;
    }

    @Override
    protected void dropCustomDeathLoot(DamageSource source, List<ItemEntity> drops) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            float chance = getEquipmentDropChance(slot);
            // Drops an undamaged copy; Minecraft gives damageable items dropped at a chance below
            // 1 random wear.
            if (stack.isEmpty() || chance <= 0.0F || (chance < 1.0F && getRandom().nextFloat() >= chance)) continue;
            ItemEntity item = new ItemEntity(level(), getX(), getY(), getZ(), stack.copy());
            item.setDefaultPickUpDelay();
            drops.add(item);
            setItemSlot(slot, ItemStack.EMPTY);
        }
    }

    /**
     * A fixed 5 or 1 here, whereas Minecraft's reward comes from the mob's experience value plus a
     * bonus for its equipment.
     */
    @Override
    public int getExperienceReward() { return this instanceof net.minecraft.world.entity.monster.Enemy ? 5 : 1; }

    public boolean isWithinMeleeAttackRange(LivingEntity target) {
        double reach = Math.sqrt(2.04) - 0.6;
        return getBoundingBox().inflate(reach, 0.0, reach).intersects(target.getBoundingBox());
    }

    public boolean doHurtTarget(Entity target) {
        // Only deals damage; Minecraft's also applies attack knockback and weapon enchantment
        // effects.
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        boolean hurt = target.hurt(damageSources().mobAttack(this), damage);
        if (hurt) setLastHurtMob(target);
        return hurt;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (level().isClientSide() || noAi || !isAlive()) return;
        sensing.tick();
        if ((tickCount + getId()) % 2 != 0 && tickCount > 1) { // between full ticks only the goals that ask for every tick
            targetSelector.tickRunningGoals(false);
            goalSelector.tickRunningGoals(false);
        } else {
            targetSelector.tick();
            goalSelector.tick();
        }
        navigation.tick();
        moveControl.tick();
        lookControl.tick();
        jumpControl.tick();
    }
}
