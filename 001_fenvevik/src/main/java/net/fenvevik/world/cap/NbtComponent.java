/*
 * Contract for player data parts that write and read full tags, apply partial sync tags, copy
 * state and hand out pending changes.
 */
package net.fenvevik.world.cap;

import net.minecraft.nbt.CompoundTag;

public interface NbtComponent<T> {
    void writeFull(CompoundTag nbt);
    void readFull(CompoundTag nbt);
    void readSync(CompoundTag nbt);
    void copyFrom(T oldComponent);
    boolean isDirty();
    CompoundTag getAndCleanDirty();
}
