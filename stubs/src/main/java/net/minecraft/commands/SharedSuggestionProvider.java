// Stand-in for Minecraft's net.minecraft.commands.SharedSuggestionProvider (host type, not rebuilt).
package net.minecraft.commands;

public interface SharedSuggestionProvider {
}
