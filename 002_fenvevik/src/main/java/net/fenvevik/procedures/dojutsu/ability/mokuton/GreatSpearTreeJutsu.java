/*
 * Builds a charge-and-release spear. onStart checks learning and takes CHAKRA_COST up front.
 * onTick draws particles at a tip that moves outward as the hold grows. onRelease turns the held
 * time into damage and length, fills positions along the look ray from the eye, and damages living
 * entities within 1.5 blocks of that segment. distToSpear gives the point-to-segment distance that
 * narrows the coarse box query, and getDuration's MAX_TICKS lets onRelease recover how long the
 * hold lasted.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Mokuton — Great Spear-Tree Technique (hold)
 * Holding: particles mark the growing spear tip. Longer charge = longer spear.
 * Releasing: places the spear along the look direction and damages everything in its path.
 * Chakra cost: 650
 */
public class GreatSpearTreeJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 650.0;
    private static final int    MAX_TICKS   = 40;
    private static final int    MAX_LENGTH  = 25;   // blocks
    private static final float  MIN_DAMAGE  = 15f;
    private static final float  MAX_DAMAGE  = 30f;

    public GreatSpearTreeJutsu() { super("great_spear_tree"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) { player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true); return false; }
        if (!consumeChakra(player, CHAKRA_COST)) {
            msg(player, "tooltip.fenvevik.great_spear_tree.no_chakra");
            return false;
        }
        msg(player, "tooltip.fenvevik.great_spear_tree.charging");
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        // Held ticks come straight from ticksUsed here, unlike onRelease, and are capped at 1.
        float progress = Math.min(1f, (float) ticksUsed / MAX_TICKS);

        // particle trail simulating growing spear tip
        if (level instanceof ServerLevel sl && ticksUsed % 3 == 0) {
            // Particles appear only on ticks divisible by 3. The tip sits 2 + 25 * progress blocks
            // from the eye, so 14.5 at progress 0.5 and 27 at full charge.
            Vec3 look = player.m_20154_();
            Vec3 tip  = player.m_146892_()
                              .m_82549_(look.m_82490_(2.0f + MAX_LENGTH * progress));
            sl.m_8767_(ParticleTypes.f_123748_, tip.f_82479_, tip.f_82480_, tip.f_82481_,
                    3, 0.3, 0.3, 0.3, 0.03);
        }

        // Sent on every tick from MAX_TICKS onward.
        if (ticksUsed >= MAX_TICKS) msg(player, "tooltip.fenvevik.great_spear_tree.ready");
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;

        int usedTicks = getDuration() - player.m_21212_();
        float progress = Math.min(1f, (float) usedTicks / MAX_TICKS);

        // At progress 0.5, damage is 15 + 15 * 0.5 = 22.5 and length is (int)(5 + 12.5) = 17. At
        // full charge, damage is 30 and length is 30.
        float damage = MIN_DAMAGE + (MAX_DAMAGE - MIN_DAMAGE) * progress;
        int   length = (int)(5 + MAX_LENGTH * progress);

        Vec3 eye   = player.m_146892_();
        // Normalized so that step in the loop below and t in distToSpear both measure blocks;
        // distToSpear's projection needs a unit vector.
        Vec3 look  = player.m_20154_().m_82541_();

        // Place spear blocks along the thrust path
        for (int step = 1; step <= length; step++) {
            // One sample point per block of distance, converted with BlockPos.m_274446_. Steps 1
            // to 3 use f_49999_ and later steps use f_50705_, placed only where the state passes
            // m_60795_.
            Vec3 p = eye.m_82549_(look.m_82490_(step));
            BlockPos bp = BlockPos.m_274446_(p);
            if (level.m_8055_(bp).m_60795_()) {
                level.m_7731_(bp, step <= 3 ? Blocks.f_49999_.m_49966_()
                                            : Blocks.f_50705_.m_49966_(), 3);
            }
        }

        // Damage entities along the spear path (sweep AABB along ray)
        AABB sweepBox = new AABB(eye, eye.m_82549_(look.m_82490_(length))).m_82400_(1.5);
        // The inflated box from the eye to the spear end is only a coarse filter. The distToSpear
        // test then keeps entities whose bounding-box centre is within 1.5 of the segment, which
        // trims the large box a diagonal spear produces.
        level.m_6443_(LivingEntity.class, sweepBox,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())
                        && distToSpear(e.m_20191_().m_82399_(), eye, look, length) <= 1.5)
             .forEach(e -> {
                 e.m_6469_(level.m_269111_().m_269425_(), damage);
                 // Every matched entity gets the same damage value and look scaled by 1.5 through
                 // m_20256_, then has f_19864_ set.
                 e.m_20256_(look.m_82490_(1.5));
                 e.f_19864_ = true;
             });

        if (level instanceof ServerLevel sl) {
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12630_, SoundSource.BLOCKS, 1.5f, 1.2f);
        }
        msg(player, "tooltip.fenvevik.great_spear_tree.fired");
    }

    @Override public int getDuration() { return MAX_TICKS; }

    private void msg(Player p, String key) { p.m_5661_(Component.m_237115_(key), true); }

    /**
     * Projects point onto the ray, clamps the parameter to [0, len] and returns the distance to
     * that nearest point. For example, with start (0,0,0), dir (1,0,0) and len 10, the point
     * (4,1,0) gives t 4 and distance 1, while (-2,0,0) clamps to t 0 and gives 2.
     */
    private static double distToSpear(Vec3 point, Vec3 start, Vec3 dir, double len) {
        double t = Math.max(0.0, Math.min(len, point.m_82546_(start).m_82526_(dir)));
        return point.m_82554_(start.m_82549_(dir.m_82490_(t)));
    }
}
