// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec (host type, not rebuilt).
package com.mojang.serialization;

import java.util.Map;

/** A codec for one named field of a record. */
public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    public MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public String getName() {
        return name;
    }

    /** host side: writes the field into the record's map */
    public void encode(A value, Map<String, Object> record) {
        record.put(name, codec.encode(value));
    }

    /** host side: reads the field from the record's map */
    public A decode(Map<String, Object> record) {
        // Throws on a missing key; DataFixerUpper returns an error result instead.
        if (!record.containsKey(name)) throw new IllegalArgumentException("No key " + name + " in " + record);
        return codec.decode(record.get(name));
    }

    /** forGetter: the field, read from a record value by the getter */
    public <O> com.mojang.serialization.codecs.RecordCodecBuilder<O, A> forGetter(java.util.function.Function<O, A> getter) {
        return com.mojang.serialization.codecs.RecordCodecBuilder.of(getter, this);
    }

    @Override
    public String toString() {
        return "MapCodec[" + name + " " + codec + "]";
    }
}
