// Stand-in for Forge's net.minecraftforge.common.ForgeSpawnEggItem (host type, not rebuilt).
package net.minecraftforge.common;

/** A spawn egg whose entity type is read from a supplier (a RegistryObject) when used, not when made. */
public class ForgeSpawnEggItem extends net.minecraft.world.item.SpawnEggItem {
    private final java.util.function.Supplier<? extends net.minecraft.world.entity.EntityType<? extends net.minecraft.world.entity.Mob>> typeSupplier;

    public ForgeSpawnEggItem(java.util.function.Supplier<? extends net.minecraft.world.entity.EntityType<? extends net.minecraft.world.entity.Mob>> type, int backgroundColor, int highlightColor, net.minecraft.world.item.Item.Properties props) {
        super(null, backgroundColor, highlightColor, props);
        this.typeSupplier = type;
    }

    @Override
    public net.minecraft.world.entity.EntityType<?> m_43228_(@javax.annotation.Nullable net.minecraft.nbt.CompoundTag tag) {
        net.minecraft.world.entity.EntityType<?> type = super.m_43228_(tag);
        return type != null ? type : this.typeSupplier.get();
    }
}
