/*
 * Implements a hold-to-charge wind projectile. onTick stores the clamped hold time on the item
 * stack under KEY_CHARGE, and plays rising sounds and growing particles. onRelease reads and
 * clears that value, rejects charges below 20 ticks, charges chakra scaled by power, and spawns an
 * EntityRasenshuriken whose speed also scales with power. The stored charge is the only state
 * passed from the ticks to the release.
 */
package net.fenvevik.procedures.dojutsu.ability.futon;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityRasenshuriken;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Futon: Rasenshuriken.
 * Charged projectile: hold to charge (2000-4800 chakra), release to fire.
 */
public class RasenshurikenJutsu extends AbstractJutsuHandler {

    /**
     * A charge of 60 ticks is full power; longer holds still drive the sound timing but no longer
     * raise the stored charge.
     */
    private static final int MAX_CHARGE_TICKS = 60;
    private static final int MIN_CHARGE_TICKS = 20;
    /**
     * Cost runs linearly from 2000 at power 0 to 4800 at power 1; because releases under 20 ticks
     * are rejected, the lowest cost actually paid is 2000 + 2800 × 20/60 ≈ 2933.
     */
    private static final double MIN_CHAKRA = 2000.0;
    private static final double MAX_CHAKRA = 4800.0;

    private static final String KEY_CHARGE = "RS_Charge";

    public RasenshurikenJutsu() {
        super("rasenshuriken");
    }

    @Override
    public void onTick(Level world, Player player, ItemStack jutsuStack, int ticksUsed) {
        if (world.f_46443_) return;

        // Clamping keeps the stored charge within 0..60; for example, ticksUsed 75 stores 60 and
        // gives progress 1.0.
        int charge = Math.min(ticksUsed, MAX_CHARGE_TICKS);
        jutsuStack.m_41784_().m_128405_(KEY_CHARGE, charge);
        float progress = (float) charge / MAX_CHARGE_TICKS;

        if (ticksUsed % 5 == 0) {
            // Pitch climbs from 0.6 with no charge to 1.6 at full charge; for example, 30 ticks
            // gives 1.1.
            float pitch = 0.6f + progress * 1.0f;
            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12520_, SoundSource.PLAYERS,
                    0.7f, Math.min(pitch, 1.8f));
        }
        if (ticksUsed % 20 == 0)
            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12089_, SoundSource.PLAYERS, 0.4f, 1.5f);

        // Compares the raw ticksUsed, so the ready message and loud sound fire only on the call
        // where it equals 60, not on later calls at full charge.
        if (ticksUsed == MAX_CHARGE_TICKS) {
            player.m_5661_(Component.m_237115_(
                    "tooltip.fenvevik.rasenshuriken.ready"), true);
            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12089_, SoundSource.PLAYERS, 2.0f, 0.8f);
        }
        // The cast relies on the early return at the top of this method.
        spawnChargeParticles((ServerLevel) world, player, progress);
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack jutsuStack) {
        // On the f_46443_ side the charge is only cleared; cost and spawning happen on the other
        // side.
        if (world.f_46443_) {
            jutsuStack.m_41784_().m_128473_(KEY_CHARGE);
            return;
        }

        int charge = jutsuStack.m_41784_().m_128451_(KEY_CHARGE);
        // The charge is cleared before any check, so a rejected or unpaid release leaves no charge
        // behind for the next use.
        jutsuStack.m_41784_().m_128473_(KEY_CHARGE);

        if (charge < MIN_CHARGE_TICKS) {
            player.m_5661_(Component.m_237115_(
                    "tooltip.fenvevik.rasenshuriken.low_charge"), true);
            return;
        }

        // Example: a 45-tick charge gives power 0.75, a cost of 2000 + 2800 × 0.75 = 4100 chakra,
        // and a speed of 0.6 + 0.8 × 0.75 = 1.2.
        float power = Math.min(1.0f, (float) charge / MAX_CHARGE_TICKS);
        double chakraCost = MIN_CHAKRA + (MAX_CHAKRA - MIN_CHAKRA) * power;
        // If chakra cannot be paid, nothing is spawned, and since the charge is already gone the
        // player must charge again.
        if (!consumeChakra(player, chakraCost)) {
            player.m_5661_(Component.m_237115_(
                    "tooltip.fenvevik.chakra_shortage"), true);
            return;
        }

        EntityRasenshuriken rasenshuriken = new EntityRasenshuriken(world, player, power);
        float speed = 0.6f + power * 0.8f;
        // Speed runs from about 0.87 at the 20-tick minimum to 1.4 at 60 ticks, with 0.3 passed as
        // the final argument.
        rasenshuriken.m_37251_(player, player.m_146909_(), player.m_146908_(), 0f, speed, 0.3f);
        world.m_7967_(rasenshuriken);

        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12089_, SoundSource.PLAYERS, 3.0f, 0.6f);
        // Shows the power as a whole-number percentage; for example, power 0.75 formats as [75%].
        player.m_5661_(Component.m_237113_(String.format("§f[%.0f%%]", power * 100)), true);
    }

    private void spawnChargeParticles(ServerLevel world, Player player, float progress) {
        Vec3 look = player.m_20154_();
        // The centre sits 1.2 blocks ahead along the horizontal look components, at the player's
        // m_20188_ height.
        double cx = player.m_20185_() + look.f_82479_ * 1.2;
        double cy = player.m_20188_();
        double cz = player.m_20189_() + look.f_82481_ * 1.2;

        // Radius grows from 0.3 to 1.5 and particle count from 5 to 20; for example, progress 0.5
        // gives radius 0.9 and (int) 12.5 = 12 particles.
        double radius = 0.3 + progress * 1.2;
        int count = (int) (5 + progress * 15);
        for (int i = 0; i < count; i++) {
            // Particles are spaced evenly around the circle, and the whole ring advances 0.4
            // radians per unit of game time, so it appears to spin.
            double angle = world.m_46467_() * 0.4 + (i * Math.PI * 2 / count);
            double ox = Math.cos(angle) * radius * (0.5 + world.m_213780_().m_188500_() * 0.5);
            double oy = (world.m_213780_().m_188500_() - 0.5) * radius;
            double oz = Math.sin(angle) * radius * (0.5 + world.m_213780_().m_188500_() * 0.5);
            world.m_8767_(ParticleInit.WIND_LEAF.get(),
                    cx + ox, cy + oy, cz + oz, 1, 0, 0, 0, 0.02);
            // Every fourth ring particle also gets a cloud, starting with index 0.
            if (i % 4 == 0) {
                world.m_8767_(ParticleInit.WIND_CLOUD.get(),
                        cx + ox, cy + oy, cz + oz, 1, 0, 0, 0, 0.01);
            }
        }
        // Past half charge (more than 30 ticks), four blade points 90° apart orbit 0.3 outside the
        // ring, turning faster at 0.6 radians per unit of game time.
        if (progress > 0.5f) {
            for (int i = 0; i < 4; i++) {
                double blade_angle = world.m_46467_() * 0.6 + (i * Math.PI / 2);
                double bx = Math.cos(blade_angle) * (radius + 0.3);
                double bz = Math.sin(blade_angle) * (radius + 0.3);
                world.m_8767_(ParticleInit.WIND_LEAF.get(),
                        cx + bx, cy, cz + bz, 2, 0.05, 0.05, 0.05, 0.02);
            }
        }
    }
}
