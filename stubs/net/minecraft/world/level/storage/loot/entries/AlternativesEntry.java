// Stand-in for Minecraft's AlternativesEntry: the first child whose conditions pass is used.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class AlternativesEntry extends LootPoolEntryContainer {
    public static final MapCodec<AlternativesEntry> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            LootPoolEntries.CODEC.listOf().fieldOf("children").forGetter((AlternativesEntry e) -> e.children),
            CONDITIONS_FIELD.forGetter(LootPoolEntryContainer::conditions)
    ).apply(inst, AlternativesEntry::new));

    private final List<LootPoolEntryContainer> children;

    AlternativesEntry(List<LootPoolEntryContainer> children, List<LootItemCondition> conditions) {
        super(conditions);
        this.children = List.copyOf(children);
    }

    public static Builder alternatives(LootPoolEntryContainer.Builder<?>... children) {
        return new Builder(children);
    }

    @Override
    public LootPoolEntryType getType() { return LootPoolEntries.ALTERNATIVES; }

    @Override
    public boolean expand(LootContext context, Consumer<ItemStack> output) {
        if (!canRun(context)) return false;
        for (LootPoolEntryContainer child : children) if (child.expand(context, output)) return true;
        return false;
    }

    public static class Builder extends LootPoolEntryContainer.Builder<Builder> {
        private final List<LootPoolEntryContainer.Builder<?>> children = new ArrayList<>();

        public Builder(LootPoolEntryContainer.Builder<?>... children) {
            this.children.addAll(List.of(children));
        }

        @Override
        public Builder otherwise(LootPoolEntryContainer.Builder<?> other) {
            children.add(other);
            return this;
        }

        @Override
        public LootPoolEntryContainer build() {
            return new AlternativesEntry(children.stream().map(LootPoolEntryContainer.Builder::build).toList(), conditions);
        }
    }
}
