// Stand-in for Forge's net.minecraftforge.eventbus.api.SubscribeEvent (host type, not rebuilt).
package net.minecraftforge.eventbus.api;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface SubscribeEvent {
}
