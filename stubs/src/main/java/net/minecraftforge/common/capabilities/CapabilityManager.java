// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityManager (host type, not rebuilt).
package net.minecraftforge.common.capabilities;

/** Hands out one Capability per type name, whichever token asks first. */
public class CapabilityManager {
    private static final java.util.Map<String, Capability<?>> PROVIDERS = new java.util.HashMap<>();

    public static <T> Capability<T> get(CapabilityToken<T> type) {
        return get(type.getType(), false);
    }

    @SuppressWarnings("unchecked")
    static <T> Capability<T> get(String realName, boolean registering) {
        Capability<T> cap;
        synchronized (PROVIDERS) {
            cap = (Capability<T>) PROVIDERS.computeIfAbsent(realName, Capability::new);
        }
        if (registering) {
            cap.registered = true;
        }
        return cap;
    }
}
