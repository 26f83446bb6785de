/*
 * Toggles a hidden state that lives in the player's persistent data under the HIM_ keys. When
 * started while inactive, it ray-casts up to MAX_RANGE for one of eight listed blocks, teleports
 * the player onto that block and stores its position. It then applies three effects, calls
 * m_6842_(true) and registers the active passive "suiton:hiding_in_mist". When started while
 * active, activate's steps are undone and the player is moved to an exit beside the stored block.
 * While the flag is set, tickPassive drains chakra on each call, renews effects on the player and
 * on surrounding living entities every 20 game ticks, and emits mist every 5.
 */
package net.fenvevik.procedures.dojutsu.ability.suiton;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

public class HidingInMistJutsu extends AbstractJutsuHandler {

    private static double CHAKRA_COST_ACTIVATE() { return ModConfiguration.SUITON_HIDING_IN_MIST_CHAKRA_ACTIVATE.get(); }
    private static double CHAKRA_DRAIN_PER_TICK() { return ModConfiguration.SUITON_HIDING_IN_MIST_CHAKRA_PER_TICK.get(); }
    private static double MAX_RANGE() { return ModConfiguration.SUITON_HIDING_IN_MIST_MAX_RANGE.get(); }
    private static float MIST_RADIUS() { return  ModConfiguration.SUITON_HIDING_IN_MIST_MIST_RADIUS.get().floatValue();}

    /**
     * The boolean flag is what onStart, tickPassive and isActive read. activate writes the three
     * coordinates and deactivate reads them back to find the exit.
     */
    private static final String KEY_ACTIVE = "HIM_Active";
    private static final String KEY_HIDE_X = "HIM_HideX";
    private static final String KEY_HIDE_Y = "HIM_HideY";
    private static final String KEY_HIDE_Z = "HIM_HideZ";

    public HidingInMistJutsu() { super("hiding_in_mist"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, stack)) return false;
        if (level.f_46443_) return false;

        boolean isActive = player.getPersistentData().m_128471_(KEY_ACTIVE);

