// Stand-in for NeoForge's data run: boots the mod, posts GatherDataEvent on the mod bus and writes the providers' output.
package net.neoforged.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.RegistryAccess;
import net.minecraft.data.DataGenerator;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

public final class StandInDataRun {
    private StandInDataRun() {}

    /** Args: [output folder, default src/generated/resources]. Runs from the project root (as exec:java does). */
    public static void main(String[] args) {
        Path out = Paths.get(args.length > 0 ? args[0] : "src/generated/resources");
        StandInServer.boot(Paths.get("run"), Dist.DEDICATED_SERVER);
        run(out);
        System.out.println("Data run done: " + out.toAbsolutePath());
    }

    /** Posts GatherDataEvent to the booted mod and runs every provider it added into {@code out}. */
    public static void run(Path out) {
        DataGenerator generator = new DataGenerator(out);
        StandInServer.getModBus().post(new GatherDataEvent(generator, new ExistingFileHelper(),
                CompletableFuture.completedFuture(RegistryAccess.GLOBAL)));
        generator.run();
    }
}
