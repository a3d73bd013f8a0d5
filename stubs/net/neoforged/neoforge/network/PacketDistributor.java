// Stand-in for NeoForge's PacketDistributor: hands payloads straight to the handler registered for the other side, in this process.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    /** Every payload delivered, in order (tests read it). */
    public static final List<CustomPacketPayload> SENT = new ArrayList<>();
    /** The player whose client sends server-bound payloads; defaults to the first player on the server. */
    public static ServerPlayer localPlayer;

    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        deliver(PayloadRegistrar.TO_CLIENT, player, payload);
        for (CustomPacketPayload p : more) deliver(PayloadRegistrar.TO_CLIENT, player, p);
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... more) {
        for (ServerPlayer player : players()) sendToPlayer(player, payload, more);
    }

    /**
     * Runs the server-side handler at once, in this process, with localPlayer or else the first
     * online player as sender, or null when there is none; NeoForge instead sends the payload from
     * the client over its connection.
     */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... more) {
        ServerPlayer sender = localPlayer;
        if (sender == null) {
            List<ServerPlayer> all = players();
            sender = all.isEmpty() ? null : all.get(0);
        }
        deliver(PayloadRegistrar.TO_SERVER, sender, payload);
        for (CustomPacketPayload p : more) deliver(PayloadRegistrar.TO_SERVER, sender, p);
    }

    private static List<ServerPlayer> players() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? List.of() : new ArrayList<>(server.getPlayerList().getPlayers());
    }

    @SuppressWarnings("unchecked")
    private static void deliver(Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> handlers, Player player, CustomPacketPayload payload) {
        SENT.add(payload);
        IPayloadHandler<CustomPacketPayload> handler = (IPayloadHandler<CustomPacketPayload>) handlers.get(payload.type());
        if (handler == null) return;
        boolean toServer = handlers == PayloadRegistrar.TO_SERVER;
        // The handler runs synchronously on the calling thread, and a reply comes straight back
        // through this class rather than over a network connection as in NeoForge.
        handler.handle(payload, new IPayloadContext() {
            @Override
            public Player player() { return player; }

            @Override
            public void reply(CustomPacketPayload reply) {
                if (toServer && player instanceof ServerPlayer sp) sendToPlayer(sp, reply);
                else if (!toServer) sendToServer(reply);
            }
        });
    }
}
