/*
 * Sword on the ModTiers.SEVENTH_SWORD tier, gated by SwordOwnershipHelper.tryAccess when carried,
 * on hit and on use. An accepted hit lowers the stack's m_41773_ value by 10 and adds
 * armor-piercing damage through applySpecialDamage. damageItem caps incoming wear one short of
 * m_41776_ and calls updateSwordCooldown, which sets a timer on the player for this item. The
 * tooltip reads the same owner tags as the other owned weapons.
 */
package net.fenvevik.item;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ModTiers;
import net.fenvevik.util.player.SwordOwnershipHelper;

public class ZabuzaSwordItem extends SwordItem {

    public ZabuzaSwordItem() {
        super(ModTiers.SEVENTH_SWORD, 7, -2.6f, new Item.Properties().m_41487_(1));
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
        }
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (attacker instanceof Player player) {
            if (!SwordOwnershipHelper.tryAccess(stack, player)) return false;

            int currentDamage = stack.m_41773_();
            // Only a positive value is lowered, and never below 0: 25 becomes 15 and 4 becomes 0.
            if (currentDamage > 0) {
                stack.m_41721_(Math.max(0, currentDamage - 10));
            }

            // Deals 10 base damage with 15 armor ignored, on top of the normal hit; armor 20 is
            // treated as 5.
            applySpecialDamage(target, 10f, 15f);
        }
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!SwordOwnershipHelper.tryAccess(stack, player)) {
            // A refused holder gets m_19100_ and the super use logic is skipped.
            return InteractionResultHolder.m_19100_(stack);
        }

        return super.m_7203_(level, player, hand);
    }

    /**
     * Three bands by durability: at most 1 sets 72000 ticks. Below 150 it sets twice the gap to
     * 150, with a minimum of 10, so 100 gives 100 and 146 gives 10 instead of 8. At 150 or more an
     * existing entry is cleared through m_41527_.
     */
    private void updateSwordCooldown(Player player, int durability) {
        if (durability <= 1) {
            player.m_36335_().m_41524_(this, 72000);
        } else if (durability < 150) {
            int cooldownTicks = (150 - durability) * 2;
            player.m_36335_().m_41524_(this, Math.max(10, cooldownTicks));
        } else if (player.m_36335_().m_41519_(this)) {
            player.m_36335_().m_41527_(this);
        }
    }

    public <T extends LivingEntity> int damageItem(ItemStack stack, int amount, T entity, Consumer<T> onBroken) {
        int maxDamage = stack.m_41776_();
        // When this wear would reach or pass the maximum, the returned amount stops one short: max
        // 100, current 95 and amount 10 return 4, leaving 99, and at 99 it returns 0. Any other
        // amount passes through unchanged.
        if (stack.m_41773_() + amount >= maxDamage) {
            if (entity instanceof Player player) {
                // Passing 1 selects the first band, which sets the 72000 value.
                updateSwordCooldown(player, 1);
            }
            return maxDamage - stack.m_41773_() - 1;
        }
        return amount;
    }

    public void applySpecialDamage(LivingEntity target, float baseDamage, float bypassAmount) {
        float armor = target.m_21230_();
        float toughness = (float) target.m_21133_(Attributes.f_22285_);
        float effectiveArmor = Math.max(0.0f, armor - bypassAmount);
        float finalDamage = CombatRules.m_19272_(baseDamage, effectiveArmor, toughness);
        target.m_6469_(target.m_9236_().m_269111_().m_269425_(), finalDamage);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
