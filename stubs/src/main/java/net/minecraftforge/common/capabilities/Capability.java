// Stand-in for Forge's net.minecraftforge.common.capabilities.Capability (host type, not rebuilt).
package net.minecraftforge.common.capabilities;

/** One per capability type (CapabilityManager.get); compared by identity. */
public class Capability<T> {
    private final String name;
    boolean registered;

    Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public boolean isRegistered() {
        return this.registered;
    }

    public <R> net.minecraftforge.common.util.LazyOptional<R> orEmpty(Capability<R> toCheck, net.minecraftforge.common.util.LazyOptional<T> inst) {
        return this == toCheck ? inst.cast() : net.minecraftforge.common.util.LazyOptional.empty();
    }

    @Override
    public String toString() {
        return "Capability[" + this.name + "]";
    }
}
