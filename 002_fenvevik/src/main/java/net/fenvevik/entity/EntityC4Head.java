/*
 * Spawns in front of its owner and grows for GROW_TICKS calls of m_8119_, then detonates once and
 * removes itself. While DATA_PHASE is 0, each call raises the synced grow counter, and on the
 * server it emits particles whose count and spread scale with progress. At 90 the server sets the
 * phase to 1 and calls doDetonate. That makes a central explosion and two rings of smaller
 * explosions, then deals Float.MAX_VALUE damage to each living entity within KILL_RADIUS except
 * the owner. The owner UUID is kept twice: the field drives saving and the kill filter, and the
 * synced copy feeds getOwnerUUID.
 */
package net.fenvevik.entity.jutsu;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.tech.IPlayerLikeEntity;

public class EntityC4Head extends PathfinderMob implements IPlayerLikeEntity {

    /**
     * Length of the grow phase; progress is counter / 90, so a counter of 45 gives 0.5.
     */
    public static final int GROW_TICKS = 90;
    /**
     * Used both as the half-side of the search cube and as the spherical cutoff inside the damage
     * loop.
     */
    private static final float KILL_RADIUS = 35f;
    private static final float BLOCK_RADIUS = 20f;

    /**
     * Holds the owner only when the owner is a Player, or after loading a saved OwnerUUID;
     * otherwise it keeps its empty default.
     */
    public static final EntityDataAccessor<Optional<UUID>> DATA_OWNER_UUID =
            SynchedEntityData.m_135353_(EntityC4Head.class, EntityDataSerializers.f_135041_);
    /**
     * 0 while growing; tickGrowing sets it to 1 just before detonating, which stops further growth
     * calls.
     */
    public static final EntityDataAccessor<Integer> DATA_PHASE =
            SynchedEntityData.m_135353_(EntityC4Head.class, EntityDataSerializers.f_135028_);
    /**
     * Grow counter kept in synced data so getGrowProgress reads it through the same store that
     * tickGrowing writes.
     */
    public static final EntityDataAccessor<Integer> DATA_GROW_TICK =
            SynchedEntityData.m_135353_(EntityC4Head.class, EntityDataSerializers.f_135028_);

    /**
     * May be set while DATA_OWNER_UUID is still empty, when a non-player LivingEntity owner is
     * given; the kill filter uses this field.
     */
    private UUID ownerUUID;

    public EntityC4Head(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.m_20331_(true);
    }

    public EntityC4Head(EntityType<? extends PathfinderMob> type, Level level, Player owner) {
        this(type, level);
        this.ownerUUID = owner.m_20148_();
        this.f_19804_.m_135381_(DATA_OWNER_UUID, Optional.of(owner.m_20148_()));
        // The look vector is scaled by 4 and only its x and z parts are used, so the head sits 4
        // blocks out horizontally and 1 block up; a look of (1, 0, 0) gives x + 4.
        Vec3 look = owner.m_20154_().m_82490_(4.0);
        this.m_6034_(owner.m_20185_() + look.f_82479_, owner.m_20186_() + 1.0, owner.m_20189_() + look.f_82481_);
        this.m_146922_(owner.m_146908_());
    }

