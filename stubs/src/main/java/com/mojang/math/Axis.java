// Stand-in for Minecraft's com.mojang.math.Axis (host type, not rebuilt).
package com.mojang.math;

public class Axis {
}
