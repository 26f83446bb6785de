/*
 * Turns a held use into a charged earth golem summon. onStart begins the hold and places a charge
 * marker. onTick runs only on the server: it records the capped hold length in the stack tag under
 * KEY_CHARGE, and plays rumbles and a rotating particle ring. onRelease reads that value back,
 * clears it and, if the hold was long enough and the chakra is paid, calls spawnGolem. That tag
 * value is the only state carried from ticking to release, and spawnGolem dismisses this player's
 * golems within 128 blocks before adding the new one.
 */
package net.fenvevik.procedures.dojutsu.ability.doton;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Hold to charge, release to summon an earth golem whose power scales with the charge.
 * Summoning replaces any golem the player already has nearby.
 */
public class EarthGolemJutsu extends AbstractJutsuHandler {

    /**
     * Holding past 60 ticks adds nothing, because both onTick and onRelease clamp to this cap.
     */
    private static final int    MAX_CHARGE_TICKS = 60;   // 3.0 s — fully charged
    private static final int    MIN_CHARGE_TICKS = 10;   // 0.5 s — minimum to fire
    private static final double MIN_CHAKRA       = 400.0;
    private static final double MAX_CHAKRA       = 700.0;
    private static final String KEY_CHARGE       = "EG_Charge";

    public EarthGolemJutsu() { super("earth_golem"); }

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        // A true result is treated as a cancel: the player gets a message on the server and
        // charging does not begin.
        if (cancelIfCharging(world, player)) {
            if (!world.f_46443_)
                player.m_5661_(
                        net.minecraft.network.chat.Component.m_237115_("tooltip.fenvevik.earth_golem_delet"), true);
            return false;
        }
        if (!super.onStart(world, player, stack)) return false;
        spawnChargeMarker(world, player);
        return true;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) {
        if (world.f_46443_) return;

        // The charge is clamped and rewritten every tick, so release sees the latest hold length;
        // progress runs 0 to 1 and sets the rumble pitch from 0.5 to 1.3 and the ring size.
        int charge = Math.min(ticksUsed, MAX_CHARGE_TICKS);
        stack.m_41784_().m_128405_(KEY_CHARGE, charge);
        float progress = (float) charge / MAX_CHARGE_TICKS;

        // Charging rumble every 8 ticks
        if (ticksUsed % 8 == 0) {
            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12442_, SoundSource.PLAYERS,
                    0.4f, 0.5f + progress * 0.8f);
        }

        spawnChargeParticles((ServerLevel) world, player, progress);

        // Notify player when fully charged
        if (ticksUsed == MAX_CHARGE_TICKS) {
            // This only matches on the exact tick equal to the cap, so the notice appears once per
            // hold.
            player.m_5661_(net.minecraft.network.chat.Component.m_237115_("tooltip.fenvevik.earth_golem_ready"), true);
        }
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack stack) {
        if (world.f_46443_) return;
        removeChargeMarker(world, player);
        // The value is removed right after reading, so a release with no recorded tick finds the
        // key missing, reads 0 and fizzles below MIN_CHARGE_TICKS.
        int charge   = stack.m_41784_().m_128451_(KEY_CHARGE);
        stack.m_41784_().m_128473_(KEY_CHARGE);

        if (charge < MIN_CHARGE_TICKS) return; // too short — just fizzle

        float progress = Math.min(1f, (float) charge / MAX_CHARGE_TICKS);
        // The cost is linear in progress; charge 30 gives progress 0.5, chakra 400 + 300 * 0.5 =
        // 550 and power 1 + 0.5 * 4 = 3.0, while the minimum charge 10 gives 450 chakra and power
        // 1.67.
        double chakra  = MIN_CHAKRA + (MAX_CHAKRA - MIN_CHAKRA) * progress;
        if (!consumeChakra(player, chakra)) {
            player.m_5661_(net.minecraft.network.chat.Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
            return;
        }
        spawnGolem((ServerLevel) world, player, 1.0f + progress * 4.0f);
    }

    private void spawnGolem(ServerLevel world, Player player, float power) {
        Vec3 look = player.m_20154_();
        // Only the look vector's x and z are scaled by 3 and the height stays at the feet, so a
        // steep up or down look puts the golem closer.
        double sx = player.m_20185_() + look.f_82479_ * 3.0;
        double sy = player.m_20186_();
        double sz = player.m_20189_() + look.f_82481_ * 3.0;

        // Dismiss any existing golem from this player before summoning a new one
        world.m_45976_(
                net.fenvevik.entity.EntityEarthGolem.class,
                player.m_20191_().m_82400_(128))
                .stream()
                .filter(g -> player.m_20148_().equals(g.getSummonerUUID()))
                .forEach(net.fenvevik.entity.EntityEarthGolem::dismiss);

        net.fenvevik.entity.EntityEarthGolem golem =
                new net.fenvevik.entity.EntityEarthGolem(world, player, power);
        // The golem faces the player's yaw with zero pitch.
        golem.m_7678_(sx, sy, sz, player.m_146908_(), 0f);
        world.m_7967_(golem);

        world.m_6263_(null, sx, sy, sz,
                net.fenvevik.init.SoundInit.EARTH_GOLEM.get(),
                SoundSource.NEUTRAL, 2.0f, 0.5f);

        // Power is shown against its maximum of 5, so power 3.0 prints 60% and the minimum charge
        // prints 33%.
        player.m_5661_(net.minecraft.network.chat.Component.m_237113_(
                String.format("§f[%.0f%%]", power / 5f * 100)), true);
    }

    private void spawnChargeParticles(ServerLevel world, Player player, float progress) {
        // The ring grows from 3 particles at radius 0.4 to 13 at radius 2.2; game time times 0.3
        // turns the ring each tick, while i spaces the points evenly around it.
        int count = (int)(3 + progress * 10);
        double r   = 0.4 + progress * 1.8;
        for (int i = 0; i < count; i++) {
            double angle = world.m_46467_() * 0.3 + (double) i * (Math.PI * 2 / count);
            double ox = Math.cos(angle) * r;
            double oz = Math.sin(angle) * r;
            // Chunks sit at foot level and get the negated ring offset scaled by 0.08 plus an
            // upward term that grows with progress; dust sits at 0.6 of the radius and higher as
            // progress rises.
            world.m_8767_(net.fenvevik.init.ParticleInit.EARTH_CHUNK.get(),
                    player.m_20185_() + ox, player.m_20186_() + 0.05, player.m_20189_() + oz,
                    1, -ox * 0.08, 0.12 + progress * 0.15, -oz * 0.08, 0.0);
            world.m_8767_(net.fenvevik.init.ParticleInit.EARTH_DUST.get(),
                    player.m_20185_() + ox * 0.6, player.m_20186_() + progress * 0.5, player.m_20189_() + oz * 0.6,
                    1, -ox * 0.03, 0.04, -oz * 0.03, 0.0);
        }
    }
}
