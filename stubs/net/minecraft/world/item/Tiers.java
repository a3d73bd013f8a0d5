// Stand-in for Minecraft's Tiers: the vanilla tool materials.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public enum Tiers implements Tier {
    /**
     * Repair ingredients differ from Minecraft: wood takes a stick here rather than planks, and
     * stone, diamond, gold and netherite take none.
     */
    WOOD("wooden", 59, 2.0F, 0.0F, 15, () -> Ingredient.of(Items.STICK)),
    STONE("stone", 131, 4.0F, 1.0F, 5, () -> Ingredient.EMPTY),
    IRON("iron", 250, 6.0F, 2.0F, 14, () -> Ingredient.of(Items.IRON_INGOT)),
    DIAMOND("diamond", 1561, 8.0F, 3.0F, 10, () -> Ingredient.EMPTY),
    GOLD("gold", 32, 12.0F, 0.0F, 22, () -> Ingredient.EMPTY),
    NETHERITE("netherite", 2031, 9.0F, 4.0F, 15, () -> Ingredient.EMPTY);

    private final String tagName;
    private final int uses;
    private final float speed;
    private final float damage;
    private final int enchantmentValue;
    private final Supplier<Ingredient> repair;

    Tiers(String tagName, int uses, float speed, float damage, int enchantmentValue, Supplier<Ingredient> repair) {
        this.tagName = tagName;
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.enchantmentValue = enchantmentValue;
        this.repair = repair;
    }

    public int getUses() { return uses; }
    public float getSpeed() { return speed; }
    public float getAttackDamageBonus() { return damage; }
    public int getEnchantmentValue() { return enchantmentValue; }
    public Ingredient getRepairIngredient() { return repair.get(); }

    public TagKey<Block> getIncorrectBlocksForDrops() {
        return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("minecraft", "incorrect_for_" + tagName + "_tool"));
    }
}
