// Stand-in for Minecraft's MaceItem (only its type matters to the mod).
package net.minecraft.world.item;

public class MaceItem extends Item {
    public MaceItem(Properties properties) {
        super(properties);
    }
}
