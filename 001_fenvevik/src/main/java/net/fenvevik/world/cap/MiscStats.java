/*
 * Holds assorted per-player counters, timers, a team name, a seal type and a list of Hiraishin
 * marks, using the same dirty-tag scheme as the other NbtComponent types. Only gates, gudodams and
 * the Hiraishin marks record changes in the dirty tag; the other setters change the field alone.
 * writeFull and readFull cover the stored fields, without jumpTimer. readSync applies only the
 * keys present in a delta, and copyFrom carries every field, jumpTimer included, to a new
 * instance.
 */
package net.fenvevik.world.cap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.fenvevik.network.utils.HiraishinMark;

public class MiscStats implements NbtComponent<MiscStats> {
	private double ninjaXp = 0.0;
	/**
	 * "-----" marks no team. inTeam compares against it ignoring case, and delTeam restores it.
	 */
	private String team = "-----";
	private int gates = 0;
	/**
	 * Starts at 9, the highest value setGudodams accepts.
	 */
	private int gudodams = 9;
	private boolean hasAdvanch = false;
	private int jumpTimer = 0;
	private String sealType = "";
	private int genkaiCount = 0;
	private int toDeathTimer = 0;
	private int skillPoint = 0;
	private final List<HiraishinMark> hiraishinMarks = new ArrayList<>();

	private CompoundTag dirty = new CompoundTag();

	public boolean inTeam() {
		return !this.team.equalsIgnoreCase("-----");
	}

	public void setTeam(String teamName) {
		if (teamName != null) {
			this.team = teamName;
		}
	}

	public void delTeam() {
		this.team = "-----";
	}

	public String getTeam() {
		return this.team;
	}

	public int getGates() {
		return gates;
	}

	public void setGates(int gatesNumber) {
		// Only an upper bound is checked. setGates(9) is ignored and records nothing, while 8 or
		// any negative value is stored and recorded.
		if (gatesNumber <= 8) {
			this.gates = gatesNumber;
			this.dirty.m_128347_("gates", this.gates);
		}
	}

	public int getGudodams() {
		return this.gudodams;
	}

	public void setGudodams(int gudodamsCount) {
		// Follows the same rule with a cap of 9, so negative counts are accepted.
		if (gudodamsCount <= 9) {
			this.gudodams = gudodamsCount;
			this.dirty.m_128347_("gudodams", this.gudodams);
		}
	}

	// Hiraishin Stuff
	public List<HiraishinMark> getHiraishinMarks() {
		// Returns the live list. Only changes made through addHiraishinMark and
		// removeHiraishinMark are recorded in the dirty tag.
		return hiraishinMarks;
	}

	public void addHiraishinMark(HiraishinMark mark) {
		this.hiraishinMarks.add(mark);
		this.markDirtyHiraishinMarks();
	}

	public void removeHiraishinMark(HiraishinMark mark) {
		// Removal relies on the mark's equals, so nothing is recorded when no equal mark is in the
		// list.
		if (this.hiraishinMarks.remove(mark)) {
			this.markDirtyHiraishinMarks();
		}
	}

	/**
	 * Each change resends the whole list, which readSync then uses to replace its list wholesale.
	 */
	private void markDirtyHiraishinMarks() {
		net.minecraft.nbt.ListTag listTag = new net.minecraft.nbt.ListTag();
		for (HiraishinMark mark : this.hiraishinMarks) {
			listTag.add(mark.toNBT());
		}
		this.dirty.m_128365_("hiraishinMarks", listTag);
	}
	
	public boolean isHasAdvanch() {
		return this.hasAdvanch;
	}
	
	public void setHasAdvanch() {
		this.hasAdvanch = true;
	}
	
	public int getJumpTimer() {
		return this.jumpTimer;
	}
	
	public void setJumpTimer(int time) {
		this.jumpTimer = time;
	}
	
	public void minusJumpTimer() {
		// There is no floor, so decrementing from 0 gives -1; minusTimer behaves the same way.
		this.jumpTimer--;
	}

	public int getGenkaiCount() {
		return this.genkaiCount;
	}
	
	public void addGenkaiCount(int count) {
		this.genkaiCount += count;
	}

	public String getSealType() {
		return this.sealType;
	}
	
	public void setSealType(String sealType) {
		this.sealType = sealType;
	}
	
	public void resetSealType() {
		// Sets null rather than an empty string, so writeFull then omits the sealType key.
		this.sealType = null;
	}
	
	public void minusTimer() {
		this.toDeathTimer--;
	}
	
	public int getTimer() {
		return this.toDeathTimer;
	}
	
	public void setTimer(int timer) {
		this.toDeathTimer = timer;
	}
	
	public int getSkillPoint() {
		return this.skillPoint;
	}
	
	public void setSkillPoint(int skillPoint) {
		this.skillPoint = skillPoint;
	}
	
	public void addSkillPoint(int point) {
		this.skillPoint += point;
	}
	
	@Override
	public boolean isDirty() {
		return !this.dirty.m_128456_();
	}

