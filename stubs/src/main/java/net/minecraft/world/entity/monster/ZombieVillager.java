// Stand-in for Minecraft's net.minecraft.world.entity.monster.ZombieVillager (host type, not rebuilt).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ZombieVillager extends net.minecraft.world.entity.monster.Zombie {
    public ZombieVillager(EntityType<? extends ZombieVillager> type, Level level) {
        super(type, level);
    }
}
