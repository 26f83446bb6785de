/*
 * Tracks a player's learned techniques, per-technique XP, active passives, skills and a blocked
 * flag, and records every change in a pending dirty tag. Mutators put the rebuilt list, or for XP
 * only the changed entry, into that tag, replacing any earlier pending value under the same key. A
 * caller checks isDirty, takes the delta with getAndCleanDirty and applies it elsewhere with
 * readSync. writeFull and readFull handle the complete state, and copyFrom moves it to a new
 * instance.
 */
package net.fenvevik.world.cap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.fenvevik.util.jutsu.JutsuRegistry;

public class JutsuProgress implements NbtComponent<JutsuProgress> {
	private final Set<String> learnedTechniques = new HashSet<>();
	private final Map<String, Double> jutsuXpMap = new HashMap<>();
	private final Set<String> activePassives = new HashSet<>();
	private final Set<String> skills = new HashSet<>();
	
	private boolean blockedTechinque = false;

	/**
	 * Pending changes since the last getAndCleanDirty. List keys always hold the whole current
	 * collection, while jutsuXpMap holds only the entries changed since then.
	 */
	private CompoundTag dirty = new CompoundTag();

	public boolean isTechniqueLearned(String techName) {
		return this.learnedTechniques.contains(techName);
	}

	/**
	 * A null name is ignored. A duplicate leaves the set unchanged but still records the full list
	 * again.
	 */
	public void learnTechnique(String techName) {
		if (techName != null) {
			this.learnedTechniques.add(techName);
			ListTag techList = new ListTag();
			for (String tech : this.learnedTechniques) {
				techList.add(StringTag.m_129297_(tech));
			}
			this.dirty.m_128365_("learnedTechniques", techList);
		}
	}
	
	/**
	 * Adds the required XP on top of any XP already held rather than setting it, so a technique at
	 * 30 XP with 100 required ends at 130. addJutsuXp records that entry before the list is
	 * recorded.
	 */
	public void fullyLearnTechnique(String techName) {
		if (techName != null) {
			this.learnedTechniques.add(techName);
			this.addJutsuXp(techName, JutsuRegistry.getRequiredXp(techName));
			ListTag techList = new ListTag();
			for (String tech : this.learnedTechniques) {
				techList.add(StringTag.m_129297_(tech));
			}
			this.dirty.m_128365_("learnedTechniques", techList);
		}
	}

	/**
	 * Records the list even when the key was not learned, and leaves any XP for that technique in
	 * jutsuXpMap.
	 */
	public void forgetTechnique(String key) {
		this.learnedTechniques.remove(key);
		ListTag techList = new ListTag();
		for (String tech : this.learnedTechniques) {
			techList.add(StringTag.m_129297_(tech));
		}
		this.dirty.m_128365_("learnedTechniques", techList);
	}

	public Set<String> getLearnedTechniques() {
		return new HashSet<>(this.learnedTechniques);
	}

	/**
	 * Replaces the learned set without touching the dirty tag, so getAndCleanDirty never reports
	 * this change. A null set throws from addAll.
	 */
	public void loadFromList(Set<String> techniques) {
		this.learnedTechniques.clear();
		this.learnedTechniques.addAll(techniques);
	}

	public double getJutsuXp(String jutsuName) {
		return this.jutsuXpMap.getOrDefault(jutsuName, 0.0);
	}

	/**
	 * The amount may be negative and is not clamped. At 10 XP, adding 5 stores 15 and records only
	 * that jutsu's 15 under jutsuXpMap, keeping other pending entries.
	 */
	public void addJutsuXp(String jutsuName, double amount) {
		if (jutsuName == null || jutsuName.isEmpty()) 
			return;
		
		double currentXp = this.getJutsuXp(jutsuName);
		this.jutsuXpMap.put(jutsuName, currentXp + amount);

		// Rejestrujemy tylko aktualizowane jutsu
		CompoundTag xpMapTag = this.dirty.m_128469_("jutsuXpMap");
		xpMapTag.m_128347_(jutsuName, this.jutsuXpMap.get(jutsuName));
		// Putting the tag back ensures the entry reaches the dirty tag on the first update, when
		// no jutsuXpMap tag was pending yet.
		this.dirty.m_128365_("jutsuXpMap", xpMapTag);
	}
	
	/**
	 * Returns true only for a new key. A null key or an already active passive records nothing and
	 * returns false.
	 */
	public boolean addActivePassive(String jutsuKey) {
		if (jutsuKey != null && this.activePassives.add(jutsuKey)) {
			ListTag passivesTag = new ListTag();
			for (String psv : this.activePassives) {
				passivesTag.add(StringTag.m_129297_(psv));
			}
			this.dirty.m_128365_("activePassives", passivesTag);
			return true;
		}
		return false;
	}

	public void removeActivePassive(String jutsuKey) {
		if (this.activePassives.remove(jutsuKey)) {
			ListTag passivesTag = new ListTag();
			for (String psv : this.activePassives) {
				passivesTag.add(StringTag.m_129297_(psv));
			}
			this.dirty.m_128365_("activePassives", passivesTag);
		}
	}

	public Set<String> getActivePassives() {
		return new HashSet<>(this.activePassives);
	}

	public boolean isBlockedTechinque() {
		return blockedTechinque;
	}

