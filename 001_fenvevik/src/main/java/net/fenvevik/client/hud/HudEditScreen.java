/*
 * Lets the player move one HUD element by mouse drag or by keys, and toggle its hidden flag,
 * reading and writing offsets through HudLayoutManager. A left press records the mouse point and
 * the stored offsets. Each drag event rebuilds the offsets from those start values, and a release
 * ends the drag. Edits stay in HudLayoutManager's map until keys 256 or 257 save and close the
 * screen, or until the reset button restores and saves the default.
 */
package net.fenvevik.client.hud;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.fenvevik.client.handler.KeyBin;

public class HudEditScreen extends Screen {
    private final HudElementId editingId;
    private boolean dragging = false;
    /**
     * These are captured at press time. Each drag step is computed from them, so truncation to int
     * never builds up across events.
     */
    private int startDx, startDy;
    private double startMouseX, startMouseY;
    
    public HudEditScreen(HudElementId id) {
        super(Component.m_237110_("gui.fenvevik.hud_edit", new Object[]{id.name()}));
        this.editingId = id;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int btnW = 120, btnH = 20;
        int x = f_96543_ / 2 - btnW / 2;
        int y = f_96544_ - 30;
        // Reset also writes the layout file and ends any drag, so a drag in progress cannot
        // overwrite the restored default. It changes nothing for an id that has no default entry.
        this.m_142416_(Button.m_253074_(Component.m_237115_("controls.reset"), b -> {
            HudLayoutManager.reset(editingId);
            if (dragging) dragging = false;
        }).m_252987_(x, y, btnW, btnH).m_253136_());
    }
    
    @Override
    public void m_88315_(GuiGraphics gfx, int mx, int my, float pt) {
        // Draw semi-transparent overlay
        gfx.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x88000000);
        
        // Draw hint text
        gfx.m_280653_(this.f_96547_, Component.m_237110_("gui.fenvevik.hud_hint", new Object[]{editingId.name()}), 
            f_96543_ / 2, 10, 0xFFFFFF);
        
        super.m_88315_(gfx, mx, my, pt);
    }
    
    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // Widget clicks, such as on the reset button, take priority. Any other button-0 press
        // starts a drag.
        if (super.m_6375_(mx, my, btn)) return true;
        if (btn == 0) {
            dragging = true;
            startMouseX = mx; startMouseY = my;
            HudLayoutManager.HudPos p = HudLayoutManager.get(editingId);
            startDx = p.dx(); startDy = p.dy();
            return true;
        }
        return false;
    }
    
    @Override
    public boolean m_7979_(double mx, double my, int btn, double dxAll, double dyAll) {
        if (dragging) {
            HudLayoutManager.HudPos p = HudLayoutManager.get(editingId);
            // Deltas are measured from the press point, not the last event, so dxAll and dyAll go
            // unused. Example: with TOP_RIGHT, startDx 10 and the mouse 30 px to the right, newDx
            // is -20. resolveX then gives screenW - elementW + 20, so the element moves right by
            // 30.
            int dx = (int)(mx - startMouseX);
            int dy = (int)(my - startMouseY);
            
            // For right anchors, dx increases to the left.
            int newDx = switch (p.anchor()) {
                case TOP_RIGHT, BOTTOM_RIGHT -> startDx - dx;
                default -> startDx + dx;
            };
            
            // For bottom anchors, dy increases upwards.
            int newDy = switch (p.anchor()) {
                case BOTTOM_RIGHT, BOTTOM_LEFT -> startDy - dy;
                default -> startDy + dy;
            };
            
            HudLayoutManager.set(editingId, new HudLayoutManager.HudPos(p.anchor(), newDx, newDy, p.isHidden()));
            return true;
        }
        return super.m_7979_(mx, my, btn, dxAll, dyAll);
    }
    
    @Override
    public boolean m_6348_(double mx, double my, int btn) {
        // Cleared on every release, even when the superclass handles the event.
        dragging = false;
        return super.m_6348_(mx, my, btn);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // The step is 5 when m_96638_() is true, otherwise 1.
        int nudge = m_96638_() ? 5 : 1;
        HudLayoutManager.HudPos p = HudLayoutManager.get(editingId);
        switch (keyCode) {
            case 256, 257 -> {
                HudLayoutManager.save();
                // Setting the screen to null closes this editor once the layout has been saved.
                Minecraft.m_91087_().m_91152_(null);
                return true;
            }
            // Nudges add to the raw offsets without the anchor flip used in dragging, so for right
            // or bottom anchors a positive step moves left or up. These cases do not return, so
            // the key still reaches the hide check and the superclass.
            case 262 -> nudge(p, nudge, 0, p.isHidden());
            case 263 -> nudge(p, -nudge, 0, p.isHidden());
            case 264 -> nudge(p, 0, nudge, p.isHidden());
            case 265 -> nudge(p, 0, -nudge, p.isHidden());
        }
        
        // Toggle visibility when the hide key is pressed
        if (KeyBin.HIDE_GUI.isActiveAndMatches(InputConstants.m_84827_(keyCode, scanCode))) {
            // A zero nudge only flips the hidden flag and keeps the anchor and offsets.
            nudge(p, 0, 0, !p.isHidden());
            return true;
        }
        
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Writes only to the in-memory map. Nothing reaches the file until save is called.
     */
    private void nudge(HudLayoutManager.HudPos p, int ddx, int ddy, boolean hidden) {
        HudLayoutManager.set(editingId, new HudLayoutManager.HudPos(p.anchor(), p.dx() + ddx, p.dy() + ddy, hidden));
    }

    @Override
    public boolean m_7043_() { return false; }
}
