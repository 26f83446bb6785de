// Stand-in for Minecraft's net.minecraft.sounds.SoundEvent (host type, not rebuilt).
package net.minecraft.sounds;

public class SoundEvent {
    private final net.minecraft.resources.ResourceLocation location;
    private final float range;
    private final boolean newSystem;

    private SoundEvent(net.minecraft.resources.ResourceLocation location, float range, boolean newSystem) {
        this.location = location;
        this.range = range;
        this.newSystem = newSystem;
    }

    /** createVariableRangeEvent */
    public static SoundEvent m_262824_(net.minecraft.resources.ResourceLocation location) {
        return new SoundEvent(location, 16.0F, false);
    }

    /** getLocation */
    public net.minecraft.resources.ResourceLocation m_11660_() {
        return location;
    }

    @Override
    public String toString() {
        return "SoundEvent[" + location + "]";
    }
}
