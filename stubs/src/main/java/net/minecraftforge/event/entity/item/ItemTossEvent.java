// Stand-in for Forge's net.minecraftforge.event.entity.item.ItemTossEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.item;

/** Posted when a player drops an item; cancelling keeps the item entity out of the level. */
@net.minecraftforge.eventbus.api.Cancelable
public class ItemTossEvent extends net.minecraftforge.event.entity.item.ItemEvent {
    private final net.minecraft.world.entity.player.Player player;

    public ItemTossEvent(net.minecraft.world.entity.item.ItemEntity entityItem, net.minecraft.world.entity.player.Player player) {
        super(entityItem);
        this.player = player;
    }

    public net.minecraft.world.entity.player.Player getPlayer() {
        return this.player;
    }
}
