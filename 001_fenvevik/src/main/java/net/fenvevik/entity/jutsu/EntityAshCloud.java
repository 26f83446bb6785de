/*
 * Ash cloud that keeps an owner UUID and a tick counter on the server, plus two synced values,
 * RADIUS and EXPLODING, which clients read to draw it entirely with particles. Each tick
 * increments ticksAlive on both sides and then branches. The server either refreshes invisibility
 * on entities inside the cloud or, once EXPLODING is set, shrinks RADIUS until the cloud is
 * removed, while the client only spawns particles. Apart from loading NBT, only explode() sets
 * EXPLODING to true, after its damage pass and after stripping the owner's invisibility, so every
 * later server tick takes the shrinking branch. The owner UUID is not synced, so owner lookups
 * work only on the server.
 */
package net.fenvevik.entity.jutsu;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.init.ParticleInit;

/**
 * An invisible cloud of ash.
 *
 * Phase 1 – IDLE: every living entity inside the cloud's horizontal radius is kept
 * invisible. After a maximum idle time the cloud explodes on its own.
 *
 * Phase 2 – EXPLODING: triggered via explode() or by the idle timeout. Entities in
 * range are damaged, set on fire and blinded, then the cloud shrinks and disappears.
 *
 * The entity itself is not rendered; clients see it as a particle system instead.
 */
public class EntityAshCloud extends Entity {

    // ── synced data ───────────────────────────────────────────────────────────
    public static final EntityDataAccessor<Float>   RADIUS   = SynchedEntityData.m_135353_(EntityAshCloud.class, EntityDataSerializers.f_135029_);
    /**
     * Only explode() and NBT loading change this flag. Both the server's shrink branch and the
     * client's particle style key off it.
     */
    public static final EntityDataAccessor<Boolean> EXPLODING = SynchedEntityData.m_135353_(EntityAshCloud.class, EntityDataSerializers.f_135035_);

    // ── server-only fields ────────────────────────────────────────────────────
    private UUID ownerUUID = null;
    /**
     * Counted on both sides but read only by the server for the idle timeout. It is saved to NBT,
     * so a reloaded cloud keeps its progress toward MAX_IDLE_TICKS.
     */
    private int  ticksAlive = 0;

    private static final int   MAX_IDLE_TICKS = 300;  // 15 s at 20 TPS
    /**
     * At 0.05 per tick, a cloud of radius 3 shrinks to nothing in about 60 ticks, or 3 seconds.
     */
    private static final float FADE_RATE      = 0.05F; // radius per tick when exploding

    // ── constructor ───────────────────────────────────────────────────────────

    public EntityAshCloud(EntityType<? extends EntityAshCloud> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.f_19811_ = true;
    }

    public EntityAshCloud(Level level, double x, double y, double z,
                          LivingEntity owner, float radius) {
        super(EntityInit.ASH_CLOUD.get(), level);
        this.m_6034_(x, y, z);
        this.ownerUUID = owner.m_20148_();
        this.f_19794_ = true;
        this.f_19811_ = true;
        // These calls overwrite the defaults that the base Entity constructor already registered
        // through m_8097_. The type-only constructor keeps the default radius of 3.0.
        this.f_19804_.m_135381_(RADIUS, radius);
        this.f_19804_.m_135381_(EXPLODING, false);
    }

