/*
 * Drives the running game through one shared Start, created once for the class, to check several
 * things: the clan choice screen, the skill tree and the HUD layout editor open and answer keys
 * and clicks; the chakra HUD text follows the synced capability; and the mod's key mappings are
 * registered. It also covers a broken layout file, a mob sent back from Kamui and the colour of
 * lightning arcs. Every test works on the same player, so the per-test setup records his clan,
 * chakra XP and whether the layout file existed. It then gives him chakra XP and the Hyuga clan.
 * The cleanup puts all of that back and syncs it to the client, so one test's changes do not leak
 * into the next. Most tests set server data, tick so the sync reaches the client, then read the
 * client's screen, drawn text or capability.
 */
package net.fenvevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import com.mojang.blaze3d.platform.Window;
import net.fenvevik.client.gui.ClanSelectionScreen;
import net.fenvevik.client.gui.SkillTreeScreen;
import net.fenvevik.client.handler.KeyBin;
import net.fenvevik.client.hud.HudEditScreen;
import net.fenvevik.client.hud.HudElementId;
import net.fenvevik.client.hud.HudLayoutManager;
import net.fenvevik.dimension.KamuiDimension;
import net.fenvevik.dimension.KamuiTeleporter;
import net.fenvevik.entity.KonohaShinobiEntity;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.EntityInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.c2s.PacketChooseClan;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.standin.Start;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Screens and how they open, the chakra HUD, the HUD layout editor and the key mappings. */
class ScreensAndKeysTest {
    /**
     * Shared by every test and started only once, in startTheProgram; the setup and cleanup below
     * keep its player in a known state between tests.
     */
    private static Start start;
    /**
     * Clan, chakra XP and layout-file existence as they were before the test, restored or acted on
     * in cleanUp.
     */
    private String clanBefore;
    private double xpBefore;
    /**
     * The file the layout editor writes on Enter; tests read it, write broken copies of it, and
     * cleanUp deletes it if it was not there before the test.
     */
    private static final Path LAYOUT = FMLPaths.CONFIGDIR.get().resolve("fenvevik/hud_layout.json");
    private boolean layoutFileBefore;

    @BeforeAll
    static void startTheProgram() throws Exception {
        start = Start.start();
    }

    @BeforeEach
    void aNinjaWithAClanAndNoScreen() {
        // Snapshots are taken before the setup below changes the clan and XP, so cleanUp can
        // restore the real values.
        clanBefore = data(start.player).getClan();
        xpBefore = data(start.player).getChakraXP();
        layoutFileBefore = Files.exists(LAYOUT);
        data(start.player).setChakraXP(100000.0D); // max chakra comes from chakra XP (none by default)
        // Hyuga is the clan the other tests expect, for example aNinjaWithAClanCannotChooseAgain
        // checks that the server keeps "Hyuga".
        start.command("/ninja setclan Hyuga");
        // Closes any screen and lets one tick pass, so each test starts with no screen open.
        start.openScreen(null);
        start.tick(1);
    }

    @AfterEach
    void cleanUp() throws Exception {
        if (!layoutFileBefore) { // the editor saves the layout in the game folder: leave none behind
            Files.deleteIfExists(LAYOUT);
            // Walks up from the layout's folder and deletes each empty directory it reaches. It
            // stops at the first directory that still has entries, at the game directory, or at a
            // path that is not a directory, so folders that hold other files are kept.
            for (Path dir = LAYOUT.getParent(); dir != null && !dir.equals(FMLPaths.GAMEDIR.get()) && Files.isDirectory(dir); dir = dir.getParent()) {
                try (var entries = Files.list(dir)) {
                    if (entries.findAny().isPresent()) break;
                }
                Files.delete(dir);
            }
        }
        // Releases Shift in case a test ended while holding it; otherwise later taps would be read
        // as their Shift combinations.
        shift(false);
        start.openScreen(null);
        // Shows the GUI again after the test that hides it with the F1 option.
        start.minecraft.f_91066_.f_92062_ = false;
        data(start.player).setChakraXP(xpBefore);
        data(start.player).setClan(clanBefore);
        // Pushes the restored server data to the client. The tick lets it arrive, and the second
        // openScreen(null) closes any screen that tick opened.
        net.fenvevik.event.ModEvents.syncCap(start.player, data(start.player));
        start.tick(1);
        start.openScreen(null);
    }

