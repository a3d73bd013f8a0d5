// Stand-in for NeoForge's ClientCommandHandler: the client's command dispatcher, filled through RegisterClientCommandsEvent when the client joins, and running a typed client command.
package net.neoforged.neoforge.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;

public class ClientCommandHandler {
    private static CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    /** On joining a world: a fresh dispatcher that the mods fill through RegisterClientCommandsEvent. */
    public static void init() {
        commands = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(commands));
    }

    public static CommandDispatcher<CommandSourceStack> getDispatcher() {
        return commands;
    }

    /** Runs a typed command (without its slash) if it is a client command; false when it is left to the server. */
    public static boolean runCommand(String command) {
        if (commands.getRoot().getChild(command.split(" ")[0]) == null) return false;
        CommandSourceStack source = new CommandSourceStack(CommandSource.NULL, Vec3.ZERO, null, 0, "Player",
                Component.literal("Player"), null, Minecraft.getInstance().player);
        try {
            commands.execute(command, source);
        } catch (CommandSyntaxException e) {
            // Syntax errors go to stdout here, whereas NeoForge shows them to the player in chat.
            System.out.println(e.getMessage());
        }
        return true;
    }
}
