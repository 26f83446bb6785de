// Stand-in for DataFixerUpper's com.mojang.datafixers.kinds.K1 (host type, not rebuilt).
package com.mojang.datafixers.kinds;

/** Marker of a type constructor with one argument. */
public interface K1 {
}
