package net.fenvevik.util.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;

/**
 * Dojutsu helmets lose durability on ability use, and are removed outright once their damage
 * reaches the maximum.
 */
public class MSHDurabilityHelper {
    public static final int COST_ABILITY = 3; // Обычное использование техники
    public static final int COST_SUSANOO = 5; // Призыв Сусаноо

    /**
     * Наносит урон шлему, если он является предметом додзюцу.
     * @param player Игрок.
     * @param amount Сколько единиц прочности вычесть.
     */
    public static void damage(Player player, int amount) {
        // Without this check, client-side damage would get out of sync with the server's stack.
        if (player.m_9236_().f_46443_) return; // МЕГА ВАЖНО: Работаем ТОЛЬКО на сервере

        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        
        if (helmet.m_41619_()) return;

        // Проверяем, является ли это предметом додзюцу
        if (!(helmet.m_41720_() instanceof IDojutsuItem)) return;

        // Игнорируем вечные шлемы (если maxDamage 0)
        int maxDamage = helmet.m_41776_();
        // A maximum of 0 means the item cannot be damaged, so it never wears out or breaks.
        if (maxDamage <= 0) return;

        
        
        // There is no clamp here, so a negative amount repairs the helmet.
        int newDamage = helmet.m_41773_() + amount;

        // Reaching the maximum exactly counts as broken. With max 100, damage 97 and COST_ABILITY
        // 3, the helmet breaks.
        if (newDamage >= maxDamage) {
                // Шлем сломан (исчез)
                player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
                // Сообщаем о поломке предмета в слоте головы
                player.m_21166_(EquipmentSlot.HEAD);
            } else {
                // Шлем просто теряет прочность
                helmet.m_41721_(newDamage);
            }

        // Форсируем синхронизацию, чтобы полоска прочности и исчезновение прошли на клиенте
       if (player instanceof ServerPlayer serverPlayer) {
                    // Both menus are broadcast so the client sees the change whether or not a
                    // container is open.
                    serverPlayer.f_36095_.m_38946_(); // Инвентарь
                    serverPlayer.f_36096_.m_38946_(); // Открытый контейнер
                }
    }

    /**
     * Unlike damage, this check does not test for IDojutsuItem. A helmet that cannot be damaged
     * (max 0) reports false.
     */
    public static boolean hasDurability(Player player) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (helmet.m_41619_()) return false;
        // Проверяем остаток прочности
        return helmet.m_41773_() < helmet.m_41776_();
    }
}
