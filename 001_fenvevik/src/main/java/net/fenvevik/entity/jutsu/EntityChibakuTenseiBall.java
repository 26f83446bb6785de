/*
 * A server-side entity that runs through a fixed series of phases: it rises about 100 blocks above
 * its start, pulls nearby terrain and living entities toward itself, hovers while still pulling,
 * then falls back to its start height and clears a sphere of blocks and damages entities around
 * it. Pulled terrain becomes floating-block entities that point back at this ball. These count
 * against a cap that onFloatingBlockRemoved lowers, and absorbBlock places states into a
 * precomputed list of sphere offsets. A static weak set of live balls lets getActiveIn and
 * isBlockProtected answer questions about any active ball. Phase, tick count, start height, owner
 * and sphere fill index are saved to and loaded from NBT.
 */
package net.fenvevik.entity.jutsu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.custom.EntityFloatingBlock;
import net.fenvevik.init.EntityInit;

public class EntityChibakuTenseiBall extends Entity {
   private static final int RISE_HEIGHT = 100;
   private static final float RISE_SPEED = 0.6F;
   private static final int PULL_DURATION = 100;
   private static final int HOVER_DURATION = 1800;
   private static final float FALL_SPEED_START = 0.4F;
   private static final int PULL_RADIUS = 150;
   public static final int SPHERE_RADIUS = 7;
   private static final double EXPLOSION_RADIUS = 18.0;
   private static final float EXPLOSION_DAMAGE = 70.0F;
   /**
    * Filled once by the static block with every integer offset within SPHERE_RADIUS, sorted
    * nearest-first, so absorbBlock fills the sphere from the centre outward.
    */
   private static final List<BlockPos> SPHERE_OFFSETS = new ArrayList<>();
   /**
    * pullBlocks and captureCube stop spawning once activeFloatingBlocks reaches this cap.
    * captureCube raises the count by one per spawned block, and onFloatingBlockRemoved lowers it.
    */
   private static final int MAX_ACTIVE_FLOATING_BLOCKS = 600;
   private int activeFloatingBlocks = 0;
   /**
    * The next SPHERE_OFFSETS slot for absorbBlock. Once it reaches the list size, absorbBlock does
    * nothing and both pulling phases stop calling pullBlocks.
    */
   private int currentOffsetIndex = 0;
   private static final String TAG_OWNER = "ChibakuOwner";
   private static final String TAG_PHASE = "ChibakuPhase";
   private static final String TAG_TICKS = "ChibakuTicks";
   private static final String TAG_START_Y = "ChibakuStartY";
   private static final String TAG_OFFSET = "ChibakuOffsetIndex";
   @Nullable
   private UUID ownerUUID;
   private EntityChibakuTenseiBall.Phase phase = EntityChibakuTenseiBall.Phase.RISING;
   private int phaseTicks = 0;
   private double startY = 0.0;
   private double targetY = 0.0;
   private float fallSpeed = FALL_SPEED_START;
   private final Random rng = new Random();
   /**
    * A weak-keyed set, so an entry that nothing else references can be collected. Each constructor
    * adds to it and removal takes the ball out. Every access locks on the set itself, because a
    * set built over WeakHashMap is not thread-safe.
    */
   private static final Set<EntityChibakuTenseiBall> ACTIVE = Collections.newSetFromMap(new WeakHashMap<>());

   /**
    * Copies matching balls under the lock so callers can iterate without holding it. Null entries,
    * entries for which m_213877_ is true and balls in a different level are skipped.
    */
   public static List<EntityChibakuTenseiBall> getActiveIn(Level level) {
      List<EntityChibakuTenseiBall> result = new ArrayList<>();
      synchronized (ACTIVE) {
         for (EntityChibakuTenseiBall e : ACTIVE) {
            if (e != null && !e.m_213877_() && e.m_9236_() == level) result.add(e);
         }
      }
      return result;
   }

   public EntityChibakuTenseiBall(EntityType<?> type, Level level) {
      super((EntityType) type, level);
      this.f_19794_ = true;
      synchronized (ACTIVE) {
         ACTIVE.add(this);
      }
   }

   /**
    * Java picks this overload over the LivingEntity one for a Player argument, since it is more
    * specific. The ball starts at the owner's position, and its target is the owner's Y plus 100.
    */
   public EntityChibakuTenseiBall(Level level, Player owner) {
      this((EntityType<?>) EntityInit.CHIBAKU_TENSEI_BALL.get(), level);
      this.ownerUUID = owner.m_20148_();
      this.startY = owner.m_20186_();
      this.targetY = owner.m_20186_() + 100.0;
      this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
   }

