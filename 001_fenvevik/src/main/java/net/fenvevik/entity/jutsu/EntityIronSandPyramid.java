/*
 * Runs a stationary, gravity-free, invulnerable mob through three timed phases: it rises for 20
 * ticks, holds for 40, collapses for 20 and then removes itself. The phase and the tick counter
 * live in synced entity data, so getGrowProgress reads on either side the same values the server
 * advances in the tick method. On the tick the rise ends, the server deals one burst with
 * knockback in an enlarged box around the pyramid. During the hold it deals small damage every 10
 * ticks to whatever touches it. The caster's UUID is kept in NBT and keeps the caster out of both
 * kinds of hit.
 */
package net.fenvevik.entity.jutsu;

import java.util.UUID;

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
import net.fenvevik.init.ParticleInit;

/**
 * EntityIronSandPyramid — iron sand pyramid jutsu entity.
 * Rises from the ground, holds, then collapses.
 */
public class EntityIronSandPyramid extends PathfinderMob {

    /**
     * RISE_TICKS sets the length of both the rise and the collapse, so the whole lifetime is 20 +
     * 40 + 20 = 80 ticks.
     */
    private static final int RISE_TICKS = 20;
    private static final int HOLD_TICKS = 40;
    /**
     * DAMAGE is dealt once, when the rise ends, and DAMAGE_TICK on each periodic contact hit
     * during the hold.
     */
    private static final float DAMAGE = 18f;
    private static final float DAMAGE_TICK = 2f;

    /**
     * The phase is 0 while rising, 1 while holding and 2 while collapsing; DATA_TICKS counts ticks
     * within the current phase and goes back to 0 at each change.
     */
    public static final EntityDataAccessor<Integer> DATA_PHASE = SynchedEntityData.m_135353_(EntityIronSandPyramid.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Integer> DATA_TICKS = SynchedEntityData.m_135353_(EntityIronSandPyramid.class, EntityDataSerializers.f_135028_);

    /**
     * This stays null for an entity made with the two-argument constructor until NBT restores it,
     * and while it is null dealDamage does nothing.
     */
    private UUID ownerUUID;
    private boolean damageDealt = false;

    public EntityIronSandPyramid(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // No gravity and invulnerability keep the pyramid where it was placed and out of normal
        // damage.
        this.m_20242_(true);
        this.m_20331_(true);
    }

    public EntityIronSandPyramid(EntityType<? extends PathfinderMob> type, Level level, Player caster, Vec3 pos) {
        this(type, level);
        this.ownerUUID = caster.m_20148_();
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_PHASE, 0);
        this.f_19804_.m_135372_(DATA_TICKS, 0);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // One point of health and zero movement speed, since it never walks and ignores damage
        // anyway.
        return PathfinderMob.m_21552_().m_22268_(Attributes.f_22276_, 1.0D).m_22268_(Attributes.f_22279_, 0.0D);
    }

    @Override
    protected void m_8099_() {
        // No goals needed
    }

