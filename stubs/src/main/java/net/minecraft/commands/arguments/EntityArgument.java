// Stand-in for Minecraft's net.minecraft.commands.arguments.EntityArgument (host type, not rebuilt).
package net.minecraft.commands.arguments;

public class EntityArgument {
}
