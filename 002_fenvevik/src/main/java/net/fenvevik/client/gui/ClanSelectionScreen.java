/*
 * Lets the player pick a clan. A random button and five clan buttons each send a PacketChooseClan
 * with a fixed id ("random" or the capitalised clan name) to the server, then call m_7379_().
 * Rendering draws a bold title, a grey note embedding a separately translated aqua component, and
 * 16x16 icons beside the buttons, then hands over to super for the widgets.
 */
package net.fenvevik.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.network.ModMessages;
import net.fenvevik.network.packet.PacketChooseClan;

public class ClanSelectionScreen extends Screen {

    public ClanSelectionScreen() {
        super(Component.m_237115_("tooltip.fenvevik.gui.clan_main"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int x = this.f_96543_ / 2;
        int y = this.f_96544_ / 2;

        // All positions are relative to the screen centre. The random button is 200 wide, starting
        // at x - 100, so it spans both clan columns above them.
        m_142416_(Button.m_253074_(
            Component.m_237115_("gui.fenvevik.clan_selection.random"),
            b -> sendChoice("random")
        ).m_252987_(x - 100, y - 60, 200, 20).m_253136_());

        // The left column sits at x - 105 and the right at x + 5, each 100 wide, leaving a
        // 10-pixel gap. Rows step by 25 pixels starting at y - 30.
        addClanButton("Uzumaki", Component.m_237115_("clan.fenvevik.uzumaki").getString(), x - 105, y - 30);
        addClanButton("Uchiha", Component.m_237115_("clan.fenvevik.uchiha").getString(), x - 105, y - 5);
        addClanButton("Senju",  Component.m_237115_("clan.fenvevik.senju").getString(), x - 105, y + 20);

        addClanButton("Hyuga",    Component.m_237115_("clan.fenvevik.hyuga").getString(), x + 5, y - 30);
        addClanButton("Namikaze", Component.m_237115_("clan.fenvevik.namikaze").getString(), x + 5, y - 5);
    }

    private void addClanButton(String id, String label, int x, int y) {
        m_142416_(Button.m_253074_(Component.m_237115_(label), b -> sendChoice(id))
                .m_252987_(x, y, 100, 20).m_253136_());
    }

    /**
     * The id sent is the first argument of addClanButton, not the displayed label.
     */
    private void sendChoice(String clanName) {
        ModMessages.sendToServer(new PacketChooseClan(clanName));
        m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(guiGraphics);

        int x = this.f_96543_ / 2;
        int y = this.f_96544_ / 2;

        // 标题
        guiGraphics.m_280653_(this.f_96547_,
            Component.m_237115_("gui.fenvevik.clan_selection.title")
                     .m_130940_(ChatFormatting.BOLD),
            x, y - 85, 0xFFFFFF);

        // ==================== 简洁提示 ====================
        Component otsutsuki = Component.m_237115_("gui.fenvevik.clan_selection.ootsutsuki")
                                       .m_130940_(ChatFormatting.AQUA);

        Component note = Component.m_237110_("gui.fenvevik.clan_selection.note", otsutsuki)
                                  .m_130940_(ChatFormatting.GRAY);

        guiGraphics.m_280653_(this.f_96547_, note, x, y + 55, 0xAAAAAA);

        // 绘制氏族图标
        drawClanIcon(guiGraphics, "uzumaki",   x - 125, y - 28);
        // Left icons end at x - 109, just outside the left buttons' x - 105 edge, and right icons
        // start at x + 110, past the right buttons' x + 105 edge. Each icon's y is 2 below its
        // button row, which centres a 16-pixel icon on a 20-pixel button.
        drawClanIcon(guiGraphics, "uchiha",    x - 125, y - 3);
        drawClanIcon(guiGraphics, "senju",     x - 125, y + 22);
        drawClanIcon(guiGraphics, "hyuga",     x + 110, y - 28);
        drawClanIcon(guiGraphics, "namikaze",  x + 110, y - 3);

        // Calling super last draws the buttons after, and so above, the text and icons.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    private void drawClanIcon(GuiGraphics guiGraphics, String clanName, int x, int y) {
        // The path lower-cases the name, so a capitalised name resolves to the same file as the
        // lower-case ids passed here.
        ResourceLocation icon = new ResourceLocation("fenvevik",
                "textures/gui/clans/" + clanName.toLowerCase() + ".png");
        RenderSystem.setShaderTexture(0, icon);
        RenderSystem.enableBlend();
        guiGraphics.m_280163_(icon, x, y, 0, 0, 16, 16, 16, 16);
        RenderSystem.disableBlend();
    }

    @Override
    public boolean m_6913_() {
        return false;
    }
}
