/*
 * Sends an expanding fan of fire out from an entity's eyes. onPress spends 200 chakra and, on the
 * server, startWave stores a step counter and an active flag in the entity's persistent data. Each
 * onWaveTick call turns the counter into a radius, draws a particle arc at that radius and damages
 * entities standing on it, then either advances the counter or clears both keys. Without those
 * keys onWaveTick returns at once, so startWave must run first.
 */
package net.fenvevik.procedures.eyes.abillity.saske_msh;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

public class HinokagucuchiSaskeAbility extends AbstractEyeAbility {
   private static final double R = 9.0;
   private static final float PUNCH_DAMAGE = 45.0F;
   private static final double HALF_SPREAD_DEG = 22.5;
   private static final int WAVE_DURATION = 10;

   @Override
   public boolean onPress(Level level, Player player, ItemStack eyeStack) {
      if (!this.canActivate(level, player)) return false;

      if (!this.consumeChakra(player, 200.0)) {
         player.m_213846_(Component.m_237115_("tooltip.fenvevik.no_chakra"));
         return false;
      }

      // Only the server starts the wave. On the client this method returns true without touching
      // the wave keys.
      if (!level.m_5776_()) startWave(player);

      return true;
   }

   /**
    * Applica danno a tutte le entità nel settore 2D
    * davanti al caster.
    *
    * Il settore è calcolato nel piano orizzontale (XZ):
    *   - distanza == currentDist  (spessore ±1.3 blocchi)
    *   - angolo dalla direzione di sguardo <= HALF_SPREAD_DEG (22.5°)
    */
   public static void applyFanDamage(Level level, LivingEntity caster, Vec3 center, double currentDist, float damage) {
      // A target counts as on the ring within 1.3 blocks of currentDist. Vertically it must lie
      // within 1.5 blocks plus half its own height.
      final double ENTITY_HALF_HEIGHT = 1.5;
      final double ENTITY_HALF_WIDTH  = 1.3;
      final double halfSpreadRad      = Math.toRadians(HALF_SPREAD_DEG);

      Vec3 look    = caster.m_20154_();
      Vec3 lookXZ  = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_();

      // This coarse square box covers the whole ring. The filter below does the exact ring and
      // angle tests.
      AABB search = new AABB(
         center.f_82479_ - currentDist - ENTITY_HALF_WIDTH, center.f_82480_ - ENTITY_HALF_HEIGHT, center.f_82481_ - currentDist - ENTITY_HALF_WIDTH,
         center.f_82479_ + currentDist + ENTITY_HALF_WIDTH, center.f_82480_ + ENTITY_HALF_HEIGHT, center.f_82481_ + currentDist + ENTITY_HALF_WIDTH
      );

      List<LivingEntity> targets = level.m_6443_(LivingEntity.class, search, e -> {
         if (!e.m_6084_() || e.m_20148_().equals(caster.m_20148_())) return false;

         Vec3 toEntXZ = new Vec3(e.m_20185_() - center.f_82479_, 0, e.m_20189_() - center.f_82481_);
         double xzDist = toEntXZ.m_82553_();

         // Ring test at currentDist 4.5: an entity 5.5 blocks away horizontally is 1.0 off and
         // kept, while one 6.0 blocks away is 1.5 off and rejected.
         if (Math.abs(xzDist - currentDist) > ENTITY_HALF_WIDTH) return false;

         // Compares the target's feet height with the center, which is the caster's eye height. A
         // 1.8-block-tall entity is kept within 1.5 + 0.9 = 2.4 blocks.
         double heightTol = ENTITY_HALF_HEIGHT + e.m_20206_() * 0.5;
         if (Math.abs(e.m_20186_() - center.f_82480_) > heightTol) return false;

         Vec3 toEntDir   = toEntXZ.m_82541_();
         double dot      = lookXZ.m_82526_(toEntDir);
         // The dot product is clamped to [-1, 1] so rounding cannot push acos outside its domain
         // and return NaN.
         double angleRad = Math.acos(Math.max(-1.0, Math.min(1.0, dot)));
         return angleRad <= halfSpreadRad;
      });

      for (LivingEntity target : targets) {
         // Fire is set before the damage call, so the target burns even if the hit itself is
         // blocked.
         target.m_20254_(5);
         if (caster instanceof Player pc) {
            // A player caster deals ARTEFACTS damage, looked up in the damage-type registry, with
            // the player as source. Any other caster uses the generic source.
            Holder<DamageType> dmgType = level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(ModDamageTypes.ARTEFACTS);
            DamageSource dmgSrc = new DamageSource(dmgType, pc);
            target.m_6469_(dmgSrc, damage);
         } else {
            target.m_6469_(caster.m_269291_().m_269425_(), damage);
         }
      }
   }

