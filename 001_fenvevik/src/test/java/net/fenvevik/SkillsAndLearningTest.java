/*
 * Checks that skills, releases, kekkei genkai and jutsus are gained and kept by the server's
 * rules. These include buying skill tree nodes by click or packet, release items being absorbed,
 * combining base releases, learning from scrolls, commands and item pickups, and training jutsu XP
 * by hitting an armour stand. Each test gets its Start in setUp, which also saves the player's
 * NinjaData to NBT, the root advancement and his base attack damage. setUp then gives him the
 * Uzumaki clan, an empty inventory and no screen. tearDown removes the target, items and
 * persistent jutsu keys, and loads the saved data back. Tests change the server copy through
 * data(), call sync() or tick to push it, and read the client copy through clientData().
 */
package net.fenvevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fenvevik.client.gui.SkillTreeScreen;
import net.fenvevik.client.handler.KeyBin;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.ItemInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.c2s.C2SLearnTechniquePacket;
import net.fenvevik.network.packet.c2s.C2SUnlockSkillPacket;
import net.fenvevik.util.jutsu.JutsuRegistry;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;
import net.minecraft.advancements.Advancement;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.standin.Start;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The skill tree, releases and kekkei genkai, technique scrolls, jutsu mastery. */
class SkillsAndLearningTest {
    private Start start;
    /**
     * Snapshots taken in setUp and put back in tearDown: the whole capability, the root
     * advancement and the base attack damage.
     */
    private CompoundTag savedData;
    private Advancement savedRoot;
    private double savedAttack;
    /**
     * The armour stand the latest hit struck; hit and tearDown discard it, so only one exists at a
     * time.
     */
    private ArmorStand target;

    private NinjaData data() {
        return this.start.player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElseThrow();
    }

    private NinjaData clientData() {
        return this.start.minecraft.f_91074_.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElseThrow();
    }

    private Inventory inventory() {
        return this.start.player.m_150109_();
    }

    /**
     * Adds up the stack sizes of every slot holding the item, so two stacks of 3 count as 6.
     */
    private int count(Item item) {
        int n = 0;
        for (int i = 0; i < inventory().m_6643_(); i++) {
            if (inventory().m_8020_(i).m_150930_(item)) {
                n += inventory().m_8020_(i).m_41613_();
            }
        }
        return n;
    }

    /**
     * Fills every slot with the empty stack, including armour and off-hand slots if the
     * inventory's size counts them.
     */
    private void clearInventory() {
        for (int i = 0; i < inventory().m_6643_(); i++) {
            inventory().m_6836_(i, ItemStack.f_41583_);
        }
    }

    /** The mod's "root" advancement (its tick trigger earns it), or for this test an unearned one in its place. */
    private void root(boolean earned) {
        ResourceLocation id = new ResourceLocation("fenvevik", "root");
        if (earned) {
            // The saved advancement is added back before it is granted, because root(false) may
            // have replaced it with an unearnable one.
            this.start.server.m_129889_().add(this.savedRoot);
            ModEvents.giveAdvancement(this.start.player, "root");
        } else {
            // An advancement with "never" as its only requirement, so it cannot be earned during
            // the test.
            this.start.server.m_129889_().add(new Advancement(id, new String[][]{{"never"}}));
        }
    }

    private void sync() {
        ModEvents.syncCap(this.start.player, data());
    }

    /** A full-strength melee hit of the given attack damage by the player at a fresh armour stand. */
    private void hit(double attackDamage) {
        // The previous stand is removed first, so each hit lands on a fresh target.
        if (this.target != null) {
            this.target.m_146870_();
        }
        this.target = EntityType.f_20529_.m_20615_(this.start.player.m_9236_());
        this.target.m_6034_(1.5D, 64.0D, 0.5D);
        this.start.player.m_9236_().m_7967_(this.target);
        // Five ticks pass before the attack, which the full-strength hit in the method's
        // description relies on.
        this.start.tick(5);
        // The base attack damage is set right before the swing; tearDown restores the saved base
        // value.
        this.start.player.m_21051_(Attributes.f_22281_).m_22100_(attackDamage);
        this.start.player.m_5706_(this.target);
    }

