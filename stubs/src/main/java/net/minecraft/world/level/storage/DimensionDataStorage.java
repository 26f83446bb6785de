// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage (host type, not rebuilt).
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * A level's saved data by name. The stand-in keeps the saved files in memory: {@link #m_78151_()}
 * writes each dirty entry to its tag, and an entry asked for again after being dropped from the
 * cache is read back from that tag.
 */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> files = new HashMap<>();

    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T data = this.m_164858_(load, name);
        if (data != null) return data;
        T fresh = create.get();
        this.m_164855_(name, fresh);
        return fresh;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) {
        SavedData cached = this.cache.get(name);
        if (cached == null && !this.cache.containsKey(name)) {
            CompoundTag file = this.files.get(name);
            cached = file == null ? null : load.apply(file.m_128469_("data"));
            this.cache.put(name, cached);
        }
        return (T) cached;
    }

    public void m_164855_(String name, SavedData data) {
        this.cache.put(name, data);
    }

    /** Writes every dirty entry, as the game does when the world saves. */
    public void m_78151_() {
        for (Map.Entry<String, SavedData> e : this.cache.entrySet()) {
            SavedData data = e.getValue();
            if (data != null && data.m_77764_()) {
                CompoundTag file = new CompoundTag();
                file.m_128365_("data", data.m_7176_(new CompoundTag()));
                this.files.put(e.getKey(), file);
                data.m_77760_(false);
            }
        }
    }

    /** Host: drops the loaded entries, as on a world reload; the next request reads them back. */
    public void clearCache() {
        this.cache.clear();
    }
}
