// Stand-in for Minecraft's Slime: size drives dimensions, max health, speed and attack damage; it moves by its own move control.
package net.minecraft.world.entity.monster;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.MobSplitEvent;

public class Slime extends Mob implements Enemy {
    public static final int MIN_SIZE = 1;
    public static final int MAX_SIZE = 127;
    public float targetSquish;
    public float squish;
    public float oSquish;
    private int size = 1;

    public Slime(EntityType<? extends Slime> type, Level level) {
        super(type, level);
        setSize(1, true);
        moveControl = new SlimeMoveControl(this);
    }

    public int getSize() { return size; }

    public void setSize(int newSize, boolean resetHealth) {
        size = Math.max(MIN_SIZE, Math.min(MAX_SIZE, newSize));
        refreshDimensions();
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(size * size);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.2F + 0.1F * size);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(size);
        if (resetHealth) setHealth(getMaxHealth());
    }

    /** A killed slime bigger than 1 splits into 2-4 half-size slimes (NeoForge's split event may change or cancel them). */
    @Override
    public void remove(RemovalReason reason) {
        if (!level().isClientSide() && size > 1 && isDeadOrDying() && reason == RemovalReason.KILLED && !isRemoved()) {
            int childSize = size / 2;
            int count = 2 + getRandom().nextInt(3);
            List<Mob> children = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                Slime child = (Slime) getType().create(level());
                if (child == null) continue;
                child.setSize(childSize, true);
                float dx = ((i % 2) - 0.5F) * size / 4.0F, dz = ((i / 2) - 0.5F) * size / 4.0F;
                child.moveTo(getX() + dx, getY() + 0.5, getZ() + dz, getRandom().nextFloat() * 360.0F, 0.0F);
                if (isPersistenceRequired()) child.setPersistenceRequired();
                children.add(child);
            }
            MobSplitEvent event = NeoForge.EVENT_BUS.post(new MobSplitEvent(this, children));
            if (!event.isCanceled()) for (Mob child : event.getChildren()) level().addFreshEntity(child);
        }
        super.remove(reason);
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) { return super.getDimensions(pose).scale(size); }

    /**
     * The game's slime move control (public as the mod's access transformer makes it): it turns the slime toward the
     * direction it was given and hops that way; a wanted position only asks for the hop.
     */
    public static class SlimeMoveControl extends MoveControl {
        private float yRot;

        public SlimeMoveControl(Slime slime) {
            super(slime);
            yRot = slime.getYRot();
        }

        /**
         * Ignores aggressive, which the game keeps to shorten the slime's jump delay.
         */
        public void setDirection(float yRot, boolean aggressive) { this.yRot = yRot; }

        @Override
        public void setWantedPosition(double x, double y, double z, double speed) {
            wantedX = x; wantedY = y; wantedZ = z; speedModifier = speed; hasWanted = true;
        }

        @Override
        public void tick() {
            float turn = ((yRot - mob.getYRot()) % 360.0F + 540.0F) % 360.0F - 180.0F;
            mob.setYRot(mob.getYRot() + Math.max(-90.0F, Math.min(90.0F, turn)));
            if (!hasWanted) return;
            hasWanted = false;
            // Moves the slime straight along its facing with setPos on each tick a position was
            // wanted, with no hop or collision check, where the game makes it jump; for example
            // size 1 and modifier 1 give 0.3 blocks, all along +z at yaw 0.
            double step = speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
            double rad = mob.getYRot() * Math.PI / 180.0;
            mob.setPos(mob.getX() - Math.sin(rad) * step, mob.getY(), mob.getZ() + Math.cos(rad) * step);
        }
    }
}