    /**
     * The value runs from 0 to 1, for example rising with 10 ticks gives 0.5, holding gives 1, and
     * collapsing with 5 ticks gives 1 - 5/20 = 0.75.
     */
    public float getGrowProgress() {
        int phase = this.f_19804_.m_135370_(DATA_PHASE);
        int ticks = this.f_19804_.m_135370_(DATA_TICKS);
        if (phase == 0) return Math.min(1.0f, (float) ticks / RISE_TICKS);
        if (phase == 1) return 1.0f;
        return Math.max(0f, 1.0f - (float) ticks / RISE_TICKS);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Velocity is zeroed every tick, and on the client the previous-position fields are set to
        // the current position, so interpolation shows no drift.
        this.m_20256_(Vec3.f_82478_);
        if (this.m_9236_().f_46443_) {
            this.f_19854_ = this.m_20185_();
            this.f_19855_ = this.m_20186_();
            this.f_19856_ = this.m_20189_();
        }
        int phase = this.f_19804_.m_135370_(DATA_PHASE);
        // The counter is raised before the phase logic runs, so the first tick of a phase sees 1
        // and the rise ends on the tick the counter reaches 20.
        int ticks = this.f_19804_.m_135370_(DATA_TICKS) + 1;
        this.f_19804_.m_135381_(DATA_TICKS, ticks);

        switch (phase) {
            case 0: // Rising
                // Particles are spawned only on the server, five per tick with a small horizontal
                // spread, and sent to nearby clients.
                if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel sl) {
                    sl.m_8767_(ParticleInit.IRON_SAND.get(),
                            this.m_20185_(), this.m_20186_(), this.m_20189_(), 5, 0.5, 0.2, 0.5, 0.03);
                }
                if (ticks >= RISE_TICKS) {
                    this.f_19804_.m_135381_(DATA_PHASE, 1);
                    this.f_19804_.m_135381_(DATA_TICKS, 0);
                    // The burst happens exactly once because the phase moves to 1 in the same
                    // tick.
                    if (!this.m_9236_().f_46443_) {
                        this.dealDamage();
                    }
                }
                break;
            case 1: // Holding — deal contact damage periodically
                // Hits land at hold ticks 10, 20, 30 and 40, so four contact hits, and the last
                // one comes on the same tick the phase moves to collapse.
                if (!this.m_9236_().f_46443_ && ticks % 10 == 0) {
                    this.dealContactDamage();
                }
                if (ticks >= HOLD_TICKS) {
                    this.f_19804_.m_135381_(DATA_PHASE, 2);
                    this.f_19804_.m_135381_(DATA_TICKS, 0);
                }
                break;
            case 2: // Collapsing
                if (ticks >= RISE_TICKS) {
                    this.m_146870_();
                }
                break;
        }
    }

    private void dealDamage() {
        // Without an owner there is no burst, although contact damage during the hold still runs.
        if (this.ownerUUID == null) return;
        Player caster = this.m_9236_() instanceof ServerLevel sl ? sl.m_46003_(this.ownerUUID) : null;
        // The box is grown 1.5 blocks on every side, and the pyramid itself, dead entities and the
        // owner are skipped.
        AABB box = this.m_20191_().m_82400_(1.5);
        this.m_9236_().m_6443_(LivingEntity.class, box,
                e -> e != this && e.m_6084_() && !e.m_20148_().equals(this.ownerUUID))
                .forEach(e -> {
                    e.m_6469_(this.m_9236_().m_269111_().m_269425_(), DAMAGE);
                    // Targets are pushed horizontally away from the pyramid at strength 1.2 with a
                    // fixed upward 0.6, and the hurt flag makes the new velocity reach the client.
                    Vec3 kb = e.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.2);
                    e.m_20334_(kb.f_82479_, 0.6, kb.f_82481_);
                    e.f_19864_ = true;
                });
        if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11913_, SoundSource.BLOCKS, 1.5f, 0.7f);
        }
    }

    private void dealContactDamage() {
        // The 0.3 margin only reaches entities that are nearly touching the pyramid.
        AABB box = this.m_20191_().m_82400_(0.3);
        this.m_9236_().m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(this.ownerUUID))
                .forEach(e -> e.m_6469_(this.m_9236_().m_269111_().m_269425_(), DAMAGE_TICK));
    }

    /**
     * It ignores all damage, cannot be pushed and cannot be targeted by clicking.
     */
    @Override
    public boolean m_6469_(DamageSource src, float amt) { return false; }
    @Override
    public boolean m_6673_(DamageSource src) { return true; }
    @Override
    public boolean m_6094_() { return false; }
    @Override
    public boolean m_6087_() { return false; }

    @Override
    public void m_7380_(net.minecraft.nbt.CompoundTag c) {
        super.m_7380_(c);
        if (this.ownerUUID != null) c.m_128362_("OwnerUUID", this.ownerUUID);
    }

    @Override
    public void m_7378_(net.minecraft.nbt.CompoundTag c) {
        super.m_7378_(c);
        if (c.m_128403_("OwnerUUID")) this.ownerUUID = c.m_128342_("OwnerUUID");
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
