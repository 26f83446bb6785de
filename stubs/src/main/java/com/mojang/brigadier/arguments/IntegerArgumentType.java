// Stand-in for Brigadier's com.mojang.brigadier.arguments.IntegerArgumentType (host type, not rebuilt).
package com.mojang.brigadier.arguments;

public class IntegerArgumentType {
}
