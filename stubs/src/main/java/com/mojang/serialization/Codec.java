// Stand-in for DataFixerUpper's com.mojang.serialization.Codec (host type, not rebuilt).
package com.mojang.serialization;

public interface Codec<A> {
}
