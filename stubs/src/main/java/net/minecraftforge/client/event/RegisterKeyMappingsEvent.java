// Stand-in for Forge's net.minecraftforge.client.event.RegisterKeyMappingsEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

/** Posted on the mod bus at client start; register adds the mapping to the options' key mappings. */
public class RegisterKeyMappingsEvent extends net.minecraftforge.eventbus.api.Event {
    private final net.minecraft.client.Options options;

    public RegisterKeyMappingsEvent(net.minecraft.client.Options options) {
        this.options = options;
    }

    public void register(net.minecraft.client.KeyMapping key) {
        net.minecraft.client.KeyMapping[] old = this.options.f_92059_;
        net.minecraft.client.KeyMapping[] grown = java.util.Arrays.copyOf(old, old.length + 1);
        grown[old.length] = key;
        this.options.f_92059_ = grown;
    }
}
