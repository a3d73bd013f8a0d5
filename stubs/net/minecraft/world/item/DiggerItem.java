// Stand-in for Minecraft's DiggerItem: a tiered tool and its attack attributes.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.block.Block;

public class DiggerItem extends TieredItem {
    public DiggerItem(Tier tier, TagKey<Block> blocks, Properties properties) {
        // The block tag is ignored here; Minecraft makes it the set of blocks the tool mines well.
        super(tier, properties);
    }

    public static ItemAttributeModifiers createAttributes(Tier tier, float attackDamage, float attackSpeed) {
        return ItemAttributeModifiers.builder()
                .add("minecraft:generic.attack_damage", attackDamage + tier.getAttackDamageBonus())
                .add("minecraft:generic.attack_speed", attackSpeed)
                .build();
    }
}
