// Stand-in for Minecraft's net.minecraft.world.phys.shapes.EntityCollisionContext (host type, not rebuilt).
package net.minecraft.world.phys.shapes;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;

/**
 * Holds only the entity in this stub, unlike Minecraft's context, which also keeps the entity's
 * bottom height and held item.
 */
public class EntityCollisionContext implements net.minecraft.world.phys.shapes.CollisionContext {
    protected static final CollisionContext f_82868_ = new EntityCollisionContext(null);

    @Nullable
    private final Entity entity;

    protected EntityCollisionContext(@Nullable Entity entity) {
        this.entity = entity;
    }

    @Nullable
    public Entity m_193113_() {
        return this.entity;
    }
}