    private static NinjaData data(Player player) {
        // Throws if the player has no NinjaData capability, so a test fails at once instead of on
        // a null.
        return player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElseThrow();
    }

    private static void shift(boolean down) {
        // Sends a real left-Shift press or release event to the game window's key handler, so the
        // game's modifier checks see Shift as a held key.
        start.minecraft.f_91068_.m_90893_(start.minecraft.m_91268_().m_85439_(), GLFW.GLFW_KEY_LEFT_SHIFT, 0, down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE, 0);
    }

    private static void tap(KeyMapping mapping) {
        // Holds the mapping for one tick, so the client tick consumes its click, then releases it.
        start.press(mapping);
        start.tick(1);
        start.release(mapping);
    }

    private static List<String> hudText() {
        // The strings recorded by the most recent GUI draw, used to see what the HUD or a screen
        // rendered.
        return start.minecraft.f_91063_.getLastGuiGraphics().getDrawnText();
    }

    // ---- screens and how they open ----

    @Test
    void aResetNinjaIsShownTheClanScreenAndPicksHisClanOnIt() {
        // Resetting clears the clan, and the server then opens the clan screen on the client.
        start.command("/ninja reset");
        Screen screen = start.minecraft.f_91080_;
        assertInstanceOf(ClanSelectionScreen.class, screen, "opened by the server's PacketOpenGui");
        // Offsets from the screen centre to a point inside the Uchiha button; on a 427 by 240
        // screen this clicks at (158, 125).
        start.click(screen.f_96543_ / 2 - 105 + 50, screen.f_96544_ / 2 - 5 + 10); // the Uchiha button
        assertEquals("Uchiha", data(start.player).getClan());
        // The choice must reach both the server player and the client player.
        assertEquals("Uchiha", data(start.minecraft.f_91074_).getClan());
        assertNull(start.minecraft.f_91080_, "closed after the choice");
    }

    @Test
    void aNinjaWithAClanCannotChooseAgain() {
        // Opening the screen by hand checks that the screen closes itself for a player who already
        // has a clan.
        start.openScreen(new ClanSelectionScreen());
        assertNull(start.minecraft.f_91080_, "the screen closes itself for a ninja with a clan");
        start.tick(1);
        assertNull(start.minecraft.f_91080_, "nor does the client tick open it");
        // The packet is sent directly, bypassing the screen, so the server's own clan check is
        // what keeps Hyuga.
        PacketHandler.sendToServer(new PacketChooseClan("Senju"));
        assertEquals("Hyuga", data(start.player).getClan(), "the server keeps the clan");
    }

    @Test
    void keyUOpensTheSkillTree() {
        tap(KeyBin.OPEN_SKILL_TREE);
        assertInstanceOf(SkillTreeScreen.class, start.minecraft.f_91080_);
    }

    // ---- the chakra HUD ----

    /** The text the chakra HUD should draw for the client's chakra now: "current / max". */
    private static String chakraText() {
        NinjaData client = data(start.minecraft.f_91074_);
        // Floors both values before casting to int, so chakra 37.9 with max 500.2 gives "37 /
        // 500".
        return (int) Math.floor(client.getChakra()) + " / " + (int) Math.floor(client.getMaxChakra());
    }

    @Test
    void theChakraHudDrawsTheChakraEachFrame() {
        data(start.player).setChakra(37.0D);
        // Three ticks let the server's change sync to the client before the next frame is drawn.
        start.tick(3);
        assertTrue(hudText().contains(chakraText()), hudText() + " " + chakraText());
        // A value under 100 shows the drawn number came from the synced drop to 37, not from the
        // full pool.
        assertTrue(data(start.minecraft.f_91074_).getChakra() < 100.0D, "the synced drop, not the full pool");
        // A large value checks that the bar text keeps up above the earlier figure as well.
        data(start.player).setChakra(20000.0D);
        start.tick(3);
        assertTrue(hudText().contains(chakraText()), hudText() + " " + chakraText());
        assertTrue(data(start.minecraft.f_91074_).getChakra() >= 20000.0D);
    }

