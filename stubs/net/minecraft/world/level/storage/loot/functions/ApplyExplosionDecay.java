// Stand-in for Minecraft's ApplyExplosionDecay: each item of the stack survives with chance 1/radius in an explosion.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class ApplyExplosionDecay extends LootItemConditionalFunction {
    public static final MapCodec<ApplyExplosionDecay> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            CONDITIONS_FIELD.forGetter(LootItemConditionalFunction::predicates)
    ).apply(inst, ApplyExplosionDecay::new));

    ApplyExplosionDecay(List<LootItemCondition> conditions) {
        super(conditions);
    }

    @Override
    public LootItemFunctionType getType() { return LootItemFunctions.EXPLOSION_DECAY; }

    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        Float radius = context.getParamOrNull(LootContextParams.EXPLOSION_RADIUS);
        if (radius == null) return stack;
        int kept = 0;
        for (int i = 0; i < stack.getCount(); i++) if (context.getRandom().nextFloat() <= 1.0F / radius) kept++;
        stack.setCount(kept);
        return stack;
    }

    public static class Builder extends LootItemConditionalFunction.Builder<Builder> {
        @Override
        public LootItemFunction build() { return new ApplyExplosionDecay(conditions); }
    }
}
