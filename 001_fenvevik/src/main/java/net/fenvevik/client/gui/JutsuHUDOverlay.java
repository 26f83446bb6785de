/*
 * Draws the currently selected jutsu of the player's element as a framed icon on the HUD, right
 * after the hotbar is rendered. The element name and the selected index come from the player's
 * persistent NBT, the list of jutsus for that element from ElementUtils, XP from the NINJA_DATA
 * capability and placement from HudLayoutManager. onRenderHUD picks the key and XP numbers,
 * getJutsuIcon maps element and key to a texture, and renderJutsuIcon tints the icon by learning
 * state. It then frames the icon, writes scaled name and XP text, and adds a lock when the jutsu
 * is locked.
 */
package net.fenvevik.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenvevik.client.ClientTooltipHelper;
import net.fenvevik.client.hud.HudElementId;
import net.fenvevik.client.hud.HudLayoutManager;
import net.fenvevik.network.utils.ElementUtils;
import net.fenvevik.procedures.elements.dojutsu.BakutonItem;
import net.fenvevik.procedures.elements.dojutsu.BoneItem;
import net.fenvevik.procedures.elements.dojutsu.DotonItem;
import net.fenvevik.procedures.elements.dojutsu.EightGatesItem;
import net.fenvevik.procedures.elements.dojutsu.FutonItem;
import net.fenvevik.procedures.elements.dojutsu.Hinokagutsuchi;
import net.fenvevik.procedures.elements.dojutsu.HyotonItem;
import net.fenvevik.procedures.elements.dojutsu.IntonItem;
import net.fenvevik.procedures.elements.dojutsu.JintonItem;
import net.fenvevik.procedures.elements.dojutsu.JitonItem;
import net.fenvevik.procedures.elements.dojutsu.KatonItem;
import net.fenvevik.procedures.elements.dojutsu.KekkeiMoraItem;
import net.fenvevik.procedures.elements.dojutsu.MedicalItem;
import net.fenvevik.procedures.elements.dojutsu.MokutonItem;
import net.fenvevik.procedures.elements.dojutsu.NinjutsuItem;
import net.fenvevik.procedures.elements.dojutsu.PaperSealingItem;
import net.fenvevik.procedures.elements.dojutsu.RaitonItem;
import net.fenvevik.procedures.elements.dojutsu.RantonItem;
import net.fenvevik.procedures.elements.dojutsu.RinneganPathControllItem;
import net.fenvevik.procedures.elements.dojutsu.SenjutsuItem;
import net.fenvevik.procedures.elements.dojutsu.ShakutonItem;
import net.fenvevik.procedures.elements.dojutsu.SixPathItem;
import net.fenvevik.procedures.elements.dojutsu.SuitonItem;
import net.fenvevik.procedures.elements.dojutsu.TenseiganChakraModeItem;
import net.fenvevik.procedures.elements.dojutsu.YantonItem;
import net.fenvevik.util.jutsu.JutsuRegistry;
import net.fenvevik.util.jutsu.JutsuState;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

@Mod.EventBusSubscriber(modid = "fenvevik", value = Dist.CLIENT)
public class JutsuHUDOverlay {

    private static final ResourceLocation FRAME_SELECTED = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/fully_jutsu_icon.png");
    private static final ResourceLocation FRAME_NORMAL = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/jutsu_icon.png");
    private static final ResourceLocation LOCK_OVERLAY = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/elements/lock.png");

