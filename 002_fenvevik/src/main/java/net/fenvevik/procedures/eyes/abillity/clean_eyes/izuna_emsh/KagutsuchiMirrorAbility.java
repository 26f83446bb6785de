/*
 * Turns on a timed mirror state on the eye item. onPress checks a cooldown stored on the item,
 * takes 200 chakra, writes an active flag and an expiry time to NBT, and on a server level asks
 * TickScheduler to clear the flag after 80 ticks. That scheduled task starts the 2400-tick
 * cooldown, counted from the game time when it runs, and tells the player the effect ended.
 * isActive exposes the flag to other code.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.izuna_emsh;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.server.util.TickScheduler;

// ═══════════════════════════════════════════════════════════════════════════
// KAGUTSUCHI_MIRROR — Зеркало Кагуцучи
//
//    Стоимость: 200 чакры
//    Длительность: 4 сек
//    Кулдаун: 2 мин после окончания действия
// ═══════════════════════════════════════════════════════════════════════════
public class KagutsuchiMirrorAbility extends AbstractEyeAbility {

    private static final double CHAKRA_COST  = 200.0;
    private static final int DURATION        = 80; // 4 сек
    private static final int COOLDOWN_TICKS  = 2400; // 2 мин

    public static final float REFLECT_RATIO  = 0.75f;
    public static final String NBT_ACTIVE    = "IzunaKagutsuchiActive";
    public static final String NBT_EXPIRE    = "IzunaKagutsuchiExpire";
    public static final String NBT_COOLDOWN  = "IzunaKagutsuchiCD";

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;

        // A missing key reads as 0, so the check passes on an unused item; for example, 1000 ticks
        // left is reported as 50 seconds.
        long cdEnd = eyeStack.m_41784_().m_128454_(NBT_COOLDOWN);
        if (level.m_46467_() < cdEnd) {
            long remaining = (cdEnd - level.m_46467_()) / 20;
            player.m_5661_(Component.m_237110_(
                "network.fenvevik.dojutsu.kagutsuchi_mirror.culdaun", remaining), true);
            return false;
        }

        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        // NBT_EXPIRE is written here, but within this class only the scheduled task ends the
        // effect.
        long expire = level.m_46467_() + DURATION;
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        eyeStack.m_41784_().m_128356_(NBT_EXPIRE, expire);
        msg(player, "tooltip.fenvevik.izuna.kagutsuchiMirror.activated");

        if (level instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123810_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                30, 1.0, 1.0, 1.0, 0.1);
        }

        if (level instanceof ServerLevel sl) {
            // The task holds references to this stack, level and player. Because the cooldown
            // starts only when it runs, the full lockout is 80 active ticks plus 2400 cooldown
            // ticks.
            TickScheduler.runLater(DURATION, () -> {
                eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
                eyeStack.m_41784_().m_128356_(NBT_COOLDOWN, level.m_46467_() + COOLDOWN_TICKS);
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.izuna.kagutsuchiMirror.expired"), true);
            });
        }
        return false;
    }

    public static boolean isActive(ItemStack eyeStack) {
        return eyeStack.m_41784_().m_128471_(NBT_ACTIVE);
    }
}
