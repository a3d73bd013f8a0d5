package com.example.newwind.item;

import com.example.newwind.alchemy.NotebookLogic;
import com.example.newwind.registry.ModItems;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Alchemy Notes are single-page field notes. Using them from the main hand
 * while holding an Alchemist's Notebook in the offhand transcribes them into
 * the notebook. Sneaking transcribes the whole stack. Each transcribed note
 * is consumed unless the player is in creative mode.
 *
 * <p>Transcription stops as soon as a note does not update the notebook.
 */
public class AlchemyNotesItem extends Item {

    public AlchemyNotesItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Only main-hand use counts, so the notebook must be in the offhand.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResultHolder.pass(player.getItemInHand(hand));
        ItemStack stack = player.getItemInHand(hand);
        ItemStack offhand = player.getOffhandItem();
        if (!offhand.is(ModItems.ALCHEMISTS_NOTEBOOK.get())) {
            return InteractionResultHolder.pass(stack);
        }

        // The client only acknowledges. Transcription and its random rolls run once, on the
        // server.
        if (level.isClientSide()) {
            return InteractionResultHolder.sidedSuccess(stack, true);
        }

        int count = 1;
        int consumed = 0;
        if (player.isShiftKeyDown()) {
            count = stack.getCount();
        }

        // In creative the stack never shrinks, so count alone bounds the loop. In survival the
        // loop stops early if the stack empties.
        for (int i = 0; i < count; i++) {
            if (stack.isEmpty()) break;
            NotebookLogic.Outcome outcome = NotebookLogic.applyNote(offhand, level.random);
            // The first note that does not update the notebook ends the batch and leaves the
            // remaining notes unspent.
            if (outcome == NotebookLogic.Outcome.UPDATED) {
                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }
                consumed++;
            } else {
                break;
            }
        }

        if (consumed > 0) {
            level.playSound(null, player.blockPosition(), SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 1.0F, 1.2F);
            // Completion is checked once, after the whole batch.
            NotebookLogic.tryAwardComplete(offhand, player);
            return InteractionResultHolder.sidedSuccess(stack, false);
        }

        // A quieter, lower page turn signals that nothing was learned.
        level.playSound(null, player.blockPosition(), SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 0.5F, 0.8F);
        return InteractionResultHolder.fail(stack);
    }

}
