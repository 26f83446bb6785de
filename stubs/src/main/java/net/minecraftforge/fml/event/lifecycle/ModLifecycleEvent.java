// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.ModLifecycleEvent (host type, not rebuilt).
package net.minecraftforge.fml.event.lifecycle;

public abstract class ModLifecycleEvent extends net.minecraftforge.eventbus.api.Event {
    protected ModLifecycleEvent() {
    }
}
