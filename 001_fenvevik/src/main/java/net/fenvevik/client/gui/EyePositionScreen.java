/*
 * Lets the player tune three eye-offset values with sliders while a live model of their own player
 * is drawn mid-screen. When the widgets are built, the current X, Y and Z are read from the
 * player's NINJA_DATA capability so each slider starts at the saved value. Each slider change is
 * written to that capability and also sent to the server as a C2SEyePosition packet tagged with
 * the axis index. A done button returns to the screen passed in at construction.
 */
package net.fenvevik.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.gui.widget.ForgeSlider;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.c2s.C2SEyePosition;
import net.fenvevik.world.cap.NinjaDataProvider;

public class EyePositionScreen extends Screen {
    private final Screen parent;
    /**
     * Last mouse position seen by the render method, kept as floats for the preview's look
     * offsets.
     */
    private float xMouse;
    private float yMouse;

    // Variáveis para guardar o valor atual do player
    private float startEyeX = 0f;
    /**
     * Used only when no capability is present; 24 lies inside the Y slider's 15 to 35 range.
     */
    private float startEyeY = 24f; // Valor padrão visual
    private float startEyeZ = 0f;

    public EyePositionScreen(Screen parent) {
        super(Component.m_237115_("gui.fenvevik.eye_setup_title"));
        this.parent = parent;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    protected void m_7856_() {
        // --- Carrega valores atuais do Player ---
        if (f_96541_ != null && f_96541_.f_91074_ != null) {
            // The start values must be loaded before the sliders below are created, because each
            // slider takes its initial value in its constructor.
            f_96541_.f_91074_.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                this.startEyeX = cap.getEyeX();
                this.startEyeY = cap.getEyeY();
                this.startEyeZ = cap.getEyeZ();
            });
        }

        // Left edge of a 200-wide column centered on the screen; for example, a 400-wide screen
        // gives startX 100, and the rows sit at startY, +25, +50 and +80.
        int startX = this.f_96543_ / 2 - 100;
        int startY = this.f_96544_ / 2 + 20;

        // 1. Slider Eye X (-10 a 10)
        this.m_142416_(new ForgeSlider(startX, startY, 200, 20,
                Component.m_237115_("gui.fenvevik.eye_x"), Component.m_237119_(),
                -10.0, 10.0, this.startEyeX, 0.1, 1, true) {
            @Override
            protected void m_5697_() {
                // The local capability is updated first so the preview shows the value on the next
                // frame, then the server copy; the 0.1 step with one decimal gives values such as
                // 3.7.
                float newValue = (float) this.getValue();
                // 1. Atualiza local (instantâneo)
                if (f_96541_ != null && f_96541_.f_91074_ != null) {
                    f_96541_.f_91074_.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.setEyeX(newValue));
                }
                // 2. Envia ao servidor
                PacketHandler.sendToServer(new C2SEyePosition(0, newValue));
            }
        });

        // 2. Slider Eye Y (Altura, 15 a 35)
        this.m_142416_(new ForgeSlider(startX, startY + 25, 200, 20,
                Component.m_237115_("gui.fenvevik.eye_y"), Component.m_237119_(),
                15.0, 35.0, this.startEyeY, 0.1, 1, true) {
            @Override
            protected void m_5697_() {
                float newValue = (float) this.getValue();
                if (f_96541_ != null && f_96541_.f_91074_ != null) {
                    f_96541_.f_91074_.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.setEyeY(newValue));
                }
                // Index 1 pairs with setEyeY, just as 0 pairs with X above and 2 with Z below.
                PacketHandler.sendToServer(new C2SEyePosition(1, newValue));
            }
        });

        // 3. Slider Eye Z
        this.m_142416_(new ForgeSlider(startX, startY + 50, 200, 20,
                Component.m_237115_("gui.fenvevik.eye_z"), Component.m_237119_(),
                -10.0, 10.0, this.startEyeZ, 0.1, 1, true) {
            @Override
            protected void m_5697_() {
                float newValue = (float) this.getValue();
                if (f_96541_ != null && f_96541_.f_91074_ != null) {
                    f_96541_.f_91074_.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.setEyeZ(newValue));
                }
                PacketHandler.sendToServer(new C2SEyePosition(2, newValue));
            }
        });

        // Botão para fechar
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.fenvevik.done"),
                        (b) -> this.f_96541_.m_91152_(parent))
                .m_252987_(startX, startY + 80, 200, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics); // Fundo
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        // The look offsets are measured from the screen center, and 40 pixels above it vertically,
        // so a mouse exactly there gives offsets of zero.
        this.xMouse = (float) mouseX;
        this.yMouse = (float) mouseY;

        // Renderiza o Player no centro para ver as mudanças
        if (f_96541_.f_91074_ != null) {
            // Desenha o player olhando para o mouse
            InventoryScreen.m_274545_(guiGraphics, this.f_96543_ / 2, this.f_96544_ / 2 - 10, 60,
                    this.f_96543_ / 2.0f - xMouse, (this.f_96544_ / 2.0f - 40.0f) - yMouse, f_96541_.f_91074_);
        }
    }
}
