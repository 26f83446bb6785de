/*
 * A summoned lightning wolf flies in a straight line from its owner's eye and blows up on the
 * first thing it hits or when its lifetime runs out. It has no goals and no gravity; each server
 * tick tests this tick's motion for hits filtered by canHitEntity, snaps to the hit point and
 * explodes, or else steps by its velocity. The explosion damages and pushes entities in a cube
 * with distance falloff, tries bakuton disarms, then discards the panther. It refuses all damage
 * and keeps its age and owner UUID across saves.
 */
package net.fenvevik.entity.jutsu;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.ModDamageTypes;

/**
 * Lightning panther: a flying projectile wolf entity that explodes on contact with entities
 * or when its lifetime runs out.
 * Deals AoE damage based on distance from the explosion center and disarms nearby bakuton traps.
 * Never hits its caster.
 */
public class EntityLightningPantherEntity extends Wolf {

    /**
     * Ticks before the panther explodes on its own: 80 ticks, about four seconds of flight.
     */
    private static final int LIFETIME_TICKS = 80;
    /**
     * Blocks per tick along the owner's look direction.
     */
    private static final float SPEED = 1.2F;
    /**
     * Damage at the explosion center, scaled down linearly to 0 at EXPLOSION_RADIUS.
     */
    private static final float EXPLOSION_DAMAGE = 40.0F;
    /** Explosion radius in blocks. */
    private static final float EXPLOSION_RADIUS = 5.0F;
    /**
     * Set only by the owner constructor or from a save; while null, no entity is excluded as the
     * caster.
     */
    private java.util.UUID ownerUUID;
    /**
     * Counted on both sides, but only the server acts on it.
     */
    private int aliveTicks = 0;

    public EntityLightningPantherEntity(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
        this.m_20242_(true);  // no gravity
        this.m_20331_(true);  // invulnerable
        // No AI goals; movement is handled manually in tick.

        this.f_21345_.m_262460_(g -> true);
        this.f_21346_.m_262460_(g -> true);
    }

