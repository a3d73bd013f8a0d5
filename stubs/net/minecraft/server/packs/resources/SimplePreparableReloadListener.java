// Stand-in for Minecraft's SimplePreparableReloadListener: prepare, then apply.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    private static final ProfilerFiller NO_PROFILER = new ProfilerFiller() {};

    protected abstract T prepare(ResourceManager manager, ProfilerFiller profiler);

    protected abstract void apply(T prepared, ResourceManager manager, ProfilerFiller profiler);

    @Override
    public void onResourceManagerReload(ResourceManager manager) {
        // Both steps run at once here, whereas Minecraft prepares on a background thread.
        apply(prepare(manager, NO_PROFILER), manager, NO_PROFILER);
    }
}
