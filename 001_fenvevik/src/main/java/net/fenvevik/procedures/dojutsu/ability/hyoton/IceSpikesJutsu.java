/*
 * Shoots one ice projectile per cast along the caster's facing, spending chakra and playing a
 * sound. onStart runs the blocked check and the parent onStart, shoots only on the server side and
 * returns false, so onTick and onRelease do nothing.
 */
package net.fenvevik.procedures.dojutsu.ability.hyoton;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.custom.IceSenbonEntity;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class IceSpikesJutsu extends AbstractJutsuHandler {

    private static double chakra_cost()   { return ModConfiguration.HYOTON_SPIKES_CHAKRA_COST.get(); }
    private static float speed()          { return ModConfiguration.HYOTON_SPIKES_SPEED.get().floatValue(); }
    private static float inaccuracy()     { return ModConfiguration.HYOTON_SPIKES_INACCURACY.get().floatValue(); }

    public IceSpikesJutsu() { super("ice_spikes"); }

    @Override
    public int getDuration() { return 72000; }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        // A false result from the parent stops the cast before any chakra is spent.
        if (!super.onStart(level, player, stack)) return false;
        if (!level.f_46443_) shootSenbon(level, player);
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    /**
     * The projectile is built before chakra is taken, but it is added to the level only when
     * consumeChakra succeeds.
     */
    private void shootSenbon(Level level, Player player) {
        IceSenbonEntity senbon = new IceSenbonEntity(level, player);
        if (!consumeChakra(player, chakra_cost())) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return;
        }
        // Launch angles come from the player's m_146909_ and m_146908_, with speed and inaccuracy
        // from configuration; the sound is played at the player's position.
        senbon.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, speed(), inaccuracy());
        level.m_7967_(senbon);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11687_, SoundSource.PLAYERS, 0.6f, 1.6f);
    }
}
