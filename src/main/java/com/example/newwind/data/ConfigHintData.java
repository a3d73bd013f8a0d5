/*
 * Keeps one boolean per save in the data storage of the level passed to get, under a fixed name.
 * get loads the stored instance or creates a new one, load and save map the flag to the "Shown"
 * tag, and markShown sets the flag so that it is written out with the world.
 */
package com.example.newwind.data;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-save flag for whether the config-file hint has been shown.
 * Stored on the overworld.
 */
public final class ConfigHintData extends SavedData {

    private static final String NAME = "newwind_config_hint";

    private boolean shown = false;

    public static ConfigHintData get(ServerLevel overworld) {
        return overworld.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(ConfigHintData::new, ConfigHintData::load),
                NAME
        );
    }

    public static ConfigHintData load(CompoundTag tag, HolderLookup.Provider provider) {
        ConfigHintData d = new ConfigHintData();
        d.shown = tag.getBoolean("Shown");
        return d;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        tag.putBoolean("Shown", shown);
        return tag;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Only the change from false to true calls setDirty, so repeated calls don't schedule another
     * save. No method in this class clears the flag.
     */
    public void markShown() {
        if (!shown) {
            shown = true;
            setDirty();
        }
    }
}
