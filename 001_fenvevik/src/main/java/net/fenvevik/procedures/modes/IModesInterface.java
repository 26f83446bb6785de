/*
 * Callback contract for player modes with no-op defaults: onStart does nothing and onTick returns
 * false.
 */
package net.fenvevik.procedures.modes;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface IModesInterface {
	default boolean onTick(Level world, Player player, int ticks) {
		return false;
	}
	default void onStart(Level world, Player player) {

	}

}
