/*
 * Implements a toggled morph. Each start either clears or sets the BH_Active flag on the stack,
 * and tickPassive does its work only while that flag is set. Turning on takes CHAKRA_COST_START
 * once; tickPassive then takes CHAKRA_COST_PER_TICK on every call and clears the flag itself when
 * consumeChakra fails. While the flag is set it renews two short effects and, on every third value
 * of f_19797_, sends six arc packets to the user alone through spawnLightningAura and sendArc.
 * onStart returns false on every path, so no hold phase follows, and isActive lets other code read
 * the same flag.
 */
package net.fenvevik.procedures.dojutsu.ability.ranton;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.fenvevik.init.SoundInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.S2CSpawnLightningArcPacket;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Ranton: Black Hunting (黒い狩り).
 * Toggled morph. Passive while active:
 *  - Speed II + Jump Boost I on the user
 *  - Lightning arcs around the user
 * Drains chakra continuously while active; auto-deactivates if chakra depleted.
 */
public class BlackHuntingJutsu extends AbstractJutsuHandler {

    /**
     * Paid only when turning on. Turning off costs nothing because the active branch returns
     * before consumeChakra is reached.
     */
    private static final double CHAKRA_COST_START    = 25.0;
    /**
     * Taken once per tickPassive call, so a reserve of 25 chakra covers 50 calls.
     */
    private static final double CHAKRA_COST_PER_TICK = 0.5;
    public  static final float  TOUCH_DAMAGE         = 3.0f;

    /** Purple-black lightning colors. */
    private static final float ARC_R = 0.25f;
    private static final float ARC_G = 0.00f;
    private static final float ARC_B = 0.35f;

    public BlackHuntingJutsu() {
        super("black_hunting");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;
        // The flag is read before any chakra check, so using the jutsu a second time switches it
        // off without paying.
        boolean active = stack.m_41784_().m_128471_("BH_Active");
        if (active) {
            if (!level.f_46443_) {
                stack.m_41784_().m_128379_("BH_Active", false);
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.black_hunting.deactivate"), true);
            }
            // Turning off returns here, so deactivation never reaches the chakra check or the
            // activation message.
            return false;
        }
        if (!consumeChakra(player, CHAKRA_COST_START)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.black_hunting.no_chakra"), true);
            return false;
        }
        // The flag is written only where f_46443_ is false, yet the chakra cost above was already
        // requested on both sides.
        if (!level.f_46443_) {
            stack.m_41784_().m_128379_("BH_Active", true);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.black_hunting.activate"), true);
        }
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        super.onRelease(level, player, stack);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundInit.RANTON_AOE.get(), SoundSource.PLAYERS, 1f, 1.2f);
    }

    /**
     * The flag is the only state, so callers can run this on every tick whether or not the morph
     * is on. Nothing happens while it is off, and nothing happens where f_46443_ is true.
     */
    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        if (!stack.m_41784_().m_128471_("BH_Active")) return;

        // Drain chakra; auto-deactivate on depletion
        if (!consumeChakra(player, CHAKRA_COST_PER_TICK)) {
            // After the flag is cleared here, later calls stop at the BH_Active check, so no
            // further chakra is taken until onStart turns the morph on again.
            stack.m_41784_().m_128379_("BH_Active", false);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.black_hunting.no_chakra"), true);
            return;
        }

        // ── Apply short self-buffs, refreshed while active ───────────────────
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 3, 1, false, false, false)); // Speed II
        // Both effects last only 3 ticks and show no particles or icon. Because each call renews
        // them, they fade within a few ticks once the flag clears.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 3, 0, false, false, false)); // Jump Boost I

        // ── Lightning burst arcs (every 3 ticks) ──────────────────────────────
        if (player.f_19797_ % 3 == 0 && player instanceof ServerPlayer sp) {
            spawnLightningAura(sp);
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    /**
     * Sends a few short lightning arcs around the player's body to that player.
     */
    private static void spawnLightningAura(ServerPlayer player) {
        // The centre sits 0.9 above the position returned by m_20182_, and every arc endpoint is
        // an offset from it.
        Vec3 pos = player.m_20182_().m_82520_(0, 0.9, 0);
        double r = 0.5;
        // 4 diagonal arcs across the body, rotating with the tick count
        for (int i = 0; i < 4; i++) {
            // The four arcs are 90 degrees apart, and the whole set turns 0.15 radians per tick of
            // f_19797_. For example, at f_19797_ = 30 the first arc's angle is 4.5.
            double angle = Math.PI / 2.0 * i + player.f_19797_ * 0.15;
            // Each arc runs from a point 0.4 below the centre to a point 0.4 above it on the
            // opposite side (angle + PI), so it crosses the body diagonally.
            Vec3 from = pos.m_82520_(Math.cos(angle) * r, -0.4, Math.sin(angle) * r);
            Vec3 to   = pos.m_82520_(Math.cos(angle + Math.PI) * r, 0.4, Math.sin(angle + Math.PI) * r);
            sendArc(player, from, to);
        }
        // 2 vertical arcs
        for (int i = 0; i < 2; i++) {
            // The angles here are only 0 and PI/2 and do not depend on the tick, so these two arcs
            // stay fixed. Each runs from 0.9 below the centre to a point 0.3 out and 0.9 above.
            double angle = Math.PI / 2.0 * i;
            Vec3 from = pos.m_82520_(0, -0.9, 0);
            Vec3 to   = pos.m_82520_(Math.cos(angle) * 0.3, 0.9, Math.sin(angle) * 0.3);
            sendArc(player, from, to);
        }
    }

    private static void sendArc(ServerPlayer player, Vec3 from, Vec3 to) {
        // The PLAYER target sends each packet only to this player, so other players receive no arc
        // packets.
        PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                new S2CSpawnLightningArcPacket(from, to, ARC_R, ARC_G, ARC_B));
    }

    public static boolean isActive(ItemStack stack) {
        // When m_41782_ is false the result is false, and the tag lookup is never reached.
        return stack.m_41782_() && stack.m_41784_().m_128471_("BH_Active");
    }
}
