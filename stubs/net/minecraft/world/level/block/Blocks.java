// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names, registered in BuiltInRegistries.BLOCK as minecraft:<name>.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.WeatheringCopper.WeatherState;
import net.minecraft.world.level.block.state.BlockBehaviour.OffsetType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public class Blocks {
    /**
     * A plain Block here; Minecraft's AIR is an AirBlock.
     */
    public static final Block AIR = register("air", new Block(Properties.of().noCollission().noLootTable().air().replaceable()));
    public static final Block STONE = register("stone", new Block(stone(MapColor.STONE, 1.5F)));
    public static final Block DIORITE = register("diorite", new Block(stone(MapColor.QUARTZ, 1.5F)));
    /**
     * A plain Block here, so it has no AXIS state; Minecraft's deepslate is a RotatedPillarBlock.
     */
    public static final Block DEEPSLATE = register("deepslate", new Block(stone(MapColor.DEEPSLATE, 3.0F).sound(SoundType.DEEPSLATE)));
    public static final Block CALCITE = register("calcite", new Block(stone(MapColor.TERRACOTTA_WHITE, 0.75F).sound(SoundType.CALCITE)));
    /**
     * A plain Block here; Minecraft uses GrassBlock, whose random tick spreads grass and turns
     * covered grass back to dirt.
     */
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().mapColor(MapColor.GRASS).randomTicks().strength(0.6F).sound(SoundType.GRASS)));
    public static final Block DIRT = register("dirt", new Block(Properties.of().mapColor(MapColor.DIRT).strength(0.5F).sound(SoundType.GRAVEL)));
    /**
     * A plain Block here; Minecraft uses FarmBlock, which keeps a MOISTURE state and turns back to
     * dirt.
     */
    public static final Block FARMLAND = register("farmland", new Block(Properties.of().mapColor(MapColor.DIRT).randomTicks().strength(0.6F).sound(SoundType.GRAVEL)));
    public static final Block COBBLESTONE = register("cobblestone", new Block(stone(MapColor.STONE, 2.0F)));
    public static final LiquidBlock WATER = register("water", new LiquidBlock(Fluids.WATER, liquid(MapColor.WATER, 0)));
    public static final LiquidBlock LAVA = register("lava", new LiquidBlock(Fluids.LAVA, liquid(MapColor.FIRE, 15).randomTicks()));
    public static final Block IRON_BLOCK = register("iron_block", new Block(metal(MapColor.METAL, 5.0F, 6.0F)));
    public static final Block OBSIDIAN = register("obsidian", new Block(stone(MapColor.COLOR_BLACK, 50.0F).explosionResistance(1200.0F)));
    public static final Block FIRE = register("fire", new FireBlock(Properties.of().mapColor(MapColor.FIRE).replaceable().noCollission().instabreak().lightLevel(s -> 15).sound(SoundType.WOOL).pushReaction(PushReaction.DESTROY)));
    /**
     * A plain Block here; Minecraft uses SoulFireBlock, which only survives on soul-fire base
     * blocks.
     */
    public static final Block SOUL_FIRE = register("soul_fire", new Block(Properties.of().mapColor(MapColor.COLOR_BLACK).replaceable().noCollission().instabreak().lightLevel(s -> 10).sound(SoundType.WOOL).pushReaction(PushReaction.DESTROY)));
    public static final Block SHORT_GRASS = register("short_grass", new TallGrassBlock(plant().replaceable().offsetType(OffsetType.XYZ)));
    public static final Block FERN = register("fern", new TallGrassBlock(plant().replaceable().offsetType(OffsetType.XYZ)));
    public static final Block TALL_GRASS = register("tall_grass", new DoublePlantBlock(plant().replaceable().offsetType(OffsetType.XZ)));
    public static final Block LARGE_FERN = register("large_fern", new DoublePlantBlock(plant().replaceable().offsetType(OffsetType.XZ)));
    public static final Block DANDELION = register("dandelion", new FlowerBlock(MobEffects.SATURATION, 0.35F, flower()));
    public static final Block POPPY = register("poppy", new FlowerBlock(MobEffects.NIGHT_VISION, 5.0F, flower()));
    public static final Block BLUE_ORCHID = register("blue_orchid", new FlowerBlock(MobEffects.SATURATION, 0.35F, flower()));
    public static final Block ALLIUM = register("allium", new FlowerBlock(MobEffects.FIRE_RESISTANCE, 4.0F, flower()));
    public static final Block AZURE_BLUET = register("azure_bluet", new FlowerBlock(MobEffects.BLINDNESS, 8.0F, flower()));
    public static final Block RED_TULIP = register("red_tulip", new FlowerBlock(MobEffects.WEAKNESS, 9.0F, flower()));
    public static final Block ORANGE_TULIP = register("orange_tulip", new FlowerBlock(MobEffects.WEAKNESS, 9.0F, flower()));
    public static final Block WHITE_TULIP = register("white_tulip", new FlowerBlock(MobEffects.WEAKNESS, 9.0F, flower()));
    public static final Block PINK_TULIP = register("pink_tulip", new FlowerBlock(MobEffects.WEAKNESS, 9.0F, flower()));
    public static final Block OXEYE_DAISY = register("oxeye_daisy", new FlowerBlock(MobEffects.REGENERATION, 8.0F, flower()));
    public static final Block CORNFLOWER = register("cornflower", new FlowerBlock(MobEffects.JUMP, 6.0F, flower()));
    public static final Block LILY_OF_THE_VALLEY = register("lily_of_the_valley", new FlowerBlock(MobEffects.POISON, 12.0F, flower()));
    public static final Block WITHER_ROSE = register("wither_rose", new FlowerBlock(MobEffects.WITHER, 8.0F, flower()));
    public static final Block WHEAT = register("wheat", new CropBlock(plant().randomTicks().sound(SoundType.CROP)));
    public static final Block CARVED_PUMPKIN = register("carved_pumpkin", new CarvedPumpkinBlock(Properties.of().mapColor(MapColor.COLOR_ORANGE).strength(1.0F).sound(SoundType.WOOD)));
    public static final Block JACK_O_LANTERN = register("jack_o_lantern", new CarvedPumpkinBlock(Properties.of().mapColor(MapColor.COLOR_ORANGE).strength(1.0F).sound(SoundType.WOOD).lightLevel(s -> 15)));
    public static final Block CAMPFIRE = register("campfire", new CampfireBlock(true, 1, campfire(15)));
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", new CampfireBlock(false, 2, campfire(10)));
    /**
     * A plain Block here; Minecraft uses MagmaBlock, which hurts entities standing on it.
     */
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(stone(MapColor.NETHER, 0.5F).lightLevel(s -> 3)));
    /**
     * A plain Block here; Minecraft uses IceBlock, which melts in bright light and turns to water
     * when broken.
     */
    public static final Block ICE = register("ice", new Block(Properties.of().mapColor(MapColor.ICE).friction(0.98F).randomTicks().strength(0.5F).sound(SoundType.GLASS).noOcclusion()));
    public static final Block GLASS = register("glass", new Block(Properties.of().strength(0.3F).sound(SoundType.GLASS).noOcclusion()));
    /**
     * A plain Block here, so it has no side-connection states; Minecraft's glass pane is an
     * IronBarsBlock.
     */
    public static final Block GLASS_PANE = register("glass_pane", new Block(Properties.of().strength(0.3F).sound(SoundType.GLASS).noOcclusion()));
    /**
     * A plain Block here, with no LAYERS state; Minecraft uses SnowLayerBlock.
     */
    public static final Block SNOW = register("snow", new Block(Properties.of().mapColor(MapColor.SNOW).replaceable().noCollission().randomTicks().strength(0.1F).sound(SoundType.SNOW).pushReaction(PushReaction.DESTROY)));
    public static final Block CAULDRON = register("cauldron", new CauldronBlock(cauldron()));
    public static final Block WATER_CAULDRON = register("water_cauldron", new LayeredCauldronBlock(Biome.Precipitation.RAIN, CauldronInteraction.WATER, cauldron()));
    public static final Block LAVA_CAULDRON = register("lava_cauldron", new LavaCauldronBlock(cauldron().lightLevel(s -> 15)));
    public static final Block POWDER_SNOW_CAULDRON = register("powder_snow_cauldron", new LayeredCauldronBlock(Biome.Precipitation.SNOW, CauldronInteraction.POWDER_SNOW, cauldron()));
    public static final Block POINTED_DRIPSTONE = register("pointed_dripstone", new PointedDripstoneBlock(Properties.of().mapColor(MapColor.TERRACOTTA_WHITE).noOcclusion().sound(SoundType.POINTED_DRIPSTONE).randomTicks().strength(1.5F, 3.0F).pushReaction(PushReaction.DESTROY)));
    public static final Block BELL = register("bell", new BellBlock(metal(MapColor.COLOR_YELLOW, 5.0F, 5.0F).noOcclusion()));
    public static final Block COMPOSTER = register("composter", new ComposterBlock(wood(0.6F)));
    public static final Block CANDLE = register("candle", new CandleBlock(Properties.of().mapColor(MapColor.SAND).noOcclusion().strength(0.1F).sound(SoundType.CANDLE).pushReaction(PushReaction.DESTROY)
            .lightLevel(s -> s.getValue(CandleBlock.LIT) ? 3 * s.getValue(CandleBlock.CANDLES) : 0)));
    public static final Block COPPER_BLOCK = register("copper_block", new WeatheringCopperFullBlock(WeatherState.UNAFFECTED, copper(MapColor.COLOR_ORANGE)));
    public static final Block EXPOSED_COPPER = register("exposed_copper", new WeatheringCopperFullBlock(WeatherState.EXPOSED, copper(MapColor.TERRACOTTA_WHITE)));
    public static final Block WEATHERED_COPPER = register("weathered_copper", new WeatheringCopperFullBlock(WeatherState.WEATHERED, copper(MapColor.COLOR_GREEN)));
    public static final Block OXIDIZED_COPPER = register("oxidized_copper", new WeatheringCopperFullBlock(WeatherState.OXIDIZED, copper(MapColor.COLOR_GREEN)));
    public static final Block CUT_COPPER = register("cut_copper", new WeatheringCopperFullBlock(WeatherState.UNAFFECTED, copper(MapColor.COLOR_ORANGE)));
    public static final Block EXPOSED_CUT_COPPER = register("exposed_cut_copper", new WeatheringCopperFullBlock(WeatherState.EXPOSED, copper(MapColor.TERRACOTTA_WHITE)));
    public static final Block WEATHERED_CUT_COPPER = register("weathered_cut_copper", new WeatheringCopperFullBlock(WeatherState.WEATHERED, copper(MapColor.COLOR_GREEN)));
    public static final Block OXIDIZED_CUT_COPPER = register("oxidized_cut_copper", new WeatheringCopperFullBlock(WeatherState.OXIDIZED, copper(MapColor.COLOR_GREEN)));

    private static <T extends Block> T register(String name, T block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }

    private static Properties stone(MapColor color, float strength) {
        return Properties.of().mapColor(color).requiresCorrectToolForDrops().strength(strength, 6.0F).sound(SoundType.STONE);
    }

    private static Properties metal(MapColor color, float hardness, float resistance) {
        return Properties.of().mapColor(color).requiresCorrectToolForDrops().strength(hardness, resistance).sound(SoundType.METAL);
    }

    private static Properties copper(MapColor color) { return metal(color, 3.0F, 6.0F).sound(SoundType.COPPER); }

    private static Properties wood(float strength) {
        return Properties.of().mapColor(MapColor.WOOD).strength(strength, 3.0F).sound(SoundType.WOOD).ignitedByLava();
    }

    private static Properties plant() {
        return Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY);
    }

    private static Properties flower() { return plant().offsetType(OffsetType.XZ); }

    private static Properties liquid(MapColor color, int light) {
        return Properties.of().mapColor(color).replaceable().noCollission().strength(100.0F).lightLevel(s -> light)
                .pushReaction(PushReaction.DESTROY).noLootTable().liquid();
    }

    private static Properties campfire(int light) {
        return Properties.of().mapColor(MapColor.WOOD).strength(2.0F).sound(SoundType.WOOD).noOcclusion().ignitedByLava()
                .lightLevel(s -> s.getValue(BlockStateProperties.LIT) ? light : 0);
    }

    private static Properties cauldron() {
        return Properties.of().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(2.0F).noOcclusion();
    }

}
