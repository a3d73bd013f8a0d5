package com.example.newwind.block;

import com.example.newwind.registry.ModItems;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

/**
 * Flower crop: grows like wheat (eight ages on farmland) from flower seeds. Broken, it
 * gives its seed back, and when ripe also a flower picked from
 * {@link FlowerType#PLACEMENT_POOL} (a tulip picks one of {@link FlowerType#TULIP_VARIANTS}).
 */
public class FlowerCropBlock extends CropBlock {
    public static final MapCodec<FlowerCropBlock> CODEC = simpleCodec(FlowerCropBlock::new);

    public FlowerCropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<FlowerCropBlock> codec() {
        return CODEC;
    }

    @Override
    protected ItemLike getBaseSeedId() {
        // Serves as the planting item and as the seed that every drop below includes.
        return ModItems.FLOWER_SEEDS.get();
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        List<ItemStack> drops = new ArrayList<>(2);
        drops.add(new ItemStack(getBaseSeedId()));
        if (isMaxAge(state)) {
            drops.add(new ItemStack(randomFlower(params.getLevel().getRandom())));
        }
        return drops;
    }

    /** A random flower of the placement pool; a tulip becomes one of its colour variants. */
    public static Item randomFlower(RandomSource random) {
        // Every pool entry is equally likely. An empty pool makes nextInt throw.
        FlowerType type = FlowerType.PLACEMENT_POOL.get(random.nextInt(FlowerType.PLACEMENT_POOL.size()));
        if (type == FlowerType.TULIP) {
            // TULIP itself is never returned; its share is split evenly among the variants. With 4
            // variants, each gets a quarter of it.
            type = FlowerType.TULIP_VARIANTS.get(random.nextInt(FlowerType.TULIP_VARIANTS.size()));
        }
        return type.getFlowerItem();
    }
}
