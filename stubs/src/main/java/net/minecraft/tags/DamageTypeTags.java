// Stand-in for Minecraft's net.minecraft.tags.DamageTypeTags (host type, not rebuilt).
package net.minecraft.tags;

/**
 * Only three of vanilla's damage type tags are declared in this stub.
 */
public class DamageTypeTags {
    private static net.minecraft.tags.TagKey<net.minecraft.world.damagesource.DamageType> create(String name) {
        return net.minecraft.tags.TagKey.m_203882_(net.minecraft.core.registries.Registries.f_268580_, new net.minecraft.resources.ResourceLocation(name));
    }

    /** BYPASSES_ARMOR */
    public static final net.minecraft.tags.TagKey<net.minecraft.world.damagesource.DamageType> f_268490_ = create("bypasses_armor");
    /** IS_LIGHTNING */
    public static final net.minecraft.tags.TagKey<net.minecraft.world.damagesource.DamageType> f_268725_ = create("is_lightning");
    /** IS_FIRE */
    public static final net.minecraft.tags.TagKey<net.minecraft.world.damagesource.DamageType> f_268745_ = create("is_fire");
}
