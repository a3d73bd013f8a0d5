/*
 * Registers the codecs NeoForge uses to read global loot modifier JSON files, binding each
 * modifier class's CODEC to a newwind id.
 */
package com.example.newwind.registry;

import com.example.newwind.loot.AlchemyNotesLootModifier;
import com.example.newwind.loot.StarFragmentLootModifier;
import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModLootModifiers {
    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIER_SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "newwind");

    /**
     * Loot modifier files pick this codec with the type newwind:star_fragment_modifier; the
     * supplier returns the class's existing CODEC rather than building a new one.
     */
    public static final Supplier<MapCodec<StarFragmentLootModifier>> STAR_FRAGMENT =
            LOOT_MODIFIER_SERIALIZERS.register("star_fragment_modifier", () -> StarFragmentLootModifier.CODEC);

    // Alchemy Notes Modifier
    public static final Supplier<MapCodec<AlchemyNotesLootModifier>> ALCHEMY_NOTES =
            LOOT_MODIFIER_SERIALIZERS.register("alchemy_notes_modifier", () -> AlchemyNotesLootModifier.CODEC);
}
