// Stand-in for Forge's net.minecraftforge.event.level.ChunkEvent (host type, not rebuilt).
package net.minecraftforge.event.level;

public class ChunkEvent extends net.minecraftforge.event.level.LevelEvent {
    public static class Load extends net.minecraftforge.event.level.ChunkEvent {
    }
}
