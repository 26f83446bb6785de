// Stand-in for Minecraft's com.mojang.blaze3d.vertex.BufferBuilder (host type, not rebuilt).
package com.mojang.blaze3d.vertex;

public class BufferBuilder {
}
