// Stand-in for Minecraft's LootTable: pools rolled with a loot context.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());
    public static final Codec<LootTable> DIRECT_CODEC = LootPool.CODEC.listOf().optionalFieldOf("pools", List.of())
            .xmap(LootTable::new, LootTable::getPools).codec();

    private final List<LootPool> pools;

    LootTable(List<LootPool> pools) {
        this.pools = List.copyOf(pools);
    }

    public static Builder lootTable() {
        return new Builder();
    }

    public List<LootPool> getPools() { return pools; }

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
        return getRandomItems(new LootContext.Builder(params).create(Optional.empty()));
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        // Stacks go in unsplit; Minecraft splits those over their maximum stack size.
        for (LootPool pool : pools) pool.addRandomItems(out::add, context);
        return net.neoforged.neoforge.common.loot.LootModifierManager.applyGlobalLootModifiers(out, context);
    }

    public static class Builder {
        private final List<LootPool> pools = new ArrayList<>();

        public Builder withPool(LootPool.Builder pool) {
            pools.add(pool.build());
            return this;
        }

        public LootTable build() {
            return new LootTable(pools);
        }
    }
}
