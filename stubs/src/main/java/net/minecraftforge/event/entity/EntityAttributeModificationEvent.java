// Stand-in for Forge's net.minecraftforge.event.entity.EntityAttributeModificationEvent (host type, not rebuilt).
package net.minecraftforge.event.entity;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

/** Posted on the mod bus after EntityAttributeCreationEvent; add puts an attribute into a type's defaults. */
public class EntityAttributeModificationEvent extends net.minecraftforge.eventbus.api.Event {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> map;

    public EntityAttributeModificationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier> map) {
        this.map = map;
    }

    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute) {
        this.add(entityType, attribute, attribute.m_22082_());
    }

    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute, double value) {
        // Forge's event adds to one builder kept per entity type; this stub builds a new supplier
        // from DefaultAttributes on every call and overwrites the map's entry with it.
        AttributeSupplier.Builder builder = new AttributeSupplier.Builder(DefaultAttributes.m_22297_(entityType));
        this.map.put(entityType, builder.m_22268_(attribute, value).m_22265_());
    }
}
