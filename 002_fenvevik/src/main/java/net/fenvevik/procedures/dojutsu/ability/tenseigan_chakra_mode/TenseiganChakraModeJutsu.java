/*
 * Toggles a chakra mode that swaps the player's chest and legs items and keeps four status effects
 * running. Its state lives in the used stack's tag: the TenseiganModeActive flag plus saved copies
 * of the replaced chest and legs items. A start while the flag is set turns the mode off;
 * otherwise 1800 chakra is spent and activate saves and replaces the armour. onTick, when f_46443_
 * is false, takes 2 chakra every 20 ticks, deactivates the mode and calls m_5810_ when chakra runs
 * short, and renews the effects every 40 ticks.
 */
package net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ItemInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Режим чакры Тенсейгана.
 *
 * Активация:  -1800 чакры + надевает броню режима, сохраняет предыдущую броню
 * Поддержание: -2 чакры каждые 20 тиков
 * Деактивация: возвращает предыдущую броню, убирает эффекты
 * Повторная активация при включённом режиме выключает его.
 */
public class TenseiganChakraModeJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_START    = 1800.0;
    private static final double CHAKRA_PER_TICK = 2.0;
    /**
     * At 2 chakra per 20 ticks, a hold lasting the full 72000 ticks costs about 7200 on top of the
     * 1800 start cost.
     */
    private static final int    CHAKRA_INTERVAL = 20;

    private static final String NBT_ACTIVE    = "TenseiganModeActive";
    private static final String NBT_PREV_CHEST = "PrevChest";
    private static final String NBT_PREV_LEGS  = "PrevLegs";

    public TenseiganChakraModeJutsu() { super("tenseigan_chakra_mode"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (level.f_46443_) return false;

        boolean isActive = stack.m_41784_().m_128471_(NBT_ACTIVE);
        // The toggle-off path runs before the chakra check, so switching the mode off never needs
        // chakra.
        if (isActive) {
            deactivate(player, stack);
            return false;
        }

        if (!hasChakra(player, CHAKRA_START)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }

        consumeChakra(player, CHAKRA_START);
        activate(player, stack);
        // Returns true only when the mode was switched on; toggling off and every refusal return
        // false.
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        if (ticksUsed % CHAKRA_INTERVAL == 0) {
            if (!hasChakra(player, CHAKRA_PER_TICK)) {
                deactivate(player, stack);
                player.m_5810_();
                return;
            }
            consumeChakra(player, CHAKRA_PER_TICK);
        }

        // Обновляем эффекты каждые 2 секунды
        if (ticksUsed % 40 == 0) applyEffects(player);
    }

    @Override public void onRelease(Level level, Player player, ItemStack stack) {}
    @Override public int getDuration() { return 72000; }

    /**
     * The current chest and legs items are saved only when present, so an empty slot stores
     * nothing and deactivate leaves it empty.
     */
    private void activate(Player player, ItemStack hideStack) {
        ItemStack currentChest = player.m_6844_(EquipmentSlot.CHEST);
        ItemStack currentLegs  = player.m_6844_(EquipmentSlot.LEGS);

        CompoundTag tag = hideStack.m_41784_();
        if (!currentChest.m_41619_()) tag.m_128365_(NBT_PREV_CHEST, currentChest.m_41739_(new CompoundTag()));
        if (!currentLegs.m_41619_())  tag.m_128365_(NBT_PREV_LEGS,  currentLegs.m_41739_(new CompoundTag()));

        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ItemInit.TENSEIGAN_CHAKRA_BODY.get()));
        player.m_8061_(EquipmentSlot.LEGS,  new ItemStack(ItemInit.TENSEIGAN_CHAKRA_LEGS.get()));

        // The flag is set only after the saves and the swap, so a later start takes the toggle-off
        // path.
        tag.m_128379_(NBT_ACTIVE, true);
        applyEffects(player);
        player.m_5661_(
            Component.m_237115_("tooltip.fenvevik.tenseigan_chakra_mode.activated"), true);
    }

    /**
     * Both slots are cleared first so the mode items go away even when nothing was saved. Each
     * saved item is then restored and its key removed, so a second deactivate cannot restore it
     * twice.
     */
    private void deactivate(Player player, ItemStack hideStack) {
        CompoundTag tag = hideStack.m_41784_();

        player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        player.m_8061_(EquipmentSlot.LEGS,  ItemStack.f_41583_);

        if (tag.m_128441_(NBT_PREV_CHEST)) {
            player.m_8061_(EquipmentSlot.CHEST, ItemStack.m_41712_(tag.m_128469_(NBT_PREV_CHEST)));
            tag.m_128473_(NBT_PREV_CHEST);
        }
        if (tag.m_128441_(NBT_PREV_LEGS)) {
            player.m_8061_(EquipmentSlot.LEGS, ItemStack.m_41712_(tag.m_128469_(NBT_PREV_LEGS)));
            tag.m_128473_(NBT_PREV_LEGS);
        }

        // Removes the same four effect types that applyEffects adds.
        player.m_21195_(MobEffects.f_19596_);
        player.m_21195_(MobEffects.f_19600_);
        player.m_21195_(MobEffects.f_19606_);
        player.m_21195_(MobEffects.f_19605_);
        // The flag is cleared last, after the armour and effects are handled.
        tag.m_128379_(NBT_ACTIVE, false);

        player.m_5661_(
            Component.m_237115_("tooltip.fenvevik.tenseigan_chakra_mode.deactivated"), true);
    }

    private void applyEffects(Player player) {
        // Each effect lasts 60 ticks and onTick renews them every 40, leaving a 20-tick overlap so
        // they do not lapse between renewals.
        int d = 60;
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_,    d, 3, false, false)); // Speed IV
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_,    d, 4, false, false)); // Strength V (+15 урона)
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_,    d, 2, false, false)); // Resistance III
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_,    d, 1, false, false)); // Regeneration II
    }
}
