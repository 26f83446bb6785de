/*
 * Holds shared string keys and a per-level saved-data type. get asks a server level's data storage
 * for the entry named DATA_NAME and passes load and the constructor so the storage can build one.
 * Other levels get a new, unregistered instance. Saving adds nothing to the tag and load ignores
 * its input, so no state survives a reload.
 */
package net.fenvevik.world;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class FenveVikVariables {
    public static final String BATTLEXP = "battle_experience";
    public static final String RINNESHARINGAN_ACTIVATED = "RinneSharinganActivated";
    public static final String JINCHURIKI_TAILS = "JinchurikiTails";

    public static class WorldVariables extends SavedData {
        public static final String DATA_NAME = "fenvevik_worldvars";

        public static WorldVariables get(Level level) {
            if (level instanceof ServerLevel serverLevel) {
                DimensionDataStorage storage = serverLevel.m_8895_();
                return storage.m_164861_(WorldVariables::load, WorldVariables::new, DATA_NAME);
            } else {
                // Each call on a non-server level returns a separate object, so nothing is shared
                // between calls there.
                return new WorldVariables();
            }
        }

        @Override
        public CompoundTag m_7176_(CompoundTag compound) {
            return compound;
        }

        public static WorldVariables load(CompoundTag compound) {
            return new WorldVariables();
        }
    }
}
