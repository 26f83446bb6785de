/*
 * Names seven damage types by registry key and gives each key one factory that turns it into a
 * DamageSource. Each factory takes the level's registry access, fetches the damage type registry,
 * resolves the holder for its key, and wraps that holder with the direct cause and the owning
 * entity. Keys and factories are paired by hand, so adding a type means adding both.
 */
package net.fenvevik.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Keys of the mod's damage types, plus factories that build a DamageSource
 * from the level's damage type registry.
 */
public class ModDamageTypes {

	// Keys only; the damage types themselves come from the damage type registry
	public static final ResourceKey<DamageType> KATON = ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation.fromNamespaceAndPath("fenvevik", "katon"));
	/**
	 * Each key resolves to a "fenvevik:<name>" damage type in the damage type registry, so every
	 * name needs a matching data entry or the lookup fails.
	 */
	public static final ResourceKey<DamageType> TAIJUTSU = ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation.fromNamespaceAndPath("fenvevik", "taijutsu"));
	/**
	 * The path strings are the only link to the data entries, so renaming one changes which damage
	 * type the key and its factory resolve to.
	 */
	public static final ResourceKey<DamageType> WATER = ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation.fromNamespaceAndPath("fenvevik", "water"));
	public static final ResourceKey<DamageType> WIND = ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation.fromNamespaceAndPath("fenvevik", "wind"));
	public static final ResourceKey<DamageType> EARTH = ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation.fromNamespaceAndPath("fenvevik", "earth"));
	public static final ResourceKey<DamageType> LIGHTNING = ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation.fromNamespaceAndPath("fenvevik", "lightning"));
	/**
	 * This constant shares its name with a tier in ModTiers, but the two are unrelated.
	 */
	public static final ResourceKey<DamageType> ARTEFACTS = ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation.fromNamespaceAndPath("fenvevik", "artefacts"));

	/** Convenience factory */
	public static DamageSource katon(Level level, Entity cause, Entity owner) {
		// cause is the entity that lands the hit and owner is the entity it is credited to; both
		// are stored as given. The registry lookup runs on every call and is not cached, so the
		// result always comes from the level passed in.
		return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(KATON), cause, owner);
	}
	/**
	 * This uses the same lookup as katon with the TAIJUTSU key, and the factories below follow the
	 * same pattern with their own keys.
	 */
	public static DamageSource taijutsu(Level level, Entity cause, Entity owner) {
		return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(TAIJUTSU), cause, owner);
	}
	public static DamageSource water(Level level, Entity cause, Entity owner) {
		return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(WATER), cause, owner);
	}
	public static DamageSource wind(Level level, Entity cause, Entity owner) {
		return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(WIND), cause, owner);
	}
	public static DamageSource earth(Level level, Entity cause, Entity owner) {
		return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(EARTH), cause, owner);
	}
	public static DamageSource lightning(Level level, Entity cause, Entity owner) {
		return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(LIGHTNING), cause, owner);
	}
	/**
	 * This is the last factory, which leaves exactly one factory per key; any new key needs a new
	 * method here.
	 */
	public static DamageSource artefacts(Level level, Entity cause, Entity owner) {
		return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(ARTEFACTS), cause, owner);
	}
}
