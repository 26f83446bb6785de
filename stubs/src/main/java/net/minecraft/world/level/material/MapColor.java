// Stand-in for Minecraft's net.minecraft.world.level.material.MapColor (host type, not rebuilt).
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283808_ = new MapColor(0, 0);
    public static final MapColor f_283816_ = new MapColor(4, 16711680);
    public static final MapColor f_283762_ = new MapColor(10, 9923917);

    public final int f_283805_;
    public final int f_283871_;

    private MapColor(int id, int col) {
        this.f_283805_ = id;
        this.f_283871_ = col;
    }
}
