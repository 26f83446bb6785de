// Stand-in for Minecraft's net.minecraft.world.level.WorldGenLevel (host type, not rebuilt).
package net.minecraft.world.level;

public interface WorldGenLevel extends net.minecraft.world.level.ServerLevelAccessor {
    long m_7328_();
}
