// Stand-in for Minecraft's LootItemCondition: a test on a loot context; DIRECT_CODEC dispatches on "condition".
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import java.util.function.Predicate;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    Codec<LootItemCondition> DIRECT_CODEC = LootItemConditions.TYPES.codec;

    LootItemConditionType getType();

    interface Builder {
        LootItemCondition build();
    }
}
