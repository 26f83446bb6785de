/*
 * Short-lived ground spike that rises, holds and sinks over a fixed 70-tick cycle (15 + 40 + 15)
 * and damages nearby living entities while it stands. Its phase and the tick count within that
 * phase live in synced entity data: the server tick advances them, and getGrowProgress turns the
 * same pair into a height fraction. create places the spike and sets the owner, who is spared from
 * damage, and the damage per hit; save and load carry the owner, damage, phase and phase tick.
 */
package net.fenvevik.entity.custom;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.init.EntityInit;

public class EntityBoneSpike extends Entity {

   public static final int PHASE_RISING  = 0;
   public static final int PHASE_HOLDING = 1;
   public static final int PHASE_SINKING = 2;

   public static final int RISE_TICKS = 15;
   public static final int HOLD_TICKS = 40;
   public static final int SINK_TICKS = 15;

   /**
    * PHASE holds one of the PHASE_ constants and PHASE_TICK counts ticks since the last phase
    * change; m_8097_ gives both their starting values of rising and 0.
    */
   private static final EntityDataAccessor<Integer> PHASE =
      SynchedEntityData.m_135353_(EntityBoneSpike.class, EntityDataSerializers.f_135028_);
   private static final EntityDataAccessor<Integer> PHASE_TICK =
      SynchedEntityData.m_135353_(EntityBoneSpike.class, EntityDataSerializers.f_135028_);

   private int   lifetimeTicks = 0;
   private UUID  ownerUUID;
   /**
    * Applies only until create or loading writes another value.
    */
   private float damage = 50.0F;

   public EntityBoneSpike(EntityType<? extends EntityBoneSpike> type, Level level) {
      super((EntityType) type, level);
      this.f_19794_ = true;
      this.f_19811_ = true;
   }

   public static EntityBoneSpike create(Level level, double x, double y, double z, UUID ownerUUID, float damage) {
      EntityBoneSpike spike = new EntityBoneSpike((EntityType) EntityInit.BONE_SPIKE.get(), level);
      spike.m_6034_(x, y, z);
      spike.ownerUUID = ownerUUID;
      spike.damage    = damage;
      return spike;
   }

   protected void m_8097_() {
      this.f_19804_.m_135372_(PHASE,      PHASE_RISING);
      this.f_19804_.m_135372_(PHASE_TICK, 0);
   }

   @Override
   public void m_8119_() {
      super.m_8119_();
      if (this.m_9236_().f_46443_) return;

      lifetimeTicks++;
      // The counter is raised before the switch reads it, so a phase ends on the tick its counter
      // first reaches the limit: with RISE_TICKS at 15, the rise ends on the fifteenth server
      // tick.
      int phaseTick = this.f_19804_.m_135370_(PHASE_TICK) + 1;
      this.f_19804_.m_135381_(PHASE_TICK, phaseTick);

      switch (this.f_19804_.m_135370_(PHASE)) {
         case PHASE_RISING -> {
            if (phaseTick >= RISE_TICKS) {
               this.f_19804_.m_135381_(PHASE,      PHASE_HOLDING);
               this.f_19804_.m_135381_(PHASE_TICK, 0);
               // The first hit lands as the spike finishes rising; holding then hits again at
               // counts 10, 20, 30 and 40, so a target that stays in range the whole time takes
               // five hits.
               dealDamageAround();
            }
         }
         case PHASE_HOLDING -> {
            if (phaseTick % 10 == 0) dealDamageAround();
            if (phaseTick >= HOLD_TICKS) {
               this.f_19804_.m_135381_(PHASE,      PHASE_SINKING);
               this.f_19804_.m_135381_(PHASE_TICK, 0);
            }
         }
         case PHASE_SINKING -> {
            if (phaseTick >= SINK_TICKS) this.m_146870_();
         }
         default -> {
         }
      }
   }

   private void dealDamageAround() {
      this.m_9236_().m_45976_(LivingEntity.class,
         this.m_20191_().m_82400_(1.2D)).forEach(target -> {
            // With no owner recorded, no entity in the box is spared.
            if (ownerUUID != null && target.m_20148_().equals(ownerUUID)) return;
            target.m_6469_(this.m_9236_().m_269111_().m_269425_(), damage);
         });
   }

   public float getGrowProgress() {
      int phase = this.f_19804_.m_135370_(PHASE);
      int tick  = this.f_19804_.m_135370_(PHASE_TICK);
      return switch (phase) {
         // The counter resets to 0 on entering a phase, so rising goes from 0 up to 14/15 and then
         // jumps to 1.0; sinking at tick 6 gives 1 - 6/15 = 0.6.
         case PHASE_RISING  -> (float)tick / RISE_TICKS;
         case PHASE_HOLDING -> 1.0F;
         case PHASE_SINKING -> 1.0F - (float)tick / SINK_TICKS;
         default            -> 0.0F;
      };
   }

   protected void m_7378_(CompoundTag tag) {
      if (tag.m_128403_("OwnerUUID")) ownerUUID = tag.m_128342_("OwnerUUID");
      damage = tag.m_128457_("Damage");
      this.f_19804_.m_135381_(PHASE,      tag.m_128451_("Phase"));
      this.f_19804_.m_135381_(PHASE_TICK, tag.m_128451_("PhaseTick"));
   }

   protected void m_7380_(CompoundTag tag) {
      if (ownerUUID != null) tag.m_128362_("OwnerUUID", ownerUUID);
      tag.m_128350_("Damage",    damage);
      tag.m_128405_("Phase",     this.f_19804_.m_135370_(PHASE));
      tag.m_128405_("PhaseTick", this.f_19804_.m_135370_(PHASE_TICK));
   }

   @Override
   public boolean m_6087_() { return false; }

   @Override
   public boolean m_6469_(DamageSource source, float amount) { return false; }
}
