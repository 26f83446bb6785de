/*
 * Drives a running game through Start to check movement and utility abilities end to end. Each
 * test sets up the player's NinjaData, presses keys or uses held items on the client side, and
 * advances ticks. It then asserts on chakra, positions, items or stored flags on the server and
 * client players. setUp snapshots the data and the regeneration speed. tearDown removes listed
 * blocks, empties both inventories, drops every Hiraishin mark, reloads the snapshot and syncs it,
 * so no test leaves state for the next. Tests tick after each key action so the input is handled
 * before anything is asserted.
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
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.BlockInit;
import net.fenvevik.init.EffectInit;
import net.fenvevik.init.ItemInit;
import net.fenvevik.network.utils.HiraishinMark;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.standin.Start;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Movement and utility abilities (Hiraishin, Fuma shuriken, dash jump, climbing, C2 flight, steering, fruit tree, barrier, sand gourd, team scroll, Hashirama cells, pills). */
class MovementUtilityTest {
    /**
     * A new game handle from Start.start() for each test; player is the server-side player, and
     * minecraft's f_91074_ is the client player the tests compare it with.
     */
    private Start start;
    /**
     * The whole NinjaData tag taken in setUp and loaded back in tearDown.
     */
    private CompoundTag savedData;
    /**
     * Kept apart from the tag because ninja() sets regeneration to 0; tearDown sets it back
     * explicitly after loadNBT.
     */
    private double savedRegen;
    /**
     * Positions that tearDown resets, both blocks a test places itself and ones the code under
     * test is expected to place.
     */
    private final List<BlockPos> placed = new ArrayList<>();

    /**
     * Server-side capability; orElseThrow fails the test at once if the player has none.
     */
    private NinjaData data() {
        return this.start.player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElseThrow();
    }

    /**
     * The client player's copy, read to check that a change reached the client.
     */
    private NinjaData clientData() {
        return this.start.minecraft.f_91074_.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElseThrow();
    }

    /** A player of the clan with a chakra pool of some thousands holding the given chakra, synced to the client; no regeneration, so costs show exactly. */
    private NinjaData ninja(String clan, double chakra) {
        NinjaData cap = data();
        cap.setClan(clan);
        cap.setChakraXP(20000.0D);
        cap.setChakraRegenSpeed(0.0D);
        // Chakra is set before the full sync so the client copy starts with the same value.
        cap.setChakra(chakra);
        ModEvents.syncCap(this.start.player, cap);
        this.start.openScreen(null);
        // One tick lets the sync arrive before the test acts.
        this.start.tick(1);
        // Set again after that tick, so whatever the tick did to chakra is undone and cost checks
        // stay exact.
        cap.setChakra(chakra);
        return cap;
    }

    /**
     * Tests pass pitch 90 to look straight down at the block under the feet, 45 for a partial look
     * down and -20 to look slightly up for the dash.
     */
    private void standAt(double x, double z, float pitch) {
        ServerPlayer p = this.start.player;
        p.m_6034_(x, 64.0D, z);
        p.m_20256_(Vec3.f_82478_);
        p.m_146922_(0.0F);
        p.m_146926_(pitch);
        p.f_19859_ = 0.0F;
        p.f_19860_ = pitch;
    }

    /**
     * Press and release happen within the same tick; callers tick afterwards so the key is
     * handled.
     */
    private void tap(net.minecraft.client.KeyMapping key) {
        this.start.press(key);
        this.start.release(key);
    }

    /**
     * Sends a raw GLFW key code and action (GLFW_PRESS or GLFW_RELEASE), with 0 for scancode and
     * mods, to the client's keyboard handler for the game window; used for Ctrl and Shift, which
     * no KeyMapping here covers.
     */
    private void rawKey(int glfwKey, int action) {
        this.start.minecraft.f_91068_.m_90893_(this.start.minecraft.m_91268_().m_85439_(), glfwKey, 0, action, 0);
    }

    /**
     * Sets every slot of the list to ItemStack.f_41583_ instead of removing entries, so the list
     * keeps its length.
     */
    private static void clear(net.minecraft.world.entity.player.Player player) {
        List<ItemStack> items = player.m_150109_().f_35974_;
        for (int i = 0; i < items.size(); i++) {
            items.set(i, ItemStack.f_41583_);
        }
    }

    /**
     * Registers an advancement fenvevik:root with a single criterion "tick" if the server does not
     * know it yet, then grants it to the player; the dash tests call it before jumping.
     */
    private static void grantRoot(ServerPlayer player) {
        ResourceLocation id = new ResourceLocation("fenvevik", "root");
        // The lookup keeps a second call from adding a duplicate advancement under the same id.
        if (player.m_20194_().m_129889_().m_136041_(id) == null) {
            player.m_20194_().m_129889_().add(new Advancement(id, new String[][] {{"tick"}}));
        }
        ModEvents.giveAdvancement(player, "root");
    }

