/*
 * Holds a player's chakra amount, chakra XP, regen speed and several counters, and tracks which
 * synced values have changed. Setters that record a change write the new value into a pending tag.
 * A caller checks isDirty, then takes that tag with getAndCleanDirty, and the receiving side
 * applies it with readSync, which touches only the keys present. writeFull and readFull move every
 * field at once, and copyFrom copies fields between instances. The chakra cap is computed on
 * demand from XP, configuration, the clan multiplier, the buff and the flesh counter, so setChakra
 * needs the clan name to clamp.
 */
package net.fenvevik.world.cap;

import net.minecraft.nbt.CompoundTag;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.util.player.ClanManager;

public class ChakraStats implements NbtComponent<ChakraStats> {
    private double chakra;
    private double chakraXP;
    private double chakraRegenSpeed;
    private int fruitGrowthTick;
    private double jinchurikiBuff;
    private int fleshEating;
    private int failFleshEating;
    /**
     * Pending changes not yet taken by getAndCleanDirty; an empty tag means there is nothing to
     * send.
     */
    private CompoundTag dirty;

    public ChakraStats() {
        this.chakra = 0.0D;
        this.chakraXP = 0.0D;
        this.chakraRegenSpeed = 1.0D;
        this.fruitGrowthTick = 0;
        this.jinchurikiBuff = 0.0D;
        this.fleshEating = 0;
        this.failFleshEating = 0;
        this.dirty = new CompoundTag();
    }

    public double getChakra() {
        return this.chakra;
    }

    public void setChakra(double value, String clan) {
        double oldValue = this.chakra;
        // Clamped to the range from 0 to getMaxChakra(clan), so a negative request stores 0 and an
        // oversized one stores the cap; the key is recorded only if the stored value actually
        // changed.
        this.chakra = Math.max(0.0D, Math.min(value, this.getMaxChakra(clan)));
        if (this.chakra != oldValue) {
            this.dirty.m_128347_("chakra", this.chakra);
        }
    }

    public double getJinchurikiBuff() {
        return this.jinchurikiBuff;
    }

    public void setJinchurikiBuff(double amount) {
        // The buff feeds straight into getMaxChakra, but the stored chakra is not re-clamped until
        // the next setChakra call, and this setter adds nothing to the pending tag.
        this.jinchurikiBuff = amount;
    }

    public double getMaxChakra(String clan) {
        double baseChakra = ModConfiguration.MAX_CHAKRA_DEFAULT.get();
        double fromXP = this.chakraXP / ModConfiguration.CHAKRA_FROM_XP_DIVIDER.get();
        double clanMultiplier = ClanManager.getMaxChakraMultiplier(clan);

        // With illustrative values, a base of 100 plus XP 500 over a divider of 10 gives 150, and
        // a clan multiplier of 2 gives 300.
        double total = (baseChakra + fromXP) * clanMultiplier;
        // Continuing, a buff of 50 makes 350, which is compared with the limit plus the same buff
        // plus 1000 per flesh count, for example 200 + 50 + 1000 = 1250, so 350 is returned; the
        // buff is added on both sides, and each flesh count raises the cap by 1000.
        return Math.min(total + this.jinchurikiBuff, ModConfiguration.MAX_CHAKRA_LIMIT.get() + this.jinchurikiBuff + this.fleshEating * 1000);
    }

    public double getChakraXP() {
        return this.chakraXP;
    }

    public void addChakraXP(double amount) {
        // Goes through setChakraXP so that the change is recorded for sync.
        setChakraXP(this.chakraXP + amount);
    }

    public void setChakraXP(double xp) {
        double oldXp = this.chakraXP;
        this.chakraXP = xp;
        if (this.chakraXP != oldXp) {
            this.dirty.m_128347_("chakraXP", this.chakraXP);
        }
    }

    public int getFruitGrowthTick() {
        return this.fruitGrowthTick;
    }

    public void addFruitGrowthTick(int fruitGrowthTick) {
        this.fruitGrowthTick += fruitGrowthTick;
    }

    public double getChakraRegenSpeed() {
        return this.chakraRegenSpeed;
    }

