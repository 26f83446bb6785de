// Stand-in for Minecraft's net.minecraft.world.item.context.UseOnContext (host type, not rebuilt).
package net.minecraft.world.item.context;

/**
 * Exposes less than the game's context: there is no click location, inside flag, horizontal
 * facing, rotation or secondary-use check.
 */
public class UseOnContext {
    @javax.annotation.Nullable
    private final net.minecraft.world.entity.player.Player player;
    private final net.minecraft.world.InteractionHand hand;
    private final net.minecraft.world.phys.BlockHitResult hitResult;
    private final net.minecraft.world.level.Level level;
    private final net.minecraft.world.item.ItemStack itemStack;

    public UseOnContext(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.BlockHitResult hitResult) {
        this(player.m_9236_(), player, hand, player.m_21120_(hand), hitResult);
    }

    protected UseOnContext(net.minecraft.world.level.Level level, @javax.annotation.Nullable net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand, net.minecraft.world.item.ItemStack itemStack, net.minecraft.world.phys.BlockHitResult hitResult) {
        this.player = player;
        this.hand = hand;
        this.hitResult = hitResult;
        this.itemStack = itemStack;
        this.level = level;
    }

    /** getHitResult */
    protected final net.minecraft.world.phys.BlockHitResult m_43718_() {
        return this.hitResult;
    }

    /** getClickedPos */
    public net.minecraft.core.BlockPos m_8083_() {
        return this.hitResult.m_82425_();
    }

    /** getClickedFace */
    public net.minecraft.core.Direction m_43719_() {
        return this.hitResult.m_82434_();
    }

    /** getItemInHand */
    public net.minecraft.world.item.ItemStack m_43722_() {
        return this.itemStack;
    }

    /** getPlayer */
    @javax.annotation.Nullable
    public net.minecraft.world.entity.player.Player m_43723_() {
        return this.player;
    }

    /** getHand */
    public net.minecraft.world.InteractionHand m_43724_() {
        return this.hand;
    }

    /** getLevel */
    public net.minecraft.world.level.Level m_43725_() {
        return this.level;
    }
}

