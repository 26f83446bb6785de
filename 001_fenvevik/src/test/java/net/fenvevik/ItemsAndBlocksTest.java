/*
 * Integration tests for the mod's items, jutsu blocks and world protection, run against one game
 * instance that startTheProgram starts once for the whole class. Each test places armor stands,
 * extra players or blocks, drives input through start (holding, using, key presses, block
 * breaking), ticks the game and asserts on health, ninja data, item tags, attributes or block
 * states. Anything a test creates is recorded in spawned or placed, and cleanUp discards or resets
 * those after every test. cleanUp also empties the inventory and head slots and puts the ninja
 * data back to clan None, XP 0 and chakra 100, so no test depends on another.
 */
package net.fenvevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.blaze3d.vertex.PoseStack;
import net.fenvevik.client.handler.KeyBin;
import net.fenvevik.dimension.KamuiDimension;
import net.fenvevik.entity.custom.SamehadaEntity;
import net.fenvevik.entity.jutsu.EntityChibakuTenseiBall;
import net.fenvevik.entity.jutsu.EntityFlameWall;
import net.fenvevik.entity.jutsu.EntityWaterSphere;
import net.fenvevik.entity.jutsu.FireBarrierBlockEntity;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.BlockInit;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.standin.Start;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Items (throwables, legendary weapons, sage treasures, masks, genetic items) and the mod's blocks and world protection. */
class ItemsAndBlocksTest {
    /**
     * The one running game shared by every test. Each helper reaches the server player, server and
     * client through it.
     */
    private static Start start;
    /**
     * Written by the lowest-priority listener. renderNameTag clears it before each render, so an
     * event left over from an earlier render cannot pass the check.
     */
    private static RenderNameTagEvent lastNameTag;
    /**
     * Entities to discard in cleanUp. Tests add what they spawn directly, and around adds whatever
     * it finds.
     */
    private final List<Entity> spawned = new ArrayList<>();
    /**
     * Block positions that cleanUp sets back to the default state of Blocks.f_50016_, whatever
     * block is there by then.
     */
    private final List<BlockPos> placed = new ArrayList<>();

