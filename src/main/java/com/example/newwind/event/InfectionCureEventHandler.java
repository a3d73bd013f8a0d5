/*
 * Cures infection growth near where a splash potion with an instant health effect lands, on the
 * server only. The handler finds a center block and visits every block position within two blocks
 * of it. tryCureAt matches each position against the infection block types and skips protected
 * ones. It then either restores an infection block through cureInfectionBlock or clears other
 * growth through replaceWithAirOrWater. Both paths emit the same level event at the cured
 * position.
 */
package com.example.newwind.event;

import com.example.newwind.block.InfectionBlock;
import com.example.newwind.block.InfectionBrambleBlock;
import com.example.newwind.block.InfectionBrambleFlowerBlock;
import com.example.newwind.block.InfectionBrambleSproutBlock;
import com.example.newwind.block.InfectionGrassBlock;
import com.example.newwind.block.InfectionHangingVineBlock;
import com.example.newwind.block.InfectionHangingVinePlantBlock;
import com.example.newwind.block.InfectionSporesBlock;
import com.example.newwind.block.InfectionVineBlock;
import com.example.newwind.block.ShortInfectionGrassBlock;
import com.example.newwind.blockentity.InfectionBlockEntity;
import com.example.newwind.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

@EventBusSubscriber(modid = "newwind")
public class InfectionCureEventHandler {

