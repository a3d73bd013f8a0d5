// Stand-in for Minecraft's ApplyBonusCount: ore-style fortune bonus from the tool's enchantment level.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * This stub only rolls the ore-drops formula, and its codec reads just "enchantment", while the
 * game's ApplyBonusCount also offers binomial and uniform bonus formulas, chosen by a "formula"
 * field.
 */
public class ApplyBonusCount extends LootItemConditionalFunction {
    public static final MapCodec<ApplyBonusCount> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            CONDITIONS_FIELD.forGetter(LootItemConditionalFunction::predicates),
            RegistryAccess.GLOBAL.registryOrThrow(Registries.ENCHANTMENT).holderByNameCodec()
                    .fieldOf("enchantment").forGetter((ApplyBonusCount f) -> f.enchantment)
    ).apply(inst, ApplyBonusCount::new));

    private final Holder<Enchantment> enchantment;

    ApplyBonusCount(List<LootItemCondition> conditions, Holder<Enchantment> enchantment) {
        super(conditions);
        this.enchantment = enchantment;
    }

    public static LootItemConditionalFunction.Builder<?> addOreBonusCount(Holder<Enchantment> enchantment) {
        return new Builder(enchantment);
    }

    @Override
    public LootItemFunctionType getType() { return LootItemFunctions.APPLY_BONUS; }

    /** Multiplies the count by 1 + a roll in [0, level] (ore drops with fortune). */
    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        ItemStack tool = context.getParamOrNull(LootContextParams.TOOL);
        int level = tool == null ? 0 : EnchantmentHelper.getItemEnchantmentLevel(enchantment, tool);
        if (level > 0) {
            int bonus = Math.max(0, context.getRandom().nextInt(level + 2) - 1);
            stack.setCount(stack.getCount() * (bonus + 1));
        }
        return stack;
    }

    public static class Builder extends LootItemConditionalFunction.Builder<Builder> {
        private final Holder<Enchantment> enchantment;

        Builder(Holder<Enchantment> enchantment) { this.enchantment = enchantment; }

        @Override
        public LootItemFunction build() { return new ApplyBonusCount(conditions, enchantment); }
    }
}
