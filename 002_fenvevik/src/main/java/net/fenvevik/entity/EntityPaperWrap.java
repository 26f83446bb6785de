/*
 * Implements a thrown projectile that, on hitting a living entity other than its owner, stops and
 * then follows that victim through a synced phase sequence. The sequence is WRAPPING for 80 ticks
 * with light periodic damage, BOUND for 100 ticks with heavier damage and motion locked, then
 * RELEASE for 20 ticks, after which the effects are removed and the projectile discards itself.
 * Phase and per-phase tick count live in synched entity data so clients can read them. Player
 * victims also receive a 0 to 1 progress value by packet on every non-flying tick. A block hit, a
 * non-living target, or losing the victim ends the projectile early.
 */
package net.fenvevik.entity.jutsu;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.S2CPaperWrapPacket;

/**
 * EntityPaperWrap - paper binding projectile.
 * Thrown as a projectile, hits an entity, wraps it in paper, binds and damages it,
 * then releases it. Wrap progress is sent to player victims.
 */
public class EntityPaperWrap extends ThrowableProjectile {

    /**
     * Phases are synced and saved as ordinals, so reordering or inserting constants changes what
     * stored and transmitted values mean.
     */
    public enum Phase { FLYING, WRAPPING, BOUND, RELEASE }

    private static final EntityDataAccessor<Integer> DATA_PHASE =
            SynchedEntityData.m_135353_(EntityPaperWrap.class, EntityDataSerializers.f_135028_);
    /**
     * Holds the raw tick count within the current phase, not a fraction. The packet carries the
     * fraction separately.
     */
    private static final EntityDataAccessor<Integer> DATA_WRAP_PROGRESS =
            SynchedEntityData.m_135353_(EntityPaperWrap.class, EntityDataSerializers.f_135028_);

    private static final int WRAP_TICKS   = 80;
    private static final int BOUND_TICKS  = 100;
    private static final int RELEASE_TICKS = 20;

    /**
     * Base damage. Each phase applies a fraction of it per hit, and it is saved with the entity.
     */
    private float damage;
    /**
     * Kept as a UUID and resolved again each tick through getVictim, so no entity reference is
     * held across ticks.
     */
    private UUID  victimUUID;
    /**
     * Counts ticks within the current phase. It resets to 0 on each transition and is incremented
     * before the phase handler runs, so the first handled tick sees 1.
     */
    private int   phaseTick = 0;

