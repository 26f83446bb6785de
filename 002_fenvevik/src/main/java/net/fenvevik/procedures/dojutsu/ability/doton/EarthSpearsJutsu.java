/*
 * Turns a held use into earth spikes that rise from the ground in front of the player. onStart
 * first looks for spikes this player owns within 64 blocks; if any exist it removes them, and that
 * press does not start charging. While the use is held, onTick stores the capped hold length in
 * the stack tag and previews the area with cobblestone particles. onRelease reads and clears that
 * value, charges 80 to 200 chakra and calls launchSpears. launchSpears scatters up to 9 spike
 * positions in a disc 4 blocks ahead, and findGround settles each one on a nearby surface or drops
 * it.
 */
package net.fenvevik.procedures.dojutsu.ability.doton;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class EarthSpearsJutsu extends AbstractJutsuHandler {

    /**
     * Full charge takes 30 ticks and firing needs at least 5.
     */
    private static final int    MAX_CHARGE_TICKS = 30;
    private static final int    MIN_CHARGE_TICKS = 5;
    private static final double MIN_CHAKRA       = 80.0;
    private static final double MAX_CHAKRA       = 200.0;
    private static final String KEY_CHARGE       = "ES_Charge";

    private static final float MIN_DAMAGE = 10.0f;
    private static final float MAX_DAMAGE = 30.0f;
    private static final int   MIN_SPEARS = 2;
    private static final int   MAX_SPEARS = 9;

    public EarthSpearsJutsu() { super("earth_spears"); }

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        // A true result is treated as a cancel: the player gets a message on the server and
        // charging does not begin.
        if (cancelIfCharging(world, player)) {
            if (!world.f_46443_)
                player.m_5661_(
                        net.minecraft.network.chat.Component.m_237115_("tooltip.fenvevik.earth_spears.cancel"), true);
            return false;
        }
        // If player has spikes alive, remove only player-owned ones, keep others
        if (!world.f_46443_) {
            // Only spikes whose owner UUID equals the player's are matched, and others nearby
            // stay; if any match, they are removed and false is returned, so this press only
            // clears them.
            List<net.fenvevik.entity.EntityEarthSpike> existing =
                    world.m_6443_(net.fenvevik.entity.EntityEarthSpike.class,
                            player.m_20191_().m_82400_(64),
                            s -> player.m_20148_().equals(s.getOwnerUUID()));
            if (!existing.isEmpty()) {
                existing.forEach(net.minecraft.world.entity.Entity::m_146870_);
                player.m_5661_(
                        net.minecraft.network.chat.Component.m_237115_("tooltip.fenvevik.earth_spears.remove"), true);
                return false;
            }
        }
        if (!super.onStart(world, player, stack)) return false;
        spawnChargeMarker(world, player);
        return true;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) {
        if (world.f_46443_) return;
        // The charge is capped and rewritten each tick for onRelease; progress sets the rumble
        // pitch from 0.8 to 1.2, played every 5 ticks, and the preview spread.
        int charge = Math.min(ticksUsed, MAX_CHARGE_TICKS);
        stack.m_41784_().m_128405_(KEY_CHARGE, charge);
        float progress = (float) charge / MAX_CHARGE_TICKS;

        // Charging rumble
        if (ticksUsed % 5 == 0) {
            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12442_, SoundSource.PLAYERS,
                    0.3f, 0.8f + progress * 0.4f);
        }

        // Preview particles in the affected area
        Vec3 look = player.m_20154_();
        // The preview puts 3 particles per tick at foot height, spread over 1 to 4 blocks around a
        // point 3 blocks ahead; the real spikes use a wider disc centred 4 blocks ahead.
        double coneR = 1.0 + progress * 3.0;
        BlockParticleOption cobble = new BlockParticleOption(ParticleTypes.f_123794_,
                Blocks.f_50652_.m_49966_());
        for (int i = 0; i < 3; i++) {
            double ox = (world.m_213780_().m_188500_() - 0.5) * coneR + look.f_82479_ * 3;
            double oz = (world.m_213780_().m_188500_() - 0.5) * coneR + look.f_82481_ * 3;
            ((ServerLevel) world).m_8767_(cobble,
                    player.m_20185_() + ox, player.m_20186_(), player.m_20189_() + oz,
                    1, 0, 0.2, 0, 0.05);
        }

        // This only matches on the exact tick equal to the cap, so the notice appears once per
        // hold.
        if (ticksUsed == MAX_CHARGE_TICKS)
            player.m_5661_(net.minecraft.network.chat.Component.m_237115_("tooltip.fenvevik.earth_spears.ready"), true);
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack stack) {
        if (world.f_46443_) return;
        removeChargeMarker(world, player);
        // A missing tag reads as 0, so a release with no recorded tick fizzles at the minimum
        // check.
        int charge = stack.m_41784_().m_128451_(KEY_CHARGE);
        stack.m_41784_().m_128473_(KEY_CHARGE);

        if (charge < MIN_CHARGE_TICKS) return;

        float power  = Math.min(1f, (float) charge / MAX_CHARGE_TICKS);
        // The minimum charge 5 gives power 1/6 and chakra 80 + 120 / 6 = 100, and full charge
        // gives 200.
        double chakra = MIN_CHAKRA + (MAX_CHAKRA - MIN_CHAKRA) * power;
        if (!consumeChakra(player, chakra)) {
            player.m_5661_(net.minecraft.network.chat.Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
            return;
        }
        launchSpears((ServerLevel) world, player, power);
    }

    private void launchSpears(ServerLevel world, Player player, float power) {
        Vec3 look = player.m_20154_();
        // At power 1/6 this gives 2 + round(7/6) = 3 spears, damage of about 13.3 and a disc
        // radius of about 3.8; full charge gives 9 spears, 30 damage and radius 8.
        int spearCount = MIN_SPEARS + Math.round(power * (MAX_SPEARS - MIN_SPEARS));
        float damage   = MIN_DAMAGE + (MAX_DAMAGE - MIN_DAMAGE) * power;
        double coneR   = 3.0 + power * 5.0;

        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12442_, SoundSource.PLAYERS, 2.0f, 0.6f);

        BlockParticleOption cobble = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50652_.m_49966_());
        for (int s = 0; s < spearCount; s++) {
            // Random point in a circle centred in front of the player
            double angle  = world.m_213780_().m_188500_() * Math.PI * 2;
            // Angle and distance are both drawn uniformly, so positions gather toward the disc
            // centre rather than spreading evenly over its area.
            double dist   = world.m_213780_().m_188500_() * coneR;
            double spearX = player.m_20185_() + Math.cos(angle) * dist + look.f_82479_ * 4;
            double spearZ = player.m_20189_() + Math.sin(angle) * dist + look.f_82481_ * 4;

            // Find ground
            BlockPos ground = findGround(world, spearX, player.m_20186_(), spearZ);
            // Positions with no ground are skipped, so fewer spikes than spearCount can appear.
            if (ground == null) continue;

            net.fenvevik.entity.EntityEarthSpike spike =
                    new net.fenvevik.entity.EntityEarthSpike(
                            EntityInit.EARTH_SPIKE.get(), world, player, damage);
            // Each spike stands 0.5 above the ground block's top face and gets a random yaw.
            spike.m_6034_(spearX, ground.m_7494_().m_123342_() + 0.5, spearZ);
            spike.m_146922_(world.m_213780_().m_188501_() * 360f);
            world.m_7967_(spike);

            // Ground break particles at spike base
            world.m_8767_(cobble,
                    spearX, ground.m_7494_().m_123342_() + 0.5, spearZ,
                    6, 0.25, 0.5, 0.25, 0.12);
        }

        player.m_5661_(net.minecraft.network.chat.Component.m_237113_(
                String.format("§f[%.0f%%]", power * 100)), true);
    }

    /**
     * The search starts two blocks above startY and steps down while the block is air, checking at
     * most 13 positions, down to 10 below startY. It returns null if the last block checked is
     * still air. From a non-air block it climbs while the block above is also non-air, up to 5
     * steps, and returns the first block with air above, or the block reached after 5 steps. For
     * example, feet at 64 on flat ground checks 66, 65 and 64, stops at 63 and returns 63.
     */
    private BlockPos findGround(ServerLevel world, double x, double startY, double z) {
        BlockPos pos = BlockPos.m_274561_(x, startY + 2, z);
        // Scan down up to 12 blocks for solid ground
        for (int i = 0; i < 12; i++) {
            if (!world.m_8055_(pos).m_60795_()) break;
            pos = pos.m_7495_();
            // It gives up with null once the scan drops under the world's minimum build height.
            if (pos.m_123342_() < world.m_141937_()) return null;
        }
        // No ground found within the scan
        if (world.m_8055_(pos).m_60795_()) return null;
        // Climb up (at most 5 blocks) until there is air above
        for (int i = 0; i < 5; i++) {
            if (world.m_8055_(pos.m_7494_()).m_60795_()) return pos;
            pos = pos.m_7494_();
        }
        return pos;
    }
}
