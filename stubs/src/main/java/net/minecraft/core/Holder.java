// Stand-in for Minecraft's net.minecraft.core.Holder (host type, not rebuilt).
package net.minecraft.core;

public interface Holder<T> extends java.util.function.Supplier<T> {
    public static class Reference<T> implements net.minecraft.core.Holder<T> {
        private final net.minecraft.core.Registry<T> owner;
        private final net.minecraft.resources.ResourceKey<T> key;
        private final T value;

        public Reference(net.minecraft.core.Registry<T> owner, net.minecraft.resources.ResourceKey<T> key, T value) {
            this.owner = owner;
            this.key = key;
            this.value = value;
        }

        @Override
        public T m_203334_() {
            return value;
        }

        @Override
        public java.util.Optional<net.minecraft.resources.ResourceKey<T>> m_203543_() {
            return java.util.Optional.of(key);
        }

        @Override
        public boolean m_203656_(net.minecraft.tags.TagKey<T> tag) {
            // The tag check asks the owning registry here, unlike Minecraft's Reference, which
            // checks a tag set bound onto the holder itself.
            return owner.isInTag(tag, value);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
    /** value */
    T m_203334_();

    /** Forge: Holder is a Supplier of its value */
    @Override
    default T get() {
        return m_203334_();
    }

    /** unwrapKey */
    java.util.Optional<net.minecraft.resources.ResourceKey<T>> m_203543_();

    /** is(TagKey) */
    boolean m_203656_(net.minecraft.tags.TagKey<T> tag);
}
