/*
 * Spends NATURE_COST, 500 and the largest of these handlers, to create one
 * EntitySenpoMokuShinshusenju bound to the player. It adds that entity to the level and then hands
 * it to the player's m_7998_ call with true. Like the other one-shot handlers, it stops early with
 * a message key when the player has not learned it or lacks energy, and it returns false on every
 * path.
 */
package net.fenvevik.procedures.dojutsu.ability.senjutsu;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntitySenpoMokuShinshusenju;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/** Senpo: Moku Shinshusenju — summons the Buddha statue and mounts the user on it. */
public class SenpoMokuShinshusenjuJutsu extends AbstractJutsuHandler {

    private static final double NATURE_COST = 500.0;

    public SenpoMokuShinshusenjuJutsu() { super("senpo_moku_shinshusenju"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        // The learned check comes first, so a player who fails it never reaches
        // consumeNatureEnergy.
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!consumeNatureEnergy(player, NATURE_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_nature_energy"), true);
            return false;
        }
        // The statue is added to the level before the player call below receives it.
        EntitySenpoMokuShinshusenju buddha = new EntitySenpoMokuShinshusenju(level, player);
        level.m_7967_(buddha);
        player.m_7998_(buddha, true);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12630_, SoundSource.PLAYERS, 3.0F, 0.3F);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.senpo_moku_shinshusenju.fired"), true);
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int t) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}
    @Override public int  getDuration() { return 1; }
}
