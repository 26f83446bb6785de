/*
 * Stores one player's ninja stats: chakra, XP, clan, unlock flags, nature energy, jinchuriki
 * state, team, gates, the learned-jutsu set and per-jutsu XP. Max chakra is not stored. It is
 * computed on each call from config values, chakraXP and the clan multiplier, so changing XP or
 * clan moves the cap without touching current chakra. saveNBT and loadNBT use matching keys.
 * copyFrom mirrors every field, copying the collection contents into this object's own
 * collections.
 */
package net.fenvevik.world.cap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.util.ClanManager;

public class NinjaData {
    /**
     * Kept within 0..getMaxChakra() only by setChakra. loadNBT and copyFrom assign it directly
     * without clamping.
     */
    private double chakra = 0;
    private double ninjaXp = 0;
    private double chakraXP = 0;
    /**
     * "None" is the default and is what setClan(null) stores. The clan string is what ClanManager
     * receives for the multiplier.
     */
    private String clan = "None";
    private boolean eyesUnlocked = false;
    private boolean reliseUnlocked = false;
    private double eyesTimer = 200;
    private double natureEnergy = 0;
    private boolean sageMode = false;
    private boolean isJinchuriki = false;
    /**
     * "-----" marks no tailed type. notBeJinshuriki resets to it, and team uses the same marker.
     */
    private String jinchurikiType = "-----";
    private String team = "-----";
    private double gates = 0;
    /**
     * Starts at 9, the highest value setGudodams accepts.
     */
    private double gudodams = 9;
    private boolean blockedTechinque = false;
    // Byakugan
    private int byakuganHitCount = 0;
    // Jutsu
    private final Set<String> learnedTechniques = new HashSet<>();
    /**
     * Keyed by jutsu name. Names with no entry read as 0 through getJutsuXp.
     */
    private final Map<String, Double> jutsuXpMap = new HashMap<>();

    // Chakra
    public double getChakra() { return chakra; }
    public void setChakra(double chakra) {
        // The clamp uses the current maximum. With a max of 120, setting 150 stores 120 and
        // setting -5 stores 0. Later drops in the max do not lower the stored chakra until it is
        // set again.
        this.chakra = Math.max(0, Math.min(chakra, getMaxChakra()));
    }
    public double getMaxChakra() {
        double baseChakra = (double) ModConfiguration.MAX_CHAKRA_DEFAULT.get();
        double fromXP = chakraXP / (double) ModConfiguration.CHAKRA_FROM_XP_DIVIDER.get();
        double clanMultiplier = ClanManager.getMaxChakraMultiplier(clan);
        // Example: base 100, chakraXP 500 and divider 10 give 100 + 50 = 150. A clan multiplier of
        // 1.5 gives 225. With a limit of 200, the result is 200, because the limit is applied
        // after the multiplier.
        double total = (baseChakra + fromXP) * clanMultiplier;
        return Math.min(total, (double) ModConfiguration.MAX_CHAKRA_LIMIT.get());
    }

    // Chakra XP & Clan
    public double getChakraXP() { return chakraXP; }
    /**
     * Not clamped, so a negative amount lowers the XP and with it the derived max chakra.
     */
    public void addChakraXP(double amount) { this.chakraXP += amount; }
    public void setChakraXP(double xp) { this.chakraXP = xp; }
    public String getClan() { return clan; }
    public void setClan(String clan) { this.clan = clan != null ? clan : "None"; }

    // Eyes & Relise
    public boolean hasUnlockedEyes() { return eyesUnlocked; }
    public void setEyesUnlocked(boolean value) { this.eyesUnlocked = value; }
    public boolean isReliseUnlocked() { return reliseUnlocked; }
    public void setReliseUnlocked(boolean value) { this.reliseUnlocked = value; }
    public double getEyesTimer() { return eyesTimer; }
    public void setEyesTimer(double time) { this.eyesTimer = time; }

    // Nature Energy & Sage Mode
    public double getNatureEnergy() { return natureEnergy; }
    public double getMaxNatureEnergy() { return 1000; }
    public void setNatureEnergy(double amount) {
        // Example: at 900, adding 300 stores 1000 and subtracting 1000 stores 0.
        this.natureEnergy = Math.max(0, Math.min(amount, getMaxNatureEnergy()));
    }
    public void addNatureEnergy(double amount) {
        setNatureEnergy(this.natureEnergy + amount);
    }
    public boolean isSageMode() { return sageMode; }
    public void setSageMode(boolean value) { this.sageMode = value; }

