// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket (host type, not rebuilt).
package net.minecraft.network.protocol.game;

public class ClientboundBlockEntityDataPacket implements net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> {
    private final net.minecraft.core.BlockPos pos;
    private final net.minecraft.world.level.block.entity.BlockEntityType<?> type;
    @javax.annotation.Nullable
    private final net.minecraft.nbt.CompoundTag tag;

    private ClientboundBlockEntityDataPacket(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.entity.BlockEntityType<?> type, net.minecraft.nbt.CompoundTag tag) {
        this.pos = pos;
        this.type = type;
        // A null tag is taken as no tag here, where Minecraft's emptiness check on it would fail.
        this.tag = tag == null || tag.m_128456_() ? null : tag;
    }

    /** create: the block entity's position, type and update tag */
    public static ClientboundBlockEntityDataPacket m_195640_(net.minecraft.world.level.block.entity.BlockEntity blockEntity) {
        return new ClientboundBlockEntityDataPacket(blockEntity.m_58899_(), blockEntity.m_58903_(), blockEntity.m_5995_());
    }

    /** getPos */
    public net.minecraft.core.BlockPos m_131708_() {
        return pos;
    }

    /** getType */
    public net.minecraft.world.level.block.entity.BlockEntityType<?> m_195642_() {
        return type;
    }

    /** getTag */
    @javax.annotation.Nullable
    public net.minecraft.nbt.CompoundTag m_131711_() {
        return tag;
    }

    @Override
    public void m_5797_(net.minecraft.network.protocol.game.ClientGamePacketListener handler) {
        handler.handleBlockEntityData(this);
    }
}