    public EntityPaperWrap(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }
    public EntityPaperWrap(EntityType<? extends ThrowableProjectile> type, Level level, Player owner, float dmg) {
        super(type, owner, level); this.damage = dmg;
    }
    public EntityPaperWrap(EntityType<? extends ThrowableProjectile> type, Level level, LivingEntity owner, float dmg) {
        super(type, owner, level); this.damage = dmg;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_PHASE, Phase.FLYING.ordinal());
        this.f_19804_.m_135372_(DATA_WRAP_PROGRESS, 0);
    }

    /**
     * Indexes values() with the synced ordinal, which relies on only valid ordinals ever being
     * written.
     */
    public Phase getPhase()        { return Phase.values()[f_19804_.m_135370_(DATA_PHASE)]; }
    public int   getWrapProgress() { return f_19804_.m_135370_(DATA_WRAP_PROGRESS); }

    /**
     * Server side only. A non-living hit removes the projectile. A hit on the owner returns
     * without changing anything. Otherwise the projectile snaps to the victim, stops, and turns
     * off gravity before wrapping begins.
     */
    @Override
    protected void m_5790_(EntityHitResult result) {
        if (this.m_9236_().f_46443_) return;
        Entity hit = result.m_82443_();
        if (!(hit instanceof LivingEntity victim)) { this.m_146870_(); return; }
        if (hit.m_20148_().equals(getOwnerUUID())) return;
        victimUUID = victim.m_20148_();
        f_19804_.m_135381_(DATA_PHASE, Phase.WRAPPING.ordinal());
        phaseTick = 0;
        this.m_6034_(victim.m_20185_(), victim.m_20186_(), victim.m_20189_());
        this.m_20256_(Vec3.f_82478_);
        this.m_20242_(true);
        this.m_9236_().m_6263_(null, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(),
                SoundEvents.f_11713_, SoundSource.PLAYERS, 1.5F, 0.5F);
    }

    @Override
    protected void m_6532_(HitResult r) { super.m_6532_(r); if (r.m_6662_() == HitResult.Type.BLOCK) this.m_146870_(); }

    @Override
    public void m_8119_() {
        // While flying, the server spawns three particles per tick within ±0.15 blocks. Their
        // velocity is opposite to the projectile's motion, scaled 0.3 horizontally and 0.1
        // vertically, so they trail behind it.
        super.m_8119_();
        if (this.m_9236_().f_46443_) return;

        Phase phase = getPhase();
        if (phase == Phase.FLYING) {
            if (this.m_9236_() instanceof ServerLevel sl) {
            	for (int i = 0; i < 3; i++) {
            		double ox = (sl.m_213780_().m_188500_()-0.5)*0.3;
                    double oy = (sl.m_213780_().m_188500_()-0.5)*0.3;
                    double oz = (sl.m_213780_().m_188500_()-0.5)*0.3;
                    sl.m_8767_(ParticleInit.PAPER_LEAF.get(),
    	                    this.m_20185_()+ox, this.m_20186_()+oy, this.m_20189_()+oz,
    	                    1, -this.m_20184_().f_82479_*0.3, -this.m_20184_().f_82480_*0.1, -this.m_20184_().f_82481_*0.3, 0.05);
            	}
            }
            return;
        }

        LivingEntity victim = getVictim();
        // Losing the victim ends the projectile at once. No release step runs, so effects already
        // applied simply run out on their own short durations.
        if (victim == null || !victim.m_6084_()) { this.m_146870_(); return; }
        // Re-centring on the victim every tick keeps it inside getVictim's 32-block search box.
        this.m_6034_(victim.m_20185_(), victim.m_20186_(), victim.m_20189_());
        phaseTick++;
        f_19804_.m_135381_(DATA_WRAP_PROGRESS, phaseTick);
        ServerLevel sl = (ServerLevel) this.m_9236_();

        switch (phase) {
            case WRAPPING -> tickWrapping(sl, victim);
            case BOUND    -> tickBound(sl, victim);
            case RELEASE  -> tickRelease(sl, victim);
            default -> {}
        }
    }

    /**
     * Four particles start on a ring of radius 1.5 to 2.5 around the victim, at heights 0 to 2.5,
     * and move inward at 0.15 of their offset. An offset of ox=2 gives vx=-0.3. The 5-tick effect
     * is reapplied every tick, so it lasts only while wrapping continues.
     */
    private void tickWrapping(ServerLevel sl, LivingEntity victim) {
        for (int i = 0; i < 4; i++) {
            double r = 1.5 + sl.m_213780_().m_188500_();
            double a = sl.m_213780_().m_188500_() * Math.PI * 2;
            double ox = Math.cos(a)*r, oz = Math.sin(a)*r, oy = sl.m_213780_().m_188500_()*2.5;
            double vx = (victim.m_20185_()-(victim.m_20185_()+ox))*0.15;
            double vz = (victim.m_20189_()-(victim.m_20189_()+oz))*0.15;
            sl.m_8767_(ParticleInit.PAPER_LEAF.get(),
                    victim.m_20185_()+ox, victim.m_20186_()+oy, victim.m_20189_()+oz, 1, vx, -0.02, vz, 0.01);
        }
        victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_ , 5, 1, false, false));
        // The hurt-cooldown counter is zeroed so this hit is not ignored. Hits land at ticks 20,
        // 40, 60 and 80, which makes four hits of 15% each, or 60% of damage in total.
        if (phaseTick % 20 == 0) { victim.f_19802_ = 0; victim.m_6469_(getDamageSource(), damage*0.15F); }
        // Progress climbs linearly. Tick 40 sends 0.5, and tick 80 sends 1.0 before the switch to
        // BOUND.
        sendWrapPacket(victim, phaseTick / (float)WRAP_TICKS);
        if (phaseTick >= WRAP_TICKS) { f_19804_.m_135381_(DATA_PHASE, Phase.BOUND.ordinal()); phaseTick = 0; }
    }

    /**
     * Three 5-tick effects are reapplied each tick, and horizontal velocity is zeroed while
     * vertical velocity is kept. Hits every 10 ticks give ten hits of 20%, or 200% of damage over
     * 100 ticks. The sound plays at ticks 40 and 80.
     */
    private void tickBound(ServerLevel sl, LivingEntity victim) {
        victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_  , 5, 10, false, false));
        victim.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 5, 128, false, false));
        victim.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 5, 4, false, false));
        victim.m_20334_(0, victim.m_20184_().f_82480_, 0);
        if (phaseTick % 10 == 0) { victim.f_19802_ = 0; victim.m_6469_(getDamageSource(), damage*0.2F); }
        if (phaseTick % 40 == 0) sl.m_6263_(null, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(),
                SoundEvents.f_11713_, SoundSource.PLAYERS, 1.0F, 0.7F);
        sendWrapPacket(victim, 1.0F);
        if (phaseTick >= BOUND_TICKS) { f_19804_.m_135381_(DATA_PHASE, Phase.RELEASE.ordinal()); phaseTick = 0; }
    }

    /**
     * Six particles burst upward and outward from the victim each tick while progress falls as 1 -
     * t/20, so tick 5 sends 0.75. At tick 20 the three effects are removed, a final 0 is sent, and
     * the projectile is discarded.
     */
    private void tickRelease(ServerLevel sl, LivingEntity victim) {
        for (int i = 0; i < 6; i++) {
            double ox = (sl.m_213780_().m_188500_()-0.5)*0.5;
            double oy = sl.m_213780_().m_188500_()*2.5;
            double oz = (sl.m_213780_().m_188500_()-0.5)*0.5;
            sl.m_8767_(ParticleInit.PAPER_LEAF.get(),
                    victim.m_20185_()+ox, victim.m_20186_()+oy, victim.m_20189_()+oz, 1, ox*0.8, 0.2, oz*0.8, 0.05);
        }
        sendWrapPacket(victim, 1.0F - phaseTick/(float)RELEASE_TICKS);
        if (phaseTick >= RELEASE_TICKS) {
            victim.m_21195_(MobEffects.f_19597_); victim.m_21195_(MobEffects.f_19603_); victim.m_21195_(MobEffects.f_19613_);
            sendWrapPacket(victim, 0f);
            sl.m_6263_(null, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(),
                    SoundEvents.f_11713_, SoundSource.PLAYERS, 1.2F, 1.5F);
            this.m_146870_();
        }
    }

    /**
     * Returns null on the client, for an unknown UUID, or when no living match is within 32 blocks
     * of the projectile.
     */
    @Nullable private LivingEntity getVictim() {
        if (victimUUID == null) return null;
        if (this.m_9236_() instanceof ServerLevel sl)
            return sl.m_6443_(LivingEntity.class, m_20191_().m_82400_(32.0),
                e -> e.m_20148_().equals(victimUUID)&&e.m_6084_()).stream().findFirst().orElse(null);
        return null;
    }

    private DamageSource getDamageSource() {
        Entity owner = m_19749_();
        // A player owner yields a player attack source, so the damage is attributed to them. Any
        // other or missing owner gets a source from the level that does not carry the owner.
        return (owner instanceof Player p) ? this.m_9236_().m_269111_().m_269075_(p) : this.m_9236_().m_269111_().m_269425_();
    }

    /**
     * A null result never equals a hit entity's UUID, so an ownerless projectile can wrap anything
     * living.
     */
    @Nullable private UUID getOwnerUUID() { Entity owner = m_19749_(); return owner!=null ? owner.m_20148_() : null; }

    /**
     * Only server players get the packet, and only the victim, because the distributor targets
     * that single player.
     */
    private void sendWrapPacket(LivingEntity victim, float progress) {
        if (victim instanceof ServerPlayer sp)
            PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> sp),
                    new S2CPaperWrapPacket(victim.m_19879_(), progress));
    }

    /**
     * Gravity applies only in flight, which matches the no-gravity switch made on impact.
     */
    @Override protected float m_7139_() { return getPhase() == Phase.FLYING ? 0.03F : 0.0F; }
    /**
     * Render distance is compared squared, so 4096 means within 64 blocks.
     */
    @Override public boolean m_6783_(double d) { return d < 4096; }
    /**
     * The Forge spawn packet is needed for a custom entity class to be created on clients.
     */
    @Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

    @Override public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag); tag.m_128350_("Damage", damage); tag.m_128405_("PhaseTick", phaseTick);
        tag.m_128405_("Phase", f_19804_.m_135370_(DATA_PHASE));
        if (victimUUID != null) tag.m_128362_("VictimUUID", victimUUID);
    }
    /**
     * Damage and the phase tick fall back to 0 when their keys are missing. An out-of-range phase
     * is ignored, so the default FLYING phase stays.
     */
    @Override public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag); damage = tag.m_128457_("Damage"); phaseTick = tag.m_128451_("PhaseTick");
        if (tag.m_128441_("Phase")) {
            int savedPhase = tag.m_128451_("Phase");
            if (savedPhase >= 0 && savedPhase < Phase.values().length) f_19804_.m_135381_(DATA_PHASE, savedPhase);
        }
        if (tag.m_128403_("VictimUUID")) victimUUID = tag.m_128342_("VictimUUID");
    }
}
