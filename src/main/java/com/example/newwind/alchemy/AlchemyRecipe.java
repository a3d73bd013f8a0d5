/*
 * Describes a potion result and the conditions that select it: an optional mandatory item,
 * additional items, an optional boiling requirement, and axis constraints checked against summed
 * axis values. priority() scores how specific a recipe is, and key() builds an order-independent
 * identity from the conditions alone, leaving out result and splash.
 */
package com.example.newwind.alchemy;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;

public record AlchemyRecipe(
        Holder<Potion> result,
        boolean splash,
        Optional<Item> mandatoryItem,
        List<Item> additionalItems,
        Optional<Boolean> requiresBoiling,
        List<AxisConstraint> constraints
) {
    /**
     * A missing splash defaults to false and missing lists to empty; a missing requires_boiling
     * stays Optional.empty, distinct from false, and only its presence adds to priority.
     */
    public static final Codec<AlchemyRecipe> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            BuiltInRegistries.POTION.holderByNameCodec().fieldOf("result").forGetter(AlchemyRecipe::result),
            Codec.BOOL.optionalFieldOf("splash", false).forGetter(AlchemyRecipe::splash),
            BuiltInRegistries.ITEM.byNameCodec().optionalFieldOf("mandatory_item").forGetter(AlchemyRecipe::mandatoryItem),
            BuiltInRegistries.ITEM.byNameCodec().listOf().optionalFieldOf("additional_items", List.of()).forGetter(AlchemyRecipe::additionalItems),
            Codec.BOOL.optionalFieldOf("requires_boiling").forGetter(AlchemyRecipe::requiresBoiling),
            AxisConstraint.CODEC.listOf().optionalFieldOf("constraints", List.of()).forGetter(AlchemyRecipe::constraints)
    ).apply(inst, AlchemyRecipe::new));

    /**
     * Mandatory item adds 1000, any boiling setting 100, 5 per additional item, 1 per constraint
     * plus 10 more if strict; e.g. mandatory item, boiling, two items, one strict and one floating
     * constraint give 1000 + 100 + 10 + 11 + 1 = 1122.
     */
    public int priority() {
        int p = 0;
        if (mandatoryItem.isPresent()) p += 1000;
        if (requiresBoiling.isPresent()) p += 100;
        p += additionalItems.size() * 5;
        for (AxisConstraint c : constraints) {
            if (c.type() == ConstraintType.STRICT) p += 10;
            p += 1;
        }
        return p;
    }

    public record AxisConstraint(AlchemyAxis axis, ConstraintType type, int value) {
        public static final Codec<AxisConstraint> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                AlchemyAxis.CODEC.fieldOf("axis").forGetter(AxisConstraint::axis),
                ConstraintType.CODEC.fieldOf("type").forGetter(AxisConstraint::type),
                Codec.INT.fieldOf("value").forGetter(AxisConstraint::value)
        ).apply(inst, AxisConstraint::new));

        public boolean isSatisfiedBy(int actualSum) {
            return isSatisfiedBy(actualSum, false);
        }

        /**
         * With value 4, a floating or softened check accepts sums 3, 4 or 5, while a strict
         * unsoftened one accepts only 4.
         */
        public boolean isSatisfiedBy(int actualSum, boolean softened) {
            // softened or floating constraints tolerate a deviation of one
            if (softened || type == ConstraintType.FLOATING) {
                return Math.abs(actualSum - value) <= 1;
            }
            return actualSum == value;
        }
    }

    public enum ConstraintType implements StringRepresentable {
        STRICT("strict"),
        FLOATING("floating");

        /**
         * Reads and writes the lowercase serialized names strict and floating.
         */
        public static final Codec<ConstraintType> CODEC = StringRepresentable.fromEnum(ConstraintType::values);

        private final String name;
        ConstraintType(String name) { this.name = name; }
        @Override
        public String getSerializedName() { return name; }
    }

    public record RecipeKey(
            Optional<Item> mandatoryItem,
            List<Item> additionalItems,
            Optional<Boolean> requiresBoiling,
            List<AxisConstraint> constraints
    ) {}

    /**
     * Sorting lets two recipes that list the same items and constraints in different orders
     * produce equal keys under record equality; duplicates are kept, so an item listed twice gives
     * a different key than once.
     */
    public RecipeKey key() {
        List<Item> sortedItems = additionalItems.stream()
                .sorted(Comparator.comparing(item -> BuiltInRegistries.ITEM.getKey(item).toString()))
                .toList();
        List<AxisConstraint> sortedConstraints = constraints.stream()
                .sorted(
                        Comparator.comparing((AxisConstraint c) -> c.axis().id().toString())
                                .thenComparingInt(AxisConstraint::value)
                                .thenComparing(c -> c.type().name())
                )
                .toList();
        return new RecipeKey(mandatoryItem, sortedItems, requiresBoiling, sortedConstraints);
    }
}
