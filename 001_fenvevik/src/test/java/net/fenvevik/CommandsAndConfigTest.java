/*
 * JUnit tests that start the program once and drive its server and client halves together: client
 * packets, commands run at a chosen permission level, registry lookups and the common config.
 * Before each test the player's NinjaData is saved to a tag and given a clan and chakra XP. After
 * each test it is loaded back, synced to the client, and the wheel selection and clan screen are
 * cleared. Most checks read the server copy of the data, then tick so the client copy can be
 * compared.
 */
package net.fenvevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fenvevik.client.gui.ClanSelectionScreen;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.event.ModEvents;
import net.fenvevik.event.manager.commands.CommandsFunctionsManager;
import net.fenvevik.init.EntityInit;
import net.fenvevik.item.tabs.ModCreativeTabs;
import net.fenvevik.item.tabs.ModTabs2;
import net.fenvevik.item.tabs.ModTabs3;
import net.fenvevik.item.tabs.ModTabs4;
import net.fenvevik.item.tabs.ModTabs5;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.c2s.C2SEyePosition;
import net.fenvevik.procedures.elements.dojutsu.KatonItem;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.RegistryObject;
import net.minecraftforge.standin.Start;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The network channel, creative tabs, entity attributes, the common config and the /ninja command. */
class CommandsAndConfigTest {
    /**
     * Started once for the whole class, so anything a test changes stays for later tests unless
     * the per-test restore undoes it.
     */
    private static Start start;
    private CompoundTag saved;

    @BeforeAll
    static void startTheProgram() throws Exception {
        start = Start.start();
    }

    /**
     * Works for the server player and the client player alike; a missing capability fails the test
     * through orElseThrow.
     */
    private static NinjaData data(Player player) {
        return player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElseThrow();
    }

    /** Runs the line as the player with the given permission level; answers the command's result (0: failed). */
    private static int runAs(int permission, String line) {
        CommandSourceStack source = start.player.m_20203_().m_81325_(permission);
        // A rejected line comes back as 0 rather than an exception, which the permission test
        // depends on.
        return start.server.m_129892_().m_230957_(source, line);
    }

    private static int run(String line) {
        // Level 2 is the level the /ninja command accepts; levels 0 and 1 are refused.
        return runAs(2, line);
    }

    @BeforeEach
    void keepThePlayersData() {
        this.saved = new CompoundTag();
        // Taken before the clan and XP below are set, so the restore brings back the player's own
        // data, not the test setup.
        data(start.player).saveNBT(this.saved);
        // a ninja with a clan and some chakra XP: (0 base + 1000 XP / 2) * 1.0 = 500 max chakra
        data(start.player).setClan("Hyuga");
        // Later expectations build on this 1000: addxp 150 gives 1150, and a 100 base gives (100 +
        // 500) * 1.0 = 600 max chakra.
        data(start.player).setChakraXP(1000.0);
    }

    @AfterEach
    void restoreThePlayersData() {
        data(start.player).loadNBT(this.saved);
        // Drops the dirty marks the test left behind so they are not sent as a delta; the full
        // sync below then brings the client copy in line.
        data(start.player).getAndCleanDirtyData();
        start.player.m_21219_();
        ModEvents.syncCap(start.player, data(start.player));
        // Removes the wheel selection the "this" jutsu test stores, so no later test finds a
        // selected jutsu.
        start.player.getPersistentData().m_128473_("ELEMENT");
        start.player.getPersistentData().m_128473_("JUTSU_NUM");
        // The reset test leaves the clan screen open; it is closed so the next test starts without
        // it.
        if (start.minecraft.f_91080_ instanceof ClanSelectionScreen) {
            start.openScreen(null);
        }
        // One tick lets the restored data and the closed screen take effect before the next test.
        start.tick(1);
    }

    // ---- the network channel ----

