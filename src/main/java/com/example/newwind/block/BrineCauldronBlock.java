package com.example.newwind.block;

import com.example.newwind.registry.ModBlocks;
import com.example.newwind.registry.ModCauldronInteractions;
import com.example.newwind.util.CauldronUtil;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Brine Cauldron. Behaves like a vanilla {@link LayeredCauldronBlock} with
 * brine interactions (no rain-fill). It puts out burning entities, lets
 * entities float inside, and oxidises copper block items dropped into it.
 * Keeping it over fire / lava / a lit campfire evaporates the brine into a
 * {@link ModBlocks#SALT_CAULDRON} deposit.
 */
public class BrineCauldronBlock extends LayeredCauldronBlock {

    /** Duration (30 s = 600 ticks) for the brine to evaporate fully into salt. */
    private static final int EVAPORATE_TICKS = 600;

    public BrineCauldronBlock(BlockBehaviour.Properties properties) {
        // NONE means rain never fills it.
        super(Biome.Precipitation.NONE, ModCauldronInteractions.BRINE, properties);
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        return new ItemStack(Items.CAULDRON);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Client-only ambiance: bubbling particles when on a heat source.
        // (Server-side evaporation is driven by scheduled ticks below.)
        double h = switch (state.getValue(LEVEL)) {
            case 1 -> 0.4375;
            case 2 -> 0.625;
            default -> 0.9375;
        };
        CauldronUtil.animateBoilingIfHeated(level, pos, random, h);
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        int currentLevel = state.getValue(LEVEL);

        // Burning entities are extinguished, costing one brine level.
        if (currentLevel > 0 && entity.isOnFire()) {
            entity.clearFire();
            if (!level.isClientSide) {
                level.playSound(null, pos, SoundEvents.GENERIC_EXTINGUISH_FIRE, SoundSource.BLOCKS, 1.0F, 1.0F);
                LayeredCauldronBlock.lowerFillLevel(state, level, pos);
            }
        }

        // Light upward "float" so items / mobs don't sink below the rim
        if (currentLevel > 0 && entity.getDeltaMovement().y < 0.05) {
            entity.setDeltaMovement(entity.getDeltaMovement().add(0.0, 0.015, 0.0));
        }

        // Copper oxidation: copper BlockItems dropped into the brine advance
        // one weathering stage.
        if (!level.isClientSide && entity instanceof ItemEntity itemEntity) {
            oxidizeCopper(state, level, pos, currentLevel, itemEntity);
        }

        super.entityInside(state, level, pos, entity);
    }

    /**
     * Server-side: convert up to 32 copper BlockItems per brine level in
     * {@code itemEntity}'s stack to the next weathering stage. Each converted
     * item has a 1-in-32 chance to use up a brine level. The result is tagged
     * so that it is not converted again while it lies in the brine.
     */
    private void oxidizeCopper(BlockState state, Level level, BlockPos pos, int currentLevel, ItemEntity itemEntity) {
        // The tag marks stacks this method spawned, so a result lying in the brine is not advanced
        // another stage.
        if (itemEntity.getTags().contains("newwind_brine_oxidized")) return;
        ItemStack stack = itemEntity.getItem();
        if (!(stack.getItem() instanceof BlockItem blockItem)) return;
        Block block = blockItem.getBlock();
        Optional<Block> nextOpt = WeatheringCopper.getNext(block);
        if (nextOpt.isEmpty()) return;
        Block next = nextOpt.get();

        // Cap conversion by remaining brine: 1 brine level converts 32 copper items.
        int toConvert = Math.min(stack.getCount(), currentLevel * 32);
        if (toConvert <= 0) return;
        // Each converted item has a 1-in-32 chance to use up a brine level.
        int levelsConsumed = 0;
        // The expected cost is one level per 32 items, so 64 items cost 2 levels on average. The
        // cap below keeps the result from going negative.
        for (int i = 0; i < toConvert; i++) {
            if (level.random.nextInt(32) == 0) levelsConsumed += 1;
        }
        levelsConsumed = Math.min(levelsConsumed, currentLevel);

        // The source is shrunk or discarded by exactly toConvert before the result spawns, so the
        // total item count is unchanged.
        ItemStack oxidized = new ItemStack(next, toConvert);
        // Preserve components (name tags, custom data) so renames don't break.
        oxidized.applyComponents(stack.getComponents());
        stack.shrink(toConvert);
        if (stack.isEmpty()) {
            itemEntity.discard();
        } else {
            itemEntity.setItem(stack);
        }
        ItemEntity result = new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, oxidized);
        result.addTag("newwind_brine_oxidized");
        level.addFreshEntity(result);
        level.playSound(null, pos, SoundEvents.GENERIC_EXTINGUISH_FIRE, SoundSource.BLOCKS, 0.5F, 1.0F);

        int newLevel = Math.max(0, currentLevel - levelsConsumed);
        // Using up the last level leaves a plain empty cauldron.
        if (newLevel <= 0) {
            level.setBlockAndUpdate(pos, Blocks.CAULDRON.defaultBlockState());
        } else {
            level.setBlockAndUpdate(pos, state.setValue(LEVEL, newLevel));
        }
    }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        // Schedule evaporation the moment the brine cauldron is placed onto a hot block.
        if (!oldState.is(state.getBlock()) && state.getValue(LEVEL) > 0 && isHeated(level, pos)) {
            level.scheduleTick(pos, this, EVAPORATE_TICKS);
        }
        super.onPlace(state, level, pos, oldState, isMoving);
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // If a heat source is added below, schedule evaporation.
        // The scheduled tick re-checks the heat before converting.
        if (direction == Direction.DOWN && state.getValue(LEVEL) > 0 && isHeated(level, pos)) {
            level.scheduleTick(pos, this, EVAPORATE_TICKS);
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    private boolean isHeated(LevelAccessor level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        if (below.is(BlockTags.FIRE)) return true;
        // A campfire only counts while lit. Lava counts both as the block and as any lava fluid
        // state, flowing included.
        if (below.is(BlockTags.CAMPFIRES) && below.getValue(BlockStateProperties.LIT)) return true;
        if (below.is(Blocks.LAVA)) return true;
        return below.getFluidState().is(FluidTags.LAVA);
    }

    @Override
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (state.getValue(LEVEL) <= 0) return;
        // If the heat was removed before the tick, nothing converts and nothing reschedules until
        // a new placement or an update from below.
        if (!isHeated(level, pos)) return;

        // Convert to a SALT_CAULDRON, preserving the current level.
        level.setBlockAndUpdate(pos,
                ModBlocks.SALT_CAULDRON.get().defaultBlockState().setValue(LEVEL, state.getValue(LEVEL)));
        level.playSound(null, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 1.0F, 1.0F);
    }
}
