// Stand-in for Minecraft's FeatureFlagSet: a set of enabled feature flag names.
package net.minecraft.world.flag;

import java.util.Set;

public record FeatureFlagSet(Set<String> flags) {
    public static FeatureFlagSet of() {
        return new FeatureFlagSet(Set.of());
    }

    public boolean contains(String flag) {
        return flags.contains(flag);
    }
}
