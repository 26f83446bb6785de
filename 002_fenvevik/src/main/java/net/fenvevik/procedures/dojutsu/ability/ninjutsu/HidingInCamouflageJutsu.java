/*
 * Toggles a chakra-fuelled status effect for a player and records on/off in the HIC_Active flag on
 * the item. onStart flips the flag and charges 150 chakra only when switching on. tickPassive does
 * nothing unless the flag is set; otherwise it drains 0.2 chakra per call and re-applies a 40-tick
 * MobEffects.f_19609_ effect, switching everything off when chakra runs short. Within this class
 * only activate and deactivate write the flag, and each pairs the write with applying or removing
 * the effect.
 */
package net.fenvevik.procedures.dojutsu.ability.ninjutsu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class HidingInCamouflageJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_ACTIVATE_COST = 150.0;
    private static final double CHAKRA_DRAIN_PER_TICK = 0.2;
    private static final String NBT_ACTIVE = "HIC_Active";
    /**
     * Longer than the gap between tickPassive refreshes so the effect stays up between calls; if
     * refreshing stops, the effect ends about 40 ticks later.
     */
    private static final int EFFECT_DURATION_TICKS = 40; // 2s refresh

    public HidingInCamouflageJutsu() {
        super("hiding_in_camouflage");
    }

    @Override
    public boolean onStart(Level world, Player player, ItemStack item) {
        if (!isFullyLearned(player)) {
            if (!world.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }

        // Toggling and chakra use happen only when f_46443_ is false.
        if (world.f_46443_) return false;

        boolean active = item.m_41784_().m_128471_(NBT_ACTIVE);
        if (active) {
            deactivate(player, item);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.hiding_in_camouflage.deactivate"), true);
        } else {
            // If consumeChakra fails the flag stays off, so tickPassive charges nothing.
            if (!consumeChakra(player, CHAKRA_ACTIVATE_COST)) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.hiding_in_camouflage.no_chakra"), true);
                return false;
            }
            activate(player, item);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.hiding_in_camouflage.activate"), true);
        }
        return false;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack item, int usageCount) {
        // not a chakra-hold jutsu
    }

    @Override
    public int getDuration() {
        return 1;
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack item) {
        super.onRelease(world, player, item);
    }

    public void tickPassive(Level world, Player player, ItemStack item) {
        if (world.f_46443_) return;
        if (!item.m_41784_().m_128471_(NBT_ACTIVE)) return;

        // Each call costs 0.2, so 100 calls cost 20 chakra; on failure the flag and the effect are
        // cleared together.
        if (!consumeChakra(player, CHAKRA_DRAIN_PER_TICK)) {
            deactivate(player, item);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.hiding_in_camouflage.no_chakra"), true);
            return;
        }

        // Refresh invisibility each tick
        player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, EFFECT_DURATION_TICKS, 0, false, false, false));
    }

    private void activate(Player player, ItemStack item) {
        item.m_41784_().m_128379_(NBT_ACTIVE, true);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, EFFECT_DURATION_TICKS, 0, false, false, false));
    }

    private void deactivate(Player player, ItemStack item) {
        item.m_41784_().m_128379_(NBT_ACTIVE, false);
        player.m_21195_(MobEffects.f_19609_);
    }
}
