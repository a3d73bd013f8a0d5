// Stand-in for Minecraft's SwordItem.
package net.minecraft.world.item;

import net.minecraft.world.item.component.ItemAttributeModifiers;

public class SwordItem extends TieredItem {
    public SwordItem(Tier tier, Properties properties) {
        super(tier, properties);
    }

    /**
     * Amounts match Minecraft, but entries here carry no modifier id, operation or main-hand slot.
     */
    public static ItemAttributeModifiers createAttributes(Tier tier, int attackDamage, float attackSpeed) {
        return ItemAttributeModifiers.builder()
                .add("minecraft:generic.attack_damage", attackDamage + tier.getAttackDamageBonus())
                .add("minecraft:generic.attack_speed", attackSpeed)
                .build();
    }
}
