/*
 * Charged fire technique: holding it builds a charge, and releasing it spends chakra scaled to
 * that charge and raises a square ring of fire barrier blocks around the caster. onStart derives
 * the caster's minimum and maximum charge times from their max chakra and stores them in the
 * player's persistent data. onTick records the capped charge in the same data each server tick,
 * and onRelease reads all three values, removes them, then acts on them. Each barrier block gets
 * the caster as owner and a scheduled tick after a fixed delay.
 */
package net.fenvevik.procedures.dojutsu.ability.katon;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.FireBarrierBlockEntity;
import net.fenvevik.init.BlockInit;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class FlameFormationJutsu extends AbstractJutsuHandler {

    /**
     * Walls start at the caster's block level and cover vertical offsets 0 through 7.
     */
    private static final int WALL_HEIGHT = 8;
    /**
     * Delay in ticks passed when scheduling a tick for each placed barrier block.
     */
    private static final int LIFETIME    = 300;

    /**
     * Persistent-data keys shared by onStart, onTick and onRelease; onRelease clears all three,
     * whether or not it builds anything.
     */
    private static final String KEY_CHARGE     = "FF_ChargeTicks";
    private static final String KEY_MIN_CHARGE = "FF_MinCharge";
    private static final String KEY_MAX_CHARGE = "FF_MaxCharge";

    private static int    max_charge() { return ModConfiguration.KATON_FLAME_FORMATION_MAX_CHARGE_TICKS.get(); }
    private static int    min_charge() { return ModConfiguration.KATON_FLAME_FORMATION_MIN_CHARGE_TICKS.get(); }
    private static int    min_radius() { return ModConfiguration.KATON_FLAME_FORMATION_MIN_RADIUS.get(); }
    private static int    max_radius() { return ModConfiguration.KATON_FLAME_FORMATION_MAX_RADIUS.get(); }
    /**
     * These bound the release cost; max_chakra also serves as the reference pool for charge speed
     * in onStart.
     */
    private static double min_chakra() { return ModConfiguration.KATON_FLAME_FORMATION_MIN_CHAKRA.get(); }
    private static double max_chakra() { return ModConfiguration.KATON_FLAME_FORMATION_MAX_CHAKRA.get(); }

    public FlameFormationJutsu() { super("flame_formation"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        // Players with more chakra charge faster (logarithmic scaling)
        double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA).map(NinjaData::getMaxChakra).orElse(0.0);
        // A max chakra at or below this reference gives a ratio of 1 and a speed factor of 1, so
        // the configured charge times are used unchanged.
        double baseMinChakra = Math.max(1.0, max_chakra());
        double ratio = Math.max(1.0, chakra / baseMinChakra);
        // Example: reference 100 and max chakra 272 give ratio 2.72 and factor about 2.0, so
        // configured charge times of 40 and 100 ticks become 20 and 50. The floors of 5 and 10
        // ticks stop large pools from cutting the times to almost nothing.
        double speedFactor = 1.0 + Math.log(ratio);
        int new_min = (int) Math.max(5, min_charge() / speedFactor);
        int new_max = (int) Math.max(10, max_charge() / speedFactor);
        player.getPersistentData().m_128405_(KEY_MIN_CHARGE, new_min);
        player.getPersistentData().m_128405_(KEY_MAX_CHARGE, new_max);
        return super.onStart(level, player, stack);
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        player.getPersistentData().m_128451_(KEY_MIN_CHARGE);
        int maxCharge = player.getPersistentData().m_128451_(KEY_MAX_CHARGE);
        ServerLevel serverLevel = (ServerLevel) level;

        // Charge stops growing at maxCharge, so holding longer keeps it full. With maxCharge 50,
        // tick 30 stores 30 and progress 0.6, raising the sound pitch from 0.6 to 1.08.
        int charge = Math.min(ticksUsed, maxCharge);
        player.getPersistentData().m_128405_(KEY_CHARGE, charge);
        float progress = (float) charge / maxCharge;

        if (ticksUsed % 8 == 0)
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11936_, SoundSource.PLAYERS,
                    0.5f, 0.6f + progress * 0.8f);

        spawnChargeParticles(serverLevel, player, progress);

        // The ready message fires once, on the exact tick that reaches maxCharge.
        if (ticksUsed == maxCharge)
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.flame_formation.ready"), true);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;

        int minCharge = player.getPersistentData().m_128451_(KEY_MIN_CHARGE);
        int maxCharge = player.getPersistentData().m_128451_(KEY_MAX_CHARGE);
        int chargeTicks = player.getPersistentData().m_128451_(KEY_CHARGE);
        player.getPersistentData().m_128473_(KEY_CHARGE);
        player.getPersistentData().m_128473_(KEY_MIN_CHARGE);
        player.getPersistentData().m_128473_(KEY_MAX_CHARGE);

        // Releasing before minCharge ticks costs no chakra and builds nothing.
        if (chargeTicks < minCharge) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.small_charge"), true);
            return;
        }

        // Example: maxCharge 50 and 30 ticks held give power 0.6; with a chakra range of 20 to 100
        // the cost is 20 + 80 * 0.6 = 68.
        float chargePower = Math.min(1.0f, (float) chargeTicks / maxCharge);
        double chakraCost = min_chakra() + (max_chakra() - min_chakra()) * chargePower;

        // Chakra is spent only at release; if the pool cannot cover the cost, nothing is built.
        if (!consumeChakra(player, chakraCost)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.flame_formation.no_chakra"), true);
            return;
        }

        // With radius limits of 3 and 8 and power 0.6, the radius is 3 + round(3.0) = 6, and the
        // message below reads [12x12].
        int radius = min_radius() + Math.round((max_radius() - min_radius()) * chargePower);
        buildCube(level, player, radius);

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11874_, SoundSource.PLAYERS, 1.5f, 0.7f);
        int size = radius * 2;
        player.m_5661_(
                Component.m_237113_(String.format("\u00a7c[%dx%d]", size, size)),
                true);
    }

    /**
     * Only cells on the edge of the square from -radius to radius get blocks. Radius 6 gives a
     * 13-by-13 ring of 48 columns, each WALL_HEIGHT tall.
     */
    private void buildCube(Level level, Player player, int radius) {
        BlockPos center = player.m_20183_();
        UUID ownerUUID = player.m_20148_();
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                boolean isWall = (x == -radius || x == radius || z == -radius || z == radius);
                if (isWall) {
                    for (int y = 0; y < WALL_HEIGHT; y++) {
                        BlockPos targetPos = center.m_7918_(x, y, z);
                        BlockState targetState = level.m_8055_(targetPos);
                        // A position is replaced when it is air or when m_280555_ is false for its
                        // state; other blocks stay, leaving gaps in the wall.
                        if (targetState.m_60795_() || !targetState.m_280555_()) {
                            level.m_7731_(targetPos, BlockInit.FIRE_BARRIER.get().m_49966_(), 3);
                            // The owner is recorded only when the placed block yields a
                            // FireBarrierBlockEntity.
                            if (level.m_7702_(targetPos) instanceof FireBarrierBlockEntity be)
                                be.setOwner(ownerUUID);
                            level.m_186460_(targetPos, BlockInit.FIRE_BARRIER.get(), LIFETIME);
                        }
                    }
                }
            }
        }
    }

    /**
     * One caster particle is emitted at the player's feet each tick; the progress argument does
     * not change it.
     */
    private void spawnChargeParticles(ServerLevel level, Player caster, float progress) {
        double x = caster.m_20185_();
        double z = caster.m_20189_();
        double y = caster.m_20186_();
        level.m_8767_(ParticleInit.KATON_CASTER.get(), x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
    }
}
