/*
 * Fires one IceSenbonEntity per cast. The first gate is super.onStart. After that, consumeChakra's
 * boolean result decides whether the cast goes on. The projectile and its sound are created only
 * when level.f_46443_ is not set.
 */
package net.fenvevik.procedures.dojutsu.ability.hyoton;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.IceSenbonEntity;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Обработчик ледяного сэнбона из Хётона (氷遁).
 * Выстреливает ледяную сэнбон.
 */

public class IceSpikesJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 25.0;

    private static final float SPEED       = 2.5F;
    private static final float INACCURACY  = 0.5F;

    public IceSpikesJutsu() {
        super("ice_spikes");
    }

    /**
     * Returns 72000 even though all the work happens once in onStart; onTick and onRelease do
     * nothing.
     */
    @Override
    public int getDuration() { return 72000; }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;

        // consumeChakra runs here before any f_46443_ test, so it runs whatever that flag holds.
        // The failure message is sent only when f_46443_ is not set.
        if (!consumeChakra(player, CHAKRA_COST)) {
            if (!level.f_46443_)
                player.m_5661_(
                        net.minecraft.network.chat.Component.m_237113_("§cНедостаточно чакры!"), true);
            return false;
        }

        if (!level.f_46443_) {
            shootSenbon(level, player);
        }
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    private void shootSenbon(Level level, Player player) {
        // Ледяная senbon
        IceSenbonEntity senbon = new IceSenbonEntity(level, player);
        // Aims using the player's m_146909_ and m_146908_ values, 0.0F as the third angle, SPEED
        // 2.5 and INACCURACY 0.5.
        senbon.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, SPEED, INACCURACY);
        level.m_7967_(senbon);

        // Plays SoundEvents.f_11687_ in the PLAYERS category at the player's position, with 0.6F
        // and 1.6F as the last two arguments.
        level.m_6263_(null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11687_, SoundSource.PLAYERS, 0.6F, 1.6F);
    }
}
