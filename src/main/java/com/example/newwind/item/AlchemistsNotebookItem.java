/*
 * Using the notebook yields to Alchemy Notes held in the other hand, opens the screen only on the
 * client, and reports success on both sides. The tooltip reads the stored contents through
 * NotebookLogic. It shows either an empty line or three gray counts.
 */
package com.example.newwind.item;

import com.example.newwind.alchemy.NotebookLogic;
import com.example.newwind.client.NotebookScreenOpener;
import com.example.newwind.registry.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * The player-facing notebook. Using it opens the notebook screen on the
 * client, unless Alchemy Notes are held in the other hand.
 *
 * <p>Also shows a tooltip summary of its contents.
 */
public class AlchemistsNotebookItem extends Item {

    public AlchemistsNotebookItem(Properties properties) {
        // Forced to a stack size of 1 whatever properties are passed, so each notebook carries its
        // own contents.
        super(properties.stacksTo(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Despite its name, this is the other hand: the main hand when the notebook is used from
        // the offhand.
        ItemStack offhand = hand == InteractionHand.MAIN_HAND
                ? player.getOffhandItem()
                : player.getMainHandItem();

        // Let the notes in the other hand handle the interaction instead
        if (offhand.is(ModItems.ALCHEMY_NOTES.get())) {
            // Passing leaves the interaction to the notes' own use method.
            return InteractionResultHolder.pass(stack);
        }

        // The screen exists only on the client; the server just returns the sided result.
        if (level.isClientSide()) {
            openOnClient(stack);
        }
        // Gives SUCCESS on the client and CONSUME on the server.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    private static void openOnClient(ItemStack stack) {
        NotebookScreenOpener.open(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag tooltipFlag) {
        NotebookContents contents = NotebookLogic.getContents(stack);
        // True only when all three sets are empty.
        if (contents.isEmpty()) {
            tooltip.add(Component.translatable("item.newwind.alchemists_notebook.tooltip.empty")
                    .withStyle(ChatFormatting.GRAY));
        } else {
            // Each count is the size of one set, passed as the translation argument.
            tooltip.add(Component.translatable(
                            "item.newwind.alchemists_notebook.tooltip.ingredients",
                            contents.knownIngredients().size())
                    .withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.translatable(
                            "item.newwind.alchemists_notebook.tooltip.partial_recipes",
                            contents.partialRecipes().size())
                    .withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.translatable(
                            "item.newwind.alchemists_notebook.tooltip.full_recipes",
                            contents.fullRecipes().size())
                    .withStyle(ChatFormatting.GRAY));
        }
    }
}
