/*
 * A flying wind projectile whose radius grows with the distance travelled from its start. Each
 * server tick it breaks weak blocks and damages living entities within that radius. Each client
 * tick it draws a disc of particles across its path. Power is kept in synced entity data and saved
 * to NBT. It scales range, radius cap, breakable hardness, damage and knockback. The block-hit and
 * entity-hit callbacks are empty, so the projectile ends only by its distance or age check.
 */
package net.fenvevik.entity.jutsu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.init.ParticleInit;

public class EntityDaitoppa extends ThrowableProjectile {
   /**
    * A synced float that m_8097_ sets to a default of 1.0. Constructors and loading overwrite it
    * through setPower.
    */
   private static final EntityDataAccessor<Float> DATA_POWER = SynchedEntityData.m_135353_(EntityDaitoppa.class, EntityDataSerializers.f_135029_);
   /**
    * Not saved and not set by the type-only constructor. It stays null until the first tick, which
    * then falls back to the current position.
    */
   private Vec3 startPos;
   private static final double START_RADIUS = 1.0;
   private static final double BLOCKS_TO_GROW = 4.0;
   private static final double RADIUS_AT_BLOCKS = 12.0;
   private static final double MAX_DISTANCE = 24.0;

   public EntityDaitoppa(EntityType<? extends EntityDaitoppa> type, Level level) {
      super((EntityType<? extends ThrowableProjectile>) type, level);
      this.m_20242_(true);
   }

   /**
    * Starts at the shooter's m_146892_ position, moving at 0.5 per tick along the normalized look
    * vector.
    */
   public EntityDaitoppa(Level level, LivingEntity shooter, float power) {
      super((EntityType<? extends ThrowableProjectile>) EntityInit.DAITOPPA.get(), shooter, level);
      this.setPower(power);
      this.m_20242_(true);

      this.startPos = shooter.m_146892_();
      this.m_6034_(this.startPos.f_82479_, this.startPos.f_82480_, this.startPos.f_82481_);

      Vec3 look = shooter.m_20154_().m_82541_();
      this.m_20256_(look.m_82490_(0.5));
   }

   @Override
   protected void m_8097_() {
      this.f_19804_.m_135372_(DATA_POWER, 1.0F);
   }

   public void setPower(float power) {
      this.f_19804_.m_135381_(DATA_POWER, power);
   }

   public float getPower() {
      return this.f_19804_.m_135370_(DATA_POWER);
   }

   @Override
   protected float m_7139_() {
      return 0.0F;
   }

   @Override
   protected void m_8060_(BlockHitResult result) {
   }

   @Override
   protected void m_5790_(EntityHitResult result) {
   }

   @Override
   public void m_8119_() {
      super.m_8119_();

      if (this.startPos == null) {
         this.startPos = this.m_20182_();
      }

      double distance = this.m_20182_().m_82554_(this.startPos);

      float power = this.getPower();
      // The range is 24 times power, for example 48 blocks at power 2. The projectile ends past
      // that range or after 60 ticks, whichever comes first.
      if (distance > MAX_DISTANCE * power || this.f_19797_ > 60) {
         this.m_146870_();
         return;
      }

      // growthRate = (12 - 1) / 4 = 2.75, so the radius is 1 at the start and 12 at 4 blocks. With
      // power 1 it reaches the 15 cap at about 5.1 blocks.
      double growthRate = (RADIUS_AT_BLOCKS - START_RADIUS) / BLOCKS_TO_GROW;
      double currentRadius = START_RADIUS + (distance * growthRate);
      currentRadius = Math.min(currentRadius, 15.0 * power);

      Vec3 move = this.m_20184_();
      // Direction comes from the motion vector, or from the look vector when the motion's squared
      // length is at most 1e-6.
      Vec3 direction = (move.m_82556_() > 1.0E-6) ? move.m_82541_() : this.m_20154_();

      if (!this.m_9236_().f_46443_) {
         this.destroyBlocksInPath(currentRadius);
         this.damageTargets(currentRadius, direction, power);
      } else {
         this.spawnWindDisc(currentRadius, direction);
      }
   }

