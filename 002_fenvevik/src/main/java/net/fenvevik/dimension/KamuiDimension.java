/*
 * Identifies the Kamui dimension by the level key fenvevik:kamui. isInKamui compares an entity's
 * current level key with it, and both teleport directions in KamuiTeleporter rely on that check.
 */
package net.fenvevik.dimension;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class KamuiDimension {
    public static final ResourceKey<Level> KAMUI_KEY = ResourceKey.m_135785_(
            Registries.f_256858_,
            new ResourceLocation("fenvevik", "kamui")
    );

    public static boolean isInKamui(Entity entity) {
        return entity.m_9236_().m_46472_().equals(KAMUI_KEY);
    }
}
