/*
 * Gives a timed shield that absorbs damage up to a share of the player's max health. Pressing
 * charges chakra, wears the item, and writes four values into the stack's tag: an active flag, an
 * absolute expiry time, a zero absorbed total and the absorb cap. While held, each server tick
 * checks expiry and puts a particle on a circle every 5 ticks. `tryAbsorb` takes incoming damage
 * and absorbs what the cap still allows; expiry clears all four values.
 */
package net.fenvevik.procedures.eyes.abillity.izuna_msh;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.MSHDurabilityHelper;

public class DawnDanceAbility extends AbstractEyeAbility {

    public static final String NBT_ACTIVE     = "IzunaDawnDance";
    public static final String NBT_EXPIRE     = "IzunaDawnExpire";
    public static final String NBT_ABSORBED   = "IzunaDawnAbsorbed";
    public static final String NBT_MAX_ABSORB = "IzunaDawnMaxAbsorb";

    private static double  chakraCost()  { return ModConfiguration.DawnDanceCost.get(); }
    private static int     duration()    { return ModConfiguration.DawnDanceDuration.get(); }
    /**
     * The config value is read as any `Number` and narrowed to float, e.g. 0.5 makes the cap half
     * of max health.
     */
    public static  float   absorbRatio() { return ((Number)ModConfiguration.DawnDanceAbsorbRatio.get()).floatValue(); }

    @Override public double getChakraCost() { return chakraCost(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
		if (!consumeChakra(player, chakraCost())) { msgNoChakra(player); return false; }

		MSHDurabilityHelper.damage(player, 3);

        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        // Expiry is stored as an absolute game time, so it does not depend on how `ticksHeld`
        // counts.
        eyeStack.m_41784_().m_128356_(NBT_EXPIRE, level.m_46467_() + duration());
        eyeStack.m_41784_().m_128350_(NBT_ABSORBED, 0f);
        // The cap is fixed at press time, e.g. 20 max health with ratio 0.5 gives 10; later health
        // changes do not move it.
        eyeStack.m_41784_().m_128350_(NBT_MAX_ABSORB, player.m_21233_() * absorbRatio());

		msg(player, "tooltip.fenvevik.izuna.dawn_dance.activated");

        if (level instanceof ServerLevel sl) {
			sl.m_8767_(ParticleTypes.f_123810_,
                player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                20, 0.5, 0.5, 0.5, 0.05);
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
		// `tryAbsorb` checks only the flag, so expiry takes effect when this method sees the game
		// time has passed it.
		if (!eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) return;

		long expire = eyeStack.m_41784_().m_128454_(NBT_EXPIRE);
        if (level.m_46467_() >= expire) { deactivate(player, eyeStack); return; }

        if (ticksHeld % 5 == 0 && level instanceof ServerLevel sl) {
			// The angle grows 0.4 radians per held tick, so at one particle every 5 ticks each one
			// lands 2 radians further round a 1-block circle.
			double angle = ticksHeld * 0.4;
			sl.m_8767_(ParticleTypes.f_123810_,
				player.m_20185_() + Math.cos(angle), player.m_20186_() + 1,
				player.m_20189_() + Math.sin(angle), 1, 0, 0, 0, 0.01);
		}

    }

    /**
     * Releasing does not end the shield; it stays until `onTick` sees the expiry time.
     */
    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {}

    private void deactivate(Player player, ItemStack eyeStack) {
        // The flag is written as false rather than removed, so `isActive` reads false afterwards.
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
        eyeStack.m_41784_().m_128473_(NBT_EXPIRE);
        eyeStack.m_41784_().m_128473_(NBT_ABSORBED);
        eyeStack.m_41784_().m_128473_(NBT_MAX_ABSORB);
		msg(player, "tooltip.fenvevik.izuna.dawn_dance.expired");
    }

    public static boolean isActive(ItemStack eyeStack) {
        return eyeStack.m_41784_().m_128471_(NBT_ACTIVE);
    }

    /**
     * 吸收伤害
     * @return 实际吸收量（0 = 不生效）
     */
    public static float tryAbsorb(ItemStack eyeStack, float incomingDamage) {
        // Absorbs only up to the remaining capacity. E.g. cap 10, 7 taken and 5 incoming gives 3
        // absorbed and a total of 10. After that the flag stays set, but calls return 0 until
        // expiry.
        if (!eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) return 0f;
        float absorbed = eyeStack.m_41784_().m_128457_(NBT_ABSORBED);
        float maxAbsorb = eyeStack.m_41784_().m_128457_(NBT_MAX_ABSORB);
        float remaining = maxAbsorb - absorbed;
        if (remaining <= 0) return 0f;

        float toAbsorb = Math.min(incomingDamage, remaining);
        eyeStack.m_41784_().m_128350_(NBT_ABSORBED, absorbed + toAbsorb);
        return toAbsorb;
    }
}
