// Stand-in for Minecraft's LootItemConditions: the loot condition types by id (others may register more).
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;
import java.util.function.Supplier;
import net.minecraft.world.level.storage.loot.LootTypeDispatch;

/**
 * Only three condition types are registered in this stub, while the game registers many more.
 */
public final class LootItemConditions {
    static final LootTypeDispatch<LootItemCondition> TYPES = new LootTypeDispatch<>("condition", c -> c.getType().id());

    public static final LootItemConditionType BLOCK_STATE_PROPERTY =
            register("minecraft:block_state_property", () -> LootItemBlockStatePropertyCondition.CODEC);
    public static final LootItemConditionType SURVIVES_EXPLOSION =
            register("minecraft:survives_explosion", () -> ExplosionCondition.CODEC);
    public static final LootItemConditionType ANY_OF = register("minecraft:any_of", () -> AnyOfCondition.CODEC);

    private LootItemConditions() {}

    public static LootItemConditionType register(String id, Supplier<MapCodec<? extends LootItemCondition>> codec) {
        TYPES.register(id, codec);
        return new LootItemConditionType(id);
    }
}