   public EntityChibakuTenseiBall(Level level, LivingEntity owner) {
      this((EntityType<?>) EntityInit.CHIBAKU_TENSEI_BALL.get(), level);
      // Only the x and z parts of the look vector, scaled to length 4, are used. A player looking
      // straight along +x therefore gets a ball 4 blocks ahead and 8 blocks up.
      Vec3 look = owner.m_20154_().m_82490_(4.0);
      double spawnY = owner.m_20186_() + 8.0;
      this.m_6034_(owner.m_20185_() + look.f_82479_, spawnY, owner.m_20189_() + look.f_82481_);
      this.m_146922_(owner.m_146908_());
      this.ownerUUID = owner.m_20148_();
      this.startY = spawnY;
      this.targetY = spawnY + 100.0;
   }

   @Override
   protected void m_8097_() {
   }

   static {
      int r = SPHERE_RADIUS;
      for (int x = -r; x <= r; x++) {
         for (int y = -r; y <= r; y++) {
            for (int z = -r; z <= r; z++) {
               if (x * x + y * y + z * z <= r * r) {
                  SPHERE_OFFSETS.add(new BlockPos(x, y, z));
               }
            }
         }
      }
      // After sorting, index 0 is the centre offset (0,0,0). List.sort is stable, so offsets at
      // equal distance keep their generation order.
      SPHERE_OFFSETS.sort(Comparator.comparingDouble(
         pos -> pos.m_123331_(BlockPos.f_121853_)
      ));
   }

   public EntityChibakuTenseiBall.Phase getPhase() {
      return this.phase;
   }

   public double getCurrentProtectRadius() {
      return switch (this.phase) {
         // 150 matches PULL_RADIUS. In FALLING and DEAD the radius is 0, so isBlockProtected
         // returns false for every position.
         case RISING, PULLING, HOVERING -> 150.0;
         default -> 0.0;
      };
   }

   public boolean isBlockProtected(BlockPos pos) {
      double r = this.getCurrentProtectRadius();
      if (r <= 0.0) return false;
      // Distance runs from the block's centre (+0.5) to the ball. The test is inclusive: a block
      // whose centre is exactly 150 along x gives distSq 22500 = r*r, so it is protected.
      double dx = (double)pos.m_123341_() + 0.5 - this.m_20185_();
      double dy = (double)pos.m_123342_() + 0.5 - this.m_20186_();
      double dz = (double)pos.m_123343_() + 0.5 - this.m_20189_();
      double distSq = dx * dx + dy * dy + dz * dz;
      return distSq <= r * r;
   }

   public void absorbBlock(BlockState state) {
      // Each call uses up one offset even when nothing is placed, so an occupied slot is skipped
      // and never retried.
      if (this.currentOffsetIndex >= SPHERE_OFFSETS.size()) return;
      BlockPos offset = SPHERE_OFFSETS.get(this.currentOffsetIndex++);
      BlockPos placePos = BlockPos.m_274561_(this.m_20185_(), this.m_20186_(), this.m_20189_()).m_121955_(offset);
      if (this.m_9236_().m_8055_(placePos).m_247087_()) {
         this.m_9236_().m_7731_(placePos, state, 3);
      }
   }

   public void onFloatingBlockRemoved() {
      // This guard keeps the count from going below zero if it is called more often than blocks
      // were spawned.
      if (this.activeFloatingBlocks > 0) this.activeFloatingBlocks--;
   }

   @Nullable
   public Player getOwner() {
      // Returns null on the client side or when no owner is recorded. Otherwise it looks up a
      // player by UUID in this level.
      if (this.ownerUUID != null && !this.m_9236_().f_46443_) {
         return this.m_9236_().m_46003_(this.ownerUUID);
      }
      return null;
   }

   @Override
   public void m_8119_() {
      super.m_8119_();
      // All phase logic runs server-side only. phaseTicks goes up before dispatch, so the first
      // tick of a new phase sees 1.
      if (this.m_9236_().f_46443_) return;
      this.phaseTicks++;
      switch (this.phase) {
         case RISING:
            this.tickRising();
            break;
         case PULLING:
            this.tickPulling();
            break;
         case HOVERING:
            this.tickHovering();
            break;
         case FALLING:
            this.tickFalling();
            break;
         case DEAD:
            break;
         default:
            break;
      }
   }

