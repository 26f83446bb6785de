// Stand-in for Minecraft's net.minecraft.server.level.ServerEntity (host type, not rebuilt).
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** One entity's tracker: it shows the entity to a player's client and sends that client what changed since. */
public class ServerEntity {
    private final Entity entity;
    private Vec3 lastPos;
    private float lastYRot;
    private float lastXRot;
    private Vec3 lastMotion;
    private List<Entity> lastPassengers;

    public ServerEntity(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return this.entity;
    }

    /** addPairing: the spawn packet, the motion, the synched data that differ from the defaults and the riding; then the entity is told. */
    public void addPairing(ServerPlayer player) {
        // No equipment or attributes are sent here, unlike Minecraft for living entities.
        player.f_8906_.m_9829_(this.entity.m_5654_());
        player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(this.entity));
        List<SynchedEntityData.DataValue<?>> values = this.entity.m_20088_().getNonDefaultValues();
        if (!values.isEmpty()) {
            player.f_8906_.m_9829_(new ClientboundSetEntityDataPacket(this.entity.m_19879_(), values));
        }
        if (this.entity.m_20160_()) {
            player.f_8906_.m_9829_(new ClientboundSetPassengersPacket(this.entity));
        }
        if (this.entity.m_20159_()) {
            player.f_8906_.m_9829_(new ClientboundSetPassengersPacket(this.entity.m_20202_()));
        }
        this.lastPos = this.entity.m_20182_();
        this.lastYRot = this.entity.m_146908_();
        this.lastXRot = this.entity.m_146909_();
        this.lastMotion = this.entity.m_20184_();
        this.lastPassengers = this.entity.m_20197_();
        this.entity.m_6457_(player);
    }

    /** removePairing: the entity is told, and the client drops its copy. */
    public void removePairing(ServerPlayer player) {
        this.entity.m_6452_(player);
        player.f_8906_.m_9829_(new ClientboundRemoveEntitiesPacket(this.entity.m_19879_()));
    }

    /** sendChanges: a new position or rotation, motion, changed synched data and other riders reach the client. */
    public void sendChanges(ServerPlayer player) {
        List<Entity> passengers = this.entity.m_20197_();
        if (!passengers.equals(this.lastPassengers)) {
            player.f_8906_.m_9829_(new ClientboundSetPassengersPacket(this.entity));
            this.lastPassengers = passengers;
        }
        // Every move goes out as a teleport here, unlike Minecraft, which sends relative moves for
        // small steps.
        if (!this.entity.m_20182_().equals(this.lastPos) || this.entity.m_146908_() != this.lastYRot || this.entity.m_146909_() != this.lastXRot) {
            player.f_8906_.m_9829_(new ClientboundTeleportEntityPacket(this.entity));
            this.lastPos = this.entity.m_20182_();
            this.lastYRot = this.entity.m_146908_();
            this.lastXRot = this.entity.m_146909_();
        }
        if (!this.entity.m_20184_().equals(this.lastMotion)) {
            player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(this.entity));
            this.lastMotion = this.entity.m_20184_();
        }
        if (this.entity.m_20088_().m_135352_()) {
            player.f_8906_.m_9829_(new ClientboundSetEntityDataPacket(this.entity.m_19879_(), this.entity.m_20088_().packDirty()));
        }
    }
}
