/*
 * Builds a block wall from a held charge. onStart refuses a second charge and places a charge
 * marker. onTick stores the charge, capped at 30, on the item stack and spins a ring of earth
 * particles. onRelease reads and clears that stored charge, takes chakra and calls buildWall.
 * buildWall turns the charge into an odd width and a height, picks a centre from the block the
 * player looks at, then fills a width × height × 3 grid along the player's horizontal facing. The
 * stored charge is the only state passed from the tick hook to the release hook.
 */
package net.fenvevik.procedures.dojutsu.ability.doton;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Earth Wall Jutsu (Doton)
 *
 * Creates a wall of earth blocks in front of the player.
 * The size scales with charge time; the longer charged, the larger the wall.
 *
 * Mechanics:
 * <ul>
 *   <li><b>Phase 1 – Charging:</b> Spawns a ring of earth particles around the player.</li>
 *   <li><b>Phase 2 – Formation:</b> On release, blocks are placed in a grid in the
 *       player’s look direction. Wall dimensions scale with charge.</li>
 *   <li>Charge ticks 0-30 → width 3-7 blocks, height 2-5 blocks.</li>
 * </ul>
 *
 * Required chakra scales linearly from 5 (min) to 30 (full charge).
 */
public class EarthWallJutsu extends AbstractJutsuHandler {

    // Full charge = 1.5 seconds (30 ticks); minimum useful = 0.5 s (10 ticks)
    private static final int MAX_CHARGE_TICKS = 30;
    /**
     * A release with fewer stored ticks than this does nothing and costs no chakra.
     */
    private static final int MIN_CHARGE_TICKS = 10;

    // Chakra required on full charge; minimum on short charge
    private static final double MIN_CHAKRA = 5.0;
    /**
     * Cost is interpolated by progress: a 20-tick charge (progress ≈ 0.667) costs 5 + 25 × 0.667 ≈
     * 21.7.
     */
    private static final double MAX_CHAKRA = 30.0;

    /**
     * Item stack tag key that carries the capped charge from onTick to onRelease; onRelease
     * removes it.
     */
    private static final String KEY_CHARGE = "EW_Charge";

    // Wall dimensions
    private static final int WALL_THICKNESS = 3;   // Always 3 blocks deep
    private static final int MIN_WIDTH  = 3;       // Odd so ±1 from center
    private static final int MAX_WIDTH  = 7;       // Odd so ±3 from center
    /**
     * Height scales from 2 up to 5 with progress.
     */
    private static final int MIN_HEIGHT = 2;
    private static final int MAX_HEIGHT = 5;

    public EarthWallJutsu() {
        super("earth_wall");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // A press while a charge is already running cancels that charge instead of starting
        // another; the cancel message is sent only from the server side.
        if (cancelIfCharging(level, player)) {
            if (!level.f_46443_)
                player.m_5661_(
                        Component.m_237115_("tooltip.fenvevik.earth_wall.cancel"), true);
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

        // Capping at 30 keeps progress at 1 for longer holds, while ticksUsed still times the
        // sound.
        int charge = Math.min(ticksUsed, MAX_CHARGE_TICKS);
        stack.m_41784_().m_128405_(KEY_CHARGE, charge);

        float progress = (float) charge / MAX_CHARGE_TICKS;

        // Periodic charging sound
        if (ticksUsed % 10 == 0)
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11997_, SoundSource.PLAYERS, 0.5f, 0.6f + progress * 0.6f);

        // The server-side check at the top of this method makes the ServerLevel cast hold.
        spawnChargeParticles((ServerLevel) level, player, progress);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        removeChargeMarker(level, player);

        int charge = stack.m_41784_().m_128451_(KEY_CHARGE);
        // The tag is cleared right after it is read, so a release without new ticks reads 0 and
        // stops at the minimum check.
        stack.m_41784_().m_128473_(KEY_CHARGE);

        if (charge < MIN_CHARGE_TICKS) return;

        float progress = Math.min(1.0f, (float) charge / MAX_CHARGE_TICKS);
        double cost = MIN_CHAKRA + (MAX_CHAKRA - MIN_CHAKRA) * progress;
        // If chakra is short, a message is shown and no blocks are placed.
        if (!consumeChakra(player, cost)) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
            return;
        }

