// Stand-in for Minecraft's com.mojang.blaze3d.platform.Window (host type, not rebuilt).
package com.mojang.blaze3d.platform;

public class Window {
}