    @SubscribeEvent
    public static void onRenderHUD(RenderGuiOverlayEvent.Post event) {
        // The Post event fires after each overlay; filtering on the hotbar id makes the icon draw
        // once per frame at that point in the layering.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        // Lê do CompoundTag (NBT Persistente) em vez de Capability
        String element = player.getPersistentData().m_128461_("ELEMENT");
        // No stored element means there is nothing to show.
        if (element == null || element.isEmpty()) return;

        GuiGraphics guiGraphics = event.getGuiGraphics();

        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            // The player must hold this element's release in the capability before anything is
            // drawn.
            if (!cap.isHasRelease(element)) return;

            // 1. Descobre quantos jutsus tem esse elemento no total
            String[] allJutsus = ElementUtils.getJutsusByElement(element);
            if (allJutsus == null || allJutsus.length == 0) return;
            int length = allJutsus.length;

            // 2. Pega o índice atual lendo direto do NBT
            int currentIndex = player.getPersistentData().m_128451_("JUTSU_NUM");

            // 3. Validação de segurança (Evita crash se mudar elemento)
            if (currentIndex < 0 || currentIndex >= length) {
                // The stored index may belong to another element's list; for example, index 5
                // against a 4-entry list falls back to the first jutsu instead of reading past the
                // array.
                currentIndex = 0;
            }

            // 4. Pega o jutsu correto baseado no NBT
            String currentKey = allJutsus[currentIndex];

            // --- Renderização ---
            int screenWidth = mc.m_91268_().m_85445_();
            int screenHeight = mc.m_91268_().m_85446_();
            // 64x18 is the box size given both to the layout resolver and to every texture draw,
            // so changing it moves icon, frame and text anchors together.
            int width = 64;
            int height = 18;

            HudLayoutManager.HudPos pos = HudLayoutManager.get(HudElementId.JUTSU_CURRENT);

            int centerX = pos.resolveX(screenWidth, width);
            int positionY = pos.resolveY(screenHeight, height);
            // Blending is on so alpha and texture transparency show; it is switched off again
            // after the draw.
            RenderSystem.enableBlend();

            int reqXp = JutsuRegistry.getRequiredXp(currentKey);
            // Capability XP is cast to int for the now/required text and the master check.
            int nowXp = (int) cap.getJutsuXp(currentKey);

            // Renderiza APENAS o Atual (true)
            renderJutsuIcon(guiGraphics, cap, currentKey, centerX, positionY, width, height, true, reqXp, nowXp, player);

            RenderSystem.disableBlend();
        });
    }

    /**
     * Picks the element's ICONS lookup by element name, then looks up the jutsu key there; any
     * element not listed returns null, which renderJutsuIcon treats as nothing to draw. The name
     * yoton is served by YantonItem.
     */
    public static ResourceLocation getJutsuIcon(String element, String jutsuKey) {
        return switch (element) {
            case "paper" -> PaperSealingItem.ICONS.get(jutsuKey);
            case "bakuton" -> BakutonItem.ICONS.get(jutsuKey);
            case "doton" -> DotonItem.ICONS.get(jutsuKey);
            case "futon" -> FutonItem.ICONS.get(jutsuKey);
            case "hyoton" -> HyotonItem.ICONS.get(jutsuKey);
            case "inton" -> IntonItem.ICONS.get(jutsuKey);
            case "jinton" -> JintonItem.ICONS.get(jutsuKey);
            case "jiton" -> JitonItem.ICONS.get(jutsuKey);
            case "katon" -> KatonItem.ICONS.get(jutsuKey);
            case "kekkei_mora" -> KekkeiMoraItem.ICONS.get(jutsuKey);
            case "medical" -> MedicalItem.ICONS.get(jutsuKey);
            case "mokuton" -> MokutonItem.ICONS.get(jutsuKey);
            case "ninjutsu" -> NinjutsuItem.ICONS.get(jutsuKey);
            case "raiton" -> RaitonItem.ICONS.get(jutsuKey);
            case "ranton" -> RantonItem.ICONS.get(jutsuKey);
            case "path_controll" -> RinneganPathControllItem.ICONS.get(jutsuKey);
            case "senjutsu" -> SenjutsuItem.ICONS.get(jutsuKey);
            case "shakuton" -> ShakutonItem.ICONS.get(jutsuKey);
            case "six_path" -> SixPathItem.ICONS.get(jutsuKey);
            case "suiton" -> SuitonItem.ICONS.get(jutsuKey);
            case "tenseigan_chakra_mode" -> TenseiganChakraModeItem.ICONS.get(jutsuKey);
            case "yoton" -> YantonItem.ICONS.get(jutsuKey);
            case "eight_gates" -> EightGatesItem.ICONS.get(jutsuKey);
            case "bone" -> BoneItem.ICONS.get(jutsuKey);
            case "hinokagutsuchi" -> Hinokagutsuchi.ICONS.get(jutsuKey);
            default -> null;
        };
    }

    private static void renderJutsuIcon(GuiGraphics guiGraphics, NinjaData cap, String jutsuKey, int x, int y, int width, int height, boolean isSelected, int reqXp, int nowXp, Player player) {
        // The element is read again from NBT instead of being passed in, so it must be the same
        // element used to choose jutsuKey.
        String element = player.getPersistentData().m_128461_("ELEMENT");
        ResourceLocation icon = getJutsuIcon(element, jutsuKey);
        if (icon == null) return;
        HudLayoutManager.HudPos over = HudLayoutManager.get(HudElementId.JUTSU_CURRENT);
        // A hidden layout entry suppresses the whole icon, including text and lock.
        if (over.isHidden()) return;


        // The state drives both the tint below and the lock drawn at the end.
        JutsuState state = ClientTooltipHelper.getJutsuState(cap, jutsuKey);

        // Define transparência base
        float alpha = isSelected ? 1.0f : 0.6f;

        // 1. Cores e Transparência
        switch (state) {
            // The tint multiplies the icon's colors: locked greys it, learning reddens it,
            // mastered keeps it; any other state leaves the color unchanged. Alpha is 1 for the
            // selected call that onRenderHUD makes and 0.6 otherwise.
            case LOCKED: guiGraphics.m_280246_(0.3f, 0.3f, 0.3f, alpha); break; // Cinza
            case LEARNING: guiGraphics.m_280246_(1.0f, 0.3f, 0.3f, alpha); break; // Vermelho
            case MASTERED: guiGraphics.m_280246_(1.0f, 1.0f, 1.0f, alpha); break; // Branco
            default: break;
        }

        guiGraphics.m_280163_(icon, x, y, 0, 0, width, height, width, height);
        // Reset to white before the frame so the frame keeps its own colors but shares the icon's
        // alpha.
        guiGraphics.m_280246_(1.0f, 1.0f, 1.0f, alpha);

        ResourceLocation frame = isSelected ? FRAME_SELECTED : FRAME_NORMAL;
        guiGraphics.m_280163_(frame, x, y, 0, 0, width, height, width, height);

        // --- 4. Textos (Nome e XP) ---
        Font font = Minecraft.m_91087_().f_91062_;

        // Texto do Nome e XP
        String nameText = Component.m_237115_("jutsu." + jutsuKey).getString();
        String xpText;

        // Lógica de Texto do XP/Mestre
        if (nowXp < reqXp) {
            // Once current XP reaches the required amount the text becomes MASTER; for example, 30
            // of 50 shows 30/50.
            xpText = nowXp + "/" + reqXp;
        } else {
            xpText = "MASTER";
        }

        guiGraphics.m_280168_().m_85836_();

        // 2. AJUSTE DE ESCALA
        // Reduzimos o texto para a largura não ultrapassar a caixa do ícone
        float scale = isSelected ? 0.75f : 0.55f;
        // The pose is scaled, so text positions are in scaled space and screen coordinates are
        // multiplied by invScale.
        float invScale = 1 / scale;

        guiGraphics.m_280168_().m_85841_(scale, scale, scale);

        // 3. Centralização recalculada para o texto ficar centralizado no botão
        // (x + width/2) é o centro visual
        int centeredNameX = (int) ((x + width / 2.0f) * invScale - (font.m_92895_(nameText) / 2.0f));
        // Example at scale 0.75 with x 100 and width 64: screen center 132 becomes 176 in scaled
        // space, and a 40-wide text starts at 156, which lands at 117 on screen and ends at 147,
        // centered on 132.
        int centeredXpX = (int) ((x + width / 2.0f) * invScale - (font.m_92895_(xpText) / 2.0f));

        // 4. Posicionamento Vertical
        // Nome fica acima do botão
        int nameY = (int) ((y - 10) * invScale);
        // The name sits 10 screen pixels above the box and the XP text 8 pixels above its bottom
        // edge, both converted to scaled space.
        guiGraphics.m_280056_(font, nameText, centeredNameX, nameY, 0xFFFFFF, true);

        // XP/Mestre fica dentro do botão
        int xpY = (int) ((y + height - 8) * invScale);

        // Cor: Dourado se mestre, Cinza se não
        int xpColor = (nowXp >= reqXp) ? 0xFFD700 : 0xAAAAAA;

        guiGraphics.m_280056_(font, xpText, centeredXpX, xpY, xpColor, true);

        // Popping undoes the text scale before the lock is drawn at normal size.
        guiGraphics.m_280168_().m_85849_();

        if (state == JutsuState.LOCKED) {
            int lockSize = 32;
            int lockX = x + (width - lockSize) / 2;
            // The 32-pixel lock is centered on the 64x18 box: lockX is x+16 and lockY is y-7, so
            // it overhangs the box above and below.
            int lockY = y + (height - lockSize) / 2;
            guiGraphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
            guiGraphics.m_280163_(LOCK_OVERLAY, lockX, lockY, 0, 0, lockSize, lockSize, lockSize, lockSize);
        }

        // A final reset to opaque white keeps later HUD draws from being tinted or faded.
        guiGraphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
    }
}