    // ── entity data ───────────────────────────────────────────────────────────

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(RADIUS, 3.0F);
        this.f_19804_.m_135372_(EXPLODING, false);
    }

    public float getRadius()    { return this.f_19804_.m_135370_(RADIUS); }
    public boolean isExploding(){ return this.f_19804_.m_135370_(EXPLODING); }
    public UUID getOwnerUUID()  { return this.ownerUUID; }

    // ── explosion ─────────────────────────────────────────────────────────────

    /**
     * Call this (server-side) to trigger the cloud's explosion phase:
     * damage to nearby entities + shrinking cloud.
     */
    public void explode() {
        if (this.m_9236_().f_46443_) return;
        // A second call while already exploding returns here, so the damage pass and the sound
        // happen at most once per exploding phase.
        if (this.isExploding()) return;

        float radius = this.getRadius();
        // This is null when the owner UUID is unset or the owner is not found as a living entity,
        // and the damage source then carries no attacker.
        LivingEntity owner = this.getOwnerEntity();

        // damage nearby entities, scaled by distance from the center
        AABB zone = new AABB(
                this.m_20185_() - radius, this.m_20186_() - radius, this.m_20189_() - radius,
                this.m_20185_() + radius, this.m_20186_() + radius, this.m_20189_() + radius
        );

        // The cube only narrows the search, and the distance check below turns it into a sphere of
        // the current radius. The owner is not excluded and is damaged like any other entity in
        // range.
        List<LivingEntity> targets = this.m_9236_().m_45976_(LivingEntity.class, zone);
        for (LivingEntity target : targets) {
            double dist = target.m_20270_(this);
            if (dist > radius) continue;
            // Damage falls off linearly: radius 3 and distance 1.5 give 15 × 0.5 = 7.5. Distance
            // 2.9 gives about 0.5, which Math.max below raises to the 3.0 floor.
            float damage = 15.0F * (1.0F - (float)(dist / radius));
            Holder.Reference<DamageType> dmgType = target.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
                        .m_246971_(ModDamageTypes.KATON);
            DamageSource ashDmg = new DamageSource(dmgType, this, owner);
            target.m_6469_(ashDmg, Math.max(3.0F, damage));
            target.m_20254_(4); // burn
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0)); // blindness
        }

        // remove the owner's invisibility
        if (this.ownerUUID != null) {
            // Only a 32-block cube is searched, so an owner farther away keeps the effect until
            // its current duration runs out.
            this.m_9236_().m_6443_(LivingEntity.class,
                    new AABB(this.m_20185_() - 32, this.m_20186_() - 32, this.m_20189_() - 32,
                             this.m_20185_() + 32, this.m_20186_() + 32, this.m_20189_() + 32),
                    e -> e.m_20148_().equals(this.ownerUUID)
            ).forEach(e -> {
                e.m_21195_(MobEffects.f_19609_);
            });
        }

        // Setting the flag ends the idle branch. From the next server tick, invisibility is no
        // longer refreshed and the radius starts shrinking, and clients switch to explosion
        // particles once the value syncs.
        this.f_19804_.m_135381_(EXPLODING, true);
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0F, 1.5F);
    }

    // ── tick ──────────────────────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.ticksAlive++;

        if (!this.m_9236_().f_46443_) {
            this.serverTick();
        } else {
            this.clientTick();
        }
    }

    private void serverTick() {
        if (this.isExploding()) {
            // Shrink and disperse
            float r = this.getRadius() - FADE_RATE;
            // A radius of zero or below is never stored; the entity is removed instead.
            if (r <= 0) {
                this.m_146870_();
                return;
            }
            this.f_19804_.m_135381_(RADIUS, r);
        } else {
            // Stealth effect on all nearby living entities every tick
            this.applyInvisibility();

            // Auto-explode after max idle time
            if (this.ticksAlive >= MAX_IDLE_TICKS) {
                this.explode();
            }
        }
    }

    private void clientTick() {
        // Always spawn cloud particles — cloud is visible as ash to all entities
        this.spawnCloudParticles();
    }

    // ── stealth effect ────────────────────────────────────────────────────────

    private void applyInvisibility() {
        float radius = this.getRadius();
        // The vertical half-extent is radius/2, so with radius 3 the box spans 1.5 blocks above
        // and below the cloud's Y. The horizontal test below makes it a cylinder of radius 3.
        AABB zone = new AABB(
            this.m_20185_() - radius, this.m_20186_() - radius / 2, this.m_20189_() - radius,
            this.m_20185_() + radius, this.m_20186_() + radius / 2, this.m_20189_() + radius
        );

        List<LivingEntity> inside = this.m_9236_().m_45976_(LivingEntity.class, zone);

        for (LivingEntity entity : inside) {
            // Only apply within the horizontal radius
            double dist = new Vec3(entity.m_20185_() - this.m_20185_(), 0,
                                   entity.m_20189_() - this.m_20189_()).m_82553_();
            if (dist > radius) continue;

            // We give ALL entities inside the cloud invisibility
            // Duration 30 ticks so it's continuously refreshed and clears when they leave
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 30, 0, false, false));
        }
    }

    // ── particle effects ─────────────────────────────────────────────────────

    private void spawnCloudParticles() {
        float radius = this.getRadius();
        RandomSource rand = this.m_9236_().m_213780_();
        boolean exploding = this.isExploding();

        // Spawn particles throughout the whole cloud volume
        int count = (int)(radius * 4.0F);
        for (int i = 0; i < count; i++) {
            double angle1 = rand.m_188500_() * Math.PI * 2.0;
            double angle2 = rand.m_188500_() * Math.PI;
            // The distance is drawn uniformly rather than weighted by volume, so points cluster
            // toward the center. The Y offset is then scaled by 0.4, and every point is lifted one
            // block above the entity.
            double r = rand.m_188500_() * radius;

            double ox = r * Math.sin(angle2) * Math.cos(angle1);
            double oy = r * Math.cos(angle2) * 0.4; // flattened Y
            double oz = r * Math.sin(angle2) * Math.sin(angle1);

            // Exploding particles get velocities proportional to their horizontal offset, so they
            // drift outward from the center. Idle particles use small random drift instead.
            if (exploding) {
                // Explosion: large smoke + fire mix
                this.m_9236_().m_7106_(ParticleTypes.f_123755_,
                    this.m_20185_() + ox, this.m_20186_() + 1.0 + oy, this.m_20189_() + oz,
                    ox * 0.05, 0.05, oz * 0.05);
                this.m_9236_().m_7106_((ParticleOptions) ParticleInit.TECHNIQUE_FIRE.get(),
                    this.m_20185_() + ox, this.m_20186_() + 1.0 + oy, this.m_20189_() + oz,
                    ox * 0.03, 0.03, oz * 0.03);
            } else {
                // Normal idle cloud: white ash + gentle smoke
                this.m_9236_().m_7106_(ParticleTypes.f_123762_,
                    this.m_20185_() + ox, this.m_20186_() + 1.0 + oy, this.m_20189_() + oz,
                    (rand.m_188500_() - 0.5) * 0.02, 0.01, (rand.m_188500_() - 0.5) * 0.02);

                // On one draw in five, a second particle is added half a block higher and sinks
                // slowly.
                if (rand.m_188503_(5) == 0) {
                    this.m_9236_().m_7106_(ParticleTypes.f_123783_,
                        this.m_20185_() + ox, this.m_20186_() + 1.5 + oy, this.m_20189_() + oz,
                        0, -0.01, 0);
                }
            }
        }
    }

    // ── helpers ───────────────────────────────────────────────────────────────

    @Nullable
    private LivingEntity getOwnerEntity() {
        // Calls on the client return null here, because owner lookup needs a ServerLevel.
        if (this.ownerUUID == null || this.m_9236_().f_46443_) return null;
        if (this.m_9236_() instanceof ServerLevel sl) {
            Entity entity = sl.m_8791_(this.ownerUUID);
            return entity instanceof LivingEntity ? (LivingEntity) entity : null;
        }
        return null;
    }

    // ── Entity flags ──────────────────────────────────────────────────────────

    @Override public boolean m_6087_()          { return false; }
    @Override public boolean m_6094_()          { return false; }
    @Override public boolean m_20145_()         { return true;  } // invisible to renderer
    /**
     * The argument is a squared distance: 128 × 128 = 16384.
     */
    @Override public boolean m_6783_(double d)  { return d < 16384.0; } // render from ~128 blocks

    // ── serialization ─────────────────────────────────────────────────────────

    @Override
    public void m_7380_(CompoundTag nbt) {
        nbt.m_128405_("TicksAlive", this.ticksAlive);
        nbt.m_128350_("Radius", this.getRadius());
        nbt.m_128379_("Exploding", this.isExploding());
        if (this.ownerUUID != null) nbt.m_128362_("OwnerUUID", this.ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        this.ticksAlive = nbt.m_128451_("TicksAlive");
        // Radius and Exploding are restored into synced data, so clients tracking the entity see
        // the loaded state. A tag without Radius yields 0, which an exploding cloud removes on its
        // next server tick.
        this.f_19804_.m_135381_(RADIUS, nbt.m_128457_("Radius"));
        this.f_19804_.m_135381_(EXPLODING, nbt.m_128471_("Exploding"));
        if (nbt.m_128403_("OwnerUUID")) this.ownerUUID = nbt.m_128342_("OwnerUUID");
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses the Forge spawn-packet helper so clients create this modded entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
