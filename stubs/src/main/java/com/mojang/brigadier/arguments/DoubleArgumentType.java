// Stand-in for Brigadier's com.mojang.brigadier.arguments.DoubleArgumentType (host type, not rebuilt).
package com.mojang.brigadier.arguments;

public class DoubleArgumentType {
}