        buildWall((ServerLevel) level, player, progress);
    }

    private void buildWall(ServerLevel level, Player player, float progress) {
        // Compute wall width and height from progress
        int width  = MIN_WIDTH + (int)((MAX_WIDTH  - MIN_WIDTH)  * progress);
        // Force odd width
        if (width % 2 == 0) width--;
        // Truncation plus the odd fix give width 5 for progress 0.5 (3 + 2), still 5 for 0.75 (6,
        // then decremented), and 7 only at full charge; height is 2 + (int)(3 × progress), so 0.5
        // gives 3.
        int height = MIN_HEIGHT + (int)((MAX_HEIGHT - MIN_HEIGHT) * progress);

        // Direction player is facing (horizontal component only)
        Vec3 look = player.m_20154_();
        // This is the horizontal length of the look vector; when looking straight up or down it is
        // near zero, and forward falls back to +X.
        double lh = Math.sqrt(look.f_82479_ * look.f_82479_ + look.f_82481_ * look.f_82481_);
        double fwdX = lh > 0.001 ? look.f_82479_ / lh : 1.0;
        double fwdZ = lh > 0.001 ? look.f_82481_ / lh : 0.0;

        // Perpendicular axis
        double perpX = -fwdZ;
        // Turning forward by 90° in the horizontal plane gives the axis the wall's width runs
        // along.
        double perpZ =  fwdX;

        // Targeted block within 20 blocks at the player's height, else 5 blocks ahead
        Vec3 eye = player.m_146892_();
        // The 20-block ray uses block outlines and ignores fluids.
        BlockHitResult hit = level.m_45547_(new ClipContext(
                eye, eye.m_82549_(look.m_82490_(20.0)), ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE, player));
        // On a hit the centre takes the hit block's X and Z with the player's Y truncated toward
        // zero by the int cast; otherwise it is 5 blocks ahead at the player's height.
        BlockPos center = hit.m_6662_() == HitResult.Type.BLOCK
                ? new BlockPos(hit.m_82425_().m_123341_(),
                               (int) player.m_20186_(),
                               hit.m_82425_().m_123343_())
                : BlockPos.m_274561_(player.m_20185_() + fwdX * 5, player.m_20186_(), player.m_20189_() + fwdZ * 5);

        // Place sound
        level.m_6263_(null, center.m_123341_(), center.m_123342_(), center.m_123343_(),
                SoundEvents.f_144209_, SoundSource.PLAYERS, 1.5f, 0.6f);

        // Fill wall grid
        int half = width / 2;
        // w runs from -half to half, centring the width on the centre block; h stacks upward from
        // the centre's Y; d steps forward for the thickness.
        for (int w = -half; w <= half; w++) {
            for (int h = 0; h < height; h++) {
                for (int d = 0; d < WALL_THICKNESS; d++) {
                    // Offsets are rounded to whole blocks, so on a diagonal facing some grid cells
                    // round to the same block position.
                    BlockPos pos = center.m_7918_(
                            (int) Math.round(perpX * w + fwdX * d),
                            h,
                            (int) Math.round(perpZ * w + fwdZ * d));
                    // A block is placed only where the current state passes the first test or is a
                    // liquid block holding fluid, and never where the block's box touches the
                    // player's bounding box, so the player is not built into the wall.
                    if ((level.m_8055_(pos).m_60795_() ||
                            (!level.m_8055_(pos).m_60819_().m_76178_()
                                    && level.m_8055_(pos).m_60734_() instanceof LiquidBlock))
                            && !player.m_20191_().m_82381_(new AABB(pos))) {
                        // The top row gets a different block from the rows below; flag 3 makes the
                        // change both update neighbours and reach clients.
                        level.m_7731_(pos, h == height - 1
                                ? Blocks.f_50440_.m_49966_()   // Top layer
                                : Blocks.f_50493_.m_49966_(),  // Lower layers
                                3);
                    }
                    // Earth particle burst from the front layer
                    if (d == 0) {
                        // Particles come from every front-layer cell, even where no block was
                        // placed.
                        level.m_8767_(
                                (net.minecraft.core.particles.SimpleParticleType) net.fenvevik.init.ParticleInit.EARTH_CHUNK.get(),
                                pos.m_123341_() + 0.5, pos.m_123342_() + 0.1, pos.m_123343_() + 0.5,
                                2, (level.m_213780_().m_188500_() - 0.5) * 0.4,
                                0.15 + level.m_213780_().m_188500_() * 0.2,
                                (level.m_213780_().m_188500_() - 0.5) * 0.4, 0.0);
                        level.m_8767_(
                                (net.minecraft.core.particles.SimpleParticleType) net.fenvevik.init.ParticleInit.EARTH_DUST.get(),
                                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                                3, (level.m_213780_().m_188500_() - 0.5) * 0.3, 0.05,
                                (level.m_213780_().m_188500_() - 0.5) * 0.3, 0.0);
                    }
                }
            }
        }

        // Reports the wall's size, for example [5×3×3].
        player.m_5661_(
                Component.m_237113_(String.format("§f[%d×%d×%d]", width, height, WALL_THICKNESS)), true);
    }

    private void spawnChargeParticles(ServerLevel level, Player player, float progress) {
        // The ring has 2 to 8 particles, and its radius grows from 0.6 to 1.8.
        int count = (int)(2 + progress * 6);
        double r = 0.6 + progress * 1.2;
        for (int i = 0; i < count; i++) {
            // The ring turns 0.25 radians per game tick, with its particles evenly spaced around
            // it.
            double angle = level.m_46467_() * 0.25 + (2 * Math.PI / count) * i;
            double ox = Math.cos(angle) * r;
            double oz = Math.sin(angle) * r;
            // Chunk particles move inward and upward, and rise faster as the charge grows.
            level.m_8767_(
                    (net.minecraft.core.particles.SimpleParticleType) net.fenvevik.init.ParticleInit.EARTH_CHUNK.get(),
                    player.m_20185_() + ox, player.m_20186_() + 0.05, player.m_20189_() + oz,
                    1, -ox * 0.06, 0.1 + progress * 0.12, -oz * 0.06, 0.0);
            level.m_8767_(
                    (net.minecraft.core.particles.SimpleParticleType) net.fenvevik.init.ParticleInit.EARTH_DUST.get(),
                    player.m_20185_() + ox * 0.5, player.m_20186_() + progress * 0.3,
                    player.m_20189_() + oz * 0.5, 1, -ox * 0.02, 0.03, -oz * 0.02, 0.0);
        }
    }
}
