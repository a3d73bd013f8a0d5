// Stand-in for NeoForge's IPayloadContext: who a payload came from/goes to; work runs at once in the stand-in.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    /**
     * Runs the task at once here; NeoForge defers it to the main thread.
     */
    default CompletableFuture<Void> enqueueWork(Runnable task) {
        task.run();
        return CompletableFuture.completedFuture(null);
    }

    /** Sends a payload back the other way. */
    void reply(CustomPacketPayload payload);
}
