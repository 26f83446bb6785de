// Stand-in for Minecraft's net.minecraft.world.entity.animal.Wolf (host type, not rebuilt).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Wolf extends net.minecraft.world.entity.TamableAnimal {
    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_30425_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.3F).m_22268_(Attributes.f_22276_, 8.0D)
                .m_22268_(Attributes.f_22281_, 2.0D);
    }
}
