/*
 * Defines an owner-bound sword whose blade toggles between a normal and an extended form, kept as
 * the IsExtended boolean in the stack tag. Use first calls SwordOwnershipHelper.tryAccess and, if
 * it passes and world.f_46443_ is false, flips the flag, shows the holder a status message and
 * plays a sound. getAttributeModifiers reads the same flag to add +3.0 entity and block reach in
 * the main hand, so the toggle takes effect through the attribute map. The tooltip lists owner
 * data or an awakened-items line.
 */
package net.fenvevik.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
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
import net.fenvevik.util.SwordOwnershipHelper;

public class KusanagiItem extends SwordItem {

    /**
     * Same two UUID strings as in KibaBladeItem, one for entity reach and one for block reach.
     */
    private static final UUID RANGE_MODIFIER_UUID = UUID.fromString("73983377-6644-406a-8d14-b15392e21245");
    private static final UUID REACH_MODIFIER_UUID = UUID.fromString("73983377-6644-406a-8d14-b15392e21246");

    public KusanagiItem() {
        super(ModTiers.ARTEFACTS, 10, -2.3f, 
              new Item.Properties().m_41487_(1));
    }

    @Override
    public void m_6883_(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
        // Runs the ownership check only when world.f_46443_ is false and the holder is a Player;
        // the returned boolean is discarded here.
        if (!world.f_46443_ && entity instanceof Player) {
            SwordOwnershipHelper.tryAccess(itemstack, (Player) entity);
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
        ItemStack itemstack = entity.m_21120_(hand);
        // This check comes before the side test, so it runs on both sides; a false result returns
        // m_19100_ and leaves the flag untouched.
        if (!SwordOwnershipHelper.tryAccess(itemstack, entity)) return InteractionResultHolder.m_19100_(itemstack);

        if (!world.f_46443_) {
            CompoundTag nbt = itemstack.m_41784_();
            // The old value drives everything below: reading false stores true, shows the extended
            // message and uses pitch 1.4; reading true stores false, shows the normal-form message
            // and uses pitch 0.9.
            boolean isExtended = nbt.m_128471_("IsExtended");
            nbt.m_128379_("IsExtended", !isExtended);

            String state = !isExtended ? "§bКусанаги: Лезвие удлинено" : "§fКусанаги: Обычная форма";
            entity.m_5661_(Component.m_237113_(state), true);

            world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 
                (SoundEvent)SoundEvents.f_12490_.get(), SoundSource.PLAYERS, 1.0f, !isExtended ? 1.4f : 0.9f);
        }
        // Returned on both sides, although the tag is only changed when world.f_46443_ is false.
        return InteractionResultHolder.m_19090_(itemstack);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            
            // Урон (m_43299_)
            builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", (double) m_43299_(), AttributeModifier.Operation.ADDITION));
            
            // Скорость атаки
            builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", -2.3d, AttributeModifier.Operation.ADDITION));

            // With IsExtended true the main-hand map holds four entries; otherwise only damage and
            // speed.
            if (stack.m_41782_() && stack.m_41783_().m_128471_("IsExtended")) {
                builder.put((Attribute) ForgeMod.ENTITY_REACH.get(),
                        new AttributeModifier(RANGE_MODIFIER_UUID, "Range modifier", 3.0D, AttributeModifier.Operation.ADDITION));
                builder.put((Attribute) ForgeMod.BLOCK_REACH.get(),
                        new AttributeModifier(REACH_MODIFIER_UUID, "Reach modifier", 3.0D, AttributeModifier.Operation.ADDITION));
            }
            return builder.build();
        }
        return super.getAttributeModifiers(slot, stack);
    }

    @Override
    public void m_7373_(ItemStack itemstack, @Nullable Level world, List<Component> list, TooltipFlag flag) {
        CompoundTag compound = itemstack.m_41783_();
        // OwnerMaxChakra is cast to int, so a stored 99.9 shows as 99.
        if (compound != null && compound.m_128441_("OwnerName")) {
            list.add(Component.m_237110_("tooltip.fenvevik.ownername", compound.m_128461_("OwnerName")));
            list.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) compound.m_128459_("OwnerMaxChakra")));
        } else {
            list.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        // The feature line is always added, after the owner lines and before super's lines.
        list.add(Component.m_237113_("§dОсобенность: §fИгла прошивает насквозь (Дальняя атака)"));
        super.m_7373_(itemstack, world, list, flag);
    }
}
