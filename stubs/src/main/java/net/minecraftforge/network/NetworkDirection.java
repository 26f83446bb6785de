// Stand-in for Forge's net.minecraftforge.network.NetworkDirection (host type, not rebuilt).
package net.minecraftforge.network;

/**
 * Only the two play directions here; Forge also has the login-phase ones.
 */
public enum NetworkDirection {
    PLAY_TO_SERVER(net.minecraftforge.fml.LogicalSide.SERVER),
    PLAY_TO_CLIENT(net.minecraftforge.fml.LogicalSide.CLIENT);

    private final net.minecraftforge.fml.LogicalSide receptionSide;

    NetworkDirection(net.minecraftforge.fml.LogicalSide receptionSide) {
        this.receptionSide = receptionSide;
    }

    public net.minecraftforge.fml.LogicalSide getReceptionSide() {
        return this.receptionSide;
    }

    public net.minecraftforge.fml.LogicalSide getOriginationSide() {
        return this.receptionSide.isClient() ? net.minecraftforge.fml.LogicalSide.SERVER : net.minecraftforge.fml.LogicalSide.CLIENT;
    }
}
