/*
 * Channels a self-heal. onStart checks that the technique is learned and that one tick's worth of
 * chakra (1.5) is available, then returns true so onTick runs on each later tick, paying 1.5
 * chakra for 0.5 health. The Integer.MAX_VALUE duration means the channel is ended by release, or
 * by onTick calling m_21253_ after a failed payment.
 */
package net.fenvevik.procedures.dojutsu.ability.medical;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class ShosenJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_PER_TICK = 1.5;
    private static final float HEAL_PER_TICK = 0.5f;

    public ShosenJutsu() {
        super("shosen_jutsu");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237113_("§cТехника не освоена!"), true);
            return false;
        }
        if (!hasChakra(player, CHAKRA_PER_TICK)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237113_("§cНедостаточно чакры!"), true);
            return false;
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        // Chakra is charged even at full health; only the heal is skipped, so holding the channel
        // still drains 1.5 per tick.
        if (!consumeChakra(player, CHAKRA_PER_TICK)) {
            player.m_21253_();
            player.m_5661_(Component.m_237113_("§cШосен Дзюцу: кончилась чакра"), true);
            return;
        }

        // The heal is skipped at full health, so holding the channel then only spends chakra.
        if (player.m_21223_() < player.m_21233_()) {
            player.m_5634_(HEAL_PER_TICK);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        super.onRelease(level, player, stack);
    }

    @Override
    public int getDuration() { return Integer.MAX_VALUE; }
}
