// Stand-in for Minecraft's net.minecraft.world.entity.monster.Witch (host type, not rebuilt).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Witch extends net.minecraft.world.entity.monster.Monster {
    public Witch(EntityType<? extends Witch> type, Level level) {
        super(type, level);
    }
}
