/*
 * Tracks the jinchuriki flag, a type name, XP, a state from 0 to 4 and a mode flag, with a pending
 * tag of changed values. beJinchuriki and notBeJinchuriki set the flag and the type together and
 * record both. Changes to state, mode and XP through their recording setters are recorded only
 * when the value actually changes. The pending tag is taken with getAndCleanDirty and applied by
 * readSync, which reads only the keys present; writeFull and readFull carry all five fields.
 */
package net.fenvevik.world.cap;

import net.minecraft.nbt.CompoundTag;

public class JinchurikiStats implements NbtComponent<JinchurikiStats> {
    private boolean isJinchuriki;
    private String jinchurikiType;
    private double jinchurikiXp;
    private int jinchurikiState;
    private boolean inJinchurikiMode;
    private CompoundTag dirty;

    public JinchurikiStats() {
        this.isJinchuriki = false;
        // "-----" is the type held when none is set, and notBeJinchuriki restores it.
        this.jinchurikiType = "-----";
        this.jinchurikiXp = 0.0D;
        this.jinchurikiState = 0;
        this.inJinchurikiMode = false;
        this.dirty = new CompoundTag();
    }

    public boolean isJinchuriki() {
        return this.isJinchuriki;
    }

    public String getJinchurikiType() {
        return this.jinchurikiType;
    }

    public void beJinchuriki(String jinchurikiName) {
        // A null name keeps the previous type but still sets the flag and records both keys.
        if (jinchurikiName != null) {
            this.jinchurikiType = jinchurikiName;
        }

        this.isJinchuriki = true;
        this.dirty.m_128379_("isJinchuriki", this.isJinchuriki);
        this.dirty.m_128359_("jinchurikiType", this.jinchurikiType);
    }

    public void notBeJinchuriki() {
        this.jinchurikiType = "-----";
        this.isJinchuriki = false;
        this.dirty.m_128379_("isJinchuriki", this.isJinchuriki);
        this.dirty.m_128359_("jinchurikiType", this.jinchurikiType);
    }

    public boolean isInJinchurikiMode() {
        return this.inJinchurikiMode;
    }

    public void setInJinchurikiMode(boolean value) {
        if (this.inJinchurikiMode != value) {
            this.inJinchurikiMode = value;
            this.dirty.m_128379_("inJinchurikiMode", this.inJinchurikiMode);
        }
    }

    public int getJinchurikiState() {
        return this.jinchurikiState;
    }

    public void setJinchutikiState(int state) {
        // Clamped into 0 to 4: a request of 7 stores 4 and -1 stores 0, and nothing is recorded if
        // the clamped value equals the current one.
        int newState = Math.max(0, Math.min(4, state));
        if (this.jinchurikiState != newState) {
            this.jinchurikiState = newState;
            this.dirty.m_128405_("jinchurikiState", this.jinchurikiState);
        }
    }

    public int getJinchurikiXp() {
        // The cast truncates toward zero, so 12.9 XP reads as 12.
        return (int)this.jinchurikiXp;
    }

    public void setJinchurikiXp(double xp) {
        // Stores the value as given, with no floor at zero and no pending entry, unlike
        // addJinchurikiXp.
        this.jinchurikiXp = xp;
    }

    public void addJinchurikiXp(double xp) {
        double oldXp = this.jinchurikiXp;
        // Floored at zero: with 5 XP, adding -8 stores 0, and since the value changed, 0 is
        // recorded.
        this.jinchurikiXp = Math.max(0.0D, this.jinchurikiXp + xp);
        if (oldXp != this.jinchurikiXp) {
            this.dirty.m_128347_("jinchurikiXp", this.jinchurikiXp);
        }
    }

    public boolean isDirty() {
        return !this.dirty.m_128456_();
    }

    public CompoundTag getAndCleanDirty() {
        CompoundTag copy = this.dirty.m_6426_();
        this.dirty = new CompoundTag();
        return copy;
    }

    public void writeFull(CompoundTag nbt) {
        nbt.m_128379_("isJinchuriki", this.isJinchuriki);
        nbt.m_128359_("jinchurikiType", this.jinchurikiType);
        nbt.m_128347_("jinchurikiXp", this.jinchurikiXp);
        nbt.m_128405_("jinchurikiState", this.jinchurikiState);
        nbt.m_128379_("inJinchurikiMode", this.inJinchurikiMode);
    }

    public void readFull(CompoundTag nbt) {
        this.isJinchuriki = nbt.m_128471_("isJinchuriki");
        this.jinchurikiType = nbt.m_128461_("jinchurikiType");
        this.jinchurikiXp = nbt.m_128459_("jinchurikiXp");
        this.jinchurikiState = nbt.m_128451_("jinchurikiState");
        // A tag without the mode key falls back to treating any state above 0 as being in the
        // mode, so state 2 gives true.
        if (nbt.m_128441_("inJinchurikiMode")) {
            this.inJinchurikiMode = nbt.m_128471_("inJinchurikiMode");
        } else {
            this.inJinchurikiMode = this.jinchurikiState > 0;
        }

    }

    public void readSync(CompoundTag nbt) {
        if (nbt.m_128441_("isJinchuriki")) {
            this.isJinchuriki = nbt.m_128471_("isJinchuriki");
        }

        if (nbt.m_128441_("jinchurikiType")) {
            this.jinchurikiType = nbt.m_128461_("jinchurikiType");
        }

        if (nbt.m_128441_("jinchurikiXp")) {
            this.jinchurikiXp = nbt.m_128459_("jinchurikiXp");
        }

        if (nbt.m_128441_("jinchurikiState")) {
            this.jinchurikiState = nbt.m_128451_("jinchurikiState");
        }

        if (nbt.m_128441_("inJinchurikiMode")) {
            this.inJinchurikiMode = nbt.m_128471_("inJinchurikiMode");
        }

    }

    /**
     * Copies the five fields; this instance keeps its own pending tag.
     */
    public void copyFrom(JinchurikiStats source) {
        this.isJinchuriki = source.isJinchuriki;
        this.jinchurikiType = source.jinchurikiType;
        this.jinchurikiXp = source.jinchurikiXp;
        this.jinchurikiState = source.jinchurikiState;
        this.inJinchurikiMode = source.inJinchurikiMode;
    }
}
