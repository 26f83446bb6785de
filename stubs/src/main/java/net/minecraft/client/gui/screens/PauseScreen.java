// Stand-in for Minecraft's net.minecraft.client.gui.screens.PauseScreen (host type, not rebuilt).
package net.minecraft.client.gui.screens;

public class PauseScreen extends net.minecraft.client.gui.screens.Screen {
    private final boolean showPauseMenu;

    public PauseScreen(boolean showPauseMenu) {
        super(showPauseMenu ? net.minecraft.network.chat.Component.m_237115_("menu.game") : net.minecraft.network.chat.Component.m_237115_("menu.paused"));
        this.showPauseMenu = showPauseMenu;
    }

    @Override
    protected void m_7856_() {
        // Only the return button is added here, while Minecraft's pause menu adds its whole button
        // grid.
        if (this.showPauseMenu) {
            this.m_142416_(net.minecraft.client.gui.components.Button.m_253074_(net.minecraft.network.chat.Component.m_237115_("menu.returnToGame"), button -> this.f_96541_.m_91152_(null)).m_252987_(this.f_96543_ / 2 - 102, this.f_96544_ / 4 + 24 - 16, 204, 20).m_253136_());
        }
    }
}

