// Stand-in for Forge's net.minecraftforge.event.level.LevelEvent (host type, not rebuilt).
package net.minecraftforge.event.level;

public class LevelEvent extends net.minecraftforge.eventbus.api.Event {
    private final net.minecraft.world.level.LevelAccessor level;

    public LevelEvent(net.minecraft.world.level.LevelAccessor level) {
        this.level = level;
    }

    public net.minecraft.world.level.LevelAccessor getLevel() {
        return this.level;
    }
}
