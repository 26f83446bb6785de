package net.fenvevik.damage;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;

/**
 * Damage type key fenvevik:gudodama; the matching damage type must exist in the registry, since
 * the lookup below resolves it by this key.
 */
public class ModDamageSources {
  public static final ResourceKey<DamageType> GUDODAMA = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("fenvevik", "gudodama"));

  /**
   * Resolves the holder from the level's registry access on each call, so a level is needed to
   * build the source.
   */
  public static DamageSource gudodama(Level level) {
    Holder<DamageType> holder = level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(GUDODAMA);
    return new DamageSource(holder);
  }
}
