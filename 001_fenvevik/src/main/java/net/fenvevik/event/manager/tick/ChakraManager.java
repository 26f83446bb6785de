/*
 * Runs per tick for a player's chakra. It picks a potion multiplier, applies low-chakra debuffs on
 * every 5th tick, and regenerates chakra up to the maximum. It then sends the dirty capability
 * data to the client at a throttled rate and finally hands off to ClanDebafsManager for further
 * debuffs.
 */
package net.fenvevik.event.manager.tick;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.EffectInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.PacketSyncNinjaData;
import net.fenvevik.world.cap.NinjaData;

public class ChakraManager {

// --- ИЕРАРХИЧЕСКАЯ И ЦЕНТРАЛИЗОВАННАЯ ЛОГИКА РЕГЕНЕРАЦИИ ЧАКРЫ ---
    public static void chakra(ServerPlayer player, NinjaData cap) {
        if (player == null) return;

        double maxChakra = cap.getMaxChakra();
        double chakraRegen = cap.getChakraRegenSpeed(); // Множитель клана
        double effectRegenMult = 1.0;

        // 1. БАЗОВАЯ ЛОГИКА СТИМУЛЯНТОВ (Универсальная)
        if (player.m_21023_(EffectInit.GOLDEN_CHAKRA_BOOST.get())) {
            // The golden boost wins over the plain boost, so having both gives 3.0, not 4.5.
            effectRegenMult = 3.0; // Высший приоритет (x3)
        } else if (player.m_21023_(EffectInit.CHAKRA_BOOST.get())) {
            effectRegenMult = 1.5; // Низший приоритет (x1.5)
        }

        double currentChakra = cap.getChakra();
        // ИЕРАРХИЯ ДЕБАФОВ (Защита от полного истощения)
        if (player.f_19797_ % 5 == 0) {
            // This is checked only on every 5th tick, so the 0.7 regen cut applies on those ticks
            // alone. It hits a player with at least 500 max chakra and at most 10 current chakra.
            if (maxChakra >= 500 && currentChakra <= 10) {
                // Снижаем скорость регенерации на 30% (x0.7)
                chakraRegen = 0.7 * cap.getChakraRegenSpeed(); 

                // Проактивное наложение Заелов
                if (!player.m_21023_(MobEffects.f_19604_)) player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 1, false, false, true));
                // Each effect is added only when absent, so a running one is not reapplied. Every
                // effect lasts 100 ticks.
                if (!player.m_21023_(MobEffects.f_216964_)) player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 4, false, false, true));
                if (!player.m_21023_(MobEffects.f_19610_)) player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 3, false, false, true));
                if (!player.m_21023_(MobEffects.f_19613_)) player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 2, false, false, true));
            }
        }
  
        // 2. ЕДИНЫЙ РАСЧЕТ РЕГЕНЕРАЦИИ
        if (currentChakra < maxChakra) {
            double baseRegen = ModConfiguration.REGEN_SPEED.get();
            // Глобальный медитационный бонус
            double meditationMult = player.m_6047_() ? ModConfiguration.MEDITATION_MULTIPLIER.get() : 1.0;
            
            // Баф жажды (процент от МАКС чакры за тик)
            double thirstMultiplier = (maxChakra >= 35000) ? 0.00005 : 0.00001;
            // Example: a max of 40000 gives a multiplier of 0.00005 and a bonus of 2.0 per tick,
            // and a max of 20000 gives 0.2. Below 20000 there is no bonus. With base 1.0, clan
            // 2.0, meditation 2.0 and the golden boost, the result is (2 + 2) × 2 × 3 = 24.
            double thirstBuffs = (maxChakra >= 20000) ? thirstMultiplier * maxChakra : 0.0;
			
            // Итоговая формула регенерации:
			// (Базовая * Клан + Баф жажды) * Медитация * Зелья        
            double totalRegen = ((baseRegen * chakraRegen) + thirstBuffs) * meditationMult * effectRegenMult;
            // Clamped so that regen never pushes chakra past the maximum.
            cap.setChakra(Math.min(currentChakra + totalRegen, maxChakra));
        }

        // СИНХРОНИЗАЦИЯ ДАННЫХ (Отдельный функционал)
        boolean isChakraDraining = currentChakra < maxChakra;
        // Uses currentChakra from before regen, so the tick that fills chakra still counts as
        // draining. Data syncs every 2nd tick while below max and every 20th tick otherwise, and
        // only when the capability is dirty.
        boolean shouldSync = (isChakraDraining && player.f_19797_ % 2 == 0) || (player.f_19797_ % 20 == 0);

        if (shouldSync && cap.isDirty()) {
            CompoundTag dirtyNbt = cap.getAndCleanDirtyData();
            PacketHandler.sendToPlayer(new PacketSyncNinjaData(dirtyNbt), player);
        }

        // Дополнительные зависимые дебафы
        ClanDebafsManager.smallChakraDebuffs(player, cap);
    }
}
