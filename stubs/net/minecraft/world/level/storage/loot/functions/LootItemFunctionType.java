// Stand-in for Minecraft's LootItemFunctionType: the id of a kind of loot function.
package net.minecraft.world.level.storage.loot.functions;

public record LootItemFunctionType(String id) {
}
