// Stand-in for Forge's net.minecraftforge.common.ForgeMod (host type, not rebuilt).
package net.minecraftforge.common;

public class ForgeMod {
}