    @Test
    void aMessageFromTheClientRunsOnTheServerAndItsAnswerComesBack() {
        // Marker 1 carries the eye Y value; after one tick the server has it and the client gets
        // it back through the dirty delta.
        PacketHandler.sendToServer(new C2SEyePosition(1, 12.5F));
        start.tick(1);
        assertEquals(12.5F, data(start.player).getEyeY());
        assertEquals(12.5F, data(start.minecraft.f_91074_).getEyeY(), "the dirty delta sent back to the client");

        // Marker 3 is not handled: Y keeps 12.5 and Z stays 0, so the value went to no field.
        PacketHandler.sendToServer(new C2SEyePosition(3, 99.0F));
        start.tick(1);
        assertEquals(12.5F, data(start.player).getEyeY(), "an unknown marker changes nothing");
        assertEquals(0.0F, data(start.player).getEyeZ());
    }

    // ---- creative tabs ----

    @Test
    void theFiveCreativeTabsListRegisteredItemsEachOnce() {
        List<RegistryObject<CreativeModeTab>> tabs = List.of(ModCreativeTabs.NARUTO_TAB, ModTabs2.NARUTO_TAB2, ModTabs3.NARUTO_TAB3, ModTabs4.NARUTO_TAB4, ModTabs5.NARUTO_TAB5);
        for (RegistryObject<CreativeModeTab> tab : tabs) {
            // Each tab must be registered in the creative tab registry under its own id.
            assertEquals(tab.get(), BuiltInRegistries.<CreativeModeTab>registry(Registries.f_279569_).m_7745_(tab.getId()));
            // as the creative screen does when it opens the tab
            tab.get().m_269498_(new CreativeModeTab.ItemDisplayParameters(true));
            List<Item> items = new ArrayList<>();
            for (ItemStack stack : tab.get().m_260957_()) {
                items.add(stack.m_41720_());
                // Every listed item must come from this mod's namespace.
                assertEquals("fenvevik", BuiltInRegistries.ITEM.m_7981_(stack.m_41720_()).m_135827_(), tab.getId() + " lists " + stack.m_41720_());
            }
            assertFalse(items.isEmpty(), tab.getId().toString());
            Set<Item> once = new HashSet<>();
            // Keeps an item only when the set already holds it, so [a, b, a] gives [a].
            List<Item> twice = items.stream().filter(item -> !once.add(item)).toList();
            // the game refuses a tab that lists the same stack twice ("Accidentally adding the same item stack twice")
            assertTrue(twice.isEmpty(), tab.getId() + " lists twice: " + twice);
            // A tab without an icon fails here.
            assertFalse(tab.get().m_40787_().m_41619_(), tab.getId() + " has an icon");
        }
        // Also fixes the order of the five tabs.
        assertEquals(List.of("naruto_tab", "naruto_tab2", "naruto_tab3", "naruto_tab4", "naruto_tab5"), tabs.stream().map(t -> t.getId().m_135815_()).toList());
    }

    // ---- entity attributes ----

    @Test
    void everyLivingEntityOfTheModGetsItsAttributes() {
        // Failures are collected so that a single assertion reports every entity at once.
        List<String> without = new ArrayList<>();
        for (RegistryObject<EntityType<?>> entry : EntityInit.ENTITIES.getEntries()) {
            Entity entity;
            try {
                entity = entry.get().m_20615_(start.player.m_9236_());
            } catch (RuntimeException e) {
                // An entity type that throws when created is recorded with its exception instead
                // of stopping the loop.
                without.add(entry.getId() + " (" + e + ")");
                continue;
            }
            if (entity instanceof LivingEntity living) {
                @SuppressWarnings("unchecked")
                EntityType<? extends LivingEntity> type = (EntityType<? extends LivingEntity>) entry.get();
                // A living entity counts as without attributes if its type has no default
                // attributes or it is created at zero health.
                if (!DefaultAttributes.m_22301_(type) || living.m_21223_() <= 0.0F) {
                    without.add(entry.getId().toString());
                }
            }
            // made, never added: discarded so that none stays registered where a jutsu keeps its live instances
            entity.m_146870_();
        }
        assertTrue(without.isEmpty(), "no attributes: " + without);
        LivingEntity kakashi = EntityInit.KAKASHI.get().m_20615_(start.player.m_9236_());
        // A fresh entity must start at full health.
        assertEquals(kakashi.m_21233_(), kakashi.m_21223_());
        assertTrue(kakashi.m_21233_() > 20.0F, "a boss has more than the default health: " + kakashi.m_21233_());
    }

