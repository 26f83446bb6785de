// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSetPassengersPacket (host type, not rebuilt).
package net.minecraft.network.protocol.game;

/** The ids of the entities that ride a vehicle now. */
public class ClientboundSetPassengersPacket implements net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> {
    private final int vehicle;
    private final int[] passengers;

    public ClientboundSetPassengersPacket(net.minecraft.world.entity.Entity vehicle) {
        this.vehicle = vehicle.m_19879_();
        this.passengers = vehicle.m_20197_().stream().mapToInt(net.minecraft.world.entity.Entity::m_19879_).toArray();
    }

    public int getVehicle() {
        return vehicle;
    }

    public int[] getPassengers() {
        return passengers;
    }

    @Override
    public void m_5797_(net.minecraft.network.protocol.game.ClientGamePacketListener handler) {
        handler.handleSetEntityPassengersPacket(this);
    }
}
