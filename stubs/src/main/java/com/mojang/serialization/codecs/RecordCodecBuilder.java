// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder (host type, not rebuilt).
package com.mojang.serialization.codecs;

public final class RecordCodecBuilder<O, F> implements com.mojang.datafixers.kinds.App<com.mojang.serialization.codecs.RecordCodecBuilder.Mu<O>, F> {
    public static final class Mu<O> implements com.mojang.datafixers.kinds.K1 {
    }

    private final java.util.function.BiConsumer<O, java.util.Map<String, Object>> encoder;
    private final java.util.function.Function<java.util.Map<String, Object>, F> decoder;

    private RecordCodecBuilder(java.util.function.BiConsumer<O, java.util.Map<String, Object>> encoder, java.util.function.Function<java.util.Map<String, Object>, F> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public static <O, F> RecordCodecBuilder<O, F> unbox(com.mojang.datafixers.kinds.App<Mu<O>, F> box) {
        return (RecordCodecBuilder<O, F>) box;
    }

    /** of: one field, read from the record value by the getter */
    public static <O, F> RecordCodecBuilder<O, F> of(java.util.function.Function<O, F> getter, com.mojang.serialization.MapCodec<F> codec) {
        return new RecordCodecBuilder<>((o, map) -> codec.encode(getter.apply(o), map), codec::decode);
    }

    /** create: the codec of the record that the builder function describes (encoded as a Map of its fields) */
    public static <O> com.mojang.serialization.Codec<O> create(java.util.function.Function<Instance<O>, ? extends com.mojang.datafixers.kinds.App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> record = unbox(builder.apply(new Instance<>()));
        return new com.mojang.serialization.Codec<O>() {
            @Override
            public Object encode(O value) {
                java.util.Map<String, Object> map = new java.util.LinkedHashMap<>();
                record.encoder.accept(value, map);
                return map;
            }

            @Override
            @SuppressWarnings("unchecked")
            public O decode(Object data) {
                // Bad input throws here, where DataFixerUpper's codecs report an error result
                // instead of throwing.
                if (!(data instanceof java.util.Map)) throw new IllegalArgumentException("Not a map: " + data);
                return record.decoder.apply((java.util.Map<String, Object>) data);
            }

            @Override
            public String toString() {
                return "RecordCodec";
            }
        };
    }

    public static final class Instance<O> implements com.mojang.datafixers.kinds.Applicative<Mu<O>, Instance.Mu<O>> {
        public static final class Mu<O> implements com.mojang.datafixers.kinds.Applicative.Mu {
        }

        /**
         * Only one field can be grouped in this stub, while DataFixerUpper's Instance has group
         * overloads for many fields.
         */
        public <T1> com.mojang.datafixers.Products.P1<RecordCodecBuilder.Mu<O>, T1> group(com.mojang.datafixers.kinds.App<RecordCodecBuilder.Mu<O>, T1> t1) {
            return new com.mojang.datafixers.Products.P1<>(t1);
        }

        @Override
        public <T, R> com.mojang.datafixers.kinds.App<RecordCodecBuilder.Mu<O>, R> map(java.util.function.Function<? super T, ? extends R> func,
                com.mojang.datafixers.kinds.App<RecordCodecBuilder.Mu<O>, T> ts) {
            RecordCodecBuilder<O, T> builder = unbox(ts);
            return new RecordCodecBuilder<O, R>(builder.encoder, map -> func.apply(builder.decoder.apply(map)));
        }
    }
}
