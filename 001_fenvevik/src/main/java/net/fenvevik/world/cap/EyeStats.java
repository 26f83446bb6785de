/*
 * Stores eye-related state for a player: two unlock flags, a timer, a hit counter, a type string,
 * three float coordinates, a state number and a cached state. Setters for the synced values write
 * them into a pending tag, which isDirty reports on and getAndCleanDirty hands out and resets.
 * readSync applies only the keys a tag carries, while writeFull and readFull move every field. The
 * timer, hit count and cacheEye setters leave the pending tag alone, so those values move only
 * through full reads and writes, readSync of a tag holding them, or copyFrom.
 */
package net.fenvevik.world.cap;

import net.minecraft.nbt.CompoundTag;

public class EyeStats implements NbtComponent<EyeStats> {
    private boolean eyesUnlocked;
    private boolean reliseUnlocked;
    private int eyesTimer;

    private int byakuganHitCount;
    private String genjitsuType;

    private float eyeX;
    private float eyeY;
    private float eyeZ;
    private int eyeState;
    private int cacheEye;

    private CompoundTag dirty;

    public EyeStats() {
        this.eyesUnlocked = false;
        this.reliseUnlocked = false;
        // The timer starts at 100 and eyeY at 24, while the other fields start at zero, false or
        // empty.
        this.eyesTimer = 100;
        this.byakuganHitCount = 0;
        this.genjitsuType = "";
        this.eyeX = 0.0F;
        this.eyeY = 24.0F;
        this.eyeZ = 0.0F;
        this.eyeState = 0;
        this.cacheEye = 0;
        this.dirty = new CompoundTag();
    }

    // ==================== Getters/Setters ====================

    public boolean hasUnlockedEyes() {
        return this.eyesUnlocked;
    }

    public void setEyesUnlocked(boolean value) {
        this.eyesUnlocked = value;
        // Recorded as pending on every call, even if the flag did not change.
        this.dirty.m_128379_("eyes", this.eyesUnlocked);
    }

    public boolean isReliseUnlocked() {
        return this.reliseUnlocked;
    }

    public void setReliseUnlocked(boolean value) {
        this.reliseUnlocked = value;
        this.dirty.m_128379_("relise", this.reliseUnlocked);
    }

    public int getEyesTimer() {
        return this.eyesTimer;
    }

    public void setEyesTimer(int time) {
        this.eyesTimer = time;
    }

    public int getByakuganHitCount() {
        return byakuganHitCount;
    }

    public void setByakuganHitCount(int count) {
        // Negative counts are ignored, and the old count stays in place.
        if (count >= 0) {
            this.byakuganHitCount = count;
        }
    }

    public String getGenjitsuType() {
        return genjitsuType;
    }

    public void setGenjitsuType(String type) {
        // A null type is ignored, so genjitsuType never becomes null through this setter.
        if (type != null) {
            this.genjitsuType = type;
            this.dirty.m_128359_("genjitsuType", this.genjitsuType);
        }
    }

    public float getEyeX() {
        return this.eyeX;
    }

    public float getEyeY() {
        return this.eyeY;
    }

    public float getEyeZ() {
        return this.eyeZ;
    }

    public void setEyeX(float x) {
        // Only a changed value is recorded, so setting the same coordinate on every tick adds
        // nothing to the pending tag.
        if (this.eyeX != x) {
            this.eyeX = x;
            this.dirty.m_128350_("eyeX", this.eyeX);
        }
    }

    public void setEyeY(float y) {
        if (this.eyeY != y) {
            this.eyeY = y;
            this.dirty.m_128350_("eyeY", this.eyeY);
        }
    }

    public void setEyeZ(float z) {
        if (this.eyeZ != z) {
            this.eyeZ = z;
            this.dirty.m_128350_("eyeZ", this.eyeZ);
        }
    }

    public int getEyeState() {
        return this.eyeState;
    }

    public void addEyeState(int eyeState) {
        // Any value up to 2 is stored and recorded; a request of 3 is dropped and the state stays
        // as it was.
        if (eyeState <= 2) {
            this.eyeState = eyeState;
            this.dirty.m_128405_("eyeState", this.eyeState);
        }
    }