    @BeforeEach
    void setUp() throws Exception {
        this.start = Start.start();
        this.savedData = new CompoundTag();
        data().saveNBT(this.savedData);
        ResourceLocation rootId = new ResourceLocation("fenvevik", "root");
        this.savedRoot = this.start.server.m_129889_().m_136041_(rootId);
        // If the server has no root advancement, one that needs "tick" is built, so tearDown and
        // root(true) always have something to add back.
        if (this.savedRoot == null) {
            this.savedRoot = new Advancement(rootId, new String[][]{{"tick"}});
        }
        this.savedAttack = this.start.player.m_21051_(Attributes.f_22281_).m_22115_();
        // Uzumaki is the clan the jutsu XP figures rely on: a 10-damage hit counts as 11.5 for
        // him.
        data().setClan("Uzumaki");
        // Pushes the new clan to the client before any test reads it there.
        sync();
        clearInventory();
        this.start.player.m_21219_();
        this.start.openScreen(null);
        this.start.tick(1);
    }

    @AfterEach
    void tearDown() {
        // Released in case a test failed while the skill tree key was held.
        this.start.release(KeyBin.OPEN_SKILL_TREE);
        this.start.server.m_129889_().add(this.savedRoot);
        if (this.target != null) {
            this.target.m_146870_();
        }
        this.start.hold(ItemStack.f_41583_);
        clearInventory();
        // The element and jutsu index that the training tests write are removed, so the next test
        // has no jutsu selected.
        this.start.player.getPersistentData().m_128473_("ELEMENT");
        this.start.player.getPersistentData().m_128473_("JUTSU_NUM");
        this.start.player.m_21051_(Attributes.f_22281_).m_22100_(this.savedAttack);
        // Loads the snapshot back and syncs it, so the client also returns to the saved data.
        data().loadNBT(this.savedData);
        sync();
        this.start.openScreen(null);
        // The tick may open a screen after the sync, so openScreen(null) runs again afterwards.
        this.start.tick(1);
        this.start.openScreen(null);
    }

    // U opens the skill tree; a click on an available node buys it with skill points, on server and client
    @Test
    void theSkillTreeKeyOpensTheTreeAndAClickBuysAnAvailableSkill() {
        // 200 points; phisical1 costs 150, so buying it should leave 50.
        data().setSkillPoint(200);
        sync();
        this.start.press(KeyBin.OPEN_SKILL_TREE);
        this.start.tick(1);
        this.start.release(KeyBin.OPEN_SKILL_TREE);
        assertInstanceOf(SkillTreeScreen.class, this.start.minecraft.f_91080_);

        // phisical1 sits at (38, -40) on the canvas, whose origin is at ((427 + 160) / 2, 240 / 2)
        this.start.click(331, 80);
        this.start.tick(1); // the frame finds the node under the pointer
        // The second click, now over a hovered node, is the one that buys it.
        this.start.click(331, 80);

        assertTrue(data().hasSkill("phisical1"));
        assertEquals(50, data().getSkillPoint());
        assertTrue(clientData().hasSkill("phisical1"));
        assertEquals(50, clientData().getSkillPoint());
    }