	/**
	 * Records the flag only on an actual change, so setting the same value twice adds nothing to
	 * the dirty tag.
	 */
	public void setBlockedTechinque(final boolean b) {
		if (b != this.blockedTechinque) {
			this.blockedTechinque = b;
			this.dirty.m_128379_("blockedTechinque", b);
		}
	}
	
	public boolean hasSkill(String skill) {
		return this.skills.contains(skill);
	}
	
	public void addSkill(String skill) {
		this.skills.add(skill);
		ListTag skillList = new ListTag();
		for (String s : this.skills) {
			skillList.add(StringTag.m_129297_(s));
		}
		this.dirty.m_128365_("skills", skillList);
	}
	
	public void removeSkill(String skill) {
		this.skills.remove(skill);
		ListTag skillList = new ListTag();
		for (String s : this.skills) {
			skillList.add(StringTag.m_129297_(s));
		}
		this.dirty.m_128365_("skills", skillList);
	}
	
	@Override
	public boolean isDirty() { return !this.dirty.m_128456_(); }

	@Override
	public CompoundTag getAndCleanDirty() {
		// Returns a copy and starts a fresh tag, so the caller owns the result and the next change
		// begins a new delta.
		CompoundTag copy = this.dirty.m_6426_();
		this.dirty = new CompoundTag();
		return copy;
	}

	@Override
	public void writeFull(CompoundTag nbt) {
		ListTag techList = new ListTag();
        for (String tech : this.learnedTechniques) {
        	techList.add(StringTag.m_129297_(tech));
        }
        nbt.m_128365_("learnedTechniques", techList);

		CompoundTag xpMapTag = new CompoundTag();
        for (Map.Entry<String, Double> entry : this.jutsuXpMap.entrySet()) {
        	xpMapTag.m_128347_(entry.getKey(), entry.getValue());
        }
        nbt.m_128365_("jutsuXpMap", xpMapTag);
        
        ListTag skillList = new ListTag();
        for (String tech : this.skills) {
        	skillList.add(StringTag.m_129297_(tech));
        }
        nbt.m_128365_("skills", skillList);
        nbt.m_128379_("blockedTechinque", this.blockedTechinque);
	}

	@Override
	public void readFull(CompoundTag nbt) {
		this.learnedTechniques.clear();
        if (nbt.m_128425_("learnedTechniques", 9)) {
            ListTag list = nbt.m_128437_("learnedTechniques", 8);
            for (int i = 0; i < list.size(); ++i) {
            	this.learnedTechniques.add(list.m_128778_(i));
            }
        }
        
        // A full read replaces all state. activePassives are neither written nor read here.
        this.blockedTechinque = nbt.m_128471_("blockedTechinque");
        this.jutsuXpMap.clear();
        if (nbt.m_128425_("jutsuXpMap", 10)) {
        	CompoundTag xpTag = nbt.m_128469_("jutsuXpMap");
            for (String key : xpTag.m_128431_()) {
            	this.jutsuXpMap.put(key, xpTag.m_128459_(key));
            }
        }
        
        this.skills.clear();
        if (nbt.m_128425_("skills", 9)) {
        	ListTag list = nbt.m_128437_("skills", 8);
            for (int i = 0; i < list.size(); ++i) {
            	this.skills.add(list.m_128778_(i));
            }
        }
	}

	/**
	 * Applies only the keys present in the delta. Each list key replaces its whole set, since
	 * senders always send full lists. jutsuXpMap is merged entry by entry, since addJutsuXp sends
	 * only changed entries.
	 */
	@Override
	public void readSync(CompoundTag nbt) {
		if (nbt.m_128441_("blockedTechinque")) {
			this.blockedTechinque = nbt.m_128471_("blockedTechinque");
		}

		if (nbt.m_128425_("learnedTechniques", 9)) {
			this.learnedTechniques.clear();
			ListTag list = nbt.m_128437_("learnedTechniques", 8);
			for (int i = 0; i < list.size(); ++i) {
				this.learnedTechniques.add(list.m_128778_(i));
			}
		}

		// This is a merge with no clear: a delta holding only jutsu a at 15 updates a and keeps
		// every other jutsu's XP.
		if (nbt.m_128425_("jutsuXpMap", 10)) {
			CompoundTag xpTag = nbt.m_128469_("jutsuXpMap");
			for (String key : xpTag.m_128431_()) {
				this.jutsuXpMap.put(key, xpTag.m_128459_(key));
			}
		}
		
		if (nbt.m_128425_("skills", 9)) {
        	this.skills.clear();
        	ListTag list = nbt.m_128437_("skills", 8);
            for (int i = 0; i < list.size(); ++i) {
            	this.skills.add(list.m_128778_(i));
            }
        }

		if (nbt.m_128425_("activePassives", 9)) {
			this.activePassives.clear();
			ListTag list = nbt.m_128437_("activePassives", 8);
			for (int i = 0; i < list.size(); ++i) {
				this.activePassives.add(list.m_128778_(i));
			}
		}
	}

	/**
	 * Clears and refills this instance's own collections instead of sharing the source's, and
	 * leaves the dirty tag untouched.
	 */
	@Override
	public void copyFrom(JutsuProgress source) {
		// activePassives are not copied.
		this.blockedTechinque = source.blockedTechinque;
		this.learnedTechniques.clear();
		this.learnedTechniques.addAll(source.learnedTechniques);
		this.jutsuXpMap.clear();
		this.jutsuXpMap.putAll(source.jutsuXpMap);
		this.skills.clear();
		this.skills.addAll(source.skills);
	}
}
