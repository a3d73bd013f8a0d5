// Stand-in for NeoForge's TranslatableEnum: enums with a display name for config screens.
package net.neoforged.neoforge.common;

import net.minecraft.network.chat.Component;

public interface TranslatableEnum {
    Component getTranslatedName();
}
