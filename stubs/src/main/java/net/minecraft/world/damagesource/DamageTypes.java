// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageTypes (host type, not rebuilt).
package net.minecraft.world.damagesource;

public class DamageTypes {
    public static final net.minecraft.resources.ResourceKey<DamageType> IN_FIRE = key("in_fire");
    public static final net.minecraft.resources.ResourceKey<DamageType> ON_FIRE = key("on_fire");
    public static final net.minecraft.resources.ResourceKey<DamageType> LAVA = key("lava");
    public static final net.minecraft.resources.ResourceKey<DamageType> STARVE = key("starve");
    public static final net.minecraft.resources.ResourceKey<DamageType> FREEZE = key("freeze");
    /** FELL_OUT_OF_WORLD */
    public static final net.minecraft.resources.ResourceKey<DamageType> f_268724_ = key("out_of_world");
    public static final net.minecraft.resources.ResourceKey<DamageType> GENERIC = key("generic");
    /** GENERIC_KILL */
    public static final net.minecraft.resources.ResourceKey<DamageType> f_286979_ = key("generic_kill");
    public static final net.minecraft.resources.ResourceKey<DamageType> MAGIC = key("magic");
    public static final net.minecraft.resources.ResourceKey<DamageType> INDIRECT_MAGIC = key("indirect_magic");
    public static final net.minecraft.resources.ResourceKey<DamageType> WITHER = key("wither");
    public static final net.minecraft.resources.ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final net.minecraft.resources.ResourceKey<DamageType> MOB_ATTACK_NO_AGGRO = key("mob_attack_no_aggro");
    public static final net.minecraft.resources.ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final net.minecraft.resources.ResourceKey<DamageType> ARROW = key("arrow");
    public static final net.minecraft.resources.ResourceKey<DamageType> THROWN = key("thrown");
    public static final net.minecraft.resources.ResourceKey<DamageType> MOB_PROJECTILE = key("mob_projectile");
    public static final net.minecraft.resources.ResourceKey<DamageType> EXPLOSION = key("explosion");
    public static final net.minecraft.resources.ResourceKey<DamageType> PLAYER_EXPLOSION = key("player_explosion");
    public static final net.minecraft.resources.ResourceKey<DamageType> FALL = key("fall");
    public static final net.minecraft.resources.ResourceKey<DamageType> DROWN = key("drown");

    private static net.minecraft.resources.ResourceKey<DamageType> key(String name) {
        return net.minecraft.resources.ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_268580_, new net.minecraft.resources.ResourceLocation("minecraft", name));
    }

    /**
     * Host side: the vanilla damage types, for whoever builds the damage_type registry (the mod's own
     * come from data/<ns>/damage_type/*.json). Vanilla does this in DamageTypes.bootstrap.
     */
    public static void bootstrap(java.util.function.BiConsumer<net.minecraft.resources.ResourceKey<DamageType>, DamageType> register) {
        // Only the message id and exhaustion are kept, and only this subset of types is registered
        // through a plain consumer, whereas Minecraft's bootstrap registers many more through a
        // bootstrap context.
        register.accept(IN_FIRE, new DamageType("inFire", 0.1F));
        register.accept(ON_FIRE, new DamageType("onFire", 0.0F));
        register.accept(LAVA, new DamageType("lava", 0.1F));
        register.accept(STARVE, new DamageType("starve", 0.0F));
        register.accept(FREEZE, new DamageType("freeze", 0.0F));
        register.accept(f_268724_, new DamageType("outOfWorld", 0.0F));
        register.accept(GENERIC, new DamageType("generic", 0.0F));
        register.accept(f_286979_, new DamageType("genericKill", 0.0F));
        register.accept(MAGIC, new DamageType("magic", 0.0F));
        register.accept(INDIRECT_MAGIC, new DamageType("indirectMagic", 0.0F));
        register.accept(WITHER, new DamageType("wither", 0.0F));
        register.accept(MOB_ATTACK, new DamageType("mob", 0.1F));
        register.accept(MOB_ATTACK_NO_AGGRO, new DamageType("mob", 0.1F));
        register.accept(PLAYER_ATTACK, new DamageType("player", 0.1F));
        register.accept(ARROW, new DamageType("arrow", 0.1F));
        register.accept(THROWN, new DamageType("thrown", 0.1F));
        register.accept(MOB_PROJECTILE, new DamageType("mob", 0.1F));
        // Minecraft gives both explosion types a difficulty scaling of always, marks fire and lava
        // as burning, drowning and freezing with their own hurt effects and gives fall its own
        // death-message kind, none of which exists here.
        register.accept(EXPLOSION, new DamageType("explosion", 0.1F));
        register.accept(PLAYER_EXPLOSION, new DamageType("explosion.player", 0.1F));
        register.accept(FALL, new DamageType("fall", 0.0F));
        register.accept(DROWN, new DamageType("drown", 0.0F));
    }
}