    @SubscribeEvent
    public static void onHealingPotionImpact(ProjectileImpactEvent event) {
        // Block changes are made only on the server, so the client copy of the impact is ignored.
        if (event.getEntity().level().isClientSide) return;
        if (!(event.getProjectile() instanceof ThrownPotion potionEntity)) return;

        // Check if the potion contains Instant Health effect
        PotionContents contents = potionEntity.getItem().getOrDefault(
                DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        // Scans every effect in the potion; one HEAL effect is enough. An item with no potion data
        // falls back to PotionContents.EMPTY, which has no effects, so the handler returns.
        boolean hasHealing = false;
        for (MobEffectInstance effect : contents.getAllEffects()) {
            if (effect.getEffect() == MobEffects.HEAL) {
                hasHealing = true;
                break;
            }
        }
        if (!hasHealing) return;

        // The cast cannot fail because client-side levels returned earlier.
        ServerLevel level = (ServerLevel) potionEntity.level();

        BlockPos center = potionEntity.blockPosition();
        // On a block hit, the struck block is the center. For any other hit, such as an entity,
        // the potion's own block position is used.
        if (event.getRayTraceResult().getType() == HitResult.Type.BLOCK) {
            center = ((BlockHitResult) event.getRayTraceResult()).getBlockPos();
        }

        // The stream reuses one mutable position, so each one is copied with immutable() before it
        // is passed on.
        AABB searchBox = new AABB(center).inflate(2.0);
        BlockPos.betweenClosedStream(searchBox)
                .forEach(pos -> tryCureAt(level, pos.immutable()));
    }

    /**
     * Only the first matching block type acts, and each branch returns after it. Most types are
     * skipped when PERSISTENT is true. The two hanging-vine types use the opposite rule and are
     * cured only when NATURAL is true. INFECTION_GRASS_PLANT has no guard and uses the vanilla
     * WATERLOGGED property.
     */
    private static void tryCureAt(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return;

        if (state.is(ModBlocks.INFECTION_BLOCK.get())) {
            if (state.getValue(InfectionBlock.PERSISTENT)) return;
            cureInfectionBlock(level, pos);
            return;
        }

        if (state.is(ModBlocks.INFECTION_VINE.get())) {
            if (state.getValue(InfectionVineBlock.PERSISTENT)) return;
            replaceWithAirOrWater(level, pos, state, InfectionVineBlock.WATERLOGGED);
            return;
        }

        if (state.is(ModBlocks.INFECTION_SPORES.get())) {
            if (state.getValue(InfectionSporesBlock.PERSISTENT)) return;
            replaceWithAirOrWater(level, pos, state, InfectionSporesBlock.WATERLOGGED);
            return;
        }

        if (state.is(ModBlocks.INFECTION_GRASS.get())) {
            if (state.getValue(InfectionGrassBlock.PERSISTENT)) return;
            replaceWithAirOrWater(level, pos, state, InfectionGrassBlock.WATERLOGGED);
            return;
        }

        if (state.is(ModBlocks.INFECTION_GRASS_PLANT.get())) {
            replaceWithAirOrWater(level, pos, state, BlockStateProperties.WATERLOGGED);
            return;
        }

        if (state.is(ModBlocks.SHORT_INFECTION_GRASS.get())) {
            if (state.getValue(ShortInfectionGrassBlock.PERSISTENT)) return;
            replaceWithAirOrWater(level, pos, state, ShortInfectionGrassBlock.WATERLOGGED);
            return;
        }

        if (state.is(ModBlocks.INFECTION_HANGING_VINE.get())) {
            if (!state.getValue(InfectionHangingVineBlock.NATURAL)) return;
            replaceWithAirOrWater(level, pos, state, InfectionHangingVineBlock.WATERLOGGED);
            return;
        }

        if (state.is(ModBlocks.INFECTION_HANGING_VINE_PLANT.get())) {
            if (!state.getValue(InfectionHangingVinePlantBlock.NATURAL)) return;
            replaceWithAirOrWater(level, pos, state, InfectionHangingVinePlantBlock.WATERLOGGED);
            return;
        }

        if (state.is(ModBlocks.INFECTION_BRAMBLE.get())) {
            if (state.getValue(InfectionBrambleBlock.PERSISTENT)) return;
            replaceWithAirOrWater(level, pos, state, InfectionBrambleBlock.WATERLOGGED);
            return;
        }

        if (state.is(ModBlocks.INFECTION_BRAMBLE_SPROUT.get())) {
            if (state.getValue(InfectionBrambleSproutBlock.PERSISTENT)) return;
            replaceWithAirOrWater(level, pos, state, InfectionBrambleSproutBlock.WATERLOGGED);
            return;
        }

        if (state.is(ModBlocks.INFECTION_BRAMBLE_FLOWER.get())) {
            if (state.getValue(InfectionBrambleFlowerBlock.PERSISTENT)) return;
            replaceWithAirOrWater(level, pos, state, InfectionBrambleFlowerBlock.WATERLOGGED);
        }
    }

    /**
     * Puts back the block that was infected, together with any plant that stood above it, when a
     * block entity recorded them. Without that data, the block becomes air.
     */
    private static void cureInfectionBlock(ServerLevel level, BlockPos pos) {
        BlockState plantAbove = null;
        if (level.getBlockEntity(pos) instanceof InfectionBlockEntity ibe) {
            // The stored states are read before setBlock, because setBlock replaces this block and
            // its block entity.
            BlockState stored = ibe.getOriginalAboveState();
            if (stored != null && !stored.isAir()) {
                plantAbove = stored;
            }
            level.setBlock(pos, ibe.getOriginalState(), Block.UPDATE_ALL);
        } else {
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
        if (plantAbove != null) {
            BlockPos abovePos = pos.above();
            BlockState current = level.getBlockState(abovePos);
            // The plant is placed only where the space above now holds an infection vine, air or a
            // replaceable block, so solid blocks are never overwritten.
            if (current.is(ModBlocks.INFECTION_VINE.get())
                    || current.isAir() || current.canBeReplaced()) {
                // Two-block plants go through DoublePlantBlock.placeAt, which places both halves.
                // For example, a stored lower half of a tall plant also gets its upper half at the
                // block above abovePos.
                if (plantAbove.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)) {
                    DoublePlantBlock.placeAt(level, plantAbove, abovePos, Block.UPDATE_ALL);
                } else {
                    level.setBlock(abovePos, plantAbove, Block.UPDATE_ALL);
                }
            }
        }
        level.levelEvent(2005, pos, 0);
    }

    private static void replaceWithAirOrWater(ServerLevel level, BlockPos pos,
                                               BlockState state,
                                               BooleanProperty waterlogProp) {
        // getValue throws for a property the state lacks, so the hasProperty check treats such
        // states as not waterlogged. A waterlogged vine becomes a water source block, and a dry
        // vine becomes air.
        boolean waterlogged = state.hasProperty(waterlogProp) && state.getValue(waterlogProp);
        level.setBlock(pos, waterlogged ? Blocks.WATER.defaultBlockState()
                : Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        level.levelEvent(2005, pos, 0);
    }
}
