// Stand-in for Forge's net.minecraftforge.eventbus.api.Cancelable (host type, not rebuilt).
package net.minecraftforge.eventbus.api;

/** Marks an event class (and its subclasses) whose setCanceled is allowed. */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target(java.lang.annotation.ElementType.TYPE)
public @interface Cancelable {
}
