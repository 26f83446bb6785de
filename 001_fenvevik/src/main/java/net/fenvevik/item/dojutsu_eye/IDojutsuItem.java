package net.fenvevik.item.dojutsu_eye;

import net.minecraft.world.entity.player.Player;

/**
 * Предметы глаз с активируемыми способностями.
 */
public interface IDojutsuItem {
    /**
     * Вызывается при нажатии кнопки способности.
     * @param player        игрок
     * @param itemSlot      номер способности
     * @param isShift       true если зажат SHIFT
     */
    void onAbilityPress(Player player, int itemSlot, boolean isShift);

    /**
     * Вызывается при отпускании кнопки способности.
     * @param player        игрок
     * @param itemSlot      тот же номер, что и при нажатии
     */
    void onAbilityRelease(Player player, int itemSlot);
}
