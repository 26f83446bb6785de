/*
 * End-to-end tests of the dojutsu eyes, run against one started game that holds a server player
 * and its client copy and driven by key presses, clicks, ticks and direct packet or ability calls.
 * A single Start is shared by every test, so each test saves the player's ninja data first, and
 * undo afterwards puts back keys, spawned entities, equipment, inventory, effects, health, data
 * and the open screen. The helpers set clan and chakra, equip eyes, spawn a shinobi in the
 * player's line of sight and tap keys over two ticks. The tests cover casting, awakening rolls,
 * eye switching, combination scrolls, strain, putting out fire, the eye position screen, genjutsu
 * blocks, dodges and Kamui.
 */
package net.fenvevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.fenvevik.client.event.PauseMenuEvent;
import net.fenvevik.client.gui.EyePositionScreen;
import net.fenvevik.client.handler.KeyBin;
import net.fenvevik.entity.KonohaShinobiEntity;
import net.fenvevik.entity.custom.EntitySusanoo;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.BlockInit;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CSharinganTargetPacket;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.standin.Start;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The eyes (dojutsu helmets): their abilities, awakening, combination scrolls, dodge, strain, Amaterasu, eye position, genjutsu. */
class DojutsuTest {
    /**
     * Started once for the whole class, so state left by one test is seen by the next; this is why
     * undo resets so much.
     */
    private static Start start;
    /**
     * Every key a test may hold. undo releases each one, so an assertion that fails mid-hold does
     * not leave a key pressed for later tests.
     */
    private static final KeyMapping[] KEYS = {KeyBin.JUTSU_1, KeyBin.JUTSU_2, KeyBin.JUTSU_3, KeyBin.JUTSU_4, KeyBin.EYES_STATE_UP, KeyBin.EYES_STATE_DOWN, KeyBin.CAMERA_FOCUS};

    private CompoundTag savedData;
    /**
     * Entities a test spawns are discarded in undo, so any test that creates one must add it here.
     */
    private final List<Entity> spawned = new ArrayList<>();

    @BeforeAll
    static void startTheProgram() throws Exception {
        start = Start.start();
    }

    @BeforeEach
    void keepTheNinjaData() {
        // Only ninja data is snapshotted; equipment, inventory and effects are not saved but
        // emptied in undo.
        this.savedData = new CompoundTag();
        data(start.player).saveNBT(this.savedData);
        start.minecraft.m_91152_(null);
        // The server player and the client's own copy are placed on the same spot with yaw 0, the
        // pose shinobiInFront relies on to put a mob in view.
        start.player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        start.minecraft.f_91074_.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
    }

