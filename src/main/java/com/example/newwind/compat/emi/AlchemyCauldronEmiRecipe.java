/*
 * Turns one alchemy cauldron recipe into an EMI display. The constructor fills the inputs
 * (mandatory item first, then additional items), a single potion output and the cauldron catalyst,
 * and builds a stable id from the recipe key. addWidgets then draws slots in that same order, the
 * arrow, the output and the condition text. It reads the output back from the list the constructor
 * set.
 */
package com.example.newwind.compat.emi;

import com.example.newwind.alchemy.AlchemyRecipe;

import dev.emi.emi.api.recipe.BasicEmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;

/**
 * 把一条炼药锅合成（{@link AlchemyRecipe}）折成 EMI 的 {@link BasicEmiRecipe}：
 * 左侧依次列出输入物，中间是填充箭头，右侧是生成的药水，
 * 下方用文本给出水温条件与各轴向的数值要求。
 */
public class AlchemyCauldronEmiRecipe extends BasicEmiRecipe {

    private static final int WIDTH = 140;
    private static final int HEIGHT = 68;
    private static final int SLOT_SIZE = 18;
    /** 输出槽的 x 坐标。 */
    private static final int OUTPUT_X = 112 + 10;
    /** 箭头占用的宽度。 */
    private static final int ARROW_W = 24;

    private final AlchemyRecipe recipe;

    public AlchemyCauldronEmiRecipe(AlchemyRecipe recipe, EmiRecipeCategory category) {
        super(category, buildId(recipe), WIDTH, HEIGHT);
        this.recipe = recipe;

        var in = new ArrayList<EmiIngredient>();
        recipe.mandatoryItem().ifPresent(it -> in.add(EmiStack.of(it)));
        for (var cost : recipe.additionalItems()) {
            in.add(EmiStack.of(cost));
        }
        this.inputs = in;

        // A splash recipe shows a splash potion, otherwise a plain potion; createItemStack puts
        // the recipe's potion onto that item.
        var potionItem = recipe.splash() ? Items.SPLASH_POTION : Items.POTION;
        var potion = PotionContents.createItemStack(potionItem, recipe.result());
        this.outputs = List.of(EmiStack.of(potion));
        this.catalysts = List.of(EmiStack.of(Items.CAULDRON));
    }

    private static ResourceLocation buildId(AlchemyRecipe recipe) {
        var potionId = BuiltInRegistries.POTION.getKey(recipe.result().value());
        // If the potion is not in the registry, getKey gives null and the path starts with
        // unknown; otherwise namespace and path are joined by an underscore.
        var path = new StringBuilder(potionId != null ? potionId.getNamespace() + "_" + potionId.getPath() : "unknown");
        // 同一药水可有多条配方：再写入喷溅、输入物、水温与轴向条件（取自排好序的配方键），使 id 唯一且稳定
        var key = recipe.key();
        if (recipe.splash()) path.append("/splash");
        // Colons become underscores because a resource location path may not contain ':'.
        key.mandatoryItem().ifPresent(item -> path.append("/mandatory_").append(BuiltInRegistries.ITEM.getKey(item).toString().replace(':', '_')));
        key.additionalItems().forEach(item -> path.append("/").append(BuiltInRegistries.ITEM.getKey(item).toString().replace(':', '_')));
        key.requiresBoiling().ifPresent(boiling -> path.append(boiling ? "/boiling" : "/not_boiling"));
        // Each constraint adds its axis id, the type's serialized name and the value, separated by
        // underscores.
        key.constraints().forEach(c -> path.append("/").append(c.axis().id().toString().replace(':', '_'))
                .append("_").append(c.type().getSerializedName()).append("_").append(c.value()));
        // For example, a splash healing recipe that must boil, with no items or constraints,
        // yields newwind:/alchemy_cauldron/minecraft_healing/splash/boiling.
        return ResourceLocation.fromNamespaceAndPath("newwind", "/alchemy_cauldron/" + path);
    }

    @Override
    public void addWidgets(WidgetHolder widgets) {
        // 输入槽
        int slotX = 0;
        if (recipe.mandatoryItem().isPresent()) {
            widgets.addSlot(EmiStack.of(recipe.mandatoryItem().get()), slotX, 0)
                    .appendTooltip(Component.translatable("emi.newwind.alchemy.mandatory").withStyle(ChatFormatting.YELLOW));
            slotX += SLOT_SIZE;
        }
        for (var cost : recipe.additionalItems()) {
            widgets.addSlot(EmiStack.of(cost), slotX, 0)
                    .appendTooltip(Component.translatable("emi.newwind.alchemy.cost").withStyle(ChatFormatting.GRAY));
            slotX += SLOT_SIZE;
        }

        // 箭头默认在 x=96；输入槽较多时右移，与最后一个输入槽至少隔 2 像素。
        int arrowX = 96;
        // Each input takes 18 pixels: with three inputs slotX is 54 and the arrow stays at 96;
        // with six inputs slotX is 108 and the arrow moves to 110.
        if (arrowX < slotX + 2) {
            arrowX = slotX + 2;
        }
        // The arrow fills over 400 milliseconds.
        widgets.addFillingArrow(arrowX, 1, 400);

        // 输出槽固定在 OUTPUT_X。
        widgets.addSlot(this.outputs.get(0), OUTPUT_X, 0)
                .recipeContext(this);

        // 说明文本：沸腾条件 + 轴向数值
        int textY = SLOT_SIZE + 4;
        // Text starts 4 pixels below the slot row, at y 22, and each line adds 10, so the water
        // line is at 22 and constraint lines follow at 32, 42 and so on.
        widgets.addText(boilingLabel(), 0, textY, 0xFFFFFF, false);
        textY += 10;
        if (recipe.constraints().isEmpty()) {
            widgets.addText(Component.translatable("emi.newwind.alchemy.axes.none"), 0, textY, 0xFFFFFF, false);
        } else {
            for (var c : recipe.constraints()) {
                // Non-negative values get a plus sign, so zero shows as +0, while negatives keep
                // their own minus.
                var sign = c.value() >= 0 ? "+" : "";
                var axisName = capitalize(c.axis().id().getPath());
                widgets.addText(Component.literal(axisName + ": " + sign + c.value()), 0, textY, 0xFFFFFF, false);
                textY += 10;
            }
        }
    }

    private static String capitalize(String s) {
        // Null or empty strings come back unchanged; otherwise only the first character is
        // upper-cased, so "heat" becomes "Heat".
        if (s == null || s.isEmpty()) return s;
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private Component boilingLabel() {
        var requiresBoiling = recipe.requiresBoiling();
        // An empty Optional means any water temperature is accepted; true asks for boiling water
        // and false for cold water.
        if (requiresBoiling.isEmpty()) {
            return Component.translatable("emi.newwind.alchemy.water.any").withStyle(ChatFormatting.GRAY);
        }
        if (requiresBoiling.get()) {
            return Component.translatable("emi.newwind.alchemy.water.boiling").withStyle(ChatFormatting.RED);
        }
        return Component.translatable("emi.newwind.alchemy.water.cold").withStyle(ChatFormatting.AQUA);
    }
}
