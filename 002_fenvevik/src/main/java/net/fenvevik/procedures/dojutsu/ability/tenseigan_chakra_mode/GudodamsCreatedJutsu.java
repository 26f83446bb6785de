/*
 * Creates one Gudodama. When the jutsu is learned, f_46443_ is false and the player has at least
 * 9000 chakra, it spends 9000, raises the NinjaData Gudodama count by one, syncs it to a
 * ServerPlayer through ModEvents.syncChakra and shows the new total. onTick and onRelease are
 * empty, and onStart returns false on every path.
 */
package net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Создание Гудодамы: тратит 9000 чакры и добавляет одну Гудодаму игроку.
 */
public class GudodamsCreatedJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 9000.0;

    public GudodamsCreatedJutsu() { super("gudodams_created"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (level.f_46443_) return false;
        if (!hasChakra(player, CHAKRA_COST)) {
            player.m_5661_(
                Component.m_237113_("§cНедостаточно чакры!"), true);
            return false;
        }
        // Chakra is taken before the capability is read, so if the capability is missing the 9000
        // is still spent and no Gudodama is added.
        consumeChakra(player, CHAKRA_COST);

        // Добавляем +1 Гудодаму
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(c -> {
            NinjaData cap = (NinjaData) c;
            // No upper limit is checked; each cast adds exactly one.
            cap.setGudodams((int) cap.getGudodams() + 1);
            if (player instanceof ServerPlayer sp) ModEvents.syncChakra(sp, cap);
        });

        // When the inherited gudodamsCounts check is false, the count stays raised and only the
        // total message is skipped.
        if (!gudodamsCounts(player)) return false;

        player.m_5661_(
            Component.m_237113_("§5Гудодама создана! Всего: ")
                .m_130946_("" + getGudodamsCount(player)),
            true);
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}
    @Override public int getDuration() { return 1; }

    /**
     * Reads the count through a one-element array and returns 0 when the capability is absent.
     */
    private int getGudodamsCount(Player player) {
        int[] c = {0};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> c[0] = (int) ((NinjaData)cap).getGudodams());
        return c[0];
    }
}