    // Jinchuriki
    public boolean isJinchuriki() { return isJinchuriki; }
    public void beJinshuriki(String jinchurikiName) {
        // A null name keeps the previous type but still sets the jinchuriki flag.
        if (jinchurikiName != null) this.jinchurikiType = jinchurikiName;
        isJinchuriki = true;
    }
    public void notBeJinshuriki() {
        this.jinchurikiType = "-----";
        isJinchuriki = false;
    }

    // Blocked Technique
    public boolean isBlockedTechinque() { return blockedTechinque; }
    public void setBlockedTechinque(boolean block) {
        if (block != this.blockedTechinque) {
            this.blockedTechinque = block;
        }
    }

    // Team
    public boolean inTeam() {
        // Compared case-insensitively against the "-----" marker. Any other stored name, including
        // an empty one, counts as being in a team.
        if (!team.equalsIgnoreCase("-----")) return true;
        return false;
    }
    public void setTeam(String teamName) {
        // A null name is ignored and the current team is kept.
        if (teamName != null) team = teamName;
    }
    public void delTeam() {
        this.team = "-----";
    }
    public String getTeam() {
        return team;
    }

    // Gates
    public void setGates(double gatesNumber) {
        // Values above 8 are ignored and leave the old count. There is no lower bound in this
        // check.
        if (gatesNumber <= 8) {
            this.gates = gatesNumber;
        }
    }
    public double getGates() {
        return gates;
    }

    //Gudodam
    public double getGudodams() {
        return gudodams;
    }
    public void setGudodams(double gudodamsCount) {
        // Values above 9 are ignored. Smaller values, including negatives, are stored.
        if (gudodamsCount <= 9) {
            this.gudodams = gudodamsCount;
        }
    }

    // Byakugan
    public int getByakuganHitCount() { return byakuganHitCount; }
    public void setByakuganHitCount(int count) {
        // Negative counts are ignored and the previous count is kept.
        if (count >= 0) byakuganHitCount = count;
    }

    // Jutsu
    public boolean isTechniqueLearned(String techName) { 
        return learnedTechniques.contains(techName); 
    }
    public void learnTechnique(String techName) { 
        if (techName != null) learnedTechniques.add(techName); 
    }
    public void forgetTechnique(String key) { 
        learnedTechniques.remove(key); 
    }
    public Set<String> getLearnedTechniques() { 
        // Returns a copy, so callers cannot change the learned set through the result.
        return new HashSet<>(learnedTechniques); 
    }
    public double getJutsuXp(String jutsuName) { 
        return jutsuXpMap.getOrDefault(jutsuName, 0.0); 
    }
    public void addJutsuXp(String jutsuName, double amount) {
        // Null or empty names are ignored. The amount is added without bounds, so a negative
        // amount reduces the XP.
        if (jutsuName != null && !jutsuName.isEmpty()) {
            double currentXp = getJutsuXp(jutsuName);
            jutsuXpMap.put(jutsuName, currentXp + amount);
        }
    }
    /**
     * Replaces the whole set rather than merging into it.
     */
    public void loadFromList(Set<String> techniques) {
        learnedTechniques.clear();
        learnedTechniques.addAll(techniques);
    }

