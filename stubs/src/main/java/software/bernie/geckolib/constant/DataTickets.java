// Stand-in for GeckoLib's software.bernie.geckolib.constant.DataTickets (host type, not rebuilt).
package software.bernie.geckolib.constant;

/**
 * Defines only three of the many tickets in GeckoLib's class.
 */
public class DataTickets {
    public static final software.bernie.geckolib.core.object.DataTicket<net.minecraft.world.item.ItemStack> ITEMSTACK = new software.bernie.geckolib.core.object.DataTicket<>("itemstack", net.minecraft.world.item.ItemStack.class);
    public static final software.bernie.geckolib.core.object.DataTicket<net.minecraft.world.entity.Entity> ENTITY = new software.bernie.geckolib.core.object.DataTicket<>("entity", net.minecraft.world.entity.Entity.class);
    public static final software.bernie.geckolib.core.object.DataTicket<net.minecraft.world.level.block.entity.BlockEntity> BLOCK_ENTITY = new software.bernie.geckolib.core.object.DataTicket<>("block_entity", net.minecraft.world.level.block.entity.BlockEntity.class);
}