    @AfterEach
    void undo() {
        for (KeyMapping key : KEYS) {
            start.release(key);
        }
        // The sneak key, which some tests press directly, is released as well.
        start.release(start.minecraft.f_91066_.f_92090_);
        this.spawned.forEach(Entity::m_146870_);
        // Head, inventory, effects and health are reset on both the server player and the client
        // copy, since the client copy keeps whatever the last sync gave it.
        for (Player p : new Player[] {start.player, start.minecraft.f_91074_}) {
            p.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
            for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
                p.m_150109_().m_6836_(i, ItemStack.f_41583_);
            }
            p.m_21219_();
            p.m_21153_(p.m_21233_());
        }
        NinjaData data = data(start.player);
        data.loadNBT(this.savedData);
        // The restored data is synced so the client does not keep the test's clan or chakra.
        ModEvents.syncCap(start.player, data);
        start.minecraft.m_91152_(null);
        // One tick lets the discards and the sync arrive before the next test begins.
        start.tick(1);
    }

    private static NinjaData data(Player player) {
        return player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElseThrow();
    }

    /** The player's clan and chakra (max chakra = chakra XP / 2 with the default config), synced to the client. */
    private static NinjaData ninja(String clan, double chakraXp, double chakra) {
        NinjaData data = data(start.player);
        data.setClan(clan);
        data.setChakraXP(chakraXp);
        data.setChakra(chakra);
        // The blocked flag is cleared too, so a block left by an earlier step or test cannot
        // silence the casts.
        data.setBlockedTechinque(false);
        ModEvents.syncCap(start.player, data);
        // This tick delivers the sync before the test presses any key.
        start.tick(1);
        return data;
    }

    /** Puts the eye on the player's head on the server; the inventory sync takes it to the client at the next tick. */
    private static void wear(Item eye) {
        // The eye is equipped only on the server, so tests that rely on the client first let at
        // least one tick pass.
        start.player.m_8061_(EquipmentSlot.HEAD, new ItemStack(eye));
    }

    private static ItemStack head() {
        return start.player.m_6844_(EquipmentSlot.HEAD);
    }

    /** A Konoha shinobi standing 4 blocks in front of the player (who looks south, +z). */
    private KonohaShinobiEntity shinobiInFront() {
        ServerLevel level = (ServerLevel) start.player.m_9236_();
        KonohaShinobiEntity mob = EntityInit.KONOHA_SHINOBI.get().m_20615_(level);
        // Yaw 180 turns the mob back toward the player, four blocks away along +z.
        mob.m_7678_(0.5D, 64.0D, 4.5D, 180.0F, 0.0F);
        level.m_7967_(mob);
        this.spawned.add(mob);
        return mob;
    }

    /** A key pressed and released as the player does it: down for a tick, then up for a tick. */
    private static void tap(KeyMapping key) {
        start.press(key);
        start.tick(1);
        start.release(key);
        start.tick(1);
    }

    private static int count(Item item) {
        // Adds up the sizes of all stacks of the item over every inventory slot, so a stack of 2
        // counts as 2.
        int n = 0;
        for (int i = 0; i < start.player.m_150109_().m_6643_(); i++) {
            ItemStack stack = start.player.m_150109_().m_8020_(i);
            if (stack.m_150930_(item)) {
                n += stack.m_41613_();
            }
        }
        return n;
    }

    // ---- eye abilities ----

    @Test
    void theSecondEyeKeyCastsAmaterasuOnTheMobTheWearerLooksAt() {
        // 1000 chakra covers the 50 for the cast; 4000 chakra XP gives a max of 2000, going by the
        // note on ninja.
        NinjaData data = ninja("Uchiha", 4000, 1000);
        wear(ItemInit.ITACHI_MSH.get());
        KonohaShinobiEntity mob = shinobiInFront();
        mob.m_21557_(true);
        float health = mob.m_21223_();

        // The key is held across two ticks rather than tapped, so the beam is still being held
        // when health, burning and wear are checked.
        start.press(KeyBin.JUTSU_2);
        start.tick(2);

        assertTrue(mob.m_21223_() < health, "the black flames hurt the mob");
        assertTrue(mob.m_20094_() > 0, "the mob burns");
        // The check is at most 950 rather than exactly 950, because the hold drains more on each
        // tick.
        assertTrue(data.getChakra() <= 1000 - 50, "the cast costs 50 chakra, and holding drains more");
        assertTrue(head().m_41773_() > 0, "holding the beam wears the eye");

        start.release(KeyBin.JUTSU_2);
        start.tick(2);
        // After the release, the eye's tag no longer carries EyeHeldSlot, the marker of an ongoing
        // hold.
        assertFalse(head().m_41784_().m_128441_("EyeHeldSlot"), "the release ends the hold");
        assertTrue(start.player.m_21023_(MobEffects.f_19604_), "the release leaves the caster dizzy");
    }

    @Test
    void theThirdEyeKeySummonsItachisSusanooAtTheFirstFormAndALaterTapSwitchesIt() {
        ninja("Uchiha", 4000, 1000);
        wear(ItemInit.ITACHI_MSH.get());
        tap(KeyBin.JUTSU_3);
        // The tap is expected to mount the wearer, so the vehicle is the Susanoo; it joins spawned
        // so undo removes it.
        EntitySusanoo susanoo = assertInstanceOf(EntitySusanoo.class, start.player.m_20202_(), "the tap summons the Susanoo and mounts the wearer");
        this.spawned.add(susanoo);
        assertEquals(1, susanoo.getForm(), "the summoning tap leaves it at the first form");
        tap(KeyBin.JUTSU_3);
        assertEquals(2, susanoo.getForm(), "a later tap switches the form");
    }

    @Test
    void theFourthEyeKeyHeldChargesTheByakugansVacuumPalmAndLettingGoFiresIt() {
        ninja("Hyuga", 4000, 1000);
        wear(ItemInit.BYAKUGAN.get());
        KonohaShinobiEntity mob = shinobiInFront();
        mob.m_21557_(true);
        float health = mob.m_21223_();

        // Twenty held ticks charge the palm, and one tick after the release lets the strike land.
        start.press(KeyBin.JUTSU_4);
        start.tick(20);
        start.release(KeyBin.JUTSU_4);
        start.tick(1);
        assertTrue(mob.m_21223_() < health, "the vacuum palm hits the mob");
    }

    @Test
    void anEyeAbilityIsRefusedWithoutChakraOrWhileTechniquesAreBlockedAndTsukuyomiWithoutTargetRefunds() {
        NinjaData data = ninja("Uchiha", 4000, 20);
        wear(ItemInit.ITACHI_MSH.get());
        KonohaShinobiEntity mob = shinobiInFront();
        mob.m_21557_(true);
        float health = mob.m_21223_();

        // A tap with only 20 chakra must leave the mob's health and fire state untouched.
        tap(KeyBin.JUTSU_2);
        assertEquals(health, mob.m_21223_(), "20 chakra does not pay for Amaterasu");
        assertFalse(mob.m_6060_());

        data.setChakra(1000);
        data.setBlockedTechinque(true);
        // The block is paired with a MobGenjutsuExpire game time 100 ticks ahead, as in each
        // blocked-player test here, and both are removed afterwards.
        start.player.getPersistentData().m_128356_("MobGenjutsuExpire", start.player.m_9236_().m_46467_() + 100);
        tap(KeyBin.JUTSU_2);
        assertEquals(health, mob.m_21223_(), "a blocked player casts nothing");

        data.setBlockedTechinque(false);
        start.player.getPersistentData().m_128473_("MobGenjutsuExpire");
        // The mob is discarded and a tick passes so no one is in sight for Tsukuyomi; the 1.0
        // tolerance allows for a little regeneration.
        mob.m_146870_();
        start.tick(1);
        data.setChakra(1000);
        tap(KeyBin.JUTSU_1);
        assertEquals(1000, data.getChakra(), 1.0, "Tsukuyomi with no one in sight gives its 300 chakra back");
    }

    // ---- eye awakening and evolution ----

    @Test
    void anUchihaWithTheFirstSharinganSkillAwakensTheSharinganAndAFailedRollWaits() {
        NinjaData data = ninja("Uchiha", 400, 200);
        data.addSkill("sharingan1");
        data.setEyesUnlocked(false);
        // Each pass zeroes the eye timer and runs 20 ticks for one roll; 300 passes make a run
        // with no success very unlikely while keeping the loop bounded.
        for (int roll = 0; roll < 300 && !data.hasUnlockedEyes(); roll++) {
            data.setEyesTimer(0);
            start.tick(20);
            if (!data.hasUnlockedEyes()) {
                // A failed roll sets the timer to 100 instead of leaving it at zero.
                assertEquals(100, data.getEyesTimer(), "a failed roll waits");
            }
        }
        assertTrue(data.hasUnlockedEyes());
        // The awakened eye arrives as an item in the inventory and is not worn.
        assertEquals(1, count(ItemInit.SHARINGAN.get()), "the Uchiha reward is the Sharingan");
    }

    @Test
    void theAwakenedEyeReachesTheClientAndWornFromTheHandItsKeysWork() {
        NinjaData data = ninja("Uchiha", 4000, 1000);
        data.addSkill("sharingan1");
        data.setEyesUnlocked(false);
        for (int roll = 0; roll < 300 && !data.hasUnlockedEyes(); roll++) {
            data.setEyesTimer(0);
            start.tick(20);
        }
        // One more tick brings the reward into the client's main hand.
        start.tick(1);
        assertSame(ItemInit.SHARINGAN.get(), start.minecraft.f_91074_.m_21205_().m_41720_(), "the eye is in the client's hand");

        // Using the held eye from the client puts it in the server player's head slot.
        start.useItem();
        assertSame(ItemInit.SHARINGAN.get(), head().m_41720_(), "the player wears it");
        KonohaShinobiEntity mob = shinobiInFront();
        // Two ticks let the new mob and the worn eye reach the client before the key is tapped.
        start.tick(2);
        tap(KeyBin.JUTSU_2);

        assertTrue(mob.getPersistentData().m_128471_("GenjutsuActive"), "the second eye key casts the Sharingan's genjutsu");
    }

    @Test
    void theEyeRollGrantsTheAdvancementOfTheEyeOrReleaseItGives() {
        NinjaData data = ninja("Hyuga", 400, 200);
        data.addSkill("byakugan1");
        // The same player rolls twice, first as Hyuga with byakugan1 and then as Senju. The
        // Byakugan count stays at 1 because the Senju roll draws from RANDOM_POOL instead.
        for (String clan : List.of("Hyuga", "Senju")) {
            data.setClan(clan);
            data.setEyesUnlocked(false);
            for (int roll = 0; roll < 300 && !data.hasUnlockedEyes(); roll++) {
                data.setEyesTimer(0);
                start.tick(20);
            }
            assertTrue(data.hasUnlockedEyes());
        }
        assertEquals(1, count(ItemInit.BYAKUGAN.get()), "the Hyuga reward is the Byakugan");
        assertTrue(ModEvents.hasAdvancement(start.player, "ninjutsu/hyuga/byakugan"));
        // any other clan draws a release from the pool (a scroll, taken in at once), with its advancement
        assertTrue(ModEvents.RANDOM_POOL.stream().anyMatch(r -> ModEvents.hasAdvancement(start.player, r.getAdvancement())));
        // Every pool entry must name an advancement that exists on the server, not only the one
        // that was drawn.
        for (ModEvents.ClanReward reward : ModEvents.RANDOM_POOL) {
            assertNotNull(start.server.m_129889_().m_136041_(ResourceLocation.fromNamespaceAndPath("fenvevik", reward.getAdvancement())), reward.getAdvancement());
        }
    }

    @Test
    void theSharinganGrowsItsTomoeWithMaxChakra() {
        // 1400 chakra XP gives 700 max chakra, the two-tomoe range; raising XP to 2000 gives 1000
        // and three tomoe after one tick.
        NinjaData data = ninja("Uchiha", 1400, 500);
        wear(ItemInit.SHARINGAN.get());
        start.tick(2);
        assertEquals(2, head().m_41784_().m_128451_("sharinganState"), "700 max chakra: two tomoe");
        assertTrue(data.isHasRelease("inton"), "the second tomoe gives the Inton release");
        assertTrue(data.isTechniqueLearned("genjutsu"));

        data.setChakraXP(2000);
        start.tick(1);
        assertEquals(3, head().m_41784_().m_128451_("sharinganState"), "1000 max chakra: three tomoe");
    }

    @Test
    void theDownArrowPutsTheMangekyoAwayForTheSharinganAndTheUpArrowNeedsTheMangekyoAdvancement() {
        NinjaData data = ninja("Uchiha", 4000, 500);
        // Eye state 2 with cache 0 sets up a worn Mangekyo with nothing yet to return to.
        data.addEyeState(2);
        data.setCacheEye(0);
        wear(ItemInit.ITACHI_MSH.get());

        tap(KeyBin.EYES_STATE_DOWN);
        assertSame(ItemInit.SHARINGAN.get(), head().m_41720_());
        assertEquals(1, data.getEyeState());
        // Going down stores Itachi's Mangekyo as cache 3, the eye the up arrow would bring back.
        assertEquals(3, data.getCacheEye(), "Itachi's Mangekyo is kept to come back to");

        tap(KeyBin.EYES_STATE_UP);
        // The up arrow is refused because the player lacks the Mangekyo advancement, so the head
        // item and the state stay the same.
        assertSame(ItemInit.SHARINGAN.get(), head().m_41720_(), "without the Mangekyo advancement the eye stays");
        assertEquals(1, data.getEyeState());
    }

    @Test
    void theSixtyFourPalmsCountHitsAndAt1200TheWornByakuganTurnsGolden() {
        NinjaData data = ninja("Hyuga", 4000, 1000);
        data.addSkill("byakugan2");
        // 1192 plus the eight palms of one strike makes exactly 1200, the count at which the eye
        // turns golden.
        data.setByakuganHitCount(1192);
        wear(ItemInit.BYAKUGAN.get());
        KonohaShinobiEntity mob = shinobiInFront();
        mob.m_21557_(true);
        mob.m_6034_(0.5D, 64.0D, 2.5D); // within the palms' 3.5 reach

        tap(KeyBin.JUTSU_2);

        assertEquals(1200, data.getByakuganHitCount(), "the eight palms are counted");
        start.tick(20); // the eyes are looked at once a second
        assertSame(ItemInit.GOLDEN_BYAKUGAN.get(), head().m_41720_(), "at 1200 hits the Byakugan turns golden");
    }

    // ---- eye transplant / combination scrolls ----

    @Test
    void theMedicalScrollJoinsTwoMangekyoIntoTheEternalMangekyo() {
        NinjaData data = ninja("Uchiha", 4000, 500);
        data.addSkill("sharingan3");
        // Two scrolls are held so the cost of one scroll shows as a count of 1 left.
        start.hold(new ItemStack(ItemInit.MEDICAL_SCROLL.get(), 2));
        start.player.m_150109_().m_36054_(new ItemStack(ItemInit.ITACHI_MSH.get()));
        start.player.m_150109_().m_36054_(new ItemStack(ItemInit.ITACHI_MSH.get()));

        start.useItem();

        assertEquals(0, count(ItemInit.ITACHI_MSH.get()), "both eyes are used");
        assertEquals(1, count(ItemInit.ITACHI_EMSH.get()));
        assertEquals(1, count(ItemInit.MEDICAL_SCROLL.get()), "one scroll is used");
        // Cache 9 is the eye the arrows return to afterwards.
        assertEquals(9, data.getCacheEye(), "the eternal Mangekyo is the eye the arrows come back to");
    }

    @Test
    void theMedicalScrollNeedsTheThirdSharinganSkillAndTwoEyes() {
        NinjaData data = ninja("Uchiha", 4000, 500);
        start.hold(new ItemStack(ItemInit.MEDICAL_SCROLL.get(), 2));
        start.player.m_150109_().m_36054_(new ItemStack(ItemInit.ITACHI_MSH.get()));
        start.player.m_150109_().m_36054_(new ItemStack(ItemInit.ITACHI_MSH.get()));
        start.useItem();
        // Without sharingan3 the use changes nothing, and both eyes and both scrolls remain.
        assertEquals(2, count(ItemInit.ITACHI_MSH.get()), "no sharingan3 skill: nothing happens");
        assertEquals(2, count(ItemInit.MEDICAL_SCROLL.get()));

        data.addSkill("sharingan3");
        // Emptying slot 1 removes one of the two eyes, as the count of 1 below shows; with one eye
        // the scroll still does nothing.
        start.player.m_150109_().m_6836_(1, ItemStack.f_41583_);
        start.useItem();
        assertEquals(1, count(ItemInit.ITACHI_MSH.get()), "one eye is not enough");
        assertEquals(0, count(ItemInit.ITACHI_EMSH.get()));
        assertEquals(2, count(ItemInit.MEDICAL_SCROLL.get()));
    }

    @Test
    void theCombinationScrollJoinsTheTenseiganAndTheByakugan() {
        ninja("Hyuga", 4000, 500);
        start.hold(new ItemStack(ItemInit.COMBINATION_SCROLL.get()));
        start.player.m_150109_().m_36054_(new ItemStack(ItemInit.TENSEIGAN.get()));
        start.player.m_150109_().m_36054_(new ItemStack(ItemInit.BYAKUGAN.get()));

        start.useItem();

        assertEquals(0, count(ItemInit.TENSEIGAN.get()));
        assertEquals(0, count(ItemInit.BYAKUGAN.get()));
        assertEquals(1, count(ItemInit.TENSEIGAN_BYAKUGAN.get()));
        // A single scroll is held and used up by the join, so none remain.
        assertEquals(0, count(ItemInit.COMBINATION_SCROLL.get()));
    }

    // ---- Mangekyo strain and blindness ----

    @Test
    void holdingAmaterasuWearsTheEyeOutAndAnUchihaWithoutEyesGoesBlind() {
        NinjaData data = ninja("Uchiha", 4000, 1000);
        data.setEyesUnlocked(true);
        wear(ItemInit.ITACHI_MSH.get());
        // The eye is left four wear short of its limit, so three held ticks of Amaterasu break it.
        head().m_41721_(head().m_41776_() - 4);
        shinobiInFront().m_21557_(true);

        start.press(KeyBin.JUTSU_2);
        start.tick(3);
        start.release(KeyBin.JUTSU_2);
        assertTrue(head().m_41619_(), "the worn-out eye breaks");

        // Twenty ticks pass so the blindness check has run before the assertion.
        start.tick(20);
        assertTrue(start.player.m_21023_(MobEffects.f_19610_), "an Uchiha with awakened eyes and none worn is blind");

        // Effects are cleared and the clan changed, so the next check decides blindness afresh for
        // a non-Uchiha.
        start.player.m_21219_();
        data.setClan("Senju");
        start.tick(20);
        assertFalse(start.player.m_21023_(MobEffects.f_19610_), "other clans are not");
    }

    // ---- extinguish Amaterasu ----

    @Test
    void sneakingInADojutsuPutsOutTheAmaterasuNearby() throws Exception {
        ninja("Uchiha", 4000, 500);
        ServerLevel level = (ServerLevel) start.player.m_9236_();
        // near is 2 blocks from the player, inside the 4-block radius; far is 6 blocks away,
        // outside it.
        BlockPos near = new BlockPos(2, 64, 0);
        BlockPos far = new BlockPos(6, 64, 0);
        level.m_7731_(near, BlockInit.AMATERASU_FIRE.get().m_49966_(), 3);
        level.m_7731_(far, BlockInit.AMATERASU_FIRE.get().m_49966_(), 3);
        try {
            // The pauses before each sneak are waits in wall-clock time, not in ticks.
            Thread.sleep(550);
            start.press(start.minecraft.f_91066_.f_92090_);
            start.tick(1);
            start.release(start.minecraft.f_91066_.f_92090_);
            start.tick(1);
            assertTrue(level.m_8055_(near).m_60713_(BlockInit.AMATERASU_FIRE.get()), "without an eye the fire stays");

            wear(ItemInit.ITACHI_MSH.get());
            Thread.sleep(550);
            start.press(start.minecraft.f_91066_.f_92090_);
            start.tick(1);
            start.release(start.minecraft.f_91066_.f_92090_);
            start.tick(1);
            assertTrue(level.m_8055_(near).m_60795_(), "the fire within 4 blocks is put out");
            assertTrue(level.m_8055_(far).m_60713_(BlockInit.AMATERASU_FIRE.get()), "the fire farther away burns on");
        } finally {
            // Both spots are reset even when an assertion fails, since the level outlives the
            // test.
            level.m_7731_(near, Blocks.f_50016_.m_49966_(), 3);
            level.m_7731_(far, Blocks.f_50016_.m_49966_(), 3);
        }
    }

    // ---- eye model position ----

    @Test
    void thePauseMenuOpensTheEyePositionSlidersAndTheServerKeepsTheValue() {
        ninja("Uchiha", 4000, 500);
        start.key(GLFW.GLFW_KEY_ESCAPE);
        assertInstanceOf(PauseScreen.class, start.minecraft.f_91080_);
        int width = start.minecraft.f_91080_.f_96543_;
        int height = start.minecraft.f_91080_.f_96544_;

        // Clicks the button the pause menu gains, at a spot worked out from the screen's width and
        // height.
        start.click(width / 2.0D, height / 4.0D + 144 + 10);
        assertInstanceOf(EyePositionScreen.class, start.minecraft.f_91080_, "the " + PauseMenuEvent.class.getSimpleName() + " button");

        // A click 60 pixels right of centre on the X slider's row moves its value away from 0.
        start.click(width / 2.0D + 60, height / 2.0D + 20 + 10);
        start.tick(1);
        float x = data(start.player).getEyeX();
        assertNotEquals(0.0F, x, "the X slider moved");
        // After one tick, the server value must match what the client shows, within 0.001.
        assertEquals(data(start.minecraft.f_91074_).getEyeX(), x, 0.001F, "the server keeps what the client shows");
    }

    // ---- Genjutsu, time-stop and mind control ----

    @Test
    void tsukuyomiFreezesTheMobForItsDurationAndWearsTheEye() {
        NinjaData data = ninja("Uchiha", 4000, 1000);
        wear(ItemInit.ITACHI_MSH.get());
        KonohaShinobiEntity mob = shinobiInFront();
        // The mob targets the player first, so the genjutsu's clearing of that target can be
        // observed.
        mob.m_6710_(start.player);

        tap(KeyBin.JUTSU_1);

        assertTrue(mob.getPersistentData().m_128471_("GenjutsuActive"));
        assertTrue(mob.m_21525_(), "the mob's mind stops");
        assertNull(mob.m_5448_(), "and forgets its target");
        assertEquals(3, head().m_41773_(), "a cast costs the eye 3");
        // At most 705: the 300 cost, with room for up to 5 chakra of regeneration.
        assertTrue(data.getChakra() <= 1000 - 300 + 5);

        // 90 ticks run past the 80-tick duration.
        start.tick(90);
        assertFalse(mob.getPersistentData().m_128471_("GenjutsuActive"), "after 80 ticks the genjutsu ends");
        assertFalse(mob.m_21525_());
    }

    @Test
    void aPlayerInAGenjutsuHasHisViewHeld() {
        ninja("Uchiha", 4000, 1000);
        // The client copy gets m_146926_(40), which the camera must stop showing while the view is
        // held and show again afterwards; it is set back to 0 at the end.
        start.minecraft.f_91074_.m_146926_(40.0F);
        // A 20-tick genjutsu is applied directly to the server player, and the 30 ticks below
        // outlast it.
        AbstractEyeAbility.applyGenjutsu(start.player, 20, start.player.m_9236_(), "itachi");
        start.tick(1);
        Camera camera = start.minecraft.f_91063_.m_109153_();
        assertEquals(0.0F, camera.m_90589_(), "the view is held level");
        assertEquals(start.minecraft.f_91074_.f_20883_, camera.m_90590_(), "and on the body's heading");

        start.tick(30);
        assertEquals(40.0F, camera.m_90589_(), "free again when the genjutsu ends");
        start.minecraft.f_91074_.m_146926_(0.0F);
    }

    @Test
    void tsukuyomiOnANinjaBlocksHisTechniquesUntilItEnds() {
        ninja("Uchiha", 4000, 1000);
        wear(ItemInit.ITACHI_MSH.get());
        ServerLevel level = (ServerLevel) start.player.m_9236_();
        // A second server player stands 4 blocks ahead as the victim and joins spawned so undo
        // removes it.
        net.minecraft.server.level.ServerPlayer victim = new net.minecraft.server.level.ServerPlayer(start.server, level, "Victim", java.util.UUID.randomUUID());
        victim.m_7678_(0.5D, 64.0D, 4.5D, 180.0F, 0.0F);
        level.m_7967_(victim);
        this.spawned.add(victim);
        NinjaData target = data(victim);
        target.setClan("Senju");

        tap(KeyBin.JUTSU_1);
        start.tick(10);
        assertTrue(target.isBlockedTechinque(), "the ninja in the genjutsu cannot use his techniques");

        // 200 more ticks outlast the block.
        start.tick(200);
        assertFalse(target.isBlockedTechinque(), "the block ends with the genjutsu");
    }

    @Test
    void aNinjasTsukuyomiOnThePlayerBlocksHimOnHisClientToo() {
        ninja("Senju", 4000, 1000);
        ServerLevel level = (ServerLevel) start.player.m_9236_();
        // The roles swap here: a server-side Uchiha stands ahead facing the player and casts
        // through its eye item directly, using slot 0 and no key.
        ServerPlayer caster = new ServerPlayer(start.server, level, "Caster", java.util.UUID.randomUUID());
        caster.m_7678_(0.5D, 64.0D, 4.5D, 180.0F, 0.0F);
        level.m_7967_(caster);
        this.spawned.add(caster);
        data(caster).setClan("Uchiha");
        data(caster).setChakraXP(4000);
        data(caster).setChakra(1000);
        caster.m_8061_(EquipmentSlot.HEAD, new ItemStack(ItemInit.ITACHI_MSH.get()));

        ((IDojutsuItem) ItemInit.ITACHI_MSH.get()).onAbilityPress(caster, 0, false);
        start.tick(2);
        NinjaData client = data(start.minecraft.f_91074_);
        assertTrue(client.isBlockedTechinque(), "the client's input freezes");
        assertEquals("itachi", client.getGenjitsuType(), "and it shows the Tsukuyomi");
        // Sneak is held on the client while the player is blocked, and the server player must not
        // end up sneaking.
        start.press(start.minecraft.f_91066_.f_92090_);
        start.tick(2);
        start.release(start.minecraft.f_91066_.f_92090_);
        assertFalse(start.player.m_6144_(), "Shift does not reach the server");
        // The genjutsu keys are removed by hand, since undo does not touch persistent data.
        start.player.getPersistentData().m_128473_("GenjutsuDuration");
        start.player.getPersistentData().m_128473_("GenjutsuActive");
    }

    @Test
    void chakraDictatorBlocksANinjasTechniquesForItsBlockDurationAndNoLonger() {
        ninja("Uchiha", 4000, 1000);
        wear(ItemInit.IZUNA_EMSH.get());
        ServerLevel level = (ServerLevel) start.player.m_9236_();
        ServerPlayer victim = new ServerPlayer(start.server, level, "Victim", java.util.UUID.randomUUID());
        victim.m_7678_(0.5D, 64.0D, 4.5D, 180.0F, 0.0F);
        level.m_7967_(victim);
        this.spawned.add(victim);
        NinjaData target = data(victim);
        target.setClan("Senju");
        int blockDuration = net.fenvevik.config.ModConfiguration.ChakraDictatorBlockDuration.get();

        tap(KeyBin.JUTSU_2);
        // tap already runs two ticks, so the first check falls three ticks before the block
        // duration ends and the second two ticks after it.
        start.tick(blockDuration - 5);
        assertTrue(target.isBlockedTechinque(), "the ninja near the Izuna eye cannot use his techniques");

        start.tick(5);
        assertFalse(target.isBlockedTechinque(), "the block lifts after its duration");
    }

    @Test
    void theRinneganDodgesAHitAndTheClientLocksOnTheAttacker() {
        ninja("Uchiha", 4000, 1000);
        wear(ItemInit.RINNEGAN.get());
        KonohaShinobiEntity mob = shinobiInFront();
        mob.m_21557_(true);
        boolean dodged = false;
        // Up to ten attacks, 11 ticks apart. A dodge shows as any change in the player's x or z,
        // and the test fails only when none of the ten is dodged.
        for (int i = 0; i < 10 && !dodged; i++) {
            double x = start.player.m_20185_();
            double z = start.player.m_20189_();
            mob.m_7327_(start.player);
            dodged = start.player.m_20185_() != x || start.player.m_20189_() != z;
            start.tick(11);
        }
        assertTrue(dodged, "at 80 in 100 a hit is dodged by a step aside");
        assertTrue(mob.m_142038_(), "the attacker is marked");
        Entity copy = start.minecraft.f_91073_.m_6815_(mob.m_19879_());
        // The client's copy is rendered once before its glow is checked; the light value is passed
        // as it stands.
        start.minecraft.m_91290_().m_114384_(copy, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, new com.mojang.blaze3d.vertex.PoseStack(),
                start.minecraft.m_91269_().m_110104_(), 15728880);
        assertTrue(copy.m_142038_(), "the client locks on the attacker it was told of");
    }

    @Test
    void kotoamatsukamiMakesTheMobNeverTargetItsCaster() {
        ninja("Uchiha", 4000, 1000);
        wear(ItemInit.SHISUI_MSH.get());
        KonohaShinobiEntity mob = shinobiInFront();

        tap(KeyBin.JUTSU_1);

        assertTrue(mob.getPersistentData().m_128471_("KotoamatsukamiActive"));
        mob.m_6710_(start.player);
        assertNull(mob.m_5448_(), "the controlled mob cannot take its caster as target");
    }

    @Test
    void aLockMovedToANewAttackerTakesTheGlowFromTheFormerOneOnTheClient() {
        KonohaShinobiEntity first = shinobiInFront();
        KonohaShinobiEntity second = shinobiInFront();
        // The second mob is moved 2 blocks aside so the two stand apart, and the tick lets the
        // client see both.
        second.m_6034_(2.5D, 64.0D, 4.5D);
        start.tick(1);
        Entity copy = start.minecraft.f_91073_.m_6815_(first.m_19879_());
        PacketHandler.sendToPlayer(new S2CSharinganTargetPacket(first.m_19879_()), start.player); // as a dodge tells the client
        start.minecraft.m_91290_().m_114384_(copy, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, new com.mojang.blaze3d.vertex.PoseStack(),
                start.minecraft.m_91269_().m_110104_(), 15728880);
        assertTrue(copy.m_142038_(), "the client locks on the first attacker");
        PacketHandler.sendToPlayer(new S2CSharinganTargetPacket(second.m_19879_()), start.player);
        // Sending the lock for the second mob is enough to clear the first copy's glow, with no
        // render in between.
        assertFalse(copy.m_142038_(), "the first attacker no longer glows once the lock moves on");
    }

    @Test
    void releasingTheFirstEyeKeyWithNoHoldDoesNotReleaseTheAbility() {
        // 20 chakra is too little to cast, so the key-1 tap has no hold to release.
        ninja("Uchiha", 4000, 20); // too little for Amaterasu
        wear(ItemInit.SASKE_MSH.get());
        start.tick(1);
        tap(KeyBin.JUTSU_1);
        assertFalse(start.player.m_21023_(MobEffects.f_19604_), "no Amaterasu was cast, so none is released");
    }

    @Test
    void theMedicalScrollJoinsTwoSasukeMangekyoIntoHisEternalMangekyo() {
        NinjaData data = ninja("Uchiha", 4000, 500);
        data.addSkill("sharingan3");
        start.hold(new ItemStack(ItemInit.MEDICAL_SCROLL.get(), 2));
        start.player.m_150109_().m_36054_(new ItemStack(ItemInit.SASKE_MSH.get()));
        start.player.m_150109_().m_36054_(new ItemStack(ItemInit.SASKE_MSH.get()));

        start.useItem();

        assertEquals(0, count(ItemInit.SASKE_MSH.get()), "both eyes are used");
        assertEquals(1, count(ItemInit.SASKE_EMSH.get()));
    }

    @Test
    void amaterasuDoesNotReachAMobBehindAWall() {
        ninja("Uchiha", 4000, 1000);
        wear(ItemInit.ITACHI_MSH.get());
        KonohaShinobiEntity mob = shinobiInFront();
        mob.m_21557_(true);
        float health = mob.m_21223_();
        ServerLevel level = (ServerLevel) start.player.m_9236_();
        // Two stacked blocks at z 2 stand between the player at z 0.5 and the mob at z 4.5.
        BlockPos[] wall = {new BlockPos(0, 64, 2), new BlockPos(0, 65, 2)};
        for (BlockPos pos : wall) {
            level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        }
        try {
            tap(KeyBin.JUTSU_2);
            assertEquals(health, mob.m_21223_(), "the black flames stop at the wall");
            assertEquals(0, mob.m_20094_(), "the mob behind it does not burn");
        } finally {
            for (BlockPos pos : wall) {
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                // The position one block nearer the player is cleared along with each wall block.
                level.m_7731_(pos.m_7918_(0, 0, -1), Blocks.f_50016_.m_49966_(), 3);
            }
        }
    }

    @Test
    void kamuiReleasesACapturedMobBackOutOfKamui() {
        // Caster and mob are both placed in the Kamui level, and the ability is pressed and then
        // released directly with 60.
        ServerLevel kamui = start.server.m_129880_(net.fenvevik.dimension.KamuiDimension.KAMUI_KEY);
        ServerPlayer caster = new ServerPlayer(start.server, kamui, "Caster", java.util.UUID.randomUUID());
        caster.m_7678_(0.5D, 66.0D, 0.5D, 0.0F, 0.0F);
        kamui.m_7967_(caster);
        this.spawned.add(caster);
        data(caster).setChakraXP(4000);
        data(caster).setChakra(1000);
        KonohaShinobiEntity mob = EntityInit.KONOHA_SHINOBI.get().m_20615_(kamui);
        mob.m_7678_(0.5D, 66.0D, 4.5D, 180.0F, 0.0F);
        kamui.m_7967_(mob);
        this.spawned.add(mob);
        var kamuiEye = new net.fenvevik.procedures.eyes.abillity.clean_eyes.obito_emsh.KamuiEMSHAbility();
        ItemStack eye = new ItemStack(ItemInit.OBITO_EMSH.get());

        kamuiEye.onPress(kamui, caster, eye);
        kamuiEye.onRelease(kamui, caster, eye, 60);

        // The mob is looked up by UUID in m_129783_; finding it there means the release moved it
        // out of Kamui.
        Entity back = start.server.m_129783_().m_8791_(mob.m_20148_());
        assertNotNull(back, "the released mob is out of Kamui");
        this.spawned.add(back);
    }

    @Test
    void aBlockedHyugaCannotChargeTheHeavenlySpin() {
        NinjaData data = ninja("Hyuga", 4000, 1000);
        wear(ItemInit.BYAKUGAN.get());
        start.tick(1);
        data.setBlockedTechinque(true);
        // Blocked the same way as in the Amaterasu test, then key 3 is held for 40 ticks.
        start.player.getPersistentData().m_128356_("MobGenjutsuExpire", start.player.m_9236_().m_46467_() + 100);

        start.press(KeyBin.JUTSU_3);
        start.tick(40);
        start.release(KeyBin.JUTSU_3);
        start.tick(2);

        // The 10 tolerance leaves room for regeneration over the 42 ticks.
        assertEquals(1000, data.getChakra(), 10.0, "a blocked player pays not the spin's 80 chakra (a little regrows meanwhile)");
        assertFalse(net.fenvevik.procedures.eyes.abillity.clean_eyes.byakugan.HeavenlySpinAbility.isActive(head()),
                "a blocked player does not spin");
        start.player.getPersistentData().m_128473_("MobGenjutsuExpire");
    }

    @Test
    void aBlockedHyugaCannotStrikeTheSixtyFourPalms() {
        NinjaData data = ninja("Hyuga", 4000, 1000);
        wear(ItemInit.BYAKUGAN.get());
        KonohaShinobiEntity mob = shinobiInFront();
        mob.m_21557_(true);
        mob.m_6034_(0.5D, 64.0D, 2.5D); // within the palms' 3.5 reach
        float health = mob.m_21223_();
        start.tick(1);
        // The block is set one tick after the eye goes on, so the eye is already in place when the
        // palms are tried.
        data.setBlockedTechinque(true);
        start.player.getPersistentData().m_128356_("MobGenjutsuExpire", start.player.m_9236_().m_46467_() + 100);

        tap(KeyBin.JUTSU_2);

        assertEquals(health, mob.m_21223_(), "a blocked player strikes nothing");
        assertEquals(1000, data.getChakra(), 1.0, "a blocked player pays nothing for the palms");
        start.player.getPersistentData().m_128473_("MobGenjutsuExpire");
    }
}
