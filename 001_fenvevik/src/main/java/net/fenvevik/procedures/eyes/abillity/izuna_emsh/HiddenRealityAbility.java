/*
 * Grants a stack of phantoms that `tryAbsorb` uses up one at a time, then starts a cooldown once
 * they run out. Pressing checks the cooldown and that no phantoms are left, then charges chakra.
 * It then writes the configured count into the stack's tag and sends three particle bursts around
 * the player. The count and the cooldown end live only in the stack's tag, so they follow the
 * item.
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

public class HiddenRealityAbility extends AbstractEyeAbility {

    public static final String NBT_PHANTOMS = "IzunaPhantoms";
    public static final String NBT_COOLDOWN = "IzunaPhantomCD";

    /**
     * Config values are read on every call rather than cached in fields.
     */
    private static double chakraCost() { return ModConfiguration.HiddenRealityCost.get(); }
    private static int phantomCount() { return ModConfiguration.HiddenRealityPhantomCount.get(); }
    private static int cooldownTicks() { return ModConfiguration.HiddenRealityCooldown.get(); }

    @Override public double getChakraCost() { return chakraCost(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;

        long cdEnd = eyeStack.m_41784_().m_128454_(NBT_COOLDOWN);
        if (level.m_46467_() < cdEnd) {
            // The cooldown end is an absolute game time, and the ticks left are divided by 20 and
            // truncated to whole seconds, e.g. 59 ticks left shows 2.
            long remaining = (cdEnd - level.m_46467_()) / 20;
            player.m_5661_(
                Component.m_237110_("network.fenvevik.dojutsu.hidden_reality.culdaun", remaining),
                true);
            return false;
        }

        // A press is refused while any phantom is left, so a new count never replaces an old one.
        // The check comes before chakra is charged, so a refused press costs nothing.
        int existing = eyeStack.m_41784_().m_128451_(NBT_PHANTOMS);
        if (existing > 0) {
            msg(player, "tooltip.fenvevik.izuna.hidden_reality.already_active");
            return false;
        }

        if (!consumeChakra(player, chakraCost())) {
            msgNoChakra(player);
            return false;
        }

        eyeStack.m_41784_().m_128405_(NBT_PHANTOMS, phantomCount());
        msg(player, "tooltip.fenvevik.izuna.hidden_reality.activated");

        if (level instanceof ServerLevel sl) {
            // Sends three bursts 120 degrees apart (0, 2π/3, 4π/3) on a 1.5-block circle, one
            // block above the player's feet, and only on the server level.
            for (int i = 0; i < 3; i++) {
                double angle = i * Math.PI * 2 / 3;
                sl.m_8767_(ParticleTypes.f_123760_,
                    player.m_20185_() + Math.cos(angle) * 1.5,
                    player.m_20186_() + 1.0,
                    player.m_20189_() + Math.sin(angle) * 1.5,
                    15, 0.2, 0.5, 0.2, 0.05);
            }
        }

        return false; 
    }

    /**
     * 被动触发：有虚影时消耗一个，用完后设置CD
     * @return true = 消耗了一个虚影
     */
    public static boolean tryAbsorb(ItemStack eyeStack, Level level, long gameTime) {
        // The cooldown starts only when the last phantom is used. E.g. with 3 phantoms, the third
        // call leaves 0 and writes gameTime plus the configured cooldown ticks, and later calls
        // return false.
        int phantoms = eyeStack.m_41784_().m_128451_(NBT_PHANTOMS);
        if (phantoms <= 0) return false;

        phantoms--;
        eyeStack.m_41784_().m_128405_(NBT_PHANTOMS, phantoms);

        if (phantoms <= 0) {
            eyeStack.m_41784_().m_128356_(NBT_COOLDOWN, gameTime + cooldownTicks());
        }
        return true;
    }

    public static int getPhantomCount(ItemStack eyeStack) {
        return eyeStack.m_41784_().m_128451_(NBT_PHANTOMS);
    }
}
