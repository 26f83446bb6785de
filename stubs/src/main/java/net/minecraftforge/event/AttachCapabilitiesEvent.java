// Stand-in for Forge's net.minecraftforge.event.AttachCapabilitiesEvent (host type, not rebuilt).
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Posted on MinecraftForge.EVENT_BUS by an object that takes capabilities (an Entity as it is
 * constructed: new AttachCapabilitiesEvent&lt;&gt;(Entity.class, this)). Handlers add providers under
 * a key; the poster keeps getCapabilities() and answers getCapability from them.
 */
public class AttachCapabilitiesEvent<T> extends net.minecraftforge.eventbus.api.GenericEvent<T> {
    private final T obj;
    private final Map<net.minecraft.resources.ResourceLocation, net.minecraftforge.common.capabilities.ICapabilityProvider> caps = new LinkedHashMap<>();
    private final Map<net.minecraft.resources.ResourceLocation, net.minecraftforge.common.capabilities.ICapabilityProvider> view = Collections.unmodifiableMap(this.caps);
    private final List<Runnable> listeners = new ArrayList<>();

    public AttachCapabilitiesEvent(Class<T> type, T obj) {
        super(type);
        this.obj = obj;
    }

    public T getObject() {
        return this.obj;
    }

    public void addCapability(net.minecraft.resources.ResourceLocation key, net.minecraftforge.common.capabilities.ICapabilityProvider cap) {
        if (this.caps.containsKey(key)) {
            throw new IllegalStateException("Duplicate Capability Key: " + key + " " + cap);
        }
        this.caps.put(key, cap);
    }

    public Map<net.minecraft.resources.ResourceLocation, net.minecraftforge.common.capabilities.ICapabilityProvider> getCapabilities() {
        return this.view;
    }

    /** A runnable to call when the object's capabilities are invalidated. */
    public void addListener(Runnable listener) {
        this.listeners.add(listener);
    }

    public List<Runnable> getListeners() {
        return Collections.unmodifiableList(this.listeners);
    }
}
