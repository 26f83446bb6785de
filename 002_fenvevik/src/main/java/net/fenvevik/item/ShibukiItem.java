/*
 * A sword with an owner check that arms a one-shot blast. Using it on the server sets "IsPrimed"
 * in the stack's tag. The owner's next hit clears that flag, creates an explosion at the target
 * and damages the stack. The tooltip shows owner data and, while the flag is set, a warning line.
 */
package net.fenvevik.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ModTiers;
import net.fenvevik.util.player.SwordOwnershipHelper;

public class ShibukiItem extends SwordItem {
    public ShibukiItem() {
        // The tier, then 8 as the attack-damage value and -2.8F as the attack-speed value,
        // following the SwordItem constructor.
        super(ModTiers.SEVENTH_SWORD, 8, -2.8F, new Item.Properties().m_41487_(1));
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // If tryAccess fails, the stack is returned through m_19100_ before any priming.
        if (!SwordOwnershipHelper.tryAccess(stack, player)) return InteractionResultHolder.m_19100_(stack);

        if (!level.f_46443_) {
            CompoundTag nbt = stack.m_41784_();
            boolean isPrimed = nbt.m_128471_("IsPrimed");

            // Priming happens only from the unprimed state; using it again while primed changes
            // nothing but still returns m_19090_. The value 40 is passed with this item to
            // m_36335_().m_41524_.
            if (!isPrimed) {
                nbt.m_128379_("IsPrimed", true);
                player.m_5661_(Component.m_237113_("§cШибуки: Печати готовы! (Следующий удар взорвется)").m_130940_(ChatFormatting.BOLD), true);
                player.m_36335_().m_41524_(this, 40);
            }
        }
        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (attacker instanceof Player player) {
            // A failed access check returns false here, which also skips the super call.
            if (!SwordOwnershipHelper.tryAccess(stack, player)) return false;

            CompoundTag nbt = stack.m_41784_();
            if (nbt.m_128471_("IsPrimed")) {
                // The flag is cleared before the explosion, so each priming yields at most one
                // blast.
                nbt.m_128379_("IsPrimed", false);
                Level level = attacker.m_9236_();
                if (!level.f_46443_) {
                    // The blast has power 3.0 at the target's position, with the attacker as
                    // source and ExplosionInteraction.NONE.
                    level.m_254849_(attacker, target.m_20185_(), target.m_20186_(), target.m_20189_(), 3.0F, Level.ExplosionInteraction.NONE);
                    // The stack loses 4 durability; the callback runs m_21166_ on the main-hand
                    // slot.
                    stack.m_41622_(4, player, p -> p.m_21166_(EquipmentSlot.MAINHAND));
                }
            }
        }
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null) {
            if (nbt.m_128441_("OwnerName")) {
                tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[]{nbt.m_128461_("OwnerName")}));
                tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", new Object[]{(int)nbt.m_128459_("OwnerMaxChakra")}));
            } else {
                tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
            }
            // The warning shows only when the tag exists and the flag is set.
            if (nbt.m_128471_("IsPrimed")) {
                tooltip.add(Component.m_237113_("§c[!] ВЗРЫВ ПРИ СЛЕДУЮЩЕМ УДАРЕ [!]").m_130940_(ChatFormatting.BOLD));
            }
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
