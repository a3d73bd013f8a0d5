// Stand-in for NeoForge's IConfigSpec: a spec the loader can load from a file and save back.
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    /** Reads the file (writing defaults when absent or invalid) and makes the values live. */
    void load(Path file);

    void save();

    boolean isLoaded();
}
