/*
 * Toggle buff for melee hits. onStart either clears GlacierFistActive if it is already set, or
 * pays the start cost and sets it, and tickPassive drains chakra every chakra_interval game ticks
 * until the chakra runs out. The static onHit hook reads the same public flag and, when the
 * attacking player carries a HyotonItem, adds a flat damage bonus and a slowness effect. onTick
 * and onRelease do nothing, and onStart returns false on every path.
 */
package net.fenvevik.procedures.dojutsu.ability.hyoton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.procedures.elements.dojutsu.HyotonItem;
import net.fenvevik.world.cap.NinjaDataProvider;

public class GlacierFistJutsu extends AbstractJutsuHandler {

	private static double chakra_start() { return ModConfiguration.HYOTON_FIST_CHAKRA_START.get(); }
	private static double chakra_per_tick() { return ModConfiguration.HYOTON_FIST_CHAKRA_PER_TICK.get(); }
	private static int chakra_interval() { return ModConfiguration.HYOTON_FIST_CHAKRA_INTERVAL.get(); }
	/**
	 * The config value is unboxed to double first and then narrowed to float to match the event's
	 * damage amount.
	 */
	private static float damage_bonus() { return (float)(double) ModConfiguration.HYOTON_FIST_DAMAGE_BONUS.get(); }
	private static int slow_duration() { return ModConfiguration.HYOTON_FIST_SLOW_DURATION.get(); }
	private static int slow_amprifire() { return ModConfiguration.HYOTON_FIST_SLOW_AMPLIFIER.get(); }

	public static final String NBT_ACTIVE = "GlacierFistActive";

	public GlacierFistJutsu() { super("glacier_fist"); }

	@Override
	public boolean onStart(Level level, Player player, ItemStack stack) {
		if (isTechniqueBlocked(player)) return false;
		if (!isFullyLearned(player)) {
			player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
			return false;
		}
		if (level.f_46443_) return false;
		if (player.getPersistentData().m_128471_(NBT_ACTIVE)) {
			deactivate(player, stack);
			return false;
		}
		if (!hasChakra(player, chakra_start())) {
			player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
			return false;
		}
		consumeChakra(player, chakra_start());
		player.getPersistentData().m_128379_(NBT_ACTIVE, true);
		player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.addActivePassive("hyoton:glacier_fist"));
		player.m_5661_(Component.m_237115_("tooltip.fenvevik.glacier_fist.activated"), true);
		// The method returns false even after a successful activation; the flag, passive entry and
		// message are already set by this point.
		return false;
	}

	@Override
	public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
	}

	@Override
	public void onRelease(Level level, Player player, ItemStack stack) {
	}

	@Override
	public int getDuration() { return 1; }

	@Override
	public void tickPassive(Level level, Player player, ItemStack stack) {
		if (level.f_46443_) return;
		if (!player.getPersistentData().m_128471_(NBT_ACTIVE)) return;
		if (level.m_46467_() % chakra_interval() == 0) {
			if (!hasChakra(player, chakra_per_tick())) {
				deactivate(player, stack);
				return;
			}
			consumeChakra(player, chakra_per_tick());
		}
	}

	/**
	 * The damage source's entity must be a Player; its inventory slots are scanned in order until
	 * the first HyotonItem is found.
	 */
	public static void onHit(LivingHurtEvent event) {
		if (event.getSource().m_7639_() instanceof Player player) {
			for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
				ItemStack stack = player.m_150109_().m_8020_(i);
				if (stack.m_41720_() instanceof HyotonItem) {
					if (player.getPersistentData().m_128471_(NBT_ACTIVE)) {
						// The bonus is flat: a 5-damage hit with a bonus of 3 becomes 8.
						event.setAmount(event.getAmount() + damage_bonus());
						event.getEntity().m_7292_(new MobEffectInstance(
							MobEffects.f_19597_, slow_duration(), slow_amprifire(), false, false));
					}
					// The loop stops at the first HyotonItem whether or not the flag is set, so
					// the bonus is applied at most once per hit.
					break;
				}
			}
		}
	}

	private void deactivate(Player player, ItemStack stack) {
		player.getPersistentData().m_128379_(NBT_ACTIVE, false);
		player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.removeActivePassive("hyoton:glacier_fist"));
		player.m_5661_(Component.m_237115_("tooltip.fenvevik.glacier_fist.deactivated"), true);
	}
}