	@Override
	public CompoundTag getAndCleanDirty() {
		CompoundTag copy = this.dirty.m_6426_();
		this.dirty = new CompoundTag();
		return copy;
	}

	@Override
	public void writeFull(CompoundTag nbt) {
		nbt.m_128347_("ninjaXp", this.ninjaXp);
		nbt.m_128359_("team", this.team);
		nbt.m_128347_("gates", this.gates);
		nbt.m_128347_("gudodams", this.gudodams);
		nbt.m_128379_("hasAdvanch", this.hasAdvanch);
		// A reset seal type is null and a string tag cannot hold null
		if (this.sealType != null)
			nbt.m_128359_("sealType", this.sealType);
		nbt.m_128405_("genkaiCount", this.genkaiCount);
		nbt.m_128405_("toDeathTimer", this.toDeathTimer);
		nbt.m_128405_("skillPoint", this.skillPoint);

		net.minecraft.nbt.ListTag listTag = new net.minecraft.nbt.ListTag();
		for (HiraishinMark mark : this.hiraishinMarks) {
			listTag.add(mark.toNBT());
		}
		nbt.m_128365_("hiraishinMarks", listTag);
	}

	@Override
	public void readFull(CompoundTag nbt) {
		// Every scalar is set from its key whether or not the key is present, so a missing key
		// overwrites the field with the tag's default instead of keeping the current value.
		this.ninjaXp = nbt.m_128459_("ninjaXp");
		this.team = nbt.m_128461_("team");
		this.gates = nbt.m_128451_("gates");
		this.gudodams = nbt.m_128451_("gudodams");
		this.hasAdvanch = nbt.m_128471_("hasAdvanch");
		this.sealType = nbt.m_128461_("sealType");
		this.genkaiCount = nbt.m_128451_("genkaiCount");
		this.toDeathTimer = nbt.m_128451_("toDeathTimer");
		this.skillPoint = nbt.m_128451_("skillPoint");

		this.hiraishinMarks.clear();
		// Each element passes through HiraishinMark.fromNBT, and the list stays empty when the key
		// lacks the expected tag type.
		if (nbt.m_128425_("hiraishinMarks", 9)) {
			net.minecraft.nbt.ListTag listTag = nbt.m_128437_("hiraishinMarks", 10);
			for (int i = 0; i < listTag.size(); i++) {
				net.minecraft.nbt.CompoundTag markTag = listTag.m_128728_(i);
				this.hiraishinMarks.add(HiraishinMark.fromNBT(markTag));
			}
		}
	}

	/**
	 * Each field changes only when its key is in the delta, so absent keys keep their current
	 * values.
	 */
	@Override
	public void readSync(CompoundTag nbt) {
		if (nbt.m_128441_("ninjaXp"))
			this.ninjaXp = nbt.m_128459_("ninjaXp");
		if (nbt.m_128441_("team"))
			this.team = nbt.m_128461_("team");
		if (nbt.m_128441_("gates"))
			this.gates = nbt.m_128451_("gates");
		if (nbt.m_128441_("gudodams"))
			this.gudodams = nbt.m_128451_("gudodams");
		if (nbt.m_128441_("hasAdvanch"))
			this.hasAdvanch = nbt.m_128471_("hasAdvanch");
		if (nbt.m_128441_("sealType"))
			this.sealType = nbt.m_128461_("sealType");
		if (nbt.m_128441_("genkaiCount"))
			this.genkaiCount = nbt.m_128451_("genkaiCount");
		if (nbt.m_128441_("toDeathTimer"))
			this.toDeathTimer = nbt.m_128451_("toDeathTimer");
		if (nbt.m_128441_("skillPoint"))
			this.skillPoint = nbt.m_128451_("skillPoint");

		// The list is replaced wholesale, matching markDirtyHiraishinMarks, which always sends
		// every mark.
		if (nbt.m_128425_("hiraishinMarks", 9)) {
			this.hiraishinMarks.clear();
			net.minecraft.nbt.ListTag listTag = nbt.m_128437_("hiraishinMarks", 10);
			for (int i = 0; i < listTag.size(); i++) {
				net.minecraft.nbt.CompoundTag markTag = listTag.m_128728_(i);
				this.hiraishinMarks.add(HiraishinMark.fromNBT(markTag));
			}
		}
	}

	@Override
	public void copyFrom(MiscStats source) {
		this.ninjaXp = source.ninjaXp;
		this.team = source.team;
		this.gates = source.gates;
		this.gudodams = source.gudodams;
		this.hasAdvanch = source.hasAdvanch;
		this.jumpTimer = source.jumpTimer;
		this.sealType = source.sealType;
		this.genkaiCount = source.genkaiCount;
		this.toDeathTimer = source.toDeathTimer;
		this.skillPoint = source.skillPoint;
		// This instance keeps its own list, but addAll puts the same HiraishinMark objects into
		// it, so both instances share those marks.
		this.hiraishinMarks.clear();
		this.hiraishinMarks.addAll(source.hiraishinMarks);
	}
}
