/*
 * A sword on the SEVENTH_SWORD tier whose mainhand attributes and tooltip are driven by the
 * stack's NBT tag. On the server, each inventory tick passes the stack and the player holding it
 * to SwordOwnershipHelper.tryAccess. getAttributeModifiers adds 3 entity reach and 3 block reach
 * when the boolean tag IsExtended is set. The tooltip method reads the OwnerName and
 * OwnerMaxChakra entries from that same tag.
 */
package net.fenvevik.item.weapons;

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
import net.fenvevik.util.player.SwordOwnershipHelper;

public class KibaBladeItem extends SwordItem {
    /**
     * Two fixed, distinct UUIDs let both reach modifiers be applied together and keep the same
     * identity on every call that builds them.
     */
    private static final UUID RANGE_MODIFIER_UUID = UUID.fromString("73983377-6644-406a-8d14-b15392e21245");
    private static final UUID REACH_MODIFIER_UUID = UUID.fromString("73983377-6644-406a-8d14-b15392e21246");

    public KibaBladeItem() {
        super(ModTiers.SEVENTH_SWORD, 10, -2.0F, new Properties().m_41487_(1));
    }

    /**
     * This acts only when the level's f_46443_ flag is false and the holder is a Player. The slot
     * and selected arguments are ignored, so the call happens wherever the stack sits in the
     * inventory.
     */
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
        }
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // Mainhand gets a map built here. Attack damage comes from m_43299_, and attack speed is a
        // fixed -2.3 rather than the -2.0F passed to the constructor. Every other slot falls back
        // to SwordItem.
        if (slot == EquipmentSlot.MAINHAND) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", 
                    this.m_43299_(), AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", 
                    -2.3, AttributeModifier.Operation.ADDITION));

            // extended blade grants extra entity and block reach
            if (stack.m_41782_() && stack.m_41783_().m_128471_("IsExtended")) {
                builder.put(ForgeMod.ENTITY_REACH.get(), 
                        new AttributeModifier(RANGE_MODIFIER_UUID, "Range modifier", 
                        3.0, AttributeModifier.Operation.ADDITION));
                    builder.put(ForgeMod.BLOCK_REACH.get(),
                        new AttributeModifier(REACH_MODIFIER_UUID, "Reach modifier", 
                        3.0, AttributeModifier.Operation.ADDITION));
            }
            return builder.build();
        }
        return super.getAttributeModifiers(slot, stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        // An owned stack shows the owner name and the OwnerMaxChakra value cast to int, which
        // truncates, so 250.9 shows as 250. A stack without OwnerName shows the awakened-items
        // line instead.
        if (nbt != null && nbt.m_128441_("OwnerName")) {
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[]{nbt.m_128461_("OwnerName")}));
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", new Object[]{(int) nbt.m_128459_("OwnerMaxChakra")}));
		} else {
			tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
		}
		// This line is added in both cases, after the ownership lines and before whatever
		// SwordItem appends.
		tooltip.add(Component.m_237115_("network.fenvevik.weapon.kiba_blade.tooltip"));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
