// Stand-in for Forge's net.minecraftforge.common.capabilities.ICapabilityProvider (host type, not rebuilt).
package net.minecraftforge.common.capabilities;

public interface ICapabilityProvider {
    /** Entity and ItemStack answer from their attached providers; a provider offering nothing answers empty. */
    default <T> net.minecraftforge.common.util.LazyOptional<T> getCapability(Capability<T> cap, @javax.annotation.Nullable net.minecraft.core.Direction side) {
        return net.minecraftforge.common.util.LazyOptional.empty();
    }

    default <T> net.minecraftforge.common.util.LazyOptional<T> getCapability(Capability<T> cap) {
        return this.getCapability(cap, null);
    }
}
