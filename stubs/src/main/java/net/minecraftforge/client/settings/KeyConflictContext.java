// Stand-in for Forge's net.minecraftforge.client.settings.KeyConflictContext (host type, not rebuilt).
package net.minecraftforge.client.settings;

/** Where a key mapping is active: anywhere, only with a screen open, or only in game (no screen). */
public enum KeyConflictContext {
    UNIVERSAL,
    GUI,
    IN_GAME;
}
