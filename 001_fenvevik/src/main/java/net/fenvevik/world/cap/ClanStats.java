/*
 * Holds a player's clan name plus two string sets, releases and elements, with a pending tag of
 * changed values for sync. Changing the clan or the release set writes into the pending tag, which
 * isDirty and getAndCleanDirty hand out. readSync on the other side replaces whatever keys the tag
 * holds. writeFull and readFull carry the clan and both sets, and autoSync makes each element also
 * appear as a release.
 */
package net.fenvevik.world.cap;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

public class ClanStats implements NbtComponent<ClanStats> {
    private String clan;
    private final Set<String> releases;
    private final Set<String> elements;
    private CompoundTag dirty;

    public ClanStats() {
        this.clan = "None";
        this.releases = new HashSet<>();
        this.elements = new HashSet<>();
        this.dirty = new CompoundTag();
    }

    public String getClan() {
        return this.clan;
    }

    public void setClan(String clan) {
        // Null becomes "None", the value a new instance starts with; the clan is recorded as
        // pending even when unchanged.
        this.clan = clan == null ? "None" : clan;
        this.dirty.m_128359_("clan", this.clan);
    }

    /**
     * Each element missing from releases is added through addRelease, so the pending tag ends up
     * with the full release list; elements already present are skipped.
     */
    public void autoSync() {
        for (String element: this.elements) {
            if (!this.isHasRelease(element)) {
                this.addRelease(element);
            }
        }
    }


    public boolean isHasRelease(String releaseName) {
        return this.releases.contains(releaseName);
    }

    public void addRelease(String releaseName) {
        // The set ignores duplicates, yet the whole list is still rewritten into the pending tag.
        this.releases.add(releaseName);
        ListTag releasesTag = new ListTag();
        for (String rls : this.releases) {
            releasesTag.add(StringTag.m_129297_(rls));
        }
        this.dirty.m_128365_("releases", releasesTag);
    }

    public void removeRelease(String releaseName) {
        // The whole release set is written, as in addRelease, so readSync drops the removed name.
        this.releases.remove(releaseName);
        ListTag releasesTag = new ListTag();
        for (String rls : this.releases) {
            releasesTag.add(StringTag.m_129297_(rls));
        }
        this.dirty.m_128365_("releases", releasesTag);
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
        nbt.m_128359_("clan", this.clan);
        ListTag releasesTag = new ListTag();
        for (String rls : this.releases) {
            releasesTag.add(StringTag.m_129297_(rls));
        }
        nbt.m_128365_("releases", releasesTag);

        ListTag elementsTag = new ListTag();
        for (String el : this.elements) {
            elementsTag.add(StringTag.m_129297_(el));
        }
        nbt.m_128365_("elements", elementsTag);
    }

    public void readFull(CompoundTag nbt) {
        this.clan = nbt.m_128461_("clan");
        this.releases.clear();
        // The release set is emptied first, so a tag without a releases list leaves it empty
        // rather than keeping old names.
        if (nbt.m_128425_("releases", 9)) {
            ListTag list = nbt.m_128437_("releases", 8);
            for (int i = 0; i < list.size(); i++) {
                this.releases.add(list.m_128778_(i));
            }
        }
        this.elements.clear();
        if (nbt.m_128425_("elements", 9)) {
            ListTag list = nbt.m_128437_("elements", 8);
            for (int i = 0; i < list.size(); i++) {
                this.elements.add(list.m_128778_(i));
            }
        }
    }

    public void readSync(CompoundTag nbt) {
        if (nbt.m_128441_("clan")) {
            this.clan = nbt.m_128461_("clan");
        }
        // Each set is cleared only when the tag carries its list, since a partial sync tag may
        // hold only one of them.
        if (nbt.m_128425_("releases", 9)) {
            this.releases.clear();
            ListTag list = nbt.m_128437_("releases", 8);
            for (int i = 0; i < list.size(); i++) {
                this.releases.add(list.m_128778_(i));
            }
        }
        if (nbt.m_128425_("elements", 9)) {
            this.elements.clear();
            ListTag list = nbt.m_128437_("elements", 8);
            for (int i = 0; i < list.size(); i++) {
                this.elements.add(list.m_128778_(i));
            }
        }
    }

    public void copyFrom(ClanStats source) {
        this.clan = source.clan;
        // The sets are final, so their contents are replaced in place rather than by sharing the
        // source's sets.
        this.releases.clear();
        this.releases.addAll(source.releases);
        this.elements.clear();
        this.elements.addAll(source.elements);
    }
}
