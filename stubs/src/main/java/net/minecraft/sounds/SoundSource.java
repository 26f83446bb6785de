// Stand-in for Minecraft's net.minecraft.sounds.SoundSource (host type, not rebuilt).
package net.minecraft.sounds;

public enum SoundSource {
    ;
}
