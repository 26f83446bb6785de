// Stand-in for Minecraft's net.minecraft.client.renderer.ItemBlockRenderTypes (host type, not rebuilt).
package net.minecraft.client.renderer;

public class ItemBlockRenderTypes {
    private static final java.util.Map<net.minecraft.world.level.block.Block, RenderType> TYPE_BY_BLOCK = new java.util.HashMap<>();
    private static final java.util.Map<net.minecraft.world.level.material.Fluid, RenderType> TYPE_BY_FLUID = new java.util.HashMap<>();

    public static void setRenderLayer(net.minecraft.world.level.block.Block block, RenderType type) {
        synchronized (TYPE_BY_BLOCK) {
            TYPE_BY_BLOCK.put(block, type);
        }
    }

    public static void setRenderLayer(net.minecraft.world.level.material.Fluid fluid, RenderType type) {
        synchronized (TYPE_BY_FLUID) {
            TYPE_BY_FLUID.put(fluid, type);
        }
    }

    /** The render type set for the state's block (solid when none was set). */
    public static RenderType m_109284_(net.minecraft.world.level.block.state.BlockState state, boolean cull) {
        RenderType type;
        synchronized (TYPE_BY_BLOCK) {
            type = TYPE_BY_BLOCK.get(state.m_60734_());
        }
        // Returns the block's own layer and ignores cull, where vanilla maps it to a translucent
        // or cutout item sheet.
        return type == null ? RenderType.solid() : type;
    }
}

