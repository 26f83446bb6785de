// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer (host type, not rebuilt).
package net.minecraft.client.player;

public class LocalPlayer extends net.minecraft.client.player.AbstractClientPlayer {
    protected final net.minecraft.client.Minecraft f_108619_;
    public Input f_108618_;

    /** Stands for the vanilla constructor: the client's own player, moved by the keyboard input. */
    public LocalPlayer(net.minecraft.client.Minecraft minecraft, net.minecraft.client.multiplayer.ClientLevel level, String name, java.util.UUID uuid) {
        super(level, name, uuid);
        this.f_108619_ = minecraft;
        this.f_108618_ = new KeyboardInput(minecraft.f_91066_);
    }

    @Override
    public boolean m_7578_() {
        return true;
    }

    /** tick: the player's tick; a vehicle that he drives then goes back to the server where it is (the vehicle-move packet). */
    @Override
    public void tick() {
        super.tick();
        net.minecraft.world.entity.Entity vehicle = this.m_20202_();
        if (vehicle != null && vehicle.isControlledByLocalInstance()) {
            this.f_108619_.m_91403_().send(new net.minecraft.network.protocol.game.ServerboundMoveVehiclePacket(vehicle));
        }
    }

    /** The movement keys are read into the input, the mod may change it, then the player moves by it. */
    @Override
    public void m_8107_() {
        this.f_108618_.m_214106_(this.m_6144_(), 0.3F);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.MovementInputUpdateEvent(this, this.f_108618_));
        this.f_20900_ = this.f_108618_.f_108566_;
        this.f_20902_ = this.f_108618_.f_108567_;
        this.m_6862_(this.f_108618_.f_108572_);
        super.m_8107_();
    }
}

