// Stand-in for Forge's net.minecraftforge.client.settings.KeyModifier (host type, not rebuilt).
package net.minecraftforge.client.settings;

/** The modifier key that must be held with a key mapping's key. */
public enum KeyModifier {
    CONTROL,
    SHIFT,
    ALT,
    NONE;
}
