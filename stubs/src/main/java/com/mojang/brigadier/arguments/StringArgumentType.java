// Stand-in for Brigadier's com.mojang.brigadier.arguments.StringArgumentType (host type, not rebuilt).
package com.mojang.brigadier.arguments;

public class StringArgumentType {
}
