// Stand-in for Brigadier's com.mojang.brigadier.builder.LiteralArgumentBuilder (host type, not rebuilt).
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> {
}
