// Stand-in for Minecraft's FeatureFlags.
package net.minecraft.world.flag;

import java.util.Set;

public class FeatureFlags {
    public static final FeatureFlagRegistry REGISTRY = new FeatureFlagRegistry(Set.of("minecraft:vanilla"));
    public static final FeatureFlagSet VANILLA_SET = new FeatureFlagSet(Set.of("minecraft:vanilla"));
    public static final FeatureFlagSet DEFAULT_FLAGS = VANILLA_SET;
}
