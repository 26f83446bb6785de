/*
 * Charges a forward attack while the item is held and fires it on release. onStart spends the full
 * chakra cost up front. onTick shows a particle marker that moves outward as the charge grows.
 * onRelease turns the held time into a path length, fills spheres of blocks along the look ray,
 * then hits every living entity in a box around that path. A release under 15 ticks skips all of
 * this and gives the chakra back through refund. All three hooks return early when world.f_46443_
 * is true.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Mokuton: Wood Dragon Technique.
 * Hold-to-charge; on release fires a wooden dragon that sweeps forward,
 * placing wood blocks in its path and damaging / slowing targets.
 *
 * Dragon length scales with charge time, up to a 15-block forward sweep.
 * Releasing too early refunds the chakra.
 */
public class WoodDragonTechniqueJutsu extends AbstractJutsuHandler {

    /**
     * Taken in onStart before any charge exists, and added back in full by refund when the release
     * comes too early.
     */
    private static final double CHAKRA_COST = 1000.0;
    private static final int MAX_TICKS = 60;       // 3s full charge
    /**
     * Full-charge path length, and also the distance of the particle marker in onTick; at release
     * the actual length ranges from 8 to 15 steps.
     */
    private static final int LENGTH = 15;           // max dragon length
    /**
     * Radius of the block sphere placed at each step; RADIUS + 1 is the padding of the damage box.
     */
    private static final int RADIUS = 3;
    private static final float DAMAGE = 12f;

    public WoodDragonTechniqueJutsu() { super("wood_dragon_technique"); }

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        if (world.f_46443_) return false;
        if (!isFullyLearned(player)) { player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true); return false; }
        // Chakra is spent here rather than on release, so an early release has to go through
        // refund to restore it.
        if (!consumeChakra(player, CHAKRA_COST)) { msg(player, "tooltip.fenvevik.wood_dragon_technique.no_chakra"); return false; }
        msg(player, "tooltip.fenvevik.wood_dragon_technique.charging");
        return true;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) {
        if (world.f_46443_) return;
        // Charge rises linearly from 0 to 1 over MAX_TICKS and is capped there, so holding past 60
        // ticks adds nothing.
        float charge = Math.min(1f, ticksUsed / (float) MAX_TICKS);
        // visible charge cue: particles ahead of the player
        if (world instanceof ServerLevel sl && ticksUsed % 4 == 0) {
            Vec3 look = player.m_20154_();
            Vec3 eyes = player.m_146892_();
            // The marker sits LENGTH times charge blocks from the eyes, e.g. 5 blocks ahead at
            // tick 20 (charge 1/3), reaching 15 at full charge; it is redrawn every fourth tick.
            Vec3 at = eyes.m_82549_(look.m_82490_(LENGTH * charge));
            sl.m_8767_(ParticleTypes.f_123748_, at.f_82479_, at.f_82480_, at.f_82481_,
                8, 1.5, 0.8999999999999999, 1.5, 0.05);
        }
        // Once the charge is full, this message is sent again on every tick, not just once.
        if (ticksUsed >= MAX_TICKS) msg(player, "tooltip.fenvevik.wood_dragon_technique.ready");
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack stack) {
        if (world.f_46443_) return;
        // Held time is getDuration() (60) minus the player's m_21212_ value, so it relies on
        // getDuration matching MAX_TICKS.
        int ticks = getDuration() - player.m_21212_();
        // Below 15 ticks nothing is placed or hit, and the whole CHAKRA_COST is returned.
        if (ticks < 15) { msg(player, "tooltip.fenvevik.wood_dragon_technique.low_charge"); refund(player); return; }
        float charge = Math.min(1f, ticks / (float) MAX_TICKS);
        // Length keeps a 40 percent floor: 15 ticks gives charge 0.25 and (int)(15 * 0.55) = 8; 30
        // ticks gives (int)(15 * 0.7) = 10; 60 or more gives 15.
        int length = (int) (LENGTH * (0.4f + 0.6f * charge));
        Vec3 eyes = player.m_146892_();
        // Unlike in onTick, the look vector is normalised here, so step i lands exactly i blocks
        // along it.
        Vec3 look = player.m_20154_().m_82541_();

        // 1) generate the dragon body along the path
        for (int i = 1; i <= length; i++) {
            // Each step i from 1 to length centres a sphere i blocks ahead of the eyes, and
            // neighbouring spheres overlap heavily.
            Vec3 at = eyes.m_82549_(look.m_82490_(i));
            for (int dx = -RADIUS; dx <= RADIUS; ++dx)
                for (int dy = -RADIUS; dy <= RADIUS; ++dy)
                    for (int dz = -RADIUS; dz <= RADIUS; ++dz) {
                        // The squared-distance test keeps 123 of the 343 cube offsets, those
                        // within RADIUS of the centre.
                        if (dx * dx + dy * dy + dz * dz <= RADIUS * RADIUS) {
                            BlockPos p = BlockPos.m_274561_(at.f_82479_ + dx, at.f_82480_ + dy, at.f_82481_ + dz);
                            // Only air cells are filled, so terrain and blocks placed by earlier
                            // steps are left as they are.
                            if (world.m_8055_(p).m_60795_()) {
                                // Every third step uses one block, and the other steps use a
                                // second block with the LeavesBlock property set to true, which
                                // gives the body bands.
                                BlockState wood = ((i % 3) == 0) ? Blocks.f_49999_.m_49966_()
                                    : Blocks.f_50050_.m_49966_().m_61124_(LeavesBlock.f_54419_, true);
                                world.m_7731_(p, wood, 3);
                            }
                        }
                    }
        }
        // 2) damage / slow targets in the sweep
        AABB sweep = new AABB(eyes, eyes.m_82549_(look.m_82490_(length))).m_82400_(RADIUS + 1);
        // The box spans from the eyes to the end of the path and is grown by RADIUS + 1 = 4 on
        // every side; the filter drops dead entities and drops the caster by UUID.
        world.m_6443_(LivingEntity.class, sweep,
            e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())).forEach(e -> {
                // Each target takes DAMAGE (12) once per release, whatever its distance from the
                // path.
                e.m_6469_(world.m_269111_().m_269425_(), DAMAGE);
                // Both effects last 100 ticks at amplifier 3 and are applied after the damage.
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 3, false, false, true));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 100, 3, false, false, true));
            });
        if (world instanceof ServerLevel sl)
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12630_, SoundSource.BLOCKS, 2f, 0.6f);
        msg(player, "tooltip.fenvevik.wood_dragon_technique.fired");
    }

    @Override public int getDuration() { return MAX_TICKS; }

    /**
     * Adds CHAKRA_COST back only when the NinjaData capability is present; otherwise nothing
     * changes.
     */
    private void refund(Player player) {
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            NinjaData data = (NinjaData) cap;
            data.setChakra(data.getChakra() + CHAKRA_COST);
        });
    }

    private void msg(Player p, String key) {
        p.m_5661_(Component.m_237115_(key), true);
    }
}
