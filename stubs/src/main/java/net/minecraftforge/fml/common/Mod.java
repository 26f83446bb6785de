// Stand-in for Forge's net.minecraftforge.fml.common.Mod (host type, not rebuilt).
package net.minecraftforge.fml.common;

/** The mod's main class; the host constructs it once (its id is the one in mods.toml). */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target(java.lang.annotation.ElementType.TYPE)
public @interface Mod {
    String value();

    /** A class whose static @SubscribeEvent methods the host registers on the bus named here, on the sides named here. */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
    @java.lang.annotation.Target(java.lang.annotation.ElementType.TYPE)
    public @interface EventBusSubscriber {
        net.minecraftforge.api.distmarker.Dist[] value() default {net.minecraftforge.api.distmarker.Dist.CLIENT, net.minecraftforge.api.distmarker.Dist.DEDICATED_SERVER};

        String modid() default "";

        Bus bus() default Bus.FORGE;

        public enum Bus {
            FORGE(() -> net.minecraftforge.common.MinecraftForge.EVENT_BUS),
            MOD(() -> net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext.get().getModEventBus());

            private final java.util.function.Supplier<net.minecraftforge.eventbus.api.IEventBus> busSupplier;

            Bus(java.util.function.Supplier<net.minecraftforge.eventbus.api.IEventBus> busSupplier) {
                this.busSupplier = busSupplier;
            }

            public java.util.function.Supplier<net.minecraftforge.eventbus.api.IEventBus> bus() {
                return this.busSupplier;
            }
        }
    }
}
