// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.MoveControl (host type, not rebuilt).
package net.minecraft.world.entity.ai.control;

public class MoveControl {
    public enum Operation {
        ;
    }
}
