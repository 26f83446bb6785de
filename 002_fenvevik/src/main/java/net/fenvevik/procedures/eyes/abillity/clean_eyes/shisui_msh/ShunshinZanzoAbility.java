/*
 * Toggles four circling afterimage particles around the player, stored as a boolean flag under
 * NBT_ACTIVE on the eye stack. onPress switches the flag off for free, or pays CHAKRA_COST and
 * switches it on with a particle burst and a sound. While the flag is set, onTick charges upkeep
 * and draws the orbit. deactivate is shared by the toggle-off press and by running out of chakra,
 * and isActive exposes the flag to other code.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.shisui_msh;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

// =============================================================================
//  SHUNSHIN ZANZO — МШ ШИСУИ
//  Нажатие включает/выключает 4 фантомных следа, кружащих вокруг игрока.
//  Цена: CHAKRA_COST при активации, далее -6 чакры/сек пока активен.
// =============================================================================
public class ShunshinZanzoAbility extends AbstractEyeAbility {

    private static final double CHAKRA_COST      = 120.0;
    /**
     * Upkeep is CHAKRA_PER_TICK * CHAKRA_INTERVAL = 0.3 * 20 = 6 chakra, taken once every 20
     * ticks.
     */
    private static final double CHAKRA_PER_TICK  = 0.3;
    private static final int    CHAKRA_INTERVAL  = 20;
    private static final int    PHANTOM_COUNT    = 4;
    public static final String NBT_ACTIVE        = "ShisuiZanzo";

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;

        if (eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) {
            deactivate(player, eyeStack);
            return false;
        }

        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        msg(player, "tooltip.fenvevik.shisui.zanzo.activated");

        if (level instanceof ServerLevel sl) {
            // Взрыв частиц при активации
            for (int i = 0; i < PHANTOM_COUNT; i++) {
                // Angles of 0, 90, 180 and 270 degrees place one 10-particle puff 1.5 blocks out
                // on each side.
                double angle = i * Math.PI / 2;
                sl.m_8767_(ParticleTypes.f_123796_,
                    player.m_20185_() + Math.cos(angle) * 1.5,
                    player.m_20186_() + 1.0,
                    player.m_20189_() + Math.sin(angle) * 1.5,
                    10, 0.1, 0.3, 0.1, 0.02);
            }
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11852_, SoundSource.PLAYERS, 0.8f, 1.4f);
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        if (!eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) return;

        if (ticksHeld % CHAKRA_INTERVAL == 0) {
            boolean ok = consumeChakra(player, CHAKRA_PER_TICK * CHAKRA_INTERVAL);
            // A failed payment clears the flag and skips this tick's particles.
            if (!ok) { deactivate(player, eyeStack); return; }
        }

        // Вращающиеся частицы (4 точки вокруг игрока)
        if (ticksHeld % 5 == 0 && level instanceof ServerLevel sl) {
            long t = level.m_46467_();
            for (int i = 0; i < PHANTOM_COUNT; i++) {
                // Drawn every 5 held ticks, the four points stay 90 degrees apart and turn 0.08
                // radians per game tick on a 1.2-block circle. Each point bobs by up to 0.3, with
                // its own phase offset i.
                double angle = i * Math.PI / 2 + t * 0.08;
                double r = 1.2;
                sl.m_8767_(ParticleTypes.f_123810_,
                    player.m_20185_() + Math.cos(angle) * r,
                    player.m_20186_() + 0.5 + Math.sin(t * 0.1 + i) * 0.3,
                    player.m_20189_() + Math.sin(angle) * r,
                    1, 0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {}

    private void deactivate(Player player, ItemStack eyeStack) {
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
        msg(player, "tooltip.fenvevik.shisui.zanzo.deactivated");
    }

    public static boolean isActive(ItemStack eyeStack) {
        return eyeStack.m_41784_().m_128471_(NBT_ACTIVE);
    }
}
