// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher (host type, not rebuilt).
package com.mojang.brigadier;

public class CommandDispatcher<S> {
}
