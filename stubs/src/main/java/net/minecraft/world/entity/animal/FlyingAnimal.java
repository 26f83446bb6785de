// Stand-in for Minecraft's net.minecraft.world.entity.animal.FlyingAnimal (host type, not rebuilt).
package net.minecraft.world.entity.animal;

public interface FlyingAnimal {
    /** isFlying. */
    boolean m_29443_();
}
