/*
 * An earth trap that closes over the spot where it is spawned and holds the living entities caught
 * inside it. The five-argument constructor sets the owner, scale, position and yaw. Scale and age
 * are kept through the SCALE and AGE accessors and are written to and read from the tag; together
 * they drive the size and every timed step. Each m_8119_ call reads the age and, when the level's
 * f_46443_ flag is false, runs the catch, hold, damage and particle steps against it, then stores
 * age plus one. GeckoLib plays the close animation through the single registered controller.
 */
package net.fenvevik.entity;

import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EntityEarthSandwich extends Entity implements GeoEntity {
   private static final RawAnimation ANIM_CLOSE = RawAnimation.begin().thenPlay("animation.earth_sandwich.close");
   private final AnimatableInstanceCache animCache = GeckoLibUtil.createInstanceCache(this);
   private static final EntityDataAccessor<Float> SCALE;
   private static final EntityDataAccessor<Integer> AGE;
   private static final float OG_WIDTH = 0.875F;
   private static final float OG_HEIGHT = 0.375F;
   public static final int GROW_TIME = 30;
   private static final int MAX_AGE = 600;
   /**
    * Maps each caught entity to the position it had when caught. The map is filled once, at age
    * 15, and pruned as entries fail the hold test. It is not written to the tag, so a reloaded
    * instance holds nobody.
    */
   private final Map<LivingEntity, Vec3> caughtEntities;
   private LivingEntity owner;

   public EntityEarthSandwich(EntityType<? extends EntityEarthSandwich> type, Level level) {
      super(type, level);
      this.caughtEntities = Maps.newHashMap();
      this.f_19811_ = true;
   }

   public EntityEarthSandwich(EntityType<? extends EntityEarthSandwich> type, Level level, LivingEntity owner, Vec3 atVec, float power) {
      this(type, level);
      this.owner = owner;
      // Power is divided by 0.375, the base height, so power 0.75 gives scale 2.0.
      float scale = power / 0.375F;
      this.setScale(scale);
      this.m_6034_(atVec.f_82479_, atVec.f_82480_, atVec.f_82481_);
      // owner must be non-null, since its m_146908_ value is read here.
      this.m_146922_(owner.m_146908_());
   }

   /**
    * Starting values are scale 1.0 and age 0; the spawn constructor then replaces the scale
    * through setScale.
    */
   protected void m_8097_() {
      this.f_19804_.m_135372_(SCALE, 1.0F);
      this.f_19804_.m_135372_(AGE, 0);
   }

   public float getEntityScale() {
      return (Float)this.f_19804_.m_135370_(SCALE);
   }

   private void setScale(float scale) {
      this.f_19804_.m_135381_(SCALE, scale);
      this.m_6210_();
   }

   public EntityDimensions m_6972_(Pose pose) {
      // Rebuilt from the stored scale on every call, so a scale set through setScale or loaded
      // from the tag changes the returned size.
      return EntityDimensions.m_20395_(OG_WIDTH, OG_HEIGHT).m_20388_(this.getEntityScale());
   }

   public int getAge() {
      return (Integer)this.f_19804_.m_135370_(AGE);
   }

   private void setAge(int age) {
      this.f_19804_.m_135381_(AGE, age);
   }

   /**
    * Scale is restored through setScale, so the same m_6210_ call runs as at spawn.
    */
   protected void m_7378_(CompoundTag tag) {
      this.setScale(tag.m_128457_("Scale"));
      this.setAge(tag.m_128451_("Age"));
   }

   protected void m_7380_(CompoundTag tag) {
      tag.m_128350_("Scale", this.getEntityScale());
      tag.m_128405_("Age", this.getAge());
   }

   public void m_8119_() {
      super.m_8119_();
      // Age is read once, before any step, and incremented only at the end, so every check in this
      // call sees the same value.
      int age = this.getAge();
      // Sits outside the f_46443_ check, so it runs whichever way that flag is set, and only on
      // the first call.
      if (age == 0) {
         this.m_5496_(SoundEvents.f_12442_, 2.0F, 0.8F);
      }

      if (!this.m_9236_().f_46443_) {
         float scale = this.getEntityScale();
         Iterator iter;
         // Catching happens at a single age, 15, halfway through the 30-step close. Every living
         // entity returned for this box, other than the owner, whose box meets this one is
         // recorded with its current position.
         if (age == 15) {
            Iterator candidates = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_()).iterator();

            while(candidates.hasNext()) {
               LivingEntity entity = (LivingEntity)candidates.next();
               if (entity != this.owner && this.m_20191_().m_82381_(entity.m_20191_())) {
                  this.caughtEntities.put(entity, entity.m_20182_());
               }
            }
         }

         if (!this.caughtEntities.isEmpty()) {
            iter = this.caughtEntities.entrySet().iterator();

            // Hold caught entities in place while they stay inside the closing walls
            while(iter.hasNext()) {
               Map.Entry<LivingEntity, Vec3> entry = (Map.Entry)iter.next();
               LivingEntity entity = (LivingEntity)entry.getKey();
               if (entity.m_6084_() && this.m_20191_().m_82381_(entity.m_20191_())) {
                  Vec3 pos = (Vec3)entry.getValue();
                  entity.m_6021_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
                  entity.m_20256_(Vec3.f_82478_);
                  // Damage starts at age 26. Ages 26 to 30 deal scale squared times 0.5, so scale
                  // 2.0 deals 2.0. From age 31 on, each call deals a flat 3.0 for as long as the
                  // entity stays held.
                  if (age > 25) {
                     float dmg = age > 30 ? 3.0F : scale * scale * 0.5F;
                     entity.m_6469_(this.m_269291_().m_269425_(), dmg);
                  }
               } else {
                  // Removing through the iterator avoids a ConcurrentModificationException from
                  // changing the map while looping over it.
                  iter.remove();
               }
            }
         }

         // Dust appears only while the trap is still closing, at ages 0 to 29. The count is scale
         // squared times 6, truncated, so scale 2.0 gives 24 particles.
         if (age < 30 && this.m_9236_() instanceof ServerLevel serverLevel) {
            BlockParticleOption dirt = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_());
            serverLevel.m_8767_(dirt, this.m_20185_(), this.m_20186_(), this.m_20189_(), (int)(scale * scale * 6.0F), (double)this.m_20205_() * 0.2, 0.5, (double)this.m_20205_() * 0.2, 0.15);
         }

         // Age is checked before the increment, so the call that reads 601 makes the final burst
         // and calls m_146870_. The burst count is scale times 500, which is 1000 particles at
         // scale 2.0.
         if (age > 600) {
            if (this.m_9236_() instanceof ServerLevel serverLevelx) {
               BlockParticleOption dirt = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_());
               serverLevelx.m_8767_(dirt, this.m_20185_(), this.m_20186_() + (double)this.m_20206_() * 0.5, this.m_20189_(), (int)(this.getEntityScale() * 500.0F), (double)this.m_20205_() * 0.25, (double)this.m_20206_() * 0.3, (double)this.m_20205_() * 0.25, 0.0);
            }

            this.m_146870_();
         }
      }

      // The increment sits outside the f_46443_ check, so it runs whichever way that flag is set.
      this.setAge(age + 1);
   }

   public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
      registrar.add(new AnimationController[]{new AnimationController(this, "close_controller", 0, this::animController)});
   }

   /**
    * Always requests the close animation and returns CONTINUE; no branch stops it.
    */
   private PlayState animController(AnimationState<EntityEarthSandwich> state) {
      state.getController().setAnimation(ANIM_CLOSE);
      return PlayState.CONTINUE;
   }

   public AnimatableInstanceCache getAnimatableInstanceCache() {
      return this.animCache;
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

   static {
      // Both accessors are registered against this class. SCALE uses the float serializer and AGE
      // the integer one, matching their generic types.
      SCALE = SynchedEntityData.m_135353_(EntityEarthSandwich.class, EntityDataSerializers.f_135029_);
      AGE = SynchedEntityData.m_135353_(EntityEarthSandwich.class, EntityDataSerializers.f_135028_);
   }
}
