/*
 * Defines a hostile mob that counts every IKonoha entity as an ally, keeps a chakra pool, heals on
 * a timer and holds a fighting distance from its target. Each m_8119_ call where the level's
 * f_46443_ is false adds chakra, heals, then runs tickCamouflageTarget. That method restores a
 * target saved while m_20145_ was true, calls tickPlayerDetection when f_19797_ is a multiple of
 * 20 and calls ensureTargetValidity on every call; maintainCombatSpacing then steers around the
 * target. The attacking flag is the shared state: detection sets it only after a random delay from
 * first sighting, and lost targets are replaced only while it is set.
 */
package net.fenvevik.entity.konoha;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.fenvevik.entity.ai.NinjaJumpGoal;
import net.fenvevik.entity.ai.konoha.KakashiTechniqueGoal;
import net.fenvevik.entity.custom.EntitySusanoo;
import net.fenvevik.entity.tech.IKonoha;
import net.fenvevik.init.ItemInit;

public class EntityKakashi extends Monster implements IKonoha {
   /**
    * Cap kept both by the regeneration in m_8119_ and by setChakra; at 0.2 per call, a pool
    * drained to 0 is full again after 9000 calls.
    */
   public static final double MAX_CHAKRA = 1800.0;
   public static final double CHAKRA_REGEN_RATE = 0.2;
   private double chakra = MAX_CHAKRA;
   /**
    * -1 means no sighting is pending; otherwise it holds the level time from m_46467_ at which
    * tickPlayerDetection first found a target while not attacking.
    */
   private long playerSpottedTick = -1L;
   private int attackDelay = -1;
   /**
    * While true, tickPlayerDetection and ensureTargetValidity replace a missing or dead target. It
    * turns true when the detection delay ends or a saved target is found again. It turns false
    * when the target dies, or when no target exists and findPriorityTarget finds nobody.
    */
   private boolean attacking = false;
   private static final float HP_REGEN_PER_SEC = 5.0F;
   private static final int HP_REGEN_INTERVAL = 20;
   private static final double COMBAT_TOO_CLOSE_DIST = 4.0;
   private static final double COMBAT_PREFERRED_DIST = 10.0;
   /**
    * The literals 100.0 and 16.0 below repeat the two distances above as squares, so a change to
    * those must be copied there.
    */
   private static final double COMBAT_REACQUIRE_RANGE = 64.0;
   /**
    * m_7380_ and m_7378_ write these same strings as literals rather than using the constants, so
    * a renamed key must be changed in both places.
    */
   private static final String TAG_CHAKRA = "KakashiChakra";
   private static final String TAG_ATTACKING = "KakashiAttacking";
   private UUID savedTargetUUID = null;

   public EntityKakashi(EntityType<? extends Monster> type, Level level) {
      super(type, level);
      this.m_21553_(false);
   }

   public static AttributeSupplier.Builder createAttributes() {
      return Monster.m_33035_()
         .m_22268_(Attributes.f_22276_, 200.0)
         .m_22268_(Attributes.f_22279_, 0.35)
         .m_22268_(Attributes.f_22281_, 12.0)
         .m_22268_(Attributes.f_22277_, 48.0)
         .m_22268_(Attributes.f_22284_, 6.0)
         .m_22268_(Attributes.f_22278_, 0.3);
   }

   public boolean m_5825_() {
      return true;
   }

   public boolean m_7307_(Entity pEntity) {
      return super.m_7307_(pEntity) ? true : pEntity instanceof IKonoha;
   }

