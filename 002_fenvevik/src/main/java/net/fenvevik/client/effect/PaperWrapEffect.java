package net.fenvevik.client.effect;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side paper-wrap tint state.
 * Stores wrap progress per entity ID to tint their renders.
 */
@OnlyIn(Dist.CLIENT)
public class PaperWrapEffect {
    private static final Map<Integer, Float> PROGRESS = new HashMap<>();

    public static void setProgress(int entityId, float progress) {
        // A progress of zero or less removes the entry, so isWrapped turns false again.
        if (progress <= 0f) PROGRESS.remove(entityId);
        else PROGRESS.put(entityId, progress);
    }

    public static float getProgress(int entityId) {
        return PROGRESS.getOrDefault(entityId, 0f);
    }

    public static boolean isWrapped(int entityId) {
        return PROGRESS.containsKey(entityId);
    }

    /** Returns RGB tint array [r,g,b] for the 'paper' grey overlay. */
    public static float[] getTint(int entityId) {
        float p = getProgress(entityId);
        // Example: p = 1 gives grey 0.4, and p = 0 (unknown id) gives 1, which means no tint.
        float grey = 1f - p * 0.6f; // fade toward grey
        return new float[]{grey, grey, grey};
    }
}
