// Stand-in for Forge's net.minecraftforge.event.entity.item.ItemEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.item;

public class ItemEvent extends net.minecraftforge.event.entity.EntityEvent {
    private final net.minecraft.world.entity.item.ItemEntity entityItem;

    public ItemEvent(net.minecraft.world.entity.item.ItemEntity itemEntity) {
        super(itemEntity);
        this.entityItem = itemEntity;
    }

    @Override
    public net.minecraft.world.entity.item.ItemEntity getEntity() {
        return this.entityItem;
    }
}