    public int getCacheEye() {
        return this.cacheEye;
    }

    /**
     * Not recorded as pending.
     */
    public void setCacheEye(int eyeState) {
        this.cacheEye = eyeState;
    }

    // ==================== NbtComponent ====================

    public boolean isDirty() {
        return !this.dirty.m_128456_();
    }

    public CompoundTag getAndCleanDirty() {
        CompoundTag copy = this.dirty.m_6426_();
        this.dirty = new CompoundTag();
        return copy;
    }

    public void writeFull(CompoundTag nbt) {
        // These keys match the ones read by readFull and readSync, so renaming one needs the same
        // change in all three.
        nbt.m_128379_("eyes", this.eyesUnlocked);
        nbt.m_128379_("relise", this.reliseUnlocked);
        nbt.m_128347_("eyesTimer", this.eyesTimer);
        nbt.m_128350_("eyeX", this.eyeX);
        nbt.m_128350_("eyeY", this.eyeY);
        nbt.m_128350_("eyeZ", this.eyeZ);
        nbt.m_128405_("eyeState", this.eyeState);
        nbt.m_128405_("cacheEye", this.cacheEye);
        nbt.m_128405_("byakuganHitCount", this.byakuganHitCount);
        nbt.m_128359_("genjitsuType", this.genjitsuType);
    }

    public void readFull(CompoundTag nbt) {
        this.eyesUnlocked = nbt.m_128471_("eyes");
        this.reliseUnlocked = nbt.m_128471_("relise");
        this.eyesTimer = nbt.m_128451_("eyesTimer");
        this.eyeX = nbt.m_128457_("eyeX");
        this.eyeY = nbt.m_128457_("eyeY");
        this.eyeZ = nbt.m_128457_("eyeZ");
        this.eyeState = nbt.m_128451_("eyeState");
        this.cacheEye = nbt.m_128451_("cacheEye");
        this.byakuganHitCount = nbt.m_128451_("byakuganHitCount");
        this.genjitsuType = nbt.m_128461_("genjitsuType");
    }

    /**
     * Each field is applied only if its key is present; eyesTimer is not read here, so a sync tag
     * never changes it.
     */
    public void readSync(CompoundTag nbt) {
        if (nbt.m_128441_("eyes")) {
            this.eyesUnlocked = nbt.m_128471_("eyes");
        }
        if (nbt.m_128441_("relise")) {
            this.reliseUnlocked = nbt.m_128471_("relise");
        }
        // Hit count is read here only from a tag that holds it, as a full save does.
        if (nbt.m_128441_("byakuganHitCount")) {
            this.byakuganHitCount = nbt.m_128451_("byakuganHitCount");
        }
        if (nbt.m_128441_("genjitsuType")) {
            this.genjitsuType = nbt.m_128461_("genjitsuType");
        }
        if (nbt.m_128441_("eyeX")) {
            this.eyeX = nbt.m_128457_("eyeX");
        }
        if (nbt.m_128441_("eyeY")) {
            this.eyeY = nbt.m_128457_("eyeY");
        }
        if (nbt.m_128441_("eyeZ")) {
            this.eyeZ = nbt.m_128457_("eyeZ");
        }
        if (nbt.m_128441_("eyeState")) {
            this.eyeState = nbt.m_128451_("eyeState");
        }
        if (nbt.m_128441_("cacheEye")) {
            this.cacheEye = nbt.m_128451_("cacheEye");
        }
    }

    public void copyFrom(EyeStats source) {
        this.eyesUnlocked = source.eyesUnlocked;
        this.reliseUnlocked = source.reliseUnlocked;
        this.eyesTimer = source.eyesTimer;
        this.byakuganHitCount = source.byakuganHitCount;
        this.genjitsuType = source.genjitsuType;
        this.eyeX = source.eyeX;
        this.eyeY = source.eyeY;
        this.eyeZ = source.eyeZ;
        this.eyeState = source.eyeState;
        this.cacheEye = source.cacheEye;
    }
}