    // Skill tree rules: the server re-checks cost, prerequisites and the clan lock
    @Test
    void theServerRefusesASkillWithoutThePointsThePrerequisitesOrTheClan() {
        data().setClan("Hyuga");
        data().setSkillPoint(100);
        sync();
        // The packet carries its own cost of 150, the clan tag "no" and no prerequisites. 100
        // points is below 150, so the server refuses and the points stay at 100.
        PacketHandler.INSTANCE.sendToServer(new C2SUnlockSkillPacket("phisical1", 150, "no", List.of()));
        assertFalse(data().hasSkill("phisical1"), "not enough points");
        assertEquals(100, data().getSkillPoint());

        data().setSkillPoint(10000);
        // There are enough points, but the listed prerequisite phisical1 is not owned.
        PacketHandler.INSTANCE.sendToServer(new C2SUnlockSkillPacket("phisical2", 600, "no", List.of("phisical1")));
        assertFalse(data().hasSkill("phisical2"), "phisical1 is missing");

        // The "uchiha" tag does not match a Hyuga, so the skill is refused and the 10000 points
        // are untouched.
        PacketHandler.INSTANCE.sendToServer(new C2SUnlockSkillPacket("uchiha", 100, "uchiha", List.of()));
        assertFalse(data().hasSkill("uchiha"), "an Uchiha node for a Hyuga");
        assertEquals(10000, data().getSkillPoint());

        // The tag matches the clan, so it is bought: 10000 - 100 = 9900.
        PacketHandler.INSTANCE.sendToServer(new C2SUnlockSkillPacket("hyuga", 100, "hyuga", List.of()));
        assertTrue(data().hasSkill("hyuga"));
        assertEquals(9900, data().getSkillPoint());
    }

    // A release item entering the inventory adds its release and is used up; two base releases then give a kekkei genkai
    @Test
    void aReleaseItemAddsItsReleaseAndTwoBaseReleasesGiveAKekkeiGenkai() {
        // The item is only added to the inventory; one tick later the server has turned it into
        // the release and removed it.
        inventory().m_36054_(new ItemStack(ItemInit.FUTON.get()));
        this.start.tick(1);
        assertTrue(data().isHasRelease("futon"));
        assertEquals(0, count(ItemInit.FUTON.get()), "the item is consumed");

        // suiton is added directly; the wait of 201 ticks gives the combination check time to run.
        data().addRelease("suiton");
        this.start.tick(201);
        assertTrue(data().isHasRelease("hyoton"), "suiton + futon = hyoton");
        assertEquals(1, data().getGenkaiCount());
        // The combination adds the hyoton release itself, with no hyoton item left in the
        // inventory.
        assertEquals(0, count(ItemInit.HYOTON.get()));
    }

    // Release rules: Uchiha/Hyuga/Senju get one kekkei genkai, the others two; phisical3 gives eight gates; Senju with chakra awaken mokuton
    @Test
    void theKekkeiGenkaiLimitDependsOnTheClanAndSkillsAndChakraGiveTheirReleases() {
        data().setClan("Uchiha");
        // With the count already at 1, doton and raiton must not give an Uchiha a second kekkei
        // genkai.
        data().addGenkaiCount(1);
        data().addRelease("doton");
        data().addRelease("raiton");
        this.start.tick(200);
        assertFalse(data().isHasRelease("bakuton"), "Uchiha: one kekkei genkai at most");

        // Switching to Hozuki allows two, so the same releases raise the count from 1 to 2; which
        // release comes out is not fixed here.
        data().setClan("Hozuki");
        this.start.tick(200);
        assertEquals(2, data().getGenkaiCount());
        assertTrue(data().isHasRelease("bakuton") || data().isHasRelease("jinton") || data().isHasRelease("ranton")
                || data().isHasRelease("mokuton"), "another clan gets a second one");
        // A further base release must not push the count past two.
        data().addRelease("futon");
        this.start.tick(200);
        assertEquals(2, data().getGenkaiCount(), "and no third");

        data().addSkill("phisical3");
        this.start.tick(200);
        assertTrue(data().isHasRelease("eight_gates"));

        data().setClan("Senju");
        // mokuton is removed in case the Hozuki step gave it, so the assert below shows the Senju
        // rule adding it.
        data().removeRelease("mokuton");
        data().setChakraXP(1000.0D); // max chakra above 400
        // Two ticks let the chakra XP raise the max chakra and then let the Senju check run.
        this.start.tick(1);
        this.start.tick(1);
        assertTrue(data().isHasRelease("mokuton"));
    }

