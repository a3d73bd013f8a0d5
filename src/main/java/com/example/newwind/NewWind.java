/*
 * Entry point of the mod, constructed by the loader with the mod event bus and container. The
 * constructor only wires things up: it registers the server config, hooks every deferred register
 * onto the mod bus, and subscribes lifecycle handlers on the mod bus and game handlers on
 * NeoForge.EVENT_BUS, plus client-only handlers on the physical client. Registry entries exist
 * only after the registry events fire, so code that reads them through get() runs in commonSetup
 * or later events. commonSetup then edits shared vanilla tables (fire, composter, lava meeting
 * brine) and registers moon phase hooks, and onRegisterBrewingRecipes adds potion mixes when the
 * game bus fires the brewing event.
 */
package com.example.newwind;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.client.AlchemyIngredientHintHandler;
import com.example.newwind.client.ClientSetupEventHandler;
import com.example.newwind.client.ColorEventHandler;
import com.example.newwind.client.SaltedItemDecoratorEventHandler;
import com.example.newwind.client.render.SecondaryWeaponLayerRegistrar;
import com.example.newwind.compat.MoonPhaseCompat;
import com.example.newwind.config.NewWindConfig;
import com.example.newwind.event.CauldronSetupEventHandler;
import com.example.newwind.event.MobTickRegistrar;
import com.example.newwind.event.ModCreativeTabsEventHandler;
import com.example.newwind.network.AlchemyNetwork;
import com.example.newwind.registry.ModBiomeModifierTypes;
import com.example.newwind.registry.ModBlockEntities;
import com.example.newwind.registry.ModBlocks;
import com.example.newwind.registry.ModCreativeTabs;
import com.example.newwind.registry.ModDataComponents;
import com.example.newwind.registry.ModEffects;
import com.example.newwind.registry.ModEntities;
import com.example.newwind.registry.ModFeatures;
import com.example.newwind.registry.ModFluids;
import com.example.newwind.registry.ModItems;
import com.example.newwind.registry.ModLootModifiers;
import com.example.newwind.registry.ModPois;
import com.example.newwind.registry.ModPotions;
import com.example.newwind.registry.ModRecipeSerializers;
import com.example.newwind.util.MoonPhaseHelper;

import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.FireBlock;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.fluids.FluidInteractionRegistry;

@Mod(NewWind.MODID)
public class NewWind {
    public static final String MODID = "newwind";

