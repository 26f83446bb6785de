// Stand-in for Forge's net.minecraftforge.fml.DistExecutor (host type, not rebuilt).
package net.minecraftforge.fml;

public class DistExecutor {
    /** Runs the supplied runnable when this process is the given side (FMLEnvironment.dist). */
    public static void unsafeRunWhenOn(net.minecraftforge.api.distmarker.Dist dist, java.util.function.Supplier<Runnable> toRun) {
        if (dist == net.minecraftforge.fml.loading.FMLEnvironment.dist) {
            toRun.get().run();
        }
    }
}
