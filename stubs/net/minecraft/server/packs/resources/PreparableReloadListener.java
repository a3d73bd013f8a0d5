// Stand-in for Minecraft's PreparableReloadListener: something reloaded from the data packs (run at once, on the caller's thread).
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void onResourceManagerReload(ResourceManager manager);

    default String getName() {
        return getClass().getSimpleName();
    }
}