    @Test
    void theChakraHudDrawsNothingWhenHiddenOrWithoutAClan() {
        start.tick(3);
        // Confirms the bar is drawn at first, so the noneMatch checks below really prove it was
        // hidden.
        assertTrue(hudText().stream().anyMatch(t -> t.contains(" / ")));

        start.minecraft.f_91066_.f_92062_ = true;
        start.tick(1);
        assertTrue(hudText().stream().noneMatch(t -> t.contains(" / ")), "F1 hides the GUI");
        start.minecraft.f_91066_.f_92062_ = false;

        HudLayoutManager.HudPos pos = HudLayoutManager.get(HudElementId.CHAKRA_BAR);
        // Copies the bar's position with its hidden flag set; the finally restores the old
        // position so later tests see the bar again.
        HudLayoutManager.set(HudElementId.CHAKRA_BAR, new HudLayoutManager.HudPos(pos.anchor(), pos.dx(), pos.dy(), true));
        try {
            start.tick(1);
            assertTrue(hudText().stream().noneMatch(t -> t.contains(" / ")), "hidden in the layout");
        } finally {
            HudLayoutManager.set(HudElementId.CHAKRA_BAR, pos);
        }

        // The clan is cleared only on the client, and one frame is rendered directly without
        // ticking, because a tick would let the server's sync put the clan back first.
        data(start.minecraft.f_91074_).setClan("None");
        start.minecraft.f_91063_.m_109093_(1.0F, System.nanoTime(), true); // a frame before the server's sync puts the clan back
        assertTrue(hudText().stream().noneMatch(t -> t.contains(" / ")), "no bar without a clan");
    }

    // ---- the HUD layout editor ----

    @Test
    void shift1OpensTheLayoutEditorWhoseMovesAreSavedOnEnter() throws Exception {
        HudLayoutManager.HudPos before = HudLayoutManager.get(HudElementId.CHAKRA_BAR);
        try {
            shift(true);
            tap(KeyBin.CHAKRA_VISUAL_SETTINGS);
            assertInstanceOf(HudEditScreen.class, start.minecraft.f_91080_);
            // With Shift held, one arrow press moves the element 5 px; after Shift is released, Up
            // moves it 1 px, which lowers dy by one.
            start.key(GLFW.GLFW_KEY_RIGHT);           // Shift: 5 px
            shift(false);
            start.key(GLFW.GLFW_KEY_UP);              // 1 px
            start.key(GLFW.GLFW_KEY_BACKSLASH);       // hide
            HudLayoutManager.HudPos moved = HudLayoutManager.get(HudElementId.CHAKRA_BAR);
            assertEquals(before.dx() + 5, moved.dx());
            assertEquals(before.dy() - 1, moved.dy());
            assertTrue(moved.isHidden());
            // Enter saves the layout to LAYOUT and closes the editor, which the file check below
            // depends on.
            start.key(GLFW.GLFW_KEY_ENTER);
            assertNull(start.minecraft.f_91080_);
            String saved = Files.readString(LAYOUT);
            assertTrue(saved.contains("\"dx\": " + (before.dx() + 5)), saved);
        } finally {
            // Puts the chakra bar back in its default place whether or not the asserts passed.
            HudLayoutManager.reset(HudElementId.CHAKRA_BAR);
        }
    }

    @Test
    void theEditorsResetButtonRestoresTheDefaultPlace() {
        // Places the element wheel at a non-default anchor, offset and hidden state, so the reset
        // has something to undo.
        HudLayoutManager.set(HudElementId.ELEMENT_WHEEL, new HudLayoutManager.HudPos(HudLayoutManager.Anchor.TOP_RIGHT, 7, 9, true));
        shift(true);
        tap(KeyBin.REALISE_VISUAL_SETTINGS);
        shift(false);
        Screen screen = start.minecraft.f_91080_;
        assertInstanceOf(HudEditScreen.class, screen);
        // Clicks the bottom-centre reset button, 20 px above the screen's bottom edge; on a
        // 240-high screen that is y 220.
        start.click(screen.f_96543_ / 2, screen.f_96544_ - 30 + 10);
        // The expected default for the element wheel: bottom-left at (100, 22) and visible.
        assertEquals(new HudLayoutManager.HudPos(HudLayoutManager.Anchor.BOTTOM_LEFT, 100, 22, false), HudLayoutManager.get(HudElementId.ELEMENT_WHEEL));
    }

