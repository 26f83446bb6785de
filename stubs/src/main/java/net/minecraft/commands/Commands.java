// Stand-in for Minecraft's net.minecraft.commands.Commands (host type, not rebuilt).
package net.minecraft.commands;

public class Commands {
}