    // ---- the common config ----

    @Test
    void theCommonConfigIsRegisteredAndItsValuesDriveTheGame() {
        assertTrue(ModLoadingContext.get().getConfigs().stream()
                .anyMatch(c -> c.getType() == ModConfig.Type.COMMON && c.getSpec() == ModConfiguration.SPEC && c.getModId().equals("fenvevik")));
        // Saved and put back in the finally block so that other tests still see the usual max
        // chakra.
        double base = ModConfiguration.MAX_CHAKRA_DEFAULT.get();
        try {
            ModConfiguration.MAX_CHAKRA_DEFAULT.set(100.0);
            // 99999 is far above the maximum, so the command clamps it: (100 + 1000 / 2) * 1.0 =
            // 600.
            run("/ninja setchakra 99999");
            assertEquals(600.0, data(start.player).getChakra(), "(100 base + 1000 XP / 2) * 1.0");
            // 300 is below the 600 just computed, so the limit is what caps the value.
            ModConfiguration.MAX_CHAKRA_LIMIT.set(300.0);
            run("/ninja setchakra 99999");
            assertEquals(300.0, data(start.player).getChakra(), "the configured limit caps it");
        } finally {
            ModConfiguration.MAX_CHAKRA_DEFAULT.set(base);
            // The limit goes back to its spec default, not to a saved value.
            ModConfiguration.MAX_CHAKRA_LIMIT.set(ModConfiguration.MAX_CHAKRA_LIMIT.getDefault());
        }
    }

    // ---- the /ninja command ----

    @Test
    void setchakraSetsTheOperatorsChakraAndTheClientSeesIt() {
        assertEquals(1, run("/ninja setchakra 250"));
        assertEquals(250.0, data(start.player).getChakra());
        start.tick(1);
        // The tolerance covers one tick of regeneration between the set and the sync.
        assertEquals(250.0, data(start.minecraft.f_91074_).getChakra(), 0.1, "synced (a tick of regeneration aside)");
    }

    @Test
    void theNinjaCommandNeedsPermissionTwoAndValidArguments() {
        // A known value, so the refused commands below can be seen to leave chakra untouched.
        data(start.player).setChakra(40.0);
        assertEquals(0, runAs(0, "/ninja setchakra 250"), "permission 0");
        assertEquals(0, runAs(1, "/ninja setchakra 250"), "permission 1");
        assertEquals(0, run("/ninja setchakra -5"), "below 0");
        assertEquals(40.0, data(start.player).getChakra());
        // Values above 1 are rejected, as are negative chakra and zero skill points.
        assertEquals(0, run("/ninja changeFine 1.5"), "the fine is a fraction");
        assertEquals(0, run("/ninja skillPoint add Player 0"), "at least 1 point");
        assertEquals(0, run("/ninja addxp 10 Nobody"), "no such player");
    }

    @Test
    void resetClearsTheClanAndReopensTheClanScreen() {
        // The screen is closed first, so finding it open at the end proves the reset opened it.
        start.openScreen(null);
        assertEquals(1, run("/ninja reset"));
        start.tick(1);
        assertEquals("None", data(start.player).getClan());
        // A reset also brings chakra back to 100.
        assertEquals(100.0, data(start.player).getChakra());
        assertEquals("None", data(start.minecraft.f_91074_).getClan());
        assertInstanceOf(ClanSelectionScreen.class, start.minecraft.f_91080_);
    }

