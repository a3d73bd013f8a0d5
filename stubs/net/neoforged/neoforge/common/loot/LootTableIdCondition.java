// Stand-in for NeoForge's LootTableIdCondition ("neoforge:loot_table_id"): passes when the rolled table has the given id.
package net.neoforged.neoforge.common.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditions;

public record LootTableIdCondition(ResourceLocation targetLootTableId) implements LootItemCondition {
    public static final MapCodec<LootTableIdCondition> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            ResourceLocation.CODEC.fieldOf("loot_table_id").forGetter(LootTableIdCondition::targetLootTableId)
    ).apply(i, LootTableIdCondition::new));
    public static final LootItemConditionType LOOT_TABLE_ID = LootItemConditions.register("neoforge:loot_table_id", () -> CODEC);

    public static LootItemCondition.Builder builder(ResourceLocation id) {
        return () -> new LootTableIdCondition(id);
    }

    @Override
    public LootItemConditionType getType() { return LOOT_TABLE_ID; }

    @Override
    public boolean test(LootContext context) {
        return targetLootTableId.equals(context.getQueriedLootTableId());
    }
}
