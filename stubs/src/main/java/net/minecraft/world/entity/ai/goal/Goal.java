// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.Goal (host type, not rebuilt).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public enum Flag {
        MOVE,
        LOOK,
        JUMP,
        TARGET;
    }

    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    /** canUse. */
    public abstract boolean m_8036_();

    /** canContinueToUse. */
    public boolean m_8045_() {
        return this.m_8036_();
    }

    /** isInterruptable. */
    public boolean m_6767_() {
        return true;
    }

    /** start. */
    public void m_8056_() {
    }

    /** stop. */
    public void m_8041_() {
    }

    /** requiresUpdateEveryTick. */
    public boolean m_183429_() {
        return false;
    }

    /** tick. */
    public void m_8037_() {
    }

    public void m_7021_(EnumSet<Flag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }

    public EnumSet<Flag> m_7684_() {
        return this.flags;
    }

    /** adjustedTickDelay: the stand-in's selectors tick every running goal each tick, so delays stay as given. */
    protected int m_183277_(int ticks) {
        return ticks;
    }

    /**
     * Minecraft halves this, rounding up (40 gives 20); this stub returns ticks unchanged.
     */
    protected static int m_186073_(int ticks) {
        return ticks;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }
}