    public EntityC4Head(EntityType<? extends PathfinderMob> type, Level level, LivingEntity owner) {
        this(type, level);
        this.ownerUUID = owner.m_20148_();
        // Only a Player owner reaches the synced slot, so for other owners getOwnerUUID returns
        // null, yet they are still spared by the kill filter.
        if (owner instanceof Player player) {
            this.f_19804_.m_135381_(DATA_OWNER_UUID, Optional.of(player.m_20148_()));
        }
        Vec3 look = owner.m_20154_().m_82490_(4.0);
        this.m_6034_(owner.m_20185_() + look.f_82479_, owner.m_20186_() + 1.0, owner.m_20189_() + look.f_82481_);
        this.m_146922_(owner.m_146908_());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults mean a fresh head has no synced owner, phase 0 and counter 0, so it starts
        // growing on its first call.
        this.f_19804_.m_135372_(DATA_OWNER_UUID, Optional.empty());
        this.f_19804_.m_135372_(DATA_PHASE, 0);
        this.f_19804_.m_135372_(DATA_GROW_TICK, 0);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.0);
    }

    @Override
    protected void m_8099_() {
    }

    @Override
    @Nullable
    public UUID getOwnerUUID() {
        // Null whenever no Player owner has been recorded.
        return this.f_19804_.m_135370_(DATA_OWNER_UUID).orElse(null);
    }

    @Override
    public byte getModelType() {
        return 0;
    }

    public float getGrowProgress() {
        // Clamped so counters past 90 read as 1.0; a counter of 30 gives about 0.333.
        return Math.min(1.0f, (float) this.f_19804_.m_135370_(DATA_GROW_TICK) / (float) GROW_TICKS);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_19804_.m_135370_(DATA_PHASE) == 0) {
            this.tickGrowing();
        }
    }

    private void tickGrowing() {
        // The counter rises on every call on either side; only the server branch below emits
        // effects and detonates.
        int growTick = this.f_19804_.m_135370_(DATA_GROW_TICK) + 1;
        this.f_19804_.m_135381_(DATA_GROW_TICK, growTick);
        float progress = Math.min(1.0f, (float) growTick / (float) GROW_TICKS);

        if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel sl) {
            // At progress 0 this emits 5 particles with spread 0.3; at progress 1 it emits 35 with
            // spread 0.8.
            sl.m_8767_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                    (int) (5.0f + 30.0f * progress), 0.3 + 0.5 * progress, 0.5, 0.3 + 0.5 * progress, 0.05 + 0.1 * progress);
            sl.m_8767_(ParticleTypes.f_123815_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                    (int) (3.0f + 15.0f * progress), 0.2 + 0.4 * progress, 0.4, 0.2 + 0.4 * progress, 0.08);
            // Fires at counters 15, 30, … 90, six times in all; at 15, progress is about 0.167,
            // giving volume 1.167 and pitch 0.7.
            if (growTick % 15 == 0) {
                sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_11928_, SoundSource.PLAYERS, 1.0f + progress, 0.6f + progress * 0.6f);
            }
            // The phase is switched before detonating so no later call runs tickGrowing again.
            if (growTick >= GROW_TICKS) {
                this.f_19804_.m_135381_(DATA_PHASE, 1);
                this.doDetonate(sl);
            }
        }
    }

    private void doDetonate(ServerLevel sl) {
        // Everything in the blast is centred one block above the head's position.
        Vec3 pos = this.m_20182_().m_82520_(0.0, 1.0, 0.0);
        sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                SoundEvents.f_11913_, SoundSource.PLAYERS, 5.0f, 0.5f);
        sl.m_8767_(ParticleTypes.f_123812_,
                pos.f_82479_, pos.f_82480_, pos.f_82481_, 30, 14.0, 7.0, 14.0, 0.15);
        sl.m_8767_(ParticleTypes.f_123747_,
                pos.f_82479_, pos.f_82480_, pos.f_82481_, 8, 5.0, 2.0, 5.0, 0.0);
        sl.m_8767_(ParticleTypes.f_123777_,
                pos.f_82479_, pos.f_82480_ + 2.0, pos.f_82481_, 200, 21.0, 3.0, 21.0, 0.08);

        // Central blast plus two rings of smaller blasts around it
        sl.m_254849_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                20.0f, Level.ExplosionInteraction.BLOCK);
        // Eight blasts at 45-degree steps, 15 blocks out; i = 2 gives angle π/2, so that blast
        // lands at (x, z + 15).
        double r1 = 15.0;
        for (int i = 0; i < 8; ++i) {
            double angle = i * Math.PI / 4.0;
            sl.m_254849_(null, pos.f_82479_ + Math.cos(angle) * r1,
                    pos.f_82480_, pos.f_82481_ + Math.sin(angle) * r1,
                    14.0f, Level.ExplosionInteraction.BLOCK);
        }
        // Twelve blasts at 30-degree steps, 28 blocks out, each weaker than the inner ring.
        double r2 = 28.0;
        for (int i = 0; i < 12; ++i) {
            double angle = i * Math.PI / 6.0;
            sl.m_254849_(null, pos.f_82479_ + Math.cos(angle) * r2,
                    pos.f_82480_, pos.f_82481_ + Math.sin(angle) * r2,
                    10.0f, Level.ExplosionInteraction.BLOCK);
        }

        // Cube search first; the lambda below trims it to a sphere.
        AABB searchBox = new AABB(pos.f_82479_ - KILL_RADIUS, pos.f_82480_ - KILL_RADIUS, pos.f_82481_ - KILL_RADIUS,
                pos.f_82479_ + KILL_RADIUS, pos.f_82480_ + KILL_RADIUS, pos.f_82481_ + KILL_RADIUS);
        // If ownerUUID is null, equals(null) is false, so no entity is excluded.
        sl.m_6443_(LivingEntity.class, searchBox,
                        e -> e.m_6084_() && !e.m_20148_().equals(this.ownerUUID))
                .forEach(entity -> {
                    double dist = entity.m_20182_().m_82554_(pos);
                    // Corners of the cube can lie about 60.6 blocks away, for an offset of (35,
                    // 35, 35), and are skipped here.
                    if (dist > (double) KILL_RADIUS) {
                        return;
                    }
                    entity.m_6469_(sl.m_269111_().m_269425_(),
                            Float.MAX_VALUE);
                    sl.m_8767_(ParticleTypes.f_123813_,
                            entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5,
                            entity.m_20189_(), 3, 0.3, 0.3, 0.3, 0.05);
                });

        // Removes itself after the blast, so detonation happens once.
        this.m_146870_();
    }

    @Override
    public boolean m_6469_(DamageSource src, float amt) {
        return false;
    }

    @Override
    public boolean m_6673_(DamageSource src) {
        return true;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_6087_() {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.ownerUUID != null) {
            tag.m_128362_("OwnerUUID", this.ownerUUID);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Loading restores both the field and the synced copy, so after a reload even a non-player
        // owner appears in getOwnerUUID.
        if (tag.m_128403_("OwnerUUID")) {
            this.ownerUUID = tag.m_128342_("OwnerUUID");
            this.f_19804_.m_135381_(DATA_OWNER_UUID, Optional.of(this.ownerUUID));
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return (Packet) new ClientboundAddEntityPacket(this);
    }
}
