/*
 * Keeps a per-entity-id appearance value that startAppear sets to 0 and each tick call raises by
 * SPEED, capped at 1. Entries reaching 1 are dropped, and getProgress returns 1 for any absent id,
 * so finished and never-started entities read the same value.
 */
package net.fenvevik.client.effect;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side animation state for wing appearance.
 * Tracks progress (0→1) of wing appearance per entity ID.
 */
@OnlyIn(Dist.CLIENT)
public class WingsAppearEffect {
    private static final Map<Integer, Float> PROGRESS = new HashMap<>();
    /**
     * Added per tick call, so an entry needs roughly 20 calls to go from 0 to 1.
     */
    private static final float SPEED = 0.05f;

    /**
     * Calling this on an id that is still animating restarts it at 0.
     */
    public static void startAppear(int entityId) { PROGRESS.put(entityId, 0f); }
    public static void tick() {
        PROGRESS.replaceAll((id, p) -> Math.min(1f, p + SPEED));
        // This runs after replaceAll, so an entry that reaches 1 is removed in the same call.
        PROGRESS.entrySet().removeIf(e -> e.getValue() >= 1f);
    }
    public static float getProgress(int entityId) { return PROGRESS.getOrDefault(entityId, 1f); }
}
