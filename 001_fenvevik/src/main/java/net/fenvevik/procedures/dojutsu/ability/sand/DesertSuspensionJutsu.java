/*
 * Toggles a standing field that applies effects to living things around the caster while it is
 * switched on. Each press through onStart flips a boolean in the player's persistent data and
 * returns false; onTick and onRelease do nothing. The ongoing work is in tickPassive, which other
 * code calls. On the server it gathers nearby targets each call, charges chakra every 5 ticks by
 * target count, refreshes two effects every 20 ticks and spawns dust every 6 ticks. It switches
 * the field off when a payment fails.
 */
package net.fenvevik.procedures.dojutsu.ability.sand;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class DesertSuspensionJutsu extends AbstractJutsuHandler {

    private static final String NBT_ACTIVE = "DesertSuspension_Active";
    /**
     * 30 ticks outlasts the 20-tick refresh, so the effects do not lapse between applications
     * while targets stay in range.
     */
    private static final int    EFFECT_DURATION = 30; // Refreshes every second

    private static double RADIUS() { return ModConfiguration.SAND_DESERT_SUSPENSION_RADIUS.get(); }
    private static double CHAKRA_PER_5T_BASE() { return ModConfiguration.SAND_DESERT_SUSPENSION_CHAKRA_PER_5T.get(); }
    private static double CHAKRA_PER_TARGET() { return ModConfiguration.SAND_DESERT_SUSPENSION_CHAKRA_PER_TARGET.get(); }

    public DesertSuspensionJutsu() { super("desert_suspension"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) {
            return false;
        }
        
        if (!super.onStart(level, player, stack)) return false;
        
        // A press while active turns the field off without any chakra check.
        if (isActive(player)) {
            deactivate(stack, player);
        } else {
            // Switching on is checked against 15 chakra; the running cost is charged later in
            // tickPassive.
            if (!hasChakra(player, 15.0)) {
                // The client side gives up silently; the server sends the message packet to the
                // player cast as ServerPlayer.
                if (level.f_46443_) return false;
                Component message = Component.m_237115_("tooltip.fenvevik.no_chakra");
                PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
                return false;
            }
            // Activation runs on both sides, so each side keeps its own copy of the flag.
            activate(stack, player);
        }
        // Every branch returns false, so the toggle is the whole effect of a press.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) { }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) { }

    @Override
    public int getDuration() { return 72000; }

    public void tickPassive(Player player, ItemStack stack) {
        if (!isActive(player)) return;
        if (player.m_9236_().f_46443_) return;

        Level level = player.m_9236_();

        // The player's bounding box is grown by RADIUS, so the area is a box, not a sphere.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
            player.m_20191_().m_82400_(RADIUS()), e -> e != player && e.m_6084_());

        // Chakra consumption every 5 ticks
        if (player.f_19797_ % 5 == 0) {
            // Example: a base of 2 and 0.5 per target with 4 targets costs 4 every 5 ticks. Any
            // tick divisible by 20 is also divisible by 5, so payment is checked first and a
            // failed payment skips that tick's effects.
            double cost = CHAKRA_PER_5T_BASE() + (double) targets.size() * CHAKRA_PER_TARGET();
            if (!consumeChakra(player, cost)) {
                deactivate(stack, player);
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.desert_suspension.broken"), true);
                return;
            }
        }

        // Apply effects
        if (player.f_19797_ % 20 == 0) {
            for (LivingEntity target : targets) {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19620_, EFFECT_DURATION, 1, false, false, true));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, EFFECT_DURATION, 255, false, false, true));
            }
        }

        // Dust around the targets and the player
        if (player.f_19797_ % 6 == 0 && level instanceof ServerLevel sl) {
            // Dust on each target
            for (LivingEntity target : targets) {
                sl.m_8767_(ParticleInit.EARTH_DUST.get(),
                    target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                    4, 0.3, 0.3, 0.3, 0.03);
            }
            // Personal drift
            sl.m_8767_(ParticleInit.EARTH_DUST.get(),
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                2, 0.3, 0.4, 0.3, 0.02);
        }
    }

    /**
     * Static so other code can query the flag without a handler instance; a missing key reads as
     * false.
     */
    public static boolean isActive(Player player) {
        return player.getPersistentData().m_128471_(NBT_ACTIVE);
    }

    private void activate(ItemStack stack, Player player) {
        // Both methods set the flag on whichever side calls them, but only the server shows the
        // message.
        player.getPersistentData().m_128379_(NBT_ACTIVE, true);
        if (!player.m_9236_().f_46443_) 
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.sand_shield.activate"), true);
    }

    private void deactivate(ItemStack stack, Player player) {
        player.getPersistentData().m_128379_(NBT_ACTIVE, false);
        if (!player.m_9236_().f_46443_) 
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.sand_shield.deactivate"), true);
    }
}
