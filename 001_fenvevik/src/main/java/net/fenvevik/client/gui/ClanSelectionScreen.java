/*
 * Shows a clan picker to a player who has no clan yet: a Random button, six clan buttons in two
 * columns with matching icons beside them, and two image buttons in the bottom-right corner that
 * open external pages. Picking a button sends a PacketChooseClan carrying the chosen id to the
 * server and closes the screen, leaving the actual assignment to the server. The screen also
 * closes itself, both when it is built and on every tick, as soon as the player's ninja capability
 * reports a real clan, so a clan set some other way never leaves it open.
 */
package net.fenvevik.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.net.URI;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.c2s.PacketChooseClan;
import net.fenvevik.world.cap.NinjaDataProvider;

public class ClanSelectionScreen extends Screen {
    private static final int DISCORD_SIZE = 32;
    private static final int WIKI_SIZE = 32; 
    private static final String WIKI_URL = "https://wiki.example/";
    private static final String DISCORD_URL = "https://discord.gg/example";
    
    public ClanSelectionScreen() {
        super(Component.m_237115_("tooltip.fenvevik.gui.clan_main"));
    }

    private static final ResourceLocation WIKI = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/wiki.png");
    private static final ResourceLocation DISCORD = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/discord.png");
    
    @Override
    protected void m_7856_() {
        super.m_7856_();
        
        // Closing here, before any widgets are added, skips building the layout for a player who
        // already has a clan.
        if (this.shouldAutoClose()) {
            this.m_7379_();
            return;
        }

        int x = this.f_96543_ / 2;
        int y = this.f_96544_ / 2;
        
        // Image buttons for external links
        int marginRight = 10;
        int marginBottom = 10;

        // The coordinates are calculated from the bottom right corner
        int wX = this.f_96543_ - marginRight - WIKI_SIZE;
        int wY = this.f_96544_ - marginBottom - WIKI_SIZE;
        int dX = (f_96543_ - marginRight - DISCORD_SIZE - WIKI_SIZE);
        int dY = this.f_96544_ - marginBottom - DISCORD_SIZE;

        // WIKI button instance
        ImageButton wikiButton = new ImageButton(
                wX, wY, WIKI_SIZE, WIKI_SIZE, 
                0, 0, 0,
                WIKI, 32, 32, 
                button -> {
                    // URL-ul Wiki-ului
                    this.openWebLink("https://wiki.example/");
                });

        // DISCORD button instance
        ImageButton discordButton = new ImageButton(
                dX, dY, DISCORD_SIZE, DISCORD_SIZE,
                0, 0, 0, 
                DISCORD, 32, 32,
                button -> {
                    // Link de invite pentru Discord
                    this.openWebLink("https://discord.gg/example");
                });

        this.m_142416_(wikiButton);
        this.m_142416_(discordButton);

        // Butonul Random centrat
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.fenvevik.clan_selection.random"), 
                button -> sendChoice("random"))
                .m_252987_(x - 100, y - 60, 200, 20)
                .m_253136_());

        // Clanuri
        this.addClanButton("Uzumaki", Component.m_237115_("clan.fenvevik.uzumaki").getString(), x - 105, y - 30);
        this.addClanButton("Uchiha", Component.m_237115_("clan.fenvevik.uchiha").getString(), x - 105, y - 5);
        this.addClanButton("Senju", Component.m_237115_("clan.fenvevik.senju").getString(), x - 105, y + 20);

        this.addClanButton("Hyuga", Component.m_237115_("clan.fenvevik.hyuga").getString(), x + 5, y - 30);
        this.addClanButton("Namikaze", Component.m_237115_("clan.fenvevik.namikaze").getString(), x + 5, y - 5);
        this.addClanButton("Hozuki", Component.m_237115_("clan.fenvevik.hozuki").getString(), x + 5, y + 20);
    }

    // Utility method for opening external links
    private void openWebLink(String url) {
        try {
            // Any failure, including a malformed URI, is caught and printed, so a bad link never
            // closes or crashes the screen.
            Util.m_137581_().m_137648_(new URI(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void addClanButton(String id, String label, int x, int y) {
        // The lambda captures id, so each button sends its own clan name.
        this.m_142416_(Button.m_253074_(Component.m_237115_(label), 
                button -> sendChoice(id))
                .m_252987_(x, y, 100, 20).m_253136_());
    }

    private void sendChoice(String clanName) {
        // Trimitem pachetul
        PacketHandler.sendToServer(new PacketChooseClan(clanName));
        // Closes right after sending without waiting for a reply; if the server rejects the
        // choice, nothing here reopens the screen.
        this.m_7379_();
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // Protectie: daca clanul a fost setat intre timp (ex: prin comanda), inchidem GUI-ul
        if (this.shouldAutoClose()) {
            this.m_7379_();
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Order matters: background first, then text and icons, and the widgets last through super
        // so the buttons draw on top.
        this.m_280273_(guiGraphics);
        int x = this.f_96543_ / 2;
        int y = this.f_96544_ / 2;

        // Titlu principal
        guiGraphics.m_280653_(this.f_96547_, Component.m_237115_("gui.fenvevik.clan_selection.title").m_130940_(ChatFormatting.BOLD), x, y - 85, 0xFFFFFF);

        // Mesaj despre Otsutsuki
        Component otsutsuki = Component.m_237115_("gui.fenvevik.clan_selection.ootsutsuki").m_130940_(ChatFormatting.AQUA);
        // The aqua Otsutsuki text is inserted as an argument into the gray note and keeps its own
        // color.
        Component note = Component.m_237110_("gui.fenvevik.clan_selection.note", otsutsuki).m_130940_(ChatFormatting.GRAY);
        guiGraphics.m_280653_(this.f_96547_, note, x, y + 55, 0xAAAAAA);

        // Iconuri clanuri
        drawClanIcon(guiGraphics, "uzumaki", x - 125, y - 28);
        drawClanIcon(guiGraphics, "uchiha", x - 125, y - 3);
        drawClanIcon(guiGraphics, "senju", x - 125, y + 22);

        drawClanIcon(guiGraphics, "hyuga", x + 110, y - 28);
        drawClanIcon(guiGraphics, "namikaze", x + 110, y - 3);
        drawClanIcon(guiGraphics, "hozuki", x + 110, y + 22);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    private void drawClanIcon(GuiGraphics guiGraphics, String clanName, int x, int y) {
        // Lowercases the name so it matches the texture files, using the same path pattern as the
        // chakra overlay's clan icon.
        ResourceLocation icon = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/clans/" + clanName.toLowerCase() + ".png");
        RenderSystem.setShaderTexture(0, icon);
        RenderSystem.enableBlend();
        guiGraphics.m_280163_(icon, x, y, 0, 0, 16, 16, 16, 16);
        RenderSystem.disableBlend();
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    private boolean shouldAutoClose() {
        // Returns false while the client or player is not available yet, which keeps the screen
        // open.
        Minecraft minecraft = this.f_96541_;
        if (minecraft == null || minecraft.f_91074_ == null) {
            return false;
        }

        // A missing capability also counts as no clan; a clan is real only when it is non-null,
        // not blank and not "None" in any letter case.
        return minecraft.f_91074_.getCapability(NinjaDataProvider.NINJA_DATA)
                .map(cap -> {
                    String clan = cap.getClan();
                    return clan != null
                            && !clan.isBlank()
                            && !clan.equalsIgnoreCase("None");
                })
                .orElse(false);
    }
}
