/*
 * Turns a water-like block seen within MAX_RANGE into a hiding spot, with the on/off state and the
 * hiding position kept in the tool stack's tag rather than in this object. The first onStart pays
 * CHAKRA_COST_ACTIVATE, saves the block position, moves the player into it and applies the
 * effects; a second onStart reads the saved position back and moves the player out beside it.
 * tickPassive is what keeps the state alive: while the flag is set it drains chakra each call,
 * refreshes effects and mist on world-time intervals, and ends the hiding itself once chakra runs
 * out. onTick and onRelease do nothing.
 */
package net.fenvevik.procedures.dojutsu.ability.suiton;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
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
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Hiding in Mist Technique — Suiton
 *
 * First use: looks for a water block within 10 blocks along the line of sight and merges the player into it.
 * Using it again (or running out of chakra) brings the player out next to the hiding spot.
 *
 * While active (tickPassive, toggle-pattern):
 *  - Invisibility
 *  - Water Breathing
 *  - Slowness II
 *  - Mist particles continuously emitted
 *  - Nearby entities (8 blocks) get blindness + slowness
 */
public class HidingInMistJutsu extends AbstractJutsuHandler {

    /**
     * Paid once on entering; the hidden state itself is paid by CHAKRA_DRAIN_PER_TICK.
     */
    private static final double CHAKRA_COST_ACTIVATE = 100.0;
    /**
     * Taken on every tickPassive call while active, so if that runs once per tick, 20 calls cost
     * 10 chakra.
     */
    private static final double CHAKRA_DRAIN_PER_TICK = 0.5;
    private static final double MAX_RANGE = 10.0;
    /**
     * Used both as the half-width of the box in which other creatures are affected and as the
     * scale for mist particle spread.
     */
    private static final float MIST_RADIUS = 8.0f;

    // Persistent data keys on the tool ItemStack
    private static final String KEY_ACTIVE = "HIM_Active";
    /**
     * The hiding position is stored as three separate ints so deactivate can rebuild the BlockPos
     * later, even after a restart, since it lives with the stack.
     */
    private static final String KEY_HIDE_X = "HIM_HideX";
    private static final String KEY_HIDE_Y = "HIM_HideY";
    private static final String KEY_HIDE_Z = "HIM_HideZ";

    public HidingInMistJutsu() {
        super("hiding_in_mist");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;
        if (level.f_46443_) return false;

        // The flag on the stack decides the branch, so using the ability while hidden always
        // exits, with no target or chakra checks.
        boolean isActive = stack.m_41784_().m_128471_(KEY_ACTIVE);

        if (isActive) {
            deactivate(level, player, stack);
        } else {
            BlockPos target = findWaterBlock(level, player);
            if (target == null) {
                player.m_5661_(
                        Component.m_237115_("tooltip.fenvevik.hiding_in_mist.no_target"), true);
                return false;
            }
            // The target is searched before chakra is checked, so a player with no water in sight
            // sees the no-target message even when short on chakra.
            if (!hasChakra(player, CHAKRA_COST_ACTIVATE)) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
                return false;
            }
            activate(level, player, stack, target);
        }
        // Returns false in both branches, so no hold loop starts; the active state lasts only
        // through the stack flag and tickPassive.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) { }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) { }

    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        // Stacks without the flag cost nothing here.
        if (!stack.m_41784_().m_128471_(KEY_ACTIVE)) return;

        // When the drain fails, deactivate runs, which clears the flag, so later calls return at
        // the flag check above.
        if (!consumeChakra(player, CHAKRA_DRAIN_PER_TICK)) {
            deactivate(level, player, stack);
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.hiding_in_mist.faded"), true);
            return;
        }

