// Stand-in for Minecraft's net.minecraft.world.entity.LightningBolt (host type, not rebuilt).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * Nothing strikes here; Minecraft's bolt sets fires and hurts entities.
 */
public class LightningBolt extends net.minecraft.world.entity.Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }
}
