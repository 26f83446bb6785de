package net.fenvevik.procedures.dojutsu.ability.sand;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.item.registration.SandGroundItem;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Sand Shield.
 *
 * Passive defense: consumes chakra periodically and blocks attacks with
 * damage below the threshold. Large-damage hits bypass the shield.
 *
 * Cost / stats (config-driven):
 *   • SAND_SHIELD_CHAKRA_PER_5T  — chakra drained every 5 ticks
 *   • SAND_SHIELD_BLOCK_THRESHOLD — only block hits with damage < this value
 */
public class SandShieldJutsu extends AbstractJutsuHandler {

    // ── NBT key ──────────────────────────────────────────────────────────────────
    private static final String NBT_ACTIVE = "SandShield_Active";

    // ── Config-backed stats ──────────────────────────────────────────────────────
    private static double CHAKRA_DRAIN_PER_5T() { return ModConfiguration.SAND_SHIELD_CHAKRA_PER_5T.get(); }
    /**
     * Read on every call, so a threshold change applies to the next hit.
     */
    private static float  BLOCK_THRESHOLD()      { return ((Double) ModConfiguration.SAND_SHIELD_BLOCK_THRESHOLD.get()).floatValue(); }

    public SandShieldJutsu() {
        // "sand_shield" is the id passed to the base handler for this technique.
        super("sand_shield");
    }

    // ── Activation ──────────────────────────────────────────────────────────────

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player))
            return false;
        if (!super.onStart(level, player, stack))
            return false;

        // The same activation toggles the shield; turning it off needs no chakra.
        if (isActive(player)) {
            deactivate(stack, player);
        } else {
            // This only checks for 10 chakra and spends none. Chakra is drained per tick in
            // tickPassive.
            if (!hasChakra(player, 10.0)) {
                // The message is shown server-side only; the client returns false silently.
                if (!level.isClientSide())
                    player.displayClientMessage(
                            Component.translatable("tooltip.fenvevik.no_chakra"), true);
                return false;
            }
            activate(stack, player);
        }

        // Always returns false, so no use loop runs. State is kept as a persistent-data flag.
        return false; // passive, no server-side tick loop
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
     * Drains chakra every 5 ticks; deactivates if chakra runs out.
     */
    public void tickPassive(Player player, ItemStack stack) {
        // The active flag is checked first, so inactive players cost only one persistent-data read
        // per tick.
        if (!isActive(player))
            return;

        // Chakra drain and particles run only on the server.
        if (player.level().isClientSide())
            return;

        // Drain chakra every 5 ticks
        if (player.tickCount % 5 == 0) {
            // If chakra runs out, the shield turns off on that tick, and both the deactivate and
            // was_deactivate messages are shown.
            if (!consumeChakra(player, CHAKRA_DRAIN_PER_5T())) {
                deactivate(stack, player);
                player.displayClientMessage(
                        Component.translatable("tooltip.fenvevik.sand_shield.was_deactivate"), true);
                return;
            }
        }

        // Sand particle aura every 4 ticks
        if (player.tickCount % 4 == 0 && player.level() instanceof ServerLevel sl) {
            // Sends 3 dust particles every 4 ticks at chest height.
            sl.sendParticles(ParticleInit.EARTH_DUST.get(),
                    player.getX(), player.getY() + 1.0, player.getZ(),
                    3, 0.4D, 0.5D, 0.4D, 0.02D);
        }
    }

    // ── Damage Blocking ─────────────────────────────────────────────────────────

    /**
     * Decides whether a hit on a player with SandShieldJutsu active is blocked.
     *
     * @param player   The defending player.
     * @param damage   The incoming damage amount.
     * @return true if the hit is fully blocked (damage should be cancelled).
     */
    public static boolean tryBlock(Player player, float damage) {
        // Player must wear a SandGroundItem in the chest slot
        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        // Blocking requires a SandGroundItem in the chest slot, regardless of the active flag.
        if (!(chest.getItem() instanceof SandGroundItem))
            return false;
        // This returns a decision only and changes no state. The shield has no durability and
        // never breaks from hits.
        if (!isActive(player))
            return false;

        // Hits at or above threshold bypass the shield
        return damage < BLOCK_THRESHOLD();
    }

    // ── State helpers ───────────────────────────────────────────────────────────

    public static boolean isActive(Player player) {
        // An absent key reads as false, so players who never activated the shield count as
        // inactive.
        return player.getPersistentData().getBoolean(NBT_ACTIVE);
    }

    /**
     * stack is unused here. State is stored per player.
     */
    private void activate(ItemStack stack, Player player) {
        player.getPersistentData().putBoolean(NBT_ACTIVE, true);
        if (!player.level().isClientSide())
            player.displayClientMessage(
                    Component.translatable("tooltip.fenvevik.sand_shield.activate"), true);
    }

    /**
     * Only the flag is cleared, and the message is sent server-side only.
     */
    private void deactivate(ItemStack stack, Player player) {
        player.getPersistentData().putBoolean(NBT_ACTIVE, false);
        if (!player.level().isClientSide())
            player.displayClientMessage(
                    Component.translatable("tooltip.fenvevik.sand_shield.deactivate"), true);
    }
}