        long time = level.m_46467_();
        // Effects last 40 ticks and are refreshed every 20 ticks of world time, so they never run
        // out while active; with a 5-tick particle interval, mist appears four times per refresh.
        if (time % 20 == 0) {
            applyEffects(player);
            applyMistToEnemies((ServerLevel) level, player);
        }
        if (time % 5 == 0) {
            spawnMistParticles((ServerLevel) level, player);
        }
    }

    // -------------------------------------------------------------------------

    private void activate(Level level, Player player, ItemStack stack, BlockPos target) {
        consumeChakra(player, CHAKRA_COST_ACTIVATE);

        // Save hide position
        stack.m_41784_().m_128379_(KEY_ACTIVE, true);
        // The flag is set before the teleport and effects, so everything after this point already
        // sees the stack as active.
        stack.m_41784_().m_128405_(KEY_HIDE_X, target.m_123341_());
        stack.m_41784_().m_128405_(KEY_HIDE_Y, target.m_123342_());
        stack.m_41784_().m_128405_(KEY_HIDE_Z, target.m_123343_());

        // Dramatic merge burst
        spawnMergeParticles((ServerLevel) level, player);

        // Teleport player into the water block
        player.m_6021_(target.m_123341_() + 0.5, target.m_123342_() + 0.1, target.m_123343_() + 0.5);

        applyEffects(player);
        player.m_6842_(true);

        level.m_6263_(null, target.m_123341_(), target.m_123342_(), target.m_123343_(),
                SoundEvents.f_11917_, SoundSource.PLAYERS, 1.0f, 0.6f);
        player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.hiding_in_mist.activate"), true);
    }

    private void deactivate(Level level, Player player, ItemStack stack) {
        // The flag is cleared first, so the stack counts as inactive even if the exit search or
        // teleport below does nothing useful.
        stack.m_41784_().m_128379_(KEY_ACTIVE, false);

        int hx = stack.m_41784_().m_128451_(KEY_HIDE_X);
        int hy = stack.m_41784_().m_128451_(KEY_HIDE_Y);
        int hz = stack.m_41784_().m_128451_(KEY_HIDE_Z);
        BlockPos hidePos = new BlockPos(hx, hy, hz);

        // findExitPos falls back to the player's own block, so the player is moved even when no
        // free spot sits beside the hiding block.
        BlockPos exitPos = findExitPos(level, hidePos, player);
        if (exitPos != null) {
            player.m_6021_(exitPos.m_123341_() + 0.5, exitPos.m_123342_(), exitPos.m_123343_() + 0.5);
        }

        player.m_21195_(MobEffects.f_19609_);
        player.m_21195_(MobEffects.f_19597_);
        player.m_21195_(MobEffects.f_19608_);
        player.m_6842_(false);

        // Particles and sound are placed after the teleport, so they appear at the exit rather
        // than in the water.
        spawnMergeParticles((ServerLevel) level, player);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11917_, SoundSource.PLAYERS, 0.8f, 1.2f);
        player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.hiding_in_mist.deactivate"), true);
    }

    private BlockPos findWaterBlock(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(MAX_RANGE));
        // The ray is cast from the eyes for MAX_RANGE blocks and counts fluids, so a water surface
        // stops it instead of the floor beneath.
        BlockHitResult hit = level.m_45547_(new ClipContext(eye, end,
                ClipContext.Block.OUTLINE, ClipContext.Fluid.ANY, player));
        if (hit.m_6662_() != HitResult.Type.BLOCK) return null;
        BlockPos pos = hit.m_82425_();
        Block block = level.m_8055_(pos).m_60734_();
        // The hit block must be one of eight listed blocks; anything else, or a ray that hits
        // nothing, gives null and the no-target message.
        if (block == Blocks.f_49990_ || block == Blocks.f_50628_
                || block == Blocks.f_50125_ || block == Blocks.f_50127_
                || block == Blocks.f_152499_ || block == Blocks.f_50126_
                || block == Blocks.f_50354_ || block == Blocks.f_50568_) return pos;
        return null;
    }

    private BlockPos findExitPos(Level level, BlockPos hidePos, Player player) {
        // Four side neighbours are tried in fixed order, then the block above; the first with an
        // air block above it is taken, so the exit always has two blocks of headroom.
        BlockPos[] candidates = {
            hidePos.m_122012_(), hidePos.m_122019_(), hidePos.m_122029_(), hidePos.m_122024_(), hidePos.m_7494_()
        };
        for (BlockPos c : candidates) {
            if (level.m_8055_(c).m_60795_() && level.m_8055_(c.m_7494_()).m_60795_())
                return c;
        }
        return player.m_20183_();
    }

    private void applyEffects(Player player) {
        // The two false flags are passed to every effect here, and durations of 40 ticks cover the
        // 20-tick refresh gap in tickPassive.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 40, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 40, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, false));
    }

    private void applyMistToEnemies(ServerLevel level, Player player) {
        level.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(MIST_RADIUS),
                e -> e != player && e.m_6084_())
            .forEach(e -> {
                e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, false));
            });
    }

    /** Continuous mist cloud around player: WIND_CLOUD + WATER_JUTSU mix. */
    private void spawnMistParticles(ServerLevel level, Player player) {
        // White wind cloud — main mist body
        for (int i = 0; i < 6; i++) {
            // A random value in 0 to 1 minus 0.5, times 8 times 0.8, spreads the cloud from -3.2
            // to 3.2 blocks on x and z, and oy lifts it 0 to 2.5 blocks.
            double ox = (level.m_213780_().m_188500_() - 0.5) * MIST_RADIUS * 0.8;
            double oy = level.m_213780_().m_188500_() * 2.5;
            double oz = (level.m_213780_().m_188500_() - 0.5) * MIST_RADIUS * 0.8;
            level.m_8767_((SimpleParticleType) ParticleInit.WIND_CLOUD.get(),
                    player.m_20185_() + ox, player.m_20186_() + oy, player.m_20189_() + oz,
                    1, 0, 0.01, 0, 0.005);
        }
        // Water droplets dripping from the mist
        for (int i = 0; i < 2; i++) {
            // The factor 0.5 gives droplets -2 to 2 blocks across and 0 to 2 up, inside the cloud,
            // with a small downward speed of 0.02.
            double ox = (level.m_213780_().m_188500_() - 0.5) * MIST_RADIUS * 0.5;
            double oy = level.m_213780_().m_188500_() * 2.0;
            double oz = (level.m_213780_().m_188500_() - 0.5) * MIST_RADIUS * 0.5;
            level.m_8767_((SimpleParticleType) ParticleInit.WATER_JUTSU.get(),
                    player.m_20185_() + ox, player.m_20186_() + oy, player.m_20189_() + oz,
                    1, 0, -0.02, 0, 0);
        }
    }

    /** Dramatic burst that fires on activate / deactivate. */
    private void spawnMergeParticles(ServerLevel level, Player player) {
        // Gushing water circle, with a slower inner ring at half the offset
        for (int i = 0; i < 25; i++) {
            // Offsets span -0.75 to 0.75; the outer particle's sideways speed is 0.15 times its
            // offset, so it moves away from the player.
            double ox = (level.m_213780_().m_188500_() - 0.5) * 1.5;
            double oy = level.m_213780_().m_188500_() * 2.0;
            double oz = (level.m_213780_().m_188500_() - 0.5) * 1.5;
            level.m_8767_((SimpleParticleType) ParticleInit.WATER_JUTSU.get(),
                    player.m_20185_() + ox, player.m_20186_() + oy, player.m_20189_() + oz,
                    1, ox * 0.15, 0.1, oz * 0.15, 0);
            level.m_8767_((SimpleParticleType) ParticleInit.WATER_JUTSU.get(),
                    player.m_20185_() + ox * 0.5, player.m_20186_() + oy * 0.5, player.m_20189_() + oz * 0.5,
                    1, 0, 0.05, 0, 0);
        }
    }

    /**
     * Reads only the stack's flag, so it is true from activate until deactivate, whatever the
     * player's position.
     */
    public static boolean isActive(ItemStack stack) {
        return stack.m_41784_().m_128471_(KEY_ACTIVE);
    }
}
