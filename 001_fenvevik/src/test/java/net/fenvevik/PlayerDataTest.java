/*
 * Checks that NinjaData survives saving and loading a player, carries over a respawn and reaches
 * the client through the periodic dirty sync. It also checks what death and logout handling does
 * to that data and to worn items. A single Start is shared by every test, so the data is
 * snapshotted before each test. Afterwards it is reloaded, its dirty entries are cleared, it is
 * synced, the head slot is emptied, ChakraDeathSave is set back to true, and one tick runs. Events
 * are either posted straight to the Forge bus or come from damaging or killing the player and
 * ticking.
 */
package net.fenvevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.fenvevik.entity.jutsu.EntityGudodama;
import net.fenvevik.event.ModEvents;
import net.fenvevik.event.manager.world.GameRuleManager;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.standin.Start;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** NinjaData (store, save/load, sync, respawn), death and logout, and the ChakraDeathSave game rule. */
class PlayerDataTest {
    /**
     * Static so Start.start() runs once for the class; a respawn replaces start.player, so tests
     * read it again after one.
     */
    private static Start start;
    private CompoundTag saved;

    @BeforeAll
    static void startTheProgram() throws Exception {
        start = Start.start();
    }

    private static NinjaData data(Player player) {
        return player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElseThrow();
    }

    /**
     * A full-capability tag, used both for the restore and for comparing two data objects as a
     * whole.
     */
    private static CompoundTag full(NinjaData data) {
        CompoundTag tag = new CompoundTag();
        data.saveNBT(tag);
        return tag;
    }

    /**
     * A death event with a damage source from the player's own sources, posted without actually
     * killing the player.
     */
    private static LivingDeathEvent die(Player player) {
        return new LivingDeathEvent(player, player.m_269291_().m_269264_());
    }

    @BeforeEach
    void keepThePlayersData() {
        this.saved = full(data(start.player));
    }

    @AfterEach
    void restoreThePlayersData() {
        data(start.player).loadNBT(this.saved);
        // Clears whatever dirty entries the test left, and the full sync after it sends the
        // restored state.
        data(start.player).getAndCleanDirtyData();
        ModEvents.syncCap(start.player, data(start.player));
        start.player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        // ChakraDeathSave back to true, the default the death test relies on.
        start.player.m_9236_().m_46469_().m_46170_(GameRuleManager.CHAKRA_DEATH_CLEAR).m_46246_(true, start.server);
        start.tick(1);
    }

    // ---- NinjaData (store, save/load, sync, respawn) ----

    @Test
    void theLoggedInPlayersNinjaDataSurvivesASaveAndLoadOfThePlayer() {
        NinjaData data = data(start.player);
        data.setClan("Senju");
        data.setChakraXP(1234.0);
        data.learnTechnique("rasengan");
        data.addJutsuXp("rasengan", 40.0);
        data.addSkillPoint(7);
        data.beJinchuriki("Kurama");
        data.setEyeX(0.25F);

        // The player is written to a tag and read into a new ServerPlayer with a random UUID that
        // is not added to the level, so only the capability's save and load path is exercised.
        CompoundTag playerTag = start.player.m_20240_(new CompoundTag());
        ServerPlayer loaded = new ServerPlayer(start.server, start.server.m_129783_(), "Player", UUID.randomUUID());
        loaded.m_20258_(playerTag);

        NinjaData back = data(loaded);
        // Comparing the full tags also covers fields the named asserts skip, such as jutsu XP,
        // skill points and eye X.
        assertEquals(full(data), full(back));
        assertEquals("Senju", back.getClan());
        assertEquals(1234.0, back.getChakraXP());
        assertTrue(back.isTechniqueLearned("rasengan"));
        assertEquals("Kurama", back.getJinchurikiType());
    }

