// Stand-in for Minecraft's net.minecraft.world.entity.monster.Skeleton (host type, not rebuilt).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Skeleton extends net.minecraft.world.entity.monster.Monster {
    public Skeleton(EntityType<? extends Skeleton> type, Level level) {
        super(type, level);
    }
}
