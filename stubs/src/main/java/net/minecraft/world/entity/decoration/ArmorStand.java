// Stand-in for Minecraft's net.minecraft.world.entity.decoration.ArmorStand (host type, not rebuilt).
package net.minecraft.world.entity.decoration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ArmorStand extends net.minecraft.world.entity.LivingEntity {
    private boolean showArms;
    private boolean noBasePlate;

    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
        super(type, level);
        this.m_274367_(0.0F);
    }

    public ArmorStand(Level level, double x, double y, double z) {
        this(EntityType.f_20529_, level);
        this.m_6034_(x, y, z);
    }

    public boolean m_31671_() {
        return this.showArms;
    }

    public void m_31675_(boolean showArms) {
        this.showArms = showArms;
    }

    public boolean m_31674_() {
        return this.noBasePlate;
    }

    public void m_31678_(boolean noBasePlate) {
        this.noBasePlate = noBasePlate;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Only these two flags are saved here, while Minecraft's armor stand also saves its
        // equipment, pose and flags such as Small and Marker.
        tag.m_128379_("ShowArms", this.showArms);
        tag.m_128379_("NoBasePlate", this.noBasePlate);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.showArms = tag.m_128471_("ShowArms");
        this.noBasePlate = tag.m_128471_("NoBasePlate");
    }
}
