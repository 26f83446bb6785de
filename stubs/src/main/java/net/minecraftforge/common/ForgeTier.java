// Stand-in for Forge's net.minecraftforge.common.ForgeTier (host type, not rebuilt).
package net.minecraftforge.common;

public class ForgeTier {
}
