/*
 * Runs Lightning Chakra Mode as a toggle stored under the "LCM_Active" stack key. onStart turns it
 * off, or pays CHAKRA_COST_START and turns it on, returning false either way. tickPassive then
 * pays CHAKRA_COST_PER_TICK each call, keeps three effects refreshed and sends lightning arc
 * packets around the player. It switches the mode off when a payment fails.
 */
package net.fenvevik.procedures.dojutsu.ability.raiton;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.S2CSpawnLightningArcPacket;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Lightning Chakra Mode — toggle that wraps the body in crackling lightning.
 * Provides a continuous passive effect: Speed / Strength / Regeneration.
 * Drains 0.6 chakra/tick while on.
 */
public class LightningChakraModeJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST_START = 1800.0;
    /**
     * Taken once per tickPassive call; at one call per tick that is 12 chakra per second.
     */
    private static final double CHAKRA_COST_PER_TICK = 0.6;
    public static final float TOUCH_DAMAGE = 5.0f;

    private static final float ARC_R = 1.0f, ARC_G = 0.95f, ARC_B = 0.40f;

    public LightningChakraModeJutsu() { super("lightning_chakra_mode"); }

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        if (!super.onStart(world, player, stack)) return false;
        // A use while active turns the mode off, with no cost and no refund.
        boolean active = stack.m_41784_().m_128471_("LCM_Active");
        if (active) {
            if (!world.f_46443_) {
                stack.m_41784_().m_128379_("LCM_Active", false);
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.lightning_chakra_mode.deactivate"), true);
            }
            return false;
        }
        // consumeChakra is called here on both sides; only the flag and message are limited to the
        // side where f_46443_ is false.
        if (!consumeChakra(player, CHAKRA_COST_START)) {
            if (!world.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.lightning_chakra_mode.no_chakra"), true);
            return false;
        }
        if (!world.f_46443_) {
            stack.m_41784_().m_128379_("LCM_Active", true);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.lightning_chakra_mode.activate"), true);
        }
        return false;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level world, Player player, ItemStack stack) {
        super.onRelease(world, player, stack);
    }

    /** Server-side passive tick while the mode is active. */
    public void tickPassive(Level world, Player player, ItemStack stack) {
        if (world.f_46443_) return;
        if (!stack.m_41784_().m_128471_("LCM_Active")) return;
        // A failed payment turns the mode off at once, so that call gives no effects or arcs.
        if (!consumeChakra(player, CHAKRA_COST_PER_TICK)) {
            stack.m_41784_().m_128379_("LCM_Active", false);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.lightning_chakra_mode.no_chakra"), true);
            return;
        }
        // Continuous speed/strength/regeneration buffs
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 3, 2, false, false, false));
        // Both of these effects last 3 ticks, so they stay up only while this runs every tick and
        // lapse shortly after the mode ends.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 3, 1, false, false, false));
        // Added only when absent, so each 50-tick instance runs out before the next is given
        // instead of being replaced every tick.
        if (!player.m_21023_(MobEffects.f_19605_))
            player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 50, 0, false, false, false));
        // Visual: arcs around the body every 3 ticks
        if (player.f_19797_ % 3 == 0 && player instanceof ServerPlayer sp) {
            // On every third value of player.f_19797_, six arc packets go to this player.
            spawnLightningAura(sp);
        }
    }

    private static void spawnLightningAura(ServerPlayer player) {
        // The centre sits 0.9 above the player's position.
        Vec3 pos = player.m_20182_().m_82520_(0.0, 0.9, 0.0);
        double r = 0.5;
        for (int i = 0; i < 4; i++) {
            // Four arcs 90 degrees apart, with the whole set turned by 0.15 rad per f_19797_ step.
            // At f_19797_ 0 and i 0, the arc runs from (0.5, -0.4, 0) to (-0.5, 0.4, 0) relative
            // to the centre.
            double a = (Math.PI / 2.0) * i + (player.f_19797_ * 0.15);
            Vec3 from = pos.m_82520_(Math.cos(a) * r, -0.4, Math.sin(a) * r);
            Vec3 to   = pos.m_82520_(Math.cos(a + Math.PI) * r, 0.4, Math.sin(a + Math.PI) * r);
            sendArc(player, from, to);
        }
        // Two fixed arcs run from the player's position to 0.9 above the centre, ending 0.3 out at
        // angles 0 and π/2; they do not rotate.
        for (int i = 0; i < 2; i++) {
            double a = (Math.PI / 2.0) * i;
            Vec3 from = pos.m_82520_(0.0, -0.9, 0.0);
            Vec3 to   = pos.m_82520_(Math.cos(a) * 0.3, 0.9, Math.sin(a) * 0.3);
            sendArc(player, from, to);
        }
    }

    private static void sendArc(ServerPlayer player, Vec3 from, Vec3 to) {
        // Each arc is one packet, sent only to this player and coloured by ARC_R, ARC_G and ARC_B.
        PacketHandler.INSTANCE.send(
            PacketDistributor.PLAYER.with(() -> player),
            new S2CSpawnLightningArcPacket(from, to, ARC_R, ARC_G, ARC_B));
    }

    public static boolean isActive(ItemStack stack) {
        // Checks m_41782_ before the flag is read.
        return stack.m_41782_() && stack.m_41784_().m_128471_("LCM_Active");
    }
}
