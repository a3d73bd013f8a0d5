/*
 * A layered cauldron holding a potion liquid, whose contents sit in a PotionCauldronBlockEntity
 * created for each block. Precipitation.NONE means rain or snow never fills it, and item use
 * follows ModCauldronInteractions.POTION. On the client, animateTick reads the entity to emit
 * particles tinted with the potion colour at the liquid's surface; splash potions emit extra
 * particles.
 */
package com.example.newwind.block;

import com.example.newwind.blockentity.PotionCauldronBlockEntity;
import com.example.newwind.registry.ModCauldronInteractions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class PotionCauldronBlock extends LayeredCauldronBlock implements EntityBlock {
    public PotionCauldronBlock(BlockBehaviour.Properties properties) {
        super(Biome.Precipitation.NONE, ModCauldronInteractions.POTION, properties);
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        // Pick-block gives a plain cauldron, since no item holds the potion-filled block.
        return new ItemStack(Items.CAULDRON);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PotionCauldronBlockEntity(pos, state);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Particles appear on about one in eight animation ticks.
        if (random.nextInt(8) != 0) {
            return;
        }
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity instanceof PotionCauldronBlockEntity potionBlockEntity) {
            PotionContents contents = potionBlockEntity.getContents();
            // No particles while the contents are the EMPTY instance.
            if (contents == PotionContents.EMPTY) {
                return;
            }

            // The surface height follows the fill level: 1 gives 0.4375, 2 gives 0.6875, and the
            // default covers level 3 with 0.9375.
            double surfaceY = switch (state.getValue(LEVEL)) {
                case 1 -> 0.4375D;
                case 2 -> 0.6875D;
                default -> 0.9375D;
            };

            // Particles spawn within the middle half of the block, from 0.25 to 0.75 on each
            // horizontal axis, just above the surface.
            double x = pos.getX() + 0.25D + random.nextDouble() * 0.5D;
            double y = pos.getY() + surfaceY + 0.02D;
            double z = pos.getZ() + 0.25D + random.nextDouble() * 0.5D;

            level.addParticle(ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, contents.getColor()), x, y, z, 0.0D, 0.02D, 0.0D);

            if (potionBlockEntity.isSplash()) {
                // Splash contents add two more particles in a narrower 0.3–0.7 area, drifting up
                // to 0.02 sideways and rising faster at 0.05.
                for (int i = 0; i < 2; i++) {
                    double sx = pos.getX() + 0.3D + random.nextDouble() * 0.4D;
                    double sz = pos.getZ() + 0.3D + random.nextDouble() * 0.4D;
                    double vx = (random.nextDouble() - 0.5D) * 0.04D;
                    double vz = (random.nextDouble() - 0.5D) * 0.04D;
                    level.addParticle(ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, contents.getColor()), sx, y, sz, vx, 0.05D, vz);
                }
            }
        }
    }
}
