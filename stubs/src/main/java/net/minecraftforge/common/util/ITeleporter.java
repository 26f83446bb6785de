// Stand-in for Forge's net.minecraftforge.common.util.ITeleporter (host type, not rebuilt).
package net.minecraftforge.common.util;

/** Decides where an entity lands when Entity.changeDimension moves it to another level. */
public interface ITeleporter {
    /** repositionEntity.apply(spawnPortal) makes the entity in the destination level and returns it. */
    default net.minecraft.world.entity.Entity placeEntity(net.minecraft.world.entity.Entity entity, net.minecraft.server.level.ServerLevel currentWorld, net.minecraft.server.level.ServerLevel destWorld, float yaw, java.util.function.Function<Boolean, net.minecraft.world.entity.Entity> repositionEntity) {
        return repositionEntity.apply(true);
    }
}
