// Stand-in for Minecraft's net.minecraft.client.MouseHandler (host type, not rebuilt).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;
    private int activeButton = -1;
    private boolean isLeftPressed;
    private boolean isMiddlePressed;
    private boolean isRightPressed;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    private double guiX(double x) {
        return x * this.minecraft.m_91268_().m_85445_() / this.minecraft.m_91268_().m_85441_();
    }

    private double guiY(double y) {
        return y * this.minecraft.m_91268_().m_85446_() / this.minecraft.m_91268_().m_85442_();
    }

    /** Host side: the pointer moves to (x, y) in window pixels; a held button drags in the open screen. */
    public void m_91561_(long window, double x, double y) {
        // Motion only reaches the open screen here; Minecraft's handler also accumulates it to
        // turn the player while the mouse is grabbed in game.
        double dx = x - this.xpos;
        double dy = y - this.ypos;
        this.xpos = x;
        this.ypos = y;
        net.minecraft.client.gui.screens.Screen screen = this.minecraft.f_91080_;
        if (screen != null) {
            screen.m_94757_(this.guiX(x), this.guiY(y));
            if (this.activeButton != -1) {
                screen.m_7979_(this.guiX(x), this.guiY(y), this.activeButton, this.guiX(dx), this.guiY(dy));
            }
        }
    }

    /** Host side: a mouse button goes down (GLFW_PRESS) or up (GLFW_RELEASE) at the pointer. */
    public void m_91530_(long window, int button, int action, int modifiers) {
        boolean down = action == org.lwjgl.glfw.GLFW.GLFW_PRESS;
        if (button == org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            this.isLeftPressed = down;
        } else if (button == org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_MIDDLE) {
            this.isMiddlePressed = down;
        } else if (button == org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            this.isRightPressed = down;
        }
        net.minecraft.client.gui.screens.Screen screen = this.minecraft.f_91080_;
        if (screen != null) {
            if (down) {
                this.activeButton = button;
                screen.m_6375_(this.guiX(this.xpos), this.guiY(this.ypos), button);
            } else {
                this.activeButton = -1;
                screen.m_6348_(this.guiX(this.xpos), this.guiY(this.ypos), button);
            }
            if (!down) {
                KeyMapping.m_90837_(InputConstants.Type.MOUSE.m_84895_(button), false);
            }
            return;
        }
        InputConstants.Key key = InputConstants.Type.MOUSE.m_84895_(button);
        KeyMapping.m_90837_(key, down);
        if (down) {
            KeyMapping.m_90835_(key);
        }
    }

    /** Host side: the wheel turns by (xOffset, yOffset): the open screen scrolls, else Forge's MouseScrollingEvent is posted. */
    public void m_91526_(long window, double xOffset, double yOffset) {
        net.minecraft.client.gui.screens.Screen screen = this.minecraft.f_91080_;
        if (screen != null) {
            screen.m_6050_(this.guiX(this.xpos), this.guiY(this.ypos), yOffset);
        } else if (this.minecraft.f_91074_ != null) {
            // Only the event is posted here; when it is not cancelled, Minecraft's handler then
            // moves the player's hotbar selection by the scroll.
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.InputEvent.MouseScrollingEvent(yOffset, this.isLeftPressed, this.isMiddlePressed, this.isRightPressed, this.xpos, this.ypos));
        }
    }

    public double m_91589_() {
        return this.xpos;
    }

    public double m_91594_() {
        return this.ypos;
    }
}
