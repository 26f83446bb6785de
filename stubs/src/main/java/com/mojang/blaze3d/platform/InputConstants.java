// Stand-in for Minecraft's com.mojang.blaze3d.platform.InputConstants (host type, not rebuilt).
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        ;
    }
}
