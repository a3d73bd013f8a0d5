// Stand-in for Minecraft's PotionBrewing: the brewing-stand mixes (potion + ingredient -> potion), answerable by hasMix/mix.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class PotionBrewing {
    public static final PotionBrewing EMPTY = new PotionBrewing(List.of(), List.of(), List.of());

    private final List<Item> containers;
    private final List<Mix<Potion>> potionMixes;
    private final List<Mix<Item>> containerMixes;

    PotionBrewing(List<Item> containers, List<Mix<Potion>> potionMixes, List<Mix<Item>> containerMixes) {
        this.containers = containers;
        this.potionMixes = potionMixes;
        this.containerMixes = containerMixes;
    }

    public boolean isIngredient(ItemStack stack) {
        return potionMixes.stream().anyMatch(m -> stack.is(m.ingredient())) || containerMixes.stream().anyMatch(m -> stack.is(m.ingredient()));
    }

    /** Brews the potion stack with the ingredient; returns the potion unchanged when no mix applies. */
    public ItemStack mix(ItemStack ingredient, ItemStack potion) {
        if (potion.isEmpty()) return potion;
        Optional<Mix<Item>> container = findContainerMix(potion, ingredient);
        if (container.isPresent()) {
            ItemStack out = new ItemStack(container.get().to().value());
            out.set(DataComponents.POTION_CONTENTS, potion.get(DataComponents.POTION_CONTENTS));
            return out;
        }
        return findPotionMix(potion, ingredient).map(m -> {
            // Copies the whole input stack, count and other components included, and swaps only
            // the contents; Minecraft builds a fresh stack of the same item instead.
            ItemStack out = potion.copy();
            out.set(DataComponents.POTION_CONTENTS, new PotionContents(m.to()));
            return out;
        }).orElse(potion);
    }

    private Optional<Mix<Potion>> findPotionMix(ItemStack input, ItemStack ingredient) {
        PotionContents contents = input.get(DataComponents.POTION_CONTENTS);
        if (contents == null || contents.potion().isEmpty()) return Optional.empty();
        Potion from = contents.potion().get().value();
        return potionMixes.stream().filter(m -> m.from().value() == from && ingredient.is(m.ingredient())).findFirst();
    }

    private Optional<Mix<Item>> findContainerMix(ItemStack input, ItemStack ingredient) {
        return containerMixes.stream().filter(m -> input.is(m.from().value()) && ingredient.is(m.ingredient())).findFirst();
    }

    /**
     * Adds only a few vanilla mixes and no container mixes, so gunpowder and dragon's breath
     * convert no bottle in this stub, unlike Minecraft.
     */
    public static void addVanillaMixes(Builder builder) {
        builder.addStartMix(Items.NETHER_WART, Potions.AWKWARD);
        builder.addMix(Potions.WATER, Items.REDSTONE, Potions.MUNDANE);
        builder.addMix(Potions.WATER, Items.GLOWSTONE_DUST, Potions.THICK);
        builder.addMix(Potions.AWKWARD, Items.GLISTERING_MELON_SLICE, Potions.HEALING);
        builder.addMix(Potions.HEALING, Items.GLOWSTONE_DUST, Potions.STRONG_HEALING);
        builder.addMix(Potions.AWKWARD, Items.SUGAR, Potions.SWIFTNESS);
        builder.addMix(Potions.POISON, Items.REDSTONE, Potions.LONG_POISON);
        builder.addMix(Potions.STRENGTH, Items.GLOWSTONE_DUST, Potions.STRONG_STRENGTH);
    }

    public record Mix<T>(Holder<T> from, Item ingredient, Holder<T> to) {
    }

    public static class Builder {
        private final List<Item> containers = new ArrayList<>();
        private final List<Mix<Potion>> potionMixes = new ArrayList<>();
        private final List<Mix<Item>> containerMixes = new ArrayList<>();

        /** Starts with the three potion bottles as containers, so mixes work without the vanilla set. */
        public Builder(FeatureFlagSet enabledFeatures) {
            addContainer(Items.POTION);
            addContainer(Items.SPLASH_POTION);
            addContainer(Items.LINGERING_POTION);
        }

        public void addContainer(Item item) {
            if (!containers.contains(item)) containers.add(item);
        }

        public void addMix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {
            potionMixes.add(new Mix<>(from, ingredient, to));
        }

        public void addStartMix(Item ingredient, Holder<Potion> to) {
            // Here the start mix goes from water straight to the target; Minecraft's addStartMix
            // instead adds water to mundane and awkward to the target.
            addMix(Potions.WATER, ingredient, to);
        }

        public PotionBrewing build() {
            return new PotionBrewing(List.copyOf(containers), List.copyOf(potionMixes), List.copyOf(containerMixes));
        }
    }
}
