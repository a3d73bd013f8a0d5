/*
 * Creates two named cauldron interaction maps, brine and newwind_potion, which hold item-keyed
 * behaviours for the mod's cauldrons.
 */
package com.example.newwind.registry;

import net.minecraft.core.cauldron.CauldronInteraction;

public class ModCauldronInteractions {
    public static final CauldronInteraction.InteractionMap BRINE = CauldronInteraction.newInteractionMap("brine");
    public static final CauldronInteraction.InteractionMap POTION = CauldronInteraction.newInteractionMap("newwind_potion");
}
