/*
 * Toggles a sustained field around the player. A press pays a start cost, damages the eye through
 * MSHDurabilityHelper and sets an active flag in the item tag; a second press, or running out of
 * chakra during ticks, clears it. While the flag is set, the server-side tick charges chakra in
 * batches, sets a flag on projectiles in range every 10 ticks and gives every other living entity
 * in range a short effect. Deactivation clears that flag on the projectiles in range at that
 * moment.
 */
package net.fenvevik.procedures.eyes.abillity.madara_msh;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.MSHDurabilityHelper;

public class SakiYomiAbility extends AbstractEyeAbility {

    public static final String NBT_ACTIVE = "MadaraSakiYomi";

    private static double chakraStart()       { return ModConfiguration.SakiYomiStartCost.get(); }
    private static double chakraPerTick()     { return ModConfiguration.SakiYomiPerTick.get(); }
    private static int chakraInterval()       { return ModConfiguration.SakiYomiInterval.get(); }
    private static double projectileRadius()  { return ModConfiguration.SakiYomiProjectileRadius.get(); }
    private static double slowRadius()        { return ModConfiguration.SakiYomiSlowRadius.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) {
            deactivate(level, player, eyeStack);
            return false;
        }
        // Chakra is checked before the durability damage, so a failed activation costs nothing.
        if (!consumeChakra(player, chakraStart())) { msgNoChakra(player); return false; }
        MSHDurabilityHelper.damage(player, 2);
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        msg(player, "tooltip.fenvevik.madara.sakiyomi.activated");
        // Only a successful activation returns true; toggling off and failures return false.
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        if (!eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) return;

        // Chakra is charged once per interval for the whole interval. With 0.5 per tick and an
        // interval of 20, 10 chakra is taken at ticks 0, 20, 40 and so on.
        if (ticksHeld % chakraInterval() == 0) {
            if (!consumeChakra(player, chakraPerTick() * chakraInterval())) {
                deactivate(level, player, eyeStack);
                return;
            }
        }

        if (ticksHeld % 10 == 0) {
            List<Projectile> projectiles = level.m_6443_(
                    Projectile.class,
                    player.m_20191_().m_82400_(projectileRadius()),
                    p -> true);
            projectiles.forEach(p -> p.m_146915_(true));
        }

        // Runs every tick, so the 30-tick effect outlasts the gap between ticks and targets stay
        // affected while they remain in range. The identifier comparison skips the player.
        level.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(slowRadius()),
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
             .forEach(e -> e.m_7292_(new MobEffectInstance(
                     MobEffects.f_19597_, 30, 1, false, false)));
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        // Сакиёми остаётся активным до повторного нажатия или нехватки чакры
    }

    private void deactivate(Level level, Player player, ItemStack eyeStack) {
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
        level.m_6443_(Projectile.class,
                player.m_20191_().m_82400_(projectileRadius()),
                p -> true)
             .forEach(p -> p.m_146915_(false));
        msg(player, "tooltip.fenvevik.madara.sakiyomi.deactivated");
    }

    public static boolean isActive(ItemStack eyeStack) {
        return eyeStack.m_41784_().m_128471_(NBT_ACTIVE);
    }
}
