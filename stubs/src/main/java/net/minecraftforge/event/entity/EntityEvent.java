// Stand-in for Forge's net.minecraftforge.event.entity.EntityEvent (host type, not rebuilt).
package net.minecraftforge.event.entity;

public class EntityEvent extends net.minecraftforge.eventbus.api.Event {
}