   private void tickRising() {
      // The ball rises 0.6 per tick and can overshoot by up to 0.6. The next tick snaps it to
      // targetY and switches phase. From Y 64 to 164 this takes 167 rising ticks plus the snapping
      // tick.
      if (this.m_20186_() < this.targetY) {
         this.m_6034_(this.m_20185_(), this.m_20186_() + RISE_SPEED, this.m_20189_());
      } else {
         this.m_6034_(this.m_20185_(), this.targetY, this.m_20189_());
         this.phase = EntityChibakuTenseiBall.Phase.PULLING;
         this.phaseTicks = 0;
         if (this.m_9236_() instanceof ServerLevel sl) {
            sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11890_, SoundSource.PLAYERS, 3.0F, 0.3F);
         }
      }
   }

   private void tickPulling() {
      // PULLING ends on its 101st tick. Until then blocks are pulled every 6th tick and entities
      // every 3rd.
      if (this.phaseTicks > PULL_DURATION) {
         this.phase = EntityChibakuTenseiBall.Phase.HOVERING;
         this.phaseTicks = 0;
         return;
      }

      if (this.currentOffsetIndex < SPHERE_OFFSETS.size() && this.phaseTicks % 6 == 0) {
         this.pullBlocks();
      }

      if (this.phaseTicks % 3 == 0) {
         this.pullEntities();
      }
   }

   /**
    * Samples a grid with step 3 from -150 to 150 on each axis, which is 101 points per axis. Only
    * points inside the radius are kept, and each of those passes with about 4% chance. Every
    * passing point captures a 3x3x3 cube, and the cap makes the loop return early.
    */
   private void pullBlocks() {
      if (this.activeFloatingBlocks >= MAX_ACTIVE_FLOATING_BLOCKS) return;
      BlockPos center = BlockPos.m_274561_(this.m_20185_(), this.m_20186_(), this.m_20189_());
      int step = 3;

      for (int dx = -PULL_RADIUS; dx <= PULL_RADIUS; dx += step) {
         for (int dy = -PULL_RADIUS; dy <= PULL_RADIUS; dy += step) {
            for (int dz = -PULL_RADIUS; dz <= PULL_RADIUS; dz += step) {
               if (this.activeFloatingBlocks >= MAX_ACTIVE_FLOATING_BLOCKS) return;
               if (dx * dx + dy * dy + dz * dz > PULL_RADIUS * PULL_RADIUS) continue;
               if (this.rng.nextFloat() > 0.04F) continue;

               BlockPos corner = center.m_7918_(dx, dy, dz);
               this.captureCube(corner, step);
            }
         }
      }
   }

   /**
    * Each position that passes both state checks becomes a FLYING_TO_SPHERE floating block linked
    * to this ball, and its original position is overwritten. The cap is checked per block, so a
    * cube can be captured only partly.
    */
   private void captureCube(BlockPos startPos, int size) {
      for (int x = 0; x < size; x++) {
         for (int y = 0; y < size; y++) {
            for (int z = 0; z < size; z++) {
               if (this.activeFloatingBlocks >= MAX_ACTIVE_FLOATING_BLOCKS) return;

               BlockPos targetBp = startPos.m_7918_(x, y, z);
               BlockState bs = this.m_9236_().m_8055_(targetBp);
               if (!bs.m_60795_() && !bs.m_60713_(Blocks.f_50752_)) {

                  EntityFloatingBlock fb =
                     new EntityFloatingBlock(this.m_9236_(), null, bs, (int)this.m_20182_().f_82480_);
                  fb.m_6034_(
                     targetBp.m_123341_() + 0.5,
                     targetBp.m_123342_(),
                     targetBp.m_123343_() + 0.5
                  );
                  fb.setMode(EntityFloatingBlock.Mode.FLYING_TO_SPHERE);
                  fb.setSphere(this);
                  fb.setParentBall(this);
                  this.m_9236_().m_7731_(targetBp, Blocks.f_50016_.m_49966_(), 3);
                  this.m_9236_().m_7967_(fb);
                  this.activeFloatingBlocks++;
               }
            }
         }
      }
   }

   /**
    * Uses a box 150 around the ball but skips the owner. Entities farther than SPHERE_RADIUS are
    * pulled, and nearer ones are held at the centre.
    */
   private void pullEntities() {
      Vec3 center = this.m_20182_();

      this.m_9236_()
         .m_6443_(
            LivingEntity.class,
            this.m_20191_().m_82400_((double) PULL_RADIUS),
            e -> e.m_6084_() && (this.ownerUUID == null || !e.m_20148_().equals(this.ownerUUID))
         )
         .forEach(e -> {
            double dist = e.m_20270_(this);

            if (dist > SPHERE_RADIUS) {
               Vec3 dir = center.m_82546_(e.m_20182_()).m_82541_();
               // The force falls off with distance: at 75 blocks it is 0.2 + 0.5 = 0.7, and at 150
               // blocks it is 0.2.
               double force = 0.2 + (1.0 - dist / (double) PULL_RADIUS);

               // A horizontal vector at a right angle to the pull, of length 0.2, added so pulled
               // entities swirl around the ball.
               Vec3 orbit = new Vec3(-dir.f_82481_, 0.0, dir.f_82479_).m_82490_(0.2);

               e.m_20256_(
                  e.m_20184_()
                     .m_82549_(dir.m_82490_(force).m_82549_(orbit))
               );
               e.f_19864_ = true;
            } else {
               // An entity inside the sphere has its velocity zeroed, gets m_20242_(true) and is
               // pinned to the ball's centre every time this runs.
               e.m_20256_(Vec3.f_82478_);
               e.m_20242_(true);
               e.m_6034_(center.f_82479_, center.f_82480_, center.f_82481_);
            }
         });
   }

   private void tickHovering() {
      // Hovering pulls more slowly than PULLING: blocks every 15th tick and entities every 4th,
      // for 1800 ticks.
      if (this.currentOffsetIndex < SPHERE_OFFSETS.size() && this.phaseTicks % 15 == 0) {
         this.pullBlocks();
      }
      if (this.phaseTicks % 4 == 0) {
         this.pullEntities();
      }
      if (this.phaseTicks >= HOVER_DURATION) {
         this.convertSphereToEntities();
         this.phase = EntityChibakuTenseiBall.Phase.FALLING;
         this.phaseTicks = 0;
         // The fall starts at 0.2 rather than FALL_SPEED_START.
         this.fallSpeed = 0.2F;
      }
   }

   /**
    * Scans radius SPHERE_RADIUS + 1 = 8 around the rounded centre. Each block found becomes a
    * FALLING-mode floating block linked to this ball, and its source position is cleared.
    */
   private void convertSphereToEntities() {
      if (this.m_9236_() instanceof ServerLevel sl) {
         BlockPos center = BlockPos.m_274561_(this.m_20185_(), this.m_20186_(), this.m_20189_());
         int r = SPHERE_RADIUS + 1;
         for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
               for (int dz = -r; dz <= r; dz++) {
                  if (dx * dx + dy * dy + dz * dz <= r * r) {
                     BlockPos bp = center.m_7918_(dx, dy, dz);
                     BlockState bs = this.m_9236_().m_8055_(bp);
                     if (!bs.m_60795_() && !bs.m_60713_(Blocks.f_50752_)) {
                        EntityFloatingBlock fb = new EntityFloatingBlock(this.m_9236_(), null, bs, (int) this.m_20186_());
                        fb.m_6034_(bp.m_123341_() + 0.5, bp.m_123342_(), bp.m_123343_() + 0.5);
                        fb.setSphere(this);
                        fb.setMode(EntityFloatingBlock.Mode.FALLING);
                        fb.m_20242_(true);
                        fb.setParentBall(this);
                        sl.m_7967_(fb);
                        sl.m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);
                     }
                  }
               }
            }
         }
      }
   }

   private void tickFalling() {
      // Speed grows 0.08 per tick up to 2.5. From 0.2 the first tick moves 0.28, and the cap is
      // reached after 29 ticks.
      this.fallSpeed = Math.min(this.fallSpeed + 0.08F, 2.5F);
      this.m_6034_(this.m_20185_(), this.m_20186_() - (double)this.fallSpeed, this.m_20189_());

      Vec3 pos = this.m_20182_();
      // Living entities within 9 for which m_20068_ is true are carried along at the ball's
      // position, moving down at the current fall speed.
      this.m_9236_()
         .m_6443_(LivingEntity.class, this.m_20191_().m_82400_(9.0), e -> e.m_6084_() && e.m_20068_())
         .forEach(e -> {
            e.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            e.m_20334_(0.0, -this.fallSpeed, 0.0);
         });

      // The ball explodes once it is back at or below the height it started from.
      if (this.m_20186_() <= this.startY) {
         this.explode();
      }
   }

   /**
    * The phase is set to DEAD first, so later ticks dispatch to nothing.
    */
   private void explode() {
      this.phase = EntityChibakuTenseiBall.Phase.DEAD;
      Vec3 pos = this.m_20182_();

      // The box is inflated by 23, and the filter then keeps only entities within 18 of the ball.
      this.m_9236_()
         .m_6443_(
            LivingEntity.class,
            this.m_20191_().m_82400_(EXPLOSION_RADIUS + 5.0),
            e -> e.m_6084_() && e.m_20270_(this) <= EXPLOSION_RADIUS
         )
         .forEach(e -> {
            e.f_19802_ = 0;
            e.m_6469_(this.m_9236_().m_269111_().m_269036_(null, null), EXPLOSION_DAMAGE);
            // Each hit entity takes 70 damage and is thrown at speed 3 directly away from the
            // blast centre.
            Vec3 dir = e.m_20182_().m_82546_(pos).m_82541_();
            e.m_20256_(dir.m_82490_(3.0));
            e.m_20242_(false);
         });

      BlockPos bCenter = BlockPos.m_274446_(pos);
      int r = (int) EXPLOSION_RADIUS;

      // Clears every block within radius 18 of the rounded centre, except Blocks.f_50752_.
      for (int dx = -r; dx <= r; dx++) {
         for (int dy = -r; dy <= r; dy++) {
            for (int dz = -r; dz <= r; dz++) {
               if (dx * dx + dy * dy + dz * dz <= r * r) {
                  BlockPos bp = bCenter.m_7918_(dx, dy, dz);
                  if (!this.m_9236_().m_8055_(bp).m_60713_(Blocks.f_50752_)) {
                     this.m_9236_().m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);
                  }
               }
            }
         }
      }

      if (this.m_9236_() instanceof ServerLevel sl) {
         sl.m_8767_(ParticleTypes.f_123812_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 10, 5.0, 5.0, 5.0, 2.0);
         sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_11913_, SoundSource.PLAYERS, 10.0F, 0.3F);
      }

      this.m_146870_();
   }

   @Override
   public void m_142687_(Entity.RemovalReason reason) {
      // The ball leaves ACTIVE before the superclass removal runs, so getActiveIn no longer
      // returns it. Then, server-side, m_20242_(false) is called for living entities within 12 for
      // which m_20068_ is true.
      synchronized (ACTIVE) {
         ACTIVE.remove(this);
      }
      super.m_142687_(reason);
      if (this.m_9236_() != null && !this.m_9236_().f_46443_) {
         this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(12.0), Entity::m_20068_).forEach(e -> e.m_20242_(false));
      }
   }

   /**
    * targetY is not stored. Loading rebuilds it as startY + 100, which matches what both
    * constructors set.
    */
   public void m_7380_(CompoundTag tag) {
      if (this.ownerUUID != null) {
         tag.m_128362_(TAG_OWNER, this.ownerUUID);
      }
      tag.m_128359_(TAG_PHASE, this.phase.name());
      tag.m_128405_(TAG_TICKS, this.phaseTicks);
      tag.m_128347_(TAG_START_Y, this.startY);
      tag.m_128405_(TAG_OFFSET, this.currentOffsetIndex);
   }

   public void m_7378_(CompoundTag tag) {
      if (tag.m_128403_(TAG_OWNER)) {
         this.ownerUUID = tag.m_128342_(TAG_OWNER);
      }
      try {
         // A stored phase name that valueOf does not accept falls back to RISING.
         this.phase = EntityChibakuTenseiBall.Phase.valueOf(tag.m_128461_(TAG_PHASE));
      } catch (Exception e) {
         this.phase = EntityChibakuTenseiBall.Phase.RISING;
      }
      this.phaseTicks = tag.m_128451_(TAG_TICKS);
      this.startY = tag.m_128459_(TAG_START_Y);
      this.targetY = this.startY + 100.0;
      this.currentOffsetIndex = tag.m_128451_(TAG_OFFSET);
   }

   @Override
   public boolean m_6087_() {
      return false;
   }

   public boolean m_6094_() {
      return false;
   }

   /**
    * Phases run in the declared order. DEAD does nothing in the tick.
    */
   public static enum Phase {
      RISING, PULLING, HOVERING, FALLING, DEAD;
   }
}
