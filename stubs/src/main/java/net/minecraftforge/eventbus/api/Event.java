// Stand-in for Forge's net.minecraftforge.eventbus.api.Event (host type, not rebuilt).
package net.minecraftforge.eventbus.api;

public abstract class Event {
    public enum Result {
        ;
    }
}
