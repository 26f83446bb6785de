/*
 * Toggles a shield entity around the player, tracked by an active flag and the shield's entity id
 * in the item stack's tag. onStart either spawns the shield for a one-time chakra cost or removes
 * it. tickPassive charges an upkeep on each call and clears the flag when the shield is gone or
 * chakra runs out. isShieldActive lets outside code ask whether any ninjutsu item in the inventory
 * has this flag set.
 */
package net.fenvevik.procedures.dojutsu.ability.ninjutsu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityBugBallShield;
import net.fenvevik.item.NinjutsuItem;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * 虫玉 (Bug Ball) - 包裹自身的虫群防护罩。
 *
 * 设计说明：
 *  - onStart（右键单击）：直接激活/关闭保护罩。
 *  - 激活消耗 200 查克拉，此后每次 tickPassive 消耗 0.5 维持费用。
 *  - 查克拉用尽时保护罩自动消散。
 *  - tickPassive 检查保护罩是否存活并收取查克拉。
 */
public class BugBallJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_ACTIVATE_COST = 200.0;
    /**
     * Charged on every tickPassive call while active; at one call per tick that is 10 chakra per
     * second.
     */
    private static final double CHAKRA_DRAIN_PER_TICK = 0.5;

    public static final String NBT_ACTIVE   = "BB_Active";
    /**
     * Runtime entity id, read back through the level to find the shield.
     */
    public static final String NBT_SHIELD_ID = "BB_ShieldId";

    public BugBallJutsu() { super("bug_ball"); }


    // ─── 查克拉门控激活 ────────────────────────────────────────────────────────

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        // Everything below changes the stack tag or spawns entities, so it runs only on the
        // server.
        if (level.f_46443_) return false;

        boolean active = stack.m_41784_().m_128471_(NBT_ACTIVE);

        if (active) {
            // 关闭保护罩
            deactivate(level, player, stack);
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.bug_ball.deactivate"), true);
        } else {
            // 激活
            if (!consumeChakra(player, CHAKRA_ACTIVATE_COST)) {
                player.m_5661_(
                        Component.m_237115_("tooltip.fenvevik.bug_ball.no_chakra"), true);
                return false;
            }
            // Activation happens only after the 200 cost is paid, so a failed payment leaves the
            // tag untouched.
            activate(level, player, stack);
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.bug_ball.activate"), true);
        }

        return false; // 切换模式不需要计时器
    }

    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;

        if (!stack.m_41784_().m_128471_(NBT_ACTIVE)) return;

        // 维持查克拉维持费；查克拉耗尽时保护罩消散
        int shieldId = stack.m_41784_().m_128451_(NBT_SHIELD_ID);
        Entity shieldEntity = level.m_6815_(shieldId);

        // If the shield was removed elsewhere, or the id now belongs to another entity type, the
        // stack is reset and no upkeep is charged.
        if (!(shieldEntity instanceof EntityBugBallShield) || !shieldEntity.m_6084_()) {
            // 保护罩已消失 —— 清理状态
            stack.m_41784_().m_128379_(NBT_ACTIVE, false);
            stack.m_41784_().m_128473_(NBT_SHIELD_ID);
            return;
        }

        // 每 tick 收取查克拉
        if (!consumeChakra(player, CHAKRA_DRAIN_PER_TICK)) {
            // 查克拉耗尽 —— 保护罩消解
            deactivate(level, player, stack);
            // The fade message is shown only when upkeep fails, not when the shield disappeared on
            // its own.
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.bug_ball.faded"), true);
        }
    }

    // ─── 激活 / 关闭 ─────────────────────────────────────────────────────────────

    private void activate(Level level, Player player, ItemStack stack) {
        EntityBugBallShield shield = new EntityBugBallShield(level, player);
        // The shield is placed at the player's position before being added, and its id is saved
        // only after it joins the level.
        shield.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        level.m_7967_(shield);

        stack.m_41784_().m_128379_(NBT_ACTIVE, true);
        stack.m_41784_().m_128405_(NBT_SHIELD_ID, shield.m_19879_());
    }

    public void deactivate(Level level, Player player, ItemStack stack) {
        // A missing id reads as 0; any entity found under that id is discarded before the flags
        // are cleared.
        int shieldId = stack.m_41784_().m_128451_(NBT_SHIELD_ID);
        Entity entity = level.m_6815_(shieldId);
        if (entity != null) entity.m_146870_();

        stack.m_41784_().m_128379_(NBT_ACTIVE, false);
        stack.m_41784_().m_128473_(NBT_SHIELD_ID);
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    /**
     * A one-tick duration matches the single-click toggle.
     */
    @Override
    public int getDuration() { return 1; } // instant activation

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        super.onRelease(level, player, stack);
    }

    // ─── 辅助方法：检查玩家是否有激活的保护罩 ────────────────────────────────

    /**
     * 若玩家携带激活的虫玉忍术道具返回 true，否则返回 false。
     */
    public static boolean isShieldActive(Player player) {
        // Matches any NinjutsuItem whose tag has BB_Active set to true, so the check does not
        // depend on which jutsu the item holds.
        return player.m_150109_().f_35974_.stream()
                .filter(s -> s.m_41720_() instanceof NinjutsuItem)
                .anyMatch(s -> s.m_41784_().m_128471_(NBT_ACTIVE));
    }
}