    @BeforeEach
    void setUp() throws Exception {
        this.start = Start.start();
        this.savedData = new CompoundTag();
        // The snapshot is taken before the test changes anything, so tearDown can restore it
        // exactly.
        data().saveNBT(this.savedData);
        this.savedRegen = data().getChakraRegenSpeed();
        // Closes any open screen so key presses go to the game.
        this.start.openScreen(null);
    }

    @AfterEach
    void tearDown() {
        // Each listed position is set back first, including blocks the code under test placed,
        // such as the chakra fruit.
        for (BlockPos pos : this.placed) {
            this.start.player.m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
        clear(this.start.player);
        clear(this.start.minecraft.f_91074_);
        this.start.player.m_20260_(false);
        this.start.player.m_20124_(Pose.STANDING);
        this.start.player.m_6862_(false);
        this.start.player.m_21219_();
        // LastHiraishinJump is removed from persistent data so it does not carry into the next
        // test.
        this.start.player.getPersistentData().m_128473_("LastHiraishinJump");
        NinjaData cap = data();
        // Walks a copy of the list, so removing marks cannot disturb the loop.
        for (HiraishinMark mark : new ArrayList<>(cap.getHiraishinMarks())) {
            cap.removeHiraishinMark(mark);
        }
        cap.loadNBT(this.savedData);
        cap.setChakraRegenSpeed(this.savedRegen);
        // The full sync after restoring brings the client copy back to the snapshot too.
        ModEvents.syncCap(this.start.player, cap);
        // Puts the player back at the origin block looking level and lets one tick apply it.
        standAt(0.5D, 0.5D, 0.0F);
        this.start.tick(1);
        this.start.openScreen(null);
    }

    // ---- Hiraishin ----

    @Test
    void hiraishinKunaiMarkIsPlacedWithRightCtrlAndXTeleportsToItForTwoHundredChakra() {
        // Namikaze with 2000 chakra; a stack of 2 kunai lets the test see exactly one used.
        NinjaData cap = ninja("Namikaze", 2000.0D);
        cap.learnTechnique("hiraishin");
        // Looking straight down from (0.5, 64, 0.5) aims at the top face of the block below, which
        // the check for y 64.05 reads.
        standAt(0.5D, 0.5D, 90.0F);
        this.start.hold(new ItemStack(ItemInit.KUNAI_HIRAISHIN.get(), 2));
        tap(KeyBin.HIRAISHIN_KEY_PUT_ON);
        this.start.tick(2);

        assertEquals(1, cap.getHiraishinMarks().size(), "the mark is stored in the player's data");
        Vec3 mark = cap.getHiraishinMarks().get(0).getPos();
        assertEquals(64.05D, mark.f_82480_, 0.01D, "on the top face of the block looked at");
        assertEquals(1, this.start.player.m_21205_().m_41613_(), "one kunai was used");

        // The player moves 20 blocks away on both axes, so ending up at the mark can only come
        // from the teleport.
        standAt(20.5D, 20.5D, 0.0F);
        // Reset to 2000 so the expected 1800 shows a cost of exactly 200.
        cap.setChakra(2000.0D);
        tap(KeyBin.HIRAISHIN_KEY);
        this.start.tick(2);

        assertTrue(this.start.player.m_20182_().m_82557_(mark) < 0.25D, "teleported to the mark: " + this.start.player.m_20182_());
        assertEquals(1800.0D, cap.getChakra(), 1e-6, "Namikaze pays 200");
    }

    @Test
    void hiraishinNeedsTheTechniqueAndEnoughChakraAndOtherClansPayFourHundred() {
        // Uchiha stands for any clan but Namikaze; the mark is added straight into the data, so no
        // kunai is needed.
        NinjaData cap = ninja("Uchiha", 2000.0D);
        Vec3 mark = new Vec3(5.5D, 64.0D, 5.5D);
        cap.addHiraishinMark(new HiraishinMark(mark, Level.f_46428_, UUID.randomUUID()));

        standAt(0.5D, 0.5D, 0.0F);
        // First try without the technique: x stays 0.5 and chakra stays at 2000.
        tap(KeyBin.HIRAISHIN_KEY);
        this.start.tick(2);
        assertEquals(0.5D, this.start.player.m_20185_(), 1e-6, "not learned: no teleport");
        assertTrue(cap.getChakra() >= 2000.0D - 1e-6, "not learned: nothing paid");

        cap.learnTechnique("hiraishin");
        // 350 lies between 200 and 400, so it would do for a Namikaze but not here.
        cap.setChakra(350.0D);
        tap(KeyBin.HIRAISHIN_KEY);
        this.start.tick(2);
        assertEquals(0.5D, this.start.player.m_20185_(), 1e-6, "350 chakra is below an Uchiha's 400");

        // With 2000, the teleport goes through and 2000 - 400 leaves 1600.
        cap.setChakra(2000.0D);
        tap(KeyBin.HIRAISHIN_KEY);
        this.start.tick(2);
        assertEquals(5.5D, this.start.player.m_20185_(), 1e-6, "teleported to the stored position");
        assertEquals(1600.0D, cap.getChakra(), 1e-6, "not Namikaze: 400");

        // Holding the Fuma shuriken instead of the Hiraishin kunai, the put-on key must not add a
        // second mark, so the count stays 1.
        standAt(0.5D, 0.5D, 90.0F);
        this.start.hold(new ItemStack(ItemInit.FUMA_SHURIKEN.get()));
        tap(KeyBin.HIRAISHIN_KEY_PUT_ON);
        this.start.tick(2);
        assertEquals(1, cap.getHiraishinMarks().size(), "without the Hiraishin kunai in hand no mark is placed");
    }

    // ---- Fuma shuriken ----

    @Test
    void fumaKeyFoldsTheHeldShurikenAndUnfoldsItKeepingItsDamage() {
        ninja("Uchiha", 500.0D);
        ItemStack shuriken = new ItemStack(ItemInit.FUMA_SHURIKEN.get());
        // Damage 7 is set so the test can check it survives both folding and unfolding.
        shuriken.m_41721_(7);
        this.start.hold(shuriken);

        tap(KeyBin.FUMA_KEY);
        this.start.tick(2);
        ItemStack folded = this.start.player.m_21205_();
        assertSame(ItemInit.FUMA_SHURIKEN_FOLDED.get(), folded.m_41720_());
        assertEquals(7, folded.m_41773_());

        tap(KeyBin.FUMA_KEY);
        this.start.tick(2);
        assertSame(ItemInit.FUMA_SHURIKEN.get(), this.start.player.m_21205_().m_41720_());
        assertEquals(7, this.start.player.m_21205_().m_41773_());
    }

    @Test
    void aFoldedShurikenDamagedPastHalfCannotBeUnfolded() {
        ninja("Uchiha", 500.0D);
        ItemStack folded = new ItemStack(ItemInit.FUMA_SHURIKEN_FOLDED.get());
        // One point past half the maximum damage, the smallest value the rule must refuse; for
        // example a maximum of 100 gives 51.
        folded.m_41721_(folded.m_41776_() / 2 + 1);
        this.start.hold(folded);

        tap(KeyBin.FUMA_KEY);
        this.start.tick(2);
        assertSame(ItemInit.FUMA_SHURIKEN_FOLDED.get(), this.start.player.m_21205_().m_41720_());
    }

    // ---- chakra dash jump ----

    private void jump(boolean crouching) {
        ServerPlayer p = this.start.player;
        if (crouching) {
            this.start.press(this.start.minecraft.f_91066_.f_92090_);
            this.start.tick(2);
        }
        p.m_6853_(true);
        p.m_6862_(true);
        this.start.tick(1);
        p.m_6862_(false);
        this.start.release(this.start.minecraft.f_91066_.f_92090_);
        this.start.tick(2);
    }

    @Test
    void aCrouchingJumpDashesAlongTheLookAndCostsThreeTimesTheJutsuMultiplier() {
        // Both chakra1 and the root advancement are granted; the next test shows that chakra1 is
        // required.
        NinjaData cap = ninja("Uchiha", 500.0D);
        cap.addSkill("chakra1");
        grantRoot(this.start.player);
        // Yaw 0 faces +Z, the direction the position check expects, and pitch -20 looks slightly
        // up.
        standAt(0.5D, 0.5D, -20.0F);
        // The cost is read from the JUTSU_MULTIPLIER attribute instead of being fixed; with a
        // multiplier of 10, for example, 500 - 30 = 470 is expected.
        double price = this.start.player.m_21133_(net.fenvevik.world.attributes.ModAttributes.JUTSU_MULTIPLIER.get());
        jump(true);

        assertTrue(cap.getJumpTimer() > 0, "the dash sets the jump timer");
        assertEquals(500.0D - 3.0D * price, cap.getChakra(), 1e-6, "3 x multiplier " + price);
        assertTrue(this.start.player.m_20189_() > 1.0D, "moved forward (+Z) along the look: " + this.start.player.m_20189_());
    }

    @Test
    void theDashNeedsCrouchingEnoughChakraAndTheChakra1Skill() {
        NinjaData cap = ninja("Uchiha", 500.0D);
        grantRoot(this.start.player);
        // The timer is zeroed so the later checks for a value of at most 0 can only fail if a dash
        // happened.
        cap.setJumpTimer(0);
        standAt(0.5D, 0.5D, -20.0F);
        jump(true);
        assertTrue(cap.getJumpTimer() <= 0, "no chakra1 skill: plain jump");
        assertEquals(500.0D, cap.getChakra(), 1e-6);

        // Each later case changes one condition: with the skill but standing, then crouching with
        // 1 chakra.
        cap.addSkill("chakra1");
        standAt(0.5D, 0.5D, -20.0F);
        jump(false);
        assertTrue(cap.getJumpTimer() <= 0, "standing jump: no dash");
        assertEquals(500.0D, cap.getChakra(), 1e-6);

        cap.setChakra(1.0D);
        standAt(0.5D, 0.5D, -20.0F);
        jump(true);
        assertTrue(cap.getJumpTimer() <= 0, "too little chakra: no dash");
    }

    // ---- wall climbing (the client handler and its packet; the onClimbable mixin is not applied here) ----

    @Test
    void ctrlJumpForwardAgainstAWallInTheAirLiftsThePlayerOnTheServer() {
        // The wall is two blocks tall at z = 1, straight ahead of a player facing +Z at y 80.
        ninja("Uchiha", 500.0D);
        net.minecraft.client.player.LocalPlayer local = this.start.minecraft.f_91074_;
        BlockPos wall = new BlockPos(0, 80, 1);
        // the wall on the server's level, which the client's level shows
        for (BlockPos pos : new BlockPos[] {wall, wall.m_7494_()}) {
            this.start.player.m_9236_().m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
            this.placed.add(pos);
        }
        // The client player starts at z 0.69, just short of the wall, so walking forward makes it
        // collide (checked through f_19862_) while it is kept off the ground.
        local.m_6034_(0.5D, 80.0D, 0.69D);
        local.m_20256_(Vec3.f_82478_);
        local.m_146922_(0.0F);
        local.m_6853_(false);
        ServerPlayer p = this.start.player;
        p.m_6034_(0.5D, 80.0D, 0.5D);
        p.m_20256_(Vec3.f_82478_);
        // A fall distance of 5 lets the test see the climb reset it to 0.
        p.f_19789_ = 5.0F;
        // The finally block releases Ctrl, jump and forward even if an assert fails, so no key
        // stays held for later tests.
        try {
            // Ctrl goes through rawKey because it has no KeyMapping here.
            rawKey(GLFW.GLFW_KEY_LEFT_CONTROL, GLFW.GLFW_PRESS);
            this.start.press(this.start.minecraft.f_91066_.f_92089_);
            this.start.press(this.start.minecraft.f_91066_.f_92085_);
            this.start.tick(3);
            assertTrue(local.f_19862_, "the client player pushes into the wall");
            assertTrue(p.m_20184_().f_82480_ > 0.0D, "the server player is lifted: " + p.m_20184_());
            assertEquals(0.0F, p.f_19789_, "and its fall distance cleared");
        } finally {
            this.start.release(this.start.minecraft.f_91066_.f_92085_);
            this.start.release(this.start.minecraft.f_91066_.f_92089_);
            rawKey(GLFW.GLFW_KEY_LEFT_CONTROL, GLFW.GLFW_RELEASE);
            this.start.tick(1);
        }
    }

    // ---- C2 clay dragon flight ----

    @Test
    void jumpWhileRidingTheC2ClayTellsTheServerToFlyUpAndLiftsTheClay() {
        NinjaData cap = ninja("Uchiha", 3000.0D);
        ServerPlayer p = this.start.player;
        net.minecraft.client.player.LocalPlayer local = this.start.minecraft.f_91074_;
        // The clay is built with the server player as its third constructor argument and spawned
        // at y 70.
        net.fenvevik.entity.jutsu.EntityC2Clay clay = new net.fenvevik.entity.jutsu.EntityC2Clay(net.fenvevik.init.EntityInit.C2_CLAY.get(), p.m_9236_(), p);
        clay.m_6034_(0.5D, 70.0D, 0.5D);
        p.m_9236_().m_7967_(clay);
        // he jumps on it from high above
        p.m_6034_(0.5D, 120.0D, 0.5D);
        this.start.tick(30);
        p.m_20329_(clay);
        try {
            this.start.press(this.start.minecraft.f_91066_.f_92089_);
            this.start.tick(3);
            // C2_FlyUp in the server player's persistent data is the flag the jump key sets; 70.5
            // is half a block above the spawn height.
            assertTrue(p.getPersistentData().m_128471_("C2_FlyUp"), "the server got the fly-up key");
            assertTrue(clay.m_20186_() > 70.5D, "the clay rises: " + clay.m_20186_());
            this.start.release(this.start.minecraft.f_91066_.f_92089_);
            this.start.tick(2);
            assertFalse(p.getPersistentData().m_128471_("C2_FlyUp"), "released");
            // The client's entity with the same id is fetched so the descent can be checked on
            // both sides.
            net.minecraft.world.entity.Entity copy = this.start.minecraft.f_91073_.m_6815_(clay.m_19879_());
            double y = clay.m_20186_();
            double copyY = copy.m_20186_();
            this.start.press(this.start.minecraft.f_91066_.f_92090_);
            // Five ticks of Shift must take both copies more than half a block down, while the
            // rider's fall distance stays 0.
            this.start.tick(5);
            assertTrue(p.m_6144_(), "the server's rider holds Shift");
            assertTrue(copy.m_20186_() < copyY - 0.5D, "Shift lowers the client's clay: " + copyY + " -> " + copy.m_20186_());
            assertTrue(clay.m_20186_() < y - 0.5D, "and the server's: " + y + " -> " + clay.m_20186_());
            assertEquals(0.0F, p.f_19789_, "a rider does not fall");
        } finally {
            this.start.release(this.start.minecraft.f_91066_.f_92089_);
            this.start.release(this.start.minecraft.f_91066_.f_92090_);
            // Setting chakra to 0 is what makes the clay despawn, which the asserts after this
            // block depend on. The fly flags are then removed from both players, the client's
            // under names without an underscore.
            cap.setChakra(0.0D);
            this.start.tick(2);
            p.getPersistentData().m_128473_("C2_FlyUp");
            p.getPersistentData().m_128473_("C2_FlyDown");
            local.getPersistentData().m_128473_("C2FlyUp");
            local.getPersistentData().m_128473_("C2FlyDown");
        }
        assertTrue(clay.m_213877_(), "without chakra the clay despawns");
        assertTrue(p.m_20202_() == null, "and drops its rider");
        // 40 ticks let the dropped rider land; health is then refilled for later tests.
        this.start.tick(40);
        assertTrue(p.m_6084_(), "who lands alive: " + p.m_21223_());
        p.m_21153_(p.m_21233_());
    }

    // ---- steering a transformed mob ----

    @Test
    void theTransformationRidesTheMobInSightForItsOwnCostAndTheForwardKeySteersIt() {
        // 1000 chakra has to pay for the form and for its upkeep over the 20 ticks.
        NinjaData cap = ninja("Uchiha", 1000.0D);
        cap.fullyLearnTechnique("transformation_jutsu");
        ServerPlayer p = this.start.player;
        net.minecraft.client.player.LocalPlayer local = this.start.minecraft.f_91074_;
        standAt(0.5D, 0.5D, 0.0F);
        net.fenvevik.entity.konoha.EntityIruka mob = net.fenvevik.init.EntityInit.IRUKA.get().m_20615_(p.m_9236_());
        // The mob stands 6 blocks ahead on +Z, in the line of sight of a player facing yaw 0 at
        // pitch 0.
        mob.m_6034_(0.5D, 64.0D, 6.5D);
        mob.m_21557_(true);
        p.m_9236_().m_7967_(mob);
        // ELEMENT set to ninjutsu on both sides and JUTSU_NUM set to 5 on the client choose what
        // JUTSU_CAST fires in this test; the finally block removes all three.
        p.getPersistentData().m_128359_("ELEMENT", "ninjutsu");
        local.getPersistentData().m_128359_("ELEMENT", "ninjutsu");
        local.getPersistentData().m_128405_("JUTSU_NUM", 5);
        try {
            this.start.press(KeyBin.JUTSU_CAST);
            this.start.tick(1);
            this.start.release(KeyBin.JUTSU_CAST);
            this.start.tick(20);
            assertSame(mob, p.m_20202_(), "a thousand chakra pays for the transformation and its upkeep");
            assertTrue(clientData().getActivePassives().contains("ninjutsu:transformation_jutsu"), "the client knows the form is on");
            // Five ticks of forward must move the mob more than 0.2 along Z.
            double z = mob.m_20189_();
            this.start.press(this.start.minecraft.f_91066_.f_92085_);
            this.start.tick(5);
            assertTrue(mob.m_20189_() > z + 0.2D, "forward walks the mob: " + z + " -> " + mob.m_20189_());
            this.start.release(this.start.minecraft.f_91066_.f_92085_);
            // Shift ends the form: the player dismounts and the mob stays in the world.
            this.start.press(this.start.minecraft.f_91066_.f_92090_);
            this.start.tick(2);
            assertTrue(p.m_20202_() == null, "Shift ends the form");
            assertFalse(mob.m_213877_(), "and leaves the mob");
        } finally {
            this.start.release(this.start.minecraft.f_91066_.f_92085_);
            this.start.release(this.start.minecraft.f_91066_.f_92090_);
            // The mob is removed in finally whatever the outcome.
            mob.m_146870_();
            this.start.tick(2);
            p.getPersistentData().m_128473_("ELEMENT");
            local.getPersistentData().m_128473_("ELEMENT");
            local.getPersistentData().m_128473_("JUTSU_NUM");
        }
    }

    // ---- sand gourd ----

    @Test
    void theRightButtonInTheSandGourdRaisesTheSelectedSandShield() {
        NinjaData cap = ninja("Uchiha", 1000.0D);
        cap.fullyLearnTechnique("sand_shield");
        // The SAND_GROUND item is put in the server player's chest slot, and the assert reads that
        // same stack's tag.
        ItemStack gourd = new ItemStack(ItemInit.SAND_GROUND.get());
        this.start.player.m_8061_(net.minecraft.world.entity.EquipmentSlot.CHEST, gourd);
        try {
            // f_92095_, the right button, is held for one tick and then released for one tick.
            this.start.press(this.start.minecraft.f_91066_.f_92095_);
            this.start.tick(1);
            this.start.release(this.start.minecraft.f_91066_.f_92095_);
            this.start.tick(1);
            assertTrue(gourd.m_41784_().m_128471_("SandShield_Active"), "the shield is up");
        } finally {
            this.start.release(this.start.minecraft.f_91066_.f_92095_);
            // The chest slot is emptied on both the server and the client player.
            this.start.player.m_8061_(net.minecraft.world.entity.EquipmentSlot.CHEST, ItemStack.f_41583_);
            this.start.minecraft.f_91074_.m_8061_(net.minecraft.world.entity.EquipmentSlot.CHEST, ItemStack.f_41583_);
        }
    }

    // ---- chakra fruit tree ----

    @Test
    void holdingTheFruitKeyLookingDownGrowsAChakraFruitFromChakra() {
        NinjaData cap = ninja("Senju", 3000.0D);
        cap.addSkill("chakra_fruit_abillity");
        // Adding the negative of the current count brings the growth counter to 0.
        cap.addFruitGrowthTick(-cap.getFruitGrowthTick());
        standAt(0.5D, 0.5D, 90.0F);
        // (0, 64, 0) is where the fruit grows; listing it makes tearDown clear it.
        this.placed.add(new BlockPos(0, 64, 0));

        // Three held ticks give a count of 3 at 50 each, so 3000 - 150 = 2850.
        this.start.press(KeyBin.CHAKRA_FRUIT_GROWING);
        this.start.tick(3);
        this.start.release(KeyBin.CHAKRA_FRUIT_GROWING);
        this.start.tick(2);
        assertEquals(3, cap.getFruitGrowthTick(), "one growth tick per held tick");
        assertEquals(3000.0D - 3 * 50.0D, cap.getChakra(), 1e-6, "50 chakra each");

        // Raises the count to 5000, so one more held tick grows the fruit, places
        // CHAKRA_FRUIT_BLOCK and starts the count again at 0.
        cap.addFruitGrowthTick(5000 - cap.getFruitGrowthTick());
        this.start.press(KeyBin.CHAKRA_FRUIT_GROWING);
        this.start.tick(1);
        this.start.release(KeyBin.CHAKRA_FRUIT_GROWING);
        this.start.tick(2);
        assertSame(BlockInit.CHAKRA_FRUIT_BLOCK.get(), this.start.player.m_9236_().m_8055_(new BlockPos(0, 64, 0)).m_60734_());
        assertEquals(0, cap.getFruitGrowthTick(), "the count starts again");
    }

    @Test
    void fruitGrowingNeedsTheSkillSeventyChakraAndALookDown() {
        // Each case changes one condition: no skill, then pitch 45 with the skill, then 60 chakra
        // while looking straight down.
        NinjaData cap = ninja("Senju", 3000.0D);
        cap.addFruitGrowthTick(-cap.getFruitGrowthTick());
        standAt(0.5D, 0.5D, 90.0F);
        holdFruitKey();
        assertEquals(0, cap.getFruitGrowthTick(), "without the skill");

        cap.addSkill("chakra_fruit_abillity");
        standAt(0.5D, 0.5D, 45.0F);
        holdFruitKey();
        assertEquals(0, cap.getFruitGrowthTick(), "looking less than 60 degrees down");

        standAt(0.5D, 0.5D, 90.0F);
        // 60 is below the 70 minimum even though each growth tick costs only 50.
        cap.setChakra(60.0D);
        holdFruitKey();
        assertEquals(0, cap.getFruitGrowthTick(), "below 70 chakra");
    }

    /**
     * The same press, one tick, release and two ticks as the growth test, so a passing condition
     * would raise the count to 1.
     */
    private void holdFruitKey() {
        this.start.press(KeyBin.CHAKRA_FRUIT_GROWING);
        this.start.tick(1);
        this.start.release(KeyBin.CHAKRA_FRUIT_GROWING);
        this.start.tick(2);
    }

    // ---- personal barrier ----

    private int count(net.minecraft.world.item.Item item) {
        // Adds up the stack sizes over the player's main item list, so split stacks of the same
        // item count together.
        int n = 0;
        for (ItemStack s : this.start.player.m_150109_().f_35974_) {
            if (s.m_150930_(item)) n += s.m_41613_();
        }
        return n;
    }

    /**
     * Shift is held as a raw key around one tick of BARRIER_CREATE and released before the two
     * settling ticks.
     */
    private void holdShiftB() {
        rawKey(GLFW.GLFW_KEY_LEFT_SHIFT, GLFW.GLFW_PRESS);
        this.start.press(KeyBin.BARRIER_CREATE);
        this.start.tick(1);
        this.start.release(KeyBin.BARRIER_CREATE);
        rawKey(GLFW.GLFW_KEY_LEFT_SHIFT, GLFW.GLFW_RELEASE);
        this.start.tick(2);
    }

    @Test
    void shiftBTurnsAThousandChakraIntoABarrierBlockItem() {
        // 1500 chakra pays for one barrier and leaves 500; the second try with 500 fails, so the
        // count stays 1.
        NinjaData cap = ninja("Uchiha", 1500.0D);
        holdShiftB();
        assertEquals(1, count(ItemInit.BARRIER.get()));
        assertEquals(500.0D, cap.getChakra(), 1e-6, "1000 chakra spent");

        holdShiftB();
        assertEquals(1, count(ItemInit.BARRIER.get()), "below 1000 chakra no barrier");
    }

    // ---- team scroll ----

    @Test
    void usingTheTeamScrollJoinsItsOwnersTeamOnBothSides() {
        NinjaData cap = ninja("Uchiha", 500.0D);
        // "-----" is a team value that differs from the expected result, so a change is visible.
        cap.setTeam("-----");
        this.start.hold(new ItemStack(ItemInit.TEAM_SCROLL.get()));
        // The first use comes before any tick, while the scroll has no owner, and its result
        // reports failure.
        assertFalse(this.start.useItem().m_19089_().m_19077_(), "a scroll that has not been in an inventory has no owner yet");
        assertEquals("-----", cap.getTeam());

        // One tick in the inventory stamps the owner; the test player's team "Player" must then
        // appear on both the server and the client.
        this.start.tick(1);
        this.start.useItem();
        this.start.tick(1);
        assertEquals("Player", cap.getTeam(), "the stamped owner's team");
        assertEquals("Player", clientData().getTeam());
    }

    // ---- Hashirama cells ----

    @Test
    void theSealingScrollTurnsFiveHundredChakraIntoHashiramaFlesh() {
        NinjaData cap = ninja("Senju", 600.0D);
        // A stack of two scrolls shows one used; 600 - 500 leaves 100.
        this.start.hold(new ItemStack(ItemInit.HASHIRAMA_SEALING_SCROLL.get(), 2));
        this.start.useItem();
        assertEquals(1, count(ItemInit.HASHIRAMA_FLESH.get()));
        assertEquals(1, count(ItemInit.HASHIRAMA_SEALING_SCROLL.get()));
        assertEquals(100.0D, cap.getChakra(), 1e-6);

        // With exactly 500 the scroll does nothing, so the cost must be strictly exceeded.
        cap.setChakra(500.0D);
        this.start.useItem();
        assertEquals(1, count(ItemInit.HASHIRAMA_FLESH.get()), "exactly 500 is not enough");
        assertEquals(1, count(ItemInit.HASHIRAMA_SEALING_SCROLL.get()));
    }

    @Test
    void eatingHashiramaFleshWithFullSynergyGivesChakraXpUpToTwentyTimes() {
        NinjaData cap = ninja("Ootsutsuki", 500.0D);
        // XP and the eating count start at 0, so one flesh giving 2000 XP shows full synergy.
        cap.setChakraXP(0.0D);
        cap.setFleshEating(0);
        this.start.hold(new ItemStack(ItemInit.HASHIRAMA_FLESH.get(), 2));
        this.start.useItem();
        assertEquals(2000.0D, cap.getChakraXP(), 1e-6, "Ootsutsuki synergy is 100%");
        assertEquals(1, cap.getFleshEating());
        assertEquals(1, this.start.player.m_21205_().m_41613_());

        // At a count of 20 the next use leaves the XP, the count and the stack as they were.
        cap.setFleshEating(20);
        this.start.useItem();
        assertEquals(2000.0D, cap.getChakraXP(), 1e-6, "after 20 nothing happens");
        assertEquals(1, this.start.player.m_21205_().m_41613_(), "and the flesh is kept");
    }

    // ---- soldier pills ----

    private void eat(net.minecraft.world.item.Item item) {
        // Holds one item, uses it and waits 40 ticks so the use can finish.
        this.start.hold(new ItemStack(item));
        this.start.useItem();
        this.start.tick(40);
    }

    @Test
    void anUzumakiWhoEatsTheChakraFruitGetsTheSixPaths() {
        ninja("Uzumaki", 100.0D);
        // The uzumaki advancement is granted first; the test then expects both the six_path
        // advancement and the six_path release.
        ModEvents.giveAdvancement(this.start.player, "ninjutsu/uzumaki/uzumaki");
        this.start.player.m_36324_().m_38705_(10);
        eat(ItemInit.CHAKRA_FRUIT.get());
        this.start.player.m_36324_().m_38705_(20);
        assertTrue(ModEvents.hasAdvancement(this.start.player, "ninjutsu/uzumaki/six_path"));
        assertTrue(data().isHasRelease("six_path"), "the six paths item is given and taken in");
    }

    @Test
    void soldierPillsRestoreTwentyAndFiftyPercentAndBoostRegeneration() {
        NinjaData cap = ninja("Uchiha", 100.0D);
        // The reference is the smaller of the maximum chakra and the configured limit; with 8000
        // and 5000, for example, the plain pill must bring 100 to at least 1100 and to less than
        // 2600.
        double max = Math.min(cap.getMaxChakra(), net.fenvevik.config.ModConfiguration.MAX_CHAKRA_LIMIT.get());
        eat(ItemInit.MILITARY_RATIONS_PILL.get());
        assertTrue(this.start.player.m_21023_(EffectInit.CHAKRA_BOOST.get()));
        assertTrue(cap.getChakra() >= 100.0D + 0.2D * max, "+20% of " + max + ": " + cap.getChakra());
        assertTrue(cap.getChakra() < 100.0D + 0.5D * max);

        // Back to 100 so the gold pill's 50% is measured from the same starting point.
        cap.setChakra(100.0D);
        eat(ItemInit.MILITARY_RATIONS_PILL_GOLD.get());
        assertTrue(this.start.player.m_21023_(EffectInit.GOLDEN_CHAKRA_BOOST.get()));
        assertTrue(cap.getChakra() >= 100.0D + 0.5D * max, "+50% of " + max + ": " + cap.getChakra());
    }

    @Test
    void hinokagutsuchiWithoutChakraStartsNoFireWave() {
        // With 0 chakra, onPress is called directly with an empty stack. Its result and the
        // WaveActive flag are read, and both flags are cleared before the asserts, so a failure
        // leaves nothing behind.
        ninja("Uchiha", 0.0D);
        boolean held = new net.fenvevik.procedures.eyes.abillity.izuna_msh.HinokagucuchiAbility()
                .onPress(this.start.player.m_9236_(), this.start.player, net.minecraft.world.item.ItemStack.f_41583_);
        boolean wave = this.start.player.getPersistentData().m_128471_("WaveActive");
        this.start.player.getPersistentData().m_128473_("WaveActive");
        this.start.player.getPersistentData().m_128473_("WaveTicks");
        assertFalse(held);
        assertFalse(wave, "200 chakra could not be taken, so no wave starts");
    }

    @Test
    void aSecondOfSneakOnTheC2ClaySetsItsRiderDown() {
        NinjaData cap = ninja("Uchiha", 3000.0D);
        ServerPlayer p = this.start.player;
        net.fenvevik.entity.jutsu.EntityC2Clay clay = new net.fenvevik.entity.jutsu.EntityC2Clay(net.fenvevik.init.EntityInit.C2_CLAY.get(), p.m_9236_(), p);
        // Clay and rider start at the same spot at y 80, and two ticks confirm the ride.
        clay.m_6034_(0.5D, 80.0D, 0.5D);
        p.m_9236_().m_7967_(clay);
        p.m_6034_(0.5D, 80.0D, 0.5D);
        p.m_20329_(clay);
        try {
            this.start.tick(2);
            assertSame(clay, p.m_20202_(), "he rides the clay");
            this.start.press(this.start.minecraft.f_91066_.f_92090_);
            // 25 ticks of Shift give more than the 20 the rule needs before the rider is set down.
            this.start.tick(25);
            assertTrue(p.m_20202_() == null, "sneak without jump for 20 ticks sets him down");
            assertFalse(clay.m_20160_());
        } finally {
            this.start.release(this.start.minecraft.f_91066_.f_92090_);
            // Zero chakra despawns the clay, which is checked after finally; fall distance and
            // health are reset for later tests.
            cap.setChakra(0.0D);
            this.start.tick(2);
            p.getPersistentData().m_128473_("C2_FlyUp");
            p.getPersistentData().m_128473_("C2_FlyDown");
            p.f_19789_ = 0.0F;
            p.m_21153_(p.m_21233_());
        }
        assertTrue(clay.m_213877_(), "without chakra the clay despawns");
    }
}
