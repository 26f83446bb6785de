// Stand-in for Forge's net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent (host type, not rebuilt).
package net.minecraftforge.common.capabilities;

/** Posted on the mod bus; register(SomeType.class) marks the Capability of that type as registered. */
public class RegisterCapabilitiesEvent extends net.minecraftforge.eventbus.api.Event {
    public RegisterCapabilitiesEvent() {
    }

    public <T> void register(Class<T> type) {
        CapabilityManager.get(type.getName(), true);
    }
}
