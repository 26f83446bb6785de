/*
 * Shared toggle that summons or dismisses a controlled path entity; each subclass supplies a jutsu
 * key, a chakra-cost supplier, a persistent-data key and an entity-type supplier. On the server,
 * onStart looks up the UUID stored under that key. If the UUID names a live path entity, that
 * entity is removed and no chakra is charged. Otherwise a stale UUID is cleared, chakra is
 * consumed, and a new entity is spawned, bound to the player as its controller, and its UUID is
 * stored for the next call.
 */
package net.fenvevik.procedures.dojutsu.ability.path_controll;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.tech.AbstractPainPath;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public abstract class BasePathControlHandler extends AbstractJutsuHandler {

	/**
	 * The suppliers are called at use time, so each cast uses the currently configured cost and
	 * entity type.
	 */
	private final Supplier<Double> chakraCostSupplier;
	/**
	 * Each subclass passes its own key, so a player can keep one entity of each path type tracked
	 * at the same time.
	 */
	private final String entityUuidKey;
	private final Supplier<? extends EntityType<? extends AbstractPainPath>> entityTypeSupplier;

	protected BasePathControlHandler(String jutsuKey,
									 Supplier<Double> chakraCostSupplier,
									 String entityUuidKey,
									 Supplier<? extends EntityType<? extends AbstractPainPath>> entityTypeSupplier) {
		super(jutsuKey);
		this.chakraCostSupplier = chakraCostSupplier;
		this.entityUuidKey = entityUuidKey;
		this.entityTypeSupplier = entityTypeSupplier;
	}

	@Override
	public boolean onStart(Level level, Player player, ItemStack itemStack) {
		if (isTechniqueBlocked(player)) return false;
		if (!super.onStart(level, player, itemStack)) return false;
		
		if (level instanceof ServerLevel serverLevel) {
			CompoundTag persistentData = player.getPersistentData();
			
			// Check if we need to dismiss an existing entity
			if (persistentData.m_128403_(entityUuidKey)) {
				UUID oldUuid = persistentData.m_128342_(entityUuidKey);
				Entity existingEntity = serverLevel.m_8791_(oldUuid);
				if (existingEntity instanceof AbstractPainPath path && path.m_6084_()) {
					existingEntity.m_146870_();
					persistentData.m_128473_(entityUuidKey);
					player.m_5661_(Component.m_237115_("tooltip.fenvevik.asura_go_away"), true);
					// Dismissing returns true at once, so turning the path off never also summons
					// a new one or costs chakra.
					return true;
				}
				// Reached when the stored UUID finds no entity, an entity that isn't a path, or
				// one that fails the m_6084_ check; the tag is dropped and a new summon follows.
				persistentData.m_128473_(entityUuidKey);
			}
			
			// Try to consume chakra for summon
			if (!consumeChakra(player, chakraCostSupplier.get())) {
				player.m_5661_(Component.m_237115_("tooltip.fenvevik.nochakra"), true);
				return false;
			}
			
			// Spawn the path entity
			AbstractPainPath entityToSpawn = entityTypeSupplier.get().m_20615_(serverLevel);
			if (entityToSpawn == null) return false;
			
			// The entity is offset by 1.5 times the x and z parts of the player's look vector,
			// keeps the player's y coordinate, and takes the player's rotation values.
			entityToSpawn.m_7678_(player.m_20185_() + player.m_20154_().f_82479_ * 1.5,
					player.m_20186_(),
					player.m_20189_() + player.m_20154_().f_82481_ * 1.5,
					player.m_146908_(), player.m_146909_());
			entityToSpawn.setControllerUUID(player.m_20148_());
			entityToSpawn.m_21530_();
			serverLevel.m_7967_(entityToSpawn);
			// Storing the UUID is what lets the next onStart find and dismiss this entity.
			persistentData.m_128362_(entityUuidKey, entityToSpawn.m_20148_());
			
			return true;
		}
		return false;
	}

	@Override
	public void onTick(Level level, Player player, ItemStack itemStack, int ticksInUse) {}
}