    @Test
    void aRespawnCarriesTheDataOverToTheNewPlayerAndItsClient() {
        ServerPlayer dead = start.player;
        NinjaData old = data(dead);
        old.setClan("Hyuga");
        old.setChakraXP(900.0);
        old.learnTechnique("kirin");
        old.setSkillPoint(5);
        dead.m_6074_();
        // the body is removed after 20 ticks, then the host respawns the player as the death screen's button does
        start.tick(25);

        assertNotSame(dead, start.player, "a new player took the dead one's place");
        // Checked on both the new server player and the client player.
        for (Player player : new Player[] {start.player, start.minecraft.f_91074_}) {
            NinjaData now = data(player);
            assertEquals("Hyuga", now.getClan());
            // XP is scaled by DEATH_FINE; with a fine of 0.9, for example, 900 becomes 810.
            assertEquals(900.0 * net.fenvevik.config.ModConfiguration.DEATH_FINE.get(), now.getChakraXP(), 1e-9, "less the death fine");
            assertTrue(now.isTechniqueLearned("kirin"));
            assertEquals(5, now.getSkillPoint());
        }
        assertFalse(dead.getCapability(NinjaDataProvider.NINJA_DATA).isPresent(), "the dead player's caps are invalidated again");
    }

    @Test
    void aChangeOnTheServerReachesTheClientByTheDirtySyncWithinASecond() {
        data(start.player).setClan("Uzumaki");
        data(start.player).setChakraXP(4321.0);
        data(start.player).beJinchuriki("Gyuki");
        // 20 ticks, one second, for the dirty sync to deliver the changes without any call to
        // syncCap.
        start.tick(20);
        assertEquals(4321.0, data(start.minecraft.f_91074_).getChakraXP());
        assertEquals("Gyuki", data(start.minecraft.f_91074_).getJinchurikiType());
    }

    // ---- death and logout ----

    @Test
    void deathClearsTheCachedEyeAndTheOwnedGudodamaAndTheClientSeesIt() {
        NinjaData data = data(start.player);
        data.setCacheEye(3);
        data.setChakraXP(500.0);
        ModEvents.syncCap(start.player, data);
        // Two gudodama are spawned: one given the player as owner through init, and one with no
        // owner.
        EntityGudodama owned = EntityInit.GUDODAMA.get().m_20615_(start.player.m_9236_());
        owned.init(start.player, 0);
        owned.m_6034_(2.0, 64.0, 2.0);
        EntityGudodama stray = EntityInit.GUDODAMA.get().m_20615_(start.player.m_9236_());
        stray.m_6034_(3.0, 64.0, 3.0);
        start.player.m_9236_().m_7967_(owned);
        start.player.m_9236_().m_7967_(stray);

        // post returns whether the event was cancelled; the handler must remove only the owned
        // gudodama and must not cancel.
        boolean cancelled = MinecraftForge.EVENT_BUS.post(die(start.player));
        assertTrue(owned.m_213877_(), "the player's gudodama goes");
        assertFalse(stray.m_213877_(), "an unowned one is not the death's to clear");
        stray.m_146870_();
        // One tick lets the cleared cache eye reach the client.
        start.tick(1);

        assertFalse(cancelled);
        assertEquals(0, data.getCacheEye());
        assertEquals(0, data(start.minecraft.f_91074_).getCacheEye());
        assertEquals(500.0 * net.fenvevik.config.ModConfiguration.DEATH_FINE.get(), data.getChakraXP(), 1e-9, "ChakraDeathSave is true by default: the XP is kept, less the death fine");
    }

