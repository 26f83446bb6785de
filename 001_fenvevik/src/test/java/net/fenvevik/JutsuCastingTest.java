/*
 * Drives the mod end to end through the Start harness. Each test sets up the player's ninja data
 * (chakra pool, regeneration, learned techniques) and writes the chosen release and jutsu index
 * into the server and client persistent tags. It then presses and releases key bindings or calls a
 * jutsu's onStart directly, advances ticks, and checks the entities spawned, chakra paid, chat
 * messages, equipment, attribute modifiers and client particles. One player and world are shared
 * across tests, so setUp snapshots the capability and tearDown loads it back and resyncs it. Tests
 * that change configuration values, spawn entities or alter blocks put them back in their own
 * finally blocks. The cast helper (press, hold for n ticks, release, one more tick) is the
 * sequence most charged-jutsu tests rely on.
 */
package net.fenvevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fenvevik.client.handler.KeyBin;
import net.fenvevik.client.particle.GateAuraParticle;
import net.fenvevik.client.particle.StormShockwaveParticle;
import net.fenvevik.client.particle.ThunderCloudParticle;
import net.fenvevik.entity.jutsu.EntityGreatFireball;
import net.fenvevik.entity.jutsu.EntityRasenshuriken;
import net.fenvevik.entity.jutsu.EntityStormNightOrb;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.ItemInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CVisualEffectPacket;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;
import com.mojang.blaze3d.platform.Window;
import net.fenvevik.client.gui.JutsuWheelScreen;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfDiscoveryJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfEpiphaniesJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfLivesJutsu;
import net.fenvevik.procedures.dojutsu.ability.medical.ByakugoNoIn;
import net.fenvevik.procedures.dojutsu.ability.raiton.LightningChakraModeJutsu;
import net.fenvevik.world.attributes.ModUUIDs;
import net.minecraft.client.particle.Particle;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.standin.Start;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Choosing a release and a jutsu, casting it with the cast key, and the per-tick upkeep of toggles. */
class JutsuCastingTest {
    /**
     * Harness holding the server player, the client and the tick loop; a fresh one is taken in
     * every setUp.
     */
    private Start start;
    /**
     * Capability state captured before the test changes anything, including the clan set in setUp;
     * tearDown loads it back.
     */
    private CompoundTag savedData;

    /**
     * orElseThrow makes a test fail at once if the player has no NinjaData capability, rather than
     * failing later on a null.
     */
    private NinjaData data() {
        return this.start.player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElseThrow();
    }

    /**
     * Server-side tag that holds ELEMENT, ELEMENT_NUM, JUTSU_NUM, CHARGING and the per-jutsu keys
     * the tests read and write.
     */
    private CompoundTag serverNbt() {
        return this.start.player.getPersistentData();
    }

    /**
     * Client-side counterpart of serverNbt. Most tests write ELEMENT to both tags but JUTSU_NUM
     * only here, and the wheel tests check that a choice made on the client reaches the server
     * tag.
     */
    private CompoundTag clientNbt() {
        return this.start.minecraft.f_91074_.getPersistentData();
    }

    @BeforeEach
    void setUp() throws Exception {
        // A new harness per test; state that outlives it (capability, tags, config, world) is
        // handled by tearDown and the finally blocks.
        this.start = Start.start();
        this.savedData = new CompoundTag();
        // The snapshot is taken before setClan, so the Uchiha clan given here is undone along with
        // everything the test does.
        data().saveNBT(this.savedData);
        data().setClan("Uchiha");
        // syncCap follows each direct change to the capability so the client sees the same data
        // before any key is pressed.
        ModEvents.syncCap(this.start.player, data());
        // Tests start with no screen open; the wheel tests assert that f_91080_ is a
        // JutsuWheelScreen while the switch key is held and null afterwards.
        this.start.openScreen(null);
        // One tick lets the sync and the screen change be processed before the test begins
        // pressing keys.
        this.start.tick(1);
    }

    @AfterEach
    void tearDown() {
        // Both keys are let go first, so a test that failed while holding one does not leave it
        // held for the next test.
        this.start.release(KeyBin.JUTSU_CAST);
        this.start.release(KeyBin.JUTSU_SWITCH_KEY);
        this.start.openScreen(null);
        // Loading the snapshot and syncing again returns the chakra, XP, learned techniques and
        // clan to what they were before setUp.
        data().loadNBT(this.savedData);
        ModEvents.syncCap(this.start.player, data());
        // These are the selection, charging and state keys this class's tests write or cause casts
        // to write; both tags get the same treatment because the tests set them on both sides.
        // Keys belonging to a single test are handled in that test's finally block.
        for (String key : List.of("ELEMENT", "ELEMENT_NUM", "JUTSU_NUM", "CHARGING", "JutsuChargeTicks", "ChargingElement", "ChargingJutsuNum", "Gate1_Active", "MobGenjutsuExpire", "BNI_Stored")) {
            serverNbt().m_128473_(key);
            clientNbt().m_128473_(key);
        }
        // One tick so the resync reaches the client before the harness is used again.
        this.start.tick(1);
    }

    /**
     * Sends a left Alt press, a scroll of delta, and the Alt release through the client's input
     * handlers, using the raw window handle. The scroll must arrive between the press and the
     * release to count as Alt plus wheel. The delta goes in as the second offset, so positive and
     * negative values step the release forward and back.
     */
    private void altScroll(double delta) {
        long window = this.start.minecraft.m_91268_().m_85439_();
        this.start.minecraft.f_91068_.m_90893_(window, GLFW.GLFW_KEY_LEFT_ALT, 0, GLFW.GLFW_PRESS, 0);
        this.start.minecraft.f_91067_.m_91526_(window, 0.0D, delta);
        this.start.minecraft.f_91068_.m_90893_(window, GLFW.GLFW_KEY_LEFT_ALT, 0, GLFW.GLFW_RELEASE, 0);
        this.start.tick(1);
    }

    @Test
    void altAndTheWheelSelectTheNextReleaseOnServerAndClient() {
        // From slot 0 one step forward lands on slot 1, which the assertions show is suiton on
        // both sides.
        altScroll(1.0D);
        assertEquals(1, serverNbt().m_128451_("ELEMENT_NUM"));
        assertEquals("suiton", serverNbt().m_128461_("ELEMENT"));
        assertEquals("suiton", clientNbt().m_128461_("ELEMENT"));
        // Two steps back go 1 to 0 and then past 0; the assertion shows the wrap lands on 24, so
        // the list has 25 releases.
        altScroll(-1.0D);
        altScroll(-1.0D);
        assertEquals(24, serverNbt().m_128451_("ELEMENT_NUM"), "back from slot 0 wraps to the last slot");
        // Checked on the client tag as well, since the server chose the slot and the client must
        // be told its name.
        assertEquals("hinokagutsuchi", clientNbt().m_128461_("ELEMENT"));
    }

