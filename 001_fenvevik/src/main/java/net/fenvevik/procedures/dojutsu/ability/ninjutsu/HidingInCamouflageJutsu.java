/*
 * Toggles a mob effect on the player, with the on/off state in the HIC_Active persistent NBT flag.
 * onStart sets or clears a capability passive key alongside it. Turning on charges
 * CHAKRA_ACTIVATE_COST once and applies MobEffects.f_19609_. While the flag is set, tickPassive
 * charges CHAKRA_DRAIN_PER_TICK and reapplies the effect on each call; a failed charge clears the
 * flag and removes the effect.
 */
package net.fenvevik.procedures.dojutsu.ability.ninjutsu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

public class HidingInCamouflageJutsu extends AbstractJutsuHandler {

    private static final String NBT_ACTIVE = "HIC_Active";
    private static double CHAKRA_ACTIVATE_COST() { return ModConfiguration.NINJUTSU_HIDING_IN_CAMOUFLAGE_CHAKRA_ACTIVATE.get(); }
    private static double CHAKRA_DRAIN_PER_TICK()   { return ModConfiguration.NINJUTSU_HIDING_IN_CAMOUFLAGE_CHAKRA_PER_TICK.get(); }
    /**
     * Because the effect is reapplied every tick, this length only matters once reapplication
     * stops. The effect then runs out within 40 ticks unless deactivate removes it first.
     */
    private static final int EFFECT_DURATION_TICKS = 40; // refreshed every tick while active

    public HidingInCamouflageJutsu() { super("hiding_in_camouflage"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (this.isTechniqueBlocked(player)) return false;
        if (!this.isFullyLearned(player)) {
            if (!level.f_46443_) player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (level.f_46443_) return false;

        // The NBT flag decides the toggle direction; the capability key only follows it.
        boolean isActive = player.getPersistentData().m_128471_(NBT_ACTIVE);
        if (isActive) {
            deactivate(player, stack);
            player.getCapability(NinjaDataProvider.NINJA_DATA)
                    .ifPresent(cap -> cap.removeActivePassive("ninjutsu:hiding_in_camouflage"));
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.hiding_in_camouflage.deactivate"), true);
        } else {
            if (!consumeChakra(player, CHAKRA_ACTIVATE_COST())) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.hiding_in_camouflage.no_chakra"), true);
                return false;
            }
            activate(player, stack);
            player.getCapability(NinjaDataProvider.NINJA_DATA)
                    .ifPresent(cap -> cap.addActivePassive("ninjutsu:hiding_in_camouflage"));
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.hiding_in_camouflage.activate"), true);
        }
        return false; // toggle — no hold mechanic
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        super.onRelease(level, player, stack);
    }

    @Override
    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        if (!player.getPersistentData().m_128471_(NBT_ACTIVE)) return;

        // The drain-failure path reuses the no_chakra message and clears only the flag and the
        // effect.
        if (!consumeChakra(player, CHAKRA_DRAIN_PER_TICK())) {
            deactivate(player, stack);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.hiding_in_camouflage.no_chakra"), true);
            return;
        }
        // Keep invisibility active for 2 seconds, refreshed each tick
        player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, EFFECT_DURATION_TICKS, 0, false, false, false));
    }

    @Override
    public int getDuration() { return 1; }

    // ── Helpers ─────────────────────────────────────────────────────────────

    private void activate(Player player, ItemStack stack) {
        // The effect is applied at once rather than waiting for the next tickPassive, with the
        // same amplifier 0 and three false flags as the instance built there.
        player.getPersistentData().m_128379_(NBT_ACTIVE, true);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, EFFECT_DURATION_TICKS, 0, false, false, false));
    }

    private void deactivate(Player player, ItemStack stack) {
        // The flag is cleared so tickPassive stops reapplying, and the effect is removed outright
        // instead of letting its 40 ticks run out.
        player.getPersistentData().m_128379_(NBT_ACTIVE, false);
        player.m_21195_(MobEffects.f_19609_);
    }
}
