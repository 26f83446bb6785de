/*
 * Gives the eye item a stock of three phantom charges, kept as an int in its NBT, and tryAbsorb
 * spends one charge per absorbed hit. onPress refuses while a cooldown end time stored on the same
 * item lies in the future or while charges remain, and only then takes 200 chakra. The cooldown is
 * written by tryAbsorb when the last charge is spent, so the two methods work together only
 * through these shared NBT keys.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.izuna_emsh;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

// ═══════════════════════════════════════════════════════════════════════════
// HIDDEN_REALITY — Скрытая Реальность
//
//    Стоимость: 200 чакры
//    Эффект: Создаёт 3 иллюзорных фантома:
//             — каждый поглощает 1 входящую атаку
//    Кулдаун: 2 мин после уничтожения последнего фантома
// ═══════════════════════════════════════════════════════════════════════════
public class HiddenRealityAbility extends AbstractEyeAbility {

    private static final double CHAKRA_COST  = 200.0;
    private static final int PHANTOM_COUNT   = 3;
    private static final int COOLDOWN_TICKS  = 2400;

    public static final String NBT_PHANTOMS  = "IzunaPhantoms";
    public static final String NBT_COOLDOWN  = "IzunaPhantomCD";

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;

        // A stack without the key reads as 0, so a fresh item is never on cooldown. The remaining
        // time is whole ticks divided by 20; for example, 450 ticks left is shown as 22 seconds.
        long cdEnd = eyeStack.m_41784_().m_128454_(NBT_COOLDOWN);
        if (level.m_46467_() < cdEnd) {
            long remaining = (cdEnd - level.m_46467_()) / 20;
            player.m_5661_(Component.m_237110_(
                "network.fenvevik.dojutsu.hidden_reality.culdaun", remaining), true);
            return false;
        }

        // This is checked before chakra is taken, so a refused recast costs nothing.
        int existing = eyeStack.m_41784_().m_128451_(NBT_PHANTOMS);
        if (existing > 0) {
            msg(player, "tooltip.fenvevik.izuna.hidden_reality.already_active");
            return false;
        }

        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        // Сохраняем в предмет глаза
        eyeStack.m_41784_().m_128405_(NBT_PHANTOMS, PHANTOM_COUNT);
        msg(player, "tooltip.fenvevik.izuna.hidden_reality.activated");

        if (level instanceof ServerLevel sl) {
            for (int i = 0; i < PHANTOM_COUNT; i++) {
                // Angles of 0, 120 and 240 degrees place one particle burst per phantom, 1.5
                // blocks out from the caster and 1 block up.
                double angle = (2 * Math.PI / PHANTOM_COUNT) * i;
                sl.m_8767_(ParticleTypes.f_123760_,
                    player.m_20185_() + Math.cos(angle) * 1.5,
                    player.m_20186_() + 1.0,
                    player.m_20189_() + Math.sin(angle) * 1.5,
                    15, 0.2, 0.5, 0.2, 0.05);
            }
        }
        return false;
    }

    // Возвращает true если урон поглощён фантомом
    public static boolean tryAbsorb(ItemStack eyeStack, net.minecraft.world.level.Level level, long gameTime) {
        // Example: 3 charges go to 2, then 1, then 0 over three calls. The third call also sets
        // the cooldown to gameTime plus 2400 ticks (2 minutes). A fourth call returns false
        // without touching the NBT.
        int phantoms = eyeStack.m_41784_().m_128451_(NBT_PHANTOMS);
        if (phantoms <= 0) return false;
        phantoms--;
        eyeStack.m_41784_().m_128405_(NBT_PHANTOMS, phantoms);

        if (phantoms <= 0) {
            // Все фантомы уничтожены — запускаем кулдаун
            eyeStack.m_41784_().m_128356_(NBT_COOLDOWN, gameTime + COOLDOWN_TICKS);
        }
        return true;
    }

    /**
     * Returns 0 when the key is absent, the same as a spent stock.
     */
    public static int getPhantomCount(ItemStack eyeStack) {
        return eyeStack.m_41784_().m_128451_(NBT_PHANTOMS);
    }
}
