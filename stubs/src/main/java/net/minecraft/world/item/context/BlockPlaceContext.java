// Stand-in for Minecraft's net.minecraft.world.item.context.BlockPlaceContext (host type, not rebuilt).
package net.minecraft.world.item.context;

public class BlockPlaceContext extends UseOnContext {
    private final net.minecraft.core.BlockPos relativePos;
    protected boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.m_43718_());
        this.relativePos = this.m_43718_().m_82425_().m_121945_(this.m_43718_().m_82434_());
        // Only air counts as replaceable here; the game asks canBeReplaced.
        this.replaceClicked = this.m_43725_().m_8055_(this.m_43718_().m_82425_()).m_60795_();
    }

    /** getClickedPos: the clicked spot when it can be replaced, else the one in front of the clicked face. */
    @Override
    public net.minecraft.core.BlockPos m_8083_() {
        return this.replaceClicked ? super.m_8083_() : this.relativePos;
    }

    /** canPlace */
    public boolean m_7059_() {
        return this.replaceClicked || this.m_43725_().m_8055_(this.m_8083_()).m_60795_();
    }
}

