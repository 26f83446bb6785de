/*
 * Gathers a character's ninja state into seven component stores and forwards each getter and
 * setter to the store that owns the value. The chakra store depends on the clan store: chakra
 * writes and the maximum-chakra lookup both receive the current clan. Changing the clan also
 * recalculates the chakra regeneration speed. Saving, loading, partial sync, change collection and
 * copying all visit the seven components in the same fixed order.
 */
package net.fenvevik.world.cap;

import java.util.List;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.fenvevik.network.utils.HiraishinMark;

public class NinjaData {
    /**
     * Each component is created once and is final, so copyFrom, loadNBT and updateNBT change the
     * existing objects in place and never replace them.
     */
    private final ChakraStats chakra = new ChakraStats();
    private final ClanStats clanStats = new ClanStats();
    private final EyeStats eye = new EyeStats();
    private final JinchurikiStats jinchuriki = new JinchurikiStats();
    private final JutsuProgress jutsu = new JutsuProgress();
    private final MiscStats misc = new MiscStats();
    private final SenjutsuStats senjutsu = new SenjutsuStats();

    // ChakraStats

    public double getChakra() {
        return chakra.getChakra();
    }

    public void setChakra(double v) {
        // The current clan is read at call time and passed along, so the same value can be stored
        // differently if the clan changes between calls.
        chakra.setChakra(v, clanStats.getClan());
    }

    public double getMaxChakra() {
        // The maximum is computed from the clan held now, so a later setClan can change the result
        // without any chakra setter being called.
        return chakra.getMaxChakra(clanStats.getClan());
    }

    public double getChakraXP() {
        return chakra.getChakraXP();
    }

    public void addChakraXP(double v) {
        chakra.addChakraXP(v);
    }

    public void setChakraXP(double v) {
        chakra.setChakraXP(v);
    }

    public double getChakraRegenSpeed() {
        return chakra.getChakraRegenSpeed();
    }

    public void setChakraRegenSpeed(double v) {
        chakra.setChakraRegenSpeed(v);
    }

    public void setChakraRegenSpeedByClan(String v) {
        // Sets regeneration speed from the clan name given here and leaves the stored clan as it
        // is; setClan uses the same call with the stored clan.
        chakra.setChakraRegenSpeedByClan(v);
    }

    public void applyDeathPenalty() {
        // All penalty rules live in ChakraStats; this class adds no checks of its own.
        chakra.applyDeathPenalty();
    }

    public double getJinchurikiBuff() {
        return chakra.getJinchurikiBuff();
    }

    public void setJinchurikiBuff(double v) {
        chakra.setJinchurikiBuff(v);
    }

    public int getFruitGrowthTick() {
        return chakra.getFruitGrowthTick();
    }

    public void addFruitGrowthTick(int v) {
        chakra.addFruitGrowthTick(v);
    }

	public int getFleshEating() {
		return chakra.getFleshEating();
	}

	public void addFleshEating(int v) {
		chakra.addFleshEating(v);
	}

	public void setFleshEating(int v) {
		chakra.setFleshEating(v);
	}

	public int getFleshFails() {
		return chakra.getFleshFails();
	}

	public void addFleshFail(int v) {
		chakra.addFleshFail(v);
	}

    // ClanStats

    public String getClan() {
        return clanStats.getClan();
    }

    public void setClan(String v) {
        // The clan is stored first because the regeneration update below reads it back.
        clanStats.setClan(v);
        //update regen
        chakra.setChakraRegenSpeedByClan(clanStats.getClan());
    }

    public void autoSync() {
        // Only the clan store takes part in this call; the other components are not touched.
        clanStats.autoSync();
    }

    public boolean isHasRelease(String name) {
        return clanStats.isHasRelease(name);
    }

    public void addRelease(String name) {
        clanStats.addRelease(name);
    }

    public void removeRelease(String name) {
        clanStats.removeRelease(name);
    }

    // EyeStats

    public boolean hasUnlockedEyes() {
        return eye.hasUnlockedEyes();
    }

    public void setEyesUnlocked(boolean v) {
        eye.setEyesUnlocked(v);
    }

    public boolean isReliseUnlocked() {
        return eye.isReliseUnlocked();
    }

    public void setReliseUnlocked(boolean v) {
        eye.setReliseUnlocked(v);
    }

    public int getEyesTimer() {
        return eye.getEyesTimer();
    }

    public void setEyesTimer(int v) {
        eye.setEyesTimer(v);
    }

    public int getByakuganHitCount() {
        return eye.getByakuganHitCount();
    }

    public void setByakuganHitCount(int v) {
        eye.setByakuganHitCount(v);
    }

    public String getGenjitsuType() {
        return eye.getGenjitsuType();
    }

    public void setGenjitsuType(String v) {
        eye.setGenjitsuType(v);
    }

    public float getEyeX() {
        return eye.getEyeX();
    }

    public float getEyeY() {
        return eye.getEyeY();
    }

