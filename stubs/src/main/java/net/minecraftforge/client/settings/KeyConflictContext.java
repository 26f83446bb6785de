// Stand-in for Forge's net.minecraftforge.client.settings.KeyConflictContext (host type, not rebuilt).
package net.minecraftforge.client.settings;

public enum KeyConflictContext {
    ;
}
