/*
 * Keeps a per-world spawned flag for each of the nine ids "biju_1" to "biju_9", stored as
 * SavedData under FILE_ID. The constructor seeds all nine as false. load lays stored values over
 * those defaults, and m_7176_ writes the whole map under "SpawnedList". setBijuSpawned changes one
 * flag and marks the data for saving. Callers reach the instance through get.
 */
package net.fenvevik.world.worlddata;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class BijuWorldData extends SavedData {
    private static final String FILE_ID = "biju_world_data";

    // 数据存储：记录1-9号是否已生成 (true:已生成, false:未生成)
    private final Map<String, Boolean> spawnedBijuMap = new HashMap<>();

    public BijuWorldData() {
        // 初始化默认全部未生成
        for (int i = 1; i <= 9; i++) {
            spawnedBijuMap.put("biju_" + i, false);
        }
    }

    // 从 NBT 读取
    public static BijuWorldData load(CompoundTag nbt) {
        BijuWorldData data = new BijuWorldData();
        CompoundTag list = nbt.m_128469_("SpawnedList");
        // Only the nine numbered keys are read back, and a key missing from the stored tag keeps
        // the false default set by the constructor.
        for (int i = 1; i <= 9; i++) {
            String key = "biju_" + i;
            if (list.m_128441_(key)) {
                data.spawnedBijuMap.put(key, list.m_128471_(key));
            }
        }
        return data;
    }

    // 保存到 NBT
    @Override
    public CompoundTag m_7176_(CompoundTag nbt) {
        CompoundTag list = new CompoundTag();
        for (Map.Entry<String, Boolean> entry : spawnedBijuMap.entrySet()) {
            list.m_128379_(entry.getKey(), entry.getValue());
        }
        nbt.m_128365_("SpawnedList", list);
        return nbt;
    }

    public boolean isBijuSpawned(String bijuId) {
        // An id that was never set returns false, not null.
        return spawnedBijuMap.getOrDefault(bijuId, false);
    }

    public void setBijuSpawned(String bijuId, boolean spawned) {
        spawnedBijuMap.put(bijuId, spawned);
        this.m_77762_(); // 标记数据脏，稍后保存
    }

    // 获取数据实例
    public static BijuWorldData get(ServerLevel level) {
        DimensionDataStorage storage = level.m_7654_().m_129783_().m_8895_();
        // Both load and the no-argument constructor are passed, so the storage can either read
        // saved data or start from the all-false defaults.
        return storage.m_164861_(BijuWorldData::load, BijuWorldData::new, FILE_ID);
    }
}
