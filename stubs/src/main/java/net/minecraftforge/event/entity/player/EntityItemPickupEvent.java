// Stand-in for Forge's net.minecraftforge.event.entity.player.EntityItemPickupEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.player;

/** Posted when a player touches an item entity; cancelling stops the pickup; ALLOW picks it up regardless. */
@net.minecraftforge.eventbus.api.Cancelable
@net.minecraftforge.eventbus.api.Event.HasResult
public class EntityItemPickupEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    private final net.minecraft.world.entity.item.ItemEntity item;

    public EntityItemPickupEvent(net.minecraft.world.entity.player.Player player, net.minecraft.world.entity.item.ItemEntity item) {
        super(player);
        this.item = item;
    }

    public net.minecraft.world.entity.item.ItemEntity getItem() {
        return this.item;
    }
}
