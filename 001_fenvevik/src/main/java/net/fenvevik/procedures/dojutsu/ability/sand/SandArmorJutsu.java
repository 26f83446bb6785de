package net.fenvevik.procedures.dojutsu.ability.sand;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.item.registration.SandGroundItem;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Sand Armor — toggled passive defense.
 *
 * Triggered manually: consumes chakra periodically and absorbs a portion of
 * incoming damage while active. The armor breaks if:
 *   • A single hit deals at least the break threshold, OR
 *   • Accumulated damage used up its durability.
 *
 * Cost / stats (config-driven):
 *   • SAND_ARMOR_CHAKRA_PER_5T   — chakra drained every 5 ticks while active
 *   • SAND_ARMOR_DAMAGE_REDUCTION — fraction of damage absorbed per hit
 *   • SAND_ARMOR_BREAK_THRESHOLD  — hit damage ≥ this breaks the armor
 *   • SAND_ARMOR_MAX_DURABILITY   — accumulated damage before the armor breaks
 */
public class SandArmorJutsu extends AbstractJutsuHandler {

    // ── NBT keys ────────────────────────────────────────────────────────────────
    private static final String NBT_ACTIVE = "SandArmor_Active";
    /**
     * Holds the armor's remaining durability. It is reset to the full configured value on each
     * activation and forced to 0 by a breaking hit.
     */
    private static final String NBT_DURABILITY = "SandArmor_Durability";

    // ── Config-backed stats (read at runtime so server admins can tune them) ─────
    private static double CHAKRA_PER_5T()        { return ModConfiguration.SAND_ARMOR_CHAKRA_PER_5T.get(); }
    /**
     * Config values are read on every call, so a changed setting applies to the next hit or tick
     * without recreating the handler.
     */
    private static float  DAMAGE_REDUCTION()     { return ((Double) ModConfiguration.SAND_ARMOR_DAMAGE_REDUCTION.get()).floatValue(); }
    private static float  BREAK_THRESHOLD()      { return ((Double) ModConfiguration.SAND_ARMOR_BREAK_THRESHOLD.get()).floatValue(); }
    private static float  MAX_DURABILITY()       { return ((Double) ModConfiguration.SAND_ARMOR_MAX_DURABILITY.get()).floatValue(); }

    /**
     * "sand_armor" is the id passed to the base handler for this technique.
     */
    public SandArmorJutsu() {
        super("sand_armor");
    }

    // ── Activation ──────────────────────────────────────────────────────────────

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // The block check runs before the base start logic, so a blocked player neither toggles
        // state nor reaches any chakra check.
        if (isTechniqueBlocked(player))
            return false;
        if (!super.onStart(level, player, stack))
            return false;

        // The same activation toggles the armor: if it is already active, this call turns it off,
        // and no chakra is needed for that.
        if (isActive(player)) {
            deactivate(stack, player);
        } else {
            // Require enough chakra to start
            if (!hasChakra(player, 15.0)) {
                // Notify player via action bar
                Component message = Component.translatable("tooltip.fenvevik.no_chakra");
                // The cast assumes this branch runs for a server-side player.
                PacketHandler.sendToPlayer(
                    new S2CShowJutsuMsg(message),
                    (ServerPlayer) player);
                // A failed start leaves the armor inactive and its stored durability unchanged.
                return false;
            }
            // Starting only checks for 15 chakra and does not spend it. Chakra is drained later,
            // in tickPassive.
            activate(stack, player);
        }

