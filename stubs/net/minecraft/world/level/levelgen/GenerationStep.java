// Stand-in for Minecraft's GenerationStep: the feature decoration steps.
package net.minecraft.world.level.levelgen;

public class GenerationStep {
    public enum Decoration {
        RAW_GENERATION, LAKES, LOCAL_MODIFICATIONS, UNDERGROUND_STRUCTURES, SURFACE_STRUCTURES, STRONGHOLDS,
        UNDERGROUND_ORES, UNDERGROUND_DECORATION, FLUID_SPRINGS, VEGETAL_DECORATION, TOP_LAYER_MODIFICATION;

        /**
         * Unknown names throw here via valueOf; Minecraft's codec returns a decode error instead.
         */
        public static final com.mojang.serialization.Codec<Decoration> CODEC = com.mojang.serialization.Codec.STRING.xmap(
                s -> valueOf(s.toUpperCase(java.util.Locale.ROOT)), d -> d.name().toLowerCase(java.util.Locale.ROOT));
    }
}
