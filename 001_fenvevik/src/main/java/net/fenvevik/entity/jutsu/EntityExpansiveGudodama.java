/*
 * A no-gravity, no-collision entity spends a growth period only enlarging its visual size, then
 * erases blocks in concentric spherical shells around the point it stood at when growth ended. It
 * processes one shell per tick until the wave passes the maximum radius, and then it removes
 * itself. Phase, age, wave radius and centre are plain fields written to saved data, not synced
 * data. Only the server advances the phase, while the age counter runs on both sides and drives
 * the visual scale.
 */
package net.fenvevik.entity.jutsu;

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

/**
 * 扩张型求道玉
 *
 * 当前实现：
 *   - 200 tick 生长期
 *   - 之后以自身为球心逐层向外破坏球壳
 *   - 最大半径 96 格
 *   - 基岩等特定方块不会被破坏
 */
public class EntityExpansiveGudodama extends Entity {

   // === 破坏参数 ===
   private static final int DESTROY_RADIUS = 96;                  // 最大破坏半径
   private static final int GROW_TICKS = 200;                     // 生长期
   private static final float MAX_SCALE = 20.0F;                  // 最大视觉缩放
   /**
    * Each shell loops over a full (2r+1)^3 cube, so raising this multiplies work that is already
    * large near the 96-block limit.
    */
   private static final int RADII_PER_TICK = 1;                   // 每 tick 推进的半径数

   // === NBT 键 ===
   private static final String TAG_OWNER = "OwnerUUID";
   private static final String TAG_PHASE = "Phase";
   private static final String TAG_AGE = "Age";
   private static final String TAG_WAVE_R = "WaveR";
   private static final String TAG_CENTER_X = "CenterX";
   private static final String TAG_CENTER_Y = "CenterY";
   private static final String TAG_CENTER_Z = "CenterZ";

   // === Phase 生命周期 ===
   private enum Phase { GROWING, DESTROYING, DONE }
   private Phase phase = Phase.GROWING;

   // === 状态 ===
   @Nullable
   private UUID ownerUUID;
   private int age = 0;
   /**
    * The next shell radius to process is saved, so a reload resumes the wave where it stopped.
    */
   private int waveR = 0;   // 当前处理到的半径
   private double centerX, centerY, centerZ;

   public EntityExpansiveGudodama(EntityType<? extends Entity> type, Level level) {
      super(type, level);
      this.f_19794_ = true;
      this.m_20242_(true);
   }

   // === 初始化 ===

   public void init(Player owner, Vec3 spawnPos) {
      // The owner is only stored for the getter and saves, and nothing in this class acts on it.
      this.ownerUUID = owner.m_20148_();
      this.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
   }

   @Nullable
   public UUID getOwnerUUID() { return this.ownerUUID; }

   /**
    * 生长期内视觉 scale 线性增长到 MAX_SCALE，之后保持 MAX_SCALE。
    */
   public float getVisualScale() {
      if (this.phase == Phase.GROWING) {
         // The client never leaves GROWING because only the server switches phase, so the min caps
         // the scale at 20 there. For example, age 100 gives 20 * 0.5 = 10.
         return MAX_SCALE * Math.min(1.0F, this.age / (float) GROW_TICKS);
      }
      return MAX_SCALE;
   }

   // === Tick ===

   @Override
   public void m_8119_() {
      super.m_8119_();
      // Age is counted before the client-side return, so the client's visual growth runs without
      // any synced data.
      this.age++;
      if (this.m_9236_().f_46443_) return;

      switch (this.phase) {
         case GROWING -> tickGrowing();
         case DESTROYING -> tickDestroying();
         // Removal happens on the tick after the last shell.
         case DONE -> this.m_146870_();
      }
   }

   // === 2. 生长期 ===

   private void tickGrowing() {
      // The centre is fixed once here, so the wave never follows later position changes.
      if (this.age >= GROW_TICKS) {
         this.centerX = this.m_20185_();
         this.centerY = this.m_20186_();
         this.centerZ = this.m_20189_();
         this.waveR = 0;
         this.phase = Phase.DESTROYING;
      }
   }

   // === 3. 毁灭期 (球壳扩散) ===

