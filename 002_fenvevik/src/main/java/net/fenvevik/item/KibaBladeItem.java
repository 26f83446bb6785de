/*
 * Builds a sword whose main-hand attributes and tooltip depend on its stack tag.
 * getAttributeModifiers adds damage and speed, plus entity and block reach when the tag's
 * IsExtended flag is true; this class reads that flag but never writes it. m_6883_ hands the stack
 * and its Player holder to SwordOwnershipHelper.tryAccess, and the tooltip shows owner data when
 * an OwnerName key exists.
 */
package net.fenvevik.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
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

public class KibaBladeItem extends SwordItem {

    /**
     * Fixed, distinct UUIDs for the entity-reach and block-reach modifiers; the same two strings
     * are declared in KusanagiItem.
     */
    private static final UUID RANGE_MODIFIER_UUID = UUID.fromString("73983377-6644-406a-8d14-b15392e21245");
    private static final UUID REACH_MODIFIER_UUID = UUID.fromString("73983377-6644-406a-8d14-b15392e21246");


    public KibaBladeItem() {
        super(ModTiers.SEVENTH_SWORD, 10, -2.0f, 
              new Item.Properties().m_41487_(1));
    }

    /**
     * Runs the ownership check only when world.f_46443_ is false and the entity is a Player; the
     * returned boolean is discarded here.
     */
    @Override
    public void m_6883_(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
        if (!world.f_46443_ && entity instanceof Player) {
            SwordOwnershipHelper.tryAccess(itemstack, (Player) entity);
        }
    }

    /**
     * For MAINHAND, returns a new immutable map of two entries, or four when IsExtended is true;
     * every other slot gets the SwordItem result.
     */
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            
            builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", (double) m_43299_(), AttributeModifier.Operation.ADDITION));
            
            // The speed entry is the literal -2.3 added to the attribute, not the -2.0f passed to
            // the constructor.
            builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", -2.3d, AttributeModifier.Operation.ADDITION));

            // Удлинённое лезвие добавляет дальность атаки и взаимодействия
            if (stack.m_41782_() && stack.m_41783_().m_128471_("IsExtended")) {
                // m_41782_() is tested first so m_41783_() is only read on stacks that pass it; a
                // false flag leaves both reach values unchanged.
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
        // Owner lines need only the OwnerName key; OwnerMaxChakra is cast to int, truncating
        // toward zero, so a stored 150.7 shows as 150.
        if (compound != null && compound.m_128441_("OwnerName")) {
            list.add(Component.m_237110_("tooltip.fenvevik.ownername", compound.m_128461_("OwnerName")));
            list.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) compound.m_128459_("OwnerMaxChakra")));
        } else {
            list.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        
        // Added after the owner or awakened line and before the inherited lines from super.
        list.add(Component.m_237113_("§dОсобенность: §fИгла прошивает насквозь (Дальняя атака)"));
        
        super.m_7373_(itemstack, world, list, flag);
    }
}
