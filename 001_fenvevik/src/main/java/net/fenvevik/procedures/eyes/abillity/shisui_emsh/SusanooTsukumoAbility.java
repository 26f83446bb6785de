package net.fenvevik.procedures.eyes.abillity.shisui_emsh;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.custom.EntitySusanoo;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * □Сусаноо: Цукумо
 *
 * □Режим выполнения:
 *  - Нажатие: призывает Сусаноо, если активного ещё нет
 *  - Удержание: ничего не делает
 *  - Отпускание (коротко): переключает форму Сусаноо (цикл 1→2→3→4→1)
 *  - Отпускание (long >= CancelTicks): убирает активного Сусаноо
 *
 * □Стоимость:
 *  - Активация: SusanooTsukumoCost chakra
 */
public class SusanooTsukumoAbility extends AbstractEyeAbility {

	// ——Config accessors——
	private static double    chakraCost()        { return ModConfiguration.SusanooTsukumoCost.get(); }
	private static int       needleCount()       { return ModConfiguration.SusanooTsukumoNeedleCount.get(); }
	private static double    spreadH()           { return ModConfiguration.SusanooTsukumoSpreadH.get(); }
	private static double    spreadV()           { return ModConfiguration.SusanooTsukumoSpreadV.get(); }
	private static float     needleSpeed()       { return ModConfiguration.SusanooTsukumoNeedleSpeed.get().floatValue(); }
	private static int       blockDuration()     { return ModConfiguration.SusanooTsukumoBlockDuration.get(); }
	private static int       cancelTicks()       { return ModConfiguration.SusanooTsukumoCancelTicks.get(); }

	@Override
	public boolean onPress(Level level, Player player, ItemStack eyeStack) {
		if (!canActivate(level, player)) return false;
		// Only the server spawns and removes Susanoo.
		if (level.f_46443_) return false;

		// Проверяем, есть ли уже активный Сусаноо
		EntitySusanoo existing = findSusanoo(level, player);
		// Returns true without spending chakra when the player already owns a live Susanoo within
		// 5 blocks.
		if (existing != null) {
			// Сусаноо уже активен — ничего не призываем
			return true;
		}

		// Активируем Сусаноо — стандартный режим
		if (!consumeChakra(player, chakraCost())) { msgNoChakra(player); return false; }

		// Chakra is taken before spawning, so a failed spend never spawns anything.
		EntitySusanoo susanoo = new EntitySusanoo((EntityType) EntityInit.SUSANOO.get(), level);
		susanoo.setOwner(player);
		susanoo.setForm(1); // начальная форма
		susanoo.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
		susanoo.setSusanooColor(0x32CD32);
		level.m_7967_(susanoo);
		msg(player, "tooltip.fenvevik.shisui.tsukumo.fired");
		player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
				SoundInit.SUSANOO.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
		// No hold is started, so the release of this tap leaves form 1; a later tap switches it.
		return false;
	}

	@Override
	public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
		if (level.f_46443_) return;
	}

	@Override
	public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
		if (level.f_46443_) return;

		EntitySusanoo existing = findSusanoo(level, player);

		// A hold of cancelTicks or more removes the Susanoo, and the cancelled message is sent
		// even when none exists.
		if (ticksHeld >= cancelTicks()) {
			// Долгое нажатие → отменяем заклинание
			if (existing != null) existing.m_146870_();
			msg(player, "tooltip.fenvevik.susanoo.cancelled");
		} else {
			// Короткое нажатие → переключаем форму
			if (existing != null) {
				// Cycles the form 1→2→3→4→1; for example form 4 gives 4 % 4 + 1 = 1.
				int next = (existing.getForm() % 4) + 1;
				existing.setForm(next);
				msg(player, "tooltip.fenvevik.susanoo.form" + next);
			}
		}
	}

	// ——Helpers——

	private EntitySusanoo findSusanoo(Level level, Player player) {
		// Only a live Susanoo owned by this player within 5 blocks counts; if the player has moved
		// farther away it is not found.
		return level.m_6443_(EntitySusanoo.class,
				player.m_20191_().m_82400_(5.0),
				e -> e.m_6084_() && player.m_20148_().equals(e.getOwnerUUID()))
				.stream().findFirst().orElse(null);
	}
}
