// Stand-in for Forge's net.minecraftforge.network.NetworkHooks (host type, not rebuilt).
package net.minecraftforge.network;

public class NetworkHooks {
    /**
     * The packet that makes a modded entity appear on clients. Forge's carries the same data as
     * vanilla's add-entity packet (id, uuid, type, position, rotation), so the stand-in sends that one.
     */
    public static net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> getEntitySpawningPacket(net.minecraft.world.entity.Entity entity) {
        return new net.minecraft.network.protocol.game.ClientboundAddEntityPacket(entity);
    }
}
