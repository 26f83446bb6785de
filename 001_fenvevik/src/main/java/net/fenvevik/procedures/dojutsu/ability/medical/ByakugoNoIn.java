package net.fenvevik.procedures.dojutsu.ability.medical;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Byakugō no In — White-Forehead Yin Seal.
 *
 * Passive — while learned, the seal slowly accumulates chakra up to a
 * configured maximum.
 *
 * Automatic burst triggers when incoming damage would be lethal:
 * heals a configured ratio of the stored amount, then resets stored to 0.
 */
public class ByakugoNoIn extends AbstractJutsuHandler {

    // -------------------------------------------------------------------------
    // Config getters
    // -------------------------------------------------------------------------

    private static double ACCUMULATE_PER_TICK()             { return ModConfiguration.MEDICAL_BYAKUGO_ACCUMULATE_PER_TICK.get(); }
    private static double MAX_STORED()                     { return ModConfiguration.MEDICAL_BYAKUGO_MAX_STORED.get(); }
    private static double MIN_BURST_THRESHOLD()            { return ModConfiguration.MEDICAL_BYAKUGO_MIN_BURST_THRESHOLD.get(); }
    private static float  HEAL_RATIO()                     { return ModConfiguration.MEDICAL_BYAKUGO_HEAL_RATIO.get().floatValue(); }

    private static final String NBT_STORED = "BNI_Stored";

    public ByakugoNoIn() {
        super("byakugo_no_in");
    }

    // -------------------------------------------------------------------------
    // Passive tick — accumulate chakra into the seal
    // -------------------------------------------------------------------------

    @Override
    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        if (!isFullyLearned(player)) return;

        // A missing tag reads as 0, so a newly learned seal starts empty and fills from nothing.
        double stored = player.getPersistentData().m_128459_(NBT_STORED);
        // Once the seal is full, no more chakra is drawn, so a full seal costs nothing per tick.
        if (stored >= MAX_STORED()) return;

        // Chakra is only spent when it is actually stored; if the pool cannot pay, the seal stays
        // as it is for this tick.
        if (!consumeChakra(player, ACCUMULATE_PER_TICK())) return;

        // The result is capped at the maximum. For example, with 98 stored, 5 per tick and a
        // maximum of 100, the store becomes 100, not 103.
        double newStored = Math.min(stored + ACCUMULATE_PER_TICK(), MAX_STORED());
        player.getPersistentData().m_128347_(NBT_STORED, newStored);

        // Notify when seal is full
        if (stored < MAX_STORED() && newStored >= MAX_STORED()) {
            // This fires only on the tick the seal crosses into full, because the earlier return
            // skips full seals. The message appears once and is not repeated.
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.byakugo.full"), true);
        }
    }

    // -------------------------------------------------------------------------
    // Active trigger — lethal damage protection
    // -------------------------------------------------------------------------

    /**
     * Called when the player's health would be at or below 0.
     * Returns true if Byakugō no In activated (player is saved).
     */
    public static boolean tryTrigger(Player player, ItemStack stack, float damageAmount) {
        // These two checks rule the player out, so the burst never triggers and the stored amount
        // is kept.
        if (player.m_7500_() || player.m_5833_()) return false;
        // Only lethal hits proceed. For example, with 6 health and 5 damage the remainder is 1,
        // which is above 0, so nothing happens.
        if (player.m_21223_() - damageAmount > 0) return false;

        // Check seal stored amount
        double stored = player.getPersistentData().m_128459_(NBT_STORED);
        // Below the threshold the seal keeps its charge and the damage goes through.
        if (stored < MIN_BURST_THRESHOLD()) return false;

        // Reset stored
        player.getPersistentData().m_128347_(NBT_STORED, 0);

        // Calculate heal amount
        float healAmount = (float) (stored * HEAL_RATIO());
        // Health is set, not added, and is capped at max health. For example, 100 stored with a
        // ratio of 0.5 sets health to 50, or lower if max health is lower.
        player.m_21153_(Math.min(healAmount, player.m_21233_()));

        // Visual
        if (player.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123750_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    20, 0.5, 0.5, 0.5, 0.1);
        }

        // Register as active passive for UI
        player.getCapability(NinjaDataProvider.NINJA_DATA)
              .ifPresent(cap -> cap.addActivePassive("medical:byakugo_no_in"));

        // The seal is emptied before this message, so a second lethal hit right away fails the
        // threshold check.
        player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.byakugo.activated"), false);
        return true;
    }

    // -------------------------------------------------------------------------
    // Query (for UI display)
    // -------------------------------------------------------------------------

    public static double getStored(Player player) {
        // This reads the same tag as the tick and trigger code, and returns 0 when the seal has
        // never charged.
        return player.getPersistentData().m_128459_(NBT_STORED);
    }

    public static double getMaxStored() {
        return MAX_STORED();
    }

    // -------------------------------------------------------------------------
    // Active start — handled as passive; returns false (no active button press)
    // -------------------------------------------------------------------------

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // Pressing the ability only shows the stored amount. It returns false, so no channel
        // starts and onTick never runs.
        if (isTechniqueBlocked(player)) return false;
        if (!level.f_46443_) {
            double stored = getStored(player);
            player.m_5661_(
                    Component.m_237110_("tooltip.fenvevik.byakugo.stored",
                            Double.valueOf(stored),
                            Double.valueOf(MAX_STORED())), true);
        }
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) { super.onRelease(level, player, stack); }
    @Override public int getDuration() { return 1; }
}
