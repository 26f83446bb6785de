// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment (host type, not rebuilt).
package net.minecraftforge.fml.loading;

public class FMLEnvironment {
    /** The stand-in runs the client with its integrated server in one process: a physical client. */
    public static final net.minecraftforge.api.distmarker.Dist dist = net.minecraftforge.api.distmarker.Dist.CLIENT;
}
