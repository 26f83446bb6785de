/*
 * JUnit tests that drive a running game through Start, with key presses, casts and tick counts,
 * and check the mode techniques through the NinjaData capability of the server player and, after a
 * sync, of the client player. setUp writes the player's NinjaData to a CompoundTag before changing
 * the clan. tearDown loads that tag back after removing spawned beasts and bombs, releasing held
 * keys, clearing the KEYS entries and the head and chest slots on both sides, and passing each
 * Gate of Death UUID to each listed attribute. Both end with sync, so a test starts with the
 * client matching the server. Several tests first assert that nothing happens without a skill or
 * condition, then grant it and assert the effect.
 */
package net.fenvevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fenvevik.client.handler.KeyBin;
import net.fenvevik.entity.biju.EntityKurama;
import net.fenvevik.entity.jutsu.EntityBijudama;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfDeathJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.KageManeJutsu;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.fenvevik.world.attributes.ModUUIDs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.standin.Start;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Sealing a tailed beast, the jinchuriki cloak, the Tailed Beast Bomb, sage mode, the Eight Gates' air jump. */
class ModesTest {
    /**
     * Persistent-data entries that casting, charging and the gates leave on the player; tearDown
     * removes each of them from both the server and the client player so a selection, a charge or
     * a gate flag cannot leak into the next test.
     */
    private static final List<String> KEYS = List.of("ELEMENT", "ELEMENT_NUM", "JUTSU_NUM", "CHARGING", "JutsuChargeTicks", "ChargingElement",
            "ChargingJutsuNum", "isStartCharging", "IsCharging", "Gate6_Active", "Gate8_Active");
    private Start start;
    /**
     * NinjaData as it stood before setUp changed the clan; tearDown reloads it so every test
     * begins from the same data.
     */
    private CompoundTag savedData;
    /**
     * Entities a test added to the world, discarded in tearDown even when the test failed before
     * removing them itself.
     */
    private final List<Entity> spawned = new ArrayList<>();

    private NinjaData data() {
        // The server player's data; orElseThrow makes a test fail at once if the capability is
        // absent.
        return this.start.player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElseThrow();
    }

    private NinjaData clientData() {
        // The client player's copy, which only changes once a sync has been sent and a tick has
        // run, so read it after sync() or a tick.
        return this.start.minecraft.f_91074_.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElseThrow();
    }

    private void sync() {
        // Sends the server data to the client and runs one tick so the message is handled before a
        // test reads clientData().
        ModEvents.syncCap(this.start.player, data());
        this.start.tick(1);
    }

    @BeforeEach
    void setUp() throws Exception {
        this.start = Start.start();
        this.savedData = new CompoundTag();
        // Saved before setClan so the restore in tearDown also puts the clan back.
        data().saveNBT(this.savedData);
        data().setClan("Uchiha");
        // Synced so the client also holds the Uchiha clan before the test starts.
        sync();
        this.start.openScreen(null);
        this.start.player.m_146922_(0.0F);
        this.start.player.m_146926_(0.0F);
    }

