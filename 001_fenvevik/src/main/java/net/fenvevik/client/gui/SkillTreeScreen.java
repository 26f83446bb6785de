/*
 * Shows a pannable skill tree for the local player and sends unlock requests to the server. The
 * constructor builds a fixed list of SkillNode objects: shared nodes always, plus one clan's
 * branch when the player's NinjaData clan matches "uchiha" or "hyuga". Every frame, render
 * recomputes the hovered node from the mouse and the scroll offset, draws the connecting lines and
 * then the nodes, each coloured by a state derived from NinjaData. It then draws the stats sidebar
 * and the tooltip. Mouse handlers share hoveredNode, isDragging and the scroll fields: clicking an
 * AVAILABLE node sends C2SUnlockSkillPacket, and any other left or right press starts a drag that
 * moves the canvas.
 */
package net.fenvevik.client.gui;

import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.fenvevik.client.gui.skill_tree.NodeState;
import net.fenvevik.client.gui.skill_tree.SkillNode;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.c2s.C2SUnlockSkillPacket;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class SkillTreeScreen extends Screen {

    /**
     * Screen-pixel position of the canvas origin. Node coordinates are relative to it, so screen
     * position = node coordinate + scroll, and canvas position = mouse − scroll.
     */
    private double scrollY = 0;
    private double scrollX = 0;
    /**
     * Icon textures in the "fenvevik" namespace. Several nodes share one icon; each phisical node,
     * for example, uses ICON_PHISICAL.
     */
    private final ResourceLocation ICON_PHISICAL = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/skills/phisical.png");
    private final ResourceLocation ICON_GATES    = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/skills/gates.png");
    private final ResourceLocation ICON_SOULTH   = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/skills/soulth.png");
    private final ResourceLocation ICON_KNOWLEDGE = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/skills/knowledge.png");
    private final ResourceLocation ICON_CHAKRA = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/skills/chakra.png");
    private final ResourceLocation ICON_SEAL_AVAIBLE = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/skills/seal_avaible.png");
    private final ResourceLocation ICON_COVER = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/skills/cover.png");
    private final ResourceLocation ICON_CONTROL = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/skills/control.png");
    private final ResourceLocation ICON_TECHNIQUE = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/skills/technique.png");
    private final ResourceLocation ICON_UCHIHA = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/skills/uchiha.png");
    private final ResourceLocation ICON_HYUGA = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/skills/hyuga.png");
    private final ResourceLocation ICON_BLOOD_BUFF = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/skills/blood_buff.png");
    private final ResourceLocation ICON_SHARINGAN_1 = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/skills/sharingan_1.png");
    private final ResourceLocation ICON_SHARINGAN_2 = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/skills/sharingan_2.png");
    private final ResourceLocation ICON_SHARINGAN_3 = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/skills/sharingan_3.png");
    private final ResourceLocation ICON_SHARINGAN_4 = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/skills/sharingan_4.png");
    private final ResourceLocation ICON_SHARINGAN_5 = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/skills/sharingan_5.png");
    private final ResourceLocation ICON_BYAKUGAN_1 = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/skills/byakugan_1.png");
    private final ResourceLocation ICON_BYAKUGAN_2 = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/skills/byakugan_2.png");
    private final ResourceLocation ICON_BYAKUGAN_3 = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/skills/byakugan_3.png");
    private final ResourceLocation ICON_CHAKRA_FRUIT = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/skills/chakra_fruit_abillity.png");
    private final ResourceLocation ICON_SENJUTSU = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/skills/senjutsu.png");

    /**
     * Drag state. lastMouseX and lastMouseY hold the pointer position from the previous press or
     * drag event, so each drag step moves the canvas only by the change since then.
     */
    private boolean isDragging = false;
    private double lastMouseX, lastMouseY;
    /**
     * Width of the left panel in screen pixels. Hover detection and click handling both treat x
     * below this value as the sidebar, not the tree.
     */
    private static final int SIDEBAR_WIDTH = 160;
    /**
     * Side of each node's square box. Node coordinates are box centres, so a box spans from centre
     * − 16 to centre + 16.
     */
    private static final int NODE_SIZE = 32;
    private static final int MENU_WIDTH = 128;
    private static final int MENU_HEIGHT = 64;

    /**
     * Drawing and hit-test order. Lines are drawn in this order, and when boxes overlap the first
     * matching node wins the hover.
     */
    private final List<SkillNode> nodes = new ArrayList<>();
    /**
     * Set on every render from the mouse position and read again by the click handler, so a click
     * acts on the node that was hovered in the last frame drawn.
     */
    private SkillNode hoveredNode = null;

    /**
     * The node list is built once here, so it reflects the player's clan at the moment the screen
     * is created.
     */
    public SkillTreeScreen(Player player) {
        super(Component.m_237115_("gui.fenvevik.skill_tree.title"));
        initDummyTree(player);
    }

    /**
     * Builds every node first, then adds to nodes only the shared set and the branch for the
     * player's clan. addParent links a node to another for line drawing and for the parent check
     * in getNodeState. addDependencies lists ids the player must already hold. The two lists can
     * differ, so a line can exist without a requirement behind it.
     */
    private void initDummyTree(Player player) {
        
        // Arguments are id, canvas x, canvas y, cost, icon, and a string that is "no" for shared
        // nodes and the clan name for clan nodes. Columns step by 38 or 40 and rows by 40, which
        // is more than NODE_SIZE, so boxes in one row never touch.
        SkillNode phisical1 = new SkillNode("phisical1", 38, -40, 150, ICON_PHISICAL, "no");
        SkillNode phisical2 = new SkillNode("phisical2", 76, -40, 600, ICON_PHISICAL, "no")
            .addParent(phisical1).addDependencies("phisical1");
        SkillNode phisical3 = new SkillNode("phisical3", 114, -40, 2500, ICON_PHISICAL, "no")
            .addParent(phisical2).addDependencies("phisical2");
        SkillNode phisical4 = new SkillNode("phisical4", 152, -40, 8000, ICON_PHISICAL, "no")
            .addParent(phisical3).addDependencies("phisical3");
        SkillNode phisical5 = new SkillNode("phisical5", 190, -40, 20000, ICON_PHISICAL, "no")
            .addParent(phisical4).addDependencies("phisical4");
        // gates1 hangs off phisical3 in the drawing but also lists phisical4 as a dependency. It
        // stays LOCKED until both are held, even though its only parent is phisical3.
        SkillNode gates1 = new SkillNode("gates1", 114, -80, 2000, ICON_GATES, "no")
            .addParent(phisical3).addDependencies("phisical3").addDependencies("phisical4");
        SkillNode gates8 = new SkillNode("gates8", 228, -40, 35000, ICON_GATES, "no")
            .addParent(phisical5).addDependencies("phisical5");

        SkillNode soulth1 = new SkillNode("soulth1", 40, 0, 150, ICON_SOULTH, "no");
        SkillNode soulth2 = new SkillNode("soulth2", 80, 0, 600, ICON_SOULTH, "no")
            .addParent(soulth1).addDependencies("soulth1");
        SkillNode soulth3 = new SkillNode("soulth3", 120, 0, 2500, ICON_SOULTH, "no")
            .addParent(soulth2).addDependencies("soulth2");
        SkillNode soulth4 = new SkillNode("soulth4", 160, 0, 8000, ICON_SOULTH, "no")
            .addParent(soulth3).addDependencies("soulth3");
        SkillNode soulth5 = new SkillNode("soulth5", 200, 0, 20000, ICON_SOULTH, "no")
            .addParent(soulth4).addDependencies("soulth4");
        SkillNode soulth6 = new SkillNode("soulth6", 240, 0, 35000, ICON_SOULTH, "no")
            .addParent(soulth5).addDependencies("soulth5");


        SkillNode chakra1 = new SkillNode("chakra1", 38, 40, 200, ICON_CHAKRA, "no");
        // chakra2 has two parents, so it gets two lines. Only chakra1 is a dependency: holding
        // soulth4 alone passes the parent check, but the missing chakra1 keeps the node LOCKED.
        SkillNode chakra2 = new SkillNode("chakra2", 76, 40, 800, ICON_CHAKRA, "no")
            .addParent(chakra1).addParent(soulth4).addDependencies("chakra1");
        SkillNode chakra3 = new SkillNode("chakra3", 114, 40, 3000, ICON_CHAKRA, "no")
            .addParent(chakra2).addDependencies("chakra2");
        SkillNode chakra4 = new SkillNode("chakra4", 152, 40, 9000, ICON_CHAKRA, "no")
            .addParent(chakra3).addDependencies("chakra3");
        SkillNode chakra5 = new SkillNode("chakra5", 190, 40, 20000, ICON_CHAKRA, "no")
            .addParent(chakra4).addDependencies("chakra4");
        SkillNode chakra6 = new SkillNode("chakra6", 228, 40, 35000, ICON_CHAKRA, "no")
            .addParent(chakra5).addDependencies("chakra5");
        
        SkillNode knowledge1 = new SkillNode("knowledge1", 40, 80, 200, ICON_KNOWLEDGE, "no");
        SkillNode knowledge2 = new SkillNode("knowledge2", 80, 80, 800, ICON_KNOWLEDGE, "no")
            .addParent(knowledge1).addParent(chakra3).addDependencies("knowledge1");
        SkillNode knowledge3 = new SkillNode("knowledge3", 120, 80, 3000, ICON_KNOWLEDGE, "no")
            .addParent(knowledge2).addDependencies("knowledge2");
        SkillNode knowledge4 = new SkillNode("knowledge4", 160, 80, 9000, ICON_KNOWLEDGE, "no")
            .addParent(knowledge3).addDependencies("knowledge3");
        SkillNode knowledge5 = new SkillNode("knowledge5", 200, 80, 20000, ICON_KNOWLEDGE, "no")
            .addParent(knowledge4).addDependencies("knowledge4");

        // The id string "seal_avaible" is what dependants such as cover1 name and what hasSkill is
        // queried with, so it must match exactly.
        SkillNode sealAbaible = new SkillNode("seal_avaible", 40, 120, 1500, ICON_SEAL_AVAIBLE, "no")
            .addParent(knowledge2).addParent(chakra4).addDependencies("knowledge1").addDependencies("chakra4");
        SkillNode cover1 = new SkillNode("cover1", 80, 120, 3000, ICON_COVER, "no")
            .addParent(sealAbaible).addDependencies("seal_avaible");
        SkillNode cover2 = new SkillNode("cover2", 120, 120, 8000, ICON_COVER, "no")
            .addParent(cover1).addDependencies("cover1");
        SkillNode cover3 = new SkillNode("cover3", 160, 120, 18000, ICON_COVER, "no")
            .addParent(cover2).addDependencies("cover2");

        SkillNode control1 = new SkillNode("control1", 120, 160, 6000, ICON_CONTROL, "no")
            .addParent(cover2).addDependencies("cover2");
        SkillNode control2 = new SkillNode("control2", 160, 160, 12000, ICON_CONTROL, "no")
            .addParent(cover3).addDependencies("cover3");
        SkillNode control3 = new SkillNode("control3", 160, 200, 25000, ICON_CONTROL, "no")
            .addParent(control2).addDependencies("control2");

        SkillNode technique1 = new SkillNode("technique1", 80, 160, 4000, ICON_TECHNIQUE, "no")
            .addParent(cover1).addDependencies("cover1");
        SkillNode technique2 = new SkillNode("technique2", 120, 200, 10000, ICON_TECHNIQUE, "no")
            .addParent(control1).addDependencies("control1").addDependencies("technique1");
        SkillNode technique3 = new SkillNode("technique3", 160, 240, 22000, ICON_TECHNIQUE, "no")
            .addParent(control3).addDependencies("control3").addDependencies("technique2").addDependencies("technique1");

        // senjutsu's only parent is knowledge5, so the parent check needs knowledge5 held. Its
        // four dependencies (knowledge3, chakra3, soulth3, phisical3) must also all be held before
        // it becomes AVAILABLE.
        SkillNode senjutsu = new SkillNode("senjutsu", 230, 210, 9500, ICON_SENJUTSU, "no")
            .addParent(knowledge5).addDependencies("knowledge3").addDependencies("chakra3").addDependencies("soulth3").addDependencies("phisical3");

        //UCHIHA PASSIVE
        SkillNode uchiha = new SkillNode("uchiha", 80, 300, 100, ICON_UCHIHA, "uchiha");
        // Clan nodes reuse ids such as "knowledge6" and "chakra_fruit_abillity" in both branches.
        // At most one branch is ever added to nodes, so these ids never appear twice in the list.
        SkillNode uchihaBlood1 = new SkillNode("uchiha_blood1", 120, 300, 200, ICON_BLOOD_BUFF, "uchiha")
            .addParent(uchiha).addDependencies("uchiha");
        SkillNode uchihaBlood2 = new SkillNode("uchiha_blood2", 160, 300, 400, ICON_BLOOD_BUFF, "uchiha")
            .addParent(uchihaBlood1).addDependencies("uchiha_blood1");
        SkillNode uchihaSoulth7 = new SkillNode("soulth7", 160, 340, 1000, ICON_SOULTH, "uchiha")
            .addParent(uchihaBlood2).addDependencies("uchiha_blood2");
        SkillNode uchihaBlood3 = new SkillNode("uchiha_blood3", 200, 300, 800, ICON_BLOOD_BUFF, "uchiha")
            .addParent(uchihaBlood2).addParent(uchihaSoulth7).addDependencies("uchiha_blood2");
        SkillNode uchihaKnowledge6 = new SkillNode("knowledge6", 200, 340, 2000, ICON_KNOWLEDGE, "uchiha")
            .addParent(uchihaBlood3).addDependencies("uchiha_blood3");
        SkillNode uchihaBlood4 = new SkillNode("uchiha_blood4", 240, 300, 1500, ICON_BLOOD_BUFF, "uchiha")
            .addParent(uchihaBlood3).addDependencies("uchiha_blood3");
        SkillNode uchihaBlood5 = new SkillNode("uchiha_blood5", 280, 300, 4000, ICON_BLOOD_BUFF, "uchiha")
            .addParent(uchihaBlood4).addDependencies("uchiha_blood4");
        SkillNode uchihaBlood6 = new SkillNode("uchiha_blood6", 320, 300, 8000, ICON_BLOOD_BUFF, "uchiha")
            .addParent(uchihaBlood5).addDependencies("uchiha_blood5");

        //SHARINGAN ABILITIES
        SkillNode sharingan1 = new SkillNode("sharingan1", 240, 340, 500, ICON_SHARINGAN_1, "uchiha")
            .addParent(uchihaBlood4).addDependencies("uchiha_blood4");
        SkillNode sharingan2 = new SkillNode("sharingan2", 240, 380, 8000, ICON_SHARINGAN_2, "uchiha")
            .addParent(sharingan1).addParent(uchihaBlood6).addDependencies("sharingan1");
        SkillNode sharingan3 = new SkillNode("sharingan3", 240, 420, 15000, ICON_SHARINGAN_3, "uchiha")
            .addParent(sharingan2).addDependencies("sharingan2");
        SkillNode sharingan4 = new SkillNode("sharingan4", 280, 420, 25000, ICON_SHARINGAN_4, "uchiha")
            .addParent(sharingan3).addDependencies("sharingan3");
        SkillNode uchihaChakraFruit = new SkillNode("chakra_fruit_abillity", 320, 420, 40000, ICON_CHAKRA_FRUIT, "uchiha")
            .addParent(sharingan4).addDependencies("sharingan4");
        SkillNode sharingan5 = new SkillNode("sharingan5", 360, 420, 40000, ICON_SHARINGAN_5, "uchiha")
            .addParent(sharingan4).addDependencies("sharingan4");

        //HYUGA PASSIVE
        SkillNode hyuga = new SkillNode("hyuga", 120, 460, 100, ICON_HYUGA, "hyuga");
        SkillNode hyugaBlood1 = new SkillNode("hyuga_blood1", 160, 460, 200, ICON_BLOOD_BUFF, "hyuga")
            .addParent(hyuga).addDependencies("hyuga");
        SkillNode hyugaBlood2 = new SkillNode("hyuga_blood2", 200, 460, 400, ICON_BLOOD_BUFF, "hyuga")
            .addParent(hyugaBlood1).addDependencies("hyuga_blood1");
        SkillNode hyugaBlood3 = new SkillNode("hyuga_blood3", 240, 460, 800, ICON_BLOOD_BUFF, "hyuga")
            .addParent(hyugaBlood2).addDependencies("hyuga_blood2");
        // This Hyuga "knowledge6" is a different object from the Uchiha one, with its own
        // position, cost and parents, and it shares only the id.
        SkillNode hyugaKnowledge6 = new SkillNode("knowledge6", 200, 540, 1500, ICON_KNOWLEDGE, "hyuga")
            .addParent(hyugaBlood2).addDependencies("hyuga_blood2");
        SkillNode hyugaKnowledge7 = new SkillNode("knowledge7", 200, 580, 3500, ICON_KNOWLEDGE, "hyuga")
            .addParent(hyugaKnowledge6).addDependencies("knowledge6");
        SkillNode hyugaChakra7 = new SkillNode("chakra7", 200, 500, 7000, ICON_CHAKRA, "hyuga")
            .addParent(hyugaKnowledge7).addDependencies("knowledge7");

        //BYAKUGAN ABILITIES
        SkillNode byakugan1 = new SkillNode("byakugan1", 240, 500, 500, ICON_BYAKUGAN_1, "hyuga")
            .addParent(hyugaBlood3).addParent(hyugaKnowledge6).addDependencies("hyuga_blood3").addDependencies("knowledge6");
        SkillNode hyugaPhisical6 = new SkillNode("phisical6", 280, 460, 5000, ICON_PHISICAL, "hyuga")
            .addParent(byakugan1).addParent(hyugaChakra7).addDependencies("byakugan1");
        SkillNode byakugan2 = new SkillNode("byakugan2", 320, 500, 10000, ICON_BYAKUGAN_2, "hyuga")
            .addParent(hyugaPhisical6).addDependencies("phisical6");
        SkillNode hyugaChakra8 = new SkillNode("chakra8", 360, 500, 18000, ICON_CHAKRA, "hyuga")
            .addParent(byakugan2).addDependencies("byakugan2");
        SkillNode byakugan3 = new SkillNode("byakugan3", 280, 520, 25000, ICON_BYAKUGAN_3, "hyuga")
            .addParent(byakugan2).addParent(hyugaChakra7).addParent(hyugaKnowledge7)
            .addDependencies("byakugan2").addDependencies("chakra7").addDependencies("knowledge7");
        SkillNode hyugaChakraFruit = new SkillNode("chakra_fruit_abillity", 280, 570, 40000, ICON_CHAKRA_FRUIT, "hyuga")
            .addParent(byakugan3).addDependencies("byakugan3");

        // If the player has no NinjaData, the method returns here before anything is added. nodes
        // stays empty and the screen shows no tree.
        NinjaData cap = player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElse(null);
        if (cap == null) return;
        String clan = cap.getClan();

        // COMMON
        nodes.add(phisical1); nodes.add(phisical2); nodes.add(phisical3); nodes.add(phisical4); nodes.add(phisical5);
        nodes.add(gates1); nodes.add(gates8);
        nodes.add(soulth1); nodes.add(soulth2); nodes.add(soulth3); nodes.add(soulth4); nodes.add(soulth5); nodes.add(soulth6);
        nodes.add(chakra1); nodes.add(chakra2); nodes.add(chakra3); nodes.add(chakra4); nodes.add(chakra5); nodes.add(chakra6); 
        nodes.add(knowledge1); nodes.add(knowledge2); nodes.add(knowledge3); nodes.add(knowledge4); nodes.add(knowledge5);
        nodes.add(sealAbaible); nodes.add(cover1); nodes.add(cover2); nodes.add(cover3);
        nodes.add(control1); nodes.add(control2); nodes.add(control3); nodes.add(technique1);
        nodes.add(technique2); nodes.add(technique3); nodes.add(senjutsu);

        // Both comparisons ignore case, so "Uchiha" or "HYUGA" also match. Any other clan value
        // gets only the shared nodes.
        if (clan.equalsIgnoreCase("uchiha")) {
            nodes.add(uchiha); nodes.add(uchihaBlood1); nodes.add(uchihaBlood2); nodes.add(uchihaSoulth7);
            nodes.add(uchihaBlood3); nodes.add(uchihaKnowledge6); nodes.add(uchihaBlood4); nodes.add(uchihaBlood5);
            nodes.add(uchihaBlood6); nodes.add(sharingan1); nodes.add(sharingan2); nodes.add(sharingan3);
            nodes.add(sharingan4); nodes.add(uchihaChakraFruit); nodes.add(sharingan5);
        }
        if (clan.equalsIgnoreCase("hyuga")) {
            nodes.add(hyuga); nodes.add(hyugaBlood1); nodes.add(hyugaBlood2); nodes.add(hyugaBlood3);
            nodes.add(hyugaKnowledge6); nodes.add(hyugaKnowledge7); nodes.add(hyugaChakra7);
            nodes.add(byakugan1); nodes.add(hyugaPhisical6); nodes.add(byakugan2); nodes.add(hyugaChakra8);
            nodes.add(byakugan3); nodes.add(hyugaChakraFruit);
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Centres the canvas origin only while both offsets are still exactly 0. Later runs of
        // this method keep the position the player dragged to. For example, if f_96543_ is 480,
        // scrollX becomes (480 + 160) / 2 = 320, midway across the area right of the sidebar.
        if (this.scrollX == 0 && this.scrollY == 0) {
            this.scrollX = (this.f_96543_ + SIDEBAR_WIDTH) / 2.0;
            this.scrollY = this.f_96544_ / 2.0;
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Draw order matters. The tree is drawn first with the scroll offset, and the sidebar
        // after it without the offset, so the sidebar covers any part of the tree scrolled beneath
        // it.
        this.m_280273_(guiGraphics);
        // Converts the mouse to canvas coordinates. With scrollX = 320 and mouseX = 350,
        // canvasMouseX is 30, which falls inside a node centred at x = 38 (range 22 to 54).
        double canvasMouseX = mouseX - this.scrollX;
        double canvasMouseY = mouseY - this.scrollY;
        // The hover is computed before drawing so the white highlight and the tooltip in this
        // frame refer to the same node.
        this.hoveredNode = findHoveredNode(canvasMouseX, canvasMouseY, mouseX);
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_85837_(this.scrollX, this.scrollY, 0);
        // The offset applied just before this call moves every canvas coordinate by scrollX and
        // scrollY. The matching call after it stops that offset from reaching the sidebar and
        // tooltip.
        renderTreeContent(guiGraphics);
        guiGraphics.m_280168_().m_85849_();
        renderLeftSidebar(guiGraphics, mouseX, mouseY, partialTicks);
        if (this.hoveredNode != null) {
            renderNodeTooltip(guiGraphics, hoveredNode, mouseX, mouseY);
        }
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    /**
     * Runs in two passes over nodes. All lines are drawn first, then all boxes. The lines run
     * centre to centre, and the opaque box fill covers their ends.
     */
    private void renderTreeContent(GuiGraphics guiGraphics) {
        Player player = Minecraft.m_91087_().f_91074_;
        
        for (SkillNode node : nodes) {
            NodeState nodeState = getNodeState(player, node);
            // One line per parent, drawn from the parent's centre to this node's centre. A parent
            // that is not in nodes (for example a clan node left out) is still drawn, using its
            // own coordinates.
            for (SkillNode parent : node.getParents()) {
                NodeState parentState = getNodeState(player, parent);
                // A line is green only when both ends are UNLOCKED. An UNLOCKED child under an
                // AVAILABLE parent still gets a grey line.
                int lineColor = 0xFF555555;
                if (nodeState == NodeState.UNLOCKED && parentState == NodeState.UNLOCKED) {
                    lineColor = 0xFF55FF55;
                }
                drawLineBetweenNodes(guiGraphics, parent, node, lineColor);
            }
        }

        // Converts each centre to the box's top-left corner. A node at (38, −40) gets its box from
        // (22, −56) to (54, −24).
        for (SkillNode node : nodes) {
            int x = node.getX() - (NODE_SIZE / 2);
            int y = node.getY() - (NODE_SIZE / 2);
            NodeState state = getNodeState(player, node);
            boolean isHovered = (node == this.hoveredNode);
            int borderColor;
            switch (state) {
                case UNLOCKED:
                    borderColor = 0xFF55FF55;
                    break;
                case AVAILABLE:
                    borderColor = 0xFFFFFF55;
                    break;
                case LOCKED:
                default:
                    borderColor = 0xFF555555;
                    break;
            }
            // Draws a dark square behind the icon, then an outline in the state colour: green for
            // UNLOCKED, yellow for AVAILABLE, grey for LOCKED or any other state.
            guiGraphics.m_280509_(x, y, x + NODE_SIZE, y + NODE_SIZE, 0xFF181818);
            guiGraphics.m_280637_(x, y, NODE_SIZE, NODE_SIZE, borderColor);
            // LOCKED icons are drawn with factors 0.3 and alpha 0.6, and AVAILABLE ones with 0.8
            // and 0.9. UNLOCKED icons keep the 1.0 values left by the previous reset.
            if (node.getIcon() != null) {
                if (state == NodeState.LOCKED) {
                    guiGraphics.m_280246_(0.3F, 0.3F, 0.3F, 0.6F);
                } else if (state == NodeState.AVAILABLE) {
                    guiGraphics.m_280246_(0.8F, 0.8F, 0.8F, 0.9F);
                }
                // The icon is inset 2 pixels on each side, so it is drawn at 28 × 28 inside the 32
                // × 32 box.
                int iconPadding = 2;
                int iconSize = NODE_SIZE - (iconPadding * 2);
                guiGraphics.m_280163_(node.getIcon(), x + iconPadding, y + iconPadding, 0, 0, iconSize, iconSize, iconSize, iconSize);
                // Resets the factors to 1.0 after each icon so the next node's box and outline,
                // and the sidebar, are not dimmed.
                guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
            }
            // The hover outline is one pixel larger on every side than the state outline, so both
            // stay visible.
            if (isHovered) {
                guiGraphics.m_280637_(x - 1, y - 1, NODE_SIZE + 2, NODE_SIZE + 2, 0xFFFFFFFF);
            }
        }
    }

    /**
     * Returns the first node in list order whose 32 × 32 box contains the canvas point. The bounds
     * are inclusive, so a point exactly on an edge counts as inside.
     */
    private SkillNode findHoveredNode(double canvasX, double canvasY, double currentMouseX) {
        // Uses the raw screen x, not the canvas x. Nodes scrolled under the sidebar cannot be
        // hovered, and so cannot be clicked.
        if (currentMouseX < SIDEBAR_WIDTH) return null;
        for (SkillNode node : nodes) {
            int half = NODE_SIZE / 2;
            // Example: node at (114, −40) with canvas point (100, −30). 100 is within 98 to 130
            // and −30 is within −56 to −24, so this node is returned.
            if (canvasX >= node.getX() - half && canvasX <= node.getX() + half &&
                canvasY >= node.getY() - half && canvasY <= node.getY() + half) {
                return node;
            }
        }
        return null;
    }

    /**
     * State rules: UNLOCKED if the player holds the node's id. Otherwise AVAILABLE only if the
     * node has no parents or at least one parent is held, and also every dependency id is held.
     * Anything else is LOCKED. A player without NinjaData holds nothing, so every node comes out
     * as root-only AVAILABLE or LOCKED.
     */
    private NodeState getNodeState(Player player, SkillNode node) {
        // With no player, every node is LOCKED. Parentless nodes get no exemption here.
        if (player == null) return NodeState.LOCKED;
        
        boolean isUnlocked = player.getCapability(NinjaDataProvider.NINJA_DATA)
            .map(data -> data.hasSkill(node.getId()))
            .orElse(false);

        if (isUnlocked) return NodeState.UNLOCKED;

        // A node without parents starts as passing the parent check. That makes phisical1,
        // soulth1, chakra1, knowledge1 and the clan roots AVAILABLE as soon as their (empty)
        // dependency list is checked.
        boolean parentUnlocked = node.getParents().isEmpty();
        for (SkillNode parent : node.getParents()) {
            // A parent whose id is "root" counts as held without a capability lookup. Otherwise
            // one held parent is enough, and the loop stops at the first one found.
            if(parent.getId().equals("root") || player.getCapability(NinjaDataProvider.NINJA_DATA)
                    .map(data -> data.hasSkill(parent.getId()))
                    .orElse(false)) {
                parentUnlocked = true;
                break;
            }
        }

        // Dependencies are checked only after the parent check passes. The flag is reused, so a
        // single missing dependency turns the result into LOCKED. Example: technique2 with
        // control1 held but technique1 not held is LOCKED.
        if (parentUnlocked) {
            for (String dep : node.getDependencies()) {
                if (!player.getCapability(NinjaDataProvider.NINJA_DATA)
                        .map(data -> data.hasSkill(dep))
                        .orElse(false)) {
                    parentUnlocked = false;
                    break;
                }
            }
        }

        // LOCKED here covers both a failed parent check and a missing dependency. The tooltip and
        // the click handler cannot tell these apart.
        return parentUnlocked ? NodeState.AVAILABLE : NodeState.LOCKED;
    }

    /**
     * The tooltip always starts with the node's name and description lines. The status lines that
     * follow depend on the state recomputed here, which matches the state used for the box colour
     * in the same frame.
     */
    private void renderNodeTooltip(GuiGraphics guiGraphics, SkillNode node, int mouseX, int mouseY) {
        Player player = Minecraft.m_91087_().f_91074_;
        NodeState state = getNodeState(player, node);
        List<Component> tooltip = new ArrayList<>();
        tooltip.add(node.getName());
        tooltip.add(node.getDescription());

        // Each dependency id becomes the translation key "skill.<id>.name". The keys are joined
        // with the translated "gui.fenvevik.comma_separator" between them, so "phisical3" and
        // "phisical4" show as their two translated names.
        List<Component> depComponents = node.getDependencies().stream()
            .<Component>map(dep -> Component.m_237115_("skill." + dep + ".name"))
            .toList();
        Component depsFormatted = ComponentUtils.m_178433_(
            depComponents,
            Component.m_237115_("gui.fenvevik.comma_separator")
        );

        // UNLOCKED shows only the unlocked status. AVAILABLE adds the cost, the buy hint and the
        // dependencies. LOCKED shows the locked status and the dependencies, but no cost.
        if (state == NodeState.UNLOCKED) {
            tooltip.add(Component.m_237115_("gui.fenvevik.skill_tree.status_unlocked"));
        } else if (state == NodeState.AVAILABLE) {
            tooltip.add(Component.m_237110_("gui.fenvevik.skill_tree.cost", node.getCost()));
            tooltip.add(Component.m_237115_("gui.fenvevik.skill_tree.click_to_buy"));
            tooltip.add(Component.m_237110_("gui.fenvevik.skill_tree.dependencies", depsFormatted));
        } else {
            tooltip.add(Component.m_237115_("gui.fenvevik.skill_tree.status_locked"));
            tooltip.add(Component.m_237110_("gui.fenvevik.skill_tree.dependencies", depsFormatted));
        }
        guiGraphics.m_280666_(this.f_96547_, tooltip, mouseX, mouseY);
    }

    /**
     * Draws a straight bar of thickness 2 from one node centre to the other. The bar is laid out
     * along the local x axis after translating to from's centre and rotating by the angle between
     * the two centres.
     */
    private void drawLineBetweenNodes(GuiGraphics guiGraphics, SkillNode from, SkillNode to, int color) {
        float x1 = from.getX(), y1 = from.getY();
        float x2 = to.getX(), y2 = to.getY();
        float dx = x2 - x1;
        float dy = y2 - y1;
        // Example: from (38, −40) to (76, −40) gives dx = 38, dy = 0, length 38 and angle 0, so a
        // horizontal bar 38 pixels long. atan2 takes dy first, so lines pointing down the canvas
        // get positive angles.
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        float angle = (float) Math.atan2(dy, dx);
        int thickness = 2;
        guiGraphics.m_280168_().m_85836_();
        // Translation comes before rotation, so the rotation pivots around from's centre rather
        // than the canvas origin. The surrounding pair of calls keeps this transform from leaking
        // into later drawing.
        guiGraphics.m_280168_().m_252880_(x1, y1, 0);
        guiGraphics.m_280168_().m_252781_(Axis.f_252403_.m_252961_(angle));
        // Spans y from −1 to 1 across the bar. The length is truncated to an int, so a diagonal of
        // 56.6 pixels is drawn 56 long.
        guiGraphics.m_280509_(0, -thickness / 2, (int) length, thickness / 2, color);
        guiGraphics.m_280168_().m_85849_();
    }

    /**
     * Draws a fixed-width column of text rows down from y = 12: title, skill points, a divider,
     * the player's name, then the clan. Each row's y is advanced by a hard-coded step. It draws
     * nothing when there is no local player.
     */
    private void renderLeftSidebar(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        guiGraphics.m_280509_(0, 0, SIDEBAR_WIDTH, this.f_96544_, 0x0000855F);
        guiGraphics.m_280509_(SIDEBAR_WIDTH - 2, 0, SIDEBAR_WIDTH, this.f_96544_, 0xFFD70000);
        int y = 12;
        int padding = 8;
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.fenvevik.skill_tree.stats"), padding, y, 0xFFD700, true);
        y += 18;
        // Shows 0 skill points when the player has no NinjaData.
        int skillPoints = player.getCapability(NinjaDataProvider.NINJA_DATA).map(data -> data.getSkillPoint()).orElse(0);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237110_("gui.fenvevik.skill_tree.skill_point", skillPoints), padding, y, 0x55FF55, true);
        y += 20;
        guiGraphics.m_280509_(padding, y, SIDEBAR_WIDTH - padding, y + 1, 0x44FFFFFF);
        y += 10;
        guiGraphics.m_280614_(this.f_96547_, player.m_7755_(), padding, y, 0xFFD700, true);
        y += 15;
        // Falls back to an empty string when NinjaData is missing. The lower-cased clan name is
        // then used directly as a translation key, so "Uchiha" looks up the key "uchiha".
        String clanName = player.getCapability(NinjaDataProvider.NINJA_DATA).map(data -> data.getClan()).orElse("");

        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_(clanName.toLowerCase()), padding, y, 0xFFD700, true);
        y += 20;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Any press over the sidebar is passed straight to the parent screen, so it neither buys a
        // skill nor starts a drag.
        if (mouseX < SIDEBAR_WIDTH) {
            return super.m_6375_(mouseX, mouseY, button);
        }
        // Only a left click on a hovered node can buy. hoveredNode comes from the last render, so
        // it is null when the pointer is over empty canvas.
        if (button == org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_LEFT && this.hoveredNode != null) {
            Player player = Minecraft.m_91087_().f_91074_;
            // The state is checked again at click time. Clicking an UNLOCKED or LOCKED node falls
            // through and starts a drag instead of sending a packet.
            NodeState state = getNodeState(player, this.hoveredNode);
            if (state == NodeState.AVAILABLE) {
                // Ask the server to unlock the clicked skill
                PacketHandler.INSTANCE.sendToServer(new C2SUnlockSkillPacket(
                    this.hoveredNode.getId(), 
                    this.hoveredNode.getCost(), 
                    this.hoveredNode.getClan(), 
                    this.hoveredNode.getDependencies()
                ));
                return true;
            }
        }
        // Left or right press on the canvas starts a drag. Recording the press position here means
        // the first drag event moves the canvas only by the distance from this point.
        if (button == org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_LEFT || button == org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            this.isDragging = true;
            this.lastMouseX = mouseX;
            this.lastMouseY = mouseY;
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Ends a drag on release of either drag button. The press that started the drag is not
        // checked.
        if (button == org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_LEFT || button == org.lwjgl.glfw.GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            this.isDragging = false;
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Moves the canvas by the pointer's change since the last event, using the stored position
        // rather than the deltaX and deltaY arguments. Example: lastMouseX 300 and mouseX 310 add
        // 10 to scrollX, shifting the whole tree 10 pixels right.
        if (this.isDragging) {
            this.scrollX += (mouseX - this.lastMouseX);
            this.scrollY += (mouseY - this.lastMouseY);
            this.lastMouseX = mouseX;
            this.lastMouseY = mouseY;
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, deltaX, deltaY);
    }
}
