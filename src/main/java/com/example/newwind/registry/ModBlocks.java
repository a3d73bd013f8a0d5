/*
 * Declares every block of the newwind namespace through one deferred block register: plain blocks
 * built from property lists, plant blocks built from the shared ModBlockProperties helpers, and
 * cauldron variants that copy the settings of vanilla cauldrons. Blocks are created only when the
 * register fires. Light levels come from lambdas over the block state. For the aromatic candle,
 * four lit candles give 12, and the light is 0 when the candles are unlit or the state lacks the
 * LIT property.
 */
package com.example.newwind.registry;

import com.example.newwind.block.ActiveIncubatorBlock;
import com.example.newwind.block.AlchemyCauldronBlock;
import com.example.newwind.block.AromaticCandleBlock;
import com.example.newwind.block.BeetrootCauldronBlock;
import com.example.newwind.block.BoilingWaterCauldronBlock;
import com.example.newwind.block.BrineCauldronBlock;
import com.example.newwind.block.BrineLiquidBlock;
import com.example.newwind.block.DormantIncubatorBlock;
import com.example.newwind.block.FlowerCropBlock;
import com.example.newwind.block.FossilSaltBlock;
import com.example.newwind.block.InfectionBlock;
import com.example.newwind.block.InfectionBrambleBlock;
import com.example.newwind.block.InfectionBrambleFlowerBlock;
import com.example.newwind.block.InfectionBrambleSproutBlock;
import com.example.newwind.block.InfectionGrassBlock;
import com.example.newwind.block.InfectionGrassPlantBlock;
import com.example.newwind.block.InfectionHangingVineBlock;
import com.example.newwind.block.InfectionHangingVinePlantBlock;
import com.example.newwind.block.InfectionSporesBlock;
import com.example.newwind.block.InfectionVineBlock;
import com.example.newwind.block.PotionCauldronBlock;
import com.example.newwind.block.RedSaltBlock;
import com.example.newwind.block.SaltCauldronBlock;
import com.example.newwind.block.SaltDustBlock;
import com.example.newwind.block.ShortInfectionGrassBlock;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    /**
     * Must be attached to the mod event bus; every DeferredBlock below resolves only after that
     * registration.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("newwind");
    /**
     * registerSimpleBlock wraps the properties in a plain Block; strength sets hardness 3 and
     * blast resistance 3, and the block drops items only when mined with the proper tool.
     */
    public static final DeferredBlock<Block> SILVER_ORE = BLOCKS.registerSimpleBlock("silver_ore",
            BlockBehaviour.Properties.of().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(3.0f, 3.0f).sound(SoundType.STONE));

    /**
     * Hardness rises to 4.5 while blast resistance stays at 3, so this ore takes longer to mine
     * than the stone variant.
     */
    public static final DeferredBlock<Block> DEEPSLATE_SILVER_ORE = BLOCKS.registerSimpleBlock("deepslate_silver_ore",
            BlockBehaviour.Properties.of().mapColor(MapColor.DEEPSLATE).requiresCorrectToolForDrops().strength(4.5f, 3.0f).sound(SoundType.DEEPSLATE));

    // Lit candles give 3 light per candle
    public static final DeferredBlock<AromaticCandleBlock> AROMATIC_CANDLE = BLOCKS.register("aromatic_candle",
            () -> new AromaticCandleBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_ORANGE).noCollission().replaceable().strength(0.1f).sound(SoundType.CANDLE)
                    .lightLevel(state -> state.hasProperty(BlockStateProperties.LIT) && state.getValue(BlockStateProperties.LIT)
                            ? (state.hasProperty(BlockStateProperties.CANDLES) ? 3 * state.getValue(BlockStateProperties.CANDLES) : 3)
                            : 0)
                    .noOcclusion().pushReaction(PushReaction.DESTROY).randomTicks()));
    /**
     * Storage block with hardness 5 and blast resistance 6; it also needs the correct tool to
     * drop.
     */
    public static final DeferredBlock<Block> SILVER_BLOCK = BLOCKS.registerSimpleBlock("silver_block",
            BlockBehaviour.Properties.of().mapColor(MapColor.METAL).requiresCorrectToolForDrops().strength(5.0f, 6.0f).sound(SoundType.METAL));

    /**
     * A vanilla FlowerBlock carrying poison with a 12-second duration as its stew effect; the XZ
     * offset shifts each flower sideways by an amount based on its position.
     */
    public static final DeferredBlock<Block> DEAD_MANS_EYE = BLOCKS.register("dead_mans_eye",
            () -> new FlowerBlock(MobEffects.POISON, 12.0f, BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_RED)
                    .noCollission().replaceable().instabreak().sound(SoundType.GRASS).offsetType(BlockBehaviour.OffsetType.XZ)));

    /**
     * Random ticks give the block class periodic random updates; pistons destroy the block instead
     * of moving it.
     */
    public static final DeferredBlock<DormantIncubatorBlock> DORMANT_INCUBATOR = BLOCKS.register("dormant_incubator",
            () -> new DormantIncubatorBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GRAY).strength(0.3f).sound(SoundType.SHROOMLIGHT)
                    .noOcclusion().pushReaction(PushReaction.DESTROY).randomTicks()));

    /**
     * Same settings as the dormant incubator plus a constant light level of 1 and a purple map
     * colour; ModBlockEntities attaches the active incubator block entity to it.
     */
    public static final DeferredBlock<ActiveIncubatorBlock> ACTIVE_INCUBATOR = BLOCKS.register("active_incubator",
            () -> new ActiveIncubatorBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_PURPLE).strength(0.3f).sound(SoundType.SHROOMLIGHT)
                    .lightLevel(state -> 1).noOcclusion().pushReaction(PushReaction.DESTROY).randomTicks()));
    /**
     * Solid, randomly ticking block, and the only block given the infection block entity type in
     * ModBlockEntities.
     */
    public static final DeferredBlock<InfectionBlock> INFECTION_BLOCK = BLOCKS.register("infection_block",
            () -> new InfectionBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GREEN).strength(0.2f).sound(SoundType.WART_BLOCK).randomTicks()));
    /**
     * Unlike the solid infection block, the vine has no collision and can be replaced by placing
     * another block into it.
     */
    public static final DeferredBlock<InfectionVineBlock> INFECTION_VINE = BLOCKS.register("infection_vine",
            () -> new InfectionVineBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GREEN).strength(0.2f).sound(SoundType.WART_BLOCK)
                    .noOcclusion().noCollission().replaceable().pushReaction(PushReaction.DESTROY).randomTicks()));

    /**
     * Shared plant settings plus replaceable and a constant light level of 3.
     */
    public static final DeferredBlock<InfectionSporesBlock> INFECTION_SPORES = BLOCKS.register("infection_spores",
            () -> new InfectionSporesBlock(ModBlockProperties.delicatePlant(MapColor.COLOR_PURPLE, SoundType.SPORE_BLOSSOM).replaceable().lightLevel(state -> 3)));

    /**
     * The hanging vine and its plant segment have identical settings; only their block classes
     * differ.
     */
    public static final DeferredBlock<InfectionHangingVineBlock> INFECTION_HANGING_VINE = BLOCKS.register("infection_hanging_vine",
            () -> new InfectionHangingVineBlock(ModBlockProperties.delicatePlant(MapColor.COLOR_PURPLE, SoundType.WEEPING_VINES)));

    public static final DeferredBlock<InfectionHangingVinePlantBlock> INFECTION_HANGING_VINE_PLANT = BLOCKS.register("infection_hanging_vine_plant",
            () -> new InfectionHangingVinePlantBlock(ModBlockProperties.delicatePlant(MapColor.COLOR_PURPLE, SoundType.WEEPING_VINES)));

    /**
     * Uses the instant-break plant settings with a wart block sound.
     */
    public static final DeferredBlock<InfectionBrambleSproutBlock> INFECTION_BRAMBLE_SPROUT = BLOCKS.register("infection_bramble_sprout",
            () -> new InfectionBrambleSproutBlock(ModBlockProperties.delicatePlant(MapColor.COLOR_PURPLE, SoundType.WART_BLOCK)));

    /**
     * All three grass variants add replaceable, so placing a block into their space replaces them.
     */
    public static final DeferredBlock<InfectionGrassBlock> INFECTION_GRASS = BLOCKS.register("infection_grass",
            () -> new InfectionGrassBlock(ModBlockProperties.delicatePlant(MapColor.COLOR_PURPLE, SoundType.GRASS).replaceable()));

    public static final DeferredBlock<InfectionGrassPlantBlock> INFECTION_GRASS_PLANT = BLOCKS.register("infection_grass_plant",
            () -> new InfectionGrassPlantBlock(ModBlockProperties.delicatePlant(MapColor.COLOR_PURPLE, SoundType.GRASS).replaceable()));

    public static final DeferredBlock<ShortInfectionGrassBlock> SHORT_INFECTION_GRASS = BLOCKS.register("short_infection_grass",
            () -> new ShortInfectionGrassBlock(ModBlockProperties.delicatePlant(MapColor.COLOR_PURPLE, SoundType.GRASS).replaceable()));

    /**
     * Uses the strength overload, so at 0.2 the bramble takes a short time to break instead of
     * breaking instantly.
     */
    public static final DeferredBlock<InfectionBrambleBlock> INFECTION_BRAMBLE = BLOCKS.register("infection_bramble",
            () -> new InfectionBrambleBlock(ModBlockProperties.delicatePlant(MapColor.COLOR_PURPLE, SoundType.SWEET_BERRY_BUSH, 0.2F)));

    public static final DeferredBlock<InfectionBrambleFlowerBlock> INFECTION_BRAMBLE_FLOWER = BLOCKS.register("infection_bramble_flower",
            () -> new InfectionBrambleFlowerBlock(ModBlockProperties.delicatePlant(MapColor.COLOR_PURPLE, SoundType.CROP)));

    /**
     * Declared as DeferredBlock<Block>, so callers see only Block, and methods of the subclass
     * need a cast.
     */
    public static final DeferredBlock<Block> FOSSIL_SALT_BLOCK = BLOCKS.register("fossil_salt_block",
            () -> new FossilSaltBlock(BlockBehaviour.Properties.of().mapColor(MapColor.SAND).strength(0.5f).sound(SoundType.SAND)));

    public static final DeferredBlock<Block> RED_SALT_BLOCK = BLOCKS.register("red_salt_block",
            () -> new RedSaltBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_RED).strength(0.5f).sound(SoundType.SAND)));

    /**
     * Plain block that gives the maximum light level of 15 in every state.
     */
    public static final DeferredBlock<Block> SALT_LAMP = BLOCKS.register("salt_lamp",
            () -> new Block(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_RED).strength(0.3f).sound(SoundType.GLASS)
                    .lightLevel(state -> 15)));

    /**
     * ofFullCopy takes every setting of the vanilla water cauldron, including its hardness and
     * sound.
     */
    public static final DeferredBlock<Block> BRINE_CAULDRON = BLOCKS.register("brine_cauldron",
            () -> new BrineCauldronBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.WATER_CAULDRON)));
    public static final DeferredBlock<Block> SALT_CAULDRON = BLOCKS.register("salt_cauldron",
        () -> new SaltCauldronBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.WATER_CAULDRON)));

    /**
     * Liquid block for the brine source fluid; a strength of 100 matches vanilla water, and
     * noLootTable means breaking it drops nothing.
     */
    public static final DeferredBlock<LiquidBlock> BRINE_BLOCK = BLOCKS.register("brine",
            () -> new BrineLiquidBlock(ModFluids.SOURCE_BRINE.get(),
                    BlockBehaviour.Properties.of().mapColor(MapColor.WATER).noCollission().replaceable()
                            .strength(100.0f).noLootTable()));

    /**
     * No occlusion, replaceable and instantly broken; since noCollission is not set, it keeps
     * collision, unlike the plant blocks.
     */
    public static final DeferredBlock<Block> SALT_DUST = BLOCKS.register("salt_dust",
            () -> new SaltDustBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.SNOW)
                    .noOcclusion()
                    .replaceable()
                    .instabreak()
                    .randomTicks()
                    .sound(SoundType.SAND)
                    .pushReaction(PushReaction.DESTROY)));

    /**
     * Same hardness, blast resistance and tool requirement as the silver block, with the raw iron
     * map colour.
     */
    public static final DeferredBlock<Block> RAW_SILVER_BLOCK = BLOCKS.registerSimpleBlock("raw_silver_block",
            BlockBehaviour.Properties.of().mapColor(MapColor.RAW_IRON).requiresCorrectToolForDrops().strength(5.0f, 6.0f).sound(SoundType.METAL));

    /**
     * Copies the empty vanilla cauldron instead of the water cauldron that the other cauldron
     * variants copy.
     */
    public static final DeferredBlock<BeetrootCauldronBlock> BEETROOT_CAULDRON = BLOCKS.register("beetroot_cauldron",
            () -> new BeetrootCauldronBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CAULDRON)));

    public static final DeferredBlock<BoilingWaterCauldronBlock> BOILING_WATER_CAULDRON = BLOCKS.register("boiling_water_cauldron",
            () -> new BoilingWaterCauldronBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.WATER_CAULDRON)));

    /**
     * The potion and alchemy cauldrons also get block entity types in ModBlockEntities.
     */
    public static final DeferredBlock<PotionCauldronBlock> POTION_CAULDRON = BLOCKS.register("potion_cauldron",
            () -> new PotionCauldronBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.WATER_CAULDRON)));

    public static final DeferredBlock<AlchemyCauldronBlock> ALCHEMY_CAULDRON = BLOCKS.register("alchemy_cauldron",
            () -> new AlchemyCauldronBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.WATER_CAULDRON)));

    /**
     * Copies the wheat settings, then adds noOcclusion and forces no random offset, so the crop
     * sits centred in its block.
     */
    public static final DeferredBlock<FlowerCropBlock> FLOWER_CROP = BLOCKS.register("flower_crop",
            () -> new FlowerCropBlock(BlockBehaviour.Properties
                    .ofFullCopy(Blocks.WHEAT)
                    .noOcclusion()
                    .offsetType(BlockBehaviour.OffsetType.NONE)));
}
