// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes (host type, not rebuilt).
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers only some of the public class's particle types, each under the minecraft namespace in
 * the stub's particle registry; unlike the public class, the block type is a plain type with no
 * codec or deserializer.
 */
public class ParticleTypes {
    private static SimpleParticleType register(String id, boolean overrideLimiter) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, new ResourceLocation("minecraft", id), new SimpleParticleType(overrideLimiter));
    }

    private static <T extends ParticleOptions> ParticleType<T> register(String id, ParticleType<T> type) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, new ResourceLocation("minecraft", id), type);
    }

    /** FLAME */
    public static final SimpleParticleType f_123744_ = register("flame", false);

    /** SOUL_FIRE_FLAME */
    public static final SimpleParticleType f_123745_ = register("soul_fire_flame", false);

    /** SOUL */
    public static final SimpleParticleType f_123746_ = register("soul", false);

    /** FLASH */
    public static final SimpleParticleType f_123747_ = register("flash", false);

    /** HAPPY_VILLAGER */
    public static final SimpleParticleType f_123748_ = register("happy_villager", false);

    /** HEART */
    public static final SimpleParticleType f_123750_ = register("heart", false);

    /** LARGE_SMOKE */
    public static final SimpleParticleType f_123755_ = register("large_smoke", false);

    /** LAVA */
    public static final SimpleParticleType f_123756_ = register("lava", false);

    /** POOF */
    public static final SimpleParticleType f_123759_ = register("poof", false);

    /** PORTAL */
    public static final SimpleParticleType f_123760_ = register("portal", false);

    /** SMOKE */
    public static final SimpleParticleType f_123762_ = register("smoke", false);

    /** SQUID_INK */
    public static final SimpleParticleType f_123765_ = register("squid_ink", false);

    /** SWEEP_ATTACK */
    public static final SimpleParticleType f_123766_ = register("sweep_attack", false);

    /** SPLASH */
    public static final SimpleParticleType f_123769_ = register("splash", false);

    /** CAMPFIRE_COSY_SMOKE */
    public static final SimpleParticleType f_123777_ = register("campfire_cosy_smoke", false);

    /** ASH */
    public static final SimpleParticleType f_123783_ = register("ash", false);

    /** WARPED_SPORE */
    public static final SimpleParticleType f_123785_ = register("warped_spore", false);

    /** REVERSE_PORTAL */
    public static final SimpleParticleType f_123789_ = register("reverse_portal", false);

    /** WHITE_ASH */
    public static final SimpleParticleType f_123790_ = register("white_ash", false);

    /** BLOCK */
    public static final ParticleType<BlockParticleOption> f_123794_ = register("block", new ParticleType<BlockParticleOption>(false));

    /** CLOUD */
    public static final SimpleParticleType f_123796_ = register("cloud", false);

    /** CRIT */
    public static final SimpleParticleType f_123797_ = register("crit", false);
    /**
     * An extra name for the crit type that has no counterpart in the public class.
     */
    public static final SimpleParticleType CRIT = f_123797_;

    /** DAMAGE_INDICATOR */
    public static final SimpleParticleType f_123798_ = register("damage_indicator", false);

    /** DRIPPING_WATER */
    public static final SimpleParticleType f_123803_ = register("dripping_water", false);

    /** FALLING_WATER */
    public static final SimpleParticleType f_123804_ = register("falling_water", false);

    /** ENCHANT */
    public static final SimpleParticleType f_123809_ = register("enchant", false);

    /** END_ROD */
    public static final SimpleParticleType f_123810_ = register("end_rod", false);

    /** ENTITY_EFFECT */
    public static final SimpleParticleType f_123811_ = register("entity_effect", false);

    /** EXPLOSION_EMITTER */
    public static final SimpleParticleType f_123812_ = register("explosion_emitter", false);

    /** EXPLOSION */
    public static final SimpleParticleType f_123813_ = register("explosion", false);

    /** FIREWORK */
    public static final SimpleParticleType f_123815_ = register("firework", false);

    /** SNOWFLAKE */
    public static final SimpleParticleType f_175821_ = register("snowflake", false);

    /** ELECTRIC_SPARK */
    public static final SimpleParticleType f_175830_ = register("electric_spark", false);
}
