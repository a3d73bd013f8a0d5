/*
 * Runs a cauldron whose block state holds a cooking phase, a beetroot count and a liquid level.
 * Right-clicks move it from RAW (beetroots added or taken out) through MASHED (tool mashing, bowl
 * scooping) to SUGAR, and harvesting empties it into a plain cauldron. The step from MASHED to
 * SUGAR is timed: tryStartBoil schedules a block tick BOIL_TICKS ahead, and tick checks the phase,
 * liquid and heat below again before switching to SUGAR. Sugar yield, whether harvested or dropped
 * when broken, is beetroot count times liquid level. Heat checks, boil particles and returning
 * items are handled by CauldronUtil.
 */
package com.example.newwind.block;

import com.example.newwind.blockentity.BeetrootCauldronBlockEntity;
import com.example.newwind.event.AdvancementEventHandler;
import com.example.newwind.util.CauldronUtil;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.AbstractCauldronBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Beetroot Cauldron — 3-phase cooking mechanic.
 *
 * <ol>
 *   <li>{@link Phase#RAW} — player adds whole beetroots. Right-click with
 *       an axe / hoe / shovel / sword mashes them into {@link Phase#MASHED}.</li>
 *   <li>{@link Phase#MASHED} — right-click with any other item over a heat
 *       source to start a 30-second boil.
 *       Right-click with a bowl to scoop borscht (need ≥4 beets).</li>
 *   <li>{@link Phase#SUGAR} — after boiling, right-click to collect sugar.
 *       Beet×N + liquid×M gives N×M sugar.</li>
 * </ol>
 */
public class BeetrootCauldronBlock extends AbstractCauldronBlock implements EntityBlock {

    /** Cooking phase of the cauldron contents. */
    public enum Phase implements StringRepresentable {
        /**
         * These strings are the stored values of the phase property in block states, so renaming
         * one changes how existing states are read back.
         */
        RAW("raw"),
        MASHED("mashed"),
        SUGAR("sugar");

        private final String name;
        Phase(String name) { this.name = name; }
        @Override public String getSerializedName() { return this.name; }
    }

    /**
     * Drives every branch in useItemOn, useWithoutItem, tick, getDrops and animateTick.
     */
    public static final EnumProperty<Phase> PHASE = EnumProperty.create("phase", Phase.class);
    /** 1..5 — number of beetroots added (visual depth + multiplier for sugar yield). */
    public static final IntegerProperty BEETROOT_COUNT = IntegerProperty.create("beetroot_count", 1, 5);
    /** Liquid level inside the cauldron 1..3 (mirrors {@link net.minecraft.world.level.block.LayeredCauldronBlock}). */
    public static final IntegerProperty LIQUID_LEVEL = IntegerProperty.create("liquid_level", 1, 3);

    public static final MapCodec<BeetrootCauldronBlock> CODEC = simpleCodec(BeetrootCauldronBlock::new);

    /** Duration (30 s = 600 ticks) of the boil before sugar harvest is available. */
    private static final int BOIL_TICKS = 600;
    /** Max stacked beetroots. */
    private static final int MAX_BEETROOTS = 5;
    /** Minimum beet count required for borscht scoop. */
    private static final int MIN_BORSCHT_COUNT = 4;
    /** Max layered fluid level. */
    private static final int LIQUID_LEVEL_MAX = 3;

    /**
     * Handed to the superclass as its interaction table; this class adds no entries, and all item
     * handling happens in the useItemOn and useWithoutItem overrides.
     */
    private static final CauldronInteraction.InteractionMap EMPTY_INTERACTIONS =
            CauldronInteraction.newInteractionMap("newwind_beetroot_cauldron");

    public BeetrootCauldronBlock(Properties properties) {
        super(properties, EMPTY_INTERACTIONS);
        // A fresh cauldron starts RAW with one beetroot and full liquid; BEETROOT_COUNT cannot go
        // below 1, so a state with no beetroots does not exist.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(PHASE, Phase.RAW)
                .setValue(BEETROOT_COUNT, 1)
                .setValue(LIQUID_LEVEL, LIQUID_LEVEL_MAX)
        );
    }

    @Override
    protected MapCodec<? extends AbstractCauldronBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PHASE, BEETROOT_COUNT, LIQUID_LEVEL);
    }

    /** Never reports itself as full. */
    @Override
    public boolean isFull(BlockState state) {
        return false;
    }

    @Override
    protected double getContentHeight(BlockState state) {
        // Fixed content height, independent of the liquid level
        return 0.6;
    }

    // -------------------------------------------------------------------
    // Interaction
    // -------------------------------------------------------------------

    /**
     * Whether the block under {@code pos} counts as a heat source.
     */
    private static boolean isHeatSource(BlockState below) {
        return CauldronUtil.isHeatSource(below);
    }

    /**
     * Kick the boil phase if the cauldron is in MASHED with a heat source present.
     * Shared between the right-click handlers.
     *
     * @return {@code true} if a boil was just started (or already in progress).
     */
    public static boolean tryStartBoil(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof BeetrootCauldronBlock block)) return false;
        if (state.getValue(PHASE) != Phase.MASHED) return false;
        if (state.getValue(LIQUID_LEVEL) <= 0) return false;
        if (!isHeatSource(level.getBlockState(pos.below()))) return false;
        // A boil already pending counts as started, and returning here keeps repeated clicks from
        // restarting the 600-tick timer.
        if (level.getBlockTicks().hasScheduledTick(pos, block)) return true;
        // Only the server schedules the tick and plays the sound, but both sides return true so
        // they report the same outcome.
        if (!level.isClientSide) {
            level.scheduleTick(pos, block, BOIL_TICKS);
            level.playSound(null, pos, SoundEvents.BREWING_STAND_BREW, SoundSource.BLOCKS, 0.7f, 0.9f);
        }
        return true;
    }

    @Override
    protected ItemInteractionResult useItemOn(
            ItemStack stack,
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hit
    ) {
        Phase phase = state.getValue(PHASE);

        if (phase == Phase.RAW) {
            // Add a beetroot
            if (stack.is(Items.BEETROOT)) {
                int count = state.getValue(BEETROOT_COUNT);
                // At five beetroots the click is used up without taking the item, so the beetroot
                // stays in hand; e.g. count 4 goes to 5, and the next click stops here.
                if (count >= MAX_BEETROOTS) {
                    return ItemInteractionResult.CONSUME;
                }
                if (!level.isClientSide) {
                    // Creative players keep the beetroot while the count still rises.
                    if (!player.getAbilities().instabuild) stack.shrink(1);
                    level.setBlockAndUpdate(pos, state.setValue(BEETROOT_COUNT, count + 1));
                    level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 0.7f, 1.2f);
                }
                return ItemInteractionResult.sidedSuccess(level.isClientSide);
            }

            // Mash via axe / hoe / shovel / sword
            if (stack.is(ItemTags.AXES)
                    || stack.is(ItemTags.HOES)
                    || stack.is(ItemTags.SHOVELS)
                    || stack.is(ItemTags.SWORDS)) {
                if (!level.isClientSide) {
                    // Damage the tool a little
                    if (stack.isDamageableItem()) {
                        // The slot is passed to the break callback so the break effect plays for
                        // the hand that held the tool.
                        EquipmentSlot slot = (hand == InteractionHand.MAIN_HAND)
                                ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
                        stack.hurtAndBreak(1, (ServerLevel) level, player,
                                item -> player.onEquippedItemBroken(item, slot));
                    }
                    // RAW → MASHED
                    BlockState mashed = state
                            .setValue(PHASE, Phase.MASHED)
                            .setValue(LIQUID_LEVEL, LIQUID_LEVEL_MAX);
                    // Mashing resets the liquid to 3, which gives three bowl scoops or the full
                    // sugar multiplier later.
                    level.setBlockAndUpdate(pos, mashed);
                    level.playSound(null, pos, SoundEvents.SLIME_BLOCK_HIT, SoundSource.BLOCKS, 1f, 0.7f);
                }
                return ItemInteractionResult.sidedSuccess(level.isClientSide);
            }

            // Empty hand → PASS to defaults
            if (stack.isEmpty()) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
        }

        if (phase == Phase.MASHED) {
            // Scoop borscht with bowl (need ≥4 beets)
            if (stack.is(Items.BOWL)
                    && state.getValue(BEETROOT_COUNT) >= MIN_BORSCHT_COUNT
                    && state.getValue(LIQUID_LEVEL) > 0) {
                // A bowl with fewer than four beetroots fails the test above, falls through to the
                // final PASS_TO_DEFAULT, and useWithoutItem then returns PASS for MASHED.
                if (!level.isClientSide) {
                    if (!player.getAbilities().instabuild) stack.shrink(1);
                    ItemStack soup = new ItemStack(Items.BEETROOT_SOUP);
                    if (!player.addItem(soup)) player.drop(soup, false);
                    // Each scoop takes one level; e.g. liquid 3 gives three soups, and the third
                    // turns the block into an empty vanilla cauldron, dropping the beetroot count
                    // with it.
                    int newLevel = state.getValue(LIQUID_LEVEL) - 1;
                    if (newLevel <= 0) {
                        level.setBlockAndUpdate(pos, Blocks.CAULDRON.defaultBlockState());
                    } else {
                        level.setBlockAndUpdate(pos, state.setValue(LIQUID_LEVEL, newLevel));
                    }
                    level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 0.8f, 1.0f);
                }
                return ItemInteractionResult.sidedSuccess(level.isClientSide);
            }

            // Any other item → try to start the boil timer
            if (!stack.isEmpty() && !stack.is(Items.BOWL)) {
                // The click counts as handled whether or not a boil started, e.g. when there is no
                // heat below.
                tryStartBoil(level, pos);
                return ItemInteractionResult.sidedSuccess(level.isClientSide);
            }
        }

        // Any held item, the empty hand included, harvests in SUGAR.
        if (phase == Phase.SUGAR) {
            // Harvest sugar
            if (!level.isClientSide) {
                collectSugar(state, level, pos, player);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }

        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /** Empty-hand right-click → harvest sugar (in SUGAR phase) or take beetroots back out (RAW). */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        Phase phase = state.getValue(PHASE);
        if (phase == Phase.SUGAR) {
            if (!level.isClientSide) collectSugar(state, level, pos, player);
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        if (phase == Phase.RAW) {
            // Return one beetroot (all when sneaking) to the player; revert to a water cauldron once empty
            if (!level.isClientSide) {
                int count = state.getValue(BEETROOT_COUNT);
                // Sneaking takes everything out; e.g. with 3 beetroots a sneak-click returns 3 and
                // reverts the block, while a plain click returns 1 and leaves 2.
                int toRemove = player.isShiftKeyDown() ? count : 1;
                CauldronUtil.givePlayerOrDrop(player, level, pos, new ItemStack(Items.BEETROOT, toRemove));
                int remaining = count - toRemove;
                if (remaining <= 0) {
                    // The block goes back to the water cauldron state from CauldronUtil, not to an
                    // empty cauldron.
                    level.setBlockAndUpdate(pos, CauldronUtil.waterCauldronRevertState(level, pos));
                } else {
                    level.setBlockAndUpdate(pos, state.setValue(BEETROOT_COUNT, remaining));
                }
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 0.7f, 1.0f);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        // MASHED → fallback
        return InteractionResult.PASS;
    }

    /**
     * Runs on the server only, as both callers check isClientSide first, and ends by replacing the
     * block with an empty vanilla cauldron, so sugar can be collected once per boil.
     */
    private void collectSugar(BlockState state, Level level, BlockPos pos, Player player) {
        int count = state.getValue(BEETROOT_COUNT);
        int liquid = state.getValue(LIQUID_LEVEL);
        // Yield ranges from 1 to 15; e.g. 4 beetroots at liquid 3 give 12 sugar.
        int sugar = count * liquid;
        ItemStack sugarStack = new ItemStack(Items.SUGAR, sugar);
        // If the inventory cannot take the stack, the player drops it.
        if (!player.addItem(sugarStack)) {
            player.drop(sugarStack, false);
        }
        level.playSound(null, pos, SoundEvents.SAND_PLACE, SoundSource.BLOCKS, 0.8f, 1.2f);
        // The advancement needs a ServerPlayer; any other Player gets the sugar without it.
        if (player instanceof ServerPlayer sp) {
            AdvancementEventHandler.grantAdvancement(sp, "story/alternative_sugar_factory");
        }
        level.setBlockAndUpdate(pos, Blocks.CAULDRON.defaultBlockState());
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The scheduled tick checks every condition again; if the heat was removed during the
        // boil, it returns without scheduling another tick, so a new right-click is needed to
        // restart the boil.
        if (state.getValue(PHASE) != Phase.MASHED) return;
        if (state.getValue(LIQUID_LEVEL) <= 0) return;
        if (!isHeatSource(level.getBlockState(pos.below()))) return;
        level.setBlockAndUpdate(pos, state.setValue(PHASE, Phase.SUGAR));
        level.playSound(null, pos, SoundEvents.LAVA_EXTINGUISH, SoundSource.BLOCKS, 0.6f, 1.4f);
        // Eight cloud particles are spread 0.18 horizontally around a point near the top centre of
        // the block.
        level.sendParticles(ParticleTypes.CLOUD,
                pos.getX() + 0.5, pos.getY() + 0.9, pos.getZ() + 0.5,
                8, 0.18, 0.0, 0.18, 0.04);
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        // Breaking always yields the cauldron item, plus the beetroots in RAW or the uncollected
        // sugar in SUGAR; anything in a MASHED cauldron is not dropped.
        List<ItemStack> drops = new ArrayList<>(2);
        drops.add(new ItemStack(Items.CAULDRON));
        Phase phase = state.getValue(PHASE);
        if (phase == Phase.RAW) {
            int count = state.getValue(BEETROOT_COUNT);
            if (count > 0) drops.add(new ItemStack(Items.BEETROOT, count));
        } else if (phase == Phase.SUGAR) {
            // Uses the same count-times-liquid formula as collectSugar, so breaking the block
            // yields as much sugar as harvesting it.
            int sugarYield = state.getValue(BEETROOT_COUNT) * state.getValue(LIQUID_LEVEL);
            if (sugarYield > 0) drops.add(new ItemStack(Items.SUGAR, sugarYield));
        }
        return drops;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BeetrootCauldronBlockEntity(pos, state);
    }

    /** Particles + boil bubbles — only while heated and not yet cooked into sugar. */
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (state.getValue(PHASE) == Phase.SUGAR) return;
        // Passes a fixed surface height of 0.94 whatever the liquid level; CauldronUtil decides
        // whether heat is present.
        CauldronUtil.animateBoilingIfHeated(level, pos, random, 0.94);
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        // Pick-block gives a plain cauldron, the same item that getDrops always includes.
        return new ItemStack(Items.CAULDRON);
    }
}
