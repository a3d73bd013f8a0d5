// Stand-in for Minecraft's ClientPacketListener: the client's connection view of the server's registries and levels.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientPacketListener {
    private final RegistryAccess registryAccess;
    private final Set<ResourceKey<Level>> levels;

    /**
     * The registries and level keys are passed in directly, whereas Minecraft's listener fills
     * them from server packets.
     */
    public ClientPacketListener(RegistryAccess registryAccess, Collection<ResourceKey<Level>> levels) {
        this.registryAccess = registryAccess;
        this.levels = Set.copyOf(levels);
    }

    public RegistryAccess registryAccess() { return registryAccess; }
    public Set<ResourceKey<Level>> levels() { return levels; }
}
