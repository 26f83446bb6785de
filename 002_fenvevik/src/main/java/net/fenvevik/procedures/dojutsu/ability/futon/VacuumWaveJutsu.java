/*
 * Implements a charged, cone-shaped blast from the player's eye position. onTick stores the hold
 * time, capped at 40, on the stack under KEY_CHARGE and spawns particles drawn inward. onRelease
 * reads and clears that value, ignores charges under 8 ticks, pays chakra scaled by power, and
 * calls launchVacuumWave. launchVacuumWave turns power into damage, range and cone width, emits a
 * particle burst, and hits each living entity inside both the cone and the range with damage and
 * knockback.
 */
package net.fenvevik.procedures.dojutsu.ability.futon;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Futon: Vacuum Wave.
 * Charged cone-shaped shockwave fired from the player's eyes.
 */
public class VacuumWaveJutsu extends AbstractJutsuHandler {

    /**
     * Damage, range, chakra cost and cone width all interpolate linearly on power = charge / 40.
     */
    private static final int MAX_CHARGE_TICKS = 40;
    /**
     * A release under 8 ticks ends with no cost, no message and no effect.
     */
    private static final int MIN_CHARGE_TICKS = 8;
    private static final double MIN_CHAKRA = 100.0;
    private static final double MAX_CHAKRA = 500.0;
    private static final float MIN_DAMAGE = 6.0f;
    private static final float MAX_DAMAGE = 18.0f;
    private static final double MIN_RANGE = 8.0;
    private static final double MAX_RANGE = 20.0;

    private static final String KEY_CHARGE = "VW_Charge";

    public VacuumWaveJutsu() {
        super("vacuum_wave");
    }

    @Override
    public void onTick(Level world, Player player, ItemStack jutsuStack, int ticksUsed) {
        if (world.f_46443_) return;
        ServerLevel sw = (ServerLevel) world;

        // Clamped so that progress stays within 0..1; for example, 20 ticks gives progress 0.5.
        int charge = Math.min(ticksUsed, MAX_CHARGE_TICKS);
        jutsuStack.m_41784_().m_128405_(KEY_CHARGE, charge);
        float progress = (float) charge / MAX_CHARGE_TICKS;

        if (ticksUsed % 6 == 0) {
            // Played every sixth tick, with pitch rising from 1.0 to 1.8 as progress goes from 0
            // to 1.
            float pitch = 1.0f + progress * 0.8f;
            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12520_, SoundSource.PLAYERS, 0.5f, pitch);
        }

