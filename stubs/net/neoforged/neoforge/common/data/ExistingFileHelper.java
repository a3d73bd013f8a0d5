// Stand-in for NeoForge's ExistingFileHelper: datagen's check for existing resources (everything counts as present).
package net.neoforged.neoforge.common.data;

import net.minecraft.resources.ResourceLocation;

public class ExistingFileHelper {
    /**
     * Always true here; NeoForge's helper checks that the file really exists.
     */
    public boolean exists(ResourceLocation loc, Object packType, String pathSuffix, String pathPrefix) { return true; }
}
