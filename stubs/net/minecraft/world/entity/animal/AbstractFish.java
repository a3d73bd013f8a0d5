// Stand-in for Minecraft's fish (cod, salmon, pufferfish, tropical fish share this plain class here).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Not abstract here, unlike the real AbstractFish.
 */
public class AbstractFish extends WaterAnimal {
    public AbstractFish(EntityType<? extends AbstractFish> type, Level level) { super(type, level); }
}
