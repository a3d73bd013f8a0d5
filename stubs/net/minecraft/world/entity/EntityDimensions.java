// Stand-in for Minecraft's EntityDimensions: an entity's width and height.
package net.minecraft.world.entity;

/**
 * Minecraft's record also carries an eye height and attachment points, which this one omits.
 */
public record EntityDimensions(float width, float height, boolean fixed) {
    public static EntityDimensions scalable(float width, float height) { return new EntityDimensions(width, height, false); }
    public static EntityDimensions fixed(float width, float height) { return new EntityDimensions(width, height, true); }
    public net.minecraft.world.phys.AABB makeBoundingBox(net.minecraft.world.phys.Vec3 pos) { return makeBoundingBox(pos.x, pos.y, pos.z); }
    public net.minecraft.world.phys.AABB makeBoundingBox(double x, double y, double z) { float w = width / 2.0F; return new net.minecraft.world.phys.AABB(x - w, y, z - w, x + w, y + height, z + w); }
    public EntityDimensions scale(float factor) { return fixed ? this : new EntityDimensions(width * factor, height * factor, false); }
}
