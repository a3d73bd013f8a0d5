// Stand-in for Minecraft's CollisionContext: who is asking for a shape (an entity, or nobody).
package net.minecraft.world.phys.shapes;

import java.util.Optional;
import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

public interface CollisionContext {
    static CollisionContext empty() { return Optional::empty; }

    static CollisionContext of(@Nullable Entity entity) {
        Optional<Entity> e = Optional.ofNullable(entity);
        return () -> e;
    }

    Optional<Entity> getEntity();
}
