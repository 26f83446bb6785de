/*
 * Casts Kirin as a release-only ability. onStart only announces charging, and onTick keeps the
 * latest ticksUsed on the stack under "KirinCharge". onRelease checks that charge, finds a target
 * point within MAX_RANGE, pays CHAKRA_COST, starts a storm on a ServerLevel and spawns an
 * EntityKirinEntity there. Each failed check reports its own message and stops before any later
 * step.
 */
package net.fenvevik.procedures.dojutsu.ability.raiton;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityKirinEntity;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Release-only Kirin jutsu:
 * 1) Charge 65+ ticks
 * 2) Consume 5000 chakra
 * 3) Spawn EntityKirinEntity at look target
 */
public class KirinJutsu extends AbstractJutsuHandler {

    /**
     * A release at 64 ticks reports low_charge with 65 as its argument; 65 or more goes on.
     */
    private static final int MIN_CHARGE_TICKS = 65;
    private static final double CHAKRA_COST = 5000.0;
    /**
     * Also scales the fallback clip ray and, cast to int, is the argument of the no_target
     * message.
     */
    private static final double MAX_RANGE = 16.0;
    // Thunderstorm duration in ticks
    private static final int STORM_DURATION_TICKS = 400;

    public KirinJutsu() {
        super("kirin");
    }

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        if (!super.onStart(world, player, stack)) return false;
        if (!world.f_46443_) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.kirin.charging"), true);
        }
        return true;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) {
        if (world.f_46443_) return;
        stack.m_41784_().m_128405_("KirinCharge", ticksUsed);
        // Tested for equality, so ready is announced once, on the exact tick the threshold is
        // reached.
        if (ticksUsed == MIN_CHARGE_TICKS) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.kirin.ready"), true);
        }
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack stack) {
        // Unlike ChidoriJutsu, super.onRelease runs first and on both sides, before the early
        // return for f_46443_.
        super.onRelease(world, player, stack);

        if (world.f_46443_) return;

        int charged = stack.m_41784_().m_128451_("KirinCharge");
        // Removed right after reading, so the next cast has to charge again from zero.
        stack.m_41784_().m_128473_("KirinCharge");
        if (charged < MIN_CHARGE_TICKS) {
            player.m_5661_(Component.m_237110_("tooltip.fenvevik.kirin.low_charge", MIN_CHARGE_TICKS), true);
            return;
        }

        Vec3 targetPos = getTargetPos(player, MAX_RANGE);

        if (targetPos == null) {
            player.m_5661_(Component.m_237110_("tooltip.fenvevik.kirin.no_target", (int) MAX_RANGE), true);
            return;
        }

        // Chakra is taken after the target check, so a cast with no target costs nothing.
        if (!consumeChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.kirin.no_chakra"), true);
            return;
        }

        // Activate thunderstorm for this duration.
        if (world instanceof ServerLevel sl) {
            // 400 ticks is 20 seconds at 20 ticks per second. A Level that is not a ServerLevel
            // skips this, but the spawn below still happens.
            sl.m_8606_(0, STORM_DURATION_TICKS, true, true);
        }

        // Summon the Kirin dragon entity at the target.
        EntityKirinEntity kirin = new EntityKirinEntity(
                EntityInit.KIRIN_ENTITY.get(), world, player, targetPos);
        // Spawned at targetPos, which is either the top centre of a block or a raw clip hit point.
        world.m_7967_(kirin);

        // Dragon-summon boot-up sound (volume 1.0, pitch 1.2)
        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundInit.DRAGON.get(), SoundSource.PLAYERS, 1.0f, 1.2f);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.kirin.fire"), true);
    }

    private static Vec3 getTargetPos(Player player, double maxRange) {
        // Tries player.m_19907_ first, with maxRange, partial tick 1.0 and false as its third
        // argument.
        HitResult hit = player.m_19907_(maxRange, 1.0f, false);
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            BlockHitResult blockHit = (BlockHitResult) (Object) hit;
            BlockPos bp = blockHit.m_82425_();
            // A block hit at (10, 64, -3) gives (10.5, 65.0, -2.5), centred on the block and one
            // unit up, on its top face.
            return new Vec3(bp.m_123341_() + 0.5, bp.m_123342_() + 1.0, bp.m_123343_() + 0.5);
        }
        // fallback: clip along the look vector up to maxRange
        Vec3 look = player.m_20154_();
        // The ray starts at m_146892_ and runs along the look vector scaled to maxRange; with look
        // (0, 0, 1) and range 16, the end is 16 blocks ahead.
        Vec3 end = player.m_146892_().m_82549_(look.m_82490_(maxRange));
        // The clip uses block OUTLINE shapes, ignores fluids and passes the player as context.
        BlockHitResult entityHit = level(player).m_45547_(new ClipContext(
                player.m_146892_(), end,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                player
        ));
        if (entityHit.m_6662_() != HitResult.Type.MISS) {
            // Returns the exact hit location, not a block-centred point.
            return entityHit.m_82450_();
        }
        // A null return tells onRelease to report no_target before any chakra is taken.
        return null;
    }

    private static Level level(Player player) {
        return player.m_9236_();
    }

}
