// Stand-in for Minecraft's NumberProvider: a number rolled in a loot context.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootContext;

public interface NumberProvider {
    float getFloat(LootContext context);

    LootNumberProviderType getType();

    default int getInt(LootContext context) {
        return Math.round(getFloat(context));
    }
}
