// Stand-in for Forge's net.minecraftforge.api.distmarker.Dist (host type, not rebuilt).
package net.minecraftforge.api.distmarker;

public enum Dist {
    ;
}
