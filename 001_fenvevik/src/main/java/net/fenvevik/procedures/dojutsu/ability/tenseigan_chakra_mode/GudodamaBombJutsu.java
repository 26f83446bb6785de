/*
 * Fires a Gudodama bomb as a one-shot use on the server. It first passes the block, learned and
 * chakra checks. It then needs two things: an orbiting Gudodama entity owned by the player within
 * 64 blocks, and a stored Gudodama count above zero. Chakra is spent and the orbiting sphere
 * removed only once both are found, so a failed check costs nothing. The stored count then drops
 * by one and is synced to the client, except when the head slot holds the Rinne Sharingan; the
 * count check still applies in that case. The bomb spawns 1.5 blocks ahead of the eyes and moves
 * along the look direction.
 */
package net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityGudodama;
import net.fenvevik.entity.jutsu.EntityGudodamaBomb;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Gudodama Bomb.
 *
 * Consumes an orbiting Gudodama owned by the player and one Gudodama charge
 * (unless the Rinne Sharingan is worn), then fires a Gudodama bomb forward.
 */
public class GudodamaBombJutsu extends AbstractJutsuHandler {

	private static double CHAKRA_COST() { return ModConfiguration.TENSEIGAN_GUDODAMA_BOMB_CHAKRA_COST.get(); }
	private static final double SEARCH_RADIUS = 64.0D;

	public GudodamaBombJutsu() { super("gudodama_bomb"); }

	@Override
	public boolean onStart(Level level, Player player, ItemStack stack) {
		if (isTechniqueBlocked(player)) return false;
		if (!isFullyLearned(player)) { player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true); return false; }
		// The client side stops here, so the chakra cost, the sphere removal and the spawn all
		// happen on the server.
		if (level.f_46443_) return false;
		if (!hasChakra(player, CHAKRA_COST())) {
			player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
			return false;
		}
		EntityGudodama donor = getOrbitSphere(level, player);
		if (donor == null) {
			player.m_5661_(Component.m_237115_("tooltip.fenvevik.gudodama_bomb.no_gudodama"), true);
			return false;
		}

		// A one-element array lets the capability lambda write its result back. If the capability
		// is absent the value stays false and the jutsu fails as if the count were zero.
		final boolean[] hasGudodams = { false };
		player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> { hasGudodams[0] = cap.getGudodams() > 0; });
		if (!hasGudodams[0]) {
			player.m_5661_(Component.m_237115_("tooltip.fenvevik.gudodama_bomb.no_gudodama"), true);
			return false;
		}

		consumeChakra(player, CHAKRA_COST());
		donor.m_146870_();

		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
			if (!helmet.m_41619_() && helmet.m_150930_(ItemInit.RINNE_SHARINGAN.get())) {
				// cannot consume
			} else {
				// The guard keeps the count from going below zero. The sync runs only in this
				// branch, since the Rinne Sharingan branch changes nothing.
				if (cap.getGudodams() > 0) cap.setGudodams(cap.getGudodams() - 1);
				if (player instanceof ServerPlayer sp) ModEvents.syncCap(sp, cap);
			}
		});

		Vec3 spawnPos = player.m_146892_().m_82549_(player.m_20154_().m_82490_(1.5));
		EntityGudodamaBomb bomb = new EntityGudodamaBomb(EntityInit.GUDODAMA_BOMB.get(), level);
		bomb.init(player, spawnPos, player.m_20154_());
		level.m_7967_(bomb);
		// Returns false on success as well as on every failure path, so no hold starts; onTick and
		// onRelease are empty here.
		return false;
	}

	@Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
	@Override public void onRelease(Level level, Player player, ItemStack stack) {}
	@Override public int getDuration() { return 1; }

	/**
	 * Inflates the player's bounding box by 64 blocks on each axis. It returns the first Gudodama
	 * whose owner has the player's UUID and whose mode is ORBIT, or null if none match.
	 */
	private EntityGudodama getOrbitSphere(Level level, Player player) {
		AABB box = player.m_20191_().m_82400_(SEARCH_RADIUS);
		return level.<EntityGudodama>m_6443_(EntityGudodama.class, box, orb -> {
			Player owner = orb.getOwner();
			return owner != null && owner.m_20148_().equals(player.m_20148_())
					&& orb.getMode() == EntityGudodama.Mode.ORBIT;
		}).stream().findFirst().orElse(null);
	}
}
