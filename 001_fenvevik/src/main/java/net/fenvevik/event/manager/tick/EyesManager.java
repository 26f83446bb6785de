/*
 * Runs eye-related upkeep each time it is called. It freezes a player while
 * InfiniteTsukuyomiAbility reports them active, and applies an effect to Uchiha or Hyuga players
 * with unlocked eyes and an empty head slot. It also swaps a Byakugan helmet for the golden one
 * after 1200 hits with the byakugan2 skill. Finally, it rolls a 10% eye-awakening chance spaced by
 * a countdown stored in the NinjaData eyes timer.
 */
package net.fenvevik.event.manager.tick;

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

    public static void eyes(ServerPlayer player, NinjaData cap){
        if (player == null) return;

        int bCount = cap.getByakuganHitCount();

        ItemStack stack = player.m_6844_(EquipmentSlot.HEAD);
        // Both stacks are read from the same head slot.
        ItemStack EyesStack = player.m_6844_(EquipmentSlot.HEAD);

        if (InfiniteTsukuyomiAbility.isActive(player)) {
            // Velocity is zeroed on every call, so the player stays still only as long as this
            // keeps running while the ability is active.
            player.m_20334_(0.0, 0.0, 0.0);
            player.f_19864_ = true;
        }

        if (cap.hasUnlockedEyes() && EyesStack.m_41619_() && (cap.getClan().equalsIgnoreCase("Uchiha") || cap.getClan().equalsIgnoreCase("Hyuga"))){
            // The effect lasts 100 ticks at amplifier 0 with particles hidden, and it is reapplied
            // on each call while the condition holds.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100,0,false,false));
        }

        // The head item is replaced by a new golden stack and the advancement is granted. The slot
        // then no longer holds a Byakugan, so this does not repeat.
        if(stack.m_41720_() == ItemInit.BYAKUGAN.get() && bCount >= 1200 && cap.hasSkill("byakugan2")){
            ItemStack newStack = new ItemStack(ItemInit.GOLDEN_BYAKUGAN.get());
            player.m_8061_(EquipmentSlot.HEAD,newStack);
            ModEvents.giveAdvancement(player,"ninjutsu/hyuga/golden_byakugan");
        }


        // Awakening rolls only happen before the eyes are unlocked and only with one of the two
        // first-stage skills.
        if (!cap.hasUnlockedEyes() &&
                (cap.hasSkill("sharingan1") ||
                        cap.hasSkill("byakugan1"))) {

            String playerClan = cap.getClan();
            int currentTimer = cap.getEyesTimer();

            // A timer of 0 allows a roll. A miss sets the timer to 100, and each later call lowers
            // it by 1, so the next roll comes 101 calls after a miss.
            if (currentTimer <= 0) {
                // nextInt(100) is below 10 for 10 of its 100 outcomes, which gives a 10% chance.
                if (player.m_217043_().m_188503_(100) < 10) {
                    boolean success = false;
                    // A clan with a special reward always gets that reward. Other clans get a
                    // random pool entry with an index between 0 and the pool size minus 1.
                    ModEvents.ClanReward reward = ModEvents.SPECIAL_REWARDS.get(playerClan);

                    if (reward != null) {
                        ModEvents.giveItemAndAdvancement(player, reward.getItem().get(), reward.getAdvancement());
                        success = true;
                    } else {
                        int randomIndex = player.m_217043_().m_188503_(ModEvents.RANDOM_POOL.size());
                        ModEvents.ClanReward randomReward = ModEvents.RANDOM_POOL.get(randomIndex);
                        if(cap.getMaxChakra() >= 1000 && cap.getClan().equalsIgnoreCase("Hyuga")){
                            player.m_5496_(SoundInit.BYAKUGAN.get(),1.0f,1.0f);
                        }
                        // In the random path, an Uchiha with at least 500 max chakra also gets 1
                        // added to eye state through a fresh capability lookup.
                        if(cap.getMaxChakra() >= 500 && cap.getClan().equalsIgnoreCase("Uchiha")){
                            player.m_5496_(SoundInit.SHARINGAN_AWAKED.get(),1.0f,1.0f);
                            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(c -> c.addEyeState(1));
                        }
                        ModEvents.giveItemAndAdvancement(player, randomReward.getItem().get(), randomReward.getAdvancement());
                        success = true;
                    }
                    if (success) {
                        cap.setEyesUnlocked(true);
                    }
                } else {
                    // Falhou, define o timer para 100
                    cap.setEyesTimer(100);
                }
            } else {
                // Ainda está em cooldown, diminui o timer
                cap.setEyesTimer(currentTimer - 1);
            }
        }
    }

}
