// Stand-in for Minecraft's Advancement: parent id and the criterion-name requirements (OR-groups, all groups needed).
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

import java.util.List;
import java.util.Optional;

public record Advancement(Optional<ResourceLocation> parent, List<List<String>> requirements) {
}
