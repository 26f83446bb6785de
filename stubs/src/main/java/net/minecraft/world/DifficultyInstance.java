// Stand-in for Minecraft's net.minecraft.world.DifficultyInstance (host type, not rebuilt).
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;

    /**
     * Only base is kept.
     */
    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        this.base = base;
    }

    /** getDifficulty */
    public Difficulty m_19048_() {
        return this.base;
    }
}

