// Stand-in for Minecraft's LootContextParamSet: the required and allowed parameters of a loot context kind.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public record LootContextParamSet(Set<LootContextParam<?>> required, Set<LootContextParam<?>> allowed) {
}
