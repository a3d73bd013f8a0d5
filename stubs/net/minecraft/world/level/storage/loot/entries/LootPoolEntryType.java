// Stand-in for Minecraft's LootPoolEntryType: the id of a kind of loot pool entry.
package net.minecraft.world.level.storage.loot.entries;

public record LootPoolEntryType(String id) {
}
