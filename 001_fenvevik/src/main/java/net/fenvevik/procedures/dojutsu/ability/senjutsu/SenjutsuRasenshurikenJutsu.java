/*
 * Throws a rasenshuriken entity along the player's view, on the server only. The player must have
 * fully learned the technique and must pay a configured amount of nature energy. Power and speed
 * are read from the config on each cast. Like the other senjutsu starts, it always returns false.
 */
package net.fenvevik.procedures.dojutsu.ability.senjutsu;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.client.handler.MessagesHandler;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityRasenshuriken;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class SenjutsuRasenshurikenJutsu extends AbstractJutsuHandler {
    
    private static double NATURE_COST() {
        return ModConfiguration.SENJUTSU_RASENSHURIKEN_NATURE_COST.get();
    }
    private static float POWER() {
        return ModConfiguration.SENJUTSU_RASENSHURIKEN_POWER.get().floatValue();
    }
    private static float SPEED() {
        return ModConfiguration.SENJUTSU_RASENSHURIKEN_SPEED.get().floatValue();
    }

    public SenjutsuRasenshurikenJutsu() {
        super("senjutsu_rasenshuriken");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
            if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;
        
        // The learned check comes before the energy payment, so a player who has not learned the
        // technique loses no energy.
        if (!isFullyLearned(player)) {
            MessagesHandler.displayNotLearnedMessage(player);
            return false;
        }

        if (!consumeNatureEnergy(player, NATURE_COST())) {
            MessagesHandler.displayNotEnoughSenchakra(player);
            return false;
        }

        EntityRasenshuriken rasenshuriken = new
EntityRasenshuriken(level, player, POWER());
        // The shot uses the player's pitch and yaw with no roll offset, the configured speed, and
        // an inaccuracy of 0.3.
        rasenshuriken.m_37251_(player, player.m_146909_(),
player.m_146908_(), 0.0f, SPEED(), 0.3f);
        level.m_7967_(rasenshuriken);
        
        // Passing null as the player means the sound is heard by everyone nearby, the caster
        // included.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(),
player.m_20189_(),
                SoundEvents.f_11913_,
SoundSource.PLAYERS, 1.0f, 1.8f);

        MessagesHandler.displayActivateMessage(player,
"senjutsu_rasenshuriken");
        return false;
    }
}
