// Stand-in for Minecraft's net.minecraft.client.renderer.ShaderInstance (host type, not rebuilt).
package net.minecraft.client.renderer;

public class ShaderInstance {
    private final String name;

    public ShaderInstance(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