        spawnChargeParticles(sw, player, progress);
        // The ready message fires only on the call where ticksUsed is exactly 40.
        if (ticksUsed == MAX_CHARGE_TICKS) {
            player.m_5661_(Component.m_237115_(
                    "tooltip.fenvevik.vacuum_wave.ready"), true);
        }
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack jutsuStack) {
        if (world.f_46443_) {
            jutsuStack.m_41784_().m_128473_(KEY_CHARGE);
            return;
        }

        int charge = jutsuStack.m_41784_().m_128451_(KEY_CHARGE);
        // The charge is removed before the threshold and chakra checks, so every release leaves
        // the next charge starting from nothing.
        jutsuStack.m_41784_().m_128473_(KEY_CHARGE);
        if (charge < MIN_CHARGE_TICKS) return;

        float power = Math.min(1.0f, (float) charge / MAX_CHARGE_TICKS);
        // Example: 30 ticks gives power 0.75 and a cost of 100 + 400 × 0.75 = 400 chakra; the
        // 8-tick minimum gives power 0.2 and a cost of 180.
        double chakraCost = MIN_CHAKRA + (MAX_CHAKRA - MIN_CHAKRA) * power;
        if (!consumeChakra(player, chakraCost)) {
            player.m_5661_(Component.m_237115_(
                    "tooltip.fenvevik.chakra_shortage"), true);
            return;
        }

        launchVacuumWave((ServerLevel) world, player, power);
    }

    private void launchVacuumWave(ServerLevel world, Player player, float power) {
        Vec3 look = player.m_20154_();
        Vec3 pos = player.m_146892_();
        // At power 0.75 this gives damage 6 + 12 × 0.75 = 15 and range 8 + 12 × 0.75 = 17 blocks.
        float damage = MIN_DAMAGE + (MAX_DAMAGE - MIN_DAMAGE) * power;
        double range = MIN_RANGE + (MAX_RANGE - MIN_RANGE) * power;

        // The cone half-angle widens from 30° to 60° with power, and storing its cosine lets the
        // dot-product test below replace an angle check; at power 0.75 the half-angle is 52.5° and
        // its cosine is about 0.609.
        double coneHalfAngleCos = Math.cos(Math.toRadians(30 + 30 * power));

        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12089_, SoundSource.PLAYERS, 2.0f, 0.7f + power * 0.3f);

        // The burst has 50 to 200 leaf particles plus a quarter as many clouds; for example, power
        // 0.75 gives 162 leaves and 40 clouds.
        int particleCount = (int) (50 + 150 * power);
        for (int i = 0; i < particleCount; i++) {
            double spread = 1.5 * power;
            double ox = (world.m_213780_().m_188500_() - 0.5) * spread;
            double oy = (world.m_213780_().m_188500_() - 0.5) * spread;
            double oz = (world.m_213780_().m_188500_() - 0.5) * spread;
            // The look vector is jittered by up to ±0.75 × power per axis, renormalised, and
            // scaled to length 0.3 to 0.8, then passed as the three per-axis values of the
            // particle call, so more power widens and lengthens the spray.
            Vec3 particleVel = look.m_82520_(ox, oy, oz).m_82541_().m_82490_(0.3 + 0.5 * power);
            world.m_8767_(ParticleInit.WIND_LEAF.get(),
                    pos.f_82479_, pos.f_82480_, pos.f_82481_, 1,
                    particleVel.f_82479_, particleVel.f_82480_, particleVel.f_82481_, 0.1);
        }
        for (int i = 0; i < particleCount / 4; i++) {
            double spread = 1.5 * power;
            double ox = (world.m_213780_().m_188500_() - 0.5) * spread;
            double oy = (world.m_213780_().m_188500_() - 0.5) * spread;
            double oz = (world.m_213780_().m_188500_() - 0.5) * spread;
            Vec3 particleVel = look.m_82520_(ox, oy, oz).m_82541_().m_82490_(0.3 + 0.5 * power);
            world.m_8767_(ParticleInit.WIND_CLOUD.get(),
                    pos.f_82479_, pos.f_82480_, pos.f_82481_, 1,
                    particleVel.f_82479_, particleVel.f_82480_, particleVel.f_82481_, 0.1);
        }

        // A cube with sides of 2 × range around the eye position gathers the candidates, which the
        // cone and distance checks then narrow down.
        AABB searchBox = new AABB(pos.f_82479_ - range, pos.f_82480_ - range, pos.f_82481_ - range,
                pos.f_82479_ + range, pos.f_82480_ + range, pos.f_82481_ + range);
        List<Entity> entities = world.m_45933_(player, searchBox);

        for (Entity target : entities) {
            if (!(target instanceof LivingEntity living)) continue;
            // Normalising makes the dot with the look vector the cosine of the angle between the
            // aim and the direction from the eye position to the target's m_20182_ point.
            Vec3 toTarget = target.m_20182_().m_82546_(pos).m_82541_();
            double dot = toTarget.m_82526_(look);
            if (dot < coneHalfAngleCos) continue;
            // The corners of the cube reach beyond range, so m_20270_(player) is compared with
            // range separately; this distance is measured from the player, while the cone starts
            // at the eyes.
            if (target.m_20270_(player) > range) continue;

            living.m_6469_(world.m_269111_().m_269075_(player), damage);
            // Motion is set outright, not added, to the look vector times 1.5 to 3.5 plus 0.4
            // upward; power 0.75 gives a multiplier of 3.0.
            double knockMag = 1.5 + power * 2.0;
            living.m_20256_(look.m_82490_(knockMag).m_82520_(0, 0.4, 0));
            living.f_19864_ = true;
        }

        player.m_5661_(Component.m_237113_(String.format("§f[%.0f%%]", power * 100)), true);
    }

    private void spawnChargeParticles(ServerLevel world, Player player, float progress) {
        // Each tick spawns 3 to 13 particles at random angles on a ring of radius 1.0 to 2.5,
        // about one block above the player's position (±0.5).
        int count = (int) (3 + progress * 10);
        double radius = 1.0 + progress * 1.5;
        for (int i = 0; i < count; i++) {
            double angle = world.m_213780_().m_188500_() * Math.PI * 2;
            double ox = Math.cos(angle) * radius * (world.m_213780_().m_188500_() * 0.5 + 0.5);
            double oz = Math.sin(angle) * radius * (world.m_213780_().m_188500_() * 0.5 + 0.5);
            double oy = (world.m_213780_().m_188500_() - 0.5) * 1.0;
            // This reduces to -ox × 0.05 and -oz × 0.05, values that point from each particle back
            // toward the player.
            double vx = (player.m_20185_() - (player.m_20185_() + ox)) * 0.05;
            double vz = (player.m_20189_() - (player.m_20189_() + oz)) * 0.05;
            world.m_8767_(ParticleInit.WIND_LEAF.get(),
                    player.m_20185_() + ox, player.m_20186_() + 1.0 + oy, player.m_20189_() + oz,
                    1, vx, 0, vz, 0.01);
            if (i % 4 == 0) {
                world.m_8767_(ParticleInit.WIND_CLOUD.get(),
                        player.m_20185_() + ox, player.m_20186_() + 1.0 + oy, player.m_20189_() + oz,
                        1, vx, 0, vz, 0.005);
            }
        }
    }
}
