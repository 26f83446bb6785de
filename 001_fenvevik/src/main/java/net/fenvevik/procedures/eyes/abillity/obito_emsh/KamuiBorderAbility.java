/*
 * Toggles a sphere around the player that sends living entities inside it to the Kamui dimension
 * through KamuiTeleporter. A press pays a start cost and sets the active flag in the item tag, and
 * a second press clears it. On the server, each tick while active charges chakra in batches, scans
 * for entities at its own check interval and draws a particle ring every third tick. Running out
 * of chakra clears the flag the same way a second press does.
 */
package net.fenvevik.procedures.eyes.abillity.obito_emsh;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.dimension.KamuiTeleporter;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

public class KamuiBorderAbility extends AbstractEyeAbility {

    public static final String NBT_ACTIVE = "KamuiBorder";

    private static double chakraStart()      { return ModConfiguration.KamuiBorderStartCost.get(); }
    private static double chakraPerTick()    { return ModConfiguration.KamuiBorderPerTick.get(); }
    private static int chakraInterval()      { return ModConfiguration.KamuiBorderInterval.get(); }
    private static double sphereRadius()     { return ModConfiguration.KamuiBorderRadius.get(); }
    private static int checkInterval()       { return ModConfiguration.KamuiBorderCheckInterval.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) {
            eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
            msg(player, "tooltip.fenvevik.obito.border.deactivated");
            return false;
        }
        if (!consumeChakra(player, chakraStart())) { msgNoChakra(player); return false; }
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        msg(player, "tooltip.fenvevik.obito.border.activated");
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        if (!eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) return;

        // The whole interval's cost is charged at once. With 1 per tick and an interval of 10, 10
        // chakra is taken at ticks 0, 10, 20 and so on.
        if (ticksHeld % chakraInterval() == 0) {
            if (!consumeChakra(player, chakraPerTick() * chakraInterval())) {
                eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
                msg(player, "tooltip.fenvevik.obito.border.deactivated");
                return;
            }
        }

        if (ticksHeld % checkInterval() == 0) {
            // The box query returns a cube around the player. The distance test trims it to the
            // sphere, and the identifier comparison keeps the player out.
            List<LivingEntity> inside = level.m_6443_(LivingEntity.class,
                    player.m_20191_().m_82400_(sphereRadius()),
                    e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())
                            && e.m_20270_(player) <= sphereRadius());
            for (LivingEntity e : inside) {
                // Pull the entity into the Kamui dimension
                KamuiTeleporter.teleportToKamui(e);
            }
        }

        if (ticksHeld % 3 == 0 && level instanceof ServerLevel sl) {
            long t = level.m_46467_();
            for (int i = 0; i < 12; i++) {
                // Twelve points sit 30 degrees apart around the vertical axis. Each point's
                // vertical angle swings between minus and plus 90 degrees with game time, offset
                // by its index, so the ring sweeps over the sphere's surface.
                double angleH = i * (Math.PI / 6);
                double angleV = Math.sin(t * 0.05 + i) * Math.PI / 2;
                sl.m_8767_(ParticleTypes.f_123760_,
                        player.m_20185_() + sphereRadius() * Math.cos(angleH) * Math.cos(angleV),
                        player.m_20186_() + 1 + sphereRadius() * Math.sin(angleV),
                        player.m_20189_() + sphereRadius() * Math.sin(angleH) * Math.cos(angleV),
                        1, 0, 0, 0, 0.02);
            }
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        // Граница остаётся включённой до повторного нажатия или нехватки чакры
    }

    public static boolean isActive(ItemStack eyeStack) {
        return eyeStack.m_41784_().m_128471_(NBT_ACTIVE);
    }
}