        // Always returns false, so the base handler starts no use loop. The armor state lives in
        // persistent data, not in item use.
        return false; // passive, no server-side loop
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // Passive — handled in tickPassive
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // No-op
    }

    @Override
    public int getDuration() {
        // Long duration inherited by the use loop. It is unused here because onStart never returns
        // true.
        return 72000;
    }

    // ── Passive Tick Handler ────────────────────────────────────────────────────

    /**
     * Called every tick for players who have this jutsu active; does nothing on the client.
     * Drains chakra every 5 ticks; auto-deactivates if chakra runs out.
     */
    public void tickPassive(Player player, ItemStack stack) {
        // The active flag is checked first, so inactive players cost only one persistent-data read
        // per tick.
        if (!isActive(player))
            return;

        // Chakra drain, effects and particles run only on the server.
        if (player.level().isClientSide())
            return;

        // Drain chakra every 5 ticks
        if (player.tickCount % 5 == 0) {
            // If the drain fails, the armor turns off on that same tick and no resistance or
            // particles are applied. Stored durability is left as is, and the next activation
            // resets it.
            if (!consumeChakra(player, CHAKRA_PER_5T())) {
                // deactivate sends its own deactivate message, so a player who runs out of chakra
                // sees two action-bar messages in a row.
                deactivate(stack, player);
                player.displayClientMessage(
                        Component.translatable("tooltip.fenvevik.sand_armor.disapear"), true);
                return;
            }
        }

        // Apply resistance every second; the duration of 30 ensures it lingers across the tick gap
        if (player.tickCount % 20 == 0) {
            // The effect lasts 30 ticks but is refreshed every 20, so it never lapses between
            // refreshes. The amplifier is 0 and the effect icon is shown.
            player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 30, 0, false, false, true));
        }

        // Sand particle trail
        if (player.tickCount % 8 == 0 && player.level() instanceof ServerLevel sl) {
            // Sends 5 dust particles every 8 ticks, spread ±0.3/0.6/0.3 around the player's waist.
            sl.sendParticles(ParticleInit.EARTH_DUST.get(),
                    player.getX(), player.getY() + 0.5, player.getZ(),
                    5, 0.3D, 0.6D, 0.3D, 0.01D);
        }
    }

    // ── Damage Absorption ───────────────────────────────────────────────────────

    /**
     * Reduces incoming damage for a player with SandArmorJutsu active.
     *
     * @param player       The defending player.
     * @param damage       The raw damage amount.
     * @return Remaining damage after absorption.
     */
    public static float tryAbsorb(Player player, float damage) {
        // Absorption requires a SandGroundItem in the chest slot. Without it, damage passes
        // through unchanged even when the armor flag is set.
        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        if (!(chest.getItem() instanceof SandGroundItem))
            return damage;
        // When inactive, the hit passes through and durability is not touched.
        if (!isActive(player))
            return damage;

        // A missing key counts as full durability, so an active player without the durability key
        // starts at MAX_DURABILITY.
        float durability = player.getPersistentData().contains(NBT_DURABILITY)
                ? player.getPersistentData().getFloat(NBT_DURABILITY)
                : MAX_DURABILITY();

        // Armor already at 0 — passes all damage
        if (durability <= 0) {
            // Clean up state
            player.getPersistentData().putBoolean(NBT_ACTIVE, false);
            // The broken message is shown only server-side. On the client, this path still clears
            // the active flag but shows nothing.
            if (!player.level().isClientSide())
                player.displayClientMessage(
                        Component.translatable("tooltip.fenvevik.sand_armor.broken"), true);
            // This is the only path besides a breaking hit where the armor deactivates itself on a
            // hit. A hit that only drains durability to 0 keeps the flag set until the next hit
            // arrives here.
            return damage;
        }

        // High-damage hit bypasses the sand layer entirely and breaks it
        if (damage >= BREAK_THRESHOLD()) {
            // A breaking hit zeroes durability, so the armor stays broken until it is activated
            // again.
            player.getPersistentData().putFloat(NBT_DURABILITY, 0f);
            // A hit at or above the threshold is not reduced at all. With a threshold of 20, a hit
            // of 20 passes through in full and a hit of 19.9 is absorbed.
            player.getPersistentData().putBoolean(NBT_ACTIVE, false);
            if (!player.level().isClientSide())
                player.displayClientMessage(
                        Component.translatable("tooltip.fenvevik.sand_armor.broken"), true);
            // The breaking hit is returned unreduced.
            return damage;
        }

        // Absorb: reduce damage by DAMAGE_REDUCTION fraction
        float remaining    = damage * (1f - DAMAGE_REDUCTION());
        // Durability drops by the full incoming damage, not the absorbed share, and is clamped at
        // 0. For example, with reduction 0.4, a 10-damage hit returns 6 and durability goes from
        // 50 to 40.
        float newDurability = Math.max(0f, durability - damage);
        player.getPersistentData().putFloat(NBT_DURABILITY, newDurability);

        // A hit that takes durability to exactly 0 is still reduced. Only the following hit finds
        // durability at 0 and passes through.
        return remaining;
    }

    // ── State helpers ───────────────────────────────────────────────────────────

    public static boolean isActive(Player player) {
        // An absent key reads as false, so players who never activated the armor count as
        // inactive.
        return player.getPersistentData().getBoolean(NBT_ACTIVE);
    }

    /**
     * stack is unused here. State is stored per player, not per item.
     */
    private void activate(ItemStack stack, Player player) {
        player.getPersistentData().putBoolean(NBT_ACTIVE, true);
        // Every activation refills durability to the current configured maximum.
        player.getPersistentData().putFloat(NBT_DURABILITY, MAX_DURABILITY());
        if (!player.level().isClientSide())
            player.displayClientMessage(
                    Component.translatable("tooltip.fenvevik.sand_shield.activate"), true);
    }

    /**
     * Only the flag is cleared. Durability stays stored but is overwritten on the next activation.
     */
    private void deactivate(ItemStack stack, Player player) {
        player.getPersistentData().putBoolean(NBT_ACTIVE, false);
        if (!player.level().isClientSide())
            player.displayClientMessage(
                    Component.translatable("tooltip.fenvevik.sand_shield.deactivate"), true);
    }
}
