// Stand-in for NeoForge's FMLPaths: game and config folders under the run folder.
package net.neoforged.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private static Path gameDir = Paths.get("").toAbsolutePath();
    private final String relative;

    FMLPaths(String relative) { this.relative = relative; }

    /** Sets the run folder (the loader calls this at boot). */
    public static void setGameDir(Path dir) { gameDir = dir.toAbsolutePath(); }
    public Path get() { return relative.isEmpty() ? gameDir : gameDir.resolve(relative); }
}
