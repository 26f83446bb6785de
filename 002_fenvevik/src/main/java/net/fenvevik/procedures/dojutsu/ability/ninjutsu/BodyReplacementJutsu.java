/*
 * Lets a ninjutsu item be switched into an armed state, kept as a boolean in the stack's tag.
 * While armed, it costs chakra once a second. tickPassive charges that upkeep and turns the flag
 * off when chakra runs out. tryReplace is a static entry point. It scans the inventory for any
 * armed NinjutsuItem; on the first one found, it leaves a block at the player's spot and teleports
 * the player to an open spot chosen by findSafePos.
 */
package net.fenvevik.procedures.dojutsu.ability.ninjutsu;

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
import net.minecraft.world.phys.Vec3;
import net.fenvevik.item.NinjutsuItem;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * 替身术 (Body Replacement Jutsu)
 *
 * 设计说明：
 *  - 玩家右键开启/关闭（NBT 保存状态）。
 *  - 开启状态下每秒消耗 30 查克拉。
 *  - 查克拉不足时自动关闭。
 *  - 开启时调用 tryReplace() 执行替身。
 */
public class BodyReplacementJutsu extends AbstractJutsuHandler {

    /**
     * On activation this amount is only checked; tickPassive charges it every 20 ticks.
     */
    private static final double CHAKRA_PER_SECOND = 30.0;
    /**
     * The teleport distance is drawn between 4 and this many blocks.
     */
    private static final int TELEPORT_RADIUS = 10;
    /**
     * tryReplace checks this key on any NinjutsuItem stack, not only stacks of this jutsu.
     */
    public static final String TAG_ACTIVE = "BR_Active";

    public BodyReplacementJutsu() { super("body_replacement"); }

    // -------------------------------------------------------------------------
    //  onStart: 作为切换按钮使用
    // -------------------------------------------------------------------------

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }

        // A missing key reads as false, so a fresh item starts off.
        boolean active = stack.m_41784_().m_128471_(TAG_ACTIVE);
        if (active) {
            if (!level.f_46443_) {
                stack.m_41784_().m_128379_(TAG_ACTIVE, false);
                player.m_5661_(
                        Component.m_237115_("tooltip.fenvevik.body_replacement.deactivate"), true);
            }
        } else {
            // Turning on needs at least 30 chakra but takes none; both sides run the check, but
            // only the server changes the tag.
            if (!hasChakra(player, CHAKRA_PER_SECOND)) {
                if (!level.f_46443_)
                    player.m_5661_(
                            Component.m_237115_("tooltip.fenvevik.body_replacement.no_chakra"), true);
                return false;
            }
            if (!level.f_46443_) {
                stack.m_41784_().m_128379_(TAG_ACTIVE, true);
                player.m_5661_(
                        Component.m_237115_("tooltip.fenvevik.body_replacement.activate"), true);
            }
        }
        return false; // 切换型忍术不依赖计时器
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        boolean active = stack.m_41784_().m_128471_(TAG_ACTIVE);
        if (!active) return;

        // 每秒扣查克拉（每20 tick 扣一次）
        if (player.f_19797_ % 20 == 0) {
            // Payment falls on ticks where the player's tick counter is a multiple of 20, so the
            // first one can come up to 19 ticks after turning on; a failed payment turns the flag
            // off.
            if (!consumeChakra(player, CHAKRA_PER_SECOND)) {
                // 查克拉不足，自动关闭
                stack.m_41784_().m_128379_(TAG_ACTIVE, false);
            }
        }
    }

    // -------------------------------------------------------------------------
    //  tryReplace
    // -------------------------------------------------------------------------

    /**
     * 扫描玩家背包寻找持有激活状态的 NinjutsuItem，找到则执行替换并返回 true。
     */
    public static boolean tryReplace(Player player) {
        // Server only; on the client nothing moves and false is returned.
        if (player.m_9236_().f_46443_) return false;

        // 扫描背包寻找激活状态的替身持有物
        for (ItemStack stack : player.m_150109_().f_35974_) {
            // Only the main inventory list is scanned, and the loop returns on the first armed
            // stack.
            if (!(stack.m_41720_() instanceof NinjutsuItem)) continue;
            if (!stack.m_41784_().m_128471_(TAG_ACTIVE)) continue;

            // 执行替换
            Level level = player.m_9236_();
            Vec3 oldPos = player.m_20182_();

            // 在原地放置一个木头方块
            BlockPos logPos = player.m_20183_();
            // The block is placed only if the feet position is air or replaceable; otherwise the
            // player still moves.
            if (level.m_8055_(logPos).m_60795_() || level.m_8055_(logPos).m_247087_()) {
                level.m_7731_(logPos, Blocks.f_49999_.m_49966_(), 3);
            }

            // No chakra is charged here; the only cost is the upkeep in tickPassive.
            Vec3 safePos = findSafePos(level, oldPos);
            player.m_6021_(safePos.f_82479_, safePos.f_82480_, safePos.f_82481_);

            // 消失粒子
            if (level instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123796_,
                        oldPos.f_82479_, oldPos.f_82480_ + 1, oldPos.f_82481_,
                        20, 0.3, 0.5, 0.3, 0.05);
                sl.m_8767_(ParticleTypes.f_123759_,
                        oldPos.f_82479_, oldPos.f_82480_ + 1, oldPos.f_82481_,
                        10, 0.2, 0.3, 0.2, 0.1);
            }
            // The sound plays at the old position, not the new one.
            level.m_6263_(null, oldPos.f_82479_, oldPos.f_82480_, oldPos.f_82481_,
                    SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.5f);

            return true; // 成功替换
        }
        return false;
    }

    private static Vec3 findSafePos(Level level, Vec3 origin) {
        for (int attempt = 0; attempt < 20; attempt++) {
            // E.g. a distance draw of 0.5 gives 4 + 0.5 * 6 = 7 blocks.
            double angle = level.f_46441_.m_188500_() * Math.PI * 2;
            double dist  = 4 + level.f_46441_.m_188500_() * (TELEPORT_RADIUS - 4);
            double tx    = origin.f_82479_ + Math.cos(angle) * dist;
            double tz    = origin.f_82481_ + Math.sin(angle) * dist;
            // Heights are tried from 3 above to 3 below the origin, so the highest fitting spot in
            // that column wins.
            for (int dy = 3; dy >= -3; dy--) {
                double ty = origin.f_82480_ + dy;
                BlockPos feet = BlockPos.m_274561_(tx, ty, tz);
                BlockPos head = feet.m_7494_();
                BlockPos floor = feet.m_7495_();
                // A spot needs a solid floor and air at both feet and head.
                if (level.m_8055_(floor).m_280296_()
                        && level.m_8055_(feet).m_60795_()
                        && level.m_8055_(head).m_60795_()) {
                    // The unrounded x and z are returned, so the player lands on the sampled
                    // point, not a block center.
                    return new Vec3(tx, ty, tz);
                }
            }
        }
        // After 20 failed samples, falls back to a random offset of up to 3 blocks each way at the
        // same height, with no clearance check.
        return origin.m_82520_(
                (level.f_46441_.m_188500_() - 0.5) * 6,
                0,
                (level.f_46441_.m_188500_() - 0.5) * 6);
    }

    /** 检查物品是否开启了替身模式 */
    public static boolean isActive(ItemStack stack) {
        // Checks for a tag before reading, so a stack without a tag is reported as inactive.
        return stack.m_41782_() && stack.m_41784_().m_128471_(TAG_ACTIVE);
    }
}
