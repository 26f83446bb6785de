/*
 * Casts a one-shot area slow on a 3-minute cooldown that is stored in the held stack's tag as an
 * absolute tick, so the cooldown stays with that stack. A press is checked in order: canActivate,
 * then the cooldown, then chakra payment. After that it gives every other living entity within
 * RADIUS of the player both effects for DURATION ticks and writes the new cooldown end. On a
 * server level it also draws a particle ring at the radius and plays a sound, then reports how
 * many entities were found.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.madara_emsh;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * Amenotokotachi.
 *
 * 15-block radius AoE centered on the player.
 * All entities within range receive Slowness IV + Mining Fatigue IV for 8 seconds.
 * Cooldown: 3 minutes.
 */
public class AmenotokotachiAbility extends AbstractEyeAbility {

    private static final double CHAKRA_COST    = 400;
    private static final double RADIUS         = 15.0;
    private static final int    DURATION       = 160; // 8 seconds
    /**
     * 20 * 60 * 3 = 3600 ticks, added to the current tick when the cast succeeds.
     */
    private static final int    COOLDOWN_TICKS = 20 * 60 * 3; // 3 min
    private static final String NBT_COOLDOWN   = "MadaraAmeno_CD";

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level world, Player player, ItemStack stack) {
        if (!canActivate(world, player)) return false;

        long cdEnd = stack.m_41784_().m_128454_(NBT_COOLDOWN);
        // Remaining seconds use integer division, so 1230 ticks left shows as 61.
        if (world.m_46467_() < cdEnd) {
            long remaining = (cdEnd - world.m_46467_()) / 20;
            player.m_5661_(
                Component.m_237110_("network.fenvevik.dojutsu.amenotokotachi.culdaun", remaining), true);
            return false;
        }

        // Chakra is taken only after the cooldown check passes, so a press during cooldown costs
        // nothing, but a cast with nobody in range still pays and starts the cooldown.
        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        // Apply Slowness IV + Mining Fatigue IV to everyone in radius
        List<LivingEntity> targets = world.m_6443_(
            LivingEntity.class,
            player.m_20191_().m_82400_(RADIUS),
            living -> living.m_6084_() && !living.m_20148_().equals(player.m_20148_()));

        for (LivingEntity t : targets) {
            // The box query covers a cube, so this check trims it to a sphere: a cube corner about
            // 26 blocks away is skipped.
            if (t.m_20270_(player) <= RADIUS) {
                // Amplifier 3 is level IV because amplifiers start at 0.
                t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DURATION, 3, false, false));
                t.m_7292_(new MobEffectInstance(MobEffects.f_19599_, DURATION, 3, false, false));
            }
        }

        // Cooldown
        stack.m_41784_().m_128356_(NBT_COOLDOWN, world.m_46467_() + COOLDOWN_TICKS);

        // Particles
        if (world instanceof ServerLevel sl) {
            int pts = 32;
            for (int i = 0; i < pts; i++) {
                // 32 points spaced 2π/32 (11.25°) apart trace a circle at RADIUS, half a block
                // above the player's feet.
                double ang = i * (Math.PI * 2 / pts);
                sl.m_8767_(ParticleTypes.f_123760_,
                    player.m_20185_() + Math.cos(ang) * RADIUS,
                    player.m_20186_() + 0.5,
                    player.m_20189_() + Math.sin(ang) * RADIUS,
                    3, 0, 0.3, 0, 0.05);
            }
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11890_, SoundSource.PLAYERS, 1.5f, 1.2f);
        }

        player.m_5661_(
            Component.m_237110_("network.fenvevik.dojutsu.amenotokotachi.slowned", targets.size()), true);

        return false;
    }
}