    public float getEyeZ() {
        return eye.getEyeZ();
    }

    public void setEyeX(float v) {
        eye.setEyeX(v);
    }

    public void setEyeY(float v) {
        eye.setEyeY(v);
    }

    public void setEyeZ(float v) {
        eye.setEyeZ(v);
    }

    public int getEyeState() {
        return eye.getEyeState();
    }

    public void addEyeState(int v) {
        eye.addEyeState(v);
    }

    public int getCacheEye() {
        return eye.getCacheEye();
    }

    public void setCacheEye(int v) {
        eye.setCacheEye(v);
    }

    // SenjutsuStats

    public double getNatureEnergy() {
        return senjutsu.getNatureEnergy();
    }

    public double getMaxNatureEnergy() {
        return senjutsu.getMaxNatureEnergy();
    }

    public void addMaxNatureEnergy(int v) {
        // The int is widened to double on the way into SenjutsuStats, whose method takes a double,
        // so fractional increments can't be made through this method.
        senjutsu.addMaxNatureEnergy(v);
    }

    public void setMaxNatureEnergy(int v) {
        senjutsu.setMaxNatureEnergy(v);
    }

    public void setNatureEnergy(double v) {
        // SenjutsuStats records the value for sync only when it differs from the current one.
        senjutsu.setNatureEnergy(v);
    }

    public void addNatureEnergy(double v) {
        senjutsu.addNatureEnergy(v);
    }

    public boolean isSageMode() {
        return senjutsu.isSageMode();
    }

    public void setSageMode(boolean v) {
        senjutsu.setSageMode(v);
    }

    public int getOilTicks() {
        return senjutsu.getOilTicks();
    }

    public void addOilTick() {
        senjutsu.addOilTick();
    }

    // JinchurikiStats

    public boolean isJinchuriki() {
        return jinchuriki.isJinchuriki();
    }

    public String getJinchurikiType() {
        return jinchuriki.getJinchurikiType();
    }

    public void beJinchuriki(String v) {
        jinchuriki.beJinchuriki(v);
    }

    public void notBeJinchuriki() {
        jinchuriki.notBeJinchuriki();
    }

    public boolean isInJinchurikiMode() {
        return jinchuriki.isInJinchurikiMode();
    }

    public void setInJinchurikiMode(boolean v) {
        jinchuriki.setInJinchurikiMode(v);
    }

    public int getJinchurikiState() {
        return jinchuriki.getJinchurikiState();
    }

    public void setJinchutikiState(int v) {
        jinchuriki.setJinchutikiState(v);
    }

    public double getJinchurikiXp() {
        return jinchuriki.getJinchurikiXp();
    }

    public void setJinchurikiXp(double v) {
        jinchuriki.setJinchurikiXp(v);
    }

    public void addJinchurikiXp(double v) {
        jinchuriki.addJinchurikiXp(v);
    }

    // JutsuProgress

    public boolean isTechniqueLearned(String v) {
        return jutsu.isTechniqueLearned(v);
    }

    public void learnTechnique(String v) {
        jutsu.learnTechnique(v);
    }

    public void forgetTechnique(String v) {
        jutsu.forgetTechnique(v);
    }

    public void fullyLearnTechnique(String v) {
        jutsu.fullyLearnTechnique(v);
    }

    public Set<String> getLearnedTechniques() {
        return jutsu.getLearnedTechniques();
    }

    public void loadFromList(Set<String> list) {
        jutsu.loadFromList(list);
    }

    public double getJutsuXp(String v) {
        return jutsu.getJutsuXp(v);
    }

    public void addJutsuXp(String v, double amount) {
        jutsu.addJutsuXp(v, amount);
    }

    public boolean addActivePassive(String v) {
        // The boolean result from JutsuProgress is passed back unchanged.
        return jutsu.addActivePassive(v);
    }

    public void removeActivePassive(String v) {
        jutsu.removeActivePassive(v);
    }

    public Set<String> getActivePassives() {
        return jutsu.getActivePassives();
    }

    public boolean isBlockedTechinque() {
        return jutsu.isBlockedTechinque();
    }

    public void setBlockedTechinque(boolean v) {
        jutsu.setBlockedTechinque(v);
    }

    public boolean hasSkill(String v) {
        return jutsu.hasSkill(v);
    }

    public void addSkill(String v) {
        jutsu.addSkill(v);
    }

    public void removeSkill(String v) {
        jutsu.removeSkill(v);
    }

    // MiscStats

    public boolean inTeam() {
        return misc.inTeam();
    }

    public void setTeam(String v) {
        misc.setTeam(v);
    }

    public void delTeam() {
        misc.delTeam();
    }

    public String getTeam() {
        return misc.getTeam();
    }

    public int getGates() {
        return misc.getGates();
    }

    public void setGates(int v) {
        misc.setGates(v);
    }

    public int getGudodams() {
        return misc.getGudodams();
    }

    public void setGudodams(int v) {
        misc.setGudodams(v);
    }

