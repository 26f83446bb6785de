// Stand-in for GeckoLib's software.bernie.geckolib.animatable.GeoItem (host type, not rebuilt).
package software.bernie.geckolib.animatable;

public interface GeoItem extends software.bernie.geckolib.animatable.SingletonGeoAnimatable {
    String ID_NBT_KEY = "GeckoLibID";

    /** The stack's animation id, or Long.MAX_VALUE when none was assigned. */
    static long getId(net.minecraft.world.item.ItemStack stack) {
        net.minecraft.nbt.CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(ID_NBT_KEY)) {
            return Long.MAX_VALUE;
        }
        return tag.m_128454_(ID_NBT_KEY);
    }
}

