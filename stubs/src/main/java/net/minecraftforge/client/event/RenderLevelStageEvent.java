// Stand-in for Forge's net.minecraftforge.client.event.RenderLevelStageEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

public class RenderLevelStageEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Stage {
    }
}
