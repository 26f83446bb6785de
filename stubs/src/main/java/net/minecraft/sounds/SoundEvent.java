// Stand-in for Minecraft's net.minecraft.sounds.SoundEvent (host type, not rebuilt).
package net.minecraft.sounds;

public class SoundEvent {
}