    @AfterEach
    void tearDown() {
        // Spawned entities go first, before keys and data are reset, so a left-over beast cannot
        // act on the restored player.
        this.spawned.forEach(Entity::m_146870_);
        this.start.player.m_21153_(this.start.player.m_21233_());
        // Bombs are found again by type, since a failing test may leave one in the world.
        bombs().forEach(Entity::m_146870_);
        this.start.release(KeyBin.JUTSU_CAST);
        this.start.release(KeyBin.MODES_ABILITY);
        this.start.minecraft.f_91068_.m_90893_(this.start.minecraft.m_91268_().m_85439_(), GLFW.GLFW_KEY_LEFT_SHIFT, 0, GLFW.GLFW_RELEASE, 0);
        this.start.openScreen(null);
        // Cleared on both sides, because cast writes ELEMENT and JUTSU_NUM to the client player as
        // well as the server player.
        for (String key : KEYS) {
            this.start.player.getPersistentData().m_128473_(key);
            this.start.minecraft.f_91074_.getPersistentData().m_128473_(key);
        }
        // Head and chest are emptied because sage mode, the cloak, the paper wings and the tests
        // themselves put items there.
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.HEAD, EquipmentSlot.CHEST}) {
            this.start.player.m_8061_(slot, ItemStack.f_41583_);
            this.start.minecraft.f_91074_.m_8061_(slot, ItemStack.f_41583_);
        }
        for (Attribute attribute : List.of(Attributes.f_22279_, Attributes.f_22281_, Attributes.f_22283_, Attributes.f_22284_, Attributes.f_22285_)) {
            // Five attributes times five Gate of Death UUIDs gives 25 calls, so any modifier the
            // eighth gate added is dealt with whichever attribute it went to.
            for (UUID gateOfDeath : List.of(ModUUIDs.GATE_OF_DEATH_SPEED, ModUUIDs.GATE_OF_DEATH_DMG, ModUUIDs.GATE_OF_DEATH_ATCK_SPEED, ModUUIDs.GATE_OF_DEATH_ARM, ModUUIDs.GATE_OF_DEATH_ARMOR_TOUGHNESS)) {
                this.start.player.m_21051_(attribute).m_22120_(gateOfDeath);
            }
        }
        // Loaded after the slots and keys are cleared, and followed by sync so the client ends
        // with the restored data too.
        data().loadNBT(this.savedData);
        this.start.player.m_6034_(0.5D, 64.0D, 0.5D);
        this.start.player.m_20334_(0.0D, 0.0D, 0.0D);
        this.start.player.m_146926_(0.0F);
        this.start.minecraft.f_91074_.m_6034_(0.5D, 64.0D, 0.5D);
        sync();
    }

    /** Selects (element, index) on both sides, as choosing a release and a jutsu leave them, and presses and releases the cast key. */
    private void cast(String element, int index) {
        // ELEMENT goes to both players, but JUTSU_NUM is written only on the client player.
        this.start.player.getPersistentData().m_128359_("ELEMENT", element);
        this.start.minecraft.f_91074_.getPersistentData().m_128359_("ELEMENT", element);
        this.start.minecraft.f_91074_.getPersistentData().m_128405_("JUTSU_NUM", index);
        // One press and one release per call, each followed by a tick, so calling cast twice with
        // the same arguments acts twice; the sage mode and paper wings tests rely on that to turn
        // a mode on and then off.
        this.start.press(KeyBin.JUTSU_CAST);
        this.start.tick(1);
        this.start.release(KeyBin.JUTSU_CAST);
        this.start.tick(1);
    }

    private EntityKurama kuramaAhead(float healthFraction) {
        // Creates the beast in the player's level and records it in spawned so tearDown removes
        // it.
        EntityKurama kurama = EntityInit.KURAMA.get().m_20615_(this.start.player.m_9236_());
        kurama.m_6034_(0.5D, 64.0D, 20.5D);
        // healthFraction scales the value m_21233_ gives; 0.5 and 0.2, as the seal test passes
        // them, fall on either side of the quarter that its messages name.
        kurama.m_21153_(kurama.m_21233_() * healthFraction);
        // subdued: a beast with its AI on kills the player from where it stands
        kurama.m_21557_(true);
        this.start.player.m_9236_().m_7967_(kurama);
        this.spawned.add(kurama);
        return kurama;
    }

    @Test
    void theEightTrigramsSealSealsAWeakenedTailedBeastIntoTheCaster() throws InterruptedException {
        // Plenty of XP and chakra, so a refused seal can only come from the missing skill or the
        // beast's health.
        data().setChakraXP(200000.0D);
        data().setChakra(50000.0D);
        EntityKurama strong = kuramaAhead(0.5F);
        cast("yoton", 0);
        assertFalse(data().isJinchuriki(), "without the seal skill nothing is sealed");
        // The skill name is spelt as the code that checks it expects.
        data().addSkill("seal_avaible");
        cast("yoton", 0);
        assertFalse(data().isJinchuriki(), "a beast above a quarter of its health is not sealed");
        // The strong beast is removed before the weak one is spawned, so only one beast is in
        // front of the player for the last cast.
        strong.m_146870_();

        EntityKurama weak = kuramaAhead(0.2F);
        cast("yoton", 0);
        assertTrue(data().isJinchuriki());
        assertEquals("kurama", data().getJinchurikiType());
        assertEquals("eight_trigrams_sealing_style", data().getSealType());
        // the beast is taken out of the world 5 seconds (of the clock) later
        long end = System.currentTimeMillis() + 7000L;
        while (!weak.m_213877_() && System.currentTimeMillis() < end) {
            this.start.tick(1);
            Thread.sleep(50L);
        }
        assertTrue(weak.m_213877_(), "the sealed beast leaves the world");
    }

    @Test
    void pageUpRaisesTheCloakStateAsFarAsTheSkillsAllowAndPageDownLowersIt() {
        data().beJinchuriki("kurama");
        sync();
        // A press that should change nothing gets one tick; presses that should change the state
        // get 12, to let the change finish.
        this.start.press(KeyBin.TAILS_MODE_ON);
        this.start.tick(1);
        assertEquals(0, data().getJinchurikiState(), "without cover1 the cloak does not rise");

        // cover2 is granted together with cover1, so the second press can reach state 2 and only
        // the missing cover3 stops the third.
        data().addSkill("cover1");
        data().addSkill("cover2");
        this.start.press(KeyBin.TAILS_MODE_ON);
        this.start.tick(12);
        assertEquals(1, data().getJinchurikiState());
        assertTrue(data().isInJinchurikiMode());
        assertSame(ItemInit.JINCHURIKI_MODE.get(), this.start.player.m_6844_(EquipmentSlot.CHEST).m_41720_());
        this.start.press(KeyBin.TAILS_MODE_ON);
        this.start.tick(12);
        assertEquals(2, data().getJinchurikiState());
        assertSame(ItemInit.JINCHURIKI_AGRO.get(), this.start.player.m_6844_(EquipmentSlot.CHEST).m_41720_());
        this.start.press(KeyBin.TAILS_MODE_ON);
        this.start.tick(1);
        assertEquals(2, data().getJinchurikiState(), "without cover3 state 3 is not reached");

        // Page down lowers the state one step per press: 2 to 1, then 1 to 0, with the chest item
        // following each step.
        this.start.press(KeyBin.TAILS_MODE_OFF);
        this.start.tick(12);
        assertEquals(1, data().getJinchurikiState());
        assertSame(ItemInit.JINCHURIKI_MODE.get(), this.start.player.m_6844_(EquipmentSlot.CHEST).m_41720_());
        this.start.press(KeyBin.TAILS_MODE_OFF);
        this.start.tick(12);
        assertEquals(0, data().getJinchurikiState());
        assertFalse(data().isInJinchurikiMode());
        assertTrue(this.start.player.m_6844_(EquipmentSlot.CHEST).m_41619_(), "the cloak comes off");
        assertEquals(0, clientData().getJinchurikiState(), "the client hears of it");
    }

    /**
     * Left shift is put down before MODES_ABILITY is pressed and lifted after it is released, so
     * the modes key is always seen with shift held, the Shift+V of the bomb test.
     */
    private void modesKey(boolean down) {
        long window = this.start.minecraft.m_91268_().m_85439_();
        if (down) {
            this.start.minecraft.f_91068_.m_90893_(window, GLFW.GLFW_KEY_LEFT_SHIFT, 0, GLFW.GLFW_PRESS, 0);
            this.start.press(KeyBin.MODES_ABILITY);
        } else {
            this.start.release(KeyBin.MODES_ABILITY);
            this.start.minecraft.f_91068_.m_90893_(window, GLFW.GLFW_KEY_LEFT_SHIFT, 0, GLFW.GLFW_RELEASE, 0);
        }
    }

    private List<Entity> bombs() {
        // Counts every EntityBijudama in the player's level, not only those fired in this test,
        // which is why tearDown also clears them.
        return this.start.player.m_9236_().getAllEntities().stream().filter(e -> e instanceof EntityBijudama).toList();
    }

    @Test
    void shiftVInTheSecondCloakChargesATailedBeastBombAndReleasingItFiresIt() {
        data().setChakraXP(200000.0D);
        data().setFleshEating(10); // ten Hashirama cells eaten: max chakra 60000 (the second cloak adds none)
        data().addSkill("chakra8");
        data().beJinchuriki("kurama");
        data().addSkill("cover1");
        data().addSkill("cover2");
        sync();
        // Two page-up presses with 12 ticks each, the same steps the cloak test checks one at a
        // time.
        for (int state = 1; state <= 2; state++) {
            this.start.press(KeyBin.TAILS_MODE_ON);
            this.start.tick(12);
        }
        assertEquals(2, data().getJinchurikiState(), "PgUp twice: the second cloak");
        // Refilled after the mode changes, so the chakra checks below start from the full 60000.
        data().setChakra(60000.0D);
        modesKey(true);
        this.start.tick(20);
        modesKey(false);
        this.start.tick(1);
        assertTrue(bombs().isEmpty(), "without technique2 there is no bomb");
        // Within 1.0 of 60000: a refused charge without technique2 spends no chakra.
        assertEquals(60000.0D, data().getChakra(), 1.0D);

        data().addSkill("technique2");
        modesKey(true);
        // 40 ticks of holding is too short; the full charge in this test is reached within 165
        // ticks.
        this.start.tick(40);
        modesKey(false);
        this.start.tick(1);
        assertTrue(bombs().isEmpty(), "released before the charge is full: no bomb");

        data().setChakra(60000.0D);
        modesKey(true);
        this.start.tick(165);
        double charged = data().getChakra();
        // More than 15000 spent over 165 ticks means more than about 91 chakra per tick on average
        // (15000 / 165 = 90.9).
        assertTrue(charged < 60000.0D - 15000.0D, "charging costs chakra each tick: " + charged);
        modesKey(false);
        this.start.tick(1);
        assertEquals(1, bombs().size());
        // Firing takes more than a further 8000 on top of what the charge already cost.
        assertTrue(data().getChakra() < charged - 8000.0D, "the bomb costs chakra: " + data().getChakra());
        bombs().forEach(Entity::m_146870_);
    }

    @Test
    void sageModePutsOnTheSageEyesGathersNatureEnergyWhileStillAndGivesTheHelmetBack() {
        // A helmet is worn first so the test can check it is put back when sage mode ends.
        this.start.player.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42407_));
        data().setMaxNatureEnergy(100);
        // Starting from zero, any gathered energy shows as a value above zero.
        data().setNatureEnergy(0.0D);
        cast("senjutsu", 0);
        assertTrue(data().isSageMode());
        assertSame(ItemInit.SANIN_MODE.get(), this.start.player.m_6844_(EquipmentSlot.HEAD).m_41720_());
        this.start.tick(10);
        assertTrue(data().getNatureEnergy() > 0.0D, "nature energy gathers while standing still");

        cast("senjutsu", 0);
        assertFalse(data().isSageMode());
        assertSame(Items.f_42407_, this.start.player.m_6844_(EquipmentSlot.HEAD).m_41720_(), "the old helmet comes back");
        // Recorded after the second cast; ten more ticks must leave it unchanged to within 1.0E-9.
        double energy = data().getNatureEnergy();
        this.start.tick(10);
        assertEquals(energy, data().getNatureEnergy(), 1.0E-9D, "out of sage mode it no longer gathers");
    }

    @Test
    void withTheGateOfDeathOpenAJumpInMidAirLaunchesThePlayerOnceUntilItsCooldownEnds() {
        data().setChakraXP(200000.0D);
        data().setChakra(50000.0D);
        data().fullyLearnTechnique("gateofdeath");
        data().addSkill("gates8");
        cast("eight_gates", 7);
        assertFalse(GateOfDeathJutsu.isActive(this.start.player), "the eighth gate needs the seventh open");

        // Set straight on the server player instead of casting the earlier gates; the entry is in
        // KEYS, so tearDown removes it.
        this.start.player.getPersistentData().m_128379_("Gate6_Active", true);
        cast("eight_gates", 7);
        assertTrue(GateOfDeathJutsu.isActive(this.start.player));
        assertEquals(8, data().getGates());
        // Twenty ticks give the gate count time to reach the client.
        this.start.tick(20);
        assertEquals(8, clientData().getGates(), "the client knows the gates are open");

        // in mid-air, looking up: the jump key
        this.start.player.m_6034_(0.5D, 80.0D, 0.5D);
        this.start.player.m_146926_(-45.0F);
        this.start.player.m_6853_(false);
        this.start.minecraft.f_91074_.m_6034_(0.5D, 80.0D, 0.5D);
        this.start.minecraft.f_91074_.m_6853_(false);
        this.start.press(this.start.minecraft.f_91066_.f_92089_);
        this.start.tick(1);
        this.start.release(this.start.minecraft.f_91066_.f_92089_);
        // The launch must give an upward velocity above 0.5.
        assertTrue(this.start.player.m_20184_().f_82480_ > 0.5D, "launched upwards: " + this.start.player.m_20184_());
        assertTrue(data().getJumpTimer() > 0, "the air jump's cooldown runs");
        double launchedY = this.start.player.m_20184_().f_82480_;
        // Only the client player is marked again for the second jump; with the cooldown running,
        // the upward velocity must be lower than at the launch.
        this.start.minecraft.f_91074_.m_6853_(false);
        this.start.press(this.start.minecraft.f_91066_.f_92089_);
        this.start.tick(1);
        this.start.release(this.start.minecraft.f_91066_.f_92089_);
        assertTrue(this.start.player.m_20184_().f_82480_ < launchedY, "no second launch during the cooldown");
    }

    @Test
    void takingOffThePaperWingsKeepsTheArmourPutOnWhileTheyWereWorn() {
        data().setChakraXP(200000.0D);
        data().setChakra(50000.0D);
        data().fullyLearnTechnique("paper_wings");
        // try/finally because WingsActive and WingsSavedChest are not in KEYS, so tearDown would
        // not clear them.
        try {
            cast("paper", 1);
            assertSame(ItemInit.PAPPER_WINGS.get(), this.start.player.m_6844_(EquipmentSlot.CHEST).m_41720_());
            // The chest slot is replaced while the wings are on; the second cast must remove the
            // wings without putting back the stored chest item over the new one.
            this.start.player.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42408_));
            cast("paper", 1);
            assertSame(Items.f_42408_, this.start.player.m_6844_(EquipmentSlot.CHEST).m_41720_(), "the chestplate put on stays");
        } finally {
            List.of("WingsActive", "WingsSavedChest").forEach(this.start.player.getPersistentData()::m_128473_);
        }
    }

    @Test
    void aShadowImitationThatFindsNoTargetGivesNoChakra() {
        data().setChakraXP(200000.0D);
        data().fullyLearnTechnique("kage_mane");
        data().setChakra(1000.0D);
        // Called straight on the server side with an empty stack; nothing has been spawned in
        // front of the player, so the technique finds no target.
        new KageManeJutsu().onStart(this.start.player.m_9236_(), this.start.player, ItemStack.f_41583_);
        assertFalse(KageManeJutsu.isActive(this.start.player));
        assertEquals(1000.0D, data().getChakra(), 1.0E-9D, "a miss leaves chakra as it was");
    }
}
