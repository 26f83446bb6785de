// Stand-in for Minecraft's net.minecraft.client.Options (host type, not rebuilt).
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92085_ = new KeyMapping("key.forward", org.lwjgl.glfw.GLFW.GLFW_KEY_W, "key.categories.movement");
    public final KeyMapping f_92086_ = new KeyMapping("key.left", org.lwjgl.glfw.GLFW.GLFW_KEY_A, "key.categories.movement");
    public final KeyMapping f_92087_ = new KeyMapping("key.back", org.lwjgl.glfw.GLFW.GLFW_KEY_S, "key.categories.movement");
    public final KeyMapping f_92088_ = new KeyMapping("key.right", org.lwjgl.glfw.GLFW.GLFW_KEY_D, "key.categories.movement");
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE, "key.categories.movement");
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.movement");
    public final KeyMapping f_92091_ = new KeyMapping("key.sprint", org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_CONTROL, "key.categories.movement");
    /** keyDrop */
    public final KeyMapping f_92094_ = new KeyMapping("key.drop", org.lwjgl.glfw.GLFW.GLFW_KEY_Q, "key.categories.inventory");
    public final KeyMapping f_92095_ = new KeyMapping("key.use", com.mojang.blaze3d.platform.InputConstants.Type.MOUSE, org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
    public final KeyMapping f_92096_ = new KeyMapping("key.attack", com.mojang.blaze3d.platform.InputConstants.Type.MOUSE, org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_LEFT, "key.categories.gameplay");
    /** Every key mapping of the game; Forge's RegisterKeyMappingsEvent appends the mod's mappings. */
    public KeyMapping[] f_92059_ = new KeyMapping[] {this.f_92085_, this.f_92086_, this.f_92087_, this.f_92088_, this.f_92089_, this.f_92090_, this.f_92091_, this.f_92094_, this.f_92095_, this.f_92096_};
    public boolean f_92062_;

    /**
     * Nothing is read from disk here, and only ten mappings exist; Minecraft's Options takes the
     * game and its folder, loads saved settings and holds many more key mappings.
     */
    public Options() {
    }
}