    /**
     * Runs once for the class, so the listener registered here stays on the bus for every test.
     */
    @BeforeAll
    static void startTheProgram() throws Exception {
        start = Start.start();
        // sees each name tag event after the mod's handlers, to read the result they left
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, RenderNameTagEvent.class, e -> lastNameTag = e);
    }

    @BeforeEach
    void playerAtSpawnLookingSouth() {
        // The same reset is applied to both start.player and the player the tests call the client.
        // Tests check health and place targets relative to this spot on both sides.
        for (Player p : List.<Player>of(start.player, start.minecraft.f_91074_)) {
            // Targets are placed along +z at x 0.5 (for example z 5.5 or 4.5) and counted as in
            // front, so each test must begin from this exact spot.
            p.m_6034_(0.5D, 64.0D, 0.5D);
            p.m_146922_(0.0F);
            p.m_146926_(0.0F);
            p.m_20260_(false);
            p.m_21153_(p.m_21233_());
            p.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
            p.m_150110_().f_35937_ = false;
            p.m_21219_();
        }
    }

    @AfterEach
    void cleanUp() {
        // The order is: empty the hand, clear the inventory, discard entities, reset blocks, clear
        // head slots, reset data. A single tick at the end lets the changes take effect before the
        // next test.
        start.hold(ItemStack.f_41583_);
        // Visits each slot index below the count that m_6643_ reports. This includes slot 20,
        // which the Bansyosen test fills.
        for (int i = 0; i < start.player.m_150109_().m_6643_(); i++) {
            start.player.m_150109_().m_6836_(i, ItemStack.f_41583_);
        }
        // May include entities a test already removed, and entities found more than once by
        // around.
        for (Entity e : this.spawned) {
            e.m_146870_();
        }
        for (BlockPos pos : this.placed) {
            level().m_46597_(pos, Blocks.f_50016_.m_49966_());
        }
        // Both head slots are cleared because the mask test equips the client player's head.
        start.player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        start.minecraft.f_91074_.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        start.player.m_20260_(false);
        start.minecraft.f_91074_.m_20260_(false);
        // A test that needs chakra calls chakra() to override these defaults.
        NinjaData data = data();
        data.setClan("None");
        data.setChakraXP(0.0D);
        data.setChakra(100.0D);
        start.tick(1);
    }

    private static ServerLevel level() {
        // The server level of start.player. All spawning, block placing and block checks go
        // through it.
        return start.player.m_284548_();
    }

    private static NinjaData data() {
        // orElseThrow throws NoSuchElementException if the player has no ninja data capability.
        return start.player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElseThrow();
    }

    /** Max chakra (clan None: XP / 2) and current chakra. */
    private static void chakra(double max, double current) {
        // Example: chakra(1000, 500) sets XP to 2000, giving a max of 1000 and a current value of
        // 500.
        NinjaData data = data();
        data.setClan("None");
        data.setChakraXP(max * 2.0D);
        data.setChakra(current);
    }

    /**
     * Spawns the armor stand into the level and records it so cleanUp discards it.
     */
    private ArmorStand standAt(double x, double y, double z) {
        ArmorStand stand = new ArmorStand(level(), x, y, z);
        level().m_7967_(stand);
        this.spawned.add(stand);
        return stand;
    }

    /**
     * Records the position even if the block is later broken or replaced.
     */
    private void place(BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        level().m_46597_(pos, state);
        this.placed.add(pos);
    }

    /**
     * Searches the player's bounding box grown by radius on every side. Players are dropped from
     * the result, so extra ServerPlayers must be added to spawned by hand. Every entity found is
     * recorded for discarding.
     */
    private <T extends Entity> List<T> around(Class<T> type, double radius) {
        List<T> found = level().m_45976_(type, start.player.m_20191_().m_82400_(radius));
        found.removeIf(e -> e instanceof Player);
        this.spawned.addAll(found);
        return found;
    }

    // ---- throwables ----

    @Test
    void aThrownKunaiFliesToTheMobInFrontAndHurtsIt() {
        // The target is five blocks straight ahead.
        ArmorStand stand = standAt(0.5D, 64.0D, 5.5D);
        float health = stand.m_21223_();
        // A stack of two is used, so a count of one afterwards shows exactly one kunai was used.
        start.hold(new ItemStack(ItemInit.KUNAI.get(), 2));

        start.useItem();
        assertEquals(1, start.player.m_21205_().m_41613_(), "one kunai thrown");
        // Called right after the throw so the projectile is recorded while it is still within 8
        // blocks, and cleanUp discards it.
        around(Entity.class, 8.0D);
        // Five ticks for the kunai to reach the stand five blocks away.
        start.tick(5);

        assertTrue(stand.m_21223_() < health, "the kunai hurt the mob it reached");
    }

    @Test
    void aKamuiShurikenSendsTheMobItHitsToKamui() {
        ArmorStand stand = standAt(0.5D, 64.0D, 5.5D);
        start.hold(new ItemStack(ItemInit.KAMUI_SHURIKEN.get()));

        start.useItem();
        around(Entity.class, 8.0D);
        start.tick(5);

        // The existing stand object reports removal. The copy that arrives in Kamui is a separate
        // entity found below.
        assertTrue(stand.m_213877_(), "the target left the overworld");
        List<Entity> inKamui = new ArrayList<>();
        // Scans every entity in the Kamui level. The stands found there are also recorded so
        // cleanUp discards them.
        start.server.m_129880_(KamuiDimension.KAMUI_KEY).getAllEntities().forEach(e -> {
            if (e instanceof ArmorStand) {
                inKamui.add(e);
            }
        });
        this.spawned.addAll(inKamui);
        assertEquals(1, inKamui.size(), "the target is in Kamui");
        // The arrival height must be within 1 of 66.
        assertEquals(66.0D, inKamui.get(0).m_20186_(), 1.0D);
    }

    // ---- legendary swords ----

    @Test
    void sneakUsingSamehadaReleasesALivingSamehadaThatBelongsToThePlayer() {
        chakra(1000.0D, 500.0D);
        data().setClan("Uchiha"); // a clanless player is sent to the clan screen, which lets go of the keys
        // Sends the changed clan to the client so the client-side checks see Uchiha.
        ModEvents.syncCap(start.player, data());
        // With no screen open, the key press reaches the game instead of a screen.
        start.openScreen(null);
        // The key stays pressed across the use. The finally block releases it even if useItem
        // throws, so a held key cannot carry into later tests.
        start.press(start.minecraft.f_91066_.f_92090_);
        try {
            start.tick(2);
            start.hold(new ItemStack(ItemInit.SAMEHADA.get()));
            start.useItem();
        } finally {
            start.release(start.minecraft.f_91066_.f_92090_);
            start.tick(2);
        }

        assertTrue(start.player.m_21205_().m_41619_(), "the sword left the hand");
        // The released Samehada must be within 3 blocks of the player.
        List<SamehadaEntity> samehadas = around(SamehadaEntity.class, 3.0D);
        assertEquals(1, samehadas.size());
        assertEquals(start.player.m_20148_(), samehadas.get(0).getOwnerUUID());
    }

    @Test
    void aLegendarySwordNeedsChakraAndAStrongerNinjaToChangeOwner() {
        // too little chakra: refused, not bound
        chakra(1000.0D, 50.0D);
        start.hold(new ItemStack(ItemInit.SAMEHADA.get()));
        // With 50 current chakra, the use fails and no OwnerUUID tag is written.
        assertEquals(InteractionResult.FAIL, start.useItem().m_19089_());
        assertFalse(start.player.m_21205_().m_41784_().m_128441_("OwnerUUID"));

        // bound to a stronger ninja: refused, owner kept
        chakra(1000.0D, 500.0D);
        UUID other = UUID.randomUUID();
        ItemStack owned = new ItemStack(ItemInit.SAMEHADA.get());
        owned.m_41784_().m_128362_("OwnerUUID", other);
        // The stored owner has 5000 max chakra, above the player's 1000, so the use fails.
        owned.m_41784_().m_128347_("OwnerMaxChakra", 5000.0D);
        start.hold(owned);
        assertEquals(InteractionResult.FAIL, start.useItem().m_19089_());
        assertEquals(other, start.player.m_21205_().m_41783_().m_128342_("OwnerUUID"));

        // bound to a weaker ninja: taken over, with the new owner's max chakra
        ItemStack weaker = new ItemStack(ItemInit.SAMEHADA.get());
        weaker.m_41784_().m_128362_("OwnerUUID", other);
        // The stored owner has 10 max chakra, below 1000, so ownership passes to the player.
        weaker.m_41784_().m_128347_("OwnerMaxChakra", 10.0D);
        start.hold(weaker);
        assertEquals(InteractionResult.PASS, start.useItem().m_19089_(), "not sneaking: the sword stays a sword");
        assertEquals(start.player.m_20148_(), start.player.m_21205_().m_41783_().m_128342_("OwnerUUID"));
        // The new owner's max chakra is the 1000 set by chakra(1000, 500).
        assertEquals(1000.0D, start.player.m_21205_().m_41783_().m_128459_("OwnerMaxChakra"), 1.0E-6);
    }

    @Test
    void rightClickingTheHeldKusanagiExtendsItsReachByThreeBlocks() {
        chakra(1000.0D, 500.0D);
        start.hold(new ItemStack(ItemInit.KUSANAGI.get()));
        // One tick after holding sets the unextended reach of 3 before it is measured.
        start.tick(1);
        assertEquals(3.0D, start.player.m_21133_(ForgeMod.ENTITY_REACH.get()), 1.0E-6);

        start.useItem();
        start.tick(1);

        assertTrue(start.player.m_21205_().m_41783_().m_128471_("IsExtended"));
        // The use adds 3: entity reach goes from 3 to 6, and block reach reads 7.5.
        assertEquals(6.0D, start.player.m_21133_(ForgeMod.ENTITY_REACH.get()), 1.0E-6, "the extended blade reaches farther");
        assertEquals(7.5D, start.player.m_21133_(ForgeMod.BLOCK_REACH.get()), 1.0E-6);
    }

    @Test
    void aSamehadaHitDrainsAHundredChakraFromThePlayerItHits() {
        chakra(1000.0D, 100.0D);
        // A second server player 1.5 blocks ahead. Being a Player, around would skip it, so it is
        // recorded in spawned directly.
        net.minecraft.server.level.ServerPlayer victim = new net.minecraft.server.level.ServerPlayer(start.server, level(), "Victim", UUID.randomUUID());
        victim.m_6034_(0.5D, 64.0D, 2.0D);
        level().m_7967_(victim);
        this.spawned.add(victim);
        NinjaData victimData = victim.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElseThrow();
        // The victim has 500 current chakra, so the hit should leave 400.
        victimData.setChakraXP(2000.0D);
        victimData.setChakra(500.0D);
        start.hold(new ItemStack(ItemInit.SAMEHADA.get()));
        start.player.m_5706_(victim);
        assertEquals(400.0D, victimData.getChakra(), 1.0E-6, "the one hit loses a hundred");
        // The wielder starts at 100 chakra, so reaching 200 or more means it gained at least the
        // 100 drained.
        assertTrue(data().getChakra() >= 200.0D, "and the wielder gains them: " + data().getChakra());
    }

    // ---- sage treasures ----

    @Test
    void benihisagoSealsTheMobInSightAndReleasesItOnTheNextUse() {
        // 5000 current chakra. Ending at 2300 means the seal cost 2700.
        chakra(10000.0D, 5000.0D);
        ArmorStand stand = standAt(0.5D, 64.0D, 4.5D);
        start.hold(new ItemStack(ItemInit.BENIHISAGO.get()));

        start.useItem();
        assertTrue(stand.m_213877_(), "the mob is sealed away");
        assertTrue(start.player.m_21205_().m_41783_().m_128441_("SealedMob"));
        assertEquals(2300.0D, data().getChakra(), 1.0E-6, "the seal costs 2700 chakra");

        // A tick passes between the seal and the release.
        start.tick(1);
        start.useItem();
        assertFalse(start.player.m_21205_().m_41783_().m_128441_("SealedMob"));
        // Exactly one stand within 8 blocks: the released mob. around records it so cleanUp
        // discards the new entity.
        assertEquals(1, around(ArmorStand.class, 8.0D).size(), "the mob is back in the world");
    }

    @Test
    void kohakuStrikesWhatIsInFrontOnlyWhenThereIsChakraForIt() {
        ArmorStand stand = standAt(0.5D, 64.0D, 4.5D);
        float health = stand.m_21223_();
        start.hold(new ItemStack(ItemInit.KOHAKU.get()));

        // Exactly 120 chakra is not enough. The strike needs more than 120, and the chakra is left
        // untouched.
        chakra(1000.0D, 120.0D);
        start.useItem();
        start.tick(1);
        assertEquals(health, stand.m_21223_(), "no strike without more than 120 chakra");
        assertEquals(120.0D, data().getChakra(), 1.0E-6);
        // Reads the text drawn by the last GUI frame and looks for a string containing no_chakra.
        assertTrue(start.minecraft.f_91063_.getLastGuiGraphics().getDrawnText().stream().anyMatch(t -> t.contains("no_chakra")),
                "the player is told on screen");

        chakra(1000.0D, 500.0D);
        start.useItem();
        // From 500 down to 380: the strike costs 120 chakra and deals 15 damage.
        assertEquals(380.0D, data().getChakra(), 1.0E-6);
        assertEquals(health - 15.0F, stand.m_21223_(), 1.0E-4);
    }

    // ---- masks ----

    @Test
    void anAnbuMaskHidesItsWearersNameTag() {
        Player client = start.minecraft.f_91074_;
        renderNameTag(client);
        // Without a mask, the mod's handlers leave the result at DEFAULT.
        assertEquals(Event.Result.DEFAULT, lastNameTag.getResult());

        client.m_8061_(EquipmentSlot.HEAD, new ItemStack(ItemInit.MASK_ANBU_1.get()));
        renderNameTag(client);
        // Checks that the recorded event was for this player and not for some other render.
        assertSame(client, lastNameTag.getEntity());
        assertEquals(Event.Result.DENY, lastNameTag.getResult());
    }

    private static void renderNameTag(Entity entity) {
        lastNameTag = null;
        // Renders the entity at the origin through the client's entity render dispatcher with the
        // client's buffer source and packed light 15728880. This fires the name tag event that the
        // lowest-priority listener records.
        start.minecraft.m_91290_().m_114384_(entity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, new PoseStack(),
                start.minecraft.m_91269_().m_110104_(), 15728880);
        assertNotNull(lastNameTag, "the renderer asked about the name tag");
    }

    // ---- genetic items ----

    @Test
    void eyesCannotBeTossedButAKunaiCan() {
        // the Rinnegan is one of the 002 eyes, joined to IGenetic
        for (Item eye : List.of(ItemInit.SHARINGAN.get(), ItemInit.RINNEGAN.get())) {
            // Each eye is held and the drop key pressed. No item entity of that eye may appear
            // within 4 blocks.
            start.hold(new ItemStack(eye));
            pressDrop();
            assertTrue(around(ItemEntity.class, 4.0D).stream().noneMatch(e -> e.m_32055_().m_150930_(eye)), "no eye was thrown");
            // The eye must still be somewhere in the server inventory's main list.
            assertTrue(start.player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(eye)), "the eyes are back in the inventory");
            start.tick(1);
            // After a tick, the client inventory reports the eye as held again.
            assertTrue(start.minecraft.f_91074_.m_150109_().m_36056_().m_150930_(eye), "the client holds the eye again");
        }

        // Item entities already lying nearby are removed from the later result, so only what the
        // kunai drop created is counted.
        List<ItemEntity> lying = around(ItemEntity.class, 4.0D);
        start.hold(new ItemStack(ItemInit.KUNAI.get()));
        pressDrop();
        List<ItemEntity> thrown = around(ItemEntity.class, 4.0D);
        thrown.removeAll(lying);
        assertEquals(1, thrown.size(), "the kunai was thrown");
        assertTrue(thrown.get(0).m_32055_().m_150930_(ItemInit.KUNAI.get()));
    }

    /** The drop key (Q) pressed and released in the game (no screen open), and a tick. */
    private static void pressDrop() {
        // Closes any screen so the drop key goes to the game. Press and release both happen before
        // the tick.
        start.openScreen(null);
        start.press(start.minecraft.f_91066_.f_92094_);
        start.release(start.minecraft.f_91066_.f_92094_);
        start.tick(1);
    }

    // ---- jutsu blocks ----

    @Test
    void amaterasuFireBurnsAndHurtsWhatStandsInIt() {
        // The jutsu block tests each use a different spot a few blocks from spawn, away from the
        // player at 0.5, 64, 0.5.
        BlockPos pos = new BlockPos(6, 64, 6);
        place(pos, BlockInit.AMATERASU_FIRE.get().m_49966_());
        ArmorStand stand = standAt(6.5D, 64.0D, 6.5D);
        float health = stand.m_21223_();

        // Twenty ticks give the fire time to both hurt and ignite the stand.
        start.tick(20);

        assertTrue(stand.m_21223_() < health);
        assertTrue(stand.m_6060_(), "set on fire");
    }

    @Test
    void mudSlowsWhatWalksIntoIt() {
        BlockPos pos = new BlockPos(-6, 64, 6);
        place(pos, BlockInit.MUD_BLOCK.get().m_49966_());
        ArmorStand stand = standAt(-5.5D, 64.0D, 6.5D);

        start.tick(2);

        // Two ticks standing in the mud must leave effect MobEffects.f_19597_ on the stand.
        assertTrue(stand.m_21023_(MobEffects.f_19597_));
    }

    @Test
    void aBarrierSlowsAMobInsideIt() {
        BlockPos pos = new BlockPos(-6, 64, -6);
        place(pos, BlockInit.BARRIER.get().m_49966_());
        ArmorStand stand = standAt(-5.5D, 64.0D, -5.5D);

        start.tick(2);

        assertTrue(stand.m_21023_(MobEffects.f_19597_));
    }

    @Test
    void aFireBarrierBreaksOnlyForItsOwnerOrAStrongerNinja() {
        BlockPos pos = new BlockPos(3, 64, -3);
        net.minecraft.server.level.ServerPlayer owner = new net.minecraft.server.level.ServerPlayer(start.server, level(), "Owner", UUID.randomUUID());
        owner.m_6034_(6.5D, 64.0D, -6.5D);
        level().m_7967_(owner);
        this.spawned.add(owner);
        NinjaData ownerData = owner.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElseThrow();
        ownerData.setClan("None");
        // Clan None with 1000 XP gives the owner 500 max chakra.
        ownerData.setChakraXP(1000.0D);

        // owned by a ninja with more max chakra: the player cannot break it
        chakra(100.0D, 100.0D);
        place(pos, BlockInit.FIRE_BARRIER.get().m_49966_());
        ((FireBarrierBlockEntity) level().m_7702_(pos)).setOwner(owner.m_20148_());
        assertFalse(start.breakBlock(pos));
        assertTrue(level().m_8055_(pos).m_60713_(BlockInit.FIRE_BARRIER.get()), "the barrier stands");

        // with more max chakra than its owner, the player breaks it
        chakra(1000.0D, 100.0D);
        start.breakBlock(pos);
        assertTrue(level().m_8055_(pos).m_60795_());

        // its owner breaks it
        place(pos, BlockInit.FIRE_BARRIER.get().m_49966_());
        ((FireBarrierBlockEntity) level().m_7702_(pos)).setOwner(start.player.m_20148_());
        start.breakBlock(pos);
        assertTrue(level().m_8055_(pos).m_60795_());
    }

    // ---- world protection ----

    @Test
    void blocksUnderAChibakuTenseiBallCannotBeBrokenUntilItIsGone() {
        // The ground block under the ball's spot, away from spawn.
        BlockPos ground = new BlockPos(10, 63, 10);
        EntityChibakuTenseiBall ball = new EntityChibakuTenseiBall(level(), (Player) start.player);
        this.spawned.add(ball);
        // While the ball exists, breakBlock returns false.
        assertFalse(start.breakBlock(ground));

        ball.m_146870_();
        assertTrue(start.breakBlock(ground));
        // The ground is not in placed, so it is put back here by hand as Blocks.f_50440_.
        level().m_46597_(ground, Blocks.f_50440_.m_49966_());
    }

    @Test
    void anIceDomeCannotBeBrokenWhileOtherIceCan() {
        NinjaData data = data();
        CompoundTag saved = new CompoundTag();
        // The ninja data is saved first, so the large XP and the learned technique can be loaded
        // back at the end.
        data.saveNBT(saved);
        data.setClan("Uchiha");
        data.setChakraXP(200000.0D);
        data.setChakra(50000.0D);
        data.fullyLearnTechnique("ice_dome");
        start.player.getPersistentData().m_128359_("ELEMENT", "hyoton");
        start.minecraft.f_91074_.getPersistentData().m_128359_("ELEMENT", "hyoton");
        // ELEMENT and JUTSU_NUM are set on the client player's persistent data as well as the
        // server's.
        start.minecraft.f_91074_.getPersistentData().m_128405_("JUTSU_NUM", 2);
        ModEvents.syncCap(start.player, data);
        start.tick(1);
        // The cast key is held for twenty ticks, then released.
        start.press(KeyBin.JUTSU_CAST);
        start.tick(20);
        start.release(KeyBin.JUTSU_CAST);
        start.tick(1);

        // Type 10 is the NBT compound tag. Each entry's X, Y and Z are added to placed so cleanUp
        // removes the dome.
        ListTag dome = start.player.getPersistentData().m_128437_("IceDomeBlocks", 10);
        for (int i = 0; i < dome.size(); i++) {
            CompoundTag pos = dome.m_128728_(i);
            this.placed.add(new BlockPos(pos.m_128451_("X"), pos.m_128451_("Y"), pos.m_128451_("Z")));
        }
        assertFalse(this.placed.isEmpty(), "the dome is built");
        BlockPos domeBlock = this.placed.get(0);
        assertFalse(start.breakBlock(domeBlock), "a dome block stays");
        BlockPos otherIce = new BlockPos(10, 64, 10);
        // A plain Blocks.f_50354_ block away from the dome, used for comparison.
        place(otherIce, Blocks.f_50354_.m_49966_());
        assertTrue(start.breakBlock(otherIce), "other ice breaks");

        // Removes the dome keys and the element from both players' persistent data, then loads the
        // saved ninja data and syncs it.
        for (String key : List.of("IceDomeBlocks", "IceDomeTimer", "ELEMENT")) {
            start.player.getPersistentData().m_128473_(key);
        }
        start.minecraft.f_91074_.getPersistentData().m_128473_("ELEMENT");
        start.minecraft.f_91074_.getPersistentData().m_128473_("JUTSU_NUM");
        data.removeActivePassive("hyoton:ice_dome");
        data.loadNBT(saved);
        ModEvents.syncCap(start.player, data);
    }

    @Test
    void aWaterSphereKeepsFluidsOutOfItsShell() {
        chakra(1000.0D, 500.0D);
        // The sphere is built around the player; a shell block should appear at 0, 66, 0.
        EntityWaterSphere sphere = new EntityWaterSphere(EntityInit.WATER_SPHERE_ENTITY.get(), level(), start.player, 2);
        level().m_7967_(sphere);
        this.spawned.add(sphere);
        BlockPos shell = new BlockPos(0, 66, 0);
        assertTrue(level().m_8055_(shell).m_60713_(BlockInit.STATIC_WATER.get()));

        // Forge's post returns true when the event was canceled: fluid placement at the shell is
        // canceled, while at 20, 64, 20 it is not.
        assertTrue(MinecraftForge.EVENT_BUS.post(new BlockEvent.FluidPlaceBlockEvent(level(), shell, shell.m_7494_(), Blocks.f_49990_.m_49966_())));
        BlockPos far = new BlockPos(20, 64, 20);
        assertFalse(MinecraftForge.EVENT_BUS.post(new BlockEvent.FluidPlaceBlockEvent(level(), far, far.m_7494_(), Blocks.f_49990_.m_49966_())));

        // Discarding the sphere must also take its shell blocks out of the world.
        sphere.m_146870_();
        assertFalse(level().m_8055_(shell).m_60713_(BlockInit.STATIC_WATER.get()), "the shell goes with the sphere");
    }

    @Test
    void aFlameWallBurnsAndPushesOthersButSparesItsOwner() {
        EntityFlameWall wall = new EntityFlameWall(level(), 0.5D, 64.0D, 0.5D, start.player, 40, true);
        level().m_7967_(wall);
        this.spawned.add(wall);
        // The stand is one block along +x from the wall, at z 0.7.
        ArmorStand stand = standAt(1.5D, 64.0D, 0.7D);
        float health = stand.m_21223_();
        float playerHealth = start.player.m_21223_();

        start.tick(2);

        assertTrue(stand.m_21223_() < health, "the other is hurt");
        assertTrue(stand.m_6060_(), "and burns");
        // Passes if the stand has positive z velocity or has already moved past z 0.7.
        assertTrue(stand.m_20184_().f_82481_ > 0.0D || stand.m_20189_() > 0.7D, "and is pushed away from the wall");
        assertEquals(playerHealth, start.player.m_21223_(), "the owner is spared");
        assertFalse(start.player.m_6060_());
    }

    @Test
    void leavingTheCloakFromItsSecondStateTakesTheCloakItemOff() {
        NinjaData data = data();
        CompoundTag saved = new CompoundTag();
        // The data is saved and then restored in the finally block along with clearing the chest
        // slot, so the jinchuriki state does not outlast the test.
        data.saveNBT(saved);
        try {
            data.setClan("Uchiha");
            data.beJinchuriki("kurama");
            data.setJinchutikiState(2);
            start.tick(10);
            // In state 2 the chest slot holds the JINCHURIKI_AGRO item.
            assertSame(ItemInit.JINCHURIKI_AGRO.get(), start.player.m_6844_(EquipmentSlot.CHEST).m_41720_());

            data.setJinchutikiState(0);
            start.tick(10);
            assertTrue(start.player.m_6844_(EquipmentSlot.CHEST).m_41619_(), "state 0 wears no cloak item");
        } finally {
            start.player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
            data.loadNBT(saved);
            ModEvents.syncCap(start.player, data);
        }
    }

    @Test
    void maxHealthKeepsRisingPastTwentyFiveThousandMaxChakra() {
        net.minecraft.world.entity.ai.attributes.AttributeInstance health = start.player.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_);
        java.util.List<net.minecraft.world.entity.ai.attributes.AttributeInstance> stats = java.util.List.of(health,
                start.player.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_),
                start.player.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_),
                start.player.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22285_),
                start.player.m_21051_(net.fenvevik.world.attributes.ModAttributes.REGENERATION_SPEED.get()));
        // The base values of all five attributes are recorded before max chakra raises them, and
        // restored in the finally block.
        double[] bases = stats.stream().mapToDouble(a -> a.m_22115_()).toArray();
        try {
            NinjaData data = data();
            data.setClan("Uchiha");
            data.setChakraXP(50000.0D);
            start.tick(10);
            // Uchiha with 50000 XP gives exactly 25000 max chakra, the same XP/2 as clan None
            // here.
            assertEquals(25000.0D, data.getMaxChakra(), 1e-6);
            double at25000 = health.m_22115_();
            // Two more XP push max chakra just past 25000.
            data.setChakraXP(50002.0D);
            start.tick(10);
            assertTrue(data.getMaxChakra() > 25000.0D);
            assertTrue(health.m_22115_() >= at25000, "more max chakra never lowers max health");
        } finally {
            for (int i = 0; i < bases.length; i++) {
                stats.get(i).m_22100_(bases[i]);
            }
        }
    }

    @Test
    void hidansScytheHitsItsMarkedVictimForFifteenMoreThanAPlainSwing() {
        net.fenvevik.entity.KonohaShinobiEntity plain = EntityInit.KONOHA_SHINOBI.get().m_20615_(level());
        net.fenvevik.entity.KonohaShinobiEntity victim = EntityInit.KONOHA_SHINOBI.get().m_20615_(level());
        for (net.fenvevik.entity.KonohaShinobiEntity mob : List.of(plain, victim)) {
            // Both shinobi stand at the same spot 1.5 blocks ahead, facing 180.
            mob.m_7678_(0.5D, 64.0D, 2.0D, 180.0F, 0.0F);
            mob.m_21557_(true);
            level().m_7967_(mob);
            this.spawned.add(mob);
        }
        ItemStack scythe = new ItemStack(ItemInit.SCY_THE_HIDAN.get());
        // Only the second shinobi is marked as the scythe's victim.
        scythe.m_41784_().m_128362_("VictimUUID", victim.m_20148_());
        start.hold(scythe);
        // Twenty ticks pass before each hit, so both hits are taken after the same wait.
        start.tick(20);
        float before = plain.m_21223_();
        start.player.m_5706_(plain);
        float swing = before - plain.m_21223_();
        start.tick(20);
        before = victim.m_21223_();
        start.player.m_5706_(victim);
        // The damage to the victim must equal the plain hit's damage plus exactly 15.
        assertEquals(swing + 15.0F, before - victim.m_21223_(), 1.0E-3F, "the swing and the 15 bonus both land");
    }

    @Test
    void bansyosensBuffsLastOnlyWhileItIsInTheInventory() {
        net.minecraft.world.entity.ai.attributes.AttributeInstance fireRes =
                start.player.m_21051_(net.fenvevik.world.attributes.ModAttributes.FIRE_RESIST.get());
        // Slot 20 is an inventory slot away from the hand, so the buff comes from carrying the
        // item, not holding it.
        start.player.m_150109_().m_6836_(20, new ItemStack(ItemInit.BANSYOSEN.get()));
        start.tick(1);
        assertNotNull(fireRes.m_22111_(net.fenvevik.world.attributes.ModUUIDs.BANSYOSEN_BUFFS), "carried: the buff is on");
        start.player.m_150109_().m_6836_(20, ItemStack.f_41583_);
        start.tick(1);
        // After one tick with the slot emptied, the modifier with the BANSYOSEN_BUFFS UUID is gone
        // from fire resistance.
        assertEquals(null, fireRes.m_22111_(net.fenvevik.world.attributes.ModUUIDs.BANSYOSEN_BUFFS), "stored away: the buff is off");
    }
}
