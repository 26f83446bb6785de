// Stand-in for Forge's net.minecraftforge.client.event.MovementInputUpdateEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

/** Posted after the local player's movement input is read each tick; handlers may change the input. */
public class MovementInputUpdateEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    private final net.minecraft.client.player.Input input;

    public MovementInputUpdateEvent(net.minecraft.world.entity.player.Player player, net.minecraft.client.player.Input input) {
        super(player);
        this.input = input;
    }

    public net.minecraft.client.player.Input getInput() {
        return this.input;
    }
}
