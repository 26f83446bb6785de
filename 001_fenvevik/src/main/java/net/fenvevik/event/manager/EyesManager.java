/*
 * Runs per-player eye and genjutsu upkeep against the ninja data. It freezes motion during the
 * infinite tsukuyomi ability or a mob genjutsu whose expiry is stored in persistent data, applies
 * an effect to Uchiha or Hyuga players with unlocked eyes but an empty head slot, and upgrades a
 * worn Byakugan. It also counts down a timer that rolls for an eye unlock. The timer and unlock
 * flag live in the NinjaData passed in, while the genjutsu state lives in the player's persistent
 * data.
 */
package net.fenvevik.event.manager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.eyes.abillity.rinne_sharingan.InfiniteTsukuyomiAbility;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class EyesManager {
	public static void eyes(ServerPlayer player, NinjaData cap) {
        if (player == null) return;

        boolean isFrozenByGenjutsu = false;
        int bCount = cap.getByakuganHitCount();
        ItemStack stack = player.m_6844_(EquipmentSlot.HEAD);
        ItemStack EyesStack = player.m_6844_(EquipmentSlot.HEAD);
        double maxChakra = cap.getMaxChakra();

        if (InfiniteTsukuyomiAbility.isActive(player)) {
            player.m_20334_(0.0, 0.0, 0.0);
            player.f_19864_ = true;
        }

        // The freeze lasts while the level time is below MobGenjutsuExpire. On the first call
        // after that, the flag is cleared and techniques are unblocked and synced.
        if (player.getPersistentData().m_128471_("MobGenjutsuFrozen")) {
            if (player.m_9236_().m_46467_() < player.getPersistentData().m_128454_("MobGenjutsuExpire")) {
                isFrozenByGenjutsu = true;
            } else {
                player.getPersistentData().m_128379_("MobGenjutsuFrozen", false);
                player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(given -> {
                    given.setBlockedTechinque(false);
                    ModEvents.syncCap(player, given);
                });
            }
        }

        // While frozen, motion is zeroed and techniques are blocked and synced again on every
        // call.
        if (isFrozenByGenjutsu) {
            player.m_20334_(0.0, 0.0, 0.0);
            player.f_19864_ = true;
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(given -> {
                given.setBlockedTechinque(true);
                ModEvents.syncCap(player, given);
            });
        }

        if (cap.hasUnlockedEyes() && EyesStack.m_41619_() &&
            (cap.getClan().equalsIgnoreCase("Uchiha") || cap.getClan().equalsIgnoreCase("Hyuga"))) {
            // The effect lasts 100 ticks with amplifier 0 and is reapplied each call, so it ends
            // soon after the head slot is filled.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0, false, false));
        }

        // A Byakugan whose hit count has reached 1200 is swapped for a Golden Byakugan in the head
        // slot.
        if (stack.m_41720_() == ItemInit.BYAKUGAN.get() && bCount >= 1200) {
            ItemStack newStack = new ItemStack(ItemInit.GOLDEN_BYAKUGAN.get());
            player.m_8061_(EquipmentSlot.HEAD, newStack);
        }

        if (maxChakra >= 1000 && !cap.hasUnlockedEyes()) {
            String playerClan = cap.getClan();
            int currentTimer = cap.getEyesTimer();

            // The timer drops by one per call. At zero, a roll with 10 of 100 outcomes succeeding
            // decides the unlock, and a miss restarts the timer at 100, so rolls come once per 101
            // calls.
            if (currentTimer <= 0) {
                if (player.m_217043_().m_188503_(100) < 10) {
                    ModEvents.ClanReward reward = ModEvents.SPECIAL_REWARDS.get(playerClan);
                    boolean success = false;

                    // A clan with an entry in SPECIAL_REWARDS gets that item and advancement. Any
                    // other clan gets a random entry from RANDOM_POOL, and the awakening sounds
                    // play only in that branch.
                    if (reward != null) {
                        ModEvents.giveItemAndAdvancement(player, reward.getItem().get(), reward.getAdvancement());
                        success = true;
                    } else {
                        int randomIndex = player.m_217043_().m_188503_(ModEvents.RANDOM_POOL.size());
                        ModEvents.ClanReward randomReward = ModEvents.RANDOM_POOL.get(randomIndex);
                        if (cap.getClan().equalsIgnoreCase("Uchiha")) {
                            player.m_5496_(SoundInit.SHARINGAN_AWAKED.get(), 1.0f, 1.0f);
                        }
                        if (cap.getClan().equalsIgnoreCase("Hyuga")) {
                            player.m_5496_(SoundInit.BYAKUGAN.get(), 1.0f, 1.0f);
                        }
                        ModEvents.giveItemAndAdvancement(player, randomReward.getItem().get(), randomReward.getAdvancement());
                        success = true;
                    }

                    if (success) {
                        cap.setEyesUnlocked(true);
                    }
                } else {
                    cap.setEyesTimer(100);
                }
            } else {
                cap.setEyesTimer(currentTimer - 1);
            }
        }
    }
}
