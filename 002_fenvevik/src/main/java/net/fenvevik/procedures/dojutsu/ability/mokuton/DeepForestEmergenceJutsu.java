/*
 * Runs a charge-and-release ability. onStart checks learning and takes CHAKRA_COST up front, then
 * returns true to begin the hold. onTick only repeats a ready message once MAX_TICKS is reached.
 * onRelease turns the held time into a progress fraction that scales the radius, the top trunk
 * height and the number of tree attempts. It places trunks and leaf canopies into positions around
 * the player, then damages every other living entity in a box. findGround supplies each tree's
 * surface, and getDuration's MAX_TICKS is reused by onRelease to recover the held time.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.phys.AABB;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Mokuton — Deep Forest Emergence (hold)
 * On release, populates the area around the caster with trees (trunks and leaf canopies)
 * and damages everything caught in the area.
 * Tick 0: 8-block radius, 4-block max height.
 * At max charge (4 s): 20-block radius, 10-block max height.
 * Chakra cost: 300
 */
public class DeepForestEmergenceJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST    = 300.0;
    private static final int    MAX_TICKS      = 80;     // 4 s to full charge
    private static final int    MIN_RADIUS     = 8;
    private static final int    MAX_RADIUS     = 20;
    private static final int    MIN_HEIGHT     = 4;
    private static final int    MAX_HEIGHT     = 10;
    private static final float  DAMAGE         = 10f;

    public DeepForestEmergenceJutsu() { super("deep_forest_emergence"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) { player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true); return false; }
        if (!consumeChakra(player, CHAKRA_COST)) {
            msg(player, "tooltip.fenvevik.deep_forest_emergence.no_chakra");
            return false;
        }
        msg(player, "tooltip.fenvevik.deep_forest_emergence.charging");
        // Chakra is already spent at this point, and onRelease gives none back, so even a very
        // short hold pays the full cost.
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        // The message is sent on every tick from MAX_TICKS onward, not just once.
        if (ticksUsed >= MAX_TICKS) {
            // Remind player they're at max
            msg(player, "tooltip.fenvevik.deep_forest_emergence.ready");
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;

        // Held ticks are getDuration() minus player.m_21212_(). With getDuration() = 80, a value
        // of 40 from m_21212_ gives usedTicks = 40.
        int usedTicks = getDuration() - player.m_21212_();
        // Clamped from above only: usedTicks 40 gives 0.5, and anything at or past 80 gives 1.
        float progress = Math.min(1f, (float) usedTicks / MAX_TICKS);

        // Linear interpolation, then truncation. At progress 0.5, radius = (int)(8 + 12 * 0.5) =
        // 14 and height = (int)(4 + 6 * 0.5) = 7. At full charge they are 20 and 10.
        int radius = (int)(MIN_RADIUS + (MAX_RADIUS - MIN_RADIUS) * progress);
        int height = (int)(MIN_HEIGHT + (MAX_HEIGHT - MIN_HEIGHT) * progress);

        BlockPos center = player.m_20183_();
        Random rng = new Random();

        // Scatter trees (oak trunks with leaf canopies) from center out to radius
        int treeCount = (int)(10 + 30 * progress); // more trees as charge increases
        // treeCount is (int)(10 + 30 * progress), which is 25 at progress 0.5. It counts attempts,
        // not trees, because samples outside the circle or without ground are skipped.
        for (int t = 0; t < treeCount; t++) {
            // dx and dz are uniform in [-radius, radius] and truncated toward zero. The check
            // below drops the square's corners, so roughly π/4 of the samples go on to a tree.
            int dx = (int)((rng.nextDouble() * 2 - 1) * radius);
            int dz = (int)((rng.nextDouble() * 2 - 1) * radius);
            if (dx * dx + dz * dz > radius * radius) continue;

            BlockPos base = center.m_7918_(dx, 0, dz);
            BlockPos ground = findGround(level, base);
            if (ground == null) continue;

            // Random trunk height
            int trunkH = 2 + rng.nextInt(height - 2);
            // trunkH is 2 + nextInt(height - 2), so it runs from 2 to height - 1; with height 7,
            // trunks are 2 to 6 tall. Blocks start one above the ground block and go only where
            // the state passes m_60795_, so existing blocks stay.
            for (int y = 1; y <= trunkH; y++) {
                BlockPos p = ground.m_6630_(y);
                if (level.m_8055_(p).m_60795_()) {
                    level.m_7731_(p, Blocks.f_49999_.m_49966_(), 3);
                }
            }

            // Leaf canopy around top
            BlockPos canopy = ground.m_6630_(trunkH);
            // The canopy centre is the top trunk position. Offsets span -2..2 on x and z and -1..2
            // on y, and are kept when lx² + ly² + lz² <= 5, so (2, 1, 0) is placed and (2, 1, 1)
            // is not. The same m_60795_ check skips the centre when a trunk block was placed
            // there.
            int leafR = 2;
            for (int lx = -leafR; lx <= leafR; lx++)
                for (int ly = -1; ly <= 2; ly++)
                    for (int lz = -leafR; lz <= leafR; lz++) {
                        if (lx*lx + ly*ly + lz*lz > leafR*leafR + 1) continue;
                        BlockPos lp = canopy.m_7918_(lx, ly, lz);
                        if (level.m_8055_(lp).m_60795_())
                            level.m_7731_(lp, Blocks.f_50050_.m_49966_()
                                    .m_61124_(LeavesBlock.f_54419_, true), 3);
                    }
        }

        // Damage entities in radius
        AABB box = new AABB(center).m_82377_(radius, height, radius);
        // The box reaches radius blocks out horizontally and height blocks up and down from the
        // centre block, so entities in its corners beyond the tree circle are hit too. Each match
        // takes DAMAGE once, whatever the charge.
        level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
             .forEach(e -> e.m_6469_(level.m_269111_().m_269425_(), DAMAGE));

        if (level instanceof ServerLevel sl)
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12630_, SoundSource.BLOCKS, 3.0f, 0.5f);
        msg(player, "tooltip.fenvevik.deep_forest_emergence.summoned");
    }

    /**
     * Scans 12 positions, from 3 above down to 8 below, top first. It returns the first non-air
     * block with air directly above, so the highest such surface in that window wins. null makes
     * onRelease skip that tree.
     */
    private BlockPos findGround(Level level, BlockPos pos) {
        for (int dy = 3; dy >= -8; dy--) {
            BlockPos p = pos.m_6630_(dy);
            if (!level.m_8055_(p).m_60795_() && level.m_8055_(p.m_7494_()).m_60795_())
                return p;
        }
        return null;
    }

    @Override public int getDuration() { return MAX_TICKS; }

    private void msg(Player p, String key) { p.m_5661_(Component.m_237115_(key), true); }
}
