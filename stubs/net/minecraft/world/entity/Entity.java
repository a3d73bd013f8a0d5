// Stand-in for Minecraft's Entity: position, motion, rotation, on the ground over a solid block, level, tags, persistent data, attachments (NeoForge AttachmentHolder), fire and removal.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity extends net.neoforged.neoforge.attachment.AttachmentHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    private double x, y, z;
    public double xo, yo, zo;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private EntityDimensions dimensions;
    private boolean onGround;
    public boolean hurtMarked;
    public float fallDistance;
    public int tickCount;
    public boolean isInPowderSnow;
    private int remainingFireTicks;
    private boolean invisible, silent, shiftKeyDown, invulnerable;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private RemovalReason removalReason;
    private boolean addedToLevel;
    private Component customName;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type == null ? EntityDimensions.scalable(0.6F, 1.8F) : type.getDimensions();
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public RandomSource getRandom() { return random; }
    @Nullable public MinecraftServer getServer() { return level == null ? null : level.getServer(); }
    public DamageSources damageSources() { return level.damageSources(); }

    // position
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getX(double scale) { return x + getBbWidth() * scale; }
    public double getY(double scale) { return y + getBbHeight() * scale; }
    public double getZ(double scale) { return z + getBbWidth() * scale; }
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockY() { return (int) Math.floor(y); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return new BlockPos(getBlockX(), getBlockY(), getBlockZ()); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
    public void moveTo(double x, double y, double z) { setPos(x, y, z); xo = x; yo = y; zo = z; }
    public void moveTo(Vec3 pos) { moveTo(pos.x, pos.y, pos.z); }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { moveTo(x, y, z); setYRot(yRot); setXRot(xRot); }
    public void moveTo(BlockPos pos, float yRot, float xRot) { moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, xRot); }
    public void teleportTo(double x, double y, double z) { moveTo(x, y, z); }
    public double getEyeY() { return y + getEyeHeight(); }
    public float getEyeHeight() { return dimensions.height() * 0.85F; }
    public double distanceToSqr(double px, double py, double pz) { double dx = x - px, dy = y - py, dz = z - pz; return dx * dx + dy * dy + dz * dz; }
    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.x, e.y, e.z); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }

    // motion and rotation
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { this.deltaMovement = v; }
    public void setDeltaMovement(double dx, double dy, double dz) { this.deltaMovement = new Vec3(dx, dy, dz); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float r) { this.yRot = r; }
    public void setXRot(float r) { this.xRot = r; }
    public boolean onGround() { return onGround; }

    // size
    public EntityDimensions getDimensions(Pose pose) { return type == null ? EntityDimensions.scalable(0.6F, 1.8F) : type.getDimensions(); }
    public void refreshDimensions() { dimensions = getDimensions(Pose.STANDING); }
    public float getBbWidth() { return dimensions.width(); }
    public float getBbHeight() { return dimensions.height(); }
    public AABB getBoundingBox() {
        double w = getBbWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    // state flags
    public boolean isInvisible() { return invisible; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean b) { invulnerable = b; }
    /**
     * Checks only the fluid in the block at the feet; Minecraft tests fluid height across the
     * bounding box, updated each tick.
     */
    public boolean isInLava() { return level != null && level.getFluidState(blockPosition()).is(net.minecraft.tags.FluidTags.LAVA); }
    public boolean isSpectator() { return false; }
    /**
     * Ignores the value; Minecraft stores it as the frozen tick count used by powder snow.
     */
    public void setTicksFrozen(int t) { }

    // fire
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public boolean fireImmune() { return type != null && type.fireImmune(); }
    public boolean isOnFire() { return !fireImmune() && remainingFireTicks > 0; }
    public void clearFire() { remainingFireTicks = 0; }
    public void igniteForTicks(int ticks) { if (remainingFireTicks < ticks) remainingFireTicks = ticks; }
    /**
     * Only sets fire here; Minecraft also deals lightning damage to the entity.
     */
    public void thunderHit(net.minecraft.server.level.ServerLevel level, LightningBolt bolt) { igniteForSeconds(8.0F); }
    public void igniteForSeconds(float seconds) { igniteForTicks((int) Math.floor(seconds * 20.0F)); }

    // names
    public Component getName() { return customName != null ? customName : (type == null ? Component.literal("entity") : type.getDescription()); }
    /**
     * Returns the bare name; Minecraft also applies team formatting and a hover event.
     */
    public Component getDisplayName() { return getName(); }
    public void sendSystemMessage(Component message) { }

    // tags, data, attachments
    public Set<String> getTags() { return tags; }
    public boolean addTag(String tag) { return tags.size() < 1024 && tags.add(tag); }
    public boolean removeTag(String tag) { return tags.remove(tag); }
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }

    // damage, removal
    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    public void remove(RemovalReason reason) { setRemoved(reason); }
    public void setRemoved(RemovalReason reason) { if (removalReason == null) removalReason = reason; onRemovedFromLevel(); }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void kill() { remove(RemovalReason.KILLED); }
    public boolean isAddedToLevel() { return addedToLevel || (level != null && !isRemoved() && level.getEntity(id) == this); }
    public void onRemovedFromLevel() { addedToLevel = false; }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // Always the NEUTRAL sound source; Minecraft uses getSoundSource(), which subclasses such
        // as monsters override.
        if (!silent && level != null) level.playSound(null, x, y, z, sound, net.minecraft.sounds.SoundSource.NEUTRAL, volume, pitch);
    }

    public void tick() { baseTick(); }
    public void baseTick() {
        xo = x; yo = y; zo = z;
        tickCount++;
        // Only counts down; Minecraft's baseTick also deals on-fire damage every 20 ticks and
        // burns fire-immune entities out faster.
        if (remainingFireTicks > 0) remainingFireTicks--;
        if (level != null) { // no physics: on the ground while the block just below the feet has a collision shape
            BlockPos below = BlockPos.containing(x, y - 0.2, z);
            onGround = !level.getBlockState(below).getCollisionShape(level, below, net.minecraft.world.phys.shapes.CollisionContext.empty()).isEmpty();
        }
        checkInsideBlocks();
    }

    /** Lets every block the entity's box is in act on it (Block.entityInside). */
    protected void checkInsideBlocks() {
        if (level == null || isRemoved()) return;
        AABB box = getBoundingBox().deflate(1.0E-7);
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY, box.minZ), BlockPos.containing(box.maxX, box.maxY, box.maxZ))) {
            level.getBlockState(p).entityInside(level, p, this);
        }
    }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + id + " @ " + x + "," + y + "," + z + "]"; }
}
