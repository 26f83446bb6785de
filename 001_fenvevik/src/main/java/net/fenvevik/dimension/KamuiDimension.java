/*
 * Holds the key of a custom dimension and checks whether an entity's current level is that
 * dimension.
 */
package net.fenvevik.dimension;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class KamuiDimension {

    public static final ResourceKey<Level> KAMUI_KEY = ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.fromNamespaceAndPath("fenvevik", "kamui"));

    public static boolean isInKamui(Entity entity) {
        // Compares dimension keys, so the result is true only in that exact level.
        return entity.m_9236_().m_46472_().equals(KAMUI_KEY);
    }
}