    public void setChakraRegenSpeed(double regenSpeed) {
        this.chakraRegenSpeed = regenSpeed;
    }

    public void setChakraRegenSpeedByClan(String clan) {
        this.chakraRegenSpeed = ClanManager.getChakraRegenSpeed(clan);
    }

    public void applyDeathPenalty() {
        // Scales XP by the configured factor without writing to the pending tag, and leaves the
        // current chakra as it is even if its cap falls.
        this.chakraXP *= ModConfiguration.DEATH_FINE.get();
    }

    public int getFleshEating() {
        return this.fleshEating;
    }

    public void addFleshEating(int count) {
        this.fleshEating += count;
    }

    public void setFleshEating(int count) {
        this.fleshEating = count;
    }

    public int getFleshFails() {
        return this.failFleshEating;
    }

    public void addFleshFail(int count) {
        this.failFleshEating += count;
    }

    public boolean isDirty() {
        return !this.dirty.m_128456_();
    }

    public CompoundTag getAndCleanDirty() {
        // The snapshot is returned and a fresh empty tag replaces it, so each change is handed out
        // once.
        CompoundTag copy = this.dirty.m_6426_();
        this.dirty = new CompoundTag();
        return copy;
    }

    public void writeFull(CompoundTag nbt) {
        nbt.m_128347_("chakra", this.chakra);
        nbt.m_128347_("chakraXP", this.chakraXP);
        nbt.m_128347_("chakraRegenSpeed", this.chakraRegenSpeed);
        nbt.m_128405_("fruitGrowthTick", this.fruitGrowthTick);
        nbt.m_128347_("jinchurikiBuff", this.jinchurikiBuff);
        nbt.m_128405_("fleshEating", this.fleshEating);
        nbt.m_128405_("failFleshEating", this.failFleshEating);
    }

    public void readFull(CompoundTag nbt) {
        this.chakra = nbt.m_128459_("chakra");
        this.chakraXP = nbt.m_128459_("chakraXP");
        this.chakraRegenSpeed = nbt.m_128459_("chakraRegenSpeed");
        this.fruitGrowthTick = nbt.m_128451_("fruitGrowthTick");
        this.jinchurikiBuff = nbt.m_128459_("jinchurikiBuff");
        this.fleshEating = nbt.m_128451_("fleshEating");
        this.failFleshEating = nbt.m_128451_("failFleshEating");
    }

    /**
     * Applies only the keys present, so a partial tag from getAndCleanDirty leaves other fields
     * alone; values are taken as given, without the clamp in setChakra.
     */
    public void readSync(CompoundTag nbt) {
        if (nbt.m_128441_("chakra")) {
            this.chakra = nbt.m_128459_("chakra");
        }
        if (nbt.m_128441_("chakraXP")) {
            this.chakraXP = nbt.m_128459_("chakraXP");
        }
        if (nbt.m_128441_("chakraRegenSpeed")) {
            this.chakraRegenSpeed = nbt.m_128459_("chakraRegenSpeed");
        }
        if (nbt.m_128441_("fruitGrowthTick")) {
            this.fruitGrowthTick = nbt.m_128451_("fruitGrowthTick");
        }
        if (nbt.m_128441_("jinchurikiBuff")) {
            this.jinchurikiBuff = nbt.m_128459_("jinchurikiBuff");
        }
        if (nbt.m_128441_("fleshEating")) {
            this.fleshEating = nbt.m_128451_("fleshEating");
        }
        if (nbt.m_128441_("failFleshEating")) {
            this.failFleshEating = nbt.m_128451_("failFleshEating");
        }
    }

    /**
     * Copies the stat fields only; this instance keeps its own pending tag.
     */
    public void copyFrom(ChakraStats source) {
        this.chakra = source.chakra;
        this.chakraXP = source.chakraXP;
        this.chakraRegenSpeed = source.chakraRegenSpeed;
        this.fruitGrowthTick = source.fruitGrowthTick;
        this.jinchurikiBuff = source.jinchurikiBuff;
        this.fleshEating = source.fleshEating;
        this.failFleshEating = source.failFleshEating;
    }
}
