/*
 * Summons a wood Buddha entity and mounts the player on it, on the server only. The player must
 * have fully learned the technique and must pay the configured nature energy. A failed payment
 * shows an action-bar message instead of the shared senchakra message. It always returns false.
 */
package net.fenvevik.procedures.dojutsu.ability.senjutsu;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.client.handler.MessagesHandler;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntitySenpoMokuShinshusenju;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class SenpoMokuShinshusenjuJutsu extends AbstractJutsuHandler {
    private static double NATURE_COST() {
        return ModConfiguration.SENJUTSU_SENPO_MOKU_NATURE_COST.get();
    }

    public SenpoMokuShinshusenjuJutsu() {
        super("senpo_moku_shinshusenju");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
            if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;
        
        if (!isFullyLearned(player)) {
            MessagesHandler.displayNotLearnedMessage(player);
            return false;
        }

        // Energy is taken only after the learned check has passed.
        if (!consumeNatureEnergy(player, NATURE_COST())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_nature_energy"), true);
            return false;
        }

        EntitySenpoMokuShinshusenju buddha = new EntitySenpoMokuShinshusenju(level, player);
        // The entity is added to the level before the player mounts it, so the ride targets an
        // entity that already exists in the world. The true argument forces the mount.
        level.m_7967_(buddha);
        player.m_7998_(buddha, true);

        // A loud, low-pitched sound, at volume 3.0 and pitch 0.3, marks the summoning.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(),
                  player.m_20189_(),
SoundEvents.f_12630_, SoundSource.PLAYERS, 3.0f, 0.3f);

        MessagesHandler.displayActivateMessage(player,
"senpo_moku_shinshusenju");

        return false;
    }
}
