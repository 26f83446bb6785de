// Stand-in for Forge's net.minecraftforge.common.util.ITeleporter (host type, not rebuilt).
package net.minecraftforge.common.util;

public interface ITeleporter {
}
