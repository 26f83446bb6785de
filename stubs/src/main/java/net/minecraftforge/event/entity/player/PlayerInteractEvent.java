// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerInteractEvent (host type, not rebuilt).
package net.minecraftforge.event.entity.player;

public class PlayerInteractEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    private final net.minecraft.world.InteractionHand hand;
    private final net.minecraft.core.BlockPos pos;
    @javax.annotation.Nullable
    private final net.minecraft.core.Direction face;

    protected PlayerInteractEvent(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand, net.minecraft.core.BlockPos pos, @javax.annotation.Nullable net.minecraft.core.Direction face) {
        super(player);
        this.hand = hand;
        this.pos = pos;
        this.face = face;
    }

    public net.minecraft.world.InteractionHand getHand() {
        return this.hand;
    }

    public net.minecraft.core.BlockPos getPos() {
        return this.pos;
    }

    @javax.annotation.Nullable
    public net.minecraft.core.Direction getFace() {
        return this.face;
    }

    public net.minecraft.world.level.Level getLevel() {
        return this.getEntity().m_9236_();
    }

    /** Posted when a player right-clicks a block; cancelling stops the use. */
    @net.minecraftforge.eventbus.api.Cancelable
    public static class RightClickBlock extends net.minecraftforge.event.entity.player.PlayerInteractEvent {
        /**
         * Forge's RightClickBlock also carries useBlock and useItem results, and its parent a
         * cancellation result; this stub has none of them, so a listener can only cancel.
         */
        private final net.minecraft.world.phys.BlockHitResult hitVec;

        public RightClickBlock(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand, net.minecraft.core.BlockPos pos, net.minecraft.world.phys.BlockHitResult hitVec) {
            super(player, hand, pos, hitVec.m_82434_());
            this.hitVec = hitVec;
        }

        public net.minecraft.world.phys.BlockHitResult getHitVec() {
            return this.hitVec;
        }
    }

    /** Posted on the client when a player right-clicks air with an empty hand; not cancelable. */
    public static class RightClickEmpty extends net.minecraftforge.event.entity.player.PlayerInteractEvent {
        public RightClickEmpty(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
            super(player, hand, player.m_20183_(), null);
        }
    }

    /** Posted when a player left-clicks (starts or stops breaking) a block; cancelling stops it. */
    @net.minecraftforge.eventbus.api.Cancelable
    public static class LeftClickBlock extends net.minecraftforge.event.entity.player.PlayerInteractEvent {
        public enum Action {
            START,
            STOP,
            ABORT,
            CLIENT_HOLD;
        }

        private final Action action;

        public LeftClickBlock(net.minecraft.world.entity.player.Player player, net.minecraft.core.BlockPos pos, net.minecraft.core.Direction face, Action action) {
            super(player, net.minecraft.world.InteractionHand.MAIN_HAND, pos, face);
            this.action = action;
        }

        public Action getAction() {
            return this.action;
        }
    }
}
