// Stand-in for Forge's net.minecraftforge.client.settings.KeyModifier (host type, not rebuilt).
package net.minecraftforge.client.settings;

public enum KeyModifier {
    ;
}
