// Stand-in for Minecraft's LootContextParamSets: the loot context kinds used here.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public final class LootContextParamSets {
    public static final LootContextParamSet EMPTY = new LootContextParamSet(Set.of(), Set.of());
    public static final LootContextParamSet BLOCK = new LootContextParamSet(
            Set.of(LootContextParams.BLOCK_STATE, LootContextParams.ORIGIN, LootContextParams.TOOL),
            Set.of(LootContextParams.BLOCK_STATE, LootContextParams.ORIGIN, LootContextParams.TOOL,
                    LootContextParams.THIS_ENTITY, LootContextParams.BLOCK_ENTITY, LootContextParams.EXPLOSION_RADIUS));
    /**
     * This stub's ENTITY set does not allow a direct attacking entity, unlike the game's.
     */
    public static final LootContextParamSet ENTITY = new LootContextParamSet(
            Set.of(LootContextParams.THIS_ENTITY, LootContextParams.ORIGIN, LootContextParams.DAMAGE_SOURCE),
            Set.of(LootContextParams.THIS_ENTITY, LootContextParams.ORIGIN, LootContextParams.DAMAGE_SOURCE,
                    LootContextParams.ATTACKING_ENTITY, LootContextParams.LAST_DAMAGE_PLAYER));
    public static final LootContextParamSet CHEST = new LootContextParamSet(
            Set.of(LootContextParams.ORIGIN), Set.of(LootContextParams.ORIGIN, LootContextParams.THIS_ENTITY));

    private LootContextParamSets() {}
}
