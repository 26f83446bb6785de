// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel (host type, not rebuilt).
package net.minecraft.client.multiplayer;

public class ClientLevel extends net.minecraft.world.level.Level {
    private final net.minecraft.client.Minecraft minecraft = net.minecraft.client.Minecraft.m_91087_();

    /** Stands for the vanilla constructor: the client's copy of one dimension. */
    public ClientLevel(net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dimension) {
        super(dimension, true);
    }

    /** Host side: the client player (or another player's copy) joins the level under the server's entity id. */
    public void m_104630_(int id, net.minecraft.client.player.AbstractClientPlayer player) {
        player.m_20234_(id);
        this.addEntity(player);
    }

    /** Host side: the client copy of a non-player entity joins the level under the server's entity id. */
    public void m_104627_(int id, net.minecraft.world.entity.Entity entity) {
        entity.m_20234_(id);
        this.addEntity(entity);
    }

    /** Host side: the server's entity is gone, and so is its copy (it is removed and leaves the level at once). */
    public void removeEntity(int id, net.minecraft.world.entity.Entity.RemovalReason reason) {
        net.minecraft.world.entity.Entity entity = this.m_6815_(id);
        if (entity != null) {
            entity.m_142467_(reason);
            this.removeEntity(entity);
        }
    }

    /** Host side: one tick of the client level (its entities tick). */
    public void m_104726_(java.util.function.BooleanSupplier hasTimeLeft) {
        this.tickLevel(hasTimeLeft);
    }

    /** The client's blocks: in one process the integrated server's level of this dimension stands for the chunk packets. */
    @Override
    public net.minecraft.world.level.block.state.BlockState m_8055_(net.minecraft.core.BlockPos pos) {
        net.minecraft.server.level.ServerPlayer connected = net.minecraftforge.network.LoopbackConnection.getPlayer();
        net.minecraft.server.level.ServerLevel server = connected == null ? null : connected.m_20194_().m_129880_(this.m_46472_());
        return server != null ? server.m_8055_(pos) : super.m_8055_(pos);
    }

    /** The particle is made through the provider registered for its type. */
    @Override
    public void m_7106_(net.minecraft.core.particles.ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        // Always made here; vanilla goes through the level renderer, which drops particles far
        // from the camera or cut by the particle setting.
        this.minecraft.f_91061_.m_107370_(particle, x, y, z, xSpeed, ySpeed, zSpeed);
    }
}

