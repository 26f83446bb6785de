/*
 * Moves living entities into the Kamui dimension and back out again. On the way in, a player's
 * current dimension id and coordinates are saved in its persistent data under the four TAG_RETURN
 * keys. On the way out, those keys are read and then removed. When no dimension id is stored, the
 * return goes to the spawn of server.m_129783_(). Players move with m_8999_; other entities use
 * changeDimension with an inline ITeleporter that sets the final position.
 */
package net.fenvevik.dimension;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.ITeleporter;

public class KamuiTeleporter {
    /**
     * These keys are shared by both directions, so the names written on entry must match the names
     * read on exit.
     */
    public static final String TAG_RETURN_DIM = "KamuiReturnDim";
    public static final String TAG_RETURN_X = "KamuiReturnX";
    public static final String TAG_RETURN_Y = "KamuiReturnY";
    public static final String TAG_RETURN_Z = "KamuiReturnZ";

    public static void teleportToKamui(LivingEntity entity) {
        // Only runs on the server side; on any other level the call does nothing.
        if (!(entity.m_9236_() instanceof ServerLevel)) return;
        ServerLevel currentLevel = (ServerLevel) entity.m_9236_();
        MinecraftServer server = currentLevel.m_7654_();
        ServerLevel kamuiLevel = server.m_129880_(KamuiDimension.KAMUI_KEY);
        // If the Kamui level is not loaded on this server, the entity stays where it is.
        if (kamuiLevel == null) {
            return;
        }

        // Only players get a return location recorded. A mob sent in through the else branch has
        // no stored id, so teleportFromKamui(Mob) sends it to the fallback spawn.
        if (entity instanceof ServerPlayer player) {
            // Store return location in player persistent data
            player.getPersistentData().m_128359_(TAG_RETURN_DIM, entity.m_9236_().m_46472_().m_135782_().toString());
            player.getPersistentData().m_128347_(TAG_RETURN_X, entity.m_20185_());
            player.getPersistentData().m_128347_(TAG_RETURN_Y, entity.m_20186_());
            player.getPersistentData().m_128347_(TAG_RETURN_Z, entity.m_20189_());

            // X and Z are kept and Y is fixed at 66, above the generator's floor at Y=64.
            player.m_8999_(kamuiLevel, entity.m_20185_(), 66, entity.m_20189_(), entity.m_146908_(), entity.m_146909_());
        } else {
            // Copied into locals so the anonymous teleporter can capture them as effectively final
            // values.
            double tx = entity.m_20185_();
            double tz = entity.m_20189_();
            entity.changeDimension(kamuiLevel, new ITeleporter() {
                @Override
                public Entity placeEntity(Entity entity, ServerLevel currentWorld, ServerLevel destWorld, float yaw, Function<Boolean, Entity> repositionEntity) {
                    // The entity returned by repositionEntity is the one in the new level, so the
                    // position is set on that object, not on the original entity.
                    Entity placed = repositionEntity.apply(false);
                    placed.m_6021_(tx, 66, tz);
                    return placed;
                }
            });
        }
    }

    public static void teleportFromKamui(ServerPlayer player) {
        // Outside Kamui this does nothing, and the stored tags are left untouched.
        if (!KamuiDimension.isInKamui(player)) {
            return;
        }

        MinecraftServer server = player.f_8924_;

        String returnDimStr = player.getPersistentData().m_128461_(TAG_RETURN_DIM);
        ServerLevel returnLevel;
        double rx, ry, rz;

        if (returnDimStr.isEmpty()) {
            returnLevel = server.m_129783_();
            BlockPos spawn = returnLevel.m_220360_();
            rx = spawn.m_123341_();
            // One is added to the spawn Y, so the player arrives one block above the spawn
            // position.
            ry = spawn.m_123342_() + 1;
            rz = spawn.m_123343_();
        } else {
            ResourceKey<Level> returnKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(returnDimStr));
            returnLevel = server.m_129880_(returnKey);
            // If the stored dimension no longer resolves, the stored coordinates are still used,
            // but in the fallback level.
            if (returnLevel == null) {
                returnLevel = server.m_129783_();
            }
            rx = player.getPersistentData().m_128459_(TAG_RETURN_X);
            ry = player.getPersistentData().m_128459_(TAG_RETURN_Y);
            rz = player.getPersistentData().m_128459_(TAG_RETURN_Z);
        }

        player.m_8999_(returnLevel, rx, ry, rz, player.m_146908_(), player.m_146909_());

        // The tags are removed only after the move, so the next entry into Kamui starts with no
        // leftover return data.
        player.getPersistentData().m_128473_(TAG_RETURN_DIM);
        player.getPersistentData().m_128473_(TAG_RETURN_X);
        player.getPersistentData().m_128473_(TAG_RETURN_Y);
        player.getPersistentData().m_128473_(TAG_RETURN_Z);
    }

    public static void teleportFromKamui(Mob mob) {
        if (!KamuiDimension.isInKamui(mob)) {
            return;
        }

        String returnDimStr = mob.getPersistentData().m_128461_(TAG_RETURN_DIM);

        // On a level that is not a ServerLevel nothing happens, and the return tags stay in place.
        if (mob.m_9236_() instanceof ServerLevel serverLevel) {
            MinecraftServer server = serverLevel.m_7654_();

            ServerLevel returnLevel;
            double rx, ry, rz;

            if (returnDimStr.isEmpty()) {
                returnLevel = server.m_129783_();
                BlockPos spawn = returnLevel.m_220360_();
                rx = spawn.m_123341_();
                ry = spawn.m_123342_() + 1;
                rz = spawn.m_123343_();
            } else {
                // The logic matches the player overload, but here the tags are cleared before
                // changeDimension rather than after the move.
                ResourceKey<Level> returnKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(returnDimStr));
                returnLevel = server.m_129880_(returnKey);
                if (returnLevel == null) {
                    returnLevel = server.m_129783_();
                }
                rx = mob.getPersistentData().m_128459_(TAG_RETURN_X);
                ry = mob.getPersistentData().m_128459_(TAG_RETURN_Y);
                rz = mob.getPersistentData().m_128459_(TAG_RETURN_Z);
            }

            // Clear the return location tags
            mob.getPersistentData().m_128473_(TAG_RETURN_DIM);
            mob.getPersistentData().m_128473_(TAG_RETURN_X);
            mob.getPersistentData().m_128473_(TAG_RETURN_Y);
            mob.getPersistentData().m_128473_(TAG_RETURN_Z);

            // Move the mob to the return level and place the resulting entity at the return position
            mob.changeDimension(returnLevel, new ITeleporter() {
                @Override
                public Entity placeEntity(Entity entity, ServerLevel currentWorld, ServerLevel destWorld, float yaw, Function<Boolean, Entity> repositionEntity) {
                    Entity placed = repositionEntity.apply(false);
                    // rx, ry and rz are assigned exactly once in either branch, which keeps them
                    // effectively final so they can be captured here.
                    placed.m_6021_(rx, ry, rz);
                    return placed;
                }
            });
        }
    }
}
