// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents (host type, not rebuilt).
package net.minecraft.sounds;

public class SoundEvents {
}
