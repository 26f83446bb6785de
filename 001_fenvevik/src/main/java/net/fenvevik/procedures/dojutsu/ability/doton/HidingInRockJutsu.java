/*
 * Lets a player toggle hiding inside an earth block they are looking at. Each use of onStart flips
 * the hidden state kept under KEY_ACTIVE in the player's persistent data: activate pays the cost,
 * records the hide position, moves the player into the block and applies effects, and deactivate
 * moves the player back out and undoes them. While hidden, tickPassive drains chakra every tick,
 * refreshes the effects and spawns dust, and it ends the hide when the drain can no longer be
 * paid. isActive exposes the same flag to other code.
 */
package net.fenvevik.procedures.dojutsu.ability.doton;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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

/**
 * Doton: Hiding in Rock. Toggles hiding inside a targeted earth block; while hidden the
 * player is invisible and slowed and chakra drains every tick.
 */
public class HidingInRockJutsu extends AbstractJutsuHandler {
    /**
     * Cost, drain and range are read from the configuration on every call rather than cached in
     * fields.
     */
    private static double activate_cost() { return ModConfiguration.HIDING_IN_ROCK_COST_ACTIVATE.get(); }
    private static double chakra_drain() { return ModConfiguration.HIDING_IN_ROCK_DRAIN_PER_TICK.get(); }
    private static double max_range() { return ModConfiguration.HIDING_IN_ROCK_MAX_RANGE.get(); }

    /**
     * These persistent-data keys hold the hidden flag and the integer hide position; deactivate
     * reads back the coordinates that activate wrote.
     */
    private static final String KEY_ACTIVE   = "HIR_Active";
    private static final String KEY_HIDE_X  = "HIR_HideX";
    private static final String KEY_HIDE_Y  = "HIR_HideY";
    private static final String KEY_HIDE_Z  = "HIR_HideZ";
    Component message;

    public HidingInRockJutsu() { super("hiding_in_rock"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false; if (!super.onStart(level, player, stack)) return false;
        // Only the server side goes on, which is what lets activate and deactivate cast the level
        // to ServerLevel.
        if (level.f_46443_) return false;

        // The stored flag picks the branch, so the same action enters the rock or leaves it.
        boolean isActive = player.getPersistentData().m_128471_(KEY_ACTIVE);

        if (isActive) {
            // Deactivate: leave the rock, remove effects
            deactivate(level, player, stack);
            player.getCapability(NinjaDataProvider.NINJA_DATA)
                    .ifPresent(n -> n.removeActivePassive("doton:hiding_in_rock"));
        } else {
            // Activate: check target block
            BlockPos target = findEarthBlock(level, player);
            // A miss or a non-earth block aborts before any chakra is checked or spent.
            if (target == null) {
                player.m_5661_(
                        Component.m_237115_("tooltip.fenvevik.hiding_in_rock.no_target"), true);
                return false;
            }
            // Chakra is checked here but only taken in activate, so a player who cannot pay
            // changes no state.
            if (!hasChakra(player, activate_cost())) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
                return false;
            }
            activate(level, player, stack, target);
        }
        return false; // instant
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override public void onRelease(Level level, Player player, ItemStack stack) {}

    /** Drains chakra and maintains the effects while the player is hidden. */
    @Override
    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        if (!player.getPersistentData().m_128471_(KEY_ACTIVE)) return;
        // Chakra is taken on every server tick while hidden; the first tick the drain fails ends
        // the hide through the same exit path as a manual toggle.
        if (!consumeChakra(player, chakra_drain())) {
            deactivate(level, player, stack);
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.hiding_in_rock.faded"), true);
            return;
        }
        // Re-apply effects each second
        if (level.m_46467_() % 20L == 0L) {
            applyEffects(player);
        }
        // Idle dust particles
        if (level.m_46467_() % 5L == 0L) {
            spawnHideParticles((ServerLevel) level, player);
        }
    }

    // ---- Logic ----

    private void activate(Level level, Player player, ItemStack stack, BlockPos target) {
        // The flag and the coordinates are written before the player moves, so deactivate can
        // later find the block even if the player drifts.
        consumeChakra(player, activate_cost());
        player.getPersistentData().m_128379_(KEY_ACTIVE, true);
        player.getPersistentData().m_128405_(KEY_HIDE_X, target.m_123341_());
        player.getPersistentData().m_128405_(KEY_HIDE_Y, target.m_123342_());
        player.getPersistentData().m_128405_(KEY_HIDE_Z, target.m_123343_());

        // Debris merges into the soil
        spawnMergeParticles((ServerLevel) level, player);

        // Teleport player to the block centre/surface
        player.m_6021_(target.m_123341_() + 0.5, target.m_123342_() + 0.1, target.m_123343_() + 0.5);
        applyEffects(player);
        player.m_6842_(true);

        level.m_6263_(null, target.m_123341_(), target.m_123342_(), target.m_123343_(),
                SoundEvents.f_12447_, SoundSource.PLAYERS, 1.0F, 0.7F);
        player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.hiding_in_rock.activate"), true);
    }

