// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab (host type, not rebuilt).
package net.minecraft.world.item;

public class CreativeModeTab {
    public static class Builder {
    }
    public static class ItemDisplayParameters {
    }
    public interface Output {
    }
}
