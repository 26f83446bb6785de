// Stand-in for DataFixerUpper's com.mojang.serialization.Codec (host type, not rebuilt).
package com.mojang.serialization;

public interface Codec<A> {
    /**
     * host side: this value as plain Java data (a Map for records, String, Number, Boolean, List). A codec that the stand-in
     * does not model cannot encode.
     */
    default Object encode(A value) {
        throw new UnsupportedOperationException("The stand-in cannot encode with " + this);
    }

    /** host side: the value read back from plain Java data, see {@link #encode} */
    default A decode(Object data) {
        throw new UnsupportedOperationException("The stand-in cannot decode with " + this);
    }

    /** fieldOf: this codec as the named field of a record */
    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
