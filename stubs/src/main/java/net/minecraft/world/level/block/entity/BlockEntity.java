// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity (host type, not rebuilt).
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    @Nullable
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    protected boolean f_58859_;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    public void m_142339_(Level level) {
        this.f_58857_ = level;
    }

    public BlockPos m_58899_() {
        return this.f_58858_;
    }

    public BlockState m_58900_() {
        return this.blockState;
    }

    /** Host: the level keeps the state up to date when the block at this position changes. */
    public void m_155250_(BlockState state) {
        this.blockState = state;
    }

    public BlockEntityType<?> m_58903_() {
        return this.type;
    }

    public void m_142466_(CompoundTag tag) {
    }

    protected void m_183515_(CompoundTag tag) {
    }

    /** Writes id, position and the block entity's own data, as a chunk save does. */
    public final CompoundTag m_187480_() {
        CompoundTag tag = this.m_187482_();
        ResourceLocation id = BuiltInRegistries.f_257049_.m_7981_(this.type);
        // An unregistered type just skips "id" here; the game throws instead.
        if (id != null) tag.m_128359_("id", id.toString());
        tag.m_128405_("x", this.f_58858_.m_123341_());
        tag.m_128405_("y", this.f_58858_.m_123342_());
        tag.m_128405_("z", this.f_58858_.m_123343_());
        return tag;
    }

    public final CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        this.m_183515_(tag);
        return tag;
    }

    /** Makes the block entity saved under tag's "id" at pos and loads it from tag; null for an unknown id. */
    @Nullable
    public static BlockEntity m_155241_(BlockPos pos, BlockState state, CompoundTag tag) {
        // The game logs and returns null when the id is malformed or making or loading fails;
        // nothing here catches those.
        BlockEntityType<?> type = BuiltInRegistries.f_257049_.m_7745_(new ResourceLocation(tag.m_128461_("id")));
        if (type == null) return null;
        BlockEntity be = type.m_155264_(pos, state);
        if (be != null) be.m_142466_(tag);
        return be;
    }

    public void m_6596_() {
        if (this.f_58857_ != null) {
            this.f_58857_.m_151543_(this.f_58858_);
        }
    }

    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() {
        return null;
    }

    public void m_7651_() {
        this.f_58859_ = true;
    }

    public void m_6339_() {
        this.f_58859_ = false;
    }
}
