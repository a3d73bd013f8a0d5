// Stand-in for NeoForge's RegisterItemDecorationsEvent: records the decorators registered per item.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.IItemDecorator;

public class RegisterItemDecorationsEvent extends Event implements IModBusEvent {
    private static final Map<Item, List<IItemDecorator>> decorators = new HashMap<>();

    public void register(ItemLike itemLike, IItemDecorator decorator) {
        decorators.computeIfAbsent(itemLike.asItem(), i -> new ArrayList<>()).add(decorator);
    }

    /** The decorators drawn over {@code item} in a GUI slot, in registration order. */
    public static List<IItemDecorator> getDecorators(Item item) {
        return decorators.getOrDefault(item, List.of());
    }
}
