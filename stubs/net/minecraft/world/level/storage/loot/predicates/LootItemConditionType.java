// Stand-in for Minecraft's LootItemConditionType: the id of a kind of loot condition.
package net.minecraft.world.level.storage.loot.predicates;

public record LootItemConditionType(String id) {
}
