/*
 * A sword bound to an owner. Its main-hand attributes are SwordItem's defaults plus 3.5 entity
 * reach and 3.5 block reach, built lazily into defaultModifiers by m_7167_. tryAccess runs from
 * m_6883_ for players on the server and also gates hits (m_7579_) and use (m_7203_). The tooltip
 * follows the same owner pattern as the Kusanagi.
 */
package net.fenvevik.item.weapons;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;
import net.fenvevik.init.ModTiers;
import net.fenvevik.util.player.SwordOwnershipHelper;

public class NuibariItem extends SwordItem {
   /**
    * Null until the first main-hand request to m_7167_; after that, the same immutable map is
    * returned.
    */
   private Multimap<Attribute, AttributeModifier> defaultModifiers;
   
   public NuibariItem() {
      super(ModTiers.SEVENTH_SWORD, 6, -2.1f, new Item.Properties());
   }

   /**
    * The reach modifiers are built once, on first use, and shared by every stack, unlike the
    * Kusanagi, which builds per stack. Forge's reach attributes are registered after the items, so
    * the constructor can't read them.
    */
   private Multimap<Attribute, AttributeModifier> buildModifiers() {
      ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
      // The base main-hand damage and speed come from super, so the reach entries are added on top
      // of them rather than replacing them.
      builder.putAll(super.m_7167_(EquipmentSlot.MAINHAND));
      // Example: a base entity reach of 3.0 becomes 6.5 while this sword is held.
      builder.put(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(f_41374_, "Range modifier", 3.5D, AttributeModifier.Operation.ADDITION));
      builder.put(ForgeMod.BLOCK_REACH.get(), new AttributeModifier(f_41374_, "Range modifier", 3.5D, AttributeModifier.Operation.ADDITION));
      return builder.build();
   }

   @Override
   public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
      // The result is ignored; the call runs only for players on the non-f_46443_ branch.
      if (!level.f_46443_ && entity instanceof Player player) {
         SwordOwnershipHelper.tryAccess(stack, player);
      }
   }

   @Override
   public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
      // Mobs that attack skip the check. A player who fails it gets false, and super.m_7579_ is
      // never reached.
      if (attacker instanceof Player player && !SwordOwnershipHelper.tryAccess(stack, player)) {
         return false;
      }
      return super.m_7579_(stack, target, attacker);
   }

   @Override
   public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
      ItemStack stack = player.m_21120_(hand);
      
      // On failure, m_19100_ is returned with the stack unchanged; otherwise SwordItem's own use
      // behavior runs.
      if (!SwordOwnershipHelper.tryAccess(stack, player)) {
         return InteractionResultHolder.m_19100_(stack);
      }
      
      return super.m_7203_(level, player, hand);
   }

   @Override
   public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
      // Only the main hand triggers the lazy build; other slots go straight to super and never
      // touch the field.
      if (slot == EquipmentSlot.MAINHAND && this.defaultModifiers == null) this.defaultModifiers = buildModifiers();
      return slot == EquipmentSlot.MAINHAND ? this.defaultModifiers : super.m_7167_(slot);
   }

   @Override
   public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
      CompoundTag nbt = stack.m_41783_();
      // The owner name and chakra limit appear only once "OwnerName" exists; the chakra double is
      // cut to an int.
      if (nbt != null && nbt.m_128441_("OwnerName")) {
         tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
         tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
      } else {
         tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
      }
      tooltip.add(Component.m_237115_("network.fenvevik.weapon.nuibari.tooltip"));
      super.m_7373_(stack, level, tooltip, flag);
   }
}
