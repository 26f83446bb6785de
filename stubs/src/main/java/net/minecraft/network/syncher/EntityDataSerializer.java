// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer (host type, not rebuilt).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    /** copy: the value kept by the data when it is set (immutable values are kept as they are). */
    default T m_7020_(T value) {
        return value;
    }

    default EntityDataAccessor<T> m_135021_(int id) {
        return new EntityDataAccessor<>(id, this);
    }
}
