// Stand-in for NeoForge's ModList: the loaded mods (the stand-in loader adds NewWind).
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() { return INSTANCE; }
    public void add(ModContainer container) { mods.put(container.getModId(), container); }
    /**
     * minecraft and neoforge count as loaded but, unlike in NeoForge, have no container here.
     */
    public boolean isLoaded(String modId) { return mods.containsKey(modId) || "minecraft".equals(modId) || "neoforge".equals(modId); }
    public Optional<? extends ModContainer> getModContainerById(String modId) { return Optional.ofNullable(mods.get(modId)); }
    public int size() { return mods.size(); }
}
