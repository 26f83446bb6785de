// Stand-in for Forge's net.minecraftforge.event.level.BlockEvent (host type, not rebuilt).
package net.minecraftforge.event.level;

public class BlockEvent extends net.minecraftforge.eventbus.api.Event {
    private final net.minecraft.world.level.LevelAccessor level;
    private final net.minecraft.core.BlockPos pos;
    private final net.minecraft.world.level.block.state.BlockState state;

    public BlockEvent(net.minecraft.world.level.LevelAccessor level, net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        this.pos = pos;
        this.level = level;
        this.state = state;
    }

    public net.minecraft.world.level.LevelAccessor getLevel() {
        return this.level;
    }

    public net.minecraft.core.BlockPos getPos() {
        return this.pos;
    }

    public net.minecraft.world.level.block.state.BlockState getState() {
        return this.state;
    }

    /** Posted before a player breaks a block; cancelling keeps the block. */
    @net.minecraftforge.eventbus.api.Cancelable
    public static class BreakEvent extends net.minecraftforge.event.level.BlockEvent {
        private final net.minecraft.world.entity.player.Player player;
        /**
         * Forge's constructor sets exp to the block's experience drop for the player's tool; in
         * this stub it stays 0 until setExpToDrop is called.
         */
        private int exp;

        public BreakEvent(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state, net.minecraft.world.entity.player.Player player) {
            super(level, pos, state);
            this.player = player;
        }

        public net.minecraft.world.entity.player.Player getPlayer() {
            return this.player;
        }

        public int getExpToDrop() {
            return this.isCanceled() ? 0 : this.exp;
        }

        public void setExpToDrop(int exp) {
            this.exp = exp;
        }
    }

    /** Posted when a fluid places a block (e.g. lava meeting water); cancelling keeps the block out; the poster places getNewState(). */
    @net.minecraftforge.eventbus.api.Cancelable
    public static class FluidPlaceBlockEvent extends net.minecraftforge.event.level.BlockEvent {
        private final net.minecraft.core.BlockPos liquidPos;
        private net.minecraft.world.level.block.state.BlockState newState;
        private final net.minecraft.world.level.block.state.BlockState origState;

        public FluidPlaceBlockEvent(net.minecraft.world.level.LevelAccessor level, net.minecraft.core.BlockPos pos, net.minecraft.core.BlockPos liquidPos, net.minecraft.world.level.block.state.BlockState state) {
            super(level, pos, state);
            this.liquidPos = liquidPos;
            this.newState = state;
            this.origState = level.m_8055_(pos);
        }

        public net.minecraft.core.BlockPos getLiquidPos() {
            return this.liquidPos;
        }

        public net.minecraft.world.level.block.state.BlockState getNewState() {
            return this.newState;
        }

        public void setNewState(net.minecraft.world.level.block.state.BlockState state) {
            this.newState = state;
        }

        public net.minecraft.world.level.block.state.BlockState getOriginalState() {
            return this.origState;
        }
    }
}