    private void deactivate(Level level, Player player, ItemStack stack) {
        player.getPersistentData().m_128379_(KEY_ACTIVE, false);
        // Move player to a free spot next to the hide position
        int hx = player.getPersistentData().m_128451_(KEY_HIDE_X);
        int hy = player.getPersistentData().m_128451_(KEY_HIDE_Y);
        int hz = player.getPersistentData().m_128451_(KEY_HIDE_Z);
        BlockPos hidePos = new BlockPos(hx, hy, hz);
        // The exit search runs from the recorded hide position, not from where the player
        // currently stands.
        BlockPos exitPos = findExitPos(level, hidePos, player);
        if (exitPos != null) {
            player.m_6021_(exitPos.m_123341_() + 0.5, exitPos.m_123342_(), exitPos.m_123343_() + 0.5);
        }
        // These remove the same two effects that applyEffects adds, and the next call clears the
        // flag that activate set.
        player.m_21195_(MobEffects.f_19609_);
        player.m_21195_(MobEffects.f_19597_);
        player.m_6842_(false);

        spawnMergeParticles((ServerLevel) level, player);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12442_, SoundSource.PLAYERS, 0.8F, 1.2F);
        player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.hiding_in_rock.deactivate"), true);
    }

    private BlockPos findEarthBlock(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        // The ray runs from the eyes along the look vector for max_range blocks, for example 8
        // blocks ahead when the configured range is 8.
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(max_range()));
        // The clip tests block outline shapes and ignores fluids, so a ray through water can still
        // reach the earth beneath it.
        BlockHitResult hit = level.m_45547_(new ClipContext(eye, end,
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        if (hit.m_6662_() != HitResult.Type.BLOCK) return null;
        BlockPos pos = hit.m_82425_();
        BlockState state = level.m_8055_(pos);
        Block b = state.m_60734_();
        // Only six listed block types or members of the two tags count as earth; any other hit
        // block returns null.
        if (b == Blocks.f_50493_ || b == Blocks.f_50440_ || b == Blocks.f_50546_
                || b == Blocks.f_152549_ || b == Blocks.f_220864_ || b == Blocks.f_220834_
                || state.m_204336_(BlockTags.f_144274_)
                || state.m_204336_(BlockTags.f_13029_)) {
            return pos;
        }
        return null;
    }

    /**
     * Each candidate needs its own block and the block above it empty, leaving room for feet and
     * head. The four neighbours are tried in array order and then the block above, and the first
     * that fits wins.
     */
    private BlockPos findExitPos(Level level, BlockPos hidePos, Player player) {
        final BlockPos[] candidates = {
                hidePos.m_122012_(), hidePos.m_122019_(),
                hidePos.m_122029_(), hidePos.m_122024_(), hidePos.m_7494_()
        };
        for (final BlockPos c : candidates) {
            if (level.m_8055_(c).m_60795_() && level.m_8055_(c.m_7494_()).m_60795_())
                return c;
        }
        // When no candidate fits, the player's current block position is returned, so the result
        // is never null.
        return player.m_20183_(); // fallback
    }

    private void applyEffects(Player player) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 40, 0, false, false));
        // Both effects run for 40 ticks without ambient or particle flags; the second uses
        // amplifier 2.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2, false, false));
    }

    private void spawnHideParticles(ServerLevel level, Player player) {
        for (int i = 0; i < 2; i++) {
            // The two dust particles land within ±0.4 blocks horizontally and 0 to 1.8 blocks up
            // from the player's feet, drifting slightly upward.
            double ox = (level.m_213780_().m_188500_() - 0.5) * 0.8;
            double oy = level.m_213780_().m_188500_() * 1.8;
            double oz = (level.m_213780_().m_188500_() - 0.5) * 0.8;
            level.m_8767_(ParticleInit.EARTH_DUST.get(),
                    player.m_20185_() + ox, player.m_20186_() + oy, player.m_20189_() + oz,
                    1, 0, 0.01, 0, 0.0);
        }
    }

    private void spawnMergeParticles(ServerLevel level, Player player) {
        for (int i = 0; i < 20; i++) {
            // Each of the 20 passes spreads a chunk within ±0.6 blocks horizontally and 0 to 2 up.
            // Its velocity is a fifth of its offset, pushing it outward, and a dust particle sits
            // at half that offset.
            double ox = (level.m_213780_().m_188500_() - 0.5) * 1.2;
            double oy = level.m_213780_().m_188500_() * 2.0;
            double oz = (level.m_213780_().m_188500_() - 0.5) * 1.2;
            level.m_8767_(ParticleInit.EARTH_CHUNK.get(),
                    player.m_20185_() + ox, player.m_20186_() + oy, player.m_20189_() + oz,
                    1, ox * 0.2, 0.1, oz * 0.2, 0.0);
            level.m_8767_(ParticleInit.EARTH_DUST.get(),
                    player.m_20185_() + ox * 0.5, player.m_20186_() + oy * 0.5, player.m_20189_() + oz * 0.5,
                    1, 0, 0.05, 0, 0.0);
        }
    }

    /** Whether the player is currently hidden in rock. */
    public static boolean isActive(Player player) {
        // This reads the same flag that onStart toggles and tickPassive checks.
        return player.getPersistentData().m_128471_(KEY_ACTIVE);
    }
}
