// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack (host type, not rebuilt).
package net.minecraft.commands;

public class CommandSourceStack {
}
