// Stand-in for Minecraft's LootContext: the parameters, random and table id a loot roll (or loot modifier) sees.
package net.minecraft.world.level.storage.loot;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import org.jetbrains.annotations.Nullable;

public class LootContext {
    private final LootParams params;
    private final RandomSource random;
    private ResourceLocation queriedLootTableId;

    public LootContext(LootParams params, RandomSource random, @Nullable ResourceLocation queriedLootTableId) {
        this.params = params;
        this.random = random;
        this.queriedLootTableId = queriedLootTableId;
    }

    public RandomSource getRandom() { return random; }
    public ServerLevel getLevel() { return params.getLevel(); }
    public float getLuck() { return params.getLuck(); }
    public boolean hasParam(LootContextParam<?> param) { return params.hasParam(param); }
    @Nullable public <T> T getParamOrNull(LootContextParam<T> param) { return params.getOptionalParameter(param); }
    @Nullable public ResourceLocation getQueriedLootTableId() { return queriedLootTableId; }

    public static class Builder {
        private final LootParams params;
        @Nullable private RandomSource random;
        @Nullable private ResourceLocation queriedLootTableId;

        public Builder(LootParams params) { this.params = params; }

        public Builder withQueriedLootTableId(ResourceLocation id) {
            this.queriedLootTableId = id;
            return this;
        }

        public LootContext create(Optional<ResourceLocation> sequence) {
            // The sequence argument is ignored and the level's own random is used, whereas
            // Minecraft draws from the named random sequence when one is given.
            return new LootContext(params, random != null ? random : params.getLevel().getRandom(), queriedLootTableId);
        }
    }
}
