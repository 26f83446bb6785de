/*
 * Holds nature energy, its maximum, a sage-mode flag and an oil tick counter, and tracks changes
 * for syncing. The nature energy and sage mode setters add an entry to a pending dirty tag only
 * when the value actually changes; getAndCleanDirty hands that tag out and starts a new one.
 * writeFull and readFull move saved state, and readSync applies only the keys a sync tag contains.
 */
package net.fenvevik.world.cap;

import net.minecraft.nbt.CompoundTag;

public class SenjutsuStats implements NbtComponent<SenjutsuStats> {
    private double natureEnergy = 0.0;
    private double maxNatureEnergy = 0.0;
    private boolean sageMode = false;
    private int oilTicks = 0;

    public double getNatureEnergy() {
        return natureEnergy;
    }

    public double getMaxNatureEnergy() {
        return maxNatureEnergy;
    }

    public void addMaxNatureEnergy(double v) {
        maxNatureEnergy += v;
    }

    public void setMaxNatureEnergy(double v) {
        maxNatureEnergy = v;
    }

    public void setNatureEnergy(double v) {
        double old = natureEnergy;
        natureEnergy = v;
        // Unchanged values add nothing. For example, at 10.0, addNatureEnergy(5) records
        // natureEnergy 15.0, while a following addNatureEnergy(0) records nothing.
        if(natureEnergy != old)
            dirty.m_128347_("natureEnergy", natureEnergy);
    }

    public void addNatureEnergy(double v) {
        setNatureEnergy(natureEnergy+v);
    }

    public boolean isSageMode() {
        return sageMode;
    }

    public void setSageMode(boolean v) {
        if(sageMode != v) {
            sageMode = v;
            dirty.m_128379_("sageMode", sageMode);
        }
    }

    public int getOilTicks() {
        return oilTicks;
    }

    public void addOilTick() {
        oilTicks += 1;
    }

    /**
     * Holds only the keys changed since the last getAndCleanDirty, each with its latest value.
     */
    private CompoundTag dirty = new CompoundTag();

    @Override
    public boolean isDirty() {
        return !dirty.m_128456_();
    }

    @Override
    public CompoundTag getAndCleanDirty() {
        // The caller receives a copy and the field gets a fresh tag, so later changes go into the
        // new tag and never into the one already returned.
        CompoundTag copy = dirty.m_6426_();
        dirty = new CompoundTag();
        return copy;
    }

    @Override
    public void writeFull(CompoundTag nbt) {
        nbt.m_128347_("natureEnergy", natureEnergy);
        nbt.m_128347_("oilTicks", oilTicks);
        nbt.m_128347_("maxNatureEnergy", maxNatureEnergy);
    }

    @Override
    public void readFull(CompoundTag nbt) {
        natureEnergy = nbt.m_128459_("natureEnergy");
        oilTicks = nbt.m_128451_("oilTicks");
        maxNatureEnergy = nbt.m_128459_("maxNatureEnergy");
    }

    @Override
    public void readSync(CompoundTag nbt) {
        // Every field is guarded by a key check, so a tag holding only natureEnergy leaves
        // sageMode, oilTicks and maxNatureEnergy unchanged.
        if(nbt.m_128441_("natureEnergy"))
            natureEnergy = nbt.m_128459_("natureEnergy");

        if(nbt.m_128441_("sageMode"))
            sageMode = nbt.m_128471_("sageMode");

        if(nbt.m_128441_("oilTicks"))
            oilTicks = nbt.m_128451_("oilTicks");

        if(nbt.m_128441_("maxNatureEnergy"))
            maxNatureEnergy = nbt.m_128459_("maxNatureEnergy");
    }

    @Override
    public void copyFrom(SenjutsuStats old) {
        this.natureEnergy = old.natureEnergy;
        this.sageMode = old.sageMode;
        this.oilTicks = old.oilTicks;
        this.maxNatureEnergy = old.maxNatureEnergy;
    }
}