   /**
    * Particelle a settore: disegna un arco di apertura 45° a distanza currentDist
    * dal centro, con almeno 16 punti (circa 14 per blocco di raggio).
    */
   public static void spawnFanParticles(Level level, LivingEntity caster, Vec3 center, double currentDist) {
      if (!(level instanceof ServerLevel sl)) return;

      Vec3 look       = caster.m_20154_();
      double baseAngle = Math.atan2(look.f_82481_, look.f_82479_);
      double spreadRad = Math.toRadians(HALF_SPREAD_DEG * 2);

      // Numero di punti proporzionale al raggio, minimo 16
      int points = Math.max(16, (int)(currentDist * 14));

      // The loop bound is inclusive, so points + 1 particles are placed. At currentDist 4.5,
      // points = max(16, 63) = 63, giving 64 particles from baseAngle - 22.5° to baseAngle +
      // 22.5°.
      for (int i = 0; i <= points; i++) {
         double progressInArc = (double) i / points;
         double angle = baseAngle - spreadRad / 2.0 + progressInArc * spreadRad;

         double px = Math.cos(angle) * currentDist;
         double pz = Math.sin(angle) * currentDist;

         // Riga principale all'altezza del centro
         sl.m_8767_(ParticleInit.AMATERASU_FIRE.get(), center.f_82479_ + px, center.f_82480_, center.f_82481_ + pz, 1, 0.0, 0.0, 0.0, 0.0);

         // Doppia riga per muro più pieno
         if (i % 2 == 0) {
            sl.m_8767_(ParticleInit.AMATERASU_FIRE.get(), center.f_82479_ + px, center.f_82480_ - 0.15, center.f_82481_ + pz, 1, 0.0, 0.0, 0.0, 0.0);
         }
      }
   }

   public static void startWave(Player player) {
      // The counter is reset to 0, so pressing again mid-wave restarts the wave from the center.
      player.getPersistentData().m_128405_("HinoWave", 0);
      player.getPersistentData().m_128379_("HinoActive", true);
   }

   public static void onWaveTick(LivingEntity entity) {
      if (!entity.getPersistentData().m_128471_("HinoActive")) return;

      int currentTick = entity.getPersistentData().m_128451_("HinoWave");
      Vec3 center = entity.m_146892_();
      // The radius grows linearly: step 5 gives 5 / 10 × 9 = 4.5 blocks, and step 0 gives radius 0
      // at the eyes.
      double currentDist = (double) currentTick / WAVE_DURATION * R;

      spawnFanParticles(entity.m_9236_(), entity, center, currentDist);
      applyFanDamage(entity.m_9236_(), entity, center, currentDist, PUNCH_DAMAGE);

      // Steps 0 through 10 all run, so a wave takes 11 calls, the last at the full 9-block radius,
      // before both keys are removed.
      if (currentTick >= WAVE_DURATION) {
         entity.getPersistentData().m_128473_("HinoWave");
         entity.getPersistentData().m_128473_("HinoActive");
      } else {
         entity.getPersistentData().m_128405_("HinoWave", currentTick + 1);
      }
   }
}
