/*
 * Keeps a timed mirror state in the eye stack's tag. A press that is off cooldown and not already
 * running pays chakra, sets the active flag and an expiry tick, and shows particles. It also
 * schedules a task that, after duration() ticks, clears the flag and writes the cooldown end.
 * isActive, reflectRatio and the tag keys are public so callers outside this class can read the
 * state and the ratio.
 */
package net.fenvevik.procedures.eyes.abillity.izuna_emsh;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.server.util.TickScheduler;

public class KagutsuchiMirrorAbility extends AbstractEyeAbility {

    public static final String NBT_ACTIVE = "IzunaKagutsuchiActive";
    public static final String NBT_EXPIRE = "IzunaKagutsuchiExpire";
    public static final String NBT_COOLDOWN = "IzunaKagutsuchiCD";

    //  Конфиг
    private static double chakraCost() {
        return (double) ModConfiguration.KagutsuchiMirrorCost.get();
    }

    private static int duration() {
        return (int) ModConfiguration.KagutsuchiMirrorDuration.get();
    }

    private static int cooldownTicks() {
        return (int) ModConfiguration.KagutsuchiMirrorCooldown.get();
    }

    public static float reflectRatio() {
        return ModConfiguration.KagutsuchiMirrorReflectRatio.get().floatValue();
    }

    @Override
    public double getChakraCost() {
        return chakraCost();
    }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;

        //  КУЛДАУН
        long cdEnd = eyeStack.m_41784_().m_128454_(NBT_COOLDOWN);
        if (level.m_46467_() < cdEnd) {
            // cdEnd is an absolute m_46467_ tick written by the expiry task. The remaining time is
            // shown in seconds at 20 ticks each, so 130 ticks left shows 6 after integer division.
            long remaining = (cdEnd - level.m_46467_()) / 20;

            player.m_5661_(
                    Component.m_237110_(
                            "network.fenvevik.dojutsu.kagutsuchi_mirror.culdaun",
                            remaining
                    ),
                    true
            );

            return false;
        }

        // A press while the effect is active and before its expiry is ignored without charging
        // chakra. If the flag is still true past NBT_EXPIRE, the press goes through.
        if (isActive(eyeStack) && level.m_46467_() < eyeStack.m_41784_().m_128454_(NBT_EXPIRE)) return false;

        //  ЧАКРА
        if (!consumeChakra(player, chakraCost())) {
            msgNoChakra(player);
            return false;
        }

        //  АКТИВАЦИЯ
        long expire = level.m_46467_() + duration();
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        eyeStack.m_41784_().m_128356_(NBT_EXPIRE, expire);

        msg(player, "tooltip.fenvevik.izuna.kagutsuchiMirror.activated");

        if(level instanceof ServerLevel serverLevel){
            serverLevel.m_8767_(
                    ParticleTypes.f_123810_,
                    player.m_20185_(),
                    player.m_20186_() + 1.0,
                    player.m_20189_(),
                    30, 1.0, 1.0, 1.0, 0.1
            );
        }

        // Авто-выключение через duration() тиков и запуск кулдауна
        if(level instanceof ServerLevel serverLevel){
            // The cooldown starts when the effect ends, so the gap between uses is duration() plus
            // cooldownTicks(); 200 and 600 give 800 ticks. The task writes to this same eyeStack
            // object and only runs on a ServerLevel.
            TickScheduler.runLater(duration(), () -> {
                eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
                eyeStack.m_41784_().m_128356_(NBT_COOLDOWN, level.m_46467_() + cooldownTicks());
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.izuna.kagutsuchiMirror.expired"), true);
            });
        }

        // False is returned even after activation.
        return false;
    }

    public static boolean isActive(ItemStack eyeStack) {
        return eyeStack.m_41784_().m_128471_(NBT_ACTIVE);
    }
}
