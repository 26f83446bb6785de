/*
 * Runs a held, charged pull ability. onStart refuses a second charge and places a charge marker.
 * onTick stores the capped charge on the item stack and, once fully charged, drags nearby living
 * entities toward the player. onRelease reads and clears that stored charge, takes chakra scaled
 * by it and fires a one-shot damaging pull. The stored charge is the only state passed from the
 * tick hook to the release hook, so release does nothing useful unless ticks ran first. Radius,
 * damage, sound pitch and chakra cost all scale linearly with charge / 40.
 */
package net.fenvevik.procedures.dojutsu.ability.doton;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Earth Vacuum Jutsu (Doton)
 *
 * A charged technique that draws opponents toward the user.
 *
 * Mechanics:
 * <ul>
 *   <li><b>Charging:</b> Cobblestone particles drift inward around the player.</li>
 *   <li><b>Pull:</b> Once fully charged, nearby living entities are drawn toward
 *       the player and take periodic damage.</li>
 *   <li><b>Release:</b> Living entities within the radius take damage and are
 *       flung toward the player.</li>
 *   <li>Charge ticks 0-40 → radius 5-13 blocks.</li>
 * </ul>
 */
public class EarthVacuumJutsu extends AbstractJutsuHandler {

    // Charge thresholds in ticks
    private static final int MAX_CHARGE_TICKS = 40;          // 2 seconds
    /**
     * A release with fewer stored ticks than this does nothing and costs no chakra.
     */
    private static final int MIN_CHARGE_TICKS = 8;

    // Chakra: 60 (min) ~ 180 (max)
    private static final double MIN_CHAKRA = 60.0;
    /**
     * Cost is interpolated by power: a 20-tick charge (power 0.5) costs 60 + 120 × 0.5 = 120.
     */
    private static final double MAX_CHAKRA = 180.0;

    /**
     * Item stack tag key that carries the capped charge from onTick to onRelease; onRelease
     * removes it.
     */
    private static final String KEY_CHARGE = "EV_Charge";

    // Release damage
    private static final float MIN_DAMAGE = 8.0f;
    /**
     * Release damage is interpolated the same way: power 0.5 gives 8 + 22 × 0.5 = 19.
     */
    private static final float MAX_DAMAGE = 30.0f;

    // Pull damage per tick (mild)
    private static final float PULL_DAMAGE_PER_TICK = 0.3f;

    public EarthVacuumJutsu() {
        super("earth_vacuum");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // A press while a charge is already running cancels that charge instead of starting
        // another; the cancel message is sent only from the server side.
        if (cancelIfCharging(level, player)) {
            if (!level.f_46443_)
                player.m_5661_(
                        Component.m_237115_("tooltip.fenvevik.earth_vacuum.cancel"), true);
            return false;
        }
        // The marker is placed only after the base class accepts the start.
        if (!super.onStart(level, player, stack))
            return false;
        spawnChargeMarker(level, player);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        // Capping at 40 keeps power at full for longer holds, while the uncapped ticksUsed still
        // drives the sound, message and damage timing.
        int charge = Math.min(ticksUsed, MAX_CHARGE_TICKS);
        stack.m_41784_().m_128405_(KEY_CHARGE, charge);

        float progress = (float) charge / MAX_CHARGE_TICKS;

        // Periodic charging sound
        if (ticksUsed % 6 == 0)
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12442_, SoundSource.PLAYERS,
                    0.4f, 0.6f + progress * 0.8f);

        ServerLevel sl = (ServerLevel) level;
        // The radius grows from 5 at no charge to 13 at full charge.
        double pullRadius = 5.0f + progress * 8.0f;
        // Inward-drifting particles
        BlockParticleOption cobble = new BlockParticleOption(
                ParticleTypes.f_123794_, Blocks.f_50652_.m_49966_());
        // Spawns 3 to 11 particles per tick; at full charge (int)(3 + 8) = 11.
        for (int i = 0; i < (int)(3 + progress * 8); i++) {
            double angle = level.m_213780_().m_188500_() * Math.PI * 2;
            // Particles start between half and the full radius, and their velocity is the negated
            // unit offset × 0.06, so they drift toward the player.
            double r = pullRadius * (0.5 + level.m_213780_().m_188500_() * 0.5);
            double ox = Math.cos(angle) * r;
            double oz = Math.sin(angle) * r;
            double oy = (level.m_213780_().m_188500_() - 0.3) * 2;
            sl.m_8767_(cobble,
                    player.m_20185_() + ox, player.m_20186_() + 1.0 + oy, player.m_20189_() + oz,
                    1, -ox / r * 0.06, 0.02, -oz / r * 0.06, 0.0);
        }

