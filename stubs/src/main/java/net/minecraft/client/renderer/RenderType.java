// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType (host type, not rebuilt).
package net.minecraft.client.renderer;

/**
 * A render type here is only a name and an optional texture, shared per key, with none of
 * vanilla's vertex format or draw state.
 */
public abstract class RenderType {
    private static final java.util.Map<String, RenderType> TYPES = new java.util.HashMap<>();
    private final String name;
    private final net.minecraft.resources.ResourceLocation texture;

    protected RenderType(String name, net.minecraft.resources.ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    private static RenderType of(String name, net.minecraft.resources.ResourceLocation texture) {
        String key = texture == null ? name : name + "[" + texture + "]";
        synchronized (TYPES) {
            return TYPES.computeIfAbsent(key, k -> new RenderType(name, texture) {
            });
        }
    }

    /**
     * Package-private here, while vanilla's solid() is public, so code outside this package cannot
     * call it.
     */
    static RenderType solid() {
        return of("solid", null);
    }

    public static RenderType m_110463_() {
        return of("cutout", null);
    }

    public static RenderType m_110466_() {
        return of("translucent", null);
    }

    public static RenderType m_110504_() {
        return of("lines", null);
    }

    public static RenderType m_110431_(net.minecraft.resources.ResourceLocation texture) {
        return of("armor_cutout_no_cull", texture);
    }

    public static RenderType m_110452_(net.minecraft.resources.ResourceLocation texture) {
        return of("entity_cutout", texture);
    }

    public static RenderType m_110458_(net.minecraft.resources.ResourceLocation texture) {
        return of("entity_cutout_no_cull", texture);
    }

    public static RenderType m_110470_(net.minecraft.resources.ResourceLocation texture) {
        return of("entity_translucent_cull", texture);
    }

    public static RenderType m_110473_(net.minecraft.resources.ResourceLocation texture) {
        return of("entity_translucent", texture);
    }

    public static RenderType m_234338_(net.minecraft.resources.ResourceLocation texture) {
        return of("entity_translucent_emissive", texture);
    }

    public static RenderType m_110488_(net.minecraft.resources.ResourceLocation texture) {
        return of("eyes", texture);
    }

    public net.minecraft.resources.ResourceLocation texture() {
        return this.texture;
    }

    @Override
    public String toString() {
        return this.texture == null ? this.name : this.name + "[" + this.texture + "]";
    }
}

