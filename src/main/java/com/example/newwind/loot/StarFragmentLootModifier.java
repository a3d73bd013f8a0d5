/*
 * A global loot modifier that, when its conditions pass, may add one star fragment to the
 * generated loot. The `chance` value read from data decides whether a fragment drops, and a second
 * roll picks one of four fragment items with equal odds.
 */
package com.example.newwind.loot;

import com.example.newwind.registry.ModItems;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

public class StarFragmentLootModifier extends LootModifier {

    /**
     * Reads the standard loot conditions through codecStart plus a required float "chance", and
     * feeds both into the constructor.
     */
    public static final MapCodec<StarFragmentLootModifier> CODEC = RecordCodecBuilder.mapCodec(inst ->
            codecStart(inst).and(
                    Codec.FLOAT.fieldOf("chance").forGetter(m -> m.chance)
            ).apply(inst, StarFragmentLootModifier::new)
    );

    private final float chance;

    public StarFragmentLootModifier(LootItemCondition[] conditionsIn, float chance) {
        super(conditionsIn);
        this.chance = chance;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // nextFloat returns a value in [0, 1), so a chance of 1 or more always drops a fragment
        // and a negative chance never does.
        if (context.getRandom().nextFloat() <= chance) {
            // nextInt(4) yields 0 to 3, so each of the four fragments has a 25% share, with 3
            // reaching the default arm.
            Item fragment = switch (context.getRandom().nextInt(4)) {
                case 0  -> ModItems.STAR_FRAGMENT_TOP.get();
                case 1  -> ModItems.STAR_FRAGMENT_BOTTOM.get();
                case 2  -> ModItems.STAR_FRAGMENT_LEFT.get();
                default -> ModItems.STAR_FRAGMENT_RIGHT.get();
            };
            // Appends to the existing loot rather than replacing it.
            generatedLoot.add(new ItemStack(fragment));
        }
        return generatedLoot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
