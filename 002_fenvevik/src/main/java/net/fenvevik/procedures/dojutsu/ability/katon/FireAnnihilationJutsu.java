/*
 * Runs a charge-then-stream fire technique driven entirely by onTick. While the held time is below
 * a threshold derived from the player's maximum chakra, it records the held ticks in the item's
 * tag and draws converging particles. After that it turns the record into a stream budget of three
 * ticks per charged tick, and each tick it spends chakra and casts a 12-block fire ray. The item
 * stack's tag carries the two counters between ticks, and onRelease removes both so the next use
 * starts from an empty state.
 */
package net.fenvevik.procedures.dojutsu.ability.katon;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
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
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class FireAnnihilationJutsu extends AbstractJutsuHandler {
    /**
     * Each tick of charge buys three ticks of stream.
     */
    private static final int CHARGE_TO_STREAM_MULTIPLIER = 3;
    private static final double CHAKRA_PER_TICK = 6.0;
    private static final double RANGE = 12.0;
    private static final float DAMAGE_PER_TICK = 2.5f;
    /**
     * Tag keys shared by onTick and onRelease on the same item stack.
     */
    private static final String KEY_CHARGE_STORED = "FA_ChargeStored";
    private static final String KEY_STREAM_LEFT = "FA_StreamLeft";

    /*
    * formula: 60 - (maxChakra / 1000), never below 10 ticks; 60 ticks without the capability
    */
    private int getChargeTicks(Player player) {
        // Example: 25,000 max chakra gives 60 - 25 = 35 ticks; 50,000 or more is clamped to 10.
        return player.getCapability(NinjaDataProvider.NINJA_DATA)
            .map(cap -> Math.max(10, 60 - (int) (((NinjaData) cap).getMaxChakra() / 1000.0)))
            .orElse(60);
    }

    public FireAnnihilationJutsu() {
        super("fire_annihilation");
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        ServerLevel serverLevel = (ServerLevel) level;
        CompoundTag nbt = stack.m_41784_();
        int chargeTicks = getChargeTicks(player);

        // The stored value is overwritten on every charging tick, so if held ticks count up by one
        // the last stored value is chargeTicks - 1, e.g. 34 for a 35-tick charge.
        if (ticksUsed < chargeTicks) {
            // charging phase — store how long held
            nbt.m_128405_(KEY_CHARGE_STORED, ticksUsed);

            // charge up sound and particles
            if (ticksUsed % 5 == 0) {
                // Pitch climbs from 0.4 at the start toward 1.2 as the charge completes.
                float pitch = 0.4f + (float) ticksUsed / chargeTicks * 0.8f;
                level.m_6263_(null,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11936_, SoundSource.PLAYERS, 0.5f, pitch);
            }
            spawnChargeParticles(serverLevel, player, ticksUsed, chargeTicks);
            return;
        }

        // streaming phase, set up remaining ticks if first firing tick
        if (!nbt.m_128441_(KEY_STREAM_LEFT)) {
            // Runs only on the first streaming tick: 34 stored ticks become a budget of 102 stream
            // ticks, costing up to 612 chakra at 6 per tick.
            int stored = nbt.m_128451_(KEY_CHARGE_STORED);
            nbt.m_128405_(KEY_STREAM_LEFT, stored * CHARGE_TO_STREAM_MULTIPLIER);
        }

        int streamLeft = nbt.m_128451_(KEY_STREAM_LEFT);
        // Also reached on the first streaming tick when nothing was stored, since a missing key
        // reads as 0.
        if (streamLeft <= 0) {
            player.m_5810_(); // stop using
            return;
        }

        // Decremented before the chakra check, so a tick that runs out of chakra still uses up one
        // stream tick.
        nbt.m_128405_(KEY_STREAM_LEFT, streamLeft - 1);

        if (!consumeChakra(player, CHAKRA_PER_TICK)) {
            player.m_5810_();
            player.m_5661_(Component.m_237115_(
                "tooltip.fenvevik.chakra_shortage"), true);
            return;
        }

        // fire continuous stream
        fireStream(serverLevel, player);

        // sound loop
        if (ticksUsed % 5 == 0) {
            level.m_6263_(null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11705_, SoundSource.PLAYERS, 0.6f, 0.8f);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        CompoundTag nbt = stack.m_41784_();
        // Both keys must go, because a leftover stream key would make the next cast skip the
        // budget setup and read the old, possibly zero, count.
        nbt.m_128473_(KEY_CHARGE_STORED);
        nbt.m_128473_(KEY_STREAM_LEFT);
    }

    private void fireStream(ServerLevel level, Player player) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_();
        double step = 0.5;
        // 24 steps of half a block cover the 12-block range, starting one step ahead of the eye.
        int iterations = (int)(RANGE / step);

        for (int i = 1; i <= iterations; i++) {
            Vec3 point = start.m_82549_(look.m_82490_(i * step));
            level.m_8767_(
                (SimpleParticleType)
                ParticleInit.TECHNIQUE_FIRE.get(),
                point.f_82479_, point.f_82480_, point.f_82481_,
                3, 0.15, 0.15, 0.15, 0.02);
            if (i % 2 == 0) {
                level.m_8767_(ParticleTypes.f_123755_,
                    point.f_82479_, point.f_82480_, point.f_82481_,
                    1, 0.10, 0.10, 0.10, 0.01);
            }

            // The boxes are 1.6 blocks wide but only 0.5 apart, so one entity can fall in several
            // consecutive boxes and be damaged more than once in a single tick.
            List<Entity> hit = level.m_45933_(player,
                // larger AABB for wider stream
                new AABB(point.f_82479_ - 0.8, point.f_82480_ - 0.8, point.f_82481_ - 0.8,
                         point.f_82479_ + 0.8, point.f_82480_ + 0.8, point.f_82481_ + 0.8));
            for (Entity e : hit) {
                if (e instanceof LivingEntity living) {
                    living.m_6469_(level.m_269111_().m_269549_(), DAMAGE_PER_TICK);
                    living.m_20254_(5);
                }
            }
            BlockPos blockPos = BlockPos.m_274446_(point);
            // Fire is placed only in air above a block that passes m_280296_(), with a 1 in 8
            // chance per step.
            if (level.m_8055_(blockPos).m_60795_() &&
                level.m_8055_(blockPos.m_7495_()).m_280296_() &&
                level.m_213780_().m_188503_(8) == 0) {
                level.m_7731_(blockPos, Blocks.f_50083_.m_49966_(), 3);
            }
            // Checked after the placement above, so a block just placed here also ends the ray at
            // this step.
            if (!level.m_8055_(blockPos).m_60795_()) {
                level.m_8767_(ParticleTypes.f_123813_,
                    point.f_82479_, point.f_82480_, point.f_82481_,
                    2, 0.2, 0.2, 0.2, 0.1);
                break;
            }
        }
    }

    private void spawnChargeParticles(ServerLevel level, Player player, int ticksUsed, int chargeTicks) {
        // The particle count grows from 2 to 7 and the random scatter shrinks from ±1 block to
        // nothing, so particles converge one block above the player's position; at progress 0.5
        // there are 5 particles within ±0.5 blocks.
        float progress = (float) ticksUsed / chargeTicks;
        int count = (int)(2 + progress * 6);
        for (int i = 0; i < count; i++) {
            double ox = (level.m_213780_().m_188500_() - 0.5) * 2.0 * (1.0 - progress);
            double oy = (level.m_213780_().m_188500_() - 0.5) * 2.0 * (1.0 - progress);
            double oz = (level.m_213780_().m_188500_() - 0.5) * 2.0 * (1.0 - progress);
            level.m_8767_(
                (SimpleParticleType)
                ParticleInit.TECHNIQUE_FIRE.get(),
                player.m_20185_() + ox,
                player.m_20186_() + 1.0 + oy,
                player.m_20189_() + oz, 1, 0, 0, 0, 0.01);
        }
    }
}
