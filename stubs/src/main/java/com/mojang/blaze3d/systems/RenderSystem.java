// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem (host type, not rebuilt).
package com.mojang.blaze3d.systems;

public class RenderSystem {
}
