/*
 * Casts a genjutsu on the nearest living entity whose slightly enlarged bounding box crosses the
 * player's look ray within the configured range. onPress picks the target and rejects an immune
 * one. Only then does it spend chakra and 3 eye durability before applying the genjutsu, so a
 * missing or immune target costs nothing.
 */
package net.fenvevik.procedures.eyes.abillity.saske_msh;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.akatsuki.EntityItachi;
import net.fenvevik.entity.akatsuki.EntityKisame;
import net.fenvevik.entity.akatsuki.EntityPain;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.dojutsu_eye.clear.ByakuganItem;
import net.fenvevik.item.dojutsu_eye.clear.GoldenByakuganItem;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.player.MSHDurabilityHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class SharinganGenjutsuAbility extends AbstractEyeAbility {

   /**
    * A player target resists only with chakra strictly above this value; exactly 500 does not
    * resist.
    */
   private static final double CHAKRA_THRESHOLD = 500.0D;

   private static double chakraCost() { return ModConfiguration.SharinganGenjutsuCost.get(); }
   private static double range()       { return ModConfiguration.SharinganGenjutsuRange.get(); }
   private static int    duration()    { return ModConfiguration.SharinganGenjutsuDuration.get(); }
   private static int    blockDuration(){ return ModConfiguration.SharinganGenjutsuBlockDuration.get(); }

   @Override
   public boolean onPress(Level level, Player player, ItemStack eyeStack) {
      if (!this.canActivate(level, player)) return false;

      LivingEntity target = this.findTarget(level, player);
      if (target == null) {
         this.msg(player, Component.m_237115_("tooltip.fenvevik.saske.genjutsu.no_target").getString());
         return false;
      }

      if (isImmune(target)) {
         this.msg(player, Component.m_237115_("tooltip.fenvevik.saske.genjutsu.immune").getString());
         return false;
      }

      if (!this.consumeChakra(player, chakraCost())) {
         this.msgNoChakra(player);
         return false;
      }

      MSHDurabilityHelper.damage(player, 3);
      applyGenjutsu(target, duration(), level, "saske");
      return false;
   }

   private boolean isImmune(LivingEntity entity) {
      // Only entities for which isUchiha holds can be immune. Itachi, Pain and Kisame entities are
      // never immune, even when they pass that check.
      if (!isUchiha(entity)) return false;
      if (entity instanceof EntityItachi || entity instanceof EntityPain || entity instanceof EntityKisame) return false;
      // Any dojutsu eye worn in the head slot grants immunity, except a Byakugan or a Golden
      // Byakugan.
      ItemStack helmet = entity.m_6844_(EquipmentSlot.HEAD);
      if (!helmet.m_41619_() && helmet.m_41720_() instanceof IDojutsuItem
            && !(helmet.m_41720_() instanceof ByakuganItem)
            && !(helmet.m_41720_() instanceof GoldenByakuganItem)) return true;
      if (entity instanceof Player targetPlayer) {
         // A player without the ninja data capability is treated as not immune.
         return targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA)
               .map(cap -> cap.getChakra() > CHAKRA_THRESHOLD).orElse(false);
      }
      return false;
   }

   private LivingEntity findTarget(Level level, Player player) {
      Vec3 eye  = player.m_146892_();
      Vec3 look = player.m_20154_().m_82541_();
      Vec3 end  = eye.m_82549_(look.m_82490_(range()));

      // Candidates are gathered from a box spanning eye to range end, grown by 1.5. The eye-to-end
      // segment must then cross each candidate's bounding box grown by 0.3. The candidate with the
      // smallest squared distance to the player wins, and null means none qualified. No block ray
      // is cast, so walls in between do not stop selection.
      return level.m_6443_(
         LivingEntity.class,
         new AABB(eye, end).m_82400_(1.5),
         e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())
      )
         .stream()
         .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
         .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
         .orElse(null);
   }
}