   /**
    * Lower priority numbers run first: floating, the technique goal, jumping, melee at speed 1.1,
    * then wandering and looking. Among the target goals, retaliation comes first, then players,
    * then zombies and skeletons sharing priority 3.
    */
   protected void m_8099_() {
      this.f_21345_.m_25352_(0, new FloatGoal(this));
      this.f_21345_.m_25352_(1, new KakashiTechniqueGoal(this));
      this.f_21345_.m_25352_(2, new NinjaJumpGoal(this));
      this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.1, true));
      this.f_21345_.m_25352_(4, new WaterAvoidingRandomStrollGoal(this, 1.0));
      this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 8.0F));
      this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
      this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
      this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(this, Player.class, true, target -> !(target instanceof Player player && (player.m_7500_() || player.m_5833_()))));
      this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Zombie.class, false));
      this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal(this, Skeleton.class, false));
   }

   @Nullable
   public SpawnGroupData m_6518_(
      ServerLevelAccessor levelAccessor,
      DifficultyInstance difficulty,
      MobSpawnType spawnType,
      @Nullable SpawnGroupData spawnData,
      @Nullable CompoundTag tag
   ) {
      SpawnGroupData data = super.m_6518_(levelAccessor, difficulty, spawnType, spawnData, tag);
      this.m_213945_(levelAccessor.m_213780_(), difficulty);
      return data;
   }

   public MobType m_6336_() {
      return MobType.f_21640_;
   }

   protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
      this.m_8061_(EquipmentSlot.HEAD, new ItemStack((ItemLike)ItemInit.OBITO_MSH.get()));
      this.m_21409_(EquipmentSlot.HEAD, 0.0F);
      this.m_21409_(EquipmentSlot.CHEST, 0.0F);
   }

   /**
    * Always drops two RYO_10000. When m_188501_ is below 0.9F it adds 1 + m_188503_(3) + looting
    * kunai, so a draw of 1 with looting 2 gives 4. A separate draw below 0.6F adds 1 +
    * m_188503_(2) explosive kunai.
    */
   protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
      this.m_19983_(new ItemStack((ItemLike)ItemInit.RYO_10000.get(), 2));
      if (this.f_19796_.m_188501_() < 0.9F) {
         this.m_19983_(new ItemStack((ItemLike)ItemInit.KUNAI.get(), 1 + this.f_19796_.m_188503_(3) + looting));
      }

      if (this.f_19796_.m_188501_() < 0.6F) {
         this.m_19983_(new ItemStack((ItemLike)ItemInit.KUNAI_EXPLOSIVE.get(), 1 + this.f_19796_.m_188503_(2)));
      }
   }

   public void m_8119_() {
      super.m_8119_();
      if (!this.m_9236_().f_46443_) {
         this.chakra = Math.min(MAX_CHAKRA, this.chakra + CHAKRA_REGEN_RATE);
         // Heals only when f_19797_ is a multiple of HP_REGEN_INTERVAL and m_21223_ is below
         // m_21233_, which gives 5 per 20 calls.
         if (this.f_19797_ % HP_REGEN_INTERVAL == 0 && this.m_21223_() < this.m_21233_()) {
            this.m_5634_(HP_REGEN_PER_SEC);
         }

         this.tickCamouflageTarget();
         this.maintainCombatSpacing();
      }
   }

   /**
    * A dead target clears the target and all timer state. If findPriorityTarget finds nobody, the
    * timer resets. Otherwise, while not attacking, the first sighting starts the timer and
    * attacking begins once the delay has passed.
    */
   private void tickPlayerDetection() {
      LivingEntity currentTarget = this.m_5448_();
      if (currentTarget != null && !currentTarget.m_6084_()) {
         this.m_6710_(null);
         this.attacking = false;
         this.playerSpottedTick = -1L;
         this.attackDelay = -1;
      } else {
         LivingEntity nearest = this.findPriorityTarget();
         if (nearest == null) {
            this.playerSpottedTick = -1L;
            this.attackDelay = -1;
            if (currentTarget == null) {
               this.attacking = false;
            }
         } else {
            if (!this.attacking) {
               if (this.playerSpottedTick < 0L) {
                  // Example: a target seen at time 5000 with a draw of 300 gives attackDelay 1500,
                  // so attacking starts at the first 20-tick check at or after time 6500.
                  this.playerSpottedTick = this.m_9236_().m_46467_();
                  this.attackDelay = 1200 + this.f_19796_.m_188503_(1200);
               } else if (this.m_9236_().m_46467_() - this.playerSpottedTick >= this.attackDelay) {
                  this.attacking = true;
                  this.m_6710_(nearest);
               }
            } else if (currentTarget == null || !currentTarget.m_6084_()) {
               this.m_6710_(nearest);
            }
         }
      }
   }

   // Remembers the target while invisible and re-acquires it once visible again.
   private void tickCamouflageTarget() {
      if (this.m_20145_()) {
         LivingEntity cur = this.m_5448_();
         if (cur != null && cur.m_6084_()) {
            this.savedTargetUUID = cur.m_20148_();
         }
      } else if (this.savedTargetUUID != null) {
         // Searches a box grown by 64 around this entity for a living entity with the saved UUID.
         // A match becomes the target and sets attacking, skipping the detection delay.
         this.m_9236_()
            .m_6443_(
               LivingEntity.class,
               this.m_20191_().m_82400_(COMBAT_REACQUIRE_RANGE),
               e -> e.m_20148_().equals(this.savedTargetUUID) && e.m_6084_()
            )
            .stream()
            .findFirst()
            .ifPresent(e -> {
               this.m_6710_(e);
               this.attacking = true;
            });
         // Cleared whether or not a match was found, so a target that has left the box is not
         // looked for again.
         this.savedTargetUUID = null;
      }

      if (this.f_19797_ % 20 == 0) {
         this.tickPlayerDetection();
      }

      // This runs every tick, not only every 20, but replaces a lost target only while already
      // attacking, so the detection delay still applies before the first attack.
      this.ensureTargetValidity();
   }

   /**
    * Acts only when attacking is set and the target is missing or not alive. If findPriorityTarget
    * returns null, the target is left as it is.
    */
   private void ensureTargetValidity() {
      LivingEntity target = this.m_5448_();
      if (this.attacking && (target == null || !target.m_6084_())) {
         LivingEntity replacement = this.findPriorityTarget();
         if (replacement != null) {
            this.m_6710_(replacement);
            this.attacking = true;
         }
      }
   }

   /**
    * Order: the current living target, then the nearest living player within 64 blocks, then the
    * nearest other living entity except own kind, allies, armor stands, Susanoo, animals and
    * villagers. Returns null when none is found.
    */
   private LivingEntity findPriorityTarget() {
      LivingEntity current = this.m_5448_();
      if (current != null && current.m_6084_()) {
         return current;
      } else {
         Player nearestPlayer = this.m_9236_().m_45930_(this, COMBAT_REACQUIRE_RANGE);
         if (nearestPlayer != null && nearestPlayer.m_6084_()) {
            return nearestPlayer;
         } else {
            List<LivingEntity> nearby = this.m_9236_()
               .m_6443_(
                  LivingEntity.class,
                  this.m_20191_().m_82400_(COMBAT_REACQUIRE_RANGE),
                  e -> e != this
                     && e.m_6084_()
                     && !(e instanceof EntityKakashi)
                     && !this.m_7307_(e)
                     && !(e instanceof ArmorStand)
                     && !(e instanceof EntitySusanoo)
                     && !(e instanceof Animal)
                     && !(e instanceof AbstractVillager)
               );
            // The list is non-empty here, so the minimum squared distance from m_20280_ picks the
            // closest entity; squared distances sort in the same order as true distances.
            return nearby.isEmpty() ? null : nearby.stream().min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
         }
      }
   }

   // Backs off when too close, closes in when too far, otherwise strafes around the target.
   private void maintainCombatSpacing() {
      LivingEntity target = this.m_5448_();
      if (target != null && target.m_6084_()) {
         if (this.m_20145_()) {
            return;
         }

         double distSqr = this.m_20280_(target);
         double preferredSqr = 100.0;
         double tooCloseSqr = 16.0;
         // 16.0 is 4 squared. Inside 4 blocks the entity retreats, beyond about 13.4 blocks (the
         // square root of 180) it chases, and in between it strafes.
         if (distSqr < tooCloseSqr) {
            double dx = this.m_20185_() - target.m_20185_();
            double dz = this.m_20189_() - target.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            // When both entities share a horizontal position there is no direction to move along,
            // and dividing 0 by a zero len would give NaN.
            if (len < 0.001) {
               return;
            }

            // Moves 3 blocks straight away from the target at speed 1.35. With self at (0, 0) and
            // the target at (2, 0), dx = -2 and len = 2, which gives the point (-3, 0).
            double backX = this.m_20185_() + dx / len * 3.0;
            double backZ = this.m_20189_() + dz / len * 3.0;
            this.m_21573_().m_26519_(backX, this.m_20186_(), backZ, 1.35);
            return;
         }

         if (distSqr > preferredSqr * 1.8) {
            this.m_21573_().m_5624_(target, 1.2);
            return;
         }

         // Remainders 0 to 39 of f_19797_ mod 80 use +90 degrees and 40 to 79 use -90 degrees, so
         // the strafing side flips every 40 calls.
         double sideAngle = this.f_19797_ % 80 < 40 ? Math.PI / 2 : -Math.PI / 2;
         double dx = target.m_20185_() - this.m_20185_();
         double dz = target.m_20189_() - this.m_20189_();
         double len = Math.sqrt(dx * dx + dz * dz);
         if (len < 0.001) {
            return;
         }

         double nx = dx / len;
         double nz = dz / len;
         double sx = nx * Math.cos(sideAngle) - nz * Math.sin(sideAngle);
         double sz = nx * Math.sin(sideAngle) + nz * Math.cos(sideAngle);
         // The aim point is 7 blocks back from the target toward this entity, then 2.5 blocks
         // along the rotated vector. With self at (0, 0), the target at (8, 0) and +90 degrees,
         // (nx, nz) = (1, 0) rotates to (0, 1), giving the point (1, 2.5).
         double strafeX = target.m_20185_() - nx * 7.0 + sx * 2.5;
         double strafeZ = target.m_20189_() - nz * 7.0 + sz * 2.5;
         this.m_21573_().m_26519_(strafeX, this.m_20186_(), strafeZ, 1.0);
      }
   }

   @Override
   public double getChakra() {
      return this.chakra;
   }

   @Override
   public void setChakra(double value) {
      // Clamps into the range 0 to MAX_CHAKRA: 2000 stores 1800 and -5 stores 0.
      this.chakra = Math.max(0.0, Math.min(MAX_CHAKRA, value));
   }

   @Override
   public boolean consumeChakra(double cost) {
      // Returns false and leaves chakra untouched when the cost exceeds the pool; a cost equal to
      // the pool succeeds and leaves 0.
      if (this.chakra < cost) {
         return false;
      } else {
         this.chakra -= cost;
         return true;
      }
   }

   public boolean isAttacking() {
      return this.attacking;
   }

   public void m_7380_(CompoundTag tag) {
      super.m_7380_(tag);
      // Chakra is stored as a double and attacking as a boolean beside the superclass data. The
      // timer fields and savedTargetUUID are not stored, so detection starts over after loading.
      tag.m_128347_("KakashiChakra", this.chakra);
      tag.m_128379_("KakashiAttacking", this.attacking);
   }

   public void m_7378_(CompoundTag tag) {
      super.m_7378_(tag);
      // Missing keys keep the field defaults of full chakra and not attacking; the loaded chakra
      // is stored as read, without the clamp that setChakra applies.
      if (tag.m_128441_("KakashiChakra")) {
         this.chakra = tag.m_128459_("KakashiChakra");
      }

      if (tag.m_128441_("KakashiAttacking")) {
         this.attacking = tag.m_128471_("KakashiAttacking");
      }
   }
}
