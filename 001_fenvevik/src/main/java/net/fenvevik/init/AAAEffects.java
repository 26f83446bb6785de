/*
 * Holds static particle emitter descriptors for the particle effects library, each wrapping one
 * ResourceLocation in the fenvevik namespace. They are all created together when the class
 * initializes. The class has no methods and no mutable state, so the path strings are its only
 * data and the only thing a change here can break.
 */
package net.fenvevik.init;

import mod.chloeprime.aaaparticles.api.common.ParticleEmitterInfo;

import net.minecraft.resources.ResourceLocation;

/**
 * Emitter handles for the particle effects library, each pointing at "fenvevik:<name>/<name>".
 * The folder and file names must match the effect assets. Each constant is one shared instance, so
 * callers should reuse these fields rather than build new ones.
 */
public class AAAEffects {

    /**
     * ResourceLocation.fromNamespaceAndPath throws on characters not allowed in a path, and since
     * every field initializes in the same static pass, one bad path would stop the whole class
     * from loading and take every other emitter down with it.
     */
    public static final ParticleEmitterInfo WIND_CUT = new ParticleEmitterInfo(ResourceLocation.fromNamespaceAndPath("fenvevik","wind_cut/wind_cut"));

    public static final ParticleEmitterInfo KATON_CASTER = new ParticleEmitterInfo(ResourceLocation.fromNamespaceAndPath("fenvevik","katon_caster/katon_caster"));

    public static final ParticleEmitterInfo AMATERASU_FIRE = new ParticleEmitterInfo(ResourceLocation.fromNamespaceAndPath("fenvevik","amaterasu_fire/amaterasu_fire"));

    public static final ParticleEmitterInfo ASH = new ParticleEmitterInfo(ResourceLocation.fromNamespaceAndPath("fenvevik","ash/ash"));

    public static final ParticleEmitterInfo WATER_CHARGE = new ParticleEmitterInfo(ResourceLocation.fromNamespaceAndPath("fenvevik","water_charge/water_charge"));

    public static final ParticleEmitterInfo WATER_AURA = new ParticleEmitterInfo(ResourceLocation.fromNamespaceAndPath("fenvevik","water_aura/water_aura"));
    
    public static final ParticleEmitterInfo SHINRO_TENSEI = new ParticleEmitterInfo(ResourceLocation.fromNamespaceAndPath("fenvevik","shinro_tensei/shinro_tensei"));
    
    public static final ParticleEmitterInfo SIXTY_FOUR_PALM = new ParticleEmitterInfo(ResourceLocation.fromNamespaceAndPath("fenvevik","sixty_four_palm/sixty_four_palm"));
    
    public static final ParticleEmitterInfo WIND_BLAST = new ParticleEmitterInfo(ResourceLocation.fromNamespaceAndPath("fenvevik","wind_blast/wind_blast"));
    
    /**
     * WIND_BLAST_FLY points at its own asset folder and file, separate from WIND_BLAST, so each of
     * the two needs its own effect asset under its own name.
     */
    public static final ParticleEmitterInfo WIND_BLAST_FLY = new ParticleEmitterInfo(ResourceLocation.fromNamespaceAndPath("fenvevik","wind_blast_fly/wind_blast_fly"));
    
    public static final ParticleEmitterInfo SPIN = new ParticleEmitterInfo(ResourceLocation.fromNamespaceAndPath("fenvevik","spin/spin"));
    
    /**
     * The path text "bijudama_exploid" must match the asset folder and file exactly as spelled;
     * changing the spelling here without renaming the asset would break the lookup.
     */
    public static final ParticleEmitterInfo BIJUDAMA_EXPLOID = new ParticleEmitterInfo(ResourceLocation.fromNamespaceAndPath("fenvevik","bijudama_exploid/bijudama_exploid"));
    
    public static final ParticleEmitterInfo BIJU_CHARGE = new ParticleEmitterInfo(ResourceLocation.fromNamespaceAndPath("fenvevik","biju_charge/biju_charge"));
    
    public static final ParticleEmitterInfo GATES_OPEN = new ParticleEmitterInfo(ResourceLocation.fromNamespaceAndPath("fenvevik","gates_open/gates_open"));
    
    public static final ParticleEmitterInfo STRONG_HIT = new ParticleEmitterInfo(ResourceLocation.fromNamespaceAndPath("fenvevik","strong_hit/strong_hit"));
    
    public static final ParticleEmitterInfo DZHASHIN_PENTAGRAM = new ParticleEmitterInfo(ResourceLocation.fromNamespaceAndPath("fenvevik","dzhashin_pentagram/dzhashin_pentagram"));
    
    public static final ParticleEmitterInfo AIR_JUMP = new ParticleEmitterInfo(ResourceLocation.fromNamespaceAndPath("fenvevik","air_jump/air_jump"));
    
    /**
     * Adding an effect takes one more field in the same folder/file pattern plus the matching
     * asset; nothing else in this class has to be updated.
     */
    public static final ParticleEmitterInfo BYAKUGAN_VISION = new ParticleEmitterInfo(ResourceLocation.fromNamespaceAndPath("fenvevik","byakugan_vision/byakugan_vision"));
    

}
