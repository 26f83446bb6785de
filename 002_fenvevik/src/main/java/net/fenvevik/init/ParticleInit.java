/*
 * Registers the mod's particle types through one deferred register; each supplier builds its type
 * only when the register fires, and the RegistryObject fields are how other code reaches the
 * result. Calling get on a field before PARTICLE_TYPES has been registered on the mod event bus
 * and the registry event has run throws, so spawn code must run later.
 */
package net.fenvevik.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Particle type registry under "fenvevik". Every entry is a SimpleParticleType with false, so
 * none of them is forced to render beyond the usual particle distance. Each one needs a client
 * particle provider registered under the same name, or spawning it will fail on the client.
 */
public class ParticleInit {
    // Registro Particelle
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = 
        DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "fenvevik");

    // 1. Fuoco
    public static final RegistryObject<SimpleParticleType> TECHNIQUE_FIRE = 
        PARTICLE_TYPES.register("technique_fire", () -> new SimpleParticleType(false));
    
    /**
     * Registered under its own name: two entries with the same name in one DeferredRegister throw,
     * so every variant here needs a distinct id string.
     */
    public static final RegistryObject<SimpleParticleType> TECHNIQUE_FIRE_SMALL = 
        PARTICLE_TYPES.register("technique_fire_small", () -> new SimpleParticleType(false));

    // 2. Vento
    public static final RegistryObject<SimpleParticleType> WIND_LEAF = 
        PARTICLE_TYPES.register("wind_leaf", () -> new SimpleParticleType(false));
    
    /**
     * The string becomes the id fenvevik:wind_cloud, which is also where the client looks for the
     * particles/wind_cloud.json definition, so renaming it means moving that file.
     */
    public static final RegistryObject<SimpleParticleType> WIND_CLOUD = 
        PARTICLE_TYPES.register("wind_cloud", () -> new SimpleParticleType(false));

    // 3. Terra
    public static final RegistryObject<SimpleParticleType> EARTH_CHUNK = 
        PARTICLE_TYPES.register("earth_chunk", () -> new SimpleParticleType(false));
    
    /**
     * Each field holds a distinct type, and spawn calls choose the visual by which field they
     * pass, e.g. EARTH_DUST versus EARTH_CHUNK.
     */
    public static final RegistryObject<SimpleParticleType> EARTH_DUST = 
        PARTICLE_TYPES.register("earth_dust", () -> new SimpleParticleType(false));

    // 4. Acqua
    public static final RegistryObject<SimpleParticleType> WATER_JUTSU = 
        PARTICLE_TYPES.register("water_jutsu", () -> new SimpleParticleType(false));

    // 5. Lightning
    public static final RegistryObject<SimpleParticleType> LIGHTNING_ARC = 
        PARTICLE_TYPES.register("lightning_arc", () -> new SimpleParticleType(false));
    
    /**
     * Built exactly like LIGHTNING_ARC; only the id differs, so any visual difference lives in the
     * client provider and texture for thunder_cloud.
     */
    public static final RegistryObject<SimpleParticleType> THUNDER_CLOUD = 
        PARTICLE_TYPES.register("thunder_cloud", () -> new SimpleParticleType(false));

    // 6. Shockwave
    public static final RegistryObject<SimpleParticleType> STORM_SHOCKWAVE = 
        PARTICLE_TYPES.register("storm_shockwave", () -> new SimpleParticleType(false));

    /**
     * Listed under the shockwave heading but registered independently, with its own id
     * fenvevik:iron_sand.
     */
    public static final RegistryObject<SimpleParticleType> IRON_SAND = 
        PARTICLE_TYPES.register("iron_sand", () -> new SimpleParticleType(false));

    /**
     * Paired with IRON_SAND yet a separate registry entry, so each needs its own particle
     * definition and provider.
     */
    public static final RegistryObject<SimpleParticleType> GOLD_SAND = 
        PARTICLE_TYPES.register("gold_sand", () -> new SimpleParticleType(false));

    // 7. Dragon Body
    public static final RegistryObject<SimpleParticleType> DRAGON_BODY = 
        PARTICLE_TYPES.register("dragon_body", () -> new SimpleParticleType(false));
    
    // 8. Dragon Glow
    public static final RegistryObject<SimpleParticleType> DRAGON_GLOW = 
        PARTICLE_TYPES.register("dragon_glow", () -> new SimpleParticleType(false));
    
    // 9. Dragon Head
    public static final RegistryObject<SimpleParticleType> DRAGON_HEAD = 
        PARTICLE_TYPES.register("dragon_head", () -> new SimpleParticleType(false));

    // 10. Gate Aura
    public static final RegistryObject<SimpleParticleType> GATE_AURA = 
        PARTICLE_TYPES.register("gate_aura", () -> new SimpleParticleType(false));

    // 11. Ice Aura
    public static final RegistryObject<SimpleParticleType> ICE_AURA = 
        PARTICLE_TYPES.register("ice_aura", () -> new SimpleParticleType(false));

    /**
     * Shares the ice group with ICE_AURA but has its own id, fenvevik:ice_crystal.
     */
    public static final RegistryObject<SimpleParticleType> ICE_CRYSTAL = 
        PARTICLE_TYPES.register("ice_crystal", () -> new SimpleParticleType(false));

    /**
     * Last entry, with no numbered heading; a type appended after it needs only a unique name and
     * the same supplier pattern.
     */
    public static final RegistryObject<SimpleParticleType> PAPER_LEAF = 
        PARTICLE_TYPES.register("paper_leaf", () -> new SimpleParticleType(false));
}
