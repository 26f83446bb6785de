/*
 * A stationary fire barrier whose server side counts its own age, publishes the ticks it has left
 * through synced data, and removes itself once the age reaches the lifetime. Every 10 ticks it
 * also damages, ignites and pushes back living entities inside a 5 by 3 by 0.6 block box, skipping
 * the caster by UUID. The facing flag picks which horizontal axis the box spans and which way
 * victims are pushed. Only the facing flag and the remaining lifetime reach clients; age,
 * lifetime, owner and cooldown are server fields, and all but the cooldown are saved to NBT.
 */
package net.fenvevik.entity.jutsu;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.fenvevik.init.EntityInit;

/**
 * EntityFlameWall — a static wall of fire.
 *
 *   - facing X: 5 blocks wide along X, 0.6 thick along Z, 3 high; otherwise rotated 90°
 *   - Server hurts, ignites and pushes back all LivingEntities inside it every 10 ticks
 *   - The owner is never hit
 *
 * NBT: TicksAlive, Lifetime, OwnerUUID, FacingX
 */
public class EntityFlameWall extends Entity {

    /**
     * Synced facing flag; it also sets the yaw and picks which axis the damage box and the push
     * use.
     */
    public static final EntityDataAccessor<Boolean> DATA_FACING_X =
            SynchedEntityData.m_135353_(EntityFlameWall.class, EntityDataSerializers.f_135035_);
    /**
     * Ticks remaining as seen by clients; the server rewrites it every tick from lifetime minus
     * ticksAlive.
     */
    public static final EntityDataAccessor<Integer> LIFETIME_LEFT =
            SynchedEntityData.m_135353_(EntityFlameWall.class, EntityDataSerializers.f_135028_);

    private int ticksAlive = 0;
    /**
     * The default of 200 matches the value defined for LIFETIME_LEFT in m_8097_; the caster
     * constructor replaces both.
     */
    private int lifetime = 200;
    /**
     * Stays null when the registry constructor is used and no OwnerUUID tag is loaded; then no
     * target is skipped and the damage source carries no owner.
     */
    private UUID ownerUUID = null;
    /**
     * Starts at 0, so the first server tick pulses at once: ticks 1, 11, 21 and so on.
     */
    private int hurtCooldown = 0;

    /** Empty-entity constructor for Forge registry + NBT loading. */
    public EntityFlameWall(EntityType<? extends EntityFlameWall> type, Level level) {
        super(type, level);
        this.f_19794_ = true; // no physics
        this.f_19811_ = true; // never frustum-culled
    }

    /** Spawn constructor called when casting. */
    public EntityFlameWall(Level level, double x, double y, double z,
                           LivingEntity caster, int lifetime, boolean facingX) {
        super(EntityInit.FLAME_WALL.get(), level);
        this.m_6034_(x, y, z);
        this.ownerUUID = caster.m_20148_();
        this.lifetime = lifetime;
        this.f_19794_ = true; // no physics
        this.f_19811_ = true; // never frustum-culled
        this.setFacingX(facingX);
        // Seeds the synced value so clients see the full lifetime before the first server tick
        // rewrites it.
        this.f_19804_.m_135381_(LIFETIME_LEFT, lifetime);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(LIFETIME_LEFT, 200);
        this.f_19804_.m_135372_(DATA_FACING_X, false);
    }

    // ---- DataAccessor helpers --------------------------------------------------------

    public void setFacingX(boolean facingX) {
        this.f_19804_.m_135381_(DATA_FACING_X, facingX);
        // Yaw is 90 when facing X and 0 otherwise, keeping the rotation in step with the flag.
        this.m_146922_(facingX ? 90f : 0f); // yaw
    }
    public boolean isFacingX() { return this.f_19804_.m_135370_(DATA_FACING_X); }

    public int getLifetimeLeft() { return this.f_19804_.m_135370_(LIFETIME_LEFT); }
    public int getTotalLifetime() { return this.lifetime; }
    public UUID getOwnerUUID() { return this.ownerUUID; }

    // ---- Tick logic -----------------------------------------------------------------

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.ticksAlive++;
        this.hurtCooldown = Math.max(0, this.hurtCooldown - 1);

