// Stand-in for Minecraft's net.minecraft.world.level.CommonLevelAccessor (host type, not rebuilt).
package net.minecraft.world.level;

public interface CommonLevelAccessor extends net.minecraft.world.level.LevelReader {
    java.util.List<? extends net.minecraft.world.entity.player.Player> m_6907_();
}
