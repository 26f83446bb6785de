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
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Hiding in Rock Jutsu (Doton: Hiding in Rock)
 *
 * Toggle ability on an earth block: the player merges into the targeted
 * block and becomes invisible while active.
 *
 * Mechanics:
 * <ul>
 *   <li><b>Target:</b> The player looks at an earth block within range.</li>
 *   <li><b>Merge:</b> On activation the player is moved into the block amid
 *       earth particles.</li>
 *   <li><b>Hidden:</b> While inside, 0.5 chakra is consumed per tick and the
 *       status effects are kept refreshed.</li>
 *   <li><b>Cancel:</b> Using the ability again or running out of chakra ends
 *       the jutsu; the player emerges at a free spot next to the hiding block.</li>
 * </ul>
 */
public class HidingInRockJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST_ACTIVATE = 20.0;
    private static final double CHAKRA_DRAIN_PER_TICK = 0.5;
    private static final double MAX_RANGE = 10.0;

    private static final String KEY_ACTIVE  = "HIR_Active";
    private static final String KEY_HIDE_X  = "HIR_HideX";
    private static final String KEY_HIDE_Y  = "HIR_HideY";
    private static final String KEY_HIDE_Z  = "HIR_HideZ";

    public HidingInRockJutsu() {
        super("hiding_in_rock");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;
        // Client side returns here, so the toggle runs only on the server.
        if (level.f_46443_) return false;

        boolean isActive = stack.m_41784_().m_128471_(KEY_ACTIVE);
        if (isActive) {
            // Second press — cancel
            deactivate(level, player, stack);
        } else {
            // First press — try to find a target block and hide in it
            BlockPos target = findEarthBlock(level, player);
            if (target == null) {
                player.m_5661_(
                        Component.m_237115_("tooltip.fenvevik.hiding_in_rock.no_target"), true);
                return false;
            }
            // Only checks chakra here; activate then spends it.
            if (!hasChakra(player, CHAKRA_COST_ACTIVATE)) {
                player.m_5661_(
                        Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
                return false;
            }
            activate(level, player, stack, target);
        }

        // Always cancel cast since we handled it synchronously
        return false;
    }

    /** Not used — this jutsu has no charge phase. */
    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // No charge phase
    }

    /** Not used — toggled in onStart. */
    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // No release action
    }

    /**
     * Per-tick upkeep while active: drain chakra and keep the potion
     * effects refreshed.
     */
    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        // Does nothing unless the active flag is set on the stack.
        if (!stack.m_41784_().m_128471_(KEY_ACTIVE)) return;

        // Auto-cancel when out of chakra
        if (!consumeChakra(player, CHAKRA_DRAIN_PER_TICK)) {
            deactivate(level, player, stack);
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.hiding_in_rock.faded"), true);
            return;
        }

        // Refresh potion effects every 20 ticks (1 sec)
        if (level.m_46467_() % 20 == 0)
            applyEffects(player);

        // Dust particle trail
        if (level.m_46467_() % 5 == 0)
            spawnHideParticles((ServerLevel) level, player);
    }

    private void activate(Level level, Player player, ItemStack stack, BlockPos target) {
        consumeChakra(player, CHAKRA_COST_ACTIVATE);

        stack.m_41784_().m_128379_(KEY_ACTIVE, true);
        stack.m_41784_().m_128405_(KEY_HIDE_X, target.m_123341_());
        stack.m_41784_().m_128405_(KEY_HIDE_Y, target.m_123342_());
        stack.m_41784_().m_128405_(KEY_HIDE_Z, target.m_123343_());

        // Teleport player to inside the block (slight offset)
        spawnMergeParticles((ServerLevel) level, player);
        // Small vertical offset for visual submersion
        player.m_6021_(target.m_123341_() + 0.5, target.m_123342_() + 0.1, target.m_123343_() + 0.5);

        applyEffects(player);
        // The flag is set after effects are applied and is turned off again in deactivate.
        player.m_6842_(true);

        level.m_6263_(null, target.m_123341_(), target.m_123342_(), target.m_123343_(),
                SoundEvents.f_12447_, SoundSource.PLAYERS, 1.0f, 0.7f);
        player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.hiding_in_rock.activate"), true);
    }

    private void deactivate(Level level, Player player, ItemStack stack) {
        stack.m_41784_().m_128379_(KEY_ACTIVE, false);

        // Stored hiding block coordinates
        int hx = stack.m_41784_().m_128451_(KEY_HIDE_X);
        int hy = stack.m_41784_().m_128451_(KEY_HIDE_Y);
        int hz = stack.m_41784_().m_128451_(KEY_HIDE_Z);
        BlockPos hidePos = new BlockPos(hx, hy, hz);

        // Find a safe emergence point nearby
        BlockPos exitPos = findExitPos(level, hidePos, player);
        // findExitPos never returns null, so the player is always moved.
        if (exitPos != null)
            player.m_6021_(exitPos.m_123341_() + 0.5, exitPos.m_123342_(), exitPos.m_123343_() + 0.5);

        // Removes the same two effects that applyEffects grants.
        player.m_21195_(MobEffects.f_19609_);
        player.m_21195_(MobEffects.f_19597_);
        player.m_6842_(false);

        spawnMergeParticles((ServerLevel) level, player);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12442_, SoundSource.PLAYERS, 0.8f, 1.2f);
        player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.hiding_in_rock.deactivate"), true);
    }

    /** Ray-casts from player eyes and returns an earth block position, or null. */
    private BlockPos findEarthBlock(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(MAX_RANGE));
        BlockHitResult hit = level.m_45547_(new ClipContext(
                eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        if (hit.m_6662_() != HitResult.Type.BLOCK) return null;

        BlockPos pos = hit.m_82425_();
        BlockState state = level.m_8055_(pos);
        // Only specific earth blocks and the two accepted block tags qualify
        Block b = state.m_60734_();
        // Also accepts blocks in the two tags, besides the listed ones.
        if (b == Blocks.f_50493_ || b == Blocks.f_50440_ || b == Blocks.f_50546_ ||
                b == Blocks.f_152549_ || b == Blocks.f_220864_ || b == Blocks.f_220834_ ||
                state.m_204336_(BlockTags.f_144274_) || state.m_204336_(BlockTags.f_13029_))
            return pos;
        return null;
    }

    private BlockPos findExitPos(Level level, BlockPos hidePos, Player player) {
        // Try each direction out of the hidden block
        BlockPos[] candidates = {
            hidePos.m_122012_(), hidePos.m_122019_(), hidePos.m_122029_(),
            hidePos.m_122024_(), hidePos.m_7494_()
        };
        for (BlockPos p : candidates) {
            if (level.m_8055_(p).m_60795_() && level.m_8055_(p.m_7494_()).m_60795_())
                return p;
        }
        // If no neighbour is clear, the player's current block is used.
        return player.m_20183_();
    }

    private void applyEffects(Player player) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19609_,
                40, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_,
                40, 2, false, false));
    }

    private void spawnHideParticles(ServerLevel level, Player player) {
        for (int i = 0; i < 2; i++) {
            double ox = (level.m_213780_().m_188500_() - 0.5) * 0.8;
            double oy = level.m_213780_().m_188500_() * 1.8;
            double oz = (level.m_213780_().m_188500_() - 0.5) * 0.8;
            level.m_8767_(
                    (net.minecraft.core.particles.SimpleParticleType) net.fenvevik.init.ParticleInit.EARTH_DUST.get(),
                    player.m_20185_() + ox, player.m_20186_() + oy, player.m_20189_() + oz,
                    1, 0.0, 0.01, 0.0, 0.0);
        }
    }

    private void spawnMergeParticles(ServerLevel level, Player player) {
        for (int i = 0; i < 20; i++) {
            double ox = (level.m_213780_().m_188500_() - 0.5) * 1.2;
            double oy = level.m_213780_().m_188500_() * 2.0;
            double oz = (level.m_213780_().m_188500_() - 0.5) * 1.2;
            level.m_8767_(
                    (net.minecraft.core.particles.SimpleParticleType) net.fenvevik.init.ParticleInit.EARTH_CHUNK.get(),
                    player.m_20185_() + ox, player.m_20186_() + oy, player.m_20189_() + oz,
                    1, ox * 0.2, 0.1, oz * 0.2, 0.0);
            level.m_8767_(
                    (net.minecraft.core.particles.SimpleParticleType) net.fenvevik.init.ParticleInit.EARTH_DUST.get(),
                    player.m_20185_() + ox * 0.5, player.m_20186_() + oy * 0.5,
                    player.m_20189_() + oz * 0.5, 1, 0.0, 0.05, 0.0, 0.0);
        }
    }

    /** When true this ability is actively hiding the player. */
    public static boolean isActive(ItemStack stack) {
        return stack.m_41784_().m_128471_(KEY_ACTIVE);
    }
}