    // ---- key mappings ----

    @Test
    void theModsKeysAreRegisteredWithTheirDefaultsButNotTheSenjutsuOne() {
        // Every key mapping known to the game's options, which holds the mod's mappings only if
        // they were registered.
        List<KeyMapping> keys = Arrays.asList(start.minecraft.f_91066_.f_92059_);
        for (KeyMapping k : List.of(KeyBin.CAMERA_FOCUS, KeyBin.CHAKRA_VISUAL_SETTINGS, KeyBin.REALISE_VISUAL_SETTINGS, KeyBin.TECHNIQUE_VISUAL_SETTINGS,
                KeyBin.HIDE_GUI, KeyBin.OPEN_SKILL_TREE, KeyBin.JUTSU_SWITCH_KEY, KeyBin.JUTSU_CAST, KeyBin.JUTSU_1, KeyBin.JUTSU_2, KeyBin.JUTSU_3,
                KeyBin.JUTSU_4, KeyBin.HIRAISHIN_KEY, KeyBin.HIRAISHIN_KEY_PUT_ON, KeyBin.EYES_STATE_UP, KeyBin.EYES_STATE_DOWN, KeyBin.TAILS_MODE_ON,
                KeyBin.TAILS_MODE_OFF, KeyBin.MODES_ABILITY, KeyBin.CHAKRA_FRUIT_GROWING, KeyBin.FUMA_KEY, KeyBin.BARRIER_CREATE)) {
            assertTrue(keys.contains(k), k.toString());
        }
        // The Senjutsu settings mapping exists as a field but must not be among the registered
        // keys.
        assertFalse(keys.contains(KeyBin.SENJUTSU_VISUAL_SETTINGS));
        assertEquals(GLFW.GLFW_KEY_U, KeyBin.OPEN_SKILL_TREE.getKey().m_84873_());
    }

    @Test
    void aShiftKeyIsNotReachedWithoutShift() {
        // Without Shift the editor's mapping does not fire, so no screen opens.
        tap(KeyBin.CHAKRA_VISUAL_SETTINGS); // plain 1
        assertNull(start.minecraft.f_91080_, "1 without Shift does not open the layout editor");
        shift(true);
        tap(KeyBin.CHAKRA_VISUAL_SETTINGS);
        assertInstanceOf(HudEditScreen.class, start.minecraft.f_91080_);
    }

    // ---- the skill tree's node state, a broken HUD layout file ----

    @Test
    void aSkillTreeNodeWithAMissingDependencyIsShownLocked() {
        CompoundTag saved = new CompoundTag();
        // The full capability is saved to NBT and loaded back in the finally, undoing the skills
        // added below.
        data(start.player).saveNBT(saved);
        try {
            data(start.player).addSkill("phisical1");
            data(start.player).addSkill("phisical2");
            data(start.player).addSkill("phisical3"); // gates1's parent, but not its dependency phisical4
            // Sync so the client's skill tree sees phisical1 to phisical3 when it decides gates1's
            // state.
            ModEvents.syncCap(start.player, data(start.player));
            tap(KeyBin.OPEN_SKILL_TREE);
            assertInstanceOf(SkillTreeScreen.class, start.minecraft.f_91080_);
            // gates1 sits at (114, -80) on the canvas, whose origin is at ((427 + 160) / 2, 240 / 2)
            Window window = start.minecraft.m_91268_();
            // Moves the pointer onto gates1 at canvas (114, -80): 407 is 293 + 114 and 40 is 120 -
            // 80. Each coordinate is scaled by a ratio of the window's sizes to turn GUI units
            // into the pointer's units.
            start.minecraft.f_91067_.m_91561_(window.m_85439_(), 407.0D * window.m_85441_() / window.m_85445_(), 40.0D * window.m_85442_() / window.m_85446_());
            // One tick lets the screen find the hovered node and draw its tooltip.
            start.tick(1);
            // The tooltip is checked through its translation keys, which the drawn text holds as
            // they are.
            assertTrue(hudText().contains("gui.fenvevik.skill_tree.status_locked"), hudText().toString());
            assertFalse(hudText().contains("gui.fenvevik.skill_tree.click_to_buy"));
        } finally {
            data(start.player).loadNBT(saved);
        }
    }

