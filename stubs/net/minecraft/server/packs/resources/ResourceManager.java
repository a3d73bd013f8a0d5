// Stand-in for Minecraft's ResourceManager: finds data-pack files by id ("ns:path" under data/<ns>/<path>).
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    Optional<Resource> getResource(ResourceLocation id);

    /** Every resource whose path starts with {@code directory + "/"} and passes {@code filter}. */
    Map<ResourceLocation, Resource> listResources(String directory, Predicate<ResourceLocation> filter);
}
