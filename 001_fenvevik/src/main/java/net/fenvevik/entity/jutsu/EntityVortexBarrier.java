/*
 * Tethers a living target to a barrier that, on each server tick, pulls the target's mid-height
 * toward the barrier while the barrier drifts toward the target. Every fifth tick it deals 3
 * damage, and when the lifetime runs out it deals 60 and removes itself. init must run after
 * construction to set caster and target; a barrier with no target UUID removes itself on its first
 * server tick. The caster and target UUIDs and the lifetime counters persist through the save and
 * load methods.
 */
package net.fenvevik.entity.jutsu;

import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.init.ModDamageTypes;

public class EntityVortexBarrier extends Entity {

    private UUID casterUUID;
    private UUID targetUUID;
    private double radius = 1.5;
    private int maxLifeTime = 100;
    private int currentLifeTime = 0;

    public EntityVortexBarrier(EntityType<?> type, Level world) {
        super((EntityType<? extends Entity>) type, world);
        this.f_19794_ = true;
    }

    /**
     * Stores UUIDs rather than entity references, so each tick looks the target up again. It also
     * places the barrier at the target's mid-height: a target at y=64 with height 1.8 gives
     * y=64.9.
     */
    public void init(LivingEntity caster, LivingEntity target, double radius, int lifeTime) {
        this.casterUUID = caster.m_20148_();
        this.targetUUID = target.m_20148_();
        this.radius = radius;
        this.maxLifeTime = lifeTime;
        Vec3 targetCenter = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
        this.m_6034_(targetCenter.f_82479_, targetCenter.f_82480_, targetCenter.f_82481_);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only the server runs the pull, damage and lifetime logic.
        if (this.m_9236_().m_5776_()) return;
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;

        // The counter rises before any check, so with the default 100 the absorption fires on the
        // hundredth server tick.
        this.currentLifeTime++;

        if (this.targetUUID == null) {
            this.m_146870_();
            return;
        }

        // If the target is missing, is not living or is dead, the barrier is removed without the
        // absorption damage.
        Entity targetEntity = sl.m_8791_(this.targetUUID);
        if (!(targetEntity instanceof LivingEntity target) || !target.m_6084_()) {
            this.m_146870_();
            return;
        }

        Vec3 barrierCenter = this.m_20182_();
        Vec3 targetCenter = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
        Vec3 pullVector = barrierCenter.m_82546_(targetCenter);

        // The pull applies only beyond a squared distance of 0.01 (0.1 blocks). It keeps 30% of
        // the old velocity and adds a quarter of the offset, so a still target 2 blocks below the
        // barrier gets 0.5 upward. Closer than that, the velocity is damped to 10%.
        if (pullVector.m_82556_() > 0.01) {
            Vec3 newVelocity = target.m_20184_().m_82490_(0.3).m_82549_(pullVector.m_82490_(0.25));
            target.m_20256_(newVelocity);
            target.f_19864_ = true;
        } else {
            target.m_20256_(target.m_20184_().m_82490_(0.1));
        }

        // Uses the target centre taken before the velocity change, moving the barrier 10% of the
        // gap per tick so the two converge.
        double dx = targetCenter.f_82479_ - barrierCenter.f_82479_;
        double dy = targetCenter.f_82480_ - barrierCenter.f_82480_;
        double dz = targetCenter.f_82481_ - barrierCenter.f_82481_;
        this.m_6034_(barrierCenter.f_82479_ + dx * 0.1,
                     barrierCenter.f_82480_ + dy * 0.1,
                     barrierCenter.f_82481_ + dz * 0.1);

        // Both this and the absorption credit the damage to the caster only while that player is
        // found in this level. The invulnerability reset lets each 3-point hit land.
        if (this.currentLifeTime % 5 == 0 && this.casterUUID != null) {
            Player caster = sl.m_46003_(this.casterUUID);
            if (caster != null) {
                Holder<DamageType> dmgHolder = sl.m_9598_()
                        .m_175515_(Registries.f_268580_)
                        .m_246971_(ModDamageTypes.ARTEFACTS);
                DamageSource emshDMG = new DamageSource(dmgHolder, caster);
                target.f_19802_ = 0;
                target.m_6469_(emshDMG, 3.0F);
            }
        }

        if (this.currentLifeTime >= this.maxLifeTime) {
            executeAbsorption(target, sl);
        }
    }

    /**
     * Larger of width and height, times 0.65, plus 0.3: a 0.6×1.8 entity gives 1.8×0.65+0.3 =
     * 1.47.
     */
    public static double calculateBarrierRadius(LivingEntity target) {
        double width = target.m_20205_();
        double height = target.m_20206_();
        double size = Math.max(width, height);
        return size * 0.65 + 0.3;
    }

    private void executeAbsorption(LivingEntity target, ServerLevel sl) {
        Player caster = this.casterUUID != null ? sl.m_46003_(this.casterUUID) : null;

        if (caster != null) {
            Holder<DamageType> dmgHolder = sl.m_9598_()
                    .m_175515_(Registries.f_268580_)
                    .m_246971_(ModDamageTypes.ARTEFACTS);
            target.m_6469_(new DamageSource(dmgHolder, caster), 60.0F);
        } else {
            // Without a caster player, the 60 damage uses a built-in source from the level's
            // damage sources and has no attacker.
            target.m_6469_(this.m_269291_().m_287172_(), 60.0F);
        }

        this.m_146870_();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag nbt) {
        // Missing numeric keys read as 0. With MaxLifeTime 0, the first tick after loading already
        // meets the limit and triggers absorption.
        if (nbt.m_128403_("CasterUUID")) this.casterUUID = nbt.m_128342_("CasterUUID");
        if (nbt.m_128403_("TargetUUID")) this.targetUUID = nbt.m_128342_("TargetUUID");
        this.radius = nbt.m_128459_("Radius");
        this.maxLifeTime = nbt.m_128451_("MaxLifeTime");
        this.currentLifeTime = nbt.m_128451_("CurrentLifeTime");
    }

    @Override
    protected void m_7380_(CompoundTag nbt) {
        // Null UUIDs are left out, so loading keeps them null and the barrier ends on its next
        // tick.
        if (this.casterUUID != null) nbt.m_128362_("CasterUUID", this.casterUUID);
        if (this.targetUUID != null) nbt.m_128362_("TargetUUID", this.targetUUID);
        nbt.m_128347_("Radius", this.radius);
        nbt.m_128405_("MaxLifeTime", this.maxLifeTime);
        nbt.m_128405_("CurrentLifeTime", this.currentLifeTime);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
