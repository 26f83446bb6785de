// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.AutomaticEventSubscriber (host type, not rebuilt).
package net.minecraftforge.fml.javafmlmod;

/**
 * Host side: registers each class annotated with @Mod.EventBusSubscriber (for this mod id, or with no
 * mod id, and for this process's Dist) on the bus it names, as the loader does after constructing the mod.
 */
public final class AutomaticEventSubscriber {
    private AutomaticEventSubscriber() {
    }

    public static void inject(String modId, Iterable<Class<?>> classes) {
        for (Class<?> clazz : classes) {
            net.minecraftforge.fml.common.Mod.EventBusSubscriber subscriber = clazz.getAnnotation(net.minecraftforge.fml.common.Mod.EventBusSubscriber.class);
            if (subscriber == null) {
                continue;
            }
            if (!subscriber.modid().isEmpty() && !subscriber.modid().equals(modId)) {
                continue;
            }
            if (!java.util.Arrays.asList(subscriber.value()).contains(net.minecraftforge.fml.loading.FMLEnvironment.dist)) {
                continue;
            }
            subscriber.bus().bus().get().register(clazz);
        }
    }
}
