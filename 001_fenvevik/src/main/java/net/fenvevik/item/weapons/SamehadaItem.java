/*
 * A sword bound to an owner, with a damage bonus of 0 and a speed of -3.1. tryAccess runs from
 * m_6883_ for players on the server and gates m_7203_. When m_6047_ holds on the non-f_46443_
 * side, use places a SamehadaEntity at the player's position and yaw. The entity's owner comes
 * from the stack's OwnerUUID, and the item is used up unless f_35937_ is set. The tooltip shows
 * only owner details.
 */
package net.fenvevik.item.weapons;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.custom.SamehadaEntity;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ModTiers;
import net.fenvevik.util.player.SwordOwnershipHelper;

public class SamehadaItem extends SwordItem {
    public SamehadaItem() {
        super(ModTiers.SAMEHADA, 0, -3.1F, new Item.Properties().m_41487_(1));
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            // The result is ignored; the call runs only for players on the non-f_46443_ branch.
            SwordOwnershipHelper.tryAccess(stack, player);
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.m_21120_(usedHand);
        // Access is checked first on both sides; a refused player gets m_19100_ and nothing is
        // spawned.
        if (!SwordOwnershipHelper.tryAccess(stack, player)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        if (!level.f_46443_) {
            if (player.m_6047_()) {
                // create SamehadaEntity
                SamehadaEntity samehada = (SamehadaEntity) ((EntityType<?>) EntityInit.SAMEHADA_ENTITY.get()).m_20615_(level);
                if (samehada != null) {
                    samehada.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), 0.0F);
                    // The owner is read from the stack's OwnerUUID entry. m_41784_ makes sure a
                    // tag exists before the read.
                    samehada.setOwner(stack.m_41784_().m_128342_("OwnerUUID"));
                    level.m_7967_(samehada);
                    // remove the item
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                    // m_19090_ is returned only after a spawn; every other path ends at m_19098_
                    // with the stack unchanged.
                    return InteractionResultHolder.m_19090_(stack);
                }
            }
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        // Unlike the other swords, no item-specific description line follows the owner or
        // awakening lines.
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
