// Stand-in for Forge's net.minecraftforge.event.entity.EntityAttributeCreationEvent (host type, not rebuilt).
package net.minecraftforge.event.entity;

/** Posted on the mod bus with the host's map of default attributes per living entity type; put fills it. */
public class EntityAttributeCreationEvent extends net.minecraftforge.eventbus.api.Event {
    private final java.util.Map<net.minecraft.world.entity.EntityType<? extends net.minecraft.world.entity.LivingEntity>, net.minecraft.world.entity.ai.attributes.AttributeSupplier> map;

    public EntityAttributeCreationEvent(java.util.Map<net.minecraft.world.entity.EntityType<? extends net.minecraft.world.entity.LivingEntity>, net.minecraft.world.entity.ai.attributes.AttributeSupplier> map) {
        this.map = map;
    }

    public void put(net.minecraft.world.entity.EntityType<? extends net.minecraft.world.entity.LivingEntity> entity, net.minecraft.world.entity.ai.attributes.AttributeSupplier map) {
        if (this.map.containsKey(entity)) {
            throw new IllegalStateException("Duplicate DefaultAttributes entry: " + entity);
        }
        this.map.put(entity, map);
    }
}
