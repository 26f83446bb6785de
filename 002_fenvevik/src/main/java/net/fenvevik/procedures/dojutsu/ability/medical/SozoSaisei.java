/*
 * Channels a stronger self-heal at 2 chakra for 2 health per tick. onStart requires ten ticks'
 * worth of chakra (20) before it returns true. onTick then pays per tick and calls m_21253_ as
 * soon as a payment fails. Particles appear only on even ticks, and only while health is below its
 * maximum.
 */
package net.fenvevik.procedures.dojutsu.ability.medical;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class SozoSaisei extends AbstractJutsuHandler {

    private static final double CHAKRA_PER_TICK = 2.0;
    private static final float HEAL_PER_TICK = 2.0f;

    public SozoSaisei() {
        super("sozo_saisei");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) return false;
        // Starting needs 20 chakra, so a player with 5 cannot begin even though two ticks could be
        // paid. Unlike the other checks, the message here is sent without checking f_46443_.
        if (!hasChakra(player, CHAKRA_PER_TICK * 10)) {
            player.m_5661_(Component.m_237113_("§cСлишком мало чакры для активации клеток!"), true);
            return false;
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        if (!consumeChakra(player, CHAKRA_PER_TICK)) {
            player.m_21253_();
            return;
        }

        if (player.m_21223_() < player.m_21233_()) {
            player.m_5634_(HEAL_PER_TICK);
            // Particles spawn only on even ticksUsed, so ticks 0, 2 and 4 emit and ticks 1 and 3
            // do not.
            if (ticksUsed % 2 == 0) {
                ((ServerLevel)level).m_8767_(ParticleTypes.f_123748_, 
                        player.m_20185_(), player.m_20186_(), player.m_20189_(), 5, 0.3, 1.0, 0.3, 0.1);
            }
        }
    }
}
