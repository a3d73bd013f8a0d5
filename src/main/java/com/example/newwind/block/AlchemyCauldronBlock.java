package com.example.newwind.block;

import com.example.newwind.alchemy.AlchemyRecipe;
import com.example.newwind.alchemy.AlchemyRecipeManager;
import com.example.newwind.alchemy.BrewingState;
import com.example.newwind.alchemy.NotebookLogic;
import com.example.newwind.blockentity.AlchemyCauldronBlockEntity;
import com.example.newwind.blockentity.PotionCauldronBlockEntity;
import com.example.newwind.registry.ModBlocks;
import com.example.newwind.registry.ModItems;
import com.example.newwind.util.CauldronUtil;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.AbstractCauldronBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Alchemy cauldron: a full water cauldron holding up to
 * {@link AlchemyCauldronBlockEntity#MAX_INGREDIENTS} alchemy ingredients.
 *
 * <ul>
 *   <li>Using an ingredient on it adds one (a water cauldron turns into this block the
 *       same way, see {@code CauldronSetupEventHandler}).</li>
 *   <li>Sneak-using it with an empty hand takes the last ingredient back; the last one
 *       out turns it back into a water cauldron. Breaking it drops them all.</li>
 *   <li>Using it otherwise starts the brew timer ({@link #BREW_TICKS}); adding or taking
 *       an ingredient cancels a running brew.</li>
 *   <li>When the timer's scheduled tick lands, {@link AlchemyRecipeManager#match} picks the
 *       potion (boiling when a heat source is below): the cauldron becomes a full potion
 *       cauldron of it, or, with no match, the ingredients are lost and plain water stays.
 *       Either way the activator's notebook records the result.</li>
 * </ul>
 */
public class AlchemyCauldronBlock extends AbstractCauldronBlock implements EntityBlock {
    public static final MapCodec<AlchemyCauldronBlock> CODEC = simpleCodec(AlchemyCauldronBlock::new);

    /** Brew duration (10 s = 200 ticks) from activation to the finished potion. */
    public static final int BREW_TICKS = 200;

    /**
     * An empty map of its own. useItemOn below is overridden and never reaches the vanilla
     * cauldron lookup, so no bucket or bottle use applies.
     */
    private static final CauldronInteraction.InteractionMap NO_INTERACTIONS =
            CauldronInteraction.newInteractionMap("newwind_alchemy_cauldron");

    public AlchemyCauldronBlock(BlockBehaviour.Properties properties) {
        super(properties, NO_INTERACTIONS);
    }

    @Override
    protected MapCodec<? extends AbstractCauldronBlock> codec() {
        return CODEC;
    }

    @Override
    public boolean isFull(BlockState state) {
        // Always full, because this block only ever stands in for a full water cauldron.
        return true;
    }

    @Override
    protected double getContentHeight(BlockState state) {
        // Puts the surface at 15/16 of the block, the height of a full vanilla water cauldron.
        return 0.9375;
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        // Pick-block gives a plain cauldron; the ingredients are not part of it.
        return new ItemStack(Items.CAULDRON);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AlchemyCauldronBlockEntity(pos, state);
    }

    /** Whether {@code stack} is an alchemy ingredient of the loaded data. */
    public static boolean isIngredient(ItemStack stack) {
        // An empty stack never counts. The answer follows the loaded recipe data, so it can change
        // when that data reloads.
        return !stack.isEmpty() && AlchemyRecipeManager.INSTANCE.ingredients().containsKey(stack.getItem());
    }

    /** Puts one of {@code stack} into the cauldron (cancelling a running brew) and uses it up. */
    public static void addIngredient(Level level, BlockPos pos, AlchemyCauldronBlockEntity cauldron, ItemStack stack, Player player) {
        // Any change to the contents stops a running brew, so the player has to activate it again.
        if (cauldron.isActivating()) cauldron.cancelActivation();
        cauldron.addIngredient(stack);
        // Creative players keep their stack.
        if (!player.getAbilities().instabuild) stack.shrink(1);
        level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 0.6f, 1.4f);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Other items pass on to useWithoutItem, which activates the brew or takes an ingredient
        // back.
        if (!isIngredient(stack) || !(level.getBlockEntity(pos) instanceof AlchemyCauldronBlockEntity cauldron)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // A full cauldron still consumes the click, so the held ingredient is not used for
        // anything else.
        if (cauldron.isFull()) return ItemInteractionResult.CONSUME;
        // Only the server changes the contents; the client just returns success for the hand
        // swing.
        if (!level.isClientSide) addIngredient(level, pos, cauldron, stack, player);
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof AlchemyCauldronBlockEntity cauldron)) return InteractionResult.PASS;
        if (level.isClientSide) return InteractionResult.SUCCESS;
        if (player.isShiftKeyDown()) {
            if (cauldron.isActivating()) cauldron.cancelActivation();
            CauldronUtil.givePlayerOrDrop(player, level, pos, cauldron.popIngredient());
            // When the last ingredient comes out, the block reverts to a water cauldron and this
            // block entity goes with it.
            if (cauldron.ingredientCount() == 0) {
                level.setBlockAndUpdate(pos, CauldronUtil.waterCauldronRevertState(level, pos));
            }
            level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 0.6f, 1.2f);
        } else if (!cauldron.isActivating() && cauldron.ingredientCount() > 0) {
            cauldron.startActivation(level.getGameTime(), BREW_TICKS, player.getUUID());
            // The start time is stored as well as the tick being scheduled, so tick() can tell a
            // stale tick from the real end.
            level.scheduleTick(pos, this, BREW_TICKS);
            level.playSound(null, pos, SoundEvents.BREWING_STAND_BREW, SoundSource.BLOCKS, 0.8f, 1.0f);
        }
        return InteractionResult.CONSUME;
    }

    // Ends the brew once the activation time is up (a stale earlier tick waits for the rest)
    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // A brew cancelled by adding or taking an ingredient leaves a tick behind; that tick ends
        // here.
        if (!(level.getBlockEntity(pos) instanceof AlchemyCauldronBlockEntity cauldron) || !cauldron.isActivating()) return;
        // Example: started at 1000 with a duration of 200, a tick at 1150 gives 50, so the brew is
        // rescheduled 50 ticks on.
        long remaining = cauldron.activationStartGameTime() + cauldron.activationDuration() - level.getGameTime();
        if (remaining > 0) {
            // Clamped because scheduleTick takes an int delay.
            level.scheduleTick(pos, this, (int) Math.min(remaining, Integer.MAX_VALUE));
            return;
        }
        finishBrew(level, pos, cauldron, random);
    }

    private static void finishBrew(ServerLevel level, BlockPos pos, AlchemyCauldronBlockEntity cauldron, RandomSource random) {
        // Copied before drainAll so the recipe match and the notebook still see what went in.
        List<ItemStack> used = new ArrayList<>(cauldron.getIngredients());
        // Heat is checked when the brew finishes, not when it was started.
        boolean boiling = CauldronUtil.isHeatSource(level.getBlockState(pos.below()));
        Optional<AlchemyRecipe> match = AlchemyRecipeManager.INSTANCE.match(new BrewingState(used, boiling), random);
        // Read before cancelActivation and drainAll change the block entity.
        UUID activator = cauldron.activatorUuid();
        cauldron.cancelActivation();
        cauldron.drainAll(); // the brew uses the ingredients up

        if (match.isPresent()) {
            AlchemyRecipe recipe = match.get();
            // Replacing the block calls onRemove, which finds the ingredients already drained and
            // drops nothing.
            level.setBlockAndUpdate(pos, ModBlocks.POTION_CAULDRON.get().defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, LayeredCauldronBlock.MAX_FILL_LEVEL));
            // The check covers a block at pos that is not a potion cauldron entity; the potion
            // then gets no contents.
            if (level.getBlockEntity(pos) instanceof PotionCauldronBlockEntity potion) {
                potion.setContents(new PotionContents(recipe.result()));
                potion.setSplash(recipe.splash());
            }
            level.playSound(null, pos, SoundEvents.BREWING_STAND_BREW, SoundSource.BLOCKS, 1.0f, 1.2f);
        } else {
            level.setBlockAndUpdate(pos, CauldronUtil.waterCauldronRevertState(level, pos));
            level.playSound(null, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.8f, 1.0f);
        }

        // If the activator is offline or unknown, the brew still completes but nothing is
        // recorded.
        Player player = activator == null ? null : level.getPlayerByUUID(activator);
        if (player == null) return;
        ItemStack notebook = findNotebook(player);
        if (notebook.isEmpty()) return;
        // A failed brew is recorded with a null recipe.
        NotebookLogic.recordBrewResult(notebook, match.orElse(null), used, random);
        NotebookLogic.tryAwardComplete(notebook, player);
    }

    /** The first Alchemist's Notebook in the player's inventory (hands included), or empty. */
    private static ItemStack findNotebook(Player player) {
        Inventory inventory = player.getInventory();
        // Walks every slot index: main inventory, armour and offhand. The first notebook found
        // wins.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.is(ModItems.ALCHEMISTS_NOTEBOOK.get())) return stack;
        }
        return ItemStack.EMPTY;
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Drops only when the block changes type; a state change of this same block keeps the
        // ingredients.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof AlchemyCauldronBlockEntity cauldron) {
            for (ItemStack stack : cauldron.drainAll()) {
                Block.popResource(level, pos, stack);
            }
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
