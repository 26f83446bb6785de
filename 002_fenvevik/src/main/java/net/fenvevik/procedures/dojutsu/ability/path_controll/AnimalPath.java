/*
 * Summons or dismisses an entity. The server keeps the summon's UUID in the casting stack's tag,
 * so a later cast looks the entity up in the level and discards it. If the stored entity is gone
 * or dead, the UUID is dropped and a new summon follows. The new summon costs chakra and spawns at
 * the player's position and facing.
 */
package net.fenvevik.procedures.dojutsu.ability.path_controll;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.PathAsura;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class AnimalPath extends AbstractJutsuHandler {
    private static final double CHAKRA_COST = 1400.0;
    /**
     * Tag key for the summon's UUID, the only link between the stack and the entity.
     */
    private static final String ENTITY_UUID_KEY = "SummonedEntityUUID";

    public AnimalPath() {
        super("animal_path");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;
        if (level.isClientSide()) return false;

        ServerLevel serverLevel = (ServerLevel) level;
        CompoundTag tag = stack.getOrCreateTag();

        // Si ya tiene al Asura invocado, lo despedimos
        if (tag.hasUUID(ENTITY_UUID_KEY)) {
            UUID oldUuid = tag.getUUID(ENTITY_UUID_KEY);
            // getEntity looks only in this ServerLevel, so a summon in another dimension or an
            // unloaded area is not found; its key is then cleared and a new one can spawn.
            Entity existingEntity = serverLevel.getEntity(oldUuid);

            if (existingEntity != null && existingEntity.isAlive()) {
                existingEntity.discard();
                tag.remove(ENTITY_UUID_KEY);
                player.displayClientMessage(Component.translatable("tooltip.fenvevik.asura_go_away"), true); // Mensaje de despedida
                return true;
            }
            // The stale UUID is cleared before the chakra check, so even a failed recast forgets
            // the old summon.
            tag.remove(ENTITY_UUID_KEY);
        }

        // Si no tiene al Asura, validamos antes de invocar
        if (!consumeChakra(player, CHAKRA_COST)) {
            player.displayClientMessage(Component.translatable("tooltip.fenvevik.asura_here"), true);
            return false;
        }

        // Invocamos al Asura
        EntityType<?> type = EntityInit.ASURA.get();
        // If create returns null, nothing spawns and no UUID is stored; the method still returns
        // true.
        PathAsura entityToSpawn = (PathAsura) type.create(serverLevel);

        if (entityToSpawn != null) {
            entityToSpawn.moveTo(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
            serverLevel.addFreshEntity(entityToSpawn);
            // Stored after addFreshEntity so that the next cast can find and dismiss this entity.
            tag.putUUID(ENTITY_UUID_KEY, entityToSpawn.getUUID());
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
    }
}