        // Once charged fully, pull nearby entities inward
        if (charge >= MAX_CHARGE_TICKS) {
            // ticksUsed equals 40 only on the first fully charged tick, so the ready message is
            // shown once.
            if (ticksUsed == MAX_CHARGE_TICKS)
                player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.earth_vacuum.ready"), true);

            // At full charge pullRadius is 13, so the pull reaches 18 blocks.
            double radius = 5.0 + pullRadius;
            AABB box = new AABB(
                    player.m_20185_() - radius, player.m_20186_() - radius, player.m_20189_() - radius,
                    player.m_20185_() + radius, player.m_20186_() + radius, player.m_20189_() + radius);
            for (Entity e : level.m_45933_(player, box)) {
                if (!(e instanceof LivingEntity living)) continue;
                double dist = e.m_20270_(player);
                // The distance check turns the cube into a sphere; entities closer than 1 block
                // are not pulled.
                if (dist > radius || dist < 1.0) continue;
                Vec3 toPlayer = player.m_20182_().m_82546_(e.m_20182_()).m_82541_();
                // Pull strength runs from 0.25 at the edge to 0.65 at the centre; an entity 9
                // blocks away in an 18-block radius gets 0.25 + 0.5 × 0.4 = 0.45.
                double pull = 0.25 + (1.0 - dist / radius) * 0.4;
                Vec3 cur = e.m_20184_();
                // The entity keeps 60% of its current velocity, gains the pull and gets a small
                // 0.05 upward lift.
                e.m_20334_(
                        cur.f_82479_ * 0.6 + toPlayer.f_82479_ * pull,
                        cur.f_82480_ * 0.6 + toPlayer.f_82480_ * pull + 0.05,
                        cur.f_82481_ * 0.6 + toPlayer.f_82481_ * pull);
                living.f_19864_ = true;
                // Mild pull damage
                if (ticksUsed % 10 == 0)
                    living.m_6469_(level.m_269111_().m_269425_(), PULL_DAMAGE_PER_TICK * 10);
            }
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        removeChargeMarker(level, player);

        // The tag is cleared right after it is read, so a release without new ticks reads 0 and
        // stops at the minimum check.
        int charge = stack.m_41784_().m_128451_(KEY_CHARGE);
        stack.m_41784_().m_128473_(KEY_CHARGE);

        if (charge < MIN_CHARGE_TICKS) return;

        // The clamp keeps power at or below 1.
        float power = Math.min(1.0f, (float) charge / MAX_CHARGE_TICKS);
        double cost = MIN_CHAKRA + (MAX_CHAKRA - MIN_CHAKRA) * power;
        if (!consumeChakra(player, cost)) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
            return;
        }

        launchVacuum((ServerLevel) level, player, power);
    }

    private void launchVacuum(ServerLevel level, Player player, float power) {
        // Uses the same 5 to 13 radius as charging; power 1 gives 13.
        double radius = 5.0f + power * 8.0f;
        float damage  = MIN_DAMAGE + (MAX_DAMAGE - MIN_DAMAGE) * power;

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12442_, SoundSource.NEUTRAL,
                2.5f, 0.4f + power * 0.3f);

        AABB box = new AABB(
                player.m_20185_() - radius, player.m_20186_() - radius, player.m_20189_() - radius,
                player.m_20185_() + radius, player.m_20186_() + radius, player.m_20189_() + radius);
        for (Entity e : level.m_45933_(player, box)) {
            if (!(e instanceof LivingEntity living)) continue;
            if (e.m_20270_(player) > radius) continue;
            Vec3 toPlayer = player.m_20182_().m_82546_(e.m_20182_()).m_82541_();
            // Velocity is replaced, not added to, with a unit vector toward the player scaled from
            // 1.8 up to 3.3 at full power.
            e.m_20256_(toPlayer.m_82490_(1.8 + power * 1.5));
            living.m_6469_(level.m_269111_().m_269425_(), damage);
            living.f_19864_ = true;
        }

        // Outward burst particles
        BlockParticleOption cobble = new BlockParticleOption(
                ParticleTypes.f_123794_, Blocks.f_50652_.m_49966_());
        // 50 particles spawn between 0.3 and 0.9 of the radius, with velocity proportional to
        // their offset, so they burst outward.
        for (int i = 0; i < 50; i++) {
            double angle = level.m_213780_().m_188500_() * Math.PI * 2;
            double r = radius * (0.3 + level.m_213780_().m_188500_() * 0.6);
            double ox = Math.cos(angle) * r;
            double oz = Math.sin(angle) * r;
            level.m_8767_(cobble,
                    player.m_20185_() + ox, player.m_20186_() + 1.0 + (level.m_213780_().m_188500_() - 0.5),
                    player.m_20189_() + oz, 1, ox * 0.04, 0.15, oz * 0.04, 0.1);
        }

        // Shows the power as a whole percentage; power 0.5 shows [50%].
        player.m_5661_(
                Component.m_237113_(String.format("§f[%.0f%%]", power * 100)), true);
    }
}
