/*
 * Charges while the use is held and, on release, summons a water sphere whose radius grows with
 * hold time; if the player already has a sphere, the use dismisses it instead. onStart resets the
 * charge in the stack tag. onTick overwrites it with the tick count on every server tick and shows
 * the current radius. onRelease turns the charge into a radius, charges chakra, spawns the sphere
 * and stores its id.
 */
package net.fenvevik.procedures.dojutsu.ability.suiton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.jutsu.EntityWaterSphere;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * スイトン・水球撃の術 – Water Sphere Jutsu
 *
 * HOLDでチャージ → RELEASEで水球を呼び出す。
 * チャージ時間に応じて水球の範囲とチャクラ消費が増大する。
 *
 * Mechanics:
 *   - HOLD開始キャンセル: プレイヤーが既に水球を持っている場合、HOLD開始で
 *                         即座に水球を解除してコストゼロで終了
 *   - チャージ: 0～199tick、20tickごとに範囲+1（最大: 1～10範囲）
 *   - RELEASE: チャージ完了 → 水球召喚
 *   - チャクラ消費: 550 + (5 × 範囲)
 */
public class WaterSphereJutsu extends AbstractJutsuHandler {

    private static final String KEY_CHARGE = "WSphere_Charge";

    /**
     * チャクラ消費式
     * チャージtick 0-199: 範囲 1-10
     * 550 + (5 × 範囲)
     */
    private static final double CHAKRA_BASE = 550.0;
    private static final double CHAKRA_PER_RADIUS = 5.0;
    private static final int CHARGE_PER_RADIUS = 20;  // 20tickごとに1範囲アップ

    public WaterSphereJutsu() {
        super("water_sphere");
    }

    /**
     * チャージtick数から範囲を計算
     * 0-19 tick → 範囲1, 20-39 tick → 範囲2... (最大10)
     */
    private static int getRadius(int charge) {
        // For example, a charge of 0 or 19 gives radius 1, 45 gives 3, and anything from 180
        // upward is clamped to 10.
        return Math.max(1, Math.min(10, (charge / CHARGE_PER_RADIUS) + 1));
    }

    /**
     * An existing sphere short-circuits everything, so it can be dismissed without the learned
     * check and at no chakra cost; both sides return false so the hold ends, but only the server
     * removes the sphere.
     */
    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // 既にエンティティが存在する場合は解除
        if (EntityWaterSphere.existsFor(player)) {
            if (!level.f_46443_) {
                EntityWaterSphere.removeFor(player);
                player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.water_sphere.dismiss"), true);
            }
            return false;  // 即座に終了、コストゼロ
        }

        if (!isFullyLearned(player)) return false;
        
        if (!level.f_46443_) {
            // チャージ開始
            stack.m_41784_().m_128405_(KEY_CHARGE, 0);
            player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.water_sphere.charging"), true);
        }
        // Returning true keeps the hold going; chakra is not checked until release.
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        // チャージ進行（0-199tick: 範囲1-10）
        stack.m_41784_().m_128405_(KEY_CHARGE, ticksUsed);
        // The raw tick count is stored without clamping; getRadius applies the 1 to 10 limits
        // whenever it is read.
        int radius = getRadius(ticksUsed);

        player.m_5661_(
            Component.m_237110_("tooltip.fenvevik.water_sphere.activate", radius), true);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        super.onRelease(level, player, stack);

        // The client leaves the tag alone; only the server reads and clears the charge.
        if (level.f_46443_) return;

        // チャージ完了 → 水球召喚
        int charge = stack.m_41784_().m_128451_(KEY_CHARGE);
        stack.m_41784_().m_128473_(KEY_CHARGE);

        // For example, a 45-tick hold gives radius 3 and costs 550 + 3 × 5 = 565; the largest
        // possible cost, at radius 10, is 600.
        int radius = getRadius(charge);
        // チャクラ消費: 550 + (5 × 範囲)
        double cost = CHAKRA_BASE + ((double) radius * CHAKRA_PER_RADIUS);

        // On failure the charge has already been cleared and nothing is spawned.
        if (!consumeChakra(player, cost)) {
            player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.water_sphere.no_chakra"), true);
            return;
        }

        // 水球エンティティ召喚
        EntityWaterSphere sphere =
            new EntityWaterSphere(
                EntityInit.WATER_SPHERE_ENTITY.get(),
                level, player, radius);
        level.m_7967_(sphere);
        
        // エンティティIDを保存
        stack.m_41784_().m_128405_("WSphere_EntityId", sphere.m_19879_());

        player.m_5661_(
            Component.m_237110_("tooltip.fenvevik.water_sphere.activate", radius), true);
    }

    @Override
    public int getDuration() {
        return 72000;
    }
}
