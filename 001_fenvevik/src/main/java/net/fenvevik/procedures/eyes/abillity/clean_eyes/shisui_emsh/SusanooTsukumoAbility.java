package net.fenvevik.procedures.eyes.abillity.clean_eyes.shisui_emsh;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.EntitySusanoo;
import net.fenvevik.entity.SenbonEntity;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * SusanooTsukumoAbility — Susanoo with a senbon volley.
 *
 * onPress: if the player already owns a Susanoo nearby, nothing more happens;
 *          otherwise spawns an EntitySusanoo at form 1 and fires a fan of senbon.
 * onRelease: long hold = dismiss the Susanoo, short hold = cycle its form (1-4).
 */
public class SusanooTsukumoAbility extends AbstractEyeAbility {

	private static double chakraCost() { return ModConfiguration.SusanooTsukumoCost.get(); }
	private static int needleCount() { return ModConfiguration.SusanooTsukumoNeedleCount.get(); }
	private static double spreadH() { return ModConfiguration.SusanooTsukumoSpreadH.get(); }
	private static double spreadV() { return ModConfiguration.SusanooTsukumoSpreadV.get(); }
	private static float needleSpeed() { return ModConfiguration.SusanooTsukumoNeedleSpeed.get().floatValue(); }
	private static int blockDuration() { return ModConfiguration.SusanooTsukumoBlockDuration.get(); }
	private static int cancelTicks() { return ModConfiguration.SusanooTsukumoCancelTicks.get(); }

	@Override
	public boolean onPress(Level level, Player player, ItemStack eyeStack) {
		if (!canActivate(level, player)) return false;

		if (level.f_46443_) {
			return false;
		}

		// Find existing Susanoo the player owns within 5 blocks
		EntitySusanoo existing = findSusanoo(level, player);

		// An owned, living Susanoo within 5 blocks makes the press succeed without cost, spawn or
		// volley; form changes happen on release.
		if (existing != null) {
			return true;
		}

		// No Susanoo — spawn new one at form 1
		if (!consumeChakra(player, chakraCost())) {
			msgNoChakra(player);
			return false;
		}

		EntitySusanoo susanoo = new EntitySusanoo(EntityInit.SUSANOO.get(), level);
		susanoo.setOwner(player);
		susanoo.setForm(1);
		susanoo.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
		level.m_7967_(susanoo);

		fireSenbon(level, player);
		msg(player, "tooltip.fenvevik.shisui.tsukumo.fired");
		return true;
	}

	@Override
	public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
		if (level.f_46443_) return;
	}

	@Override
	public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
		if (level.f_46443_) return;
		EntitySusanoo existing = findSusanoo(level, player);

		// Compared with ticksHeld at release, so this also runs right after the press that spawned
		// the Susanoo; a short first release moves it from form 1 to 2.
		if (ticksHeld >= cancelTicks()) {
			// Long hold — dismiss the Susanoo
			if (existing != null) existing.m_146870_();
			// The message is sent even when no Susanoo was found.
			msg(player, "tooltip.fenvevik.susanoo.cancelled");
		} else {
			// Short hold — cycle the Susanoo form
			if (existing != null) {
				// Cycles 1 to 4 and back: form 4 gives 4 % 4 + 1 = 1. The result stays within 1 to
				// 4 only for a form at least 0.
				int next = (existing.getForm() % 4) + 1;
				existing.setForm(next);
				msg(player, "tooltip.fenvevik.susanoo." + ("form" + next));
			}
		}
	}

	private void fireSenbon(Level level, Player player) {
		Vec3 look = player.m_20154_();
		for (int i = 0; i < needleCount(); i++) {
			// Spread needles evenly across the horizontal arc with random vertical jitter
			double angleH = -spreadH() / 2 + (spreadH() / (needleCount() - 1)) * i;
			double angleV = (level.m_213780_().m_188500_() - 0.5) * spreadV();
			double radH = Math.toRadians(angleH);
			double radV = Math.toRadians(angleV);
			double cosH = Math.cos(radH);
			double sinH = Math.sin(radH);
			// Rotates the look vector's horizontal part about the vertical axis by angleH.
			double dx = look.f_82479_ * cosH - look.f_82481_ * sinH;
			double dz = look.f_82479_ * sinH + look.f_82481_ * cosH;
			// Vertical jitter is added to the look's y, not rotated, then the whole vector is
			// normalised, so the tilt varies with pitch.
			double dy = look.f_82480_ + Math.sin(radV);
			Vec3 dir = new Vec3(dx, dy, dz).m_82541_();

			SenbonEntity senbon = new SenbonEntity(level, player);
			senbon.m_6034_(player.m_20185_() + dir.f_82479_ * 0.5,
						   player.m_20188_() - 0.1,
						   player.m_20189_() + dir.f_82481_ * 0.5);
			// Inaccuracy 0.3 adds further random spread on top of the computed fan.
			senbon.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, needleSpeed(), 0.3f);
			// Mark the needle as a Tsukumo senbon along with its block duration
			senbon.getPersistentData().m_128379_("TsukumoSenbon", true);
			// These persistent-data keys carry the block duration to whatever handles the senbon's
			// hit; renaming them breaks that link.
			senbon.getPersistentData().m_128405_("TsukumoBlockDuration", blockDuration());
			level.m_7967_(senbon);
		}

		level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
				SoundEvents.f_11687_,
				SoundSource.PLAYERS, 1.5f, 1.6f);
	}

	private EntitySusanoo findSusanoo(Level level, Player player) {
		// Takes the first match in query order, not the nearest, if the player owns several.
		return level.m_6443_(EntitySusanoo.class, player.m_20191_().m_82400_(5.0),
				e -> e.m_6084_() && player.m_20148_().equals(e.getOwnerUUID()))
				.stream().findFirst().orElse(null);
	}
}
