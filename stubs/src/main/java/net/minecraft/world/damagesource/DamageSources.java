// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources (host type, not rebuilt).
package net.minecraft.world.damagesource;

public class DamageSources {
    private final net.minecraft.core.Registry<DamageType> damageTypes;

    public DamageSources(net.minecraft.core.RegistryAccess registryAccess) {
        this.damageTypes = registryAccess.m_175515_(net.minecraft.core.registries.Registries.f_268580_);
    }

    /** The sources with no entity are made once and handed out again, as vanilla does (callers compare them). */
    private final java.util.Map<net.minecraft.resources.ResourceKey<DamageType>, DamageSource> plain = new java.util.HashMap<>();

    private DamageSource source(net.minecraft.resources.ResourceKey<DamageType> key) {
        // Built on first request and then reused, whereas Minecraft builds its fixed sources when
        // DamageSources is constructed, so a type missing from the registry surfaces at first use
        // here rather than at construction.
        return this.plain.computeIfAbsent(key, k -> new DamageSource(this.damageTypes.m_246971_(k)));
    }

    private DamageSource source(net.minecraft.resources.ResourceKey<DamageType> key, @javax.annotation.Nullable net.minecraft.world.entity.Entity entity) {
        return new DamageSource(this.damageTypes.m_246971_(key), entity);
    }

    private DamageSource source(net.minecraft.resources.ResourceKey<DamageType> key, @javax.annotation.Nullable net.minecraft.world.entity.Entity direct, @javax.annotation.Nullable net.minecraft.world.entity.Entity causing) {
        return new DamageSource(this.damageTypes.m_246971_(key), direct, causing);
    }

    /** inFire */
    public DamageSource m_269387_() {
        return source(DamageTypes.IN_FIRE);
    }

    /** onFire */
    public DamageSource m_269549_() {
        return source(DamageTypes.ON_FIRE);
    }

    /** lava */
    public DamageSource m_269233_() {
        return source(DamageTypes.LAVA);
    }

    /** starve */
    public DamageSource m_269064_() {
        return source(DamageTypes.STARVE);
    }

    /** freeze */
    public DamageSource m_269109_() {
        return source(DamageTypes.FREEZE);
    }

    /** generic */
    public DamageSource m_269264_() {
        return source(DamageTypes.GENERIC);
    }

    /** magic */
    public DamageSource m_269425_() {
        return source(DamageTypes.MAGIC);
    }

    /** wither */
    public DamageSource m_269251_() {
        return source(DamageTypes.WITHER);
    }

    /** mobAttack */
    public DamageSource m_269333_(net.minecraft.world.entity.LivingEntity mob) {
        return source(DamageTypes.MOB_ATTACK, mob);
    }

    /** noAggroMobAttack */
    public DamageSource m_269374_(net.minecraft.world.entity.LivingEntity mob) {
        return source(DamageTypes.MOB_ATTACK_NO_AGGRO, mob);
    }

    /** playerAttack */
    public DamageSource m_269075_(net.minecraft.world.entity.player.Player player) {
        return source(DamageTypes.PLAYER_ATTACK, player);
    }

    public DamageSource playerAttack(net.minecraft.world.entity.player.Player player) {
        return this.m_269075_(player);
    }

    /** arrow */
    public DamageSource m_269418_(net.minecraft.world.entity.projectile.AbstractArrow arrow, @javax.annotation.Nullable net.minecraft.world.entity.Entity owner) {
        return source(DamageTypes.ARROW, arrow, owner);
    }

    /** thrown */
    public DamageSource m_269390_(net.minecraft.world.entity.Entity projectile, @javax.annotation.Nullable net.minecraft.world.entity.Entity owner) {
        return source(DamageTypes.THROWN, projectile, owner);
    }

    /** mobProjectile */
    public DamageSource m_269299_(net.minecraft.world.entity.Entity projectile, @javax.annotation.Nullable net.minecraft.world.entity.LivingEntity owner) {
        return source(DamageTypes.MOB_PROJECTILE, projectile, owner);
    }

    /** indirectMagic */
    public DamageSource m_269104_(net.minecraft.world.entity.Entity direct, @javax.annotation.Nullable net.minecraft.world.entity.Entity causing) {
        return source(DamageTypes.INDIRECT_MAGIC, direct, causing);
    }

    /** explosion */
    public DamageSource m_269036_(@javax.annotation.Nullable net.minecraft.world.entity.Entity direct, @javax.annotation.Nullable net.minecraft.world.entity.Entity causing) {
        return source(causing != null && direct != null ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing);
    }

    /** fall */
    public DamageSource m_268989_() {
        return source(DamageTypes.FALL);
    }

    /** drown */
    public DamageSource m_269063_() {
        return source(DamageTypes.DROWN);
    }

    /** fellOutOfWorld */
    public DamageSource m_269341_() {
        return source(DamageTypes.f_268724_);
    }

    /** genericKill */
    public DamageSource m_287172_() {
        return source(DamageTypes.f_286979_);
    }
}

