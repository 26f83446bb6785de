// Stand-in for Forge's net.minecraftforge.fml.DistExecutor (host type, not rebuilt).
package net.minecraftforge.fml;

public class DistExecutor {
}
