package net.fenvevik.procedures.eyes.abillity.saske_msh;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.event.CombatModEvents;
import net.fenvevik.init.BlockInit;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.player.MSHDurabilityHelper;

/**
 * Amaterasu per Sasuke.
 *
 * Meccaniche:
 *   - Press: colpisce la prima entità lungo lo sguardo e le dà fuoco;
 *            se non c'è un'entità, accende il fuoco Amaterasu sul blocco mirato.
 *   - Held:  ripete l'effetto ogni tick consumando chakra.
 *   - Release: applica la nausea al player e riproduce il suono di Amaterasu.
 */
public class SaskeAmaterasuAbility extends AbstractEyeAbility {

   /**
    * Costs are read from config on every call, so config changes apply without reload.
    */
   private static double chakraStart()  { return ModConfiguration.SaskeAmaterasuStartCost.get(); }
   private static double chakraPerTick(){ return ModConfiguration.SaskeAmaterasuPerTick.get(); }
   private static double range()        { return ModConfiguration.SaskeAmaterasuRange.get(); }
   private static int    fireSeconds()  { return ModConfiguration.SaskeAmaterasuFireSeconds.get(); }
   private static float  entityDamage() { return ModConfiguration.SaskeAmaterasuDamage.get().floatValue(); }

   @Override
   public boolean onPress(Level level, Player player, ItemStack eyeStack) {
      if (!this.canActivate(level, player)) return false;
      if (!this.consumeChakra(player, chakraStart())) {
         this.msgNoChakra(player);
         return false;
      }
      // Consuma durabilità dell'occhio
      MSHDurabilityHelper.damage(player, 3);
      this.castAmaterasu(level, player);
      return true;
   }

   @Override
   public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
      // Only the server drains chakra and casts while the ability is held.
      if (level.f_46443_) return;
      if (!this.consumeChakra(player, chakraPerTick())) {
         // Chakra esaurito: interrompe il mantenimento dell'abilità
         eyeStack.m_41784_().m_128473_("EyeHeldSlot");
         eyeStack.m_41784_().m_128473_("EyeHeldTicks");
         return;
      }
      this.castAmaterasu(level, player);
   }

   @Override
   public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
      CombatModEvents.applyNausea(player);
      player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
              SoundInit.AMATERASU.get(), SoundSource.PLAYERS, 1f, 1f);
   }

   private void castAmaterasu(Level level, Player player) {
      Vec3 eye  = player.m_146892_();
      Vec3 look = player.m_20154_().m_82541_();
      Vec3 end  = eye.m_82549_(look.m_82490_(range()));

      // The block ray runs first and does not hit fluids; entities behind the hit block are not reached.
      HitResult hit = player.m_19907_(range(), 1.0f, false);
      if (hit.m_6662_() == HitResult.Type.BLOCK) end = hit.m_82450_();

      LivingEntity target = findEntityTarget(level, player, eye, look, end);
      if (target != null) {
         // Azzera il timer di immunità per permettere l'hit anche in held tick rapidi
         target.f_19802_ = 0;
         target.m_6469_(level.m_269111_().m_269425_(), entityDamage());
         target.m_20254_(fireSeconds());
         spawnBeamParticles(level, eye, target.m_146892_());
      } else {
         // The block hit is used only when no entity was found.
         if (hit.m_6662_() == HitResult.Type.BLOCK) {
            BlockHitResult bhr = (BlockHitResult) hit;
            // Fire goes in the adjacent block on the hit face, and only if that space is air.
            BlockPos firePos = bhr.m_82425_().m_121945_(bhr.m_82434_());
            if (level.m_46859_(firePos))
               level.m_7731_(firePos, BlockInit.AMATERASU_FIRE.get().m_49966_(), 3);
            spawnBeamParticles(level, eye, hit.m_82450_());
         }
      }
   }

   /**
    * Cerca la entità più vicina lungo il raggio.
    * Usa un AABB allargato di 1.0 come area di ricerca; l'intersezione
    * col raggio è verificata con AABB.clip() sul bounding box allargato di 0.3.
    */
   private LivingEntity findEntityTarget(Level level, Player player, Vec3 eye, Vec3 look, Vec3 end) {
      // The 1.0 padding widens the search box so entities beside the ray are not missed before the
      // clip test.
      return level.m_6443_(
            LivingEntity.class,
            new AABB(eye, end).m_82400_(1.0),
            e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())
         )
         .stream()
         .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
         .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
         .orElse(null);
   }

   private void spawnBeamParticles(Level level, Vec3 from, Vec3 to) {
      if (!(level instanceof ServerLevel sl)) return;
      double dist = from.m_82554_(to);
      // Two particles per block; the steps == 0 guard avoids dividing by zero when from equals to.
      int steps = (int)(dist * 2);
      for (int i = 0; i <= steps; i++) {
         double t = steps == 0 ? 0 : (double)i / steps;
         Vec3 p = from.m_165921_(to, t);
         sl.m_8767_(ParticleInit.AMATERASU_FIRE.get(), p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.03, 0.03, 0.03, 0.01);
      }
      sl.m_6263_(null, from.f_82479_, from.f_82480_, from.f_82481_,
            SoundEvents.f_12404_, SoundSource.PLAYERS, 0.5f, 0.5f);
   }
}
