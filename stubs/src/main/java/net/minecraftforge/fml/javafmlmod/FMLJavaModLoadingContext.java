// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext (host type, not rebuilt).
package net.minecraftforge.fml.javafmlmod;

/** The stand-in loads one mod, so there is one context and one mod bus (registration, setup, client registration events). */
public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    private final net.minecraftforge.eventbus.api.IEventBus modEventBus = new net.minecraftforge.eventbus.EventBus();

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    public net.minecraftforge.eventbus.api.IEventBus getModEventBus() {
        return this.modEventBus;
    }
}
