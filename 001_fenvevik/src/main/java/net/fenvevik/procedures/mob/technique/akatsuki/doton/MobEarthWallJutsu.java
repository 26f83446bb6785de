package net.fenvevik.procedures.mob.technique.akatsuki.doton;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

/**
 * Doton: Earth Wall (Doton: Tsuchikabe) — Mob Jutsu Technique.
 *
 * Shapes a wall of earth blocks in front of the Akatsuki entity.
 * Controlled entirely by config values for max_chakra, wall_thickness,
 * max_width, and max_height.
 *
 * No per-entity state is stored here.
 */
public class MobEarthWallJutsu extends AbstractMobTechnique {

    // ---- Config-driven stats ------------------------------------------------

    private static double max_chakra() {
        // All stats are read from config on every call, so config changes apply to the next cast
        // without a restart.
        return ModConfiguration.EARTH_WALL_MAX_CHAKRA.get();
    }
    private static int    wall_thickness() {
        return ModConfiguration.EARTH_WALL_WALL_THICKNESS.get();
    }
    private static int    max_width() {
        return ModConfiguration.EARTH_WALL_MAX_WIDTH.get();
    }
    private static int    max_height() {
        return ModConfiguration.EARTH_WALL_MAX_HEIGHT.get();
    }

    // ---- AbstractMobTechnique overrides ------------------------------------

    @Override
    public double getChakraCost() {
        // Same value as max_chakra(), so the cost canUse checks matches what onStart takes.
        return ModConfiguration.EARTH_WALL_MAX_CHAKRA.get();
    }

    @Override
    public int getCastDuration() {
        return 5; // brief charge-up, wall appears on release
    }

    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        // Returning true only on payment is what lets onRelease build the wall.
        if (!consumeChakra(akatsuki, max_chakra())) return false;
        return true;
    }

    @Override
    public void onTick(Level level, IAkatsuki akatsuki, int ticksUsed) {
        // No mid-cast behaviour needed; release does all the work.
    }

    @Override
    public void onRelease(Level level, IAkatsuki akatsuki, int ticksUsed) {
        // Block placement runs only on the server; the cast below assumes a ServerLevel.
        if (level.f_46443_) return;
        buildWall((ServerLevel) level, akatsuki);
    }

    // ---- Wall generation ---------------------------------------------------

    private void buildWall(ServerLevel level, IAkatsuki akatsuki) {
        if (!(akatsuki instanceof LivingEntity mob)) return;

        final int W = max_width();
        final int H = max_height();

        // Odd width so the wall centre-line lines up with look direction.
        final int hW = (W % 2 == 0) ? W - 1 : W;

        // Forward vector from entity look dir, flattened to XZ plane.
        Vec3 look = mob.m_20154_();
        // Horizontal length of the look vector; near zero when looking straight up or down.
        double lh = Math.sqrt(look.f_82479_ * look.f_82479_ + look.f_82481_ * look.f_82481_);
        // Looking almost vertically falls back to facing +X.
        double fwdX = lh > 0.001 ? look.f_82479_ / lh : 1.0;
        double fwdZ = lh > 0.001 ? look.f_82481_ / lh : 0.0;

        // Perpendicular (right) vector
        double perpX = -fwdZ;
        // A 90 degree turn in XZ: forward (1,0) gives right (0,1).
        double perpZ =  fwdX;

        Vec3 mobPos = mob.m_20182_();

        // Raycast forward from the entity's eyes to find terrain surface
        Vec3 eye = mob.m_146892_();
        // The terrain search reaches 20 blocks along the full look vector, pitch included.
        Vec3 rayEnd = eye.m_82549_(look.m_82490_(20));
        ClipContext ctx = new ClipContext(
                eye, rayEnd,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                mob);
        // Hits the block outline only, so fluids are passed through and the caster is ignored.
        BlockHitResult hit = level.m_45547_(ctx);

        BlockPos center;
        // A miss falls back to 5 blocks forward at the caster's height.
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            // Place wall centre one block above the struck face
            center = new BlockPos(hit.m_82425_().m_123341_(), hit.m_82425_().m_123342_() + 1,
                    hit.m_82425_().m_123343_());
        } else {
            // Fallback: 5 blocks forward of mob, at mob's Y
            center = BlockPos.m_274561_(
                    mobPos.f_82479_ + fwdX * 5,
                    mobPos.f_82480_,
                    mobPos.f_82481_ + fwdZ * 5);
        }

        // Sound at the wall centre.
        level.m_6263_(null, center.m_123341_(), center.m_123342_(), center.m_123343_(),
                SoundEvents.f_144209_, SoundSource.HOSTILE, 1.5f, 0.6f);
        
        // Build the wall blocks
        int half = hW / 2;
        // The width is forced odd, so W = 6 builds hW = 5 columns from -2 to 2.
        for (int wi = -half; wi <= half; wi++) {
            for (int h = 0; h < H; h++) {
                // Thickness extends forward from the centre, away from the caster.
                for (int d = 0; d < wall_thickness(); d++) {
                    // Rounding to whole blocks on diagonal facings can map two slots to the same
                    // block or leave gaps.
                    int wx = (int) Math.round(perpX * wi + fwdX * d);
                    int wz = (int) Math.round(perpZ * wi + fwdZ * d);
                    BlockPos pos = center.m_7918_(wx, h, wz);

                    // Only air or fluid cells are filled, so existing solid blocks are never
                    // replaced.
                    if (level.m_8055_(pos).m_60795_()
                            || !level.m_8055_(pos).m_60819_().m_76178_()) {
                        // Top layer uses a different block than the rest.
                        BlockState state = (h == H - 1)
                                ? Blocks.f_50440_.m_49966_()
                                : Blocks.f_50493_.m_49966_();
                        // Flag 3 notifies neighbours and sends the change to clients.
                        level.m_7731_(pos, state, 3);
                    }

                    // Particles as it manifests
                    if (d == 0) {
                        level.m_8767_(ParticleInit.EARTH_CHUNK.get(), pos.m_123341_() + 0.5, pos.m_123342_() + 0.1, pos.m_123343_() + 0.5, 2, (level.m_213780_().m_188500_() - 0.5) * 0.4, 0.15 + level.m_213780_().m_188500_() * 0.2, (level.m_213780_().m_188500_() - 0.5) * 0.4, 0);
                        level.m_8767_(ParticleInit.EARTH_DUST.get(), pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 3, (level.m_213780_().m_188500_() - 0.5) * 0.3, 0.05, (level.m_213780_().m_188500_() - 0.5) * 0.3, 0);
                    }
                }
            }
        }
    }

}
