// Stand-in for Minecraft's FishingHook: the owning player and the open-water flag.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class FishingHook extends Projectile {
    private boolean openWater = true;

    public FishingHook(EntityType<? extends FishingHook> type, Level level) { super(type, level); }
    /**
     * luck and lureSpeed are ignored and no throw motion is set, unlike the game.
     */
    public FishingHook(Player player, Level level, int luck, int lureSpeed) {
        this(EntityType.FISHING_BOBBER, level);
        setOwner(player);
        setPos(player.getX(), player.getEyeY(), player.getZ());
    }

    public boolean isOpenWaterFishing() { return openWater; }
    public void setOpenWaterFishing(boolean b) { openWater = b; }
}
