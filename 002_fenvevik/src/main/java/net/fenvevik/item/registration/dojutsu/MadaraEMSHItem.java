/*
 * Head-slot eye item whose three abilities are started by key presses and tracked through two tag
 * keys on the worn stack. onAbilityPress calls onPress and, for a held ability, stores its slot
 * with a count of 0. The per-tick m_6883_ increments that count, calls onTick and forces onRelease
 * at getMaxHoldTicks. onAbilityRelease ends the hold early if the slot matches. The tooltip, the
 * head-only model and a fixed texture complete the item.
 */
package net.fenvevik.item.dojutsu_eye.clear;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.fenvevik.client.model.dojutsu.sharingan;
import net.fenvevik.procedures.eyes.abillity.IEyeAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.madara_emsh.AmenotokotachiAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.madara_emsh.EiennoTeisiAbility;
import net.fenvevik.procedures.eyes.abillity.madara_emsh.SusanooChronosAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;

public class MadaraEMSHItem extends ArmorItem implements IDojutsuItem, IGenetic {
   /**
    * The position in this array is the slot number; one shared instance of each ability serves
    * every stack, which is why hold state is kept in each stack's tag.
    */
   private static final IEyeAbility[] ABILITIES = new IEyeAbility[]{new AmenotokotachiAbility(), new SusanooChronosAbility(), new EiennoTeisiAbility()};
   private static final String NBT_HELD_SLOT = "EyeHeldSlot";
   private static final String NBT_HELD_TICKS = "EyeHeldTicks";

   public MadaraEMSHItem(ArmorMaterial material, ArmorItem.Type slot, Item.Properties properties) {
      super(material, slot, properties);
   }

   public boolean m_41465_() {
      return false;
   }

   public boolean m_142522_(ItemStack stack) {
      return false;
   }

   /**
    * Looks at whatever is worn in HEAD, so a press is ignored unless this item type is equipped;
    * slot numbers below 0 or above 2 do nothing.
    */
   public void onAbilityPress(Player player, int abilitySlot, boolean isShift) {
      ItemStack eye = player.m_6844_(EquipmentSlot.HEAD);
      if (eye.m_41720_() instanceof MadaraEMSHItem) {
         if (abilitySlot >= 0 && abilitySlot < ABILITIES.length) {
            IEyeAbility ability = ABILITIES[abilitySlot];
            boolean isHeld = ability.onPress(player.m_9236_(), player, eye);
            // Without a hold, no tag state is written. A new held press replaces any earlier held
            // slot and restarts its count.
            if (isHeld) {
               eye.m_41784_().m_128405_("EyeHeldSlot", abilitySlot);
               eye.m_41784_().m_128405_("EyeHeldTicks", 0);
            }

         }
      }
   }

   public void onAbilityRelease(Player player, int abilitySlot) {
      ItemStack eye = player.m_6844_(EquipmentSlot.HEAD);
      if (eye.m_41720_() instanceof MadaraEMSHItem) {
         CompoundTag tag = eye.m_41784_();
         // Only a release of the recorded slot ends the hold; a mismatched or repeated release
         // leaves the tag untouched.
         if (tag.m_128441_("EyeHeldSlot") && tag.m_128451_("EyeHeldSlot") == abilitySlot) {
            // The count must be read before clearing so that onRelease knows the hold length; for
            // example, 5 ticks yields 5.
            int ticks = tag.m_128451_("EyeHeldTicks");
            tag.m_128473_("EyeHeldSlot");
            tag.m_128473_("EyeHeldTicks");
            if (abilitySlot < ABILITIES.length) {
               ABILITIES[abilitySlot].onRelease(player.m_9236_(), player, eye, ticks);
            }

         }
      }
   }

   /**
    * tryAccess runs for this stack in any slot once f_46443_ is false and the holder is a Player;
    * the countdown needs the stack to equal the HEAD stack.
    */
   public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
      if (!level.f_46443_ && entity instanceof Player) {
         Player player = (Player)entity;
         SwordOwnershipHelper.tryAccess(stack, player);
         ItemStack worn = player.m_6844_(EquipmentSlot.HEAD);
         // The early return after super keeps super to a single call per tick.
         if (!worn.equals(stack)) {
            super.m_6883_(stack, level, entity, slot, selected);
            return;
         }

         // Advance the held ability and release it once its hold limit is reached.
         CompoundTag tag = stack.m_41784_();
         if (tag.m_128441_("EyeHeldSlot")) {
            int abilitySlot = tag.m_128451_("EyeHeldSlot");
            // Example: with getMaxHoldTicks 10, ticks run 1 to 10, and on the tenth the hold is
            // cleared and onRelease receives 10. A limit of 0 or 1 ends the hold on its first
            // tick.
            int ticks = tag.m_128451_("EyeHeldTicks") + 1;
            tag.m_128405_("EyeHeldTicks", ticks);
            if (abilitySlot < ABILITIES.length) {
               IEyeAbility ability = ABILITIES[abilitySlot];
               ability.onTick(level, player, stack, ticks);
               if (ticks >= ability.getMaxHoldTicks()) {
                  // Clearing first keeps a key release that arrives later from triggering
                  // onRelease a second time.
                  tag.m_128473_("EyeHeldSlot");
                  tag.m_128473_("EyeHeldTicks");
                  ability.onRelease(level, player, stack, ticks);
               }
            }
         }
      }
      super.m_6883_(stack, level, entity, slot, selected);
   }

   public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
      CompoundTag nbt = stack.m_41783_();
      if (nbt != null && nbt.m_128441_("OwnerName")) {
         tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[]{nbt.m_128461_("OwnerName")}));
         // The int cast drops the fraction of OwnerMaxChakra, so 80.5 is shown as 80.
         tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", new Object[]{(int)nbt.m_128459_("OwnerMaxChakra")}));
      } else {
         tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
      }

      tooltip.add(Component.m_237119_());
      // Screen.m_96638_() selects the three numbered skill lines or the yellow shiftpress hint.
      if (Screen.m_96638_()) {
         tooltip.add(Component.m_237113_("§7[1] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.madara_emsh_skill1")));
         tooltip.add(Component.m_237113_("§7[2] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.madara_emsh_skill2")));
         tooltip.add(Component.m_237113_("§7[3] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.madara_emsh_skill3")));
      } else {
         tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
      }

      super.m_7373_(stack, level, tooltip, flag);
   }

   public void initializeClient(Consumer<IClientItemExtensions> consumer) {
      consumer.accept(new IClientItemExtensions() {
         public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack, EquipmentSlot armorSlot, HumanoidModel<?> defaultModel) {
            sharingan<LivingEntity> model = new sharingan<>(Minecraft.m_91087_().m_167973_().m_171103_(sharingan.LAYER_LOCATION));
            // Each call builds a fresh model, then hides every part's f_104207_ and re-enables
            // only the first two parts for HEAD.
            model.f_102808_.f_104207_ = false;
            model.f_102809_.f_104207_ = false;
            model.f_102810_.f_104207_ = false;
            model.f_102811_.f_104207_ = false;
            model.f_102812_.f_104207_ = false;
            model.f_102813_.f_104207_ = false;
            model.f_102814_.f_104207_ = false;
            if (armorSlot == EquipmentSlot.HEAD) {
               model.f_102808_.f_104207_ = true;
               model.f_102809_.f_104207_ = true;
            }

            return model;
         }
      });
   }

   /**
    * The same texture is returned for every stack, entity, slot and type.
    */
   public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
      return "fenvevik:textures/models/armor/madara_emsh.png";
   }
}