    // A technique scroll teaches its jutsu, hands out the release item and is used up
    @Test
    void aTechniqueScrollTeachesItsJutsuAndGivesItsRelease() {
        this.start.hold(new ItemStack(ItemInit.SCROLL_CHIDORI.get()));
        // Using the scroll teaches chidori, syncs it to the client, adds raiton and puts one
        // raiton item in the inventory.
        this.start.useItem();
        assertTrue(data().isTechniqueLearned("chidori"));
        assertTrue(clientData().isTechniqueLearned("chidori"));
        assertTrue(data().isHasRelease("raiton"));
        assertTrue(this.start.player.m_21205_().m_41619_(), "the scroll is used up");
        assertEquals(1, count(ItemInit.RAITON.get()));
        // One tick later the inventory check absorbs the handed-out raiton item, as with the futon
        // item above.
        this.start.tick(1);
        assertEquals(0, count(ItemInit.RAITON.get()), "the release item is absorbed");
    }

    // The healing scroll gives the medical release; the four-symbols scroll, of no release, is used up and synced
    @Test
    void theHealingScrollGivesTheMedicalReleaseAndTheFourSymbolsScrollIsUsedUp() {
        this.start.hold(new ItemStack(ItemInit.SCROLL_HEALING.get()));
        this.start.useItem();
        assertTrue(data().isHasRelease("medical"));
        assertEquals(1, count(ItemInit.MEDICAL.get()));

        // The four-symbols scroll gives no release; it is only learned, synced and used up.
        this.start.hold(new ItemStack(ItemInit.SCROLL_SEALING_4_SYMBOLS.get()));
        this.start.useItem();
        assertTrue(clientData().isTechniqueLearned("sealing_4_symbols"));
        assertTrue(this.start.player.m_21205_().m_41619_(), "the scroll is used up");
    }

    // Technique learning rules: a known jutsu keeps the scroll; Rasenshuriken comes from Rasengan + a wind jutsu; the Rinnegan pickup teaches Amenotejikara; ops learn and forget
    @Test
    void aKnownJutsuKeepsTheScrollAndOtherWaysTeachJutsus() {
        // chidori is already known, so using its scroll must leave the same stack object in hand
        // with its count still 1.
        data().learnTechnique("chidori");
        ItemStack scroll = new ItemStack(ItemInit.SCROLL_CHIDORI.get());
        this.start.hold(scroll);
        this.start.useItem();
        assertSame(scroll, this.start.player.m_21205_());
        assertEquals(1, scroll.m_41613_());

        // Knowing rasengan and the wind jutsu wind_blade, the player gains rasenshuriken within 40
        // ticks.
        data().learnTechnique("rasengan");
        data().learnTechnique("wind_blade");
        this.start.tick(40);
        assertTrue(data().isTechniqueLearned("rasenshuriken"));

        // A Rinnegan item dropped at the player's position; one tick lets him pick it up, and the
        // pickup teaches amenotejikara.
        ItemEntity eye = new ItemEntity(this.start.player.m_9236_(), this.start.player.m_20185_(), this.start.player.m_20186_(), this.start.player.m_20189_(),
                new ItemStack(ItemInit.EMSHSA_RINNEGAN.get()));
        eye.m_32061_();
        this.start.player.m_9236_().m_7967_(eye);
        this.start.tick(1);
        assertTrue(data().isTechniqueLearned("amenotejikara"));

        this.start.command("/ninja jutsu learning kirin");
        assertTrue(data().isTechniqueLearned("kirin"));
        this.start.command("/ninja jutsu forget kirin");
        assertFalse(data().isTechniqueLearned("kirin"));
    }

    @Test
    void aJutsuForgottenByCommandLeavesTheClientToo() {
        this.start.command("/ninja jutsu learning kirin");
        this.start.command("/ninja jutsu learning chidori");
        // Twenty ticks let the learned jutsus sync to the client before and after the forget.
        this.start.tick(20);
        assertTrue(clientData().isTechniqueLearned("kirin"));
        this.start.command("/ninja jutsu forget kirin");
        this.start.tick(20);
        assertFalse(clientData().isTechniqueLearned("kirin"));
        // Forgetting kirin must leave the other learned jutsu on the client.
        assertTrue(clientData().isTechniqueLearned("chidori"));
    }