    public EntityLightningPantherEntity(EntityType<? extends Wolf> type, Level level, LivingEntity owner) {
        this(type, level);
        this.ownerUUID = owner.m_20148_();
        Vec3 look = owner.m_20154_();
        // Starts 1.5 blocks ahead of the owner's eyes along the look vector and half a block
        // lower, facing the owner's yaw and pitch.
        Vec3 spawnPos = owner.m_146892_().m_82549_(look.m_82490_(1.5));
        this.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_ - 0.5, spawnPos.f_82481_);
        this.m_146922_(owner.m_146908_());
        this.m_146926_(owner.m_146909_());
        // Initial velocity is the unit look vector times SPEED, so 1.2 blocks per tick.
        this.m_20256_(owner.m_20154_().m_82490_(SPEED));
    }

    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder m_30425_() {
        // 9999 max health and zero movement speed; motion comes from the velocity set at spawn.
        return Wolf.m_30425_()
                .m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_, 9999.0)
                .m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_, 0.0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        aliveTicks++;

        // Collision, movement and explosion happen only on the server.
        if (this.m_9236_().f_46443_) return;

        // Check for entity collision to explode
        net.minecraft.world.phys.Vec3 pos = this.m_20182_();
        net.minecraft.world.phys.Vec3 motion = this.m_20184_();
        net.minecraft.world.phys.Vec3 next = pos.m_82549_(motion);

        // Tests the path covered by this tick's motion, with entities filtered by canHitEntity;
        // any result other than a miss detonates.
        net.minecraft.world.phys.HitResult hitResult =
            net.minecraft.world.entity.projectile.ProjectileUtil.m_278158_(this,
                this::canHitEntity);
        if (hitResult.m_6662_() != net.minecraft.world.phys.HitResult.Type.MISS) {
            // Snaps to the hit location first so the explosion centres where contact happened.
            this.m_6034_(hitResult.m_82450_().f_82479_, hitResult.m_82450_().f_82480_,
                    hitResult.m_82450_().f_82481_);
            explode();
            return;
        }

        // Move
        this.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);

        // Expire after lifetime
        if (aliveTicks >= LIFETIME_TICKS) {
            // Once aliveTicks reaches 80 the panther explodes wherever this tick's step left it.
            explode();
        }
    }

    /**
     * Rejects spectators, dead or unpickable entities, itself, other panthers, lightning beasts
     * and the owner; with no owner loaded only the other checks apply.
     */
    protected boolean canHitEntity(Entity target) {
        if (target.m_5833_() || !target.m_6084_() || !target.m_6087_()) return false;
        LivingEntity owner = getOwnerEntity();
        return target != this
                && !(target instanceof EntityLightningPantherEntity)
                && !(target instanceof EntityLightningBeastEntity)
                && (owner == null || !target.m_20148_().equals(owner.m_20148_()));
    }

    private void explode() {
        // Server-only guard; explode also discards the panther at its end.
        if (this.m_9236_().f_46443_) return;
        LivingEntity owner = getOwnerEntity();
        net.minecraft.world.phys.Vec3 pos = this.m_20182_();

        // Explosion sound with pitch 0.7-1.0
        this.m_9236_().m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                SoundEvents.f_12090_, net.minecraft.sounds.SoundSource.HOSTILE, 3.0F,
                0.7F + f_19796_.m_188501_() * 0.3F);

        // AoE damage — explosion deals damage and applies knockback + upward force
        // Use Entity.class to include non-LivingEntity targets
        net.minecraft.world.phys.AABB aabb = new net.minecraft.world.phys.AABB(
                pos.f_82479_ - EXPLOSION_RADIUS, pos.f_82480_ - EXPLOSION_RADIUS,
                pos.f_82481_ - EXPLOSION_RADIUS, pos.f_82479_ + EXPLOSION_RADIUS,
                pos.f_82480_ + EXPLOSION_RADIUS, pos.f_82481_ + EXPLOSION_RADIUS);
        // The cube's corners lie up to about 8.7 blocks away, beyond the radius, where
        // damageFactor is 0, so such targets get zero damage and no push.
        List<Entity> targets = this.m_9236_().m_6443_(Entity.class, aabb, this::canHitEntity);
        for (Entity target : targets) {
            float dist = target.m_20270_(this);
            // Linear falloff: a target 2 blocks away gets factor 0.6, so 24 damage, a 0.48 outward
            // push and 0.18 upward.
            float damageFactor = Math.max(0.0F, 1.0F - (dist / EXPLOSION_RADIUS));
            net.minecraft.core.Holder.Reference<net.minecraft.world.damagesource.DamageType> dmgType =
                target.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(ModDamageTypes.LIGHTNING);
            // Owner may be null, giving a lightning hit with no attacker.
            DamageSource lightDmg = new DamageSource(dmgType, owner);
            target.m_6469_(lightDmg, EXPLOSION_DAMAGE * damageFactor);
            // Disarm attempts run inside the loop, once per target, centred on the explosion
            // rather than the target; with no targets none run.
            net.fenvevik.procedures.dojutsu.ability.bakuton.LandmineJutsu.tryDisarm(
                    this.m_9236_(), pos, "lightning_panther");
            this.m_9236_().m_45976_(Player.class,
                new net.minecraft.world.phys.AABB(pos, pos).m_82400_(EXPLOSION_RADIUS))
                    .forEach(p -> net.fenvevik.procedures.dojutsu.ability.bakuton.ExplodingPalmJutsu.tryDisarm(
                            this.m_9236_(), pos, "lightning_panther", p));
            // Knockback + upward force
            net.minecraft.world.phys.Vec3 delta = target.m_20182_().m_82546_(pos)
                    .m_82541_().m_82490_(0.8 * damageFactor);
            // Added to the target's current velocity: an outward push of 0.8 times the factor plus
            // 0.3 times the factor upward.
            target.m_20256_(target.m_20184_().m_82520_(delta.f_82479_, 0.3 * damageFactor, delta.f_82481_));
        }

        // Discarded after the loop, whether or not anything was hit.
        this.m_146870_();
    }

    @Override
    public net.minecraft.world.InteractionResult m_6071_(Player player, net.minecraft.world.InteractionHand hand) {
        if (!this.m_9236_().f_46443_) {
            // Shows the translated message on the touching player's action bar, then defers to the
            // wolf's own interaction.
            player.m_5661_(net.minecraft.network.chat.Component.m_237115_("message.fenvevik.panther_touch"), true);
        }
        return super.m_6071_(player, hand);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // All damage is refused, matching the invulnerable flag set in the constructor.
        return false;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return true;
    }

    @Override
    public boolean m_6087_() {
        // Not pickable, which also makes canHitEntity reject panthers.
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Nullable
    private LivingEntity getOwnerEntity() {
        // Resolved by UUID on each call, server only; returns null on the client or when the owner
        // is not loaded or not living.
        if (ownerUUID == null) return null;
        if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            Entity entity = serverLevel.m_8791_(ownerUUID);
            return entity instanceof LivingEntity le ? le : null;
        }
        return null;
    }


    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Age and owner are saved so a reloaded panther keeps its remaining lifetime and its
        // caster exclusion.
        tag.m_128405_("AliveTicks", this.aliveTicks);
        if (this.ownerUUID != null) {
            tag.m_128362_("OwnerUUID", this.ownerUUID);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.aliveTicks = tag.m_128451_("AliveTicks");
        // A tag without OwnerUUID leaves the field as it was.
        if (tag.m_128403_("OwnerUUID")) {
            this.ownerUUID = tag.m_128342_("OwnerUUID");
        }
    }
}
