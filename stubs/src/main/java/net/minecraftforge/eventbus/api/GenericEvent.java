// Stand-in for Forge's net.minecraftforge.eventbus.api.GenericEvent (host type, not rebuilt).
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

public class GenericEvent<T> extends net.minecraftforge.eventbus.api.Event {
    private Class<T> type;

    public GenericEvent() {
    }

    protected GenericEvent(Class<T> type) {
        this.type = type;
    }

    public Type getGenericType() {
        return this.type;
    }
}
