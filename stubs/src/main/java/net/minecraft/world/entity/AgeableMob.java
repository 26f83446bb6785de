// Stand-in for Minecraft's net.minecraft.world.entity.AgeableMob (host type, not rebuilt).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends net.minecraft.world.entity.PathfinderMob {
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }
}
