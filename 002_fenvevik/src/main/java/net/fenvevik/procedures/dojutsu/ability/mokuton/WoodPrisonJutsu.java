/*
 * Builds a temporary hollow enclosure around the spot the player looks at, sized by how long the
 * use is held. onStart charges the chakra once. onTick shows the growing size and a particle
 * preview. onRelease places walls and a slab roof and records the placed positions in two static
 * collections. These collections are shared by every caster and level. tickPrisons must be called
 * each server tick for each level; it counts every prison's lifetime down and clears its blocks
 * when the lifetime is reached.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * 木遁・木牢の術 (Mokuton: Wood Prison Jutsu)
 * <p>
 * 说明:
 *  · 长按右键蓄力, 最长 4 秒 (tooltip.fenvevik.wood_prison.charging_size)
 *  · 开始蓄力时消耗 700 查克拉, 无处可建时退还
 *  · 释放: 在视线目标处建 3x3/5x5/9x9/15x15/25x25 围墙, 5格高, 顶部铺上半砖
 *  · 木牢寿命随蓄力时间线性增加 (60-120 秒)
 */
public class WoodPrisonJutsu extends AbstractJutsuHandler {

    /**
     * Taken once in onStart; onRelease gives back exactly this amount when no block could be
     * placed.
     */
    private static final double CHAKRA_COST = 700;
    /**
     * 80 ticks of charge. getDuration also reports this value, so onRelease can turn the remaining
     * use ticks into ticks held.
     */
    private static final int MAX_TICKS = 4 * 20;
    private static final int PRISON_TICKS_MIN = 60 * 20;
    /**
     * Lifetime grows linearly from 1200 to 2400 ticks between zero and full charge.
     */
    private static final int PRISON_TICKS_MAX = 120 * 20;
    /**
     * Wall layers sit at center Y through Y+4, and the roof layer sits at Y+5.
     */
    private static final int HEIGHT = 5;

    /** 当前存活的木牢方块集合 */
    public static final Set<BlockPos> PRISON_BLOCKS = Collections.synchronizedSet(new HashSet<>());

    /** 木牢指定时间后清理 */
    private static final List<PrisonState> PRISONS = Collections.synchronizedList(new ArrayList<>());

    public WoodPrisonJutsu() {
        super("wood_prison");
    }

    /** 根据蓄力 tick 返回半径 (整数，方形边长 = half*2+1) */
    private static int getHalfSize(int ticksUsed) {
        // Thresholds are quarters of 80 ticks: 80 or more gives 12 (25x25), 60 gives 7 (15x15), 40
        // gives 4 (9x9), 20 gives 2 (5x5), and anything below 20 gives 1 (3x3).
        if (ticksUsed >= MAX_TICKS) return 12;
        else if (ticksUsed >= MAX_TICKS * 0.75) return 7;
        else if (ticksUsed >= MAX_TICKS * 0.5) return 4;
        else if (ticksUsed >= MAX_TICKS * 0.25) return 2;
        return 1;
    }

