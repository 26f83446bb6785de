// Stand-in for Minecraft's net.minecraft.sounds.SoundEvent (host type, not rebuilt).
package net.minecraft.sounds;

public class SoundEvent {
    private final net.minecraft.resources.ResourceLocation location;

    /**
     * Vanilla also keeps range data on each sound event; this stub keeps only the location.
     */
    private SoundEvent(net.minecraft.resources.ResourceLocation location) {
        this.location = location;
    }

    /** createVariableRangeEvent */
    public static SoundEvent m_262824_(net.minecraft.resources.ResourceLocation location) {
        return new SoundEvent(location);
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
