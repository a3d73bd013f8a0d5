// Stand-in for Minecraft's LootNumberProviderType: the id of a kind of number provider.
package net.minecraft.world.level.storage.loot.providers.number;

public record LootNumberProviderType(String id) {
}
