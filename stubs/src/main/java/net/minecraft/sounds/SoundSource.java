// Stand-in for Minecraft's net.minecraft.sounds.SoundSource (host type, not rebuilt).
package net.minecraft.sounds;

public enum SoundSource {
    MASTER("master"),
    MUSIC("music"),
    RECORDS("record"),
    WEATHER("weather"),
    BLOCKS("block"),
    HOSTILE("hostile"),
    NEUTRAL("neutral"),
    PLAYERS("player"),
    AMBIENT("ambient"),
    VOICE("voice");

    /**
     * Unlike vanilla, no getter exposes this name.
     */
    private final String name;

    SoundSource(String name) {
        this.name = name;
    }
}
