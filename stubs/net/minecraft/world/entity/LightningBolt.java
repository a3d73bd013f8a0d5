// Stand-in for Minecraft's LightningBolt: on its first tick it strikes the entities around it (thunderHit), then goes away.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private int life = 2;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    @Override
    public void tick() {
        super.tick();
        // Sets no fire, unlike the game's bolt.
        if (life-- == 2 && level() instanceof ServerLevel sl) {
            for (Entity e : sl.getEntitiesOfClass(Entity.class, getBoundingBox().inflate(3.0, 6.0, 3.0), e -> e != this && e.isAlive())) e.thunderHit(sl, this);
        }
        if (life < 0) discard();
    }
}
