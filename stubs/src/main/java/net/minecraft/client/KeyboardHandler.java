// Stand-in for Minecraft's net.minecraft.client.KeyboardHandler (host type, not rebuilt).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Host side: a key event from the (simulated) window; action is GLFW_PRESS, GLFW_REPEAT or GLFW_RELEASE. */
    public void m_90893_(long window, int key, int scanCode, int action, int modifiers) {
        // The window argument is ignored here, while Minecraft's handler acts only on events from
        // its own window.
        boolean down = action != org.lwjgl.glfw.GLFW.GLFW_RELEASE;
        InputConstants.setKeyDown(key, down);
        InputConstants.Key mapped = InputConstants.m_84827_(key, scanCode);
        net.minecraft.client.gui.screens.Screen screen = this.minecraft.f_91080_;
        boolean handled = false;
        if (screen != null) {
            if (down) {
                handled = screen.m_7933_(key, scanCode, modifiers);
            } else {
                handled = screen.m_7920_(key, scanCode, modifiers);
            }
        }
        if (!handled) {
            if (!down) {
                KeyMapping.m_90837_(mapped, false);
            } else if (this.minecraft.f_91080_ == null && screen == null) {
                if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE) {
                    this.minecraft.m_91152_(new net.minecraft.client.gui.screens.PauseScreen(true));
                } else {
                    KeyMapping.m_90837_(mapped, true);
                    if (action == org.lwjgl.glfw.GLFW.GLFW_PRESS) {
                        KeyMapping.m_90835_(mapped);
                    }
                }
            }
        }
        if (!(handled && down)) {
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.InputEvent.Key(key, scanCode, action, modifiers));
        }
    }

    /** Host side: a typed character goes to the open screen. */
    public void m_90889_(long window, int codePoint, int modifiers) {
        net.minecraft.client.gui.screens.Screen screen = this.minecraft.f_91080_;
        // Characters outside the Basic Multilingual Plane are dropped here, while Minecraft's
        // handler passes them to the screen as two surrogate chars.
        if (screen != null && Character.isBmpCodePoint(codePoint)) {
            screen.m_5534_((char) codePoint, modifiers);
        }
    }
}