   /**
    * 每 tick 处理 RADII_PER_TICK 层球壳，从球心向外逐层推进。
    * 半径超过 DESTROY_RADIUS 后进入 DONE 阶段并被移除。
    */
   private void tickDestroying() {
      for (int i = 0; i < RADII_PER_TICK; i++) {
         // Radii 0 through 96 are each processed once, taking 97 destroying ticks, and then the
         // phase becomes DONE.
         if (this.waveR > DESTROY_RADIUS) {
            this.phase = Phase.DONE;
            return;
         }
         destroySphereShell(this.waveR);
         this.waveR++;
      }
   }

   /**
    * 处理球壳上的方块（外圈给定半径 r，内圈 r-1）：
    *   - 基岩等特定方块 → 保留
    *   - 其他非空气方块 → 替换为空气，随机生成粒子
    */
   private void destroySphereShell(int r) {
      // The int cast truncates toward zero.
      int cx = (int) centerX;
      int cy = (int) centerY;
      int cz = (int) centerZ;

      double rSq = (double) r * r;
      // A shell holds the cells with (r-1)^2 < d^2 <= r^2, so for r = 2 those are squared
      // distances 2, 3 and 4. Consecutive shells therefore neither overlap nor skip any integer
      // squared distance.
      double rInnerSq = (double) (r - 1) * (r - 1);

      for (int dx = -r; dx <= r; dx++) {
         for (int dy = -r; dy <= r; dy++) {
            int actualY = cy + dy;
            // Whole layers outside the level's build height are skipped.
            if (actualY < this.m_9236_().m_141937_() || actualY > this.m_9236_().m_151558_()) continue;
            for (int dz = -r; dz <= r; dz++) {
               double distSq = dx * dx + dy * dy + dz * dz;
               if (distSq > rSq || distSq <= rInnerSq) continue;

               BlockPos pos = new BlockPos(cx + dx, actualY, cz + dz);
               BlockState state = this.m_9236_().m_8055_(pos);
               if (state.m_60795_()) continue;
               // These two block types are left in place.
               if (state.m_60713_(Blocks.f_50752_) || state.m_60713_(Blocks.f_50375_)) continue;

               // 方块 → 空气 + 粒子特效
               this.m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 0b10000010);
               // About 1 in 12 cleared blocks sends a single particle.
               if (this.m_9236_().f_46441_.m_188503_(12) == 0) {
                  ((ServerLevel) this.m_9236_()).m_8767_(
                     ParticleTypes.f_123755_,
                     cx + dx + 0.5, actualY + 0.5, cz + dz + 0.5,
                     1, 0.2, 0.2, 0.2, 0.01);
               }
            }
         }
      }
   }

   // === NBT ===

   @Override
   protected void m_8097_() {
   }

   @Override
   public void m_7380_(CompoundTag tag) {
      if (this.ownerUUID != null) tag.m_128362_(TAG_OWNER, this.ownerUUID);
      // The phase is stored by its enum name.
      tag.m_128359_(TAG_PHASE, this.phase.name());
      tag.m_128405_(TAG_AGE, this.age);
      tag.m_128405_(TAG_WAVE_R, this.waveR);
      tag.m_128347_(TAG_CENTER_X, this.centerX);
      tag.m_128347_(TAG_CENTER_Y, this.centerY);
      tag.m_128347_(TAG_CENTER_Z, this.centerZ);
   }

   @Override
   public void m_7378_(CompoundTag tag) {
      if (tag.m_128403_(TAG_OWNER)) this.ownerUUID = tag.m_128342_(TAG_OWNER);
      try {
         // A missing or unknown name makes valueOf throw, and the phase falls back to GROWING.
         this.phase = Phase.valueOf(tag.m_128461_(TAG_PHASE));
      } catch (Exception e) {
         this.phase = Phase.GROWING;
      }
      this.age = tag.m_128451_(TAG_AGE);
      this.waveR = tag.m_128451_(TAG_WAVE_R);
      this.centerX = tag.m_128459_(TAG_CENTER_X);
      this.centerY = tag.m_128459_(TAG_CENTER_Y);
      this.centerZ = tag.m_128459_(TAG_CENTER_Z);
   }

   @Override
   public boolean m_6087_() { return false; }

   @Override
   public boolean m_6094_() { return false; }
}