    // Damage dealt while a learned jutsu is selected trains it
    @Test
    void damageDealtWithALearnedJutsuSelectedTrainsIt() {
        // The root advancement is earned first, as in the other training test.
        root(true);
        // Chakra XP 400 and chakra 100 give a max chakra below 10000, which halves the trained XP.
        data().setChakraXP(400.0D);
        data().setChakra(100.0D);
        data().learnTechnique("chidori");
        sync();
        this.start.player.getPersistentData().m_128359_("ELEMENT", "raiton");
        // ELEMENT and JUTSU_NUM pick which jutsu a hit trains.
        this.start.player.getPersistentData().m_128405_("JUTSU_NUM", 0); // chidori
        hit(10.0D);
        // the Uzumaki hit of 11.5, halved below 10000 max chakra
        assertEquals(11.5D / 2.0D, data().getJutsuXp("chidori"), 1e-4);
        // The server's value reaches the client on the next sync, after two ticks.
        this.start.tick(2);
        assertEquals(11.5D / 2.0D, clientData().getJutsuXp("chidori"), 1e-4, "the change reaches the client with the next sync");
    }

    // Jutsu mastery rules: an unlearned jutsu is not trained; once the selected jutsu is mastered the next learned one is; /ninja jutsu addxp
    @Test
    void onlyLearnedJutsusTrainAndAMasteredOnePassesTheXpOn() {
        root(true);
        data().setChakraXP(400.0D);
        data().setChakra(100.0D);
        this.start.player.getPersistentData().m_128359_("ELEMENT", "raiton");
        this.start.player.getPersistentData().m_128405_("JUTSU_NUM", 0);
        hit(10.0D);
        // The same hit gives no XP to chidori while it is not learned.
        assertEquals(0.0D, data().getJutsuXp("chidori"), "chidori is not learned");

        data().learnTechnique("chidori");
        // Exactly the required XP is added, so chidori counts as mastered.
        data().addJutsuXp("chidori", JutsuRegistry.getRequiredXp("chidori"));
        data().learnTechnique("lightning_beast");
        // The hit's XP passes from mastered chidori to the next learned jutsu, lightning_beast.
        hit(10.0D);
        // chidori stays at its required XP, while lightning_beast gets the 5.75.
        assertEquals(JutsuRegistry.getRequiredXp("chidori"), data().getJutsuXp("chidori"), 1e-9);
        assertEquals(11.5D / 2.0D, data().getJutsuXp("lightning_beast"), 1e-4);

        this.start.command("/ninja jutsu addxp lightning_beast 100");
        // The command adds XP on top: 5.75 + 100 = 105.75.
        assertEquals(11.5D / 2.0D + 100.0D, data().getJutsuXp("lightning_beast"), 1e-4);
    }

    // The study screen's learn request teaches only the technique of a held scroll, and spends that scroll
    @Test
    void aLearnRequestTeachesOnlyTheTechniqueOfAHeldScrollAndSpendsThatScroll() {
        ItemStack chidori = new ItemStack(ItemInit.SCROLL_CHIDORI.get());
        ItemStack kirin = new ItemStack(ItemInit.SCROLL_KIRIN.get());
        this.start.hold(chidori);
        // The requested technique must match a scroll in hand; with only chidori held, amaterasu
        // is refused and the scroll stays at 1.
        PacketHandler.INSTANCE.sendToServer(new C2SLearnTechniquePacket("amaterasu"));
        assertFalse(data().isTechniqueLearned("amaterasu"), "no amaterasu scroll is held");
        assertEquals(1, chidori.m_41613_());

        // With kirin in the off hand, that scroll is found, learned and spent; the main-hand
        // chidori scroll is not touched.
        this.start.player.m_21008_(InteractionHand.OFF_HAND, kirin);
        PacketHandler.INSTANCE.sendToServer(new C2SLearnTechniquePacket("kirin"));
        assertTrue(data().isTechniqueLearned("kirin"));
        assertEquals(1, chidori.m_41613_(), "the chidori scroll is kept");
        assertTrue(kirin.m_41619_(), "the kirin scroll is spent");
    }
}