    public boolean isHasAdvanch() {
        return misc.isHasAdvanch();
    }

    public void setHasAdvanch() {
        misc.setHasAdvanch();
    }

    public int getJumpTimer() {
        return misc.getJumpTimer();
    }

    public void setJumpTimer(int v) {
        misc.setJumpTimer(v);
    }

    public void minusJumpTimer() {
        misc.minusJumpTimer();
    }

    public int getGenkaiCount() {
        return misc.getGenkaiCount();
    }

    public void addGenkaiCount(int v) {
        misc.addGenkaiCount(v);
    }

    public String getSealType() {
        return misc.getSealType();
    }

    public void setSealType(String v) {
        misc.setSealType(v);
    }

    public void resetSealType() {
        misc.resetSealType();
    }

    public void minusTimer() {
        misc.minusTimer();
    }

    public int getTimer() {
        return misc.getTimer();
    }

    public void setTimer(int v) {
        misc.setTimer(v);
    }

    public int getSkillPoint() {
        return misc.getSkillPoint();
    }

    public void setSkillPoint(int v) {
        misc.setSkillPoint(v);
    }

    public void addSkillPoint(int v) {
        misc.addSkillPoint(v);
    }

    public List<HiraishinMark> getHiraishinMarks() {
        return misc.getHiraishinMarks();
    }

    public void addHiraishinMark(HiraishinMark v) {
        misc.addHiraishinMark(v);
    }

    public void removeHiraishinMark(HiraishinMark v) {
        misc.removeHiraishinMark(v);
    }

    public boolean isDirty() {
        // The check stops at the first component with pending changes and clears nothing, so it
        // can be called repeatedly before getAndCleanDirtyData.
        return chakra.isDirty()
                || clanStats.isDirty()
                || eye.isDirty()
                || jinchuriki.isDirty()
                || jutsu.isDirty()
                || misc.isDirty()
                || senjutsu.isDirty();
    }

    /**
     * Collects pending changes from all components into one tag. Each getAndCleanDirty call hands
     * over its component's pending entries and resets them, as SenjutsuStats does, so a second
     * call with no new changes gives an empty tag for that component. For example, after
     * setSageMode(true) and setNatureEnergy(5.0) the result holds sageMode and natureEnergy along
     * with any other components' entries.
     */
    public CompoundTag getAndCleanDirtyData() {
        CompoundTag tag = new CompoundTag();

        // Merge order is fixed; if two components ever used the same key, the later component's
        // entry would win.
        mergeInto(tag, chakra.getAndCleanDirty());
        mergeInto(tag, clanStats.getAndCleanDirty());
        mergeInto(tag, eye.getAndCleanDirty());
        mergeInto(tag, jinchuriki.getAndCleanDirty());
        mergeInto(tag, jutsu.getAndCleanDirty());
        mergeInto(tag, misc.getAndCleanDirty());
        mergeInto(tag, senjutsu.getAndCleanDirty());

        return tag;
    }

    private static void mergeInto(CompoundTag target, CompoundTag source) {
        // Copies every entry of source into target under the same key, one key at a time.
        for (String key : source.m_128431_()) {
            target.m_128365_(key, source.m_128423_(key));
        }
    }

    public void saveNBT(CompoundTag tag) {
        // All seven components write into one flat tag, so their key names must stay distinct or
        // one component's value would overwrite another's.
        chakra.writeFull(tag);
        clanStats.writeFull(tag);
        eye.writeFull(tag);
        jinchuriki.writeFull(tag);
        jutsu.writeFull(tag);
        misc.writeFull(tag);
        senjutsu.writeFull(tag);
    }

    public void loadNBT(CompoundTag tag) {
        // Pairs with saveNBT: the same tag layout is read back by each component's readFull in the
        // same order.
        chakra.readFull(tag);
        clanStats.readFull(tag);
        eye.readFull(tag);
        jinchuriki.readFull(tag);
        jutsu.readFull(tag);
        misc.readFull(tag);
        senjutsu.readFull(tag);
    }

    /**
     * Applies a partial tag such as one built by getAndCleanDirtyData. In SenjutsuStats only the
     * keys present are overwritten and all other fields keep their current values.
     */
    public void updateNBT(CompoundTag tag) {
        chakra.readSync(tag);
        clanStats.readSync(tag);
        eye.readSync(tag);
        jinchuriki.readSync(tag);
        jutsu.readSync(tag);
        misc.readSync(tag);
        senjutsu.readSync(tag);
    }

    /**
     * Reads from old and writes into this instance's own components; old itself is only read.
     */
    public void copyFrom(NinjaData old) {
        chakra.copyFrom(old.chakra);
        clanStats.copyFrom(old.clanStats);
        eye.copyFrom(old.eye);
        jinchuriki.copyFrom(old.jinchuriki);
        jutsu.copyFrom(old.jutsu);
        misc.copyFrom(old.misc);
        senjutsu.copyFrom(old.senjutsu);
    }
}
