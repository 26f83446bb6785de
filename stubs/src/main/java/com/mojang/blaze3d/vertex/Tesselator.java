// Stand-in for Minecraft's com.mojang.blaze3d.vertex.Tesselator (host type, not rebuilt).
package com.mojang.blaze3d.vertex;

public class Tesselator {
}