    /** 根据蓄力 tick 返回木牢生命时间 (ticks) */
    private static int getLifetime(int ticksUsed) {
        // The ratio is capped at 1, so longer holds do not exceed the maximum; e.g. 40 ticks gives
        // 0.5, and 1200 + 1200 * 0.5 = 1800 ticks (90 s).
        float ratio = Math.min(1f, (float) ticksUsed / MAX_TICKS);
        return (int)(PRISON_TICKS_MIN + (PRISON_TICKS_MAX - PRISON_TICKS_MIN) * ratio);
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // The client returns false, so only the server charges chakra and starts the charge.
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        // Only a successful payment reaches the true return that lets the charge continue into
        // onTick and onRelease.
        if (!consumeChakra(player, CHAKRA_COST)) {
            msg(player, "tooltip.fenvevik.wood_prison.no_chakra");
            return false;
        }
        msg(player, "tooltip.fenvevik.wood_prison.charging");
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        int half = getHalfSize(ticksUsed);
        int size = half * 2 + 1;
        // The size message updates once a second and once more at exactly full charge; e.g. at 40
        // ticks it shows 9 x 9.
        if (ticksUsed % 20 == 0 || ticksUsed == MAX_TICKS) {
            player.m_5661_(Component.m_237110_(
                    "tooltip.fenvevik.wood_prison.charging_size", size, size), true);
        }
        // 目标位置粒子预览
        if (level instanceof ServerLevel sl) {
            Vec3 target = getRaycastTarget(player, level);
            // Particle count and spread grow with the half size; e.g. half 4 gives 10 particles
            // spread 1.6 blocks sideways, one block above the target.
            sl.m_8767_(ParticleTypes.f_123748_, target.f_82479_, target.f_82480_ + 1, target.f_82481_,
                    (int)(4 + half * 1.5), half * 0.4, 0.3, half * 0.4, 0.03);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        // The hold time is getDuration minus the remaining use ticks; releasing with 30 ticks left
        // gives 50, which falls in the 9x9 tier.
        int used = getDuration() - player.m_21212_();
        int half = getHalfSize(used);
        int size = half * 2 + 1;

        Vec3 centerVec = getRaycastTarget(player, level);
        BlockPos center = BlockPos.m_274446_(centerVec);

        List<BlockPos> placed = new ArrayList<>();

        // 围墙
        for (int h = 0; h < HEIGHT; h++) {
            for (int dx = -half; dx <= half; dx++) {
                for (int dz = -half; dz <= half; dz++) {
                    // Only cells on the outer ring are walls; with half 1 these are the eight
                    // cells around the center, which stays open.
                    boolean isWall = Math.abs(dx) == half || Math.abs(dz) == half;
                    if (!isWall) continue;
                    BlockPos bp = center.m_7918_(dx, h, dz);
                    // Only air is replaced, so existing blocks stay and never enter placed, which
                    // keeps cleanup from touching them.
                    if (level.m_8055_(bp).m_60795_()) {
                        level.m_7731_(bp, Blocks.f_50132_.m_49966_(), 3);
                        placed.add(bp);
                    }
                }
            }
        }

        // 顶盖
        for (int dx = -half; dx <= half; dx++) {
            for (int dz = -half; dz <= half; dz++) {
                // The roof covers the full square, ring included, one layer above the top wall,
                // using the slab's top-half state.
                BlockPos bp = center.m_7918_(dx, HEIGHT, dz);
                if (level.m_8055_(bp).m_60795_()) {
                    level.m_7731_(bp,
                            Blocks.f_50398_.m_49966_().m_61124_(SlabBlock.f_56353_, SlabType.TOP), 3);
                    placed.add(bp);
                }
            }
        }

        // An empty list means every cell was already occupied; the full cost goes back through the
        // capability.
        if (placed.isEmpty()) {
            msg(player, "tooltip.fenvevik.wood_prison.no_space");
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(c -> c.setChakra(c.getChakra() + CHAKRA_COST));
            return;
        }

        int lifetime = getLifetime(used);
        // The shared position set and the timed state both receive the same list of placed
        // positions.
        PRISON_BLOCKS.addAll(placed);
        PRISONS.add(new PrisonState(placed, level, lifetime));

        if (level instanceof ServerLevel sl) {
            sl.m_6263_(null, centerVec.f_82479_, centerVec.f_82480_, centerVec.f_82481_,
                    SoundEvents.f_12635_, net.minecraft.sounds.SoundSource.BLOCKS, 2.5f, 0.5f);
        }
        // The lifetime is reported in whole seconds; e.g. 1800 ticks shows 90.
        msg(player, "tooltip.fenvevik.wood_prison.built", size, size, lifetime / 20);
    }

    /** 木牢寿命管理 */
    public static void tickPrisons(Level level) {
        if (level.f_46443_) return;
        PRISONS.removeIf(state -> {
            // States of other levels are kept and not counted, so each level's call advances only
            // its own prisons.
            if (state.level != level) return false;
            state.ticks++;
            if (state.ticks >= state.lifetime) {
                state.blocks.forEach(bp -> {
                    BlockState bs = level.m_8055_(bp);
                    // A position is cleared only if it still holds one of the two prison blocks,
                    // so anything placed there since is left alone.
                    if (bs.m_60713_(Blocks.f_50132_) || bs.m_60713_(Blocks.f_50398_))
                        level.m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);
                });
                PRISON_BLOCKS.removeAll(state.blocks);
                // Returning true makes removeIf drop the expired state from the list.
                return true;
            }
            return false;
        });
    }

    // ---- 辅助方法 ----

    private static Vec3 getRaycastTarget(Player player, Level level) {
        // Picks blocks up to 50 blocks away along the view, ignoring fluids.
        HitResult hit = player.m_19907_(50, 1.0f, false);
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            BlockPos bp = ((BlockHitResult) hit).m_82425_();
            // 高度钳制：建造中心不得超过玩家所在方块 Y + 5 格
            int clampedY = Math.min(bp.m_123342_(), player.m_146904_() + 5);
            return new Vec3(bp.m_123341_() + 0.5, clampedY, bp.m_123343_() + 0.5);
        }
        // On a miss, the target is 15 blocks out along the horizontal part of the look direction,
        // at the player's own height.
        Vec3 look = player.m_20154_();
        Vec3 flat = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_().m_82490_(15);
        return player.m_20182_().m_82549_(flat);
    }

    private void msg(Player p, String key, Object... args) {
        if (args.length == 0) p.m_5661_(Component.m_237115_(key), true);
        else p.m_5661_(Component.m_237110_(key, args), true);
    }

    @Override public int getDuration() { return MAX_TICKS; }

    /** 木牢状态（用于倒计时清理） */
    private static class PrisonState {
        final List<BlockPos> blocks;
        final Level level;
        final int lifetime;
        /**
         * Counts ticks elapsed; only tickPrisons increments it, and the prison is cleared once it
         * reaches lifetime.
         */
        int ticks;
        PrisonState(List<BlockPos> b, Level l, int lt) {
            blocks = b; level = l; lifetime = lt; ticks = 0;
        }
    }
}
