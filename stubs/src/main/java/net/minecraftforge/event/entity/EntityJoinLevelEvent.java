// Stand-in for Forge's net.minecraftforge.event.entity.EntityJoinLevelEvent (host type, not rebuilt).
package net.minecraftforge.event.entity;

/** Posted by Level.addFreshEntity (and when an entity is loaded into a level); cancelling keeps the entity out. */
@net.minecraftforge.eventbus.api.Cancelable
public class EntityJoinLevelEvent extends net.minecraftforge.event.entity.EntityEvent {
    private final net.minecraft.world.level.Level level;
    private final boolean loadedFromDisk;

    public EntityJoinLevelEvent(net.minecraft.world.entity.Entity entity, net.minecraft.world.level.Level level) {
        this(entity, level, false);
    }

    public EntityJoinLevelEvent(net.minecraft.world.entity.Entity entity, net.minecraft.world.level.Level level, boolean loadedFromDisk) {
        super(entity);
        this.level = level;
        this.loadedFromDisk = loadedFromDisk;
    }

    public net.minecraft.world.level.Level getLevel() {
        return this.level;
    }

    public boolean loadedFromDisk() {
        return this.loadedFromDisk;
    }
}
