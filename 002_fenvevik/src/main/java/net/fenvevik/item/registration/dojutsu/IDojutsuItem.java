package net.fenvevik.item.registration.dojutsu;

import net.minecraft.world.entity.player.Player;

/**
 * 眼睛物品能力接口
 */
public interface IDojutsuItem {

    /**
     * 能力按下
     * @param player 持有者
     * @param slot   能力槽位
     * @param shift  是否同时按住 shift
     */
    void onAbilityPress(Player player, int slot, boolean shift);

    /**
     * 能力释放
     * @param player 持有者
     * @param slot   能力槽位
     */
    void onAbilityRelease(Player player, int slot);
}
