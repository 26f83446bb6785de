// Stand-in for Minecraft's net.minecraft.world.phys.EntityHitResult (host type, not rebuilt).
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends net.minecraft.world.phys.HitResult {
    private final Entity entity;

    public EntityHitResult(Entity entity) {
        this(entity, entity.m_20182_());
    }

    public EntityHitResult(Entity entity, Vec3 location) {
        super(location);
        this.entity = entity;
    }

    public Entity m_82443_() {
        return this.entity;
    }

    public Entity getEntity() {
        return this.m_82443_();
    }

    @Override
    public HitResult.Type m_6662_() {
        return HitResult.Type.ENTITY;
    }
}
