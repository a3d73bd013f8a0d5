// Stand-in for Minecraft's DataGenerator: holds providers and runs them into one output folder.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class DataGenerator {
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) { this.packOutput = new PackOutput(outputFolder); }

    public PackOutput getPackOutput() { return packOutput; }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }

    public <T extends DataProvider> T addProvider(boolean run, DataProvider.Factory<T> factory) {
        return addProvider(run, factory.create(packOutput));
    }


    public void run() {
        // Providers run one at a time with no cache, so every file is rewritten on each run.
        // Minecraft's generator uses a hash cache that skips unchanged files and deletes stale
        // ones.
        for (DataProvider p : providers) p.run(CachedOutput.NO_CACHE).join();
    }

}
