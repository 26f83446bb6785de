// Stand-in for Forge's net.minecraftforge.common.util.LazyOptional (host type, not rebuilt).
package net.minecraftforge.common.util;

public class LazyOptional<T> {
}