    /**
     * Every key written here must match what loadNBT reads. Max chakra is derived, so it is not
     * saved.
     */
    public void saveNBT(CompoundTag nbt) {
        nbt.m_128347_("chakra", chakra);
        nbt.m_128347_("chakraXP", chakraXP);
        nbt.m_128347_("ninjaXp", ninjaXp);
        nbt.m_128359_("clan", clan);
        nbt.m_128379_("eyes", eyesUnlocked);
        nbt.m_128379_("relise", reliseUnlocked);
        nbt.m_128347_("eyesTimer", eyesTimer);
        nbt.m_128347_("natureEnergy", natureEnergy);
        nbt.m_128379_("sageMode", sageMode);
        nbt.m_128379_("isJinchuriki", isJinchuriki);
        nbt.m_128359_("jinchurikiType", jinchurikiType);
        nbt.m_128359_("team", team);
        nbt.m_128347_("gates", gates);
        nbt.m_128347_("gudodams", gudodams);

        nbt.m_128379_("blockedTechinque", blockedTechinque);

        nbt.m_128405_("byakuganHitCount", byakuganHitCount);

        //Jutsu
        ListTag techList = new ListTag();
        // The set has no order, so the order of the list entries is not fixed between saves.
        for (String tech : learnedTechniques) {
            techList.add(StringTag.m_129297_(tech));
        }
        nbt.m_128365_("learnedTechniques", techList);
        
        CompoundTag xpMapTag = new CompoundTag();
        for (Map.Entry<String, Double> entry : jutsuXpMap.entrySet()) {
            xpMapTag.m_128347_(entry.getKey(), entry.getValue());
        }
        nbt.m_128365_("jutsuXpMap", xpMapTag);
    }

    public void loadNBT(CompoundTag nbt) {
        // Values go straight into the fields, skipping the setter clamps and range checks.
        chakra = nbt.m_128459_("chakra");
        chakraXP = nbt.m_128459_("chakraXP");
        ninjaXp = nbt.m_128459_("ninjaXp");
        clan = nbt.m_128461_("clan");
        eyesUnlocked = nbt.m_128471_("eyes");
        reliseUnlocked = nbt.m_128471_("relise");
        eyesTimer = nbt.m_128459_("eyesTimer");
        natureEnergy = nbt.m_128459_("natureEnergy");
        sageMode = nbt.m_128471_("sageMode");
        isJinchuriki = nbt.m_128471_("isJinchuriki");
        jinchurikiType = nbt.m_128461_("jinchurikiType");
        team = nbt.m_128461_("team");
        gates = nbt.m_128459_("gates");
        gudodams = nbt.m_128459_("gudodams");

        blockedTechinque = nbt.m_128471_("blockedTechinque");
       
        byakuganHitCount = nbt.m_128451_("byakuganHitCount");

        //Jutsu
        learnedTechniques.clear();
        // The list is read only when the stored tag has the expected type. A missing or
        // differently typed key leaves the set empty after the clear.
        if (nbt.m_128425_("learnedTechniques", 9)) {
            ListTag list = nbt.m_128437_("learnedTechniques", 8);
            for (int i = 0; i < list.size(); i++) {
                learnedTechniques.add(list.m_128778_(i));
            }
        }

        jutsuXpMap.clear();
        // Same type guard as above. Each key in the compound becomes one jutsu XP entry.
        if (nbt.m_128425_("jutsuXpMap", 10)) {
            CompoundTag xpTag = nbt.m_128469_("jutsuXpMap");
            for (String key : xpTag.m_128431_()) {
                jutsuXpMap.put(key, xpTag.m_128459_(key));
            }
        }
    }

    public void copyFrom(NinjaData source) {
        this.chakra = source.chakra;
        this.chakraXP = source.chakraXP;
        this.ninjaXp = source.ninjaXp;
        this.clan = source.clan;
        this.eyesUnlocked = source.eyesUnlocked;
        this.reliseUnlocked = source.reliseUnlocked;
        this.eyesTimer = source.eyesTimer;
        this.natureEnergy = source.natureEnergy;
        this.sageMode = source.sageMode;
        this.isJinchuriki = source.isJinchuriki;
        this.jinchurikiType = source.jinchurikiType;
        this.team = source.team;
        this.gates = source.gates;
        this.gudodams = source.gudodams;
        this.blockedTechinque = source.blockedTechinque;
        this.byakuganHitCount = source.byakuganHitCount;
        
        // Jutsu
        this.learnedTechniques.clear();
        this.learnedTechniques.addAll(source.learnedTechniques);
        this.jutsuXpMap.clear();
        this.jutsuXpMap.putAll(source.jutsuXpMap);
    }

    public void applyDeathPenalty() {
        // The XP is scaled by the configured factor. With a factor of 0.5, 1000 chakraXP becomes
        // 500, which lowers getMaxChakra but leaves current chakra unchanged.
        this.chakraXP *= (double)(ModConfiguration.DEATH_FINE.get());
    }
}
