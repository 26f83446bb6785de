// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer (host type, not rebuilt).
package net.minecraft.client.player;

public class LocalPlayer extends net.minecraft.client.player.AbstractClientPlayer {
    protected final net.minecraft.client.Minecraft f_108619_;
    public Input f_108618_;
    private boolean wasShiftKeyDown;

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

    /** isShiftKeyDown: the input's Shift key. */
    @Override
    public boolean m_6144_() {
        return this.f_108618_ != null && this.f_108618_.f_108573_;
    }

    /**
     * tick: the player's tick; riding, his input goes to the server (the player-input packet) and a vehicle that he
     * drives goes back to the server where it is (the vehicle-move packet); else a change of his Shift key goes to the
     * server (the player-command packet).
     */
    @Override
    public void tick() {
        super.tick();
        if (this.m_20159_()) {
            this.f_108619_.m_91403_().send(new net.minecraft.network.protocol.game.ServerboundPlayerInputPacket(this.f_108618_.f_108573_));
            net.minecraft.world.entity.Entity vehicle = this.m_20202_();
            if (vehicle.isControlledByLocalInstance()) {
                this.f_108619_.m_91403_().send(new net.minecraft.network.protocol.game.ServerboundMoveVehiclePacket(vehicle));
            }
        } else if (this.m_6144_() != this.wasShiftKeyDown) {
            this.wasShiftKeyDown = this.m_6144_();
            this.f_108619_.m_91403_().send(new net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket(this, this.wasShiftKeyDown
                    ? net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket.Action.PRESS_SHIFT_KEY
                    : net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket.Action.RELEASE_SHIFT_KEY));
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

