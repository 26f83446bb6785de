/*
 * Builds up a charge in the item stack's tag under BNI_Stored while a player who has fully learned
 * the technique spends chakra each tick. When a hit would be lethal, the whole charge is spent at
 * once to restore health. tickPassive fills the store, tryTrigger empties it, and getStored and
 * onStart read it for display; this tag entry is the only state they share. onStart never begins a
 * channel and only reports the current charge.
 */
package net.fenvevik.procedures.dojutsu.ability.medical;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class ByakugoNoIn extends AbstractJutsuHandler {

    private static final String NBT_STORED = "BNI_Stored";
    /**
     * At 0.05 per tick the store takes 10000 paid calls to reach the 500 burst threshold and 30000
     * to reach the 1500 cap.
     */
    private static final double ACCUMULATE_PER_TICK = 0.05;
    private static final double MAX_STORED = 1500.0;
    private static final double MIN_BURST_THRESHOLD = 500.0;
    /**
     * A full store of 1500 gives 1500 × 0.04 = 60 health, and the minimum burst of 500 gives 20.
     */
    private static final float HEAL_RATIO = 0.04f;

    public ByakugoNoIn() {
        super("byakugo_no_in");
    }

    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        if (!isFullyLearned(player)) return;

        double stored = stack.m_41784_().m_128459_(NBT_STORED);
        // A full store returns before consumeChakra, so no chakra is spent once the cap is
        // reached.
        if (stored >= MAX_STORED) return;

        if (!consumeChakra(player, ACCUMULATE_PER_TICK)) return;

        double newStored = Math.min(stored + ACCUMULATE_PER_TICK, MAX_STORED);
        stack.m_41784_().m_128347_(NBT_STORED, newStored);

        // This is true only on the call that crosses the cap, so the full-charge message appears
        // once and not on every later tick.
        if (stored < MAX_STORED && newStored >= MAX_STORED) {
            player.m_5661_(
                Component.m_237113_("§d✦ Печать Белого Кармы §5полностью заряжена"), true);
        }
    }

    public static boolean tryTrigger(Player player, ItemStack stack, float damageAmount) {
        if (player.m_7500_() || player.m_5833_()) return false;
        // Срабатывает только при смертельном уроне
        if (player.m_21223_() - damageAmount > 0) return false;

        double stored = stack.m_41784_().m_128459_(NBT_STORED);
        if (stored < MIN_BURST_THRESHOLD) return false;

        // The store is zeroed before the heal, so a second lethal hit finds 0 and fails the
        // threshold check.
        stack.m_41784_().m_128347_(NBT_STORED, 0.0);

        float healAmount = (float)(stored * HEAL_RATIO);
        player.m_21153_(Math.min(healAmount, player.m_21233_()));

        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123750_,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                20, 0.5, 0.5, 0.5, 0.1);
        }

        player.m_5661_(
            Component.m_237113_("§d✦ §5Печать Белого Кармы §dсрабатывает!"), false);
        return true;
    }

    public static double getStored(ItemStack stack) {
        return stack.m_41784_().m_128459_(NBT_STORED);
    }

    public static double getMaxStored() { return MAX_STORED; }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!level.f_46443_) {
            double stored = getStored(stack);
            player.m_5661_(
                Component.m_237113_(String.format("§5Печать Белого Кармы: §d%.0f / %.0f", stored, MAX_STORED)),
                true);
        }
        // Returning false means the use ends at once; onStart only shows the charge.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        super.onRelease(level, player, stack);
    }

    @Override
    public int getDuration() { return 1; }
}