    @Test
    void tenseiganChakraModeRunningShortWhileHeldGivesTheChestplateBackAndKeepsIt() {
        // The configured upkeep is saved here and written back in the finally, so later tests see
        // the usual value.
        double upkeep = ModConfiguration.TENSEIGAN_CHAKRA_MODE_CHAKRA_PER_TICK.get();
        ModConfiguration.TENSEIGAN_CHAKRA_MODE_CHAKRA_PER_TICK.set(1000.0D); // more than 40 ticks' regeneration
        data().setChakraXP(200000.0D);
        data().setChakra(50000.0D);
        data().fullyLearnTechnique("tenseigan_chakra_mode");
        serverNbt().m_128359_("ELEMENT", "tenseigan_chakra_mode");
        clientNbt().m_128359_("ELEMENT", "tenseigan_chakra_mode");
        clientNbt().m_128405_("JUTSU_NUM", 0);
        // An ordinary vanilla chest item is worn first, so the test can tell whether that same
        // item comes back after the chakra body is removed.
        this.start.player.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42408_));
        try {
            // Held rather than tapped: the upkeep checks fall due while the key is still down.
            this.start.press(KeyBin.JUTSU_CAST);
            this.start.tick(5);
            // Five held ticks are enough for the mode to start and replace the chest item.
            assertTrue(this.start.player.m_6844_(EquipmentSlot.CHEST).m_150930_(ItemInit.TENSEIGAN_CHAKRA_BODY.get()), "the mode puts on its chakra body");
            data().setChakra(500.0D); // short of the upkeep, though not so low that the exhaustion debuffs come
            this.start.tick(40); // still held: the upkeep falls due at 20 and again at 40 ticks
            // The release comes after the mode has already run short, so the test also covers a
            // release that finds the mode off.
            this.start.release(KeyBin.JUTSU_CAST);
            this.start.tick(1);
            // Checking after the release proves the release does not put the chakra body back on.
            assertTrue(this.start.player.m_6844_(EquipmentSlot.CHEST).m_150930_(Items.f_42408_), "running short gives the chestplate back, and it stays");
        } finally {
            ModConfiguration.TENSEIGAN_CHAKRA_MODE_CHAKRA_PER_TICK.set(upkeep);
            // Both chest and legs are emptied, along with the mode's saved-slot tags, since the
            // mode works with both slots.
            this.start.player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
            this.start.player.m_8061_(EquipmentSlot.LEGS, ItemStack.f_41583_);
            List.of("TenseiganModeActive", "PrevChest", "PrevLegs").forEach(serverNbt()::m_128473_);
        }
    }

    @Test
    void theCastKeyChargesAGreatFireballAndReleasingItFiresItForChakra() {
        // A large XP and chakra pool, so mastery and cost are not what limits the cast.
        data().setChakraXP(200000.0D);
        data().setChakra(50000.0D);
        data().fullyLearnTechnique("great_fireball");
        serverNbt().m_128359_("ELEMENT", "katon");
        clientNbt().m_128359_("ELEMENT", "katon");
        // Index 4 of katon is great_fireball, the same sector the login test selects on the wheel.
        clientNbt().m_128405_("JUTSU_NUM", 4);
        this.start.press(KeyBin.JUTSU_CAST);
        // Forty held ticks are well past the 3-tick hold the refusal test shows to be too short.
        this.start.tick(40);
        this.start.release(KeyBin.JUTSU_CAST);
        this.start.tick(1);
        List<Entity> fireballs = this.start.player.m_9236_().getAllEntities().stream().filter(e -> e instanceof EntityGreatFireball).toList();
        assertEquals(1, fireballs.size());
        // From 50000 the pool must drop below 30000, so the fireball costs more than 20000 even
        // after regeneration over the charge.
        assertTrue(data().getChakra() < 50000.0D - 20000.0D, "chakra " + data().getChakra());
        // The fireball is disposed of so the next test that counts fireballs starts from none.
        fireballs.forEach(Entity::m_146870_);
    }

    /**
     * Scans every entity in the server level, so it also catches fireballs left over from earlier
     * casts in the same test.
     */
    private List<Entity> fireballs() {
        return this.start.player.m_9236_().getAllEntities().stream().filter(e -> e instanceof EntityGreatFireball).toList();
    }

    private String lastMessage() {
        List<Component> messages = this.start.player.receivedMessages();
        // Returns an empty string when no message has arrived, so assertEquals fails with a
        // readable mismatch instead of an index error.
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1).getString();
    }

    /** Press the cast key, hold it for the given ticks, release it. */
    private void cast(int heldTicks) {
        // The extra tick after the release is what lets the release be handled before the caller
        // asserts.
        this.start.press(KeyBin.JUTSU_CAST);
        this.start.tick(heldTicks);
        this.start.release(KeyBin.JUTSU_CAST);
        this.start.tick(1);
    }

    @Test
    void aCastIsRefusedWhenNotMasteredBlockedShortOfChakraOrChargedTooBriefly() {
        data().setChakraXP(200000.0D);
        serverNbt().m_128359_("ELEMENT", "katon");
        clientNbt().m_128359_("ELEMENT", "katon");
        clientNbt().m_128405_("JUTSU_NUM", 4);

        data().setChakra(50000.0D);
        // learnTechnique (unlike fullyLearnTechnique) leaves the technique without the XP needed
        // to use it, so pressing gives the not_learned message.
        data().learnTechnique("great_fireball");
        this.start.press(KeyBin.JUTSU_CAST);
        this.start.tick(1);
        // One tick after the press is enough for a granted charge to show in CHARGING, so false
        // here means the press was refused.
        assertFalse(serverNbt().m_128471_("CHARGING"), "learned without the XP: no charge");
        assertEquals("tooltip.fenvevik.not_learned", lastMessage());
        this.start.release(KeyBin.JUTSU_CAST);
        this.start.tick(1);

        data().fullyLearnTechnique("great_fireball");
        // a block (a genjutsu's) holds until its expiry time
        serverNbt().m_128356_("MobGenjutsuExpire", this.start.player.m_9236_().m_46467_() + 100L);
        data().setBlockedTechinque(true);
        this.start.press(KeyBin.JUTSU_CAST);
        this.start.tick(1);
        assertFalse(serverNbt().m_128471_("CHARGING"), "blocked: no charge");
        assertEquals("tooltip.fenvevik.technique_blocked", lastMessage());
        this.start.release(KeyBin.JUTSU_CAST);
        this.start.tick(1);
        // Both the flag and the expiry key are dealt with, so the later casts are not blocked.
        data().setBlockedTechinque(false);
        serverNbt().m_128473_("MobGenjutsuExpire");

        // A 3-tick hold is below the fireball's minimum charge.
        cast(3);
        assertTrue(fireballs().isEmpty(), "charged below the minimum: nothing fires");
        // Up to 1000 is allowed for drift, far less than the more than 20000 a real cast costs.
        assertTrue(data().getChakra() > 50000.0D - 1000.0D, "and nothing is paid: " + data().getChakra());

        // 5000 is well short of the more than 20000 the fireball costs, so even a full 40-tick
        // charge must be refused.
        data().setChakra(5000.0D);
        cast(40);
        assertTrue(fireballs().isEmpty(), "short of chakra: nothing fires");
        // The margin of 100 allows for small changes during the charge while still ruling out any
        // real payment.
        assertTrue(data().getChakra() >= 5000.0D - 100.0D, "and nothing is paid: " + data().getChakra());
        assertEquals("tooltip.fenvevik.great_fireball.no_chakra", lastMessage());
    }

    @Test
    void holdingTheSwitchKeyOpensTheWheelAndReleasingItSelectsTheJutsuUnderThePointer() {
        serverNbt().m_128359_("ELEMENT", "katon");
        clientNbt().m_128359_("ELEMENT", "katon");
        // The switch key is held, not tapped; the wheel stays open only while it is down.
        this.start.press(KeyBin.JUTSU_SWITCH_KEY);
        this.start.tick(1);
        assertTrue(this.start.minecraft.f_91080_ instanceof JutsuWheelScreen);
        // the pointer straight below the centre: the sector of the fourth of six (index 3, "flame_slice")
        Window window = this.start.minecraft.m_91268_();
        // The target point is worked out in one coordinate space and scaled by the window's
        // pixel-to-GUI ratios before going to the mouse handler. For example, with m_85445_ = 427
        // and m_85441_ = 854, the centre 213.5 becomes 427. x is the centre and y is 50 units
        // below it.
        double x = window.m_85445_() / 2.0D * window.m_85441_() / window.m_85445_();
        double y = (window.m_85446_() / 2.0D + 50.0D) * window.m_85442_() / window.m_85446_();
        this.start.minecraft.f_91067_.m_91561_(window.m_85439_(), x, y);
        this.start.tick(1);
        // Letting go of the key, not a click, is what commits the sector under the pointer.
        this.start.release(KeyBin.JUTSU_SWITCH_KEY);
        // Two ticks let the screen close and the choice reach the server.
        this.start.tick(2);
        assertNull(this.start.minecraft.f_91080_, "the wheel closes when the key is let go");
        // The server value matters most: casts are resolved there, and the client only proposed
        // the index.
        assertEquals(3, serverNbt().m_128451_("JUTSU_NUM"));
        assertEquals(3, clientNbt().m_128451_("JUTSU_NUM"));
    }

    @Test
    void aNewPlayersReleaseIsKeptOnTheServerAtLoginSoTheWheelChoiceReachesIt() {
        // All selection keys are removed on both sides to mimic a player who has never chosen a
        // release.
        for (String key : List.of("ELEMENT", "ELEMENT_NUM", "JUTSU_NUM")) {
            serverNbt().m_128473_(key);
            clientNbt().m_128473_(key);
        }
        // The login event is posted by hand so the mod's login handler runs on this existing
        // player.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(this.start.player));
        this.start.tick(1);
        // The handler must store the default release on the server as well as send it, or a later
        // wheel choice would have no release to apply to.
        assertEquals("katon", serverNbt().m_128461_("ELEMENT"), "the server holds the release it sent");

        // the pointer down and to the left of the centre: the fifth sector of six (index 4, "great_fireball")
        this.start.press(KeyBin.JUTSU_SWITCH_KEY);
        this.start.tick(1);
        Window window = this.start.minecraft.m_91268_();
        // The offset (-43, +25) is about 49.7 units from the centre, close to the 50 used in the
        // other wheel test. It points about 30 degrees below the horizontal, to the left.
        double x = (window.m_85445_() / 2.0D - 43.0D) * window.m_85441_() / window.m_85445_();
        double y = (window.m_85446_() / 2.0D + 25.0D) * window.m_85442_() / window.m_85446_();
        this.start.minecraft.f_91067_.m_91561_(window.m_85439_(), x, y);
        this.start.tick(1);
        this.start.release(KeyBin.JUTSU_SWITCH_KEY);
        this.start.tick(2);
        // The server now holds both the release set at login and the index chosen on the wheel.
        assertEquals(4, serverNbt().m_128451_("JUTSU_NUM"), "the server has the choice");
    }

    @Test
    void anOpenGateDrainsChakraEachTickAndClosesWhenChakraFallsBelowItsCost() {
        // a small pool, whose regeneration is slower than the gate's upkeep
        data().setChakraXP(200.0D);
        data().setChakra(60.0D);
        data().fullyLearnTechnique("gateofdiscovery");
        serverNbt().m_128359_("ELEMENT", "eight_gates");
        clientNbt().m_128359_("ELEMENT", "eight_gates");
        clientNbt().m_128405_("JUTSU_NUM", 0);
        // The attribute instance is taken before the cast so the gate's modifier can be looked up
        // by its UUID once open and again after closing.
        AttributeInstance damage = this.start.player.m_21051_(Attributes.f_22281_);
        // Gates are toggles: a one-tick cast opens this one, and the same cast while it is open
        // closes it.
        cast(1);
        assertTrue(GateOfDiscoveryJutsu.isActive(this.start.player));
        assertEquals(1, data().getGates());
        // The modifier under GATE_OF_DISCOVERY_DMG must carry exactly 2.0, within floating-point
        // tolerance.
        assertEquals(2.0D, damage.m_22111_(ModUUIDs.GATE_OF_DISCOVERY_DMG).m_22218_(), 1.0E-6D, "the gate's damage buff");
        double opened = data().getChakra();
        // The chakra is read just after opening and compared two ticks later, so a drop shows the
        // upkeep outpaces the small pool's regeneration.
        this.start.tick(2);
        assertTrue(data().getChakra() < opened, "the upkeep is paid each tick: " + opened + " -> " + data().getChakra());
        // Twenty more ticks of upkeep take a pool that started at 60 below the gate's start cost,
        // which closes it.
        this.start.tick(20);
        assertFalse(GateOfDiscoveryJutsu.isActive(this.start.player), "below the start cost the gate closes");
        assertEquals(0, data().getGates());
        // A null lookup shows the modifier was taken off when the gate closed, not just set to
        // zero.
        assertNull(damage.m_22111_(ModUUIDs.GATE_OF_DISCOVERY_DMG), "and its buff goes");
    }

    @Test
    void lightningChakraModeDrainsItsConfiguredUpkeepOnceATick() {
        data().setChakraXP(20000.0D);
        data().setChakra(5000.0D);
        // With regeneration at zero, the one-tick drop equals the upkeep alone, which is why the
        // tolerance can be 1e-9.
        data().setChakraRegenSpeed(0.0D);
        data().fullyLearnTechnique("lightning_chakra_mode");
        serverNbt().m_128359_("ELEMENT", "raiton");
        clientNbt().m_128359_("ELEMENT", "raiton");
        // Index 3 of raiton is lightning_chakra_mode.
        clientNbt().m_128405_("JUTSU_NUM", 3);
        cast(1);
        assertTrue(LightningChakraModeJutsu.isActive(this.start.player));
        double before = data().getChakra();
        this.start.tick(1);
        assertEquals(ModConfiguration.RAITON_LIGHTNING_CHAKRA_MODE_CHAKRA_PER_TICK.get(), before - data().getChakra(), 1.0E-9D);
        // The same one-tick cast on an active toggle turns it off.
        cast(1);
        assertFalse(LightningChakraModeJutsu.isActive(this.start.player), "the second cast turns it off");
    }

    @Test
    void byakugoNoInFillsWhileLearnedAndSavesFromALethalHit() {
        double perTick = ModConfiguration.MEDICAL_BYAKUGO_ACCUMULATE_PER_TICK.get();
        // Raised to 5 per tick so the seal fills in 100 ticks; the original value is written back
        // in the finally.
        ModConfiguration.MEDICAL_BYAKUGO_ACCUMULATE_PER_TICK.set(5.0D);
        try {
            data().setChakraXP(200000.0D);
            data().setChakra(50000.0D);
            data().fullyLearnTechnique("byakugo_no_in");
            this.start.tick(100);
            // 100 ticks at 5 give 500, which the message calls the burst threshold; the exact
            // match also shows the fill stops there or reaches it exactly.
            assertEquals(500.0D, ByakugoNoIn.getStored(this.start.player), 1.0E-9D, "100 ticks of 5 fill it to the burst threshold");
            // A 1000-point hit, well above the player's health, so surviving it can only come from
            // the seal.
            this.start.player.m_6469_(this.start.player.m_269291_().m_269264_(), 1000.0F);
            assertTrue(this.start.player.m_6084_(), "the lethal hit is survived");
            // The stored amount is compared with exactly 0.0, so the seal must be fully spent, not
            // just reduced.
            assertEquals(0.0D, ByakugoNoIn.getStored(this.start.player), "and the seal is spent");
        } finally {
            ModConfiguration.MEDICAL_BYAKUGO_ACCUMULATE_PER_TICK.set(perTick);
            // Health is put back to its maximum after the hit, whether or not the assertions
            // passed.
            this.start.player.m_21153_(this.start.player.m_21233_());
        }
    }

    private long clientParticles(Class<? extends Particle> type) {
        // Counts the client particle engine's live particles of the given class; zero means the
        // effect never reached the client or expired.
        return this.start.minecraft.f_91061_.getParticles().stream().filter(type::isInstance).count();
    }

    @Test
    void aStormNightOrbCastAtTheGroundBurstsAndTheClientShowsTheImpact() {
        data().setChakraXP(200000.0D);
        data().setChakra(50000.0D);
        data().fullyLearnTechnique("storm_night");
        serverNbt().m_128359_("ELEMENT", "ranton");
        clientNbt().m_128359_("ELEMENT", "ranton");
        // Index 3 of ranton is storm_night.
        clientNbt().m_128405_("JUTSU_NUM", 3);
        // The entities already present are listed so the cast's own products can be found as the
        // difference.
        List<Entity> before = this.start.player.m_9236_().getAllEntities().stream().toList();
        this.start.player.m_146926_(90.0F);
        cast(20); // let go before full charge (25 ticks here), so the release fires it
        // Five more ticks give the orb time to fly, burst and send its impact effects to the
        // client.
        this.start.tick(5);
        this.start.player.m_146926_(0.0F);
        List<Entity> made = this.start.player.m_9236_().getAllEntities().stream().filter(e -> !before.contains(e)).toList();
        // The new entities are disposed of before the assertions, so nothing is left behind even
        // if one of them fails.
        made.forEach(Entity::m_146870_);
        // No orb survives, so it must have burst on reaching the ground.
        assertTrue(made.stream().noneMatch(e -> e instanceof EntityStormNightOrb), "the orb burst on the ground");
        assertTrue(clientParticles(ThunderCloudParticle.class) > 0, "the impact's thunder clouds");
        assertTrue(clientParticles(StormShockwaveParticle.class) > 0, "and its shockwave ring");
    }

    @Test
    void aCastRasenshurikenGrowsInFrontOfThePlayerThenFliesAndHitsTheTargetAhead() {
        data().setChakraXP(200000.0D);
        data().setChakra(50000.0D);
        data().fullyLearnTechnique("rasenshuriken");
        serverNbt().m_128359_("ELEMENT", "futon");
        clientNbt().m_128359_("ELEMENT", "futon");
        clientNbt().m_128405_("JUTSU_NUM", 3);
        // Facing yaw 0 and pitch 0 points the player along +z, where the armor stand is placed 8
        // blocks away.
        this.start.player.m_146922_(0.0F);
        this.start.player.m_146926_(0.0F);
        ArmorStand target = EntityType.f_20529_.m_20615_(this.start.player.m_9236_());
        target.m_6034_(this.start.player.m_20185_(), this.start.player.m_20186_(), this.start.player.m_20189_() + 8.0D);
        this.start.player.m_9236_().m_7967_(target);
        // Starts empty so the finally block can run even if the cast fails before the search
        // assigns it.
        List<Entity> shuriken = List.of();
        try {
            // A 20-tick hold charges the shuriken before it is thrown.
            cast(20);
            shuriken = this.start.player.m_9236_().getAllEntities().stream().filter(e -> e instanceof EntityRasenshuriken).toList();
            // Exactly one is expected; a second would mean the release cast it again.
            assertEquals(1, shuriken.size());
            EntityRasenshuriken cast = (EntityRasenshuriken) shuriken.get(0);
            // Steps one tick at a time, at most 60, and stops as soon as the shuriken reports
            // impact ticks, so its position is read at the moment it went off.
            for (int i = 0; i < 60 && cast.getImpactTicks() == 0; i++) {
                this.start.tick(1);
            }
            assertTrue(cast.getImpactTicks() > 0, "it went off: age " + cast.f_19797_ + " at " + cast.m_20182_());
            // z past 8 minus 1.5 means it went off at the target, not early in front of the
            // player.
            assertTrue(cast.m_20189_() > target.m_20189_() - 1.5D, "at the target, 8 blocks ahead: " + cast.m_20182_());
        } finally {
            shuriken.forEach(Entity::m_146870_);
            target.m_146870_();
        }
    }

    @Test
    void aGateAuraEffectMakesItsParticleOnTheClient() {
        // Sends the packet straight to the player, with no jutsu involved, to test only the
        // client's handling of the effect.
        PacketHandler.sendToPlayer(S2CVisualEffectPacket.gateAura(this.start.player.m_20182_(), 1.0F, 1.0F, 1.0F), this.start.player);
        this.start.tick(1);
        assertTrue(clientParticles(GateAuraParticle.class) > 0);
    }

    /** Holds C for 60 ticks on the ranton jutsu at the given index; returns how many shots it fired. */
    private long shotsFromHoldingPastFullCharge(String jutsu, int index) {
        data().fullyLearnTechnique(jutsu);
        clientNbt().m_128405_("JUTSU_NUM", index);
        List<Entity> before = this.start.player.m_9236_().getAllEntities().stream().toList();
        // Messages from before the cast are skipped by starting the count at the size recorded
        // here.
        int seen = this.start.player.receivedMessages().size();
        cast(60);
        this.start.player.m_9236_().getAllEntities().stream().filter(e -> !before.contains(e)).forEach(Entity::m_146870_);
        return this.start.player.receivedMessages().subList(seen, this.start.player.receivedMessages().size()).stream()
                .filter(m -> m.getString().contains("DMG:")).count();
    }

    @Test
    void holdingTheCastKeyPastFullChargeFiresStormNightAndTheInnerWaveOnceAndTheReleaseOnlyTellsOfLowCharge() {
        data().setChakraXP(200000.0D);
        // 90000 is enough for two full charges in a row in the same test.
        data().setChakra(90000.0D);
        serverNbt().m_128359_("ELEMENT", "ranton");
        clientNbt().m_128359_("ELEMENT", "ranton");
        // Held past full charge the orb fires once on its own; the release after that gives only
        // the low_charge message and no second shot.
        assertEquals(1, shotsFromHoldingPastFullCharge("storm_night", 3), "one orb at full charge");
        assertEquals("tooltip.fenvevik.storm_night.low_charge", lastMessage(), "the release after it fires nothing");
        // Index 2 of ranton is thunder_cloud_inner_wave; it must follow the same rule as the orb.
        assertEquals(1, shotsFromHoldingPastFullCharge("thunder_cloud_inner_wave", 2), "one wave at full charge");
        assertEquals("tooltip.fenvevik.thunder_cloud_inner_wave.low_charge", lastMessage());
    }

    @Test
    void ironSandDrizzleHeldWhileChakraRunsShortFiresOnce() {
        data().setChakraXP(200000.0D);
        data().setChakra(50000.0D);
        // With regeneration at zero, the pool stays at 10 once set, so the jutsu cannot recover
        // chakra mid-hold.
        data().setChakraRegenSpeed(0.0D);
        data().fullyLearnTechnique("iron_sand_drizzle");
        serverNbt().m_128359_("ELEMENT", "jiton");
        clientNbt().m_128359_("ELEMENT", "jiton");
        clientNbt().m_128405_("JUTSU_NUM", 0);
        ArmorStand target = EntityType.f_20529_.m_20615_(this.start.player.m_9236_());
        target.m_6034_(this.start.player.m_20185_() + 2.0D, this.start.player.m_20186_(), this.start.player.m_20189_());
        // The target gets 10000 health so one blast cannot kill it and any later blast would still
        // show as a drop.
        target.m_21051_(Attributes.f_22276_).m_22100_(10000.0D);
        target.m_21153_(10000.0F);
        this.start.player.m_9236_().m_7967_(target);
        try {
            this.start.press(KeyBin.JUTSU_CAST);
            this.start.tick(3);
            // After three held ticks the pool is cut to 10, leaving the jutsu short while the key
            // is still down.
            data().setChakra(10.0D);
            int hits = 0;
            // Each of the 38 ticks counts one hit if the target's health fell during it.
            for (int tick = 0; tick < 38; tick++) {
                float health = target.m_21223_();
                // The release happens on the last iteration before its tick, so anything the
                // release fires is also counted; a blast on release would make the count 2.
                if (tick == 37) {
                    this.start.release(KeyBin.JUTSU_CAST);
                }
                this.start.tick(1);
                hits += target.m_21223_() < health ? 1 : 0;
            }
            assertEquals(1, hits, "the blast fires when the chakra runs short, and not again");
        } finally {
            target.m_146870_();
        }
    }

    /** Opens gates 1, 2 and 3 with the cast key. */
    private void openTheFirstThreeGates() {
        data().setChakraXP(200000.0D);
        data().setChakra(50000.0D);
        serverNbt().m_128359_("ELEMENT", "eight_gates");
        clientNbt().m_128359_("ELEMENT", "eight_gates");
        for (int gate = 0; gate < 3; gate++) {
            data().fullyLearnTechnique(List.of("gateofdiscovery", "gateofhealing", "gateoflives").get(gate));
            clientNbt().m_128405_("JUTSU_NUM", gate);
            cast(1);
        }
        assertTrue(GateOfLivesJutsu.isActive(this.start.player));
        assertEquals(3, data().getGates());
    }

    /** Closes whichever of gates 1-3 are open, highest first, with the cast key. */
    private void closeTheFirstThreeGates() {
        // Goes from the third gate down to the first, casting only on gates whose Gate<n>_Active
        // tag is true. The tag is then dealt with either way, and health is reset afterward in
        // case a gate changed it.
        for (int gate = 2; gate >= 0; gate--) {
            if (serverNbt().m_128471_("Gate" + (gate + 1) + "_Active")) {
                clientNbt().m_128405_("JUTSU_NUM", gate);
                cast(1);
            }
            serverNbt().m_128473_("Gate" + (gate + 1) + "_Active");
        }
        this.start.player.m_21153_(this.start.player.m_21233_());
    }

    @Test
    void closingTheThirdGateLowersTheGateCountToTwo() {
        openTheFirstThreeGates();
        try {
            // Index 2 is gateoflives; casting it again while open closes only the third gate.
            clientNbt().m_128405_("JUTSU_NUM", 2);
            cast(1);
            assertFalse(GateOfLivesJutsu.isActive(this.start.player));
            // The count drops by one rather than to zero, so closing a gate does not close the
            // ones below it.
            assertEquals(2, data().getGates(), "gates 1 and 2 are still open");
        } finally {
            closeTheFirstThreeGates();
        }
    }

    @Test
    void withTheFirstThreeGatesOpenTheClientShowsTheThirdGatesAura() {
        openTheFirstThreeGates();
        try {
            // Three ticks let the aura reach the client as particles before they are checked.
            this.start.tick(3);
            // the third gate's red-orange (1.0, 0.1, 0.05), which outranks the first gate's white
            assertTrue(this.start.minecraft.f_91061_.getParticles().stream()
                    .anyMatch(p -> p instanceof GateAuraParticle && p.f_107228_ == 0.1F && p.f_107229_ == 0.05F));
        } finally {
            closeTheFirstThreeGates();
        }
    }

    @Test
    void withGateFiveOpenTheSixthGateOpensAndTechniquesAreNotBlocked() {
        openTheFirstThreeGates();
        try {
            // Gates 4 to 6 sit at indices 3 to 5 and are opened in order on top of the first
            // three.
            for (int gate = 3; gate < 6; gate++) {
                data().fullyLearnTechnique(List.of("gateofpain", "gateoflimit", "gateofepiphanies").get(gate - 3));
                clientNbt().m_128405_("JUTSU_NUM", gate);
                cast(1);
            }
            assertTrue(GateOfEpiphaniesJutsu.isActive(this.start.player), "gate 6 opens after gate 5");
            assertFalse(data().isBlockedTechinque(), "gate 5 leaves techniques unblocked");
        } finally {
            // The blocked flag is cleared before closing, so a failed assertion cannot leave casts
            // blocked for the closing casts. Gates 6 to 4 close first, then the helper closes 3 to
            // 1.
            data().setBlockedTechinque(false);
            for (int gate = 5; gate >= 3; gate--) {
                if (serverNbt().m_128471_("Gate" + (gate + 1) + "_Active")) {
                    clientNbt().m_128405_("JUTSU_NUM", gate);
                    cast(1);
                }
                serverNbt().m_128473_("Gate" + (gate + 1) + "_Active");
            }
            closeTheFirstThreeGates();
        }
    }

    @Test
    void anEarthSandwichOfScaleTwoCatchesAMobBesideItsCentreThatTheBaseSizeWouldMiss() {
        net.minecraft.world.level.Level level = this.start.player.m_9236_();
        // The sandwich is built directly, 6 blocks along +x from the player, with no cast or
        // chakra involved.
        net.minecraft.world.phys.Vec3 at = this.start.player.m_20182_().m_82520_(6.0D, 0.0D, 0.0D);
        net.fenvevik.entity.jutsu.EntityEarthSandwich sandwich = new net.fenvevik.entity.jutsu.EntityEarthSandwich(
                net.fenvevik.init.EntityInit.EARTH_SANDWICH.get(), level, this.start.player, at, 0.75F); // scale 2
        ArmorStand target = EntityType.f_20529_.m_20615_(level);
        target.m_6034_(at.f_82479_ + 0.9D, at.f_82480_, at.f_82481_); // beyond the base box, inside the doubled one
        target.m_20242_(true);
        level.m_7967_(target);
        level.m_7967_(sandwich);
        try {
            // Thirty ticks give the sandwich time to close and deal its damage.
            this.start.tick(30);
            // Either lost health or death counts, since a crush strong enough may kill the armor
            // stand outright.
            assertTrue(target.m_21223_() < target.m_21233_() || !target.m_6084_(), "the mob beside the centre is caught and crushed");
        } finally {
            sandwich.m_146870_();
            target.m_146870_();
        }
    }

    @Test
    void aThrownGudodamaHitsAMobStandingBetweenTwoOfItsThreeBlockSteps() {
        net.minecraft.world.level.Level level = this.start.player.m_9236_();
        net.fenvevik.entity.jutsu.EntityGudodama sphere = new net.fenvevik.entity.jutsu.EntityGudodama(
                net.fenvevik.init.EntityInit.GUDODAMA.get(), level);
        // Slot 0 is passed to init, and the tick below moves the sphere into that slot before it
        // is thrown.
        sphere.init(this.start.player, 0);
        sphere.m_6034_(this.start.player.m_20185_(), this.start.player.m_20186_(), this.start.player.m_20189_());
        level.m_7967_(sphere);
        ArmorStand target = EntityType.f_20529_.m_20615_(level);
        target.m_20242_(true);
        level.m_7967_(target);
        try {
            this.start.tick(1); // into its orbit slot
            // The throw's start is read after the first tick, so the target's offset is measured
            // from where the sphere actually is.
            net.minecraft.world.phys.Vec3 from = sphere.m_20182_();
            target.m_6034_(from.f_82479_ + 4.5D, from.f_82480_ - 0.5D, from.f_82481_); // halfway between the steps at 3 and 6
            sphere.throwAtDirection(new net.minecraft.world.phys.Vec3(1.0D, 0.0D, 0.0D));
            // Three ticks cover the steps at 3 and 6 blocks. A hit test run only at step ends
            // would miss the target at 4.5, so this checks the path between them.
            this.start.tick(3);
            assertTrue(target.m_21223_() < target.m_21233_() || !target.m_6084_(), "the sphere hits the mob in its path");
        } finally {
            sphere.m_146870_();
            target.m_146870_();
        }
    }

    @Test
    void aC1ClayGoingOffBesideItsOwnerLeavesTheOwnerUnhurt() {
        net.minecraft.world.level.Level level = this.start.player.m_9236_();
        net.fenvevik.entity.jutsu.EntityC1Clay clay = new net.fenvevik.entity.jutsu.EntityC1Clay(
                net.fenvevik.init.EntityInit.C1_CLAY.get(), level, this.start.player, this.start.player.m_20182_());
        // The clay sits 2 blocks along +x, close enough that its blast would reach the owner.
        clay.m_6034_(this.start.player.m_20185_() + 2.0D, this.start.player.m_20186_(), this.start.player.m_20189_());
        level.m_7967_(clay);
        float health = this.start.player.m_21223_();
        try {
            clay.m_7327_(this.start.player); // any attack sets it off
            // Exact equality, so any damage to the owner at all fails the test.
            assertEquals(health, this.start.player.m_21223_(), "the owner takes no blast damage");
        } finally {
            clay.m_146870_();
            // Health and motion are set back for the later tests, since a blast could have changed
            // either.
            this.start.player.m_21153_(this.start.player.m_21233_());
            this.start.player.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
        }
    }

    @Test
    void anExpansiveGudodamaIsShownGrowingOnTheClient() {
        net.minecraft.world.level.Level level = this.start.player.m_9236_();
        net.fenvevik.entity.jutsu.EntityExpansiveGudodama ball = new net.fenvevik.entity.jutsu.EntityExpansiveGudodama(
                net.fenvevik.init.EntityInit.EXPANSIVE_GUDODAMA.get(), level);
        // Placed 5 blocks above the player so it is clear of the ground while it grows.
        ball.init(this.start.player, this.start.player.m_20182_().m_82520_(0.0D, 5.0D, 0.0D));
        level.m_7967_(ball);
        try {
            // Twenty ticks let the entity and its growing state reach the client.
            this.start.tick(20);
            // Looked up on the client by the server entity's id, so the check is of the client's
            // own copy.
            Entity seen = this.start.minecraft.f_91073_.m_6815_(ball.m_19879_());
            assertTrue(seen instanceof net.fenvevik.entity.jutsu.EntityExpansiveGudodama, "the client has the sphere");
            assertTrue(((net.fenvevik.entity.jutsu.EntityExpansiveGudodama) seen).getVisualScale() > 0.0F, "and draws it growing");
        } finally {
            ball.m_146870_();
            // One tick lets the disposal reach the client.
            this.start.tick(1);
        }
    }

    @Test
    void anArmedExplodingPalmBlastsTheTargetButNotTheAttacker() {
        data().setChakraXP(200000.0D);
        data().setChakra(50000.0D);
        data().fullyLearnTechnique("exploding_palm");
        ModEvents.giveAdvancement(this.start.player, "root");
        serverNbt().m_128359_("ELEMENT", "bakuton");
        clientNbt().m_128359_("ELEMENT", "bakuton");
        clientNbt().m_128405_("JUTSU_NUM", 1);
        ArmorStand target = EntityType.f_20529_.m_20615_(this.start.player.m_9236_());
        // The target stands 1.5 blocks along +z, within the player's reach.
        target.m_6034_(this.start.player.m_20185_(), this.start.player.m_20186_(), this.start.player.m_20189_() + 1.5D);
        // 1000 health keeps the target alive, so the blast shows as a loss of more than 15.
        target.m_21051_(Attributes.f_22276_).m_22100_(1000.0D);
        target.m_21153_(1000.0F);
        this.start.player.m_9236_().m_7967_(target);
        this.start.player.m_21153_(this.start.player.m_21233_());
        try {
            // The one-tick cast arms the palm; the strike that follows is what sets it off.
            cast(1);
            this.start.player.m_5706_(target);
            assertTrue(target.m_21223_() < 1000.0F - 15.0F, "the palm goes off on the target: " + target.m_21223_());
            // The player was at full health before, so any damage from the blast fails this
            // equality.
            assertEquals(this.start.player.m_21233_(), this.start.player.m_21223_(), "the attacker is not hurt by his own blast");
        } finally {
            target.m_146870_();
            this.start.player.m_21153_(this.start.player.m_21233_());
        }
    }

    @Test
    void anEarthWallReleasedBeforeFullChargeStillBuildsAWall() {
        data().setChakraXP(1200.0D); // a small pool, so the charge times are hardly shortened
        data().setChakra(data().getMaxChakra());
        data().fullyLearnTechnique("earth_wall");
        serverNbt().m_128359_("ELEMENT", "doton");
        clientNbt().m_128359_("ELEMENT", "doton");
        clientNbt().m_128405_("JUTSU_NUM", 0);
        // Facing +z with level pitch, so the wall goes up ahead, inside the recorded box that
        // reaches 25 blocks forward.
        this.start.player.m_146922_(0.0F);
        this.start.player.m_146926_(0.0F);
        net.minecraft.core.BlockPos feet = this.start.player.m_20183_();
        java.util.Map<net.minecraft.core.BlockPos, net.minecraft.world.level.block.state.BlockState> before = new java.util.HashMap<>();
        // Every block state in the box around and ahead of the player is recorded before the cast,
        // so the finally can put the terrain back.
        for (net.minecraft.core.BlockPos pos : net.minecraft.core.BlockPos.m_121940_(feet.m_7918_(-8, 0, -2), feet.m_7918_(8, 8, 25))) {
            before.put(pos.m_7949_(), this.start.player.m_9236_().m_8055_(pos));
        }
        try {
            cast(9); // past the minimum charge, well short of the maximum
            // A built wall reports itself with a formatted line starting with this prefix, while
            // refusals in this class come as plain translation keys.
            assertTrue(lastMessage().startsWith("\u00a7f["), "a wall is built: " + lastMessage());
        } finally {
            // Each recorded state is written back with flag 3, undoing the wall and anything it
            // replaced.
            before.forEach((pos, state) -> this.start.player.m_9236_().m_7731_(pos, state, 3));
        }
    }

    @Test
    void anOpenGatesAuraRingsThePlayersBody() {
        data().setChakraXP(200000.0D);
        data().setChakra(50000.0D);
        data().fullyLearnTechnique("gateofdiscovery");
        serverNbt().m_128359_("ELEMENT", "eight_gates");
        clientNbt().m_128359_("ELEMENT", "eight_gates");
        clientNbt().m_128405_("JUTSU_NUM", 0);
        try {
            cast(1);
            this.start.tick(3);
            double feet = this.start.player.m_20186_();
            // An aura particle within 0.3 of 1.2 blocks above the feet counts as the ring around
            // the torso.
            assertTrue(this.start.minecraft.f_91061_.getParticles().stream()
                    .anyMatch(p -> p instanceof GateAuraParticle && Math.abs(p.f_107213_ - (feet + 1.2D)) < 0.3D), "the torso ring");
        } finally {
            // Closed only if still open, since the gate could have closed itself if chakra ran
            // short.
            if (GateOfDiscoveryJutsu.isActive(this.start.player)) {
                cast(1);
            }
        }
    }

    @Test
    void switchingTheEyesDownKeepsAnOrdinaryHelmet() {
        // Eye state 2 is added and the cache set to 1, so switching down has a lower state to go
        // to.
        data().addEyeState(2);
        data().setCacheEye(1); // the cached mangekyo is Madara's
        ModEvents.syncCap(this.start.player, data());
        // An ordinary vanilla helmet is worn so the test can tell whether switching eyes replaces
        // it.
        this.start.player.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42407_));
        try {
            this.start.press(KeyBin.EYES_STATE_DOWN);
            this.start.tick(1);
            this.start.release(KeyBin.EYES_STATE_DOWN);
            this.start.tick(1);
            // State 1 after one press shows the key moved down one step.
            assertEquals(1, data().getEyeState(), "the eyes are switched down");
            assertTrue(this.start.player.m_6844_(EquipmentSlot.HEAD).m_150930_(Items.f_42407_), "and the helmet is kept: " + this.start.player.m_6844_(EquipmentSlot.HEAD).m_41720_());
        } finally {
            this.start.player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        }
    }

    @Test
    void anEarthWallCastLookingDownAtTheFeetLeavesThePlayersOwnSpaceFree() {
        data().setChakraXP(1200.0D);
        data().setChakra(data().getMaxChakra());
        data().fullyLearnTechnique("earth_wall");
        serverNbt().m_128359_("ELEMENT", "doton");
        clientNbt().m_128359_("ELEMENT", "doton");
        clientNbt().m_128405_("JUTSU_NUM", 0);
        this.start.player.m_146922_(0.0F);
        // Pitch 90 looks straight down, the case where the wall could be placed at the player's
        // own position.
        this.start.player.m_146926_(90.0F);
        net.minecraft.core.BlockPos feet = this.start.player.m_20183_();
        java.util.Map<net.minecraft.core.BlockPos, net.minecraft.world.level.block.state.BlockState> before = new java.util.HashMap<>();
        // The box is recorded 8 blocks each way around the feet because a wall cast downward can
        // land on any side.
        for (net.minecraft.core.BlockPos pos : net.minecraft.core.BlockPos.m_121940_(feet.m_7918_(-8, 0, -8), feet.m_7918_(8, 8, 8))) {
            before.put(pos.m_7949_(), this.start.player.m_9236_().m_8055_(pos));
        }
        try {
            cast(9);
            assertTrue(lastMessage().startsWith("\u00a7f["), "a wall is built: " + lastMessage());
            // Both the foot block and the one above are checked, the two blocks the player's body
            // occupies.
            assertTrue(this.start.player.m_9236_().m_8055_(feet).m_60795_(), "the feet stay free");
            assertTrue(this.start.player.m_9236_().m_8055_(feet.m_7494_()).m_60795_(), "the head stays free");
        } finally {
            // Pitch is reset before the terrain, so later tests face level again.
            this.start.player.m_146926_(0.0F);
            before.forEach((pos, state) -> this.start.player.m_9236_().m_7731_(pos, state, 3));
        }
    }

    @Test
    void aBrieflyChargedIceDomeLeavesThePlayersHeadFree() {
        data().setChakraXP(200000.0D);
        data().setChakra(50000.0D);
        data().fullyLearnTechnique("ice_dome");
        serverNbt().m_128359_("ELEMENT", "hyoton");
        clientNbt().m_128359_("ELEMENT", "hyoton");
        clientNbt().m_128405_("JUTSU_NUM", 2);
        net.minecraft.core.BlockPos feet = this.start.player.m_20183_();
        java.util.Map<net.minecraft.core.BlockPos, net.minecraft.world.level.block.state.BlockState> before = new java.util.HashMap<>();
        // A 6-block box around the feet covers the radius-2 dome with room to spare.
        for (net.minecraft.core.BlockPos pos : net.minecraft.core.BlockPos.m_121940_(feet.m_7918_(-6, 0, -6), feet.m_7918_(6, 6, 6))) {
            before.put(pos.m_7949_(), this.start.player.m_9236_().m_8055_(pos));
        }
        try {
            cast(12); // past the minimum charge: the smallest dome, radius 2
            assertEquals("tooltip.fenvevik.ice_dome.built", lastMessage());
            assertTrue(this.start.player.m_9236_().m_8055_(feet.m_7494_()).m_60795_(), "the head stays free");
        } finally {
            // The dome's own tags are dealt with along with the blocks, so no dome timer runs on
            // into later tests.
            serverNbt().m_128473_("IceDomeBlocks");
            serverNbt().m_128473_("IceDomeTimer");
            before.forEach((pos, state) -> this.start.player.m_9236_().m_7731_(pos, state, 3));
        }
    }

    @Test
    void releasingAnIcePrisonEarlyLiftsTheTargetsSlowness() {
        data().setChakraXP(200000.0D);
        data().setChakra(50000.0D);
        data().fullyLearnTechnique("ice_prison");
        serverNbt().m_128359_("ELEMENT", "hyoton");
        clientNbt().m_128359_("ELEMENT", "hyoton");
        clientNbt().m_128405_("JUTSU_NUM", 4);
        this.start.player.m_146922_(0.0F);
        this.start.player.m_146926_(0.0F);
        ArmorStand target = EntityType.f_20529_.m_20615_(this.start.player.m_9236_());
        // The target stands 4 blocks along +z, directly ahead of the level-facing player.
        target.m_6034_(this.start.player.m_20185_(), this.start.player.m_20186_(), this.start.player.m_20189_() + 4.0D);
        this.start.player.m_9236_().m_7967_(target);
        net.minecraft.core.BlockPos centre = target.m_20183_();
        java.util.Map<net.minecraft.core.BlockPos, net.minecraft.world.level.block.state.BlockState> before = new java.util.HashMap<>();
        // The box is centred on the target, from one block below it to 8 above, to cover the
        // prison's blocks.
        for (net.minecraft.core.BlockPos pos : net.minecraft.core.BlockPos.m_121940_(centre.m_7918_(-6, -1, -6), centre.m_7918_(6, 8, 6))) {
            before.put(pos.m_7949_(), this.start.player.m_9236_().m_8055_(pos));
        }
        try {
            // The first one-tick cast builds the prison and slows the target; the second, while it
            // stands, releases it early.
            cast(1);
            assertTrue(target.m_21023_(net.minecraft.world.effect.MobEffects.f_19597_), "the prison slows its target");
            cast(1);
            assertEquals("tooltip.fenvevik.ice_prison.released", lastMessage());
            // Releasing must also lift the slowness, not just remove the blocks.
            assertFalse(target.m_21023_(net.minecraft.world.effect.MobEffects.f_19597_), "the freed target is not slowed");
        } finally {
            target.m_146870_();
            // The prison's tags are dealt with alongside the target and the blocks, so no leftover
            // prison state survives.
            for (String key : List.of("IcePrisonActive", "IcePrisonBlocks", "IcePrisonTimer", "IcePrisonTarget")) {
                serverNbt().m_128473_(key);
            }
            before.forEach((pos, state) -> this.start.player.m_9236_().m_7731_(pos, state, 3));
        }
    }

    @Test
    void gudodamaFlightAboveHeight320StillFindsItsPlatform() {
        net.minecraft.world.level.Level level = this.start.player.m_9236_();
        data().setChakraXP(200000.0D);
        data().setChakra(50000.0D);
        data().fullyLearnTechnique("gudodama_flight");
        // y 330 is above 320, the case the test name is about.
        this.start.player.m_6034_(0.5D, 330.0D, 0.5D);
        net.fenvevik.entity.jutsu.EntityGudodama sphere = new net.fenvevik.entity.jutsu.EntityGudodama(
                net.fenvevik.init.EntityInit.GUDODAMA.get(), level);
        sphere.init(this.start.player, 0);
        sphere.m_6034_(0.5D, 330.0D, 0.5D);
        level.m_7967_(sphere);
        net.fenvevik.procedures.dojutsu.ability.six_path.GudodamaFlightJutsu flight =
                new net.fenvevik.procedures.dojutsu.ability.six_path.GudodamaFlightJutsu();
        try {
            // The jutsu is called directly, with no key or element selection, so only onStart and
            // onTick are under test.
            assertTrue(flight.onStart(level, this.start.player, ItemStack.f_41583_), "the flight starts on the sphere");
            flight.onTick(level, this.start.player, ItemStack.f_41583_, 1);
            // The platform tag still being present after one onTick shows the flight found the
            // sphere at this height.
            assertTrue(serverNbt().m_128441_("GudodamaFlightPlatform"), "the platform is still found, so the flight goes on");
        } finally {
            sphere.m_146870_();
            serverNbt().m_128473_("GudodamaFlightPlatform");
            this.start.player.m_20334_(0.0D, 0.0D, 0.0D);
            // The player is put back to y 64 after velocity is zeroed, so later tests start on
            // solid ground.
            this.start.player.m_6034_(0.5D, 64.0D, 0.5D);
        }
    }

    @Test
    void shosenLightningBeastAndHakugekiReadTheirOwnSettings() {
        // Three jutsu checked in turn, each with its own finally restoring what it changed.
        data().setChakraXP(200000.0D);
        data().setChakraRegenSpeed(0.0D);
        data().fullyLearnTechnique("shosen_jutsu");
        serverNbt().m_128359_("ELEMENT", "medical");
        clientNbt().m_128359_("ELEMENT", "medical");
        clientNbt().m_128405_("JUTSU_NUM", 0);
        data().setChakra(50000.0D);
        // Health is lowered to 10 so the healing has room to show.
        this.start.player.m_21153_(10.0F);
        try {
            this.start.press(KeyBin.JUTSU_CAST);
            this.start.tick(4);
            float health = this.start.player.m_21223_();
            // Above 10 but below the maximum after four held ticks shows healing came in small
            // amounts per tick, not all at once.
            assertTrue(health > 10.0F && health < this.start.player.m_21233_(), "healing comes half a point a tick: " + health);
        } finally {
            this.start.release(KeyBin.JUTSU_CAST);
            this.start.tick(1);
            this.start.player.m_21153_(this.start.player.m_21233_());
        }

        double beastCost = ModConfiguration.RAITON_LIGHTNING_BEAST_CHAKRA_COST.get();
        // The beast's cost is set to 1000, which the 2000 below covers.
        ModConfiguration.RAITON_LIGHTNING_BEAST_CHAKRA_COST.set(1000.0D);
        data().fullyLearnTechnique("lightning_beast");
        serverNbt().m_128359_("ELEMENT", "raiton");
        clientNbt().m_128359_("ELEMENT", "raiton");
        clientNbt().m_128405_("JUTSU_NUM", 1);
        data().setChakra(2000.0D); // enough for the beast's own cost, short of the gold dust one
        try {
            cast(1);
            // The summon message shows the cost checked was the beast's own setting.
            assertEquals("tooltip.fenvevik.lightning_beast.summon", lastMessage());
        } finally {
            ModConfiguration.RAITON_LIGHTNING_BEAST_CHAKRA_COST.set(beastCost);
            // Any beast the cast summoned is removed before the next section.
            net.fenvevik.entity.jutsu.EntityLightningBeastEntity.removeExisting(this.start.player);
        }

        double damage = ModConfiguration.SENJUTSU_SENPO_HAKUGEKI_DAMAGE.get();
        ModConfiguration.SENJUTSU_SENPO_HAKUGEKI_DAMAGE.set(5.0D); // well short of the reach
        data().fullyLearnTechnique("senpo_hakugeki_no_jutsu");
        // The senjutsu cast pays in nature energy, so 1000 is supplied here.
        data().setNatureEnergy(1000.0D);
        this.start.player.m_146922_(0.0F);
        this.start.player.m_146926_(0.0F);
        ArmorStand target = EntityType.f_20529_.m_20615_(this.start.player.m_9236_());
        // The target is 10 blocks along +z, the distance the reach check needs.
        target.m_6034_(this.start.player.m_20185_(), this.start.player.m_20186_(), this.start.player.m_20189_() + 10.0D);
        target.m_20242_(true);
        this.start.player.m_9236_().m_7967_(target);
        try {
            // Called directly on the server so the result depends only on the jutsu's own reach
            // and damage settings.
            new net.fenvevik.procedures.dojutsu.ability.senjutsu.SenpoHakugekiNoJutsuJutsu()
                    .onStart(this.start.player.m_9236_(), this.start.player, ItemStack.f_41583_);
            assertTrue(target.m_21223_() < target.m_21233_(), "a target 10 blocks ahead is within the reach");
        } finally {
            ModConfiguration.SENJUTSU_SENPO_HAKUGEKI_DAMAGE.set(damage);
            target.m_146870_();
        }
    }

    @Test
    void goldDustImperialOrderStartedOnTheClientWithoutLearningIsRefused() {
        // Called with the client's level and player on a player who never learned it, so onStart
        // must return false.
        assertFalse(new net.fenvevik.procedures.dojutsu.ability.jiton.GoldDustImperialOrderJutsu()
                .onStart(this.start.minecraft.f_91073_, this.start.minecraft.f_91074_, ItemStack.f_41583_));
    }

    @Test
    void aFullyChargedKirinReleasedWithNothingInRangeCostsNoChakra() {
        data().setChakraXP(200000.0D);
        data().setChakra(50000.0D);
        // Regeneration at zero makes the exact 50000 check below meaningful: any payment would
        // show.
        data().setChakraRegenSpeed(0.0D);
        data().fullyLearnTechnique("kirin");
        serverNbt().m_128359_("ELEMENT", "raiton");
        clientNbt().m_128359_("ELEMENT", "raiton");
        clientNbt().m_128405_("JUTSU_NUM", 4);
        this.start.player.m_146926_(-90.0F); // straight up at the open sky
        try {
            cast(70); // past the longest charge (65 ticks)
            assertEquals("tooltip.fenvevik.kirin.no_target", lastMessage());
            // Checked to 1e-6, so even a small charge taken before the target check would fail.
            assertEquals(50000.0D, data().getChakra(), 1.0E-6D, "nothing is paid for a cast with no target");
        } finally {
            this.start.player.m_146926_(0.0F);
        }
    }

    @Test
    void ironSandWorldOrderStartedOnTheClientWithoutLearningIsRefused() {
        // Same check as the gold dust test: started on the client without learning, onStart must
        // return false.
        assertFalse(new net.fenvevik.procedures.dojutsu.ability.jiton.IronSandWorldOrderJutsu()
                .onStart(this.start.minecraft.f_91073_, this.start.minecraft.f_91074_, ItemStack.f_41583_));
    }

    @Test
    void dustFlightToggledOnTheClientWithoutLearningIsRefused() {
        // A toggle, but the same rule holds: the client-side start without learning returns false.
        assertFalse(new net.fenvevik.procedures.dojutsu.ability.jinton.DustFlightJutsu()
                .onStart(this.start.minecraft.f_91073_, this.start.minecraft.f_91074_, ItemStack.f_41583_));
    }

    /** A subdued Kurama 10 blocks ahead of the player, at a tenth of its health. */
    private net.fenvevik.entity.biju.EntityKurama weakKuramaAhead() {
        this.start.player.m_146922_(0.0F);
        this.start.player.m_146926_(0.0F);
        net.fenvevik.entity.biju.EntityKurama kurama = net.fenvevik.init.EntityInit.KURAMA.get().m_20615_(this.start.player.m_9236_());
        kurama.m_6034_(this.start.player.m_20185_(), this.start.player.m_20186_(), this.start.player.m_20189_() + 10.0D);
        kurama.m_21153_(kurama.m_21233_() * 0.1F);
        kurama.m_21557_(true);
        this.start.player.m_9236_().m_7967_(kurama);
        return kurama;
    }

    @Test
    void theFourSymbolsSealIsRefusedWhenChakraIsShortOfItsCost() {
        data().setChakraXP(200000.0D);
        data().setChakraRegenSpeed(0.0D);
        data().setChakra(1000.0D); // far short of the 15000 it costs
        // The skill name is used as the mod spells it; the seal jutsu check for this skill.
        data().addSkill("seal_avaible");
        serverNbt().m_128359_("ELEMENT", "yoton");
        clientNbt().m_128359_("ELEMENT", "yoton");
        // Index 1 of yoton is the four symbols seal; the eight trigrams test uses index 0.
        clientNbt().m_128405_("JUTSU_NUM", 1);
        net.fenvevik.entity.biju.EntityKurama kurama = weakKuramaAhead();
        try {
            cast(1);
            // Not becoming a jinchuriki is the sign that the seal never went through.
            assertFalse(data().isJinchuriki(), "no beast is sealed without the chakra");
        } finally {
            kurama.m_146870_();
        }
    }

    @Test
    void theEightTrigramsSealIsRefusedWhenChakraIsShortOfItsCost() {
        data().setChakraXP(200000.0D);
        data().setChakraRegenSpeed(0.0D);
        data().setChakra(1000.0D); // short of the 5500 it costs
        data().addSkill("seal_avaible");
        serverNbt().m_128359_("ELEMENT", "yoton");
        clientNbt().m_128359_("ELEMENT", "yoton");
        // Index 0 of yoton is the eight trigrams seal.
        clientNbt().m_128405_("JUTSU_NUM", 0);
        net.fenvevik.entity.biju.EntityKurama kurama = weakKuramaAhead();
        try {
            cast(1);
            assertFalse(data().isJinchuriki(), "no beast is sealed without the chakra");
        } finally {
            kurama.m_146870_();
        }
    }

    @Test
    void ironSandWorldOrderReleasedBeforeItsMinimumChargeFizzles() {
        data().setChakraXP(200000.0D);
        data().setChakra(50000.0D);
        data().setChakraRegenSpeed(0.0D);
        // The technique id is used exactly as the mod spells it, since fullyLearnTechnique matches
        // by this string.
        data().fullyLearnTechnique("iron_sand_world_oreder");
        serverNbt().m_128359_("ELEMENT", "jiton");
        clientNbt().m_128359_("ELEMENT", "jiton");
        clientNbt().m_128405_("JUTSU_NUM", 1);
        // A 2-tick hold, a tap, is below the jutsu's minimum charge.
        cast(2);
        assertEquals("tooltip.fenvevik.iron_sand_world_oreder.low_charge", lastMessage(), "a tap summons no pyramids");
        // With regeneration at zero, staying within 1 of 50000 shows nothing was paid for the
        // fizzled cast.
        assertEquals(50000.0D, data().getChakra(), 1.0D, "and costs no chakra");
    }
}
