/*
 * Opens a TechniqueStudyScreen for the given technique id by passing it to
 * Minecraft.m_91087_().m_91152_.
 */
package net.fenvevik.client.event;

import net.minecraft.client.Minecraft;
import net.fenvevik.client.gui.TechniqueStudyScreen;

public class TechniqueClientHooks {
    public static void openTechniqueGui(String id) {
        Minecraft.m_91087_().m_91152_(new TechniqueStudyScreen(id));
    }
}
