// Stand-in for DataFixerUpper's com.mojang.datafixers.types.Type (host type, not rebuilt).
package com.mojang.datafixers.types;

/** A data-fixer type description; the stand-in never fixes data, so it carries nothing. */
public abstract class Type<A> {
}
