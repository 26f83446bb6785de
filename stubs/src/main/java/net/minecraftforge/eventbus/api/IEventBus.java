// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus (host type, not rebuilt).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/**
 * Unlike Forge's, has no unregister or addGenericListener.
 */
public interface IEventBus {
    /**
     * An object: its instance methods annotated with @SubscribeEvent; a Class: its static ones. Each
     * takes one Event; it listens for that event type (and subtypes). A generic event parameter such
     * as AttachCapabilitiesEvent&lt;Entity&gt; listens only for events whose generic type is Entity.
     */
    void register(Object target);

    /** The event type is found from the consumer itself (see EventBus). */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer);

    /** Runs every listener of the event; answers true when the event ended up cancelled. */
    boolean post(Event event);
}
