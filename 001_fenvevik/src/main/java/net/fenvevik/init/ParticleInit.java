/*
 * Declares the particle types used by techniques, all as SimpleParticleType entries in a single
 * deferred register. Each entry is only a supplier, so no type exists until the register is
 * attached to the mod event bus and its registry event fires; the RegistryObject fields are
 * handles that resolve afterwards. CHAKRA alone passes true to the constructor, and every other
 * type passes false.
 */
package net.fenvevik.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Particle types under the "fenvevik" namespace. Each registered name needs a matching particle
 * definition and a client provider to render.
 */
public class ParticleInit {

	/**
	 * Every particle below goes through this one register, so attaching it to a bus once covers
	 * all of them.
	 */
	public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
			DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "fenvevik");

	/**
	 * Resource files and client providers must match the registry name, not the field name. The
	 * two agree here, but not for BIJU_CHARGE further down.
	 */
	public static final RegistryObject<SimpleParticleType> TECHNIQUE_FIRE = PARTICLE_TYPES.register("technique_fire", 
			() -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> TECHNIQUE_FIRE_SMALL = PARTICLE_TYPES.register("technique_fire_small", 
			() -> new SimpleParticleType(false));

	public static final RegistryObject<SimpleParticleType> WIND_LEAF = PARTICLE_TYPES.register("wind_leaf", 
			() -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> WIND_CLOUD = PARTICLE_TYPES.register("wind_cloud", 
			() -> new SimpleParticleType(false));

	public static final RegistryObject<SimpleParticleType> EARTH_CHUNK = PARTICLE_TYPES.register("earth_chunk",
			() -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> EARTH_DUST = PARTICLE_TYPES.register("earth_dust",
			() -> new SimpleParticleType(false));

	public static final RegistryObject<SimpleParticleType> WATER_JUTSU = PARTICLE_TYPES.register("water_jutsu",
			() -> new SimpleParticleType(false));

	public static final RegistryObject<SimpleParticleType> LIGHTNING_ARC = PARTICLE_TYPES.register("lightning_arc",
			() -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> THUNDER_CLOUD = PARTICLE_TYPES.register("thunder_cloud",
			() -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> STORM_SHOCKWAVE = PARTICLE_TYPES.register("storm_shockwave",
			() -> new SimpleParticleType(false));

	/**
	 * Each constructor call makes its own type instance even when the arguments are identical, so
	 * IRON_SAND and GOLD_SAND are separate types despite matching settings.
	 */
	public static final RegistryObject<SimpleParticleType> IRON_SAND = PARTICLE_TYPES.register("iron_sand",
			() -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> GOLD_SAND = PARTICLE_TYPES.register("gold_sand",
			() -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> DRAGON_BODY = PARTICLE_TYPES.register("dragon_body",
			() -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> DRAGON_GLOW = PARTICLE_TYPES.register("dragon_glow",
			() -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> DRAGON_HEAD = PARTICLE_TYPES.register("dragon_head",
			() -> new SimpleParticleType(false));

	public static final RegistryObject<SimpleParticleType> GATE_AURA = PARTICLE_TYPES.register("gate_aura",
			() -> new SimpleParticleType(false));

	public static final RegistryObject<SimpleParticleType> ICE_AURA = PARTICLE_TYPES.register("ice_aura",
			() -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> ICE_CRYSTAL = PARTICLE_TYPES.register("ice_crystal",
			() -> new SimpleParticleType(false));

	public static final RegistryObject<SimpleParticleType> PAPER_LEAF = PARTICLE_TYPES.register("paper_leaf",
			() -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> WIND_CUT = PARTICLE_TYPES.register("wind_cut",
			() -> new SimpleParticleType(false));

	/**
	 * Spawning code gets the type through the handle's get(), which works only after registration
	 * has run, so these handles cannot be used during class initialisation.
	 */
	public static final RegistryObject<SimpleParticleType> KATON_CASTER = PARTICLE_TYPES.register("katon_caster",
			() -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> AMATERASU_FIRE = PARTICLE_TYPES.register("amaterasu_fire",
			() -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> ASH = PARTICLE_TYPES.register("ash",
			() -> new SimpleParticleType(false));

	public static final RegistryObject<SimpleParticleType> WATER_CHARGE = PARTICLE_TYPES.register("water_charge",
			() -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> WATER_AURA = PARTICLE_TYPES.register("water_aura",
			() -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> SHINRO_TENSEI = PARTICLE_TYPES.register("shinro_tensei",
			() -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> SIXTY_FOUR_PALM = PARTICLE_TYPES.register("sixty_four_palm",
			() -> new SimpleParticleType(false));

	public static final RegistryObject<SimpleParticleType> WIND_BLAST = PARTICLE_TYPES.register("wind_blast",
			() -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> WIND_BLAST_FLY = PARTICLE_TYPES.register("wind_blast_fly",
			() -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> SPIN = PARTICLE_TYPES.register("spin",
			() -> new SimpleParticleType(false));

	/**
	 * The registry path is spelled bijudama_exploid, and asset and provider names must use that
	 * exact spelling.
	 */
	public static final RegistryObject<SimpleParticleType> BIJUDAMA_EXPLOID = PARTICLE_TYPES.register("bijudama_exploid",
			() -> new SimpleParticleType(false));

	/**
	 * The field is BIJU_CHARGE but the registered path is bijudama_charge, so resource locations
	 * and particle definitions must use bijudama_charge.
	 */
	public static final RegistryObject<SimpleParticleType> BIJU_CHARGE = PARTICLE_TYPES.register("bijudama_charge",
			() -> new SimpleParticleType(false));

	public static final RegistryObject<SimpleParticleType> GATES_OPEN = PARTICLE_TYPES.register("gates_open",
			() -> new SimpleParticleType(false));

	public static final RegistryObject<SimpleParticleType> STRONG_HIT = PARTICLE_TYPES.register("strong_hit",
			() -> new SimpleParticleType(false));

	/**
	 * As with every entry here, the path string is the type's whole identity; changing it orphans
	 * any particle definition written for the old name.
	 */
	public static final RegistryObject<SimpleParticleType> DZHASHIN_PENTAGRAM = PARTICLE_TYPES.register("dzhashin_pentagram",
			() -> new SimpleParticleType(false));

	public static final RegistryObject<SimpleParticleType> AIR_JUMP = PARTICLE_TYPES.register("air_jump",
			() -> new SimpleParticleType(false));

	public static final RegistryObject<SimpleParticleType> BYAKUGAN_VISION = PARTICLE_TYPES.register("byakugan_vision",
			() -> new SimpleParticleType(false));

	/**
	 * CHAKRA is the one type built with true, which lets its particles bypass the client's
	 * particle limiter, so they still show on reduced particle settings and at longer range.
	 */
	public static final RegistryObject<SimpleParticleType> CHAKRA = PARTICLE_TYPES.register("chakra",
			() -> new SimpleParticleType(true));

}
