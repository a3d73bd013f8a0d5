/*
 * Adds one alchemy notes item to generated loot, as a global loot modifier whose conditions and
 * chance come from JSON through its codec. Chance is a probability per loot roll.
 */
package com.example.newwind.loot;

import com.example.newwind.registry.ModItems;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

/**
 * Adds a page of alchemy notes to the loot it applies to, with the configured chance.
 */
public class AlchemyNotesLootModifier extends LootModifier {

    /**
     * codecStart reads the shared conditions list; chance is the one extra field.
     */
    public static final MapCodec<AlchemyNotesLootModifier> CODEC = RecordCodecBuilder.mapCodec(inst ->
            codecStart(inst).and(
                    Codec.FLOAT.fieldOf("chance").forGetter(m -> m.chance)
            ).apply(inst, AlchemyNotesLootModifier::new)
    );

    private final float chance;

    public AlchemyNotesLootModifier(LootItemCondition[] conditionsIn, float chance) {
        super(conditionsIn);
        this.chance = chance;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // nextFloat lies in [0, 1), so a chance of 0.25 adds the notes about one roll in four, and
        // 1 or more always adds them.
        if (context.getRandom().nextFloat() <= chance) {
            generatedLoot.add(new ItemStack(ModItems.ALCHEMY_NOTES.get()));
        }
        return generatedLoot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
