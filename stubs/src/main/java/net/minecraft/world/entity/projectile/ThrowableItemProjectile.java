// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrowableItemProjectile (host type, not rebuilt).
package net.minecraft.world.entity.projectile;

public abstract class ThrowableItemProjectile extends net.minecraft.world.entity.projectile.ThrowableProjectile implements ItemSupplier {
    /**
     * A plain field here, so clients never see the item; vanilla keeps it in synched entity data.
     */
    private net.minecraft.world.item.ItemStack item = net.minecraft.world.item.ItemStack.f_41583_;

    public ThrowableItemProjectile(net.minecraft.world.entity.EntityType<? extends ThrowableItemProjectile> type, net.minecraft.world.level.Level level) {
        super(type, level);
    }

    public ThrowableItemProjectile(net.minecraft.world.entity.EntityType<? extends ThrowableItemProjectile> type, double x, double y, double z, net.minecraft.world.level.Level level) {
        super(type, x, y, z, level);
    }

    public ThrowableItemProjectile(net.minecraft.world.entity.EntityType<? extends ThrowableItemProjectile> type, net.minecraft.world.entity.LivingEntity shooter, net.minecraft.world.level.Level level) {
        super(type, shooter, level);
    }

    /** setItem: a copy of one of the stack */
    public void m_37446_(net.minecraft.world.item.ItemStack stack) {
        // Vanilla skips an untagged stack of the default item; this stub stores every stack.
        this.item = stack.m_41777_();
        if (!this.item.m_41619_()) {
            this.item.m_41764_(1);
        }
    }

    /** getDefaultItem */
    protected abstract net.minecraft.world.item.Item m_7881_();

    /** getItemRaw */
    protected net.minecraft.world.item.ItemStack m_37454_() {
        return this.item;
    }

    /** getItem: the stack set, else one of the default item */
    @Override
    public net.minecraft.world.item.ItemStack m_7846_() {
        return this.item.m_41619_() ? new net.minecraft.world.item.ItemStack(this.m_7881_()) : this.item;
    }

    @Override
    protected void addAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (!this.item.m_41619_()) {
            tag.m_128365_("Item", this.item.m_41739_(new net.minecraft.nbt.CompoundTag()));
        }
    }

    @Override
    protected void readAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.m_37446_(net.minecraft.world.item.ItemStack.m_41712_(tag.m_128469_("Item")));
    }
}

