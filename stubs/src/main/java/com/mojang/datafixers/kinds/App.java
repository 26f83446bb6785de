// Stand-in for DataFixerUpper's com.mojang.datafixers.kinds.App (host type, not rebuilt).
package com.mojang.datafixers.kinds;

/** A value of the type constructor F applied to A. */
public interface App<F extends K1, A> {
}
