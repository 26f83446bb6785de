package net.fenvevik.entity;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.fenvevik.init.EntityInit;

/**
 * A single flat segment of a wall of fire.
 *
 * Damages, ignites and pushes living entities touching it (except its owner).
 * Facing axis and remaining lifetime are synced to clients.
 *
 * Spawn: {@code new EntityFlameWall(level, x, y, z, owner, lifetime, facingX)}
 */
public class EntityFlameWall extends Entity {
    /**
     * Registered ahead of LIFETIME_LEFT; the declaration order fixes the synced data IDs.
     */
    public static final EntityDataAccessor<Boolean> DATA_FACING_X =
            SynchedEntityData.m_135353_(EntityFlameWall.class, EntityDataSerializers.f_135035_);

    // ticksAlive: game ticks since spawn
    private int ticksAlive = 0;
    // lifetime: total lifespan in ticks
    private int lifetime = 200;
    private UUID ownerUUID = null;

    // Damage/push cooldown — counts down; fires at 0, then resets to 10 ticks
    private int hurtCooldown = 0;

    public EntityFlameWall(EntityType<? extends EntityFlameWall> type, Level level) {
        super(type, level);
        // Collision is disabled, so the segment passes through blocks and is not moved by
        // collisions.
        this.f_19794_ = true;
        this.f_19811_ = true;
    }

    public EntityFlameWall(Level level, double x, double y, double z,
                            UUID ownerUUID, int lifetime, boolean facingX) {
        super(EntityInit.FLAME_WALL.get(), level);
        this.m_6034_(x, y, z);
        this.ownerUUID = ownerUUID;
        this.lifetime   = lifetime;
        this.f_19794_   = true;
        this.f_19811_   = true;
        this.setFacingX(facingX);  // sets DATA_FACING_X + entity yaw
        // Initial value so clients start from the full lifetime
        this.f_19804_.m_135381_(LIFETIME_LEFT, lifetime);
    }

    // -------------------------------------------------------------------------
    // Synced data
    // -------------------------------------------------------------------------

    /** Remaining lifetime in ticks, synced for rendering. */
    public static final EntityDataAccessor<Integer> LIFETIME_LEFT =
            SynchedEntityData.m_135353_(EntityFlameWall.class, EntityDataSerializers.f_135028_);

    @Override
    protected void m_8097_() {
        // Defaults are placeholders; the constructor or the NBT load overrides them.
        f_19804_.m_135372_(LIFETIME_LEFT, 200);
        f_19804_.m_135372_(DATA_FACING_X, false);
    }

    public void setFacingX(boolean v) {
        this.f_19804_.m_135381_(DATA_FACING_X, v);
        // Mirror the facing axis into the entity's yaw: 90 when facing X, otherwise 0
        this.m_146922_(v ? 90.0f : 0.0f);
    }

    public boolean isFacingX() {
        return this.f_19804_.m_135370_(DATA_FACING_X);
    }

    /** Ticks until this segment despawns. Readable on both sides. */
    public int getLifetimeLeft() {
        return this.f_19804_.m_135370_(LIFETIME_LEFT);
    }

    public int getTotalLifetime() {
        return lifetime;
    }

    public UUID getOwnerUUID() { return ownerUUID; }

    @Override
    public boolean m_20145_() { return false; }

    @Override
    public boolean m_6087_() { return false; }

    @Override
    public boolean m_6094_() { return false; }         // cannot be pushed

    @Override
    public boolean m_6783_(double dist) { return dist < 64 * 64; }  // render within 64 blocks

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128405_("TicksAlive",  this.ticksAlive);
        tag.m_128405_("Lifetime",    this.lifetime);
        tag.m_128379_("FacingX",     this.isFacingX());
        // Written only when non-null; the load side checks for the key before reading it.
        if (this.ownerUUID != null) tag.m_128362_("OwnerUUID", this.ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Restore ticksAlive so the age carries over reloads
        this.ticksAlive = tag.m_128451_("TicksAlive");
        this.lifetime   = tag.m_128451_("Lifetime");
        if (tag.m_128403_("OwnerUUID")) this.ownerUUID = tag.m_128342_("OwnerUUID");
        // Recomputed from the saved values because the synced field itself is not stored in NBT.
        this.f_19804_.m_135381_(LIFETIME_LEFT, Math.max(0, this.lifetime - this.ticksAlive));
        if (tag.m_128441_("FacingX")) setFacingX(tag.m_128471_("FacingX"));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Always advance local counter on both sides
        ticksAlive++;
        // Floored at 0 so the server check below fires on the exact tick.
        hurtCooldown = Math.max(0, hurtCooldown - 1);

        // Damage, push and despawn only run on server
        if (!this.m_9236_().f_46443_) {
            // Sync remaining lifetime for rendering
            int diff = Math.max(0, this.lifetime - ticksAlive);
            // Clients read this value; their own ticksAlive is never used for despawning.
            this.f_19804_.m_135381_(LIFETIME_LEFT, diff);

            // 1) Damage and push nearby entities every 10 ticks
            if (hurtCooldown == 0) {
                hurtAndPushNearby();
                hurtCooldown = 10;
            }

            // 2) Despawn once the lifetime is used up
            if (ticksAlive >= lifetime) {
                this.m_146870_();
                return;
            }

            // Probabilistic early-fade in the last 40 ticks
            int fadeStart = lifetime - 40;
            // Removal chance rises linearly from 0 to 5% per tick across the last 40 ticks, for
            // example 2.5% at the midpoint.
            if (ticksAlive >= fadeStart) {
                float fadeP = (float)(ticksAlive - fadeStart) / 40.0f;
                if ((float)this.m_9236_().m_213780_().m_188501_() < fadeP * 0.05f) {
                    this.m_146870_();
                }
            }
        }
    }

    private void hurtAndPushNearby() {
        // Slightly inflated box, so entities merely touching the face are also caught.
        AABB zone = this.m_20191_().m_82400_(0.1D);

        List<LivingEntity> entities = this.m_9236_().m_45976_(LivingEntity.class, zone);
        for (LivingEntity entity : entities) {
            // Compared by UUID, so the owner stays exempt even after a reload.
            if (ownerUUID != null && entity.m_20148_().equals(ownerUUID)) continue;

            // Damage 3.0 (1.5 hearts)
            entity.m_6469_(this.m_9236_().m_269111_().m_269549_(), 3.0f);
            entity.m_20254_(2);  // light fire (2 seconds)

            // Push away horizontally on X/Z
            double dx = entity.m_20185_() - this.m_20185_();
            double dz = entity.m_20189_() - this.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            // An entity at the exact centre has no direction, so it is pushed toward +X.
            if (len < 0.01D) { dx = 1.0D; dz = 0.0D; len = 1.0D; }

            // Added to the current motion, with a small 0.15 lift.
            entity.m_20256_(
                entity.m_20184_().m_82520_(
                    dx / len * 0.50D,
                    0.15D,
                    dz / len * 0.50D
                )
            );
        }
    }
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return (Packet<ClientGamePacketListener>) new ClientboundAddEntityPacket(this);
    }
}