    @Test
    void aBrokenHudLayoutFileLeavesThePlacesAsTheyWere() throws Exception {
        HudLayoutManager.HudPos before = HudLayoutManager.get(HudElementId.CHAKRA_BAR);
        // The existing file, if any, is kept and rewritten in the finally; if there was none,
        // cleanUp removes the broken one.
        String file = Files.exists(LAYOUT) ? Files.readString(LAYOUT) : null;
        Method load = HudLayoutManager.class.getDeclaredMethod("load"); // what the class runs when it is first used
        load.setAccessible(true);
        try {
            Files.createDirectories(LAYOUT.getParent());
            // Two broken inputs: JSON cut off mid-object, and complete JSON with an unknown
            // element name and an unknown anchor.
            for (String broken : List.of("{\"CHAKRA_BAR\": {\"anchor\": \"TOP_LEFT\", \"dx\": 7", // cut short
                    "{\"OLD_BAR\": {\"anchor\": \"TOP_LEFT\"}, \"CHAKRA_BAR\": {\"anchor\": \"NOWHERE\"}}")) {
                Files.writeString(LAYOUT, broken);
                load.invoke(null);
                // After each load, the chakra bar must keep the position it had before.
                assertEquals(before, HudLayoutManager.get(HudElementId.CHAKRA_BAR), broken);
            }
        } finally {
            if (file != null) Files.writeString(LAYOUT, file);
        }
    }

    // ---- a mob sent back from Kamui ----

    @Test
    void aMobLeavingKamuiComesBackToTheOverworld() {
        ServerLevel overworld = start.server.m_129783_();
        ServerLevel kamui = start.server.m_129880_(KamuiDimension.KAMUI_KEY);
        // Creates a Konoha shinobi in the Kamui level at (0.5, 66, 0.5) and adds it there, with no
        // return point set.
        KonohaShinobiEntity mob = EntityInit.KONOHA_SHINOBI.get().m_20615_(kamui);
        mob.m_7678_(0.5D, 66.0D, 0.5D, 0.0F, 0.0F);
        kamui.m_7967_(mob);
        Entity back = null;
        try {
            KamuiTeleporter.teleportFromKamui(mob);
            // The mob is looked up in the overworld by its UUID, since the teleport may leave a
            // different entity object there.
            back = overworld.m_8791_(mob.m_20148_());
            assertNotNull(back, "the mob is in the overworld again");
            // With no return point the mob lands one block above the overworld's spawn height,
            // within 1e-6.
            assertEquals(overworld.m_220360_().m_123342_() + 1, back.m_20186_(), 1.0E-6, "at the spawn, as it has no return point");
        } finally {
            // Both the original and the found entity are discarded, so no mob stays in either
            // level.
            mob.m_146870_();
            if (back != null) back.m_146870_();
        }
    }

    // ---- the colour of a lightning arc ----

    @Test
    void aStormNightImpactDrawsItsArcsInTheirOwnColour() {
        // Sends an impact of strength 10 at the player's position straight to his client; one tick
        // lets the client handle it and spawn the particles.
        PacketHandler.sendToPlayer(new net.fenvevik.network.packet.S2CStormNightImpactPacket(start.player.m_20182_(), 10.0F), start.player);
        start.tick(1);
        // the impact's radial arcs are dark purple (0.3, 0.2, 0.8), not the default pale blue
        assertTrue(start.minecraft.f_91061_.getParticles().stream().anyMatch(p -> p instanceof net.fenvevik.client.particle.LightningArcParticle
                && p.f_107227_ == 0.3F && p.f_107228_ == 0.2F && p.f_107229_ == 0.8F));
    }
}
