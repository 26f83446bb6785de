/*
 * Toggles an aura whose state is a boolean tag on the eye ItemStack itself, so the state travels
 * with the stack and isActive can read it anywhere. onPress flips the tag and charges the start
 * cost only when turning it on. While the tag is set, onTick does the ongoing work on the server:
 * a periodic chakra drain that can switch the tag off, periodic retargeting of nearby mobs onto
 * each other, and a particle ring every tick. onRelease does nothing, so the toggle outlives the
 * key press.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.shisui_emsh;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * KotoamatsukamiMugenAbility — Toggle: mobs aggro each other near the player.
 *
 * Toggle on: costs the start chakra and sets the "ShisuiMugen" flag on the stack.
 * While toggled: drains chakra at a configured interval; deactivates if chakra runs out.
 *   At the check interval, scans the aura radius and makes each mob target
 *   the nearest other mob in range.
 */
public class KotoamatsukamiMugenAbility extends AbstractEyeAbility {

	public static final String NBT_ACTIVE = "ShisuiMugen";

	private static double chakraStart() { return ModConfiguration.KotoamatsukamiMugenStartCost.get(); }
	private static double chakraPerTick() { return ModConfiguration.KotoamatsukamiMugenPerTick.get(); }
	private static int chakraInterval() { return ModConfiguration.KotoamatsukamiMugenInterval.get(); }
	private static double auraRadius() { return ModConfiguration.KotoamatsukamiMugenAuraRadius.get(); }
	private static int checkInterval() { return ModConfiguration.KotoamatsukamiMugenCheckInterval.get(); }

	@Override
	public boolean onPress(Level level, Player player, ItemStack eyeStack) {
		if (!canActivate(level, player)) return false;

		// Pressing while active switches the aura off with no refund and no chakra check.
		if (eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) {
			eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
			msg(player, "tooltip.fenvevik.shisui.mugen.deactivated");
			return false;
		}

		if (!consumeChakra(player, chakraStart())) {
			msgNoChakra(player);
			return false;
		}

		eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
		msg(player, "tooltip.fenvevik.shisui.mugen.activated");
		return true;
	}

	@Override
	public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
		if (level.f_46443_) return;

		if (!eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) return;

		// Drain chakra every chakraInterval ticks
		if (ticksHeld % chakraInterval() == 0) {
			// A whole interval is charged at once: with 0.5 per tick and an interval of 20, 10
			// chakra is taken each time ticksHeld is a multiple of 20.
			if (!consumeChakra(player, chakraPerTick() * chakraInterval())) {
				eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
				msg(player, "tooltip.fenvevik.shisui.mugen.deactivated");
				return;
			}
		}

		// Aggro effect every checkInterval ticks
		if (ticksHeld % checkInterval() == 0) {
			// The box query reaches past the radius at its corners, so the distance filter trims
			// the set down to mobs within auraRadius of the player.
			List<Mob> nearbyMobs = level.m_6443_(Mob.class,
					player.m_20191_().m_82400_(auraRadius()),
					e -> e.m_6084_() && e.m_20270_(player) <= auraRadius());
			// With a single mob there is no other mob to target, so the pass is skipped.
			if (nearbyMobs.size() > 1) {
				for (Mob attacker : nearbyMobs) {
					// Each mob picks the nearest other mob by squared distance, compared by UUID
					// so it never picks itself; two mobs end up targeting each other.
					Mob closestTarget = nearbyMobs.stream()
							.filter(m -> !m.m_20148_().equals(attacker.m_20148_()))
							.min((a, b) -> Double.compare(a.m_20280_(attacker), b.m_20280_(attacker)))
							.orElse(null);
					if (closestTarget != null) {
						// The mark lasts checkInterval + 10 ticks, which outlasts the gap to the
						// next pass, so it is refreshed before it ends.
						attacker.m_6710_(closestTarget);
						// Glowing marks the provoked mobs
						attacker.m_7292_(new MobEffectInstance(
								MobEffects.f_19619_, checkInterval() + 10, 0, false, false, false));
					}
				}
			}
		}

		// Particle ring
		if (level instanceof ServerLevel sl) {
			long t = level.m_46467_();
			for (int i = 0; i < 8; i++) {
				// The ring has eight points 45 degrees apart at half the aura radius, shifted by
				// 0.05 radians per tick of world time so it spins.
				double angle = i * (Math.PI / 4) + t * 0.05;
				sl.m_8767_(ParticleTypes.f_123745_,
						player.m_20185_() + Math.cos(angle) * auraRadius() * 0.5,
						player.m_20186_() + 1.0,
						player.m_20189_() + Math.sin(angle) * auraRadius() * 0.5,
						1, 0, 0.1, 0, 0.01);
			}
		}
	}

	@Override
	public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) { }

	/**
	 * Reads the same tag that onPress and onTick set and check.
	 */
	public static boolean isActive(ItemStack eyeStack) {
		return eyeStack.m_41784_().m_128471_(NBT_ACTIVE);
	}
}
