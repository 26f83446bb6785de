// Stand-in for Forge's net.minecraftforge.event.level.LevelEvent (host type, not rebuilt).
package net.minecraftforge.event.level;

public class LevelEvent extends net.minecraftforge.eventbus.api.Event {
}
