// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityToken (host type, not rebuilt).
package net.minecraftforge.common.capabilities;

/** Made as an anonymous subclass, new CapabilityToken&lt;X&gt;(){}, so that X can be read back. */
public abstract class CapabilityToken<T> {
    protected final String getType() {
        java.lang.reflect.Type superclass = this.getClass().getGenericSuperclass();
        if (!(superclass instanceof java.lang.reflect.ParameterizedType parameterized)) {
            throw new IllegalStateException("CapabilityToken must be made as an anonymous subclass with its type argument: " + this.getClass());
        }
        java.lang.reflect.Type type = parameterized.getActualTypeArguments()[0];
        if (type instanceof java.lang.reflect.ParameterizedType inner) {
            type = inner.getRawType();
        }
        return type instanceof Class<?> clazz ? clazz.getName() : type.getTypeName();
    }

    @Override
    public String toString() {
        return "CapabilityToken[" + this.getType() + "]";
    }
}
