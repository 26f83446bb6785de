/*
 * An earth spike that grows to full size over its first updates, hits nearby living entities while
 * it grows, and is removed after a fixed lifetime. Scale and the tick counter are kept through the
 * SCALE and TICKS_ALIVE accessors, while damage and the owner's UUID are plain fields; all four go
 * through the tag. Each m_8119_ call reads the counter and stores it plus one. It then uses the
 * old value to set the scale, spawn particles and deal damage for counts 0 to 8.
 */
package net.fenvevik.entity;

import java.util.Iterator;
import java.util.UUID;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

public class EntityEarthSpike extends Entity {
   private static final EntityDataAccessor<Float> SCALE;
   private static final EntityDataAccessor<Integer> TICKS_ALIVE;
   public static final int GROW_TIME = 8;
   public static final float MAX_SCALE = 15.0F;
   public static final int MAX_LIFETIME = 400;
   private LivingEntity owner;
   private UUID ownerUUID;
   /**
    * Base damage given at spawn; each hit during growth deals a shrinking fraction of it.
    */
   private float damage;

   public EntityEarthSpike(EntityType<? extends EntityEarthSpike> type, Level level) {
      super(type, level);
      this.f_19811_ = true;
   }

   public EntityEarthSpike(EntityType<? extends EntityEarthSpike> type, Level level, LivingEntity owner, float damage) {
      this(type, level);
      this.owner = owner;
      // owner must be non-null, since its m_20148_ value is taken here.
      this.ownerUUID = owner.m_20148_();
      this.damage = damage;
   }

   protected void m_8097_() {
      this.f_19804_.m_135372_(SCALE, 0.0F);
      this.f_19804_.m_135372_(TICKS_ALIVE, 0);
   }

   public float getEntityScale() {
      return (Float)this.f_19804_.m_135370_(SCALE);
   }

   private void setEntityScale(float scale) {
      this.f_19804_.m_135381_(SCALE, scale);
   }

   private int getTicksAlive() {
      return (Integer)this.f_19804_.m_135370_(TICKS_ALIVE);
   }

   private void setTicksAlive(int ticks) {
      this.f_19804_.m_135381_(TICKS_ALIVE, ticks);
   }

   protected void m_7378_(CompoundTag tag) {
      this.damage = tag.m_128457_("Damage");
      this.setEntityScale(tag.m_128457_("Scale"));
      this.setTicksAlive(tag.m_128451_("TicksAlive"));
      // The read is guarded the same way the write is skipped for a null UUID, so a spike saved
      // without an owner loads with a null ownerUUID.
      if (tag.m_128403_("OwnerUUID")) {
         this.ownerUUID = tag.m_128342_("OwnerUUID");
      }

   }

   protected void m_7380_(CompoundTag tag) {
      tag.m_128350_("Damage", this.damage);
      tag.m_128350_("Scale", this.getEntityScale());
      tag.m_128405_("TicksAlive", this.getTicksAlive());
      if (this.ownerUUID != null) {
         tag.m_128362_("OwnerUUID", this.ownerUUID);
      }

   }

   public void m_8119_() {
      super.m_8119_();
      // The counter is stored plus one straight away. The growth steps below use the value read
      // before that, while the removal check reads the new one.
      int ticks = this.getTicksAlive();
      this.setTicksAlive(ticks + 1);
      if (ticks <= 8) {
         // Scale rises by 15/8 per count and reaches MAX_SCALE at count 8; for example, count 4
         // gives 7.5.
         float scale = Mth.m_14036_(15.0F * (float)ticks / 8.0F, 0.0F, 15.0F);
         this.setEntityScale(scale);
         if (this.m_9236_() instanceof ServerLevel serverLevel) {
            BlockParticleOption cobble = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50652_.m_49966_());
            serverLevel.m_8767_(cobble, this.m_20185_(), this.m_20186_(), this.m_20189_(), 6, 0.2, 0.2, 0.2, 0.15);
         }

         // Count 0 only sets the scale and spawns particles. Hits start at count 1, which gives
         // eight damage rounds. With damage 8, count 1 deals 8.0 and count 8 deals 1.0, as the
         // multiplier drops from 1.0 to 0.125.
         if (!this.m_9236_().f_46443_ && ticks > 0) {
            // Damage falls off linearly over the growth phase
            float dmgMultiplier = 1.0F - (float)(ticks - 1) / 8.0F;
            float actualDamage = this.damage * dmgMultiplier;
            AABB hitBox = this.m_20191_().m_82377_(1.0, 0.0, 1.0);
            Iterator targets = this.m_9236_().m_45976_(LivingEntity.class, hitBox).iterator();

            while(targets.hasNext()) {
               LivingEntity entity = (LivingEntity)targets.next();
               // Every living entity in the box except the owner is hit in each round, so one
               // target can take all eight hits.
               if (entity != this.owner) {
                  entity.f_20916_ = 10;
                  entity.m_6469_(this.m_269291_().m_269425_(), actualDamage);
               }
            }
         }
      }

      // Reads the incremented counter, so the call that reads 399 stores 400 and calls m_146870_
      // at once, giving a lifetime of 400 calls.
      if (!this.m_9236_().f_46443_ && this.getTicksAlive() >= 400) {
         this.m_146870_();
      }

   }

   public boolean m_6087_() {
      return false;
   }

   public boolean m_6094_() {
      return false;
   }

   public LivingEntity getOwner() {
      return this.owner;
   }

   public UUID getOwnerUUID() {
      return this.ownerUUID;
   }

   static {
      SCALE = SynchedEntityData.m_135353_(EntityEarthSpike.class, EntityDataSerializers.f_135029_);
      TICKS_ALIVE = SynchedEntityData.m_135353_(EntityEarthSpike.class, EntityDataSerializers.f_135028_);
   }
}
