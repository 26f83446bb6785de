// Stand-in for Brigadier's com.mojang.brigadier.builder.RequiredArgumentBuilder (host type, not rebuilt).
package com.mojang.brigadier.builder;

public class RequiredArgumentBuilder<S, T> {
}
