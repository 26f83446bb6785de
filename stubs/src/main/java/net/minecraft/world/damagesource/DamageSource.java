// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource (host type, not rebuilt).
package net.minecraft.world.damagesource;

public class DamageSource {
    private final net.minecraft.core.Holder<DamageType> type;
    @javax.annotation.Nullable
    private final net.minecraft.world.entity.Entity causingEntity;
    @javax.annotation.Nullable
    private final net.minecraft.world.entity.Entity directEntity;
    @javax.annotation.Nullable
    private final net.minecraft.world.phys.Vec3 damageSourcePosition;

    public DamageSource(net.minecraft.core.Holder<DamageType> type, @javax.annotation.Nullable net.minecraft.world.entity.Entity directEntity, @javax.annotation.Nullable net.minecraft.world.entity.Entity causingEntity, @javax.annotation.Nullable net.minecraft.world.phys.Vec3 position) {
        this.type = type;
        this.causingEntity = causingEntity;
        this.directEntity = directEntity;
        // The position is stored but nothing here reads it, unlike Minecraft, whose
        // getSourcePosition returns it or falls back to the direct entity's position.
        this.damageSourcePosition = position;
    }

    public DamageSource(net.minecraft.core.Holder<DamageType> type, @javax.annotation.Nullable net.minecraft.world.entity.Entity directEntity, @javax.annotation.Nullable net.minecraft.world.entity.Entity causingEntity) {
        this(type, directEntity, causingEntity, null);
    }

    public DamageSource(net.minecraft.core.Holder<DamageType> type, @javax.annotation.Nullable net.minecraft.world.entity.Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(net.minecraft.core.Holder<DamageType> type) {
        this(type, null, null, null);
    }

    /** getEntity: the entity that caused the damage (the owner of a projectile). */
    @javax.annotation.Nullable
    public net.minecraft.world.entity.Entity m_7639_() {
        return this.causingEntity;
    }

    /** getDirectEntity: the entity that dealt it (the projectile itself). */
    @javax.annotation.Nullable
    public net.minecraft.world.entity.Entity m_7640_() {
        return this.directEntity;
    }

    /** isCreativePlayer */
    public boolean m_269014_() {
        return this.m_7639_() instanceof net.minecraft.world.entity.player.Player player && player.m_150110_().f_35937_;
    }

    /** is(TagKey) */
    public boolean m_269533_(net.minecraft.tags.TagKey<DamageType> tag) {
        return this.type.m_203656_(tag);
    }

    /** is(ResourceKey) */
    public boolean m_276093_(net.minecraft.resources.ResourceKey<DamageType> key) {
        return this.type.m_203543_().map(k -> k.equals(key)).orElse(false);
    }

    /** type */
    public DamageType m_269150_() {
        return this.type.m_203334_();
    }

    /** typeHolder */
    public net.minecraft.core.Holder<DamageType> m_269415_() {
        return this.type;
    }

    /** getMsgId */
    public String m_19385_() {
        return this.m_269150_().msgId();
    }

    @Override
    public String toString() {
        return "DamageSource (" + this.m_269150_().msgId() + ")";
    }
}

