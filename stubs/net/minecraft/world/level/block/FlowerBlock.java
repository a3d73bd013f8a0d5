// Stand-in for Minecraft's FlowerBlock: a bush that gives a suspicious stew effect.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class FlowerBlock extends BushBlock implements SuspiciousEffectHolder {
    /**
     * Decoding ignores any stored effect and always gives regeneration for 8 seconds; Minecraft's
     * codec reads the stew effects.
     */
    public static final MapCodec<FlowerBlock> CODEC = simpleCodec(p -> new FlowerBlock(MobEffects.REGENERATION, 8.0F, p));

    private final SuspiciousStewEffects suspiciousStewEffects;

    public FlowerBlock(Holder<MobEffect> effect, float seconds, BlockBehaviour.Properties properties) {
        this(new SuspiciousStewEffects(List.of(new SuspiciousStewEffects.Entry(effect, (int) Math.floor(seconds * 20.0F)))), properties);
    }

    public FlowerBlock(SuspiciousStewEffects effects, BlockBehaviour.Properties properties) {
        super(properties);
        this.suspiciousStewEffects = effects;
    }

    @Override
    protected MapCodec<? extends FlowerBlock> codec() { return CODEC; }

    @Override
    public SuspiciousStewEffects getSuspiciousEffects() { return suspiciousStewEffects; }
}
