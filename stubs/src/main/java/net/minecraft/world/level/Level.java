// Stand-in for Minecraft's net.minecraft.world.level.Level (host type, not rebuilt).
package net.minecraft.world.level;

public abstract class Level implements net.minecraft.world.level.LevelAccessor {
    public enum ExplosionInteraction {
        ;
    }
}
