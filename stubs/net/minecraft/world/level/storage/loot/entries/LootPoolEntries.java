// Stand-in for Minecraft's LootPoolEntries: loot pool entry types by id and their codec.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Supplier;
import net.minecraft.world.level.storage.loot.LootTypeDispatch;

public final class LootPoolEntries {
    private static final LootTypeDispatch<LootPoolEntryContainer> TYPES = new LootTypeDispatch<>("type", e -> e.getType().id());
    public static final Codec<LootPoolEntryContainer> CODEC = TYPES.codec;
    public static final LootPoolEntryType ITEM = register("minecraft:item", () -> LootItem.CODEC);
    /**
     * Only item and alternatives decode here, whereas Minecraft registers further entry types such
     * as empty, tag, group and sequence.
     */
    public static final LootPoolEntryType ALTERNATIVES = register("minecraft:alternatives", () -> AlternativesEntry.CODEC);

    private LootPoolEntries() {}

    public static LootPoolEntryType register(String id, Supplier<MapCodec<? extends LootPoolEntryContainer>> codec) {
        TYPES.register(id, codec);
        return new LootPoolEntryType(id);
    }
}