        if (!this.m_9236_().f_46443_) {
            // Clamped so it never goes negative, e.g. lifetime 200 with ticksAlive 250 after a
            // load gives 0.
            int left = Math.max(0, this.lifetime - this.ticksAlive);
            this.f_19804_.m_135381_(LIFETIME_LEFT, left);

            // The cooldown drops to 0 every tenth tick, and each pulse resets it to 10.
            if (this.hurtCooldown == 0) {
                this.hurtAndPushNearby();
                this.hurtCooldown = 10;
            }

            // With lifetime 200 the wall is removed on its 200th tick, right after that tick's
            // pulse.
            if (this.ticksAlive >= this.lifetime) this.m_146870_();
        }
    }

    // ---- Combat ---------------------------------------------------------------------

    private void hurtAndPushNearby() {
        AABB zone;
        if (this.isFacingX()) {
            // Long along X: 2.5 either side of centre, 0.3 either side along Z, from the entity's
            // y up to y+3.
            zone = new AABB(
                this.m_20185_() - 2.5, this.m_20186_(),       this.m_20189_() - 0.3,
                this.m_20185_() + 2.5, this.m_20186_() + 3.0, this.m_20189_() + 0.3);
        } else {
            zone = new AABB(
                this.m_20185_() - 0.3, this.m_20186_(),       this.m_20189_() - 2.5,
                this.m_20185_() + 0.3, this.m_20186_() + 3.0, this.m_20189_() + 2.5);
        }

        List<LivingEntity> entities = this.m_9236_().m_45976_(LivingEntity.class, zone);
        // Looked up once per pulse and used only as the damage source's owner; it may be null.
        Entity owner = this.getOwnerEntity();

        for (LivingEntity entity : entities) {
            // Compared by UUID, so the caster is skipped even when getOwnerEntity finds no entity.
            if (this.ownerUUID != null && entity.m_20148_().equals(this.ownerUUID)) continue;

            net.minecraft.core.Holder.Reference<net.minecraft.world.damagesource.DamageType> dmgType =
                entity.m_9236_().m_9598_()
                    .m_175515_(net.minecraft.core.registries.Registries.f_268580_)
                    .m_246971_(net.fenvevik.init.ModDamageTypes.KATON);
            net.minecraft.world.damagesource.DamageSource fireDmg =
                new net.minecraft.world.damagesource.DamageSource(dmgType, this, owner);
            entity.m_6469_(fireDmg, 3.0f);
            entity.m_20254_(2);

            // Push away from the wall, perpendicular to its length
            double dx = entity.m_20185_() - this.m_20185_();
            double dz = entity.m_20189_() - this.m_20189_();
            double px, pz;
            if (this.isFacingX()) {
                // A wall long along X pushes along Z; an entity exactly on the centre line (dz =
                // 0) goes to -0.5.
                pz = (dz > 0 ? 0.5 : -0.5); px = 0;
            } else {
                px = (dx > 0 ? 0.5 : -0.5); pz = 0;
            }
            // Adds 0.5 sideways and 0.15 upward to the current velocity rather than replacing it.
            entity.m_20256_(entity.m_20184_().m_82520_(px, 0.15, pz));
            entity.f_19864_ = true;
        }
    }

    @Nullable
    private Entity getOwnerEntity() {
        // The cast to ServerLevel is reached only on the server side; clients always get null.
        if (this.ownerUUID != null && !this.m_9236_().f_46443_)
            return ((ServerLevel) this.m_9236_()).m_8791_(this.ownerUUID);
        return null;
    }

    // ---- Flags -----------------------------------------------------------------------

    @Override public boolean m_20145_() { return false; }
    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }

    // ---- Render distance ------------------------------------------------------------
    @Override
    public boolean m_6783_(double dist) {
        // squared distance: rendered within 64 blocks
        return dist < 4096.0;
    }

    // ---- NBT -------------------------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) {
        // ticksAlive and lifetime are both saved, so a reloaded wall resumes its countdown instead
        // of restarting it.
        tag.m_128405_("TicksAlive", this.ticksAlive);
        tag.m_128405_("Lifetime", this.lifetime);
        tag.m_128379_("FacingX", this.isFacingX());
        if (this.ownerUUID != null) tag.m_128362_("OwnerUUID", this.ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        this.ticksAlive = tag.m_128451_("TicksAlive");
        this.lifetime = tag.m_128451_("Lifetime");
        if (tag.m_128403_("OwnerUUID")) this.ownerUUID = tag.m_128342_("OwnerUUID");
        // The remaining lifetime is not stored itself but is recomputed from the two loaded
        // counters.
        this.f_19804_.m_135381_(LIFETIME_LEFT, Math.max(0, this.lifetime - this.ticksAlive));
        // FacingX is applied only when present, which also restores the yaw through setFacingX.
        if (tag.m_128441_("FacingX")) this.setFacingX(tag.m_128471_("FacingX"));
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
