// Stand-in for Minecraft's ServerPlayer: a player on the server, with its connection, advancements, received messages and op permission.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

/**
 * Stub only: the messages sent to this player are stored in a list rather than delivered.
 */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    private final List<Component> receivedMessages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.getSharedSpawnPos(), 0.0F, profile);
        this.server = server;
        this.uuid = profile.getId();
    }

    @Override public MinecraftServer getServer() { return server; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public PlayerAdvancements getAdvancements() { return server.getPlayerList().getPlayerAdvancements(this); }
    @Override protected int getPermissionLevel() { return server.getProfilePermissions(getGameProfile()); }
    /** The source the player's typed commands run with: its own permission level, feedback to the player. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this::sendSystemMessage, position(), serverLevel(), getPermissionLevel(), getName().getString(), getDisplayName(), server, this);
    }
    /**
     * The message only goes into the list here, whereas Minecraft sends it to the player's client.
     */
    @Override public void sendSystemMessage(Component message) { receivedMessages.add(message); }
    /**
     * The overlay flag is ignored in this stub, whereas Minecraft shows such messages above the
     * hotbar.
     */
    public void sendSystemMessage(Component message, boolean overlay) { sendSystemMessage(message); }
    @Override public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) { level().playSound(null, getX(), getY(), getZ(), sound, source, volume, pitch); }
}