   /**
    * A box gives candidates, and an exact squared-distance check keeps only those inside the
    * sphere. The shooter is excluded.
    */
   private void damageTargets(double radius, Vec3 direction, float power) {
      AABB box = this.m_20191_().m_82400_(radius);
      Entity owner = this.m_19749_();

      for (LivingEntity target : this.m_9236_().m_6443_(
         LivingEntity.class, box, e -> e != owner && e.m_6084_()
      )) {
         if (target.m_20280_(this) <= radius * radius) {
            // The WIND damage type is looked up from the registry once for each target hit.
            Holder.Reference<DamageType> dmgType =
               target.m_9236_()
                  .m_9598_()
                  .m_175515_(Registries.f_268580_)
                  .m_246971_(ModDamageTypes.WIND);

            DamageSource windDmg = new DamageSource(dmgType, this, owner);

            // A hit deals 10 times power damage. Only when it lands does the target get knockback
            // of 2.5 times power along the flight direction plus 0.3 upward, added to its current
            // velocity.
            boolean hurt = target.m_6469_(windDmg, 10.0F * power);
            if (hurt) {
               target.f_19802_ = 0;
               Vec3 knockback = direction.m_82490_(2.5 * power)
                                        .m_82520_(0, 0.3, 0);
               target.m_20256_(target.m_20184_().m_82549_(knockback));
               target.f_19812_ = true;
            }
         }
      }
   }

   private void spawnWindDisc(double radius, Vec3 dir) {
      // Right and up vectors at right angles to the flight direction come from cross products. If
      // the direction is near vertical, the first product is near zero, so the world x axis is
      // used instead.
      Vec3 right = dir.m_82537_(new Vec3(0, 1, 0)).m_82541_();
      if (right.m_82556_() < 0.1)
         right = dir.m_82537_(new Vec3(1, 0, 0)).m_82541_();

      Vec3 up = right.m_82537_(dir).m_82541_();
      // The point count grows with radius: a radius of 12 gives 144 points, each spawning a cloud
      // and a leaf particle. The radius is picked uniformly, so points crowd toward the centre.
      int count = (int) (radius * RADIUS_AT_BLOCKS);

      for (int i = 0; i < count; i++) {
         double r = this.m_9236_().m_213780_().m_188500_() * radius;
         double theta = this.m_9236_().m_213780_().m_188500_() * 2.0 * Math.PI;

         Vec3 offset = right.m_82490_(Math.cos(theta) * r)
                               .m_82549_(up.m_82490_(Math.sin(theta) * r));

         // Wind Cloud
         this.m_9236_().m_7106_(
            (ParticleOptions) ParticleInit.WIND_CLOUD.get(),
            this.m_20185_() + offset.f_82479_,
            this.m_20186_() + offset.f_82480_,
            this.m_20189_() + offset.f_82481_,
            dir.f_82479_ * 0.5,
            dir.f_82480_ * 0.5,
            dir.f_82481_ * 0.5
         );

         // Wind Leaf
         this.m_9236_().m_7106_(
            (ParticleOptions) ParticleInit.WIND_LEAF.get(),
            this.m_20185_() + offset.f_82479_,
            this.m_20186_() + offset.f_82480_,
            this.m_20189_() + offset.f_82481_,
            dir.f_82479_ * 0.5,
            dir.f_82480_ * 0.5,
            dir.f_82481_ * 0.5
         );
      }
   }

   /**
    * Scans a cube of ceil(radius) but keeps only the exact sphere. Each block that passes the
    * state and fluid checks breaks when its hardness lies from 0 to 2.5 times power, which is 5.0
    * at power 2. Negative hardness is never broken.
    */
   private void destroyBlocksInPath(double currentRadius) {
      if (this.m_9236_().f_46443_) {
         return;
      }

      int r = (int) Math.ceil(currentRadius);
      BlockPos center = this.m_20183_();
      float maxHardness = 2.5f * this.getPower();

      for (int x = -r; x <= r; x++) {
         for (int y = -r; y <= r; y++) {
            for (int z = -r; z <= r; z++) {
               if (x * x + y * y + z * z <= currentRadius * currentRadius) {
                  BlockPos targetPos = center.m_7918_(x, y, z);
                  BlockState state = this.m_9236_().m_8055_(targetPos);
                  if (!state.m_60795_() && state.m_60819_().m_76178_()) {
                     float hardness = state.m_60800_(this.m_9236_(), targetPos);
                     if (hardness >= 0.0f && hardness <= maxHardness) {
                        this.m_9236_().m_46953_(targetPos, true, this);
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   public void m_7378_(CompoundTag tag) {
      super.m_7378_(tag);
      // When the key is missing, the synced default of 1.0 stays.
      if (tag.m_128441_("power")) {
         this.setPower(tag.m_128457_("power"));
      }
   }

   @Override
   public void m_7380_(CompoundTag tag) {
      super.m_7380_(tag);
      tag.m_128350_("power", this.getPower());
   }

   @Override
   public Packet<ClientGamePacketListener> m_5654_() {
      // Uses Forge's spawning packet so clients create this custom entity type.
      return NetworkHooks.getEntitySpawningPacket(this);
   }
}