        if (isActive) {
            deactivate(level, player, stack);
        } else {
            // The target is resolved before chakra is checked, so aiming at nothing costs nothing.
            BlockPos target = findWaterBlock(level, player);
            if (target == null) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.hiding_in_mist.no_target"), true);
                return false;
            }
            if (!hasChakra(player, CHAKRA_COST_ACTIVATE())) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
                return false;
            }
            activate(level, player, stack, target);
        }
        // Every branch returns false and onTick and onRelease are empty; the ongoing work runs
        // through tickPassive instead.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    @Override
    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        if (!player.getPersistentData().m_128471_(KEY_ACTIVE)) return;

        // The drain happens on every call while active. On failure, deactivate shows its own
        // message first and the faded message follows.
        if (!consumeChakra(player, CHAKRA_DRAIN_PER_TICK())) {
            deactivate(level, player, stack);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.hiding_in_mist.faded"), true);
            return;
        }

        // The schedule uses level game time rather than hold ticks. At time 100 both blocks below
        // run, since 100 % 20 and 100 % 5 are 0; at time 105 only particles spawn. Renewing
        // 40-tick effects every 20 ticks leaves 20 ticks of overlap.
        long time = level.m_46467_();
        if (time % 20 == 0) {
            applyEffects(player);
            // The ServerLevel casts rely on the f_46443_ return above.
            applyMistToEnemies((ServerLevel) level, player);
        }

        if (time % 5 == 0) {
            spawnMistParticles((ServerLevel) level, player);
        }
    }

    private void activate(Level level, Player player, ItemStack stack, BlockPos target) {
        consumeChakra(player, CHAKRA_COST_ACTIVATE());

        // The flag and coordinates are stored before the teleport so deactivate can later find the
        // hiding block.
        player.getPersistentData().m_128379_(KEY_ACTIVE, true);
        player.getPersistentData().m_128405_(KEY_HIDE_X, target.m_123341_());
        player.getPersistentData().m_128405_(KEY_HIDE_Y, target.m_123342_());
        player.getPersistentData().m_128405_(KEY_HIDE_Z, target.m_123343_());

        // These particles spawn before m_6021_, so they mark where the player stood, not the
        // target.
        spawnMergeParticles((ServerLevel) level, player);
        // The +0.5 offsets put the player in the middle of the block on x and z; y is raised by
        // 0.1.
        player.m_6021_(target.m_123341_() + 0.5, target.m_123342_() + 0.1,
                target.m_123343_() + 0.5);

        applyEffects(player);
        player.m_6842_(true);

        level.m_6263_(null, target.m_123341_(), target.m_123342_(), target.m_123343_(),
                SoundEvents.f_11917_, SoundSource.PLAYERS, 1.0f, 0.6f);

        // If the capability is absent, ifPresent skips it and only the persistent flag records the
        // state.
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap ->
                cap.addActivePassive("suiton:hiding_in_mist"));

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.hiding_in_mist.activate"), true);
    }

    private void deactivate(Level level, Player player, ItemStack stack) {
        // The flag is cleared first, so tickPassive stops draining even if the steps below change.
        player.getPersistentData().m_128379_(KEY_ACTIVE, false);

        int hx = player.getPersistentData().m_128451_(KEY_HIDE_X);
        int hy = player.getPersistentData().m_128451_(KEY_HIDE_Y);
        int hz = player.getPersistentData().m_128451_(KEY_HIDE_Z);
        BlockPos hidePos = new BlockPos(hx, hy, hz);

        // findExitPos returns either a free candidate or player.m_20183_(); the y coordinate is
        // used without an offset.
        BlockPos exitPos = findExitPos(level, hidePos, player);
        if (exitPos != null) {
            player.m_6021_(exitPos.m_123341_() + 0.5, exitPos.m_123342_(),
                    exitPos.m_123343_() + 0.5);
        }

        // These are the same three effects applyEffects adds; effects placed on other entities by
        // applyMistToEnemies are left to expire.
        player.m_21195_(MobEffects.f_19609_);
        player.m_21195_(MobEffects.f_19597_);
        player.m_21195_(MobEffects.f_19608_);
        player.m_6842_(false);

        // This runs after the teleport, so particles and sound play at the exit.
        spawnMergeParticles((ServerLevel) level, player);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11917_, SoundSource.PLAYERS, 0.8f, 1.2f);

        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap ->
                cap.removeActivePassive("suiton:hiding_in_mist"));

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.hiding_in_mist.deactivate"), true);
    }

    /**
     * The ray goes from eye to eye plus look times MAX_RANGE. With a range of 20 and look (0, 0,
     * 1), it ends 20 blocks along z. Fluid.ANY lets fluid blocks stop the ray.
     */
    private BlockPos findWaterBlock(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(MAX_RANGE()));

        BlockHitResult hit = level.m_45547_(new ClipContext( eye, end,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.ANY,
                player
        ));

        if (hit.m_6662_() != HitResult.Type.BLOCK) return null;

        BlockPos pos = hit.m_82425_();
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();

        // Only these eight Blocks constants count as a target; any other block, or a ray that hits
        // no block, yields null.
        if (block == Blocks.f_49990_ || block == Blocks.f_50628_ ||
                block == Blocks.f_50125_ || block == Blocks.f_50127_ ||
                block == Blocks.f_152499_ || block == Blocks.f_50126_ ||
                block == Blocks.f_50354_ || block == Blocks.f_50568_) {

            return pos;
        }
        return null;
    }

    private BlockPos findExitPos(Level level, BlockPos hidePos, Player player) {
        // Candidates are tried in this order, and the first one where both it and the block above
        // pass m_60795_ wins, so two stacked blocks must qualify.
        BlockPos[] candidates = {
                hidePos.m_122012_(), hidePos.m_122019_(),
                hidePos.m_122029_(), hidePos.m_122024_(),
                hidePos.m_7494_()
        };
        for (BlockPos candidate : candidates) {
            if (level.m_8055_(candidate).m_60795_() && level.m_8055_(candidate.m_7494_()).m_60795_()) {
                return candidate;
            }
        }
        // If no candidate qualifies, the player stays where they are.
        return player.m_20183_();
    }

    private void applyEffects(Player player) {
        // Each effect lasts 40 ticks, the last one at amplifier 1, and both false flags are passed
        // the same way for all three.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 40, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 40, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, false));
    }

    private void applyMistToEnemies(ServerLevel level, Player player) {
        // Every living entity other than the caster with m_6084_ true inside the box grown by
        // MIST_RADIUS is affected, with no team or ownership filter.
        level.m_6443_(LivingEntity.class, player.m_20191_().m_82400_(MIST_RADIUS()),
                e -> e != player && e.m_6084_()
        ).forEach(target -> {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, false));
        });
    }

    private void spawnMistParticles(ServerLevel level, Player player) {
        // Six WIND_CLOUD particles per call are spread by (random - 0.5) * R * 0.8; with R = 5
        // that is within ±2 on x and z and 0 to 2.5 above the feet.
        for (int i = 0; i < 6; i++) {
            double ox = (level.m_213780_().m_188500_() - 0.5) * MIST_RADIUS() * 0.8;
            double oy = level.m_213780_().m_188500_() * 2.5;
            double oz = (level.m_213780_().m_188500_() - 0.5) * MIST_RADIUS() * 0.8;
            level.m_8767_(ParticleInit.WIND_CLOUD.get(),
                    player.m_20185_() + ox, player.m_20186_() + oy,
                    player.m_20189_() + oz, 1, 0.0, 0.01, 0.0, 0.005);
        }
        // Two WATER_JUTSU particles per call use a tighter ±0.25R spread and drift downward at
        // -0.02.
        for (int i = 0; i < 2; i++) {
            double ox = (level.m_213780_().m_188500_() - 0.5) * MIST_RADIUS() * 0.5;
            double oy = level.m_213780_().m_188500_() * 2.0;
            double oz = (level.m_213780_().m_188500_() - 0.5) * MIST_RADIUS() * 0.5;
            level.m_8767_(ParticleInit.WATER_JUTSU.get(),
                    player.m_20185_() + ox, player.m_20186_() + oy,
                    player.m_20189_() + oz, 1, 0.0, -0.02, 0.0, 0.0);
        }
    }

    private void spawnMergeParticles(ServerLevel level, Player player) {
        // Each of the 25 passes spawns an outer particle with velocity ox * 0.15 and oz * 0.15 and
        // an inner one at half the offset, 50 in total.
        for (int i = 0; i < 25; i++) {
            double ox = (level.m_213780_().m_188500_() - 0.5) * 1.5;
            double oy = level.m_213780_().m_188500_() * 2.0;
            double oz = (level.m_213780_().m_188500_() - 0.5) * 1.5;
            level.m_8767_(ParticleInit.WATER_JUTSU.get(),
                    player.m_20185_() + ox, player.m_20186_() + oy,
                    player.m_20189_() + oz, 1, ox * 0.15, 0.1, oz * 0.15, 0.0);
            level.m_8767_(ParticleInit.WATER_JUTSU.get(),
                    player.m_20185_() + ox * 0.5, player.m_20186_() + oy * 0.5,
                    player.m_20189_() + oz * 0.5, 1, 0.0, 0.05, 0.0, 0.0);
        }
    }

    /**
     * Lets other code test the flag without this handler; it reads only the persistent flag, not
     * the capability.
     */
    public static boolean isActive(Player player) {
        return player.getPersistentData().m_128471_(KEY_ACTIVE);
    }
}
