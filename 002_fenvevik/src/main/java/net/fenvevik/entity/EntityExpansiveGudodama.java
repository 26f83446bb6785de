/*
 * A sphere that grows for a fixed time and then clears blocks outward, in spherical shells, from
 * where it stood. Its state is held in plain fields (phase, age, current shell radius and centre),
 * which are saved to and restored from the tag under the constant key names. Each m_8119_ call
 * advances the age whichever way the level's f_46443_ flag is set, but phase handling runs only
 * when that flag is false. GROWING waits for age 200 and fixes the centre, DESTROYING clears one
 * shell per call up to radius 96, and DONE calls m_146870_. init sets the owner's UUID and the
 * position.
 */
package net.fenvevik.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class EntityExpansiveGudodama extends Entity {
   /**
    * Largest shell radius cleared; shells 0 through 96 are processed before the phase becomes
    * DONE.
    */
   private static final int DESTROY_RADIUS = 96;
   private static final int GROW_TICKS = 200;
   private static final float MAX_SCALE = 20.0F;
   private static final int RADII_PER_TICK = 1;
   private static final String TAG_OWNER = "OwnerUUID";
   private static final String TAG_PHASE = "Phase";
   private static final String TAG_AGE = "Age";
   private static final String TAG_WAVE_R = "WaveR";
   private static final String TAG_CENTER_X = "CenterX";
   private static final String TAG_CENTER_Y = "CenterY";
   private static final String TAG_CENTER_Z = "CenterZ";
   @Nullable
   private UUID ownerUUID;
   private EntityExpansiveGudodama.Phase phase;
   private int age;
   /**
    * Radius of the next shell to clear; it is reset to 0 when destruction starts.
    */
   private int waveR;
   /**
    * The centre is fixed when growth ends, so blocks are cleared around that point even if the
    * entity later moves.
    */
   private double centerX;
   private double centerY;
   private double centerZ;

   public EntityExpansiveGudodama(EntityType<? extends Entity> type, Level level) {
      super(type, level);
      this.phase = EntityExpansiveGudodama.Phase.GROWING;
      this.age = 0;
      this.waveR = 0;
      this.f_19794_ = true;
      this.m_20242_(true);
   }

   public void init(Player owner, Vec3 spawnPos) {
      // owner must be non-null, because its m_20148_ value is read.
      this.ownerUUID = owner.m_20148_();
      this.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
   }

   @Nullable
   public UUID getOwnerUUID() {
      return this.ownerUUID;
   }

   public float getVisualScale() {
      if (this.phase == EntityExpansiveGudodama.Phase.GROWING) {
         // The scale grows linearly with age, so age 100 gives 10.0. Age also advances on the
         // client, where the phase stays GROWING, so the scale is capped at 20.
         return 20.0F * Math.min(1.0F, (float)this.age / 200.0F);
      } else {
         return 20.0F;
      }
   }

   public void m_8119_() {
      super.m_8119_();
      // Age keeps counting through every phase, but only the GROWING logic and getVisualScale read
      // it.
      ++this.age;
      if (!this.m_9236_().f_46443_) {
         switch (this.phase) {
            case GROWING:
               this.tickGrowing();
               break;
            case DESTROYING:
               this.tickDestroying();
               break;
            // DONE takes one extra call after the last shell, because tickDestroying only switches
            // the phase.
            case DONE:
               this.m_146870_();
         }

      }
   }

   private void tickGrowing() {
      // Uses >=, so a loaded instance whose saved age is already past 200 switches on its next
      // call and takes the centre from its current position.
      if (this.age >= 200) {
         this.centerX = this.m_20185_();
         this.centerY = this.m_20186_();
         this.centerZ = this.m_20189_();
         this.waveR = 0;
         this.phase = EntityExpansiveGudodama.Phase.DESTROYING;
      }

   }

   private void tickDestroying() {
      // The loop bound of 1 matches RADII_PER_TICK, so one shell is cleared per call. The radius
      // check comes first, so radius 96 is cleared and the call that finds 97 switches to DONE.
      for(int i = 0; i < 1; ++i) {
         if (this.waveR > 96) {
            this.phase = EntityExpansiveGudodama.Phase.DONE;
            return;
         }

         this.destroySphereShell(this.waveR);
         ++this.waveR;
      }

   }

   // Clears the one-block-thick spherical shell of radius r around the centre
   private void destroySphereShell(int r) {
      // The (int) casts truncate toward zero, so a centre of -3.7 maps to block -3 rather than -4.
      int cx = (int)this.centerX;
      int cy = (int)this.centerY;
      int cz = (int)this.centerZ;
      double rSq = (double)(r * r);
      // A block is in the shell when (r-1)² < d² ≤ r². Radius 1 covers the 6 blocks at distance 1.
      // Radius 0 covers nothing, because rInnerSq is then 1 and the centre's distance of 0 falls
      // under it.
      double rInnerSq = (double)((r - 1) * (r - 1));

      for(int dx = -r; dx <= r; ++dx) {
         for(int dy = -r; dy <= r; ++dy) {
            int actualY = cy + dy;
            // Whole layers outside the range from m_141937_ to m_151558_ are skipped before the
            // inner loop runs.
            if (actualY >= this.m_9236_().m_141937_() && actualY <= this.m_9236_().m_151558_()) {
               for(int dz = -r; dz <= r; ++dz) {
                  double distSq = (double)(dx * dx + dy * dy + dz * dz);
                  if (!(distSq > rSq) && !(distSq <= rInnerSq)) {
                     BlockPos pos = new BlockPos(cx + dx, actualY, cz + dz);
                     BlockState state = this.m_9236_().m_8055_(pos);
                     // Blocks for which m_60795_ is true, and the two listed block types, are left
                     // in place; every other block in the shell is set to f_50016_'s default
                     // state.
                     if (!state.m_60795_() && !state.m_60713_(Blocks.f_50752_) && !state.m_60713_(Blocks.f_50375_)) {
                        this.m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 130);
                        // Particles are sent only when m_188503_(12) returns 0, so not every
                        // cleared block shows one.
                        if (this.m_9236_().f_46441_.m_188503_(12) == 0) {
                           ((ServerLevel)this.m_9236_()).m_8767_(ParticleTypes.f_123755_, (double)(cx + dx) + 0.5, (double)actualY + 0.5, (double)(cz + dz) + 0.5, 1, 0.2, 0.2, 0.2, 0.01);
                        }
                     }
                  }
               }
            }
         }
      }

   }

   protected void m_8097_() {
   }

   public void m_7380_(CompoundTag tag) {
      if (this.ownerUUID != null) {
         tag.m_128362_("OwnerUUID", this.ownerUUID);
      }

      // Phase is stored by enum name, so renaming a constant sends saved instances into the
      // fallback below on load.
      tag.m_128359_("Phase", this.phase.name());
      tag.m_128405_("Age", this.age);
      tag.m_128405_("WaveR", this.waveR);
      tag.m_128347_("CenterX", this.centerX);
      tag.m_128347_("CenterY", this.centerY);
      tag.m_128347_("CenterZ", this.centerZ);
   }

   public void m_7378_(CompoundTag tag) {
      if (tag.m_128403_("OwnerUUID")) {
         this.ownerUUID = tag.m_128342_("OwnerUUID");
      }

      // A name that valueOf rejects resets the phase to GROWING instead of failing the load.
      try {
         this.phase = EntityExpansiveGudodama.Phase.valueOf(tag.m_128461_("Phase"));
      } catch (Exception e) {
         this.phase = EntityExpansiveGudodama.Phase.GROWING;
      }

      // Restoring the age, radius and centre together lets a DESTROYING instance resume at the
      // saved radius around the saved centre.
      this.age = tag.m_128451_("Age");
      this.waveR = tag.m_128451_("WaveR");
      this.centerX = tag.m_128459_("CenterX");
      this.centerY = tag.m_128459_("CenterY");
      this.centerZ = tag.m_128459_("CenterZ");
   }

   public boolean m_6087_() {
      return false;
   }

   public boolean m_6094_() {
      return false;
   }

   private static enum Phase {
      GROWING,
      DESTROYING,
      DONE;
   }
}
