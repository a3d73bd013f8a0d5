package com.example.newwind.worldgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.GeodeFeature;
import net.minecraft.world.level.levelgen.feature.configurations.GeodeConfiguration;

/**
 * A geode that is not placed in a chunk that a structure starts in or reaches into,
 * so geodes never cut through villages, strongholds and the like.
 */
public class StructureAwareGeodeFeature extends GeodeFeature {

    public StructureAwareGeodeFeature(Codec<GeodeConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<GeodeConfiguration> context) {
        ChunkAccess chunk = context.level().getChunk(context.origin());
        // Starts are structures that begin in this chunk; references are structures from other
        // chunks that reach into it. Returning false places nothing.
        if (!chunk.getAllStarts().isEmpty() || !chunk.getAllReferences().isEmpty()) return false;
        return super.place(context);
    }
}
