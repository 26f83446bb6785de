package net.fenvevik.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.SamehadaEntity;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ModTiers;
import net.fenvevik.util.SwordOwnershipHelper;

public class SamehadaItem extends SwordItem {
    public SamehadaItem() {
        super(ModTiers.SAMEHADA, 0, -3.1f, new Item.Properties().m_41487_(1));
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        
        // Запрет использования чужого меча
        if (!SwordOwnershipHelper.tryAccess(stack, player)) {
            // The refusal comes before any server check, so no entity is spawned and nothing is
            // consumed.
            return InteractionResultHolder.m_19100_(stack);
        }

        if (!level.f_46443_ && player.m_6047_()) {
            // Entity creation can return null; the code then falls through to the plain result at
            // the end instead of consuming the item.
            SamehadaEntity sword = EntityInit.SAMEHADA_ENTITY.get().m_20615_(level);
            if (sword != null) {
                // The pitch is fixed at 0, so the entity starts level whatever the player's look
                // angle; only the yaw is copied.
                sword.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), 0f);
                
                // Привязываем нужного владельца через UUID из стака
                sword.setOwner(stack.m_41784_().m_128342_("OwnerUUID"));

                level.m_7967_(sword);

                if (!player.m_150110_().f_35937_) {
                    // Итем уходит в сущность, в инвентаре удаляется
                    stack.m_41774_(1);
                }
                
                // Reached only after a spawn, and it returns a different result from the
                // fallthrough at the end.
                return InteractionResultHolder.m_19090_(stack);
            }
        }
        
        return InteractionResultHolder.m_19098_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        // This uses the same owner block as the other owned items: an absent tag or a missing
        // OwnerName both lead to the generic line.
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
