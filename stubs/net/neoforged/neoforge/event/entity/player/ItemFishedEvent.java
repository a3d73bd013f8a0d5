// Stand-in for NeoForge's ItemFishedEvent: the items a fishing hook reels in; cancel drops them.
package net.neoforged.neoforge.event.entity.player;

import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;

public class ItemFishedEvent extends PlayerEvent implements ICancellableEvent {
    private final List<ItemStack> stacks;
    private final FishingHook hook;

    /**
     * rodDamage is dropped here; NeoForge's event keeps it and lets listeners raise it.
     */
    public ItemFishedEvent(List<ItemStack> stacks, int rodDamage, FishingHook hook, Player player) {
        super(player);
        this.stacks = stacks;
        this.hook = hook;
    }

    public List<ItemStack> getDrops() { return stacks; }
    public FishingHook getHookEntity() { return hook; }
}
