/*
 * Runs a toggled sand armor whose on/off flag and durability are stored in the item's tag. onStart
 * toggles it, and each activation resets durability to 100. While active, tickPassive pays 15
 * chakra every 5 ticks and switches off on failure, renews a 30-tick effect every 20 ticks, and
 * emits dust every 8. The static tryAbsorb reads the chest-slot item, not the stack passed to
 * onStart. So absorption only happens when the toggled stack is the worn chest item, a
 * SandGroundItem.
 */
package net.fenvevik.procedures.dojutsu.ability.sand;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.item.registration.SandGroundItem;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Sand Armor Jutsu: toggled passive.
 *
 *   Durability (0-100) is stored in the item's NBT.
 *   When active and damaged: damage reduced by 30%, durability drops by amount
 *   Breaks if a single hit deals 15 damage or more
 */
public class SandArmorJutsu extends AbstractJutsuHandler {

    private static final String NBT_ACTIVE   = "SandArmor_Active";
    private static final String NBT_DURABILITY = "SandArmor_Durability";
    private static final double CHAKRA_PER_5T = 15.0;
    private static final float DAMAGE_REDUCTION = 0.30f;
    /**
     * Inclusive: a single hit of exactly 15 breaks the armor.
     */
    private static final float BREAK_THRESHOLD = 15.0f;
    private static final float MAX_DURABILITY = 100.0f;

    public SandArmorJutsu() {
        super("sand_armor");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;

        if (isActive(stack)) {
            deactivate(stack, player);
        } else {
            // Only checks that one upkeep payment could be made; nothing is consumed until
            // tickPassive.
            if (!hasChakra(player, CHAKRA_PER_5T)) {
                if (!level.f_46443_) player.m_5661_(Component.m_237113_("§cНедостаточно чакры!"), true);
                return false;
            }
            activate(stack, player);
        }
        // Returns false whether the armor was toggled on, toggled off or refused.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    @Override
    public int getDuration() { return 72000; }

    public void tickPassive(Player player, ItemStack stack) {
        if (!isActive(stack)) return;
        // Upkeep, effect and particles run only on the server.
        if (player.m_9236_().f_46443_) return;

        if (player.f_19797_ % 5 == 0) {
            // A failed payment clears the flag and returns before the effect is renewed.
            if (!consumeChakra(player, CHAKRA_PER_5T)) {
                deactivate(stack, player);
                player.m_5661_(Component.m_237113_("§cБроня из песка рассыпалась!"), true);
                return;
            }
        }

        if (player.f_19797_ % 20 == 0) {
            // The effect has amplifier 0 and 30 ticks; being renewed every 20 ticks keeps it
            // running while active.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 30, 0, false, false, true));
        }

        if (player.f_19797_ % 8 == 0 && player.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleInit.EARTH_DUST.get(),
                    player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(),
                    5, 0.3, 0.6, 0.3, 0.01);
        }
    }

    /**
     * Returns the effective damage after armor reduction.
     */
    public static float tryAbsorb(Player player, float damage) {
        ItemStack chest = player.m_6844_(net.minecraft.world.entity.EquipmentSlot.CHEST);
        if (!(chest.m_41720_() instanceof net.fenvevik.item.registration.SandGroundItem)) return damage;
        if (!isActive(chest)) return damage;

        // A stack without a stored durability counts as full, at 100.
        float durability = chest.m_41784_().m_128441_(NBT_DURABILITY)
                ? chest.m_41784_().m_128457_(NBT_DURABILITY) : MAX_DURABILITY;

        // A worn-out armor turns itself off on the next hit and lets that hit through in full.
        if (durability <= 0) {
            chest.m_41784_().m_128379_(NBT_ACTIVE, false);
            if (!player.m_9236_().f_46443_)
                player.m_5661_(Component.m_237113_("§cБроня из песка сломана!"), true);
            return damage;
        }

        // A breaking hit zeroes durability, clears the flag and returns the full damage unreduced.
        if (damage >= BREAK_THRESHOLD) {
            // Breaks on heavy hit
            chest.m_41784_().m_128350_(NBT_DURABILITY, 0f);
            chest.m_41784_().m_128379_(NBT_ACTIVE, false);
            if (!player.m_9236_().f_46443_)
                player.m_5661_(Component.m_237113_("§cБроня из песка сломана мощным ударом!"), true);
            return damage;
        }

        // A 10-damage hit returns 7 and lowers durability from 100 to 90. Durability falls by the
        // full incoming damage, not the reduced amount, and is clamped at 0. A 10-damage hit at
        // durability 4 still returns 7, and the next hit switches the armor off.
        float reduced = damage * (1f - DAMAGE_REDUCTION);
        float newDurability = Math.max(0, durability - damage);
        chest.m_41784_().m_128350_(NBT_DURABILITY, newDurability);
        return reduced;
    }

    public static boolean isActive(ItemStack stack) {
        return stack.m_41784_().m_128471_(NBT_ACTIVE);
    }

    private void activate(ItemStack stack, Player player) {
        stack.m_41784_().m_128379_(NBT_ACTIVE, true);
        // Every activation restores durability to the maximum, even if the armor was broken
        // before.
        stack.m_41784_().m_128350_(NBT_DURABILITY, MAX_DURABILITY);
        if (!player.m_9236_().f_46443_)
            player.m_5661_(Component.m_237113_("§e[Броня из песка] §aАктивирована (прочность: 100)"), true);
    }

    private void deactivate(ItemStack stack, Player player) {
        stack.m_41784_().m_128379_(NBT_ACTIVE, false);
        if (!player.m_9236_().f_46443_)
            player.m_5661_(Component.m_237113_("§e[Броня из песка] §cДеактивирована"), true);
    }
}
