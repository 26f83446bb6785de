// Stand-in for Brigadier's com.mojang.brigadier.context.CommandContext (host type, not rebuilt).
package com.mojang.brigadier.context;

public class CommandContext<S> {
}
