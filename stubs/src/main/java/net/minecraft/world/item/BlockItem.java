// Stand-in for Minecraft's net.minecraft.world.item.BlockItem (host type, not rebuilt).
package net.minecraft.world.item;

public class BlockItem extends net.minecraft.world.item.Item {
    private final net.minecraft.world.level.block.Block block;

    public BlockItem(net.minecraft.world.level.block.Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    /** getBlock */
    public net.minecraft.world.level.block.Block m_40614_() {
        return this.block;
    }

    /** useOn: places the block against the clicked face (or in the clicked spot when that one can be replaced). */
    @Override
    public net.minecraft.world.InteractionResult m_6225_(net.minecraft.world.item.context.UseOnContext context) {
        net.minecraft.world.item.context.BlockPlaceContext placeContext = new net.minecraft.world.item.context.BlockPlaceContext(context);
        net.minecraft.world.level.Level level = placeContext.m_43725_();
        net.minecraft.core.BlockPos pos = placeContext.m_8083_();
        if (!placeContext.m_7059_()) {
            return net.minecraft.world.InteractionResult.FAIL;
        }
        // Always the block's default state here, unlike vanilla, which asks the block for its
        // placement state from the context (facing, waterlogging) and plays a place sound.
        net.minecraft.world.level.block.state.BlockState state = this.block.m_49966_();
        if (!level.m_7731_(pos, state, 11)) {
            return net.minecraft.world.InteractionResult.FAIL;
        }
        ItemStack stack = placeContext.m_43722_();
        net.minecraft.world.entity.player.Player player = placeContext.m_43723_();
        this.block.m_6402_(level, pos, state, player, stack);
        if (player == null || !player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        return net.minecraft.world.InteractionResult.m_19078_(level.f_46443_);
    }
}

