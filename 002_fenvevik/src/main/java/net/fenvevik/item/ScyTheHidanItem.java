package net.fenvevik.item;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.ModTiers;

public class ScyTheHidanItem extends SwordItem {
    public ScyTheHidanItem() {
        super(ModTiers.AKATSUKI_WEAPON, 10, -1.5F, new Item.Properties());
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (!attacker.m_9236_().f_46443_) {
            CompoundTag nbt = stack.m_41784_();
            // Bonus damage depends only on VictimUUID; a stack with no mark does ordinary hits.
            if (nbt.m_128441_("VictimUUID")) {
                UUID victimUUID = nbt.m_128342_("VictimUUID");
                if (target.m_20148_().equals(victimUUID)) {
                    float extraDamage = 15.0F;
                    
                    // This target field is zeroed right before the bonus damage call, and only for
                    // the marked victim; other targets keep their value.
                    target.f_19802_ = 0;
                    target.m_6469_(attacker.m_9236_().m_269111_().m_269425_(), extraDamage);
                    
                    if (attacker.m_9236_() instanceof ServerLevel sl) {
                        // Five particles spawn one block above the target's position, with a
                        // spread of 0.1 on each axis and a speed of 0.2.
                        sl.m_8767_(ParticleTypes.f_123798_, target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 5, 0.1D, 0.1D, 0.1D, 0.2D);
                    }
                }
            }
        }
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        // Victim lines read VictimName, which is a separate key from the VictimUUID used for
        // damage, so the tooltip and the bonus can differ if only one key is set.
        if (nbt != null && nbt.m_128441_("VictimName")) {
            tooltip.add(Component.m_237110_("item.hidan.event.aim_add", nbt.m_128461_("VictimName")).m_130940_(ChatFormatting.BOLD));
            tooltip.add(Component.m_237115_("item.hidan.event.aim_decline"));
        }
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (player.m_6144_()) {
            player.m_5661_(Component.m_237115_("item.hidan.event.aim_decline"), true);
            // The returned holder carries a new HIDAN_THROW stack rather than the scythe, so that
            // stack becomes the result of the use in that hand.
            return InteractionResultHolder.m_19090_(new ItemStack(ItemInit.HIDAN_THROW.get()));
        }
        return super.m_7203_(level, player, hand);
    }
}
