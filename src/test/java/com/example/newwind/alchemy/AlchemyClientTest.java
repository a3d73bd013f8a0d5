package com.example.newwind.alchemy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.newwind.compat.emi.AlchemyCauldronEmiRecipe;
import com.example.newwind.item.NotebookContents;
import com.example.newwind.registry.ModItems;
import com.mojang.authlib.GameProfile;

import dev.emi.emi.api.EmiRegistry;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInServer;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;

import org.junit.jupiter.api.Test;

/** Jobs 7 to 9 on the client: the inventory gesture, the ingredient hints and the EMI plugin. */
class AlchemyClientTest {

    private static LocalPlayer clientPlayer() {
        StandInServer.boot(Path.of(""), Dist.CLIENT);
        ClientLevel level = new ClientLevel(Level.OVERWORLD, RegistryAccess.GLOBAL);
        LocalPlayer player = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "alchemist"),
                new ClientPacketListener(RegistryAccess.GLOBAL, List.of(Level.OVERWORLD)));
        Minecraft.getInstance().player = player;
        return player;
    }

    /** What the item renderer draws over {@code item}: the registered decorators' strings. */
    private static List<String> decorations(Item item) {
        List<String> drawn = new ArrayList<>();
        GuiGraphics graphics = new GuiGraphics() {
            @Override
            public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
                drawn.add(text);
                return x;
            }
        };
        ItemStack stack = new ItemStack(item);
        RegisterItemDecorationsEvent.getDecorators(item).forEach(d -> d.render(graphics, Minecraft.getInstance().font, stack, 0, 0));
        return drawn;
    }

    @Test
    void knownAndUnknownIngredientsGetTheirHints() {
        LocalPlayer player = clientPlayer();
        ItemStack notebook = new ItemStack(ModItems.ALCHEMISTS_NOTEBOOK.get());
        NotebookLogic.setContents(notebook, new NotebookContents(Set.of(ResourceLocation.parse("minecraft:sugar")), Set.of(), Set.of()));
        player.getInventory().offhand.set(0, notebook);

        assertEquals(List.of("!"), decorations(Items.SUGAR));
        assertEquals(List.of("?"), decorations(Items.FEATHER));
        assertEquals(List.of(), decorations(Items.STICK));
    }

    @Test
    void emiPluginRegistersTheAlchemyRecipes() {
        clientPlayer();
        long alchemy = EmiRegistry.RUNTIME.getRecipes().stream().filter(r -> r instanceof AlchemyCauldronEmiRecipe).count();
        assertEquals(AlchemyRecipeManager.INSTANCE.recipes().size(), alchemy);
        assertTrue(alchemy >= 5);
    }
}
