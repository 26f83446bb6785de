// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType (host type, not rebuilt).
package net.minecraft.world.level.block;

/** The sounds a block makes; the stand-in plays no sound, so only volume and pitch are kept. */
public class SoundType {
    public static final SoundType f_56740_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_222469_ = new SoundType(1.0F, 1.0F);

    public final float f_56731_;
    public final float f_56732_;

    public SoundType(float volume, float pitch) {
        this.f_56731_ = volume;
        this.f_56732_ = pitch;
    }
}