    @Test
    void setclanAddxpSkillPointAndChangeFine() {
        // The clan is given as a quoted string argument.
        run("/ninja setclan \"Uzumaki\"");
        assertEquals("Uzumaki", data(start.player).getClan());

        int points = data(start.player).getSkillPoint();
        run("/ninja addxp 150 Player");
        run("/ninja skillPoint add Player 3");
        start.tick(1);
        // 1000 from the setup plus 150.
        assertEquals(1150.0, data(start.player).getChakraXP());
        assertEquals(points + 3, data(start.player).getSkillPoint());
        assertEquals(points + 3, data(start.minecraft.f_91074_).getSkillPoint());

        double fine = ModConfiguration.DEATH_FINE.get();
        try {
            run("/ninja changeFine 0.25");
            assertEquals(0.25, ModConfiguration.DEATH_FINE.get());
        } finally {
            ModConfiguration.DEATH_FINE.set(fine);
        }
    }

    @Test
    void jutsuLearningForgettingAndXpForOneAllAndTheSelectedJutsu() {
        NinjaData data = data(start.player);
        // Clears whatever the saved player data had learned, so the checks below start from
        // nothing.
        run("/ninja jutsu forget all");
        run("/ninja jutsu addxp rasengan 50");
        // XP for a jutsu that has not been learned is dropped, not stored.
        assertEquals(0.0, data.getJutsuXp("rasengan"), "no XP for a jutsu not learned");
        run("/ninja jutsu learning rasengan");
        run("/ninja jutsu addxp rasengan 50");
        assertTrue(data.isTechniqueLearned("rasengan"));
        assertEquals(50.0, data.getJutsuXp("rasengan"));
        run("/ninja jutsu forget rasengan Player");
        assertFalse(data.isTechniqueLearned("rasengan"));

        run("/ninja jutsu learning all");
        // Only the list without its last two entries is checked against "learning all".
        assertTrue(data.getLearnedTechniques().containsAll(CommandsFunctionsManager.ALL_JUTSUS.subList(0, CommandsFunctionsManager.ALL_JUTSUS.size() - 2)));
        run("/ninja jutsu forget all Player");
        assertTrue(data.getLearnedTechniques().isEmpty());

        // "this": the jutsu selected on the element wheel (ELEMENT, JUTSU_NUM in the player's data)
        start.player.getPersistentData().m_128359_("ELEMENT", "katon");
        start.player.getPersistentData().m_128405_("JUTSU_NUM", 7);
        run("/ninja jutsu learning this");
        // The jutsu expected for "this" is index 7 wrapped by the array length, and it must be the
        // only one learned.
        assertEquals(Set.of(KatonItem.JUTSUS[7 % KatonItem.JUTSUS.length]), data.getLearnedTechniques());
        run("/ninja jutsu addxp this 20 Player");
        assertEquals(20.0, data.getJutsuXp(KatonItem.JUTSUS[7 % KatonItem.JUTSUS.length]));
        run("/ninja jutsu forget this");
        assertTrue(data.getLearnedTechniques().isEmpty());
    }

    @Test
    void jinchurikiIsSetAndReset() {
        assertEquals(1, run("/ninja jinchuriki setJinchuriki Player Kurama"));
        // Twenty ticks give the change time to reach the client copy checked below.
        start.tick(20);
        assertTrue(data(start.player).isJinchuriki());
        assertEquals("Kurama", data(start.player).getJinchurikiType());
        assertEquals("Kurama", data(start.minecraft.f_91074_).getJinchurikiType());
        run("/ninja jinchuriki resetJinchuriki Player");
        assertFalse(data(start.player).isJinchuriki());
        // "-----" is the type the reset leaves behind.
        assertEquals("-----", data(start.player).getJinchurikiType());
    }
}
