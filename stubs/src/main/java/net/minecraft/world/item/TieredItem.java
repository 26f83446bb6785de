// Stand-in for Minecraft's net.minecraft.world.item.TieredItem (host type, not rebuilt).
package net.minecraft.world.item;

public abstract class TieredItem extends net.minecraft.world.item.Item {
    private final Tier tier;

    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
        this.tier = tier;
    }

    /** getTier */
    public Tier m_43314_() {
        return this.tier;
    }

    /** isValidRepairItem: the tier's repair ingredient. */
    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repair) {
        return this.tier.m_6282_().test(repair) || super.m_6832_(stack, repair);
    }
}

