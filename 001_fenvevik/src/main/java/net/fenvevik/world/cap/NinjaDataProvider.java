/*
 * Exposes one NinjaData object as a Forge capability and stores it as a compound tag.
 * getCapability hands out a single lazy wrapper around that object, and deserializeNBT loads into
 * the same object, so callers holding the wrapper see the loaded state.
 */
package net.fenvevik.world.cap;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attaches one NinjaData to a player (WorldModEvents.onAttachCapabilities) and saves it with the
 * player through NinjaData's own saveNBT/loadNBT.
 */
public class NinjaDataProvider implements ICapabilitySerializable<CompoundTag> {
    /**
     * Resolved from the type token; getCapability compares against it by identity.
     */
    public static final Capability<NinjaData> NINJA_DATA = CapabilityManager.get(new CapabilityToken<>() {});

    private final NinjaData data = new NinjaData();
    private final LazyOptional<NinjaData> optional = LazyOptional.of(() -> this.data);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // The side is ignored; any other capability gets an empty optional.
        return cap == NINJA_DATA ? this.optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        // A new tag on every save, so nothing from an earlier save carries over.
        CompoundTag tag = new CompoundTag();
        this.data.saveNBT(tag);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // Loads into the existing object instead of replacing it, which keeps the wrapper pointing
        // at live data.
        this.data.loadNBT(tag);
    }
}
