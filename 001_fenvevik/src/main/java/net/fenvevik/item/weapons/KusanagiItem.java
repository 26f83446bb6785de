/*
 * A sword that holds one item per stack and is bound to an owner. SwordOwnershipHelper.tryAccess
 * runs from m_6883_ for players on the server and also decides whether m_7203_ goes ahead. Each
 * allowed m_7203_ flips the "IsExtended" boolean in the stack's tag, shows a translated message
 * and plays a sound. getAttributeModifiers reads the same flag to add reach in the main hand. So
 * the toggle and the attribute lookup share state only through that tag entry.
 */
package net.fenvevik.item.weapons;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;
import net.fenvevik.init.ModTiers;
import net.fenvevik.util.player.SwordOwnershipHelper;

public class KusanagiItem extends SwordItem {
   
   /**
    * Fixed ids keep the two reach modifiers the same on every call and separate from each other;
    * they differ only in their last digit.
    */
   private static final UUID RANGE_MODIFIER_UUID = UUID.fromString("73983377-6644-406a-8d14-b15392e21245");
   private static final UUID REACH_MODIFIER_UUID = UUID.fromString("73983377-6644-406a-8d14-b15392e21246");

   public KusanagiItem() {
      // ARTEFACTS tier with a damage bonus of 10 and a speed of -2.3. The main-hand map in
      // getAttributeModifiers repeats that speed, -2.3.
      super(ModTiers.ARTEFACTS, 10, -2.3f, new Item.Properties().m_41487_(1));
   }
   
   @Override
   public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
      // The result of tryAccess is ignored here. The call is made only for what it does to the
      // stack or player, and only for Player holders when f_46443_ is false.
      if (!level.f_46443_ && entity instanceof Player player) {
          SwordOwnershipHelper.tryAccess(stack, player);
      }
  }

   @Override
   public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
      ItemStack stack = player.m_21120_(hand);

      // Access is checked before the side test, so a refused player gets m_19100_ on both sides
      // and the flag is never flipped.
      if (!SwordOwnershipHelper.tryAccess(stack, player)) {
          return InteractionResultHolder.m_19100_(stack);
      }

      if (!level.f_46443_) {
         CompoundTag nbt = stack.m_41784_();
         // A missing entry reads as false, so the first allowed use sets IsExtended to true.
         boolean isExtended = nbt.m_128471_("IsExtended");
         nbt.m_128379_("IsExtended", !isExtended);
         // Both the key and the pitch follow the old value: extending picks the "length" key with
         // pitch 1.4, retracting picks "mlength" with pitch 0.9.
         String translation = !isExtended ? "network.fenvevik.weapon.kusanagi.length" : "network.fenvevik.weapon.kusanagi.mlength";
         player.m_5661_(Component.m_237115_(translation), true);
         level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12490_.get(), 
                           SoundSource.PLAYERS, 1.0f, !isExtended ? 1.4f : 0.9f);   
      }
         
      return InteractionResultHolder.m_19090_(stack);
   }

   @Override
   public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
      if (slot == EquipmentSlot.MAINHAND) {
         ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
         // The main-hand map is built on each call rather than taken from super, so base damage
         // (this.m_43299_() under f_41374_) and speed must be restated here.
         builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", this.m_43299_(), AttributeModifier.Operation.ADDITION));
         builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", -2.3, AttributeModifier.Operation.ADDITION));
         // The m_41782_ guard means a stack with no tag gets no reach bonus. An extended stack
         // adds 3 to both entity and block reach.
         if (stack.m_41782_() && stack.m_41783_().m_128471_("IsExtended"))
         {
            builder.put(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(RANGE_MODIFIER_UUID, "Range modifier", 3, AttributeModifier.Operation.ADDITION));
            builder.put(ForgeMod.BLOCK_REACH.get(), new AttributeModifier(REACH_MODIFIER_UUID, "Reach modifier", 3, AttributeModifier.Operation.ADDITION));
         }
   
         return builder.build();
      }

      // Every slot other than the main hand keeps SwordItem's default modifiers.
      return super.getAttributeModifiers(slot, stack);
   }
  

   @Override
   public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
      CompoundTag nbt = stack.m_41783_();
      // m_41783_ can give null, so the null check comes before the key lookup. The stored chakra
      // value is cast to int, so 250.9 shows as 250.
      if (nbt != null && nbt.m_128441_("OwnerName")) 
      {
         tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
         tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
      }
      else
      {
         tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
      }
      // The Kusanagi description line is added in both branches, after the owner or awakening
      // lines.
      tooltip.add(Component.m_237115_("network.fenvevik.weapon.kusanagi.tooltip"));
      super.m_7373_(stack, level, tooltip, flag);
   }
}
