package net.fenvevik.util;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Only holds a registry key; the damage type itself has to exist in the world's registry.
 */
public class ModDamageTypes {

    // Entry for Fire Annihilation
    public static final ResourceKey<DamageType> FIRE_ANNIHILATION = 
            ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("fenvevik", "fire_annihilation"));

    /**
     * Helper to create a DamageSource for Fire Annihilation.
     * @param world The world where the damage occurs
     * @param source The entity (e.g., projectile) dealing the damage
     * @param trueSource The original owner (e.g., player) of the attack
     * @return A DamageSource with the Fire Annihilation type
     */
    public static DamageSource fireAnnihilation(Level world, Entity source, Entity trueSource) {
        // The holder is looked up in the world's registry access on every call, so the type must
        // be registered for the current world.
        return new DamageSource(
                world.m_9598_().m_175515_(Registries.f_268580_).m_246971_(FIRE_ANNIHILATION),
                source,
                trueSource
        );
    }
}