    public NewWind(IEventBus modEventBus, ModContainer modContainer) {
        // Called before registerConfig on the next statement, so whatever it does to config files
        // finishes before the config is bound to its path.
        NewWindConfig.migrateLegacyPathIfNeeded();

        // A SERVER config is loaded per world when the server starts, so SERVER_SPEC values cannot
        // be read during construction; the path puts the file in a newwind subfolder of the server
        // config folder.
        modContainer.registerConfig(ModConfig.Type.SERVER, NewWindConfig.SERVER_SPEC, "newwind/newwind-server.toml");
        // Each call only hooks the DeferredRegister onto the mod bus; its entries are created
        // later when the registry events fire, which is why commonSetup reads them with get()
        // instead of here.
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModRecipeSerializers.SERIALIZERS.register(modEventBus);
        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModEffects.MOB_EFFECTS.register(modEventBus);
        ModAttachments.ATTACHMENT_TYPES.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModPois.POI_TYPES.register(modEventBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);
        ModPotions.POTIONS.register(modEventBus);
        ModFluids.FLUID_TYPES.register(modEventBus);
        ModFluids.FLUIDS.register(modEventBus);
        ModFeatures.FEATURES.register(modEventBus);
        ModDataComponents.DATA_COMPONENTS.register(modEventBus);
        ModLootModifiers.LOOT_MODIFIER_SERIALIZERS.register(modEventBus);
        ModBiomeModifierTypes.BIOME_MODIFIER_SERIALIZERS.register(modEventBus);

        // Mod-bus listeners fire during loading; the two on NeoForge.EVENT_BUS below receive game
        // events (brewing recipes, datapack sync) that are never posted on the mod bus.
        modEventBus.addListener(NewWind::commonSetup);
        modEventBus.addListener(CauldronSetupEventHandler::onCommonSetup);
        modEventBus.addListener(ModCreativeTabsEventHandler::buildTabContents);
        modEventBus.addListener(AlchemyNetwork::registerPayloads);
        NeoForge.EVENT_BUS.addListener(this::onRegisterBrewingRecipes);
        NeoForge.EVENT_BUS.addListener(AlchemyNetwork::onDatapackSync);

        // Client handlers are subscribed only on the physical client, so a dedicated server never
        // has to load those classes.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modEventBus.addListener(ColorEventHandler::registerBlockColors);
            modEventBus.addListener(ClientSetupEventHandler::onClientSetup);
            modEventBus.addListener(SaltedItemDecoratorEventHandler::onRegisterDecorations);
            modEventBus.addListener(AlchemyIngredientHintHandler::onRegisterDecorations);
            modEventBus.addListener(ClientSetupEventHandler::onRegisterClientExtensions);
            modEventBus.addListener(SecondaryWeaponLayerRegistrar::onAddLayers);

            ClientSetupEventHandler.registerConfigScreen(modContainer);
        }
    }

    private static void commonSetup(final FMLCommonSetupEvent event) {
        MobTickRegistrar.register();
        // Setup events can run off the main thread, and enqueueWork defers the lambda to the main
        // thread so the shared vanilla fire, composter and fluid interaction tables are not edited
        // concurrently with other mods; MobTickRegistrar.register above runs outside this queue.
        event.enqueueWork(() -> {
            // make infection blocks flammable
            FireBlock fire = (FireBlock) Blocks.FIRE;
            // The first number is how readily fire spreads onto the block, the second how readily
            // it burns away: the vine's 60 against the block's 5 makes vines catch far more
            // easily, while both burn away at 20.
            fire.setFlammable(ModBlocks.INFECTION_VINE.get(), 60, 20);
            fire.setFlammable(ModBlocks.INFECTION_BLOCK.get(), 5, 20);

            // fluid interaction
            FluidInteractionRegistry.addInteraction(NeoForgeMod.LAVA_TYPE.value(), new FluidInteractionRegistry.InteractionInformation(
                    ModFluids.BRINE_TYPE.get(),
                    fluidState -> fluidState.isSource() ? Blocks.OBSIDIAN.defaultBlockState() : Blocks.COBBLESTONE.defaultBlockState()
            ));

            // composter
            ComposterBlock.COMPOSTABLES.put(ModItems.FLOWER_SEEDS.get().asItem(), 0.3F);
            // Each value is the chance per inserted item of raising the fill level: 0.65 needs
            // about 1 / 0.65 ≈ 1.5 items per level on average, against about 3.3 items for the 0.3
            // seed and grass entries.
            ComposterBlock.COMPOSTABLES.put(ModItems.INFECTION_BRAMBLE_FLOWER_ITEM.get().asItem(), 0.65F);
            ComposterBlock.COMPOSTABLES.put(ModItems.DEAD_MANS_EYE_ITEM.get().asItem(), 0.65F);
            ComposterBlock.COMPOSTABLES.put(ModItems.INFECTION_GRASS_ITEM.get().asItem(), 0.3F);
            ComposterBlock.COMPOSTABLES.put(ModItems.SHORT_INFECTION_GRASS_ITEM.get().asItem(), 0.3F);

            // Each call passes a phase id, the namespace of the mod that phase belongs to, and a
            // MoonPhaseCompat method reference for it.
            MoonPhaseHelper.registerCustomPhase(
                    "sereneseasons:blood_moon",
                    "sereneseasons",
                    MoonPhaseCompat::sereneSeasonsBloodMoon
            );

            MoonPhaseHelper.registerCustomPhase(
                    "mysticalworld:enchant_moon",
                    "mysticalworld",
                    MoonPhaseCompat::mysticalWorldEnchantMoon
            );

            MoonPhaseHelper.registerCustomPhase(
                    "enhancedcelestials:blood_moon",
                    "enhancedcelestials",
                    MoonPhaseCompat::enhancedCelestialsBloodMoon
            );

            MoonPhaseHelper.registerCustomPhase(
                    "bloodmoon:blood_moon",
                    "bloodmoon",
                    MoonPhaseCompat::bloodMoonModNight
            );
        });
    }

    private void onRegisterBrewingRecipes(final RegisterBrewingRecipesEvent event) {
        // addMix takes input potion, ingredient, output potion; mod potions start from vanilla
        // Awkward or Poison, and redstone or glowstone then turns one into its LONG_ or STRONG_
        // entry, e.g. Awkward + wither rose gives WITHER_POTION, and that + glowstone gives
        // STRONG_WITHER_POTION.
        event.getBuilder().addMix(Potions.POISON, Items.GLISTERING_MELON_SLICE, ModPotions.POISON_RESISTANCE_POTION);
        event.getBuilder().addMix(Potions.AWKWARD, Items.WITHER_ROSE, ModPotions.WITHER_POTION);
        event.getBuilder().addMix(Potions.AWKWARD, ModItems.INFECTION_BRAMBLE_FLOWER_ITEM.get(), ModPotions.SCENT_OF_ETERNAL_PEACE);
        event.getBuilder().addMix(ModPotions.SCENT_OF_ETERNAL_PEACE, Items.REDSTONE, ModPotions.SCENT_OF_ETERNAL_PEACE_LONG);
        event.getBuilder().addMix(ModPotions.DEAD_MANS_POISON_POTION, Items.REDSTONE, ModPotions.LONG_DEAD_MANS_POISON_POTION);
        event.getBuilder().addMix(ModPotions.POISON_RESISTANCE_POTION, Items.REDSTONE, ModPotions.LONG_POISON_RESISTANCE_POTION);
        event.getBuilder().addMix(ModPotions.WITHER_POTION, Items.REDSTONE, ModPotions.LONG_WITHER_POTION);
        event.getBuilder().addMix(ModPotions.WITHER_POTION, Items.GLOWSTONE_DUST, ModPotions.STRONG_WITHER_POTION);
        event.getBuilder().addMix(Potions.AWKWARD, ModItems.DEAD_MANS_EYE_ITEM.get(), ModPotions.DEAD_MANS_POISON_POTION);
    }
}
