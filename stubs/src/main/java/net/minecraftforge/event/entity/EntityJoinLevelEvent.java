// Stand-in for Forge's net.minecraftforge.event.entity.EntityJoinLevelEvent (host type, not rebuilt).
package net.minecraftforge.event.entity;

public class EntityJoinLevelEvent extends net.minecraftforge.event.entity.EntityEvent {
}
