// Stand-in for Forge's net.minecraftforge.event.entity.EntityAttributeCreationEvent (host type, not rebuilt).
package net.minecraftforge.event.entity;

public class EntityAttributeCreationEvent extends net.minecraftforge.eventbus.api.Event {
}
