/*
 * A spike entity grows from nothing to full size over its first ticks, throwing cobblestone debris
 * and hurting nearby living entities while it grows, then stands until its lifetime runs out. Size
 * and age are held in synced entity data, so the per-tick update drives both and clients see the
 * same growth. Damage and owner are plain fields set by the spawning constructor, and damage and
 * the owner's UUID are carried through saves. Entities are hit only during growth, with damage
 * that falls as the spike gets taller.
 */
package net.fenvevik.entity.jutsu;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.fenvevik.init.ModDamageTypes;

public class EntityEarthSpike extends Entity {
   /**
    * Synced to clients so a renderer can read the current size through getEntityScale.
    */
   private static final EntityDataAccessor<Float> SCALE = SynchedEntityData.m_135353_(EntityEarthSpike.class, EntityDataSerializers.f_135029_);
   /**
    * The tick counter lives in entity data, not a field, so it is saved and read back alongside
    * the scale.
    */
   private static final EntityDataAccessor<Integer> TICKS_ALIVE = SynchedEntityData.m_135353_(EntityEarthSpike.class, EntityDataSerializers.f_135028_);

   /**
    * Both angles are rolled in m_8097_, which runs during construction on each side, so client and
    * server each hold their own values in [-20, 20).
    */
   public float randomPitch;
   public float randomRoll;  
   public static final int GROW_TIME = 8;         // 尖刺生长时间（tick）
   public static final float MAX_SCALE = 15.0F;   // 尖刺最大缩放
   public static final int MAX_LIFETIME = 400;    // 尖刺存在时间（tick）
   
   private LivingEntity owner;
   private UUID ownerUUID;
   private float damage;

   public EntityEarthSpike(EntityType<? extends EntityEarthSpike> type, Level level) {
      super((EntityType)type, level);
      this.f_19811_ = true;
   }

   /**
    * Spawning code should use this constructor, since the two-argument one leaves owner null and
    * damage at zero until saved data fills them in.
    */
   public EntityEarthSpike(EntityType<? extends EntityEarthSpike> type, Level level, LivingEntity owner, float damage) {
      this(type, level);
      this.owner = owner;
      this.ownerUUID = owner.m_20148_();
      this.damage = damage;
   }

   protected void m_8097_() {
      this.f_19804_.m_135372_(SCALE, 0.0F);
      this.f_19804_.m_135372_(TICKS_ALIVE, 0);
      this.randomPitch = (float)(Math.random() * 40.0D - 20.0D);
      this.randomRoll = (float)(Math.random() * 40.0D - 20.0D);
   }

   public float getEntityScale() {
      return this.f_19804_.m_135370_(SCALE);
   }

   private void setEntityScale(float scale) {
      this.f_19804_.m_135381_(SCALE, scale);
   }

   private int getTicksAlive() {
      return this.f_19804_.m_135370_(TICKS_ALIVE);
   }

   private void setTicksAlive(int t) {
      this.f_19804_.m_135381_(TICKS_ALIVE, t);
   }

   protected void m_7378_(CompoundTag tag) {
      // Only the UUID is restored, and the live owner reference stays null after loading.
      this.damage = tag.m_128457_("Damage");
      this.setEntityScale(tag.m_128457_("Scale"));
      this.setTicksAlive(tag.m_128451_("TicksAlive"));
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

   @Override
public void m_8119_() {
    super.m_8119_();
    // t is the value before the increment, so the first tick sees t = 0 and growth covers t = 0 to
    // GROW_TIME, nine ticks in all.
    int t = this.getTicksAlive();
    this.setTicksAlive(t + 1);

    if (t <= GROW_TIME) { 
        // 增长阶段
        float scale = Mth.m_14036_(MAX_SCALE * t / GROW_TIME, 0.0F, MAX_SCALE);
        this.setEntityScale(scale);

        if (this.m_9236_() instanceof ServerLevel sl) {
            // 构造带圆石方块状态的粒子选项
            BlockParticleOption cobble = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50652_.m_49966_());
            // The server sends 6 debris particles per growth tick, spread 0.2 around the spike's
            // position.
            sl.m_8767_(cobble, this.m_20185_(), this.m_20186_(), this.m_20189_(), 6, 0.2D, 0.2D, 0.2D, 0.15D);
        }

        // Runs on the server only, and t = 0 is skipped while the spike has no size, so damage
        // repeats on each growth tick from 1 to GROW_TIME.
        if (!this.m_9236_().f_46443_ && t > 0) {
            // 伤害随着尖刺长度降低，t=1时100%，t=GROW_TIME时最小12.5%
            float dmgMultiplier = 1.0F - (t - 1) / (float) GROW_TIME;
            float actualDamage = this.damage * dmgMultiplier;

            // The box is widened by one block on each horizontal side but not vertically.
            AABB hitBox = this.m_20191_().m_82377_(1.0, 0.0, 1.0);
            List<LivingEntity> entitiesHit = this.m_9236_().m_45976_(LivingEntity.class, hitBox);
            for (LivingEntity entity : entitiesHit) {
               // The check uses the live owner reference, so the caster is spared only while that
               // reference is set.
               if (entity == this.owner) continue;
               entity.f_20916_ = 10;

                Holder.Reference<DamageType> dmgType =
                        entity.m_9236_().m_9598_()
                    .m_175515_(Registries.f_268580_)
                    .m_246971_(ModDamageTypes.EARTH);

                // The spike is the only source given, with no separate attacking entity.
                DamageSource earthDmg = new DamageSource(dmgType, this);
                entity.m_6469_(earthDmg, actualDamage);
            }
        }
    }

    // This reads the incremented counter, so removal happens on the tick that brings it to
    // MAX_LIFETIME.
    if (!this.m_9236_().f_46443_ && this.getTicksAlive() >= MAX_LIFETIME) {
        this.m_146870_();
    }
}

   @Override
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
}