    @Test
    void anIzanagiEyeOnTheHeadKeepsAKilledPlayerAliveAndOtherHelmetsDoNot() {
        ServerPlayer player = start.player;
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ItemInit.ITACHI_EMSH.get()));
        // 1000 damage is far above any health. After 25 ticks, past the removal and respawn seen
        // in the respawn test, start.player still being the same object shows the player did not
        // die.
        player.m_6469_(player.m_269291_().m_269264_(), 1000.0F);
        start.tick(25);
        assertSame(player, start.player, "EMS: no respawn");
        assertTrue(player.m_6084_(), "EMS: the player lives");
        assertEquals(1.0F, player.m_21223_(), "with the least health, as a totem leaves him");
        player.m_21153_(player.m_21233_());
        player.m_21219_();

        start.player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ItemInit.SHARINGAN.get()));
        // Here the death event is posted directly; false means it was not cancelled.
        assertFalse(MinecraftForge.EVENT_BUS.post(die(start.player)), "a plain sharingan does not save");
    }

    @Test
    void logoutEndsSageModeAndGivesBackTheStoredHelmet() {
        NinjaData data = data(start.player);
        data.setSageMode(true);
        ItemStack sage = new ItemStack(ItemInit.SANIN_MODE.get());
        // The ANBU mask is saved as a tag under StoredPreviousHead in the sage item, and logout
        // must put it back on the head.
        sage.m_41784_().m_128365_("StoredPreviousHead", new ItemStack(ItemInit.MASK_ANBU_1.get()).m_41739_(new CompoundTag()));
        start.player.m_8061_(EquipmentSlot.HEAD, sage);

        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(start.player));
        start.tick(1);

        assertFalse(data.isSageMode());
        assertFalse(data(start.minecraft.f_91074_).isSageMode());
        assertSame(ItemInit.MASK_ANBU_1.get(), start.player.m_6844_(EquipmentSlot.HEAD).m_41720_());

        // A sage item without that tag leaves the head slot empty after logout.
        start.player.m_8061_(EquipmentSlot.HEAD, new ItemStack(ItemInit.SANIN_MODE.get()));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(start.player));
        assertTrue(start.player.m_6844_(EquipmentSlot.HEAD).m_41619_(), "no stored helmet: the slot is emptied");
    }

    // ---- the ChakraDeathSave game rule ----

    @Test
    void withChakraDeathSaveOffADeathWipesTheChakraXp() {
        data(start.player).setClan("Uchiha");
        data(start.player).setChakraXP(800.0);
        // The game rule is off for this test only; restoreThePlayersData turns it back on.
        start.player.m_9236_().m_46469_().m_46170_(GameRuleManager.CHAKRA_DEATH_CLEAR).m_46246_(false, start.server);

        MinecraftForge.EVENT_BUS.post(die(start.player));
        start.tick(20);

        assertEquals(0.0, data(start.player).getChakraXP());
        assertEquals(0.0, data(start.minecraft.f_91074_).getChakraXP());
    }

    @Test
    void removedReleasesSkillsReliseAndEyeStateReachTheClientByTheDirtySync() {
        NinjaData data = data(start.player);
        data.setClan("Uchiha");
        data.addRelease("Katon");
        // 21 ticks, just over a second, for each round of the dirty sync; the second round checks
        // a removal along with additions.
        start.tick(21);
        assertTrue(data(start.minecraft.f_91074_).isHasRelease("Katon"));
        data.removeRelease("Katon");
        data.addSkill("uchiha_blood1");
        data.setReliseUnlocked(true);
        data.addEyeState(2);
        start.tick(21);
        NinjaData client = data(start.minecraft.f_91074_);
        assertFalse(client.isHasRelease("Katon"));
        assertTrue(client.hasSkill("uchiha_blood1"));
        assertTrue(client.isReliseUnlocked());
        assertEquals(2, client.getEyeState());
    }

    @Test
    void theByakuganHitCountSurvivesASaveAndLoadOfThePlayer() {
        data(start.player).setByakuganHitCount(5);
        // The same save and load path as the first test, used for a single counter.
        ServerPlayer loaded = new ServerPlayer(start.server, start.server.m_129783_(), "Player", UUID.randomUUID());
        loaded.m_20258_(start.player.m_20240_(new CompoundTag()));
        assertEquals(5, data(loaded).getByakuganHitCount());
    }
}
