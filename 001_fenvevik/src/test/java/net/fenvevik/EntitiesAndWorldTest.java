/*
 * Exercises the mod's mobs, jutsu entities, combat hooks, Kamui travel and world generation
 * against one running game that is started once and shared by every test. Before each test the
 * shared player is made an Uchiha with raised chakra XP, full chakra and health, and is placed at
 * a fixed spot. Tests create what they need through spawn or around, which record entities in a
 * list, and they record block positions they expect to change in a second list. cleanUp uses both
 * lists to remove the entities and reset the blocks, then restores the player's items, menu,
 * flags, health, clan and chakra XP. Time moves only through start.tick, and results are read from
 * the NinjaData capability on the server player and the client player.
 */
package net.fenvevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.mojang.datafixers.util.Pair;
import net.fenvevik.client.effect.PaperWrapEffect;
import net.fenvevik.client.handler.KeyBin;
import net.fenvevik.dimension.KamuiDimension;
import net.fenvevik.entity.KonohaTraderEntity;
import net.fenvevik.entity.akatsuki.EntityItachi;
import net.fenvevik.entity.akatsuki.EntityKisame;
import net.fenvevik.entity.akatsuki.EntityKonan;
import net.fenvevik.entity.akatsuki.EntityPain;
import net.fenvevik.entity.biju.EntityKurama;
import net.fenvevik.entity.custom.EntityGedoMazo;
import net.fenvevik.entity.jutsu.EntityBijudama;
import net.fenvevik.entity.jutsu.EntityPaperWrap;
import net.fenvevik.entity.jutsu.EntityWaterPrison;
import net.fenvevik.entity.tech.IBiju;
import net.fenvevik.init.BlockInit;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.ModBioms;
import net.fenvevik.init.ModFeatures;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.BodyReplacementJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.konan.MobPaperWrapJutsu;
import net.fenvevik.world.BijuSpawner;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;
import net.fenvevik.world.worlddata.BijuWorldData;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.standin.Start;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import terrablender.api.Region;
import terrablender.api.RegionType;
import terrablender.api.Regions;
import terrablender.api.SurfaceRuleManager;

/** Entities (Akatsuki, Konoha/Kiri, tailed beasts, jutsu entities, combat hooks) and the world (Kamui, world generation). */
class EntitiesAndWorldTest {
    /**
     * One game instance serves every test and is never restarted between them, so anything a test
     * leaves behind in the world or on the player carries into the next test unless cleanUp undoes
     * it.
     */
    private static Start start;
    /**
     * Entities a test created or found; cleanUp removes each one, so mobs and their side products
     * such as prisons, bombs and kunai do not pile up across tests.
     */
    private final List<Entity> spawned = new ArrayList<>();
    /**
     * Block positions to overwrite after the test, including positions where a test expects blocks
     * to appear, such as the replacement log or the sandstone spike's volume.
     */
    private final List<BlockPos> placed = new ArrayList<>();
    /**
     * Clan and chakra XP as they were before the test, so cleanUp can put them back after the
     * fixture has overwritten them.
     */
    private String clanBefore;
    private double xpBefore;

    @BeforeAll
    static void startTheProgram() throws Exception {
        // Starting happens once for the class; every later call goes through this same start
        // object.
        start = Start.start();
    }

    /** An Uchiha with 5000 max chakra, full chakra and health, standing at the spawn in the overworld. */
    @BeforeEach
    void aNinjaInTheOverworld() {
        // The old values are read before anything is changed, otherwise cleanUp would restore the
        // fixture's own values.
        NinjaData data = data(start.player);
        clanBefore = data.getClan();
        xpBefore = data.getChakraXP();
        // The clan is set through a chat command, while XP and chakra are written straight into
        // the data.
        start.command("/ninja setclan Uchiha");
        // Chakra is filled only after the XP is raised, because getMaxChakra is read on the next
        // line; in the reverse order the chakra would be filled to the old maximum.
        data.setChakraXP(100000.0D);
        data.setChakra(data.getMaxChakra());
        start.player.m_21153_(start.player.m_21233_());
        // Every test places entities relative to this spot (0.5, 64, 0.5), so a spawn at x 3.5
        // stands three blocks east of the player at the same height.
        start.player.m_6034_(0.5D, 64.0D, 0.5D);
        start.player.m_146926_(0.0F);
        // One tick lets the changes take effect in the world before the test body runs.
        start.tick(1);
    }

    @AfterEach
    void cleanUp() {
        // JUnit runs this method even after a failed assertion, so entities are removed whether or
        // not the test passed.
        spawned.forEach(Entity::m_146870_);
        // Every recorded position gets the same fixed block state with flag 3, whatever the test
        // or the mod put there.
        placed.forEach(pos -> start.player.m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3));
        // Empties every slot of the inventory list so items bought or held in one test are gone in
        // the next.
        for (int i = 0; i < start.player.m_150109_().f_35974_.size(); i++) start.player.m_150109_().m_6836_(i, ItemStack.f_41583_);
        start.hold(ItemStack.f_41583_);
        start.player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        // The head slot is cleared on both the server player and the client player, so an eye
        // equipped in a Kamui test does not stay on either side.
        start.minecraft.f_91074_.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        // Points the open-menu field back at the other menu field, so a MerchantMenu opened by a
        // trader test is not left open for the next test.
        start.player.f_36096_ = start.player.f_36095_;
        // Clears the flag that several tests set to true before a fight.
        start.player.m_150110_().f_35934_ = false;
        start.player.m_21153_(start.player.m_21233_());
        // Zeroed here for the same reason the tests zero it before a repeated blow, so the next
        // test starts without it carried over.
        start.player.f_19802_ = 0;
        start.player.m_146926_(0.0F);
        NinjaData data = data(start.player);
        data.setChakraXP(xpBefore);
        data.setClan(clanBefore);
        // The restored clan and XP are pushed to the client copy too; without this the client data
        // would keep the Uchiha clan and high XP of the fixture.
        net.fenvevik.event.ModEvents.syncCap(start.player, data);
        start.tick(1);
    }

    private static NinjaData data(Player player) {
        // orElseThrow makes a missing capability fail the test at once rather than causing a null
        // value later.
        return player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElseThrow();
    }

    /**
     * Creates the entity in the player's level at height 64 and records it for removal before
     * returning it, so it is cleaned up even if the test fails right after.
     */
    private <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T entity = type.m_20615_(start.player.m_9236_());
        entity.m_6034_(x, 64.0D, z);
        start.player.m_9236_().m_7967_(entity);
        spawned.add(entity);
        return entity;
    }

    private <T extends Entity> List<T> around(Class<T> type, double range) {
        // Searches the player's bounding box grown by range in each direction; each match is also
        // recorded for removal, so tests use this both to check for and to clear up entities that
        // mobs produce.
        List<T> found = start.player.m_9236_().m_45976_(type, start.player.m_20191_().m_82400_(range));
        spawned.addAll(found);
        return found;
    }

    // ---- Akatsuki bosses ----

    @Test
    void kisameHitByThePlayerEngagesAtOnceAndHoldsHimInTheWaterPrison() {
        // The same flag is set in every test where a mob's own attacks would otherwise change the
        // player's state.
        start.player.m_150110_().f_35934_ = true; // Kisame's sword is not under test
        EntityKisame kisame = spawn(EntityInit.KISAME.get(), 3.5D, 0.5D);
        kisame.m_6469_(start.player.m_269291_().m_269075_(start.player), 1.0F);
        // Checked right after the hit, with no tick in between, so the engagement happens inside
        // the damage call itself.
        assertTrue(kisame.isAttacking(), "a hit from the player skips the spotting delay");
        start.tick(3);
        // Three ticks after the hit, exactly one water prison lies within 2 blocks of the player.
        assertEquals(1, around(EntityWaterPrison.class, 2.0D).size());
        assertSame(BlockInit.STATIC_WATER.get(), start.player.m_9236_().m_8055_(start.player.m_20183_()).m_60734_());
        // The player is teleported to x 10.5, but after one tick he is back at x 0.5, the spot
        // where the prison caught him.
        start.player.m_6021_(10.5D, 64.0D, 10.5D);
        start.tick(1);
        assertEquals(0.5D, start.player.m_20185_(), 1.0E-6, "held where he was caught");
    }

    @Test
    void kisameWaitsBeforeEngagingASeenPlayerAndCastsNoPrisonWithoutChakra() {
        start.player.m_150110_().f_35934_ = true; // Kisame's sword is not under test
        EntityKisame watching = spawn(EntityInit.KISAME.get(), 3.5D, 0.5D);
        // Forty ticks are far below the 2400-tick delay, so Kisame has seen the player but not yet
        // engaged.
        start.tick(40);
        assertFalse(watching.isAttacking(), "a player only seen is engaged after 2400+ ticks");
        assertTrue(around(EntityWaterPrison.class, 2.0D).isEmpty());
        // The first Kisame is removed so that only the one without chakra can produce a prison in
        // the second half.
        watching.m_146870_();

        EntityKisame spent = spawn(EntityInit.KISAME.get(), 3.5D, 0.5D);
        // With no chakra he still engages after the hit, but he cannot pay for the prison, so no
        // prison appears.
        spent.setChakra(0.0D);
        spent.m_6469_(start.player.m_269291_().m_269075_(start.player), 1.0F);
        start.tick(3);
        assertTrue(spent.isAttacking());
        assertTrue(around(EntityWaterPrison.class, 2.0D).isEmpty(), "the prison's chakra is not paid");
    }

    @Test
    void itachisTsukuyomiBlocksThePlayersTechniquesOnBothSidesUntilItExpires() {
        start.player.m_150110_().f_35934_ = true; // Itachi's kunai and fire are not under test
        EntityItachi itachi = spawn(EntityInit.ITACHI.get(), 3.5D, 0.5D);
        itachi.m_6469_(start.player.m_269291_().m_269075_(start.player), 1.0F);
        NinjaData server = data(start.player);
        NinjaData client = data(start.minecraft.f_91074_);
        // Waits up to 20 ticks and stops as soon as the server data reports the block, so later
        // checks start from a moment when the Tsukuyomi is already active.
        for (int i = 0; i < 20 && !server.isBlockedTechinque(); i++) start.tick(1);
        // Without this, Itachi could cast again and push the expiry time that was read on the next
        // line.
        itachi.m_146870_(); // one Tsukuyomi only
        // The expiry is an absolute game time kept in the player's persistent data under
        // "MobGenjutsuExpire".
        long expire = start.player.getPersistentData().m_128454_("MobGenjutsuExpire");

        start.tick(2);
        assertTrue(server.isBlockedTechinque(), "the player in Itachi's Tsukuyomi cannot use his techniques");
        assertTrue(client.isBlockedTechinque(), "nor on his client");
        assertEquals("itachi", client.getGenjitsuType(), "whose camera is locked");
        // Ticks to one tick before expiry: with expire at 1200 and the game time at 1000, this
        // runs 199 ticks and leaves the game time at 1199, where both sides must still be blocked.
        start.tick((int) (expire - start.player.m_9236_().m_46467_()) - 1);
        assertTrue(server.isBlockedTechinque(), "blocked until the Tsukuyomi expires");
        assertTrue(client.isBlockedTechinque());

        // A 25-tick margin past expiry gives the server time to lift the block and the client time
        // to receive it.
        start.tick(25);
        assertFalse(server.isBlockedTechinque(), "and no longer");
        assertFalse(client.isBlockedTechinque());
        assertEquals("", client.getGenjitsuType());
        // The key is removed by hand so that it cannot affect a later test.
        start.player.getPersistentData().m_128473_("MobGenjutsuExpire");
        start.player.m_21219_();
    }

    // ---- Konoha traders ----

    private static int count(net.minecraft.world.item.Item item) {
        // Adds up the stack sizes of every inventory slot that holds the item, so stacks split
        // across slots are counted together.
        return start.player.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    private static int offerFor(MerchantOffers offers, net.minecraft.world.item.Item result) {
        // Returns the index of the first offer whose result is the item; an AssertionError names
        // the item when no offer has it, which fails the test with a clear message.
        for (int i = 0; i < offers.size(); i++) {
            if (offers.get(i).m_45368_().m_150930_(result)) return i;
        }
        throw new AssertionError("no offer for " + result);
    }

    @Test
    void aRightClickOnTheKonohaTraderOpensHisTradesAndRyoBuysAPill() {
        KonohaTraderEntity trader = spawn(EntityInit.KONOHA_TRADER.get(), 2.5D, 0.5D);
        // Five 1000-ryo notes; the pill costs four, so one is left after the first trade and the
        // second trade cannot be paid.
        start.player.m_150109_().m_36054_(new ItemStack(ItemInit.RYO_1000.get(), 5));
        trader.m_6096_(start.player, InteractionHand.MAIN_HAND);
        // The cast expects that the interaction has already opened the merchant menu on the server
        // player.
        MerchantMenu menu = (MerchantMenu) start.player.f_36096_;
        assertSame(start.player, trader.m_7962_());
        int pill = offerFor(menu.m_40075_(), ItemInit.MILITARY_RATIONS_PILL.get());
        // trade reports whether the offer was paid and taken; it is called twice with the same
        // index to check both the success and the refusal.
        assertTrue(menu.trade(pill));
        assertEquals(1, count(ItemInit.MILITARY_RATIONS_PILL.get()));
        assertEquals(1, count(ItemInit.RYO_1000.get()), "4 of the 5 notes paid");
        assertFalse(menu.trade(pill), "one note is not the price");
    }

    @Test
    void aBusyTraderDoesNotOpenForASecondPlayerAndFightsBackWhenHurt() {
        KonohaTraderEntity trader = spawn(EntityInit.KONOHA_TRADER.get(), 2.5D, 0.5D);
        // Occupies the trader with the main player before a second player tries to interact.
        trader.m_7189_(start.player);
        // The second player is built directly on the server and level; it only needs to be a
        // different player for the interaction.
        Player other = new net.minecraft.server.level.ServerPlayer(start.server, (ServerLevel) start.player.m_9236_(), "Other", java.util.UUID.randomUUID());
        trader.m_6096_(other, InteractionHand.MAIN_HAND);
        assertFalse(other.f_36096_ instanceof MerchantMenu);
        // The trader is freed again so the hurt check below runs on a trader that is not busy.
        trader.m_7189_(null);

        start.tick(2);
        trader.m_6469_(start.player.m_269291_().m_269075_(start.player), 1.0F);
        start.tick(2);
        // After being hit, the trader's target is the player who hit it.
        assertSame(start.player, trader.m_5448_());
    }

    // ---- tailed beasts ----

    @Test
    void kuramaFiresATailedBeastBombAtAFarTarget() {
        start.player.m_150110_().f_35934_ = true; // its claws are not under test
        // Forty blocks is beyond the 30-block limit that the near-target test checks, so the bomb
        // is allowed.
        EntityKurama kurama = spawn(EntityInit.KURAMA.get(), 40.5D, 0.5D);
        kurama.m_6710_(start.player);
        int bombs = kurama.getBijudams();
        EntityBijudama shot = null;
        // Polls up to 100 ticks, which covers the 60-tick wind-up, and stops on the first tick a
        // bomb shows up.
        for (int i = 0; i < 100 && shot == null; i++) {
            start.tick(1);
            // The search covers Kurama's box plus 10 blocks, so a bomb is caught right after it is
            // launched and before it travels.
            List<EntityBijudama> found = start.player.m_9236_().m_45976_(EntityBijudama.class, kurama.m_20191_().m_82400_(10.0D));
            if (!found.isEmpty()) {
                shot = found.get(0);
                found.forEach(Entity::m_146870_); // before it flies and levels the world around its hit
            }
        }
        assertNotNull(shot, "the bomb after its 60-tick wind-up");
        assertSame(kurama, shot.m_19749_());
        // Firing uses up exactly one of Kurama's bombs.
        assertEquals(bombs - 1, kurama.getBijudams());
    }

    @Test
    void aTailedBeastKeepsItsBombForNearTargetsAndSoaksHitsInItsTrueHp() {
        start.player.m_150110_().f_35934_ = true; // its claws are not under test
        // Ten blocks is under the 30-block limit, so Kurama has a target but keeps his bomb.
        EntityKurama kurama = spawn(EntityInit.KURAMA.get(), 10.5D, 0.5D);
        kurama.m_6710_(start.player);
        int bombs = kurama.getBijudams();
        // Eighty ticks pass the 60-tick wind-up, so if no bomb has appeared by then, it was not
        // fired.
        start.tick(80);
        assertEquals(bombs, kurama.getBijudams(), "no bomb under 30 blocks");
        assertTrue(around(EntityBijudama.class, 40.0D).isEmpty());

        float health = kurama.m_21223_();
        float trueHp = kurama.getTrueHP();
        // Zeroed so the 50-damage blow is not blocked; the blow then leaves the visible health as
        // it was and lowers only the true HP.
        kurama.f_19802_ = 0;
        kurama.m_6469_(start.player.m_269291_().m_269075_(start.player), 50.0F);
        assertEquals(health, kurama.m_21223_(), 1.0E-3);
        assertTrue(kurama.getTrueHP() < trueHp);
    }

    @Test
    void aTailedBeastSpawnsInItsRingAsChunksLoadAroundATraveller() {
        ServerLevel level = start.player.m_284548_();
        List<String> free = new ArrayList<>();
        // Records which of biju_1 to biju_9 are still free, so the end of the test resets only
        // those flags and leaves any beast spawned earlier marked as spawned.
        for (int n = 1; n <= 9; n++) {
            if (!BijuWorldData.get(level).isBijuSpawned("biju_" + n)) free.add("biju_" + n);
        }
        int timer = BijuSpawner.timerForSpawn;
        BijuSpawner.timerForSpawn = 0; // the world's first 24000 ticks are over
        List<Entity> beasts = new ArrayList<>();
        for (int i = 0; i < 60 && beasts.isEmpty(); i++) {
            // 35000 blocks out, each stop 350 blocks on from the last: new chunks load around him
            start.player.m_6034_(35000.0D * Math.cos(i / 100.0D), 64.0D, 35000.0D * Math.sin(i / 100.0D));
            start.tick(2);
            // Every entity in the level that implements IBiju is collected, not only those near
            // the player.
            level.getAllEntities().stream().filter(e -> e instanceof IBiju).forEach(beasts::add);
        }
        // Timer and position are restored before the asserts, so a failed assertion does not leave
        // the spawner or the player changed.
        BijuSpawner.timerForSpawn = timer;
        start.player.m_6034_(0.5D, 64.0D, 0.5D);
        spawned.addAll(beasts);
        // Marks the keys recorded as free at the start back as not spawned, including the key of
        // any beast this test caused to spawn.
        free.forEach(key -> BijuWorldData.get(level).setBijuSpawned(key, false));

        assertFalse(beasts.isEmpty(), "one in 1000 chunk loads in the ring spawns a tailed beast");
        // Horizontal distance from the world origin, from x and z only; height is ignored.
        double distance = Math.hypot(beasts.get(0).m_20185_(), beasts.get(0).m_20189_());
        assertTrue(distance >= 30000.0D && distance <= 40000.0D, "in the ring: " + distance);
    }

    // ---- jutsu entities ----

    @Test
    void aGedoMazoStatueAttacksWhatItsOwnerAttacksAndDrainsHisChakra() {
        // The statue stands 6.5 blocks west and the victim 4.5 blocks east, so the statue is far
        // from the victim when the owner strikes.
        EntityGedoMazo statue = spawn(EntityInit.GEDO_MAZO.get(), -6.5D, 0.5D);
        statue.setOwner(start.player);
        KonohaTraderEntity victim = spawn(EntityInit.KONOHA_TRADER.get(), 4.5D, 0.5D);
        // The statue's target is checked right after the owner's hit with no tick, so it takes on
        // the owner's victim within the damage call.
        victim.m_6469_(start.player.m_269291_().m_269075_(start.player), 1.0F);
        assertSame(victim, statue.m_5448_());

        NinjaData data = data(start.player);
        double chakra = data.getChakra();
        start.tick(20);
        // Over 20 ticks chakra must drop by at least 400: 500 a second less up to 100 regained, so
        // from 5000 it must end at 4600 or lower.
        assertTrue(data.getChakra() <= chakra - 500.0D + 100.0D, "500 chakra a second (less what regenerates)");
        // 100 chakra is below the 500-a-second cost, so the owner cannot pay and the statue goes
        // away within the next second.
        data.setChakra(100.0D);
        start.tick(20);
        assertTrue(statue.m_213877_(), "gone when the owner cannot pay");
    }

    @Test
    void theWaterPrisonLetsItsTargetGoWhenItEnds() {
        KonohaTraderEntity caster = spawn(EntityInit.KONOHA_TRADER.get(), 3.5D, 0.5D);
        // Built directly with a trader as caster and the player as target; the last argument of 5
        // makes the prison end within the 7 ticks waited below.
        EntityWaterPrison prison = new EntityWaterPrison(start.player.m_9236_(), caster, start.player, 5);
        start.player.m_9236_().m_7967_(prison);
        spawned.add(prison);
        BlockPos feet = start.player.m_20183_();
        // Adding the prison to the world records the player's feet position in the static
        // ACTIVE_PRISON_BLOCKS set at once, with no tick needed.
        assertTrue(EntityWaterPrison.ACTIVE_PRISON_BLOCKS.contains(feet));
        start.tick(7);
        assertTrue(prison.m_213877_());
        assertTrue(start.player.m_9236_().m_8055_(feet).m_60795_(), "its water is taken away");
        assertFalse(EntityWaterPrison.ACTIVE_PRISON_BLOCKS.contains(feet));
        // Teleported after the prison ends; his x stays at 5.5 a tick later, so nothing pulls him
        // back.
        start.player.m_6021_(5.5D, 64.0D, 0.5D);
        start.tick(1);
        assertEquals(5.5D, start.player.m_20185_(), 1.0E-6, "free to move");
    }

    /** Konan's paper wrap catches the player it is thrown at and sends its progress to his client. */
    @Test
    void konansPaperWrapCatchesThePlayerAndItsProgressReachesHisClient() {
        EntityKonan konan = spawn(EntityInit.KONAN.get(), 0.5D, 4.5D);
        konan.m_6710_(start.player);
        // onRelease is called directly with 40, so the wrap is thrown without waiting for Konan's
        // own choice of technique.
        new MobPaperWrapJutsu().onRelease(start.player.m_9236_(), konan, 40);
        start.tick(30);
        // Progress is kept per entity id in PaperWrapEffect, and the test reads the player's
        // entry.
        assertTrue(PaperWrapEffect.getProgress(start.player.m_19879_()) > 0.0F, "the wrap holds him and his client shows it");
        // Used only to record the wraps near the player for removal.
        around(EntityPaperWrap.class, 3.0D);
        // The stored progress is zeroed for this id, otherwise it would stay set for the player in
        // later tests.
        PaperWrapEffect.setProgress(start.player.m_19879_(), 0.0F);
    }

    // ---- combat hooks ----

    private float hit(LivingEntity target, float amount) {
        // Each blow starts from full health with the counter zeroed, and the return value is the
        // damage taken, max health minus current health; this makes two blows comparable.
        target.m_21153_(target.m_21233_());
        target.f_19802_ = 0;
        target.m_6469_(start.player.m_269291_().m_269075_(start.player), amount);
        return target.m_21233_() - target.m_21223_();
    }

    @Test
    void aHeldRasenganDoublesOneHitAndIsUsedUp() {
        KonohaTraderEntity target = spawn(EntityInit.KONOHA_TRADER.get(), 2.5D, 0.5D);
        // An empty hand gives the baseline; the same 4.0 with a held Rasengan must come out twice
        // as large.
        float bare = hit(target, 4.0F);
        // The stack of 2 shows use: after one hit, one Rasengan is left in the main hand.
        start.hold(new ItemStack(ItemInit.RASENGAN.get(), 2));
        float withRasengan = hit(target, 4.0F);
        assertEquals(2.0F * bare, withRasengan, 1.0E-3);
        assertEquals(1, start.player.m_21205_().m_41613_());
    }

    @Test
    void bodyReplacementTakesOneAttackInTheNinjasPlaceAndLeavesALog() {
        NinjaData data = data(start.player);
        // The technique is learned and its passive switched on; the finally block undoes both even
        // if an assertion fails.
        data.learnTechnique("body_replacement");
        data.addActivePassive(BodyReplacementJutsu.PASSIVE_KEY);
        KonohaTraderEntity attacker = spawn(EntityInit.KONOHA_TRADER.get(), 1.5D, 0.5D);
        BlockPos stood = start.player.m_20183_();
        // The log is expected at the position he stood on, so that position is recorded for reset.
        placed.add(stood);
        try {
            float health = start.player.m_21223_();
            // The trader attacks the player directly, without its AI choosing to.
            attacker.m_7327_(start.player);
            assertEquals(health, start.player.m_21223_(), "the attack is cancelled");
            assertSame(Blocks.f_49999_, start.player.m_9236_().m_8055_(stood).m_60734_());
            // He must end up more than one block from where he stood at (0.5, 64, 0.5).
            assertTrue(start.player.m_20182_().m_82554_(new net.minecraft.world.phys.Vec3(0.5D, 64.0D, 0.5D)) > 1.0D, "moved away");
            assertFalse(data.getActivePassives().contains(BodyReplacementJutsu.PASSIVE_KEY), "used up");

            // Zeroed so that the second attack is not blocked and the check below sees only
            // whether the passive is used up.
            start.player.f_19802_ = 0;
            attacker.m_7327_(start.player);
            assertTrue(start.player.m_21223_() < health, "the next attack lands");
        } finally {
            data.forgetTechnique("body_replacement");
            data.removeActivePassive(BodyReplacementJutsu.PASSIVE_KEY);
        }
    }

    // ---- the Kamui dimension ----

    private void kamuiSelf(int heldTicks) {
        // The same 90 is given to the server player and the client player so the two agree when
        // the key is handled.
        start.player.m_146926_(90.0F);
        start.minecraft.f_91074_.m_146926_(90.0F);
        // Presses JUTSU_1, holds it for heldTicks, releases it and waits one tick for the release
        // to take effect; a hold of 12 ticks is enough and a hold of 3 is not.
        start.press(KeyBin.JUTSU_1);
        start.tick(heldTicks);
        start.release(KeyBin.JUTSU_1);
        start.tick(1);
    }

    @Test
    void theObitoEyeTakesTheNinjaIntoKamuiAndBackWhereHeLeft() {
        ItemStack eye = new ItemStack(ItemInit.OBITO_MSH.get());
        start.player.m_8061_(EquipmentSlot.HEAD, eye);
        // Moved off the usual spot to (3.5, 64, -2.5), so the check on return proves he comes back
        // to where he left from.
        start.player.m_6034_(3.5D, 64.0D, -2.5D);
        NinjaData data = data(start.player);
        double chakra = data.getChakra();

        kamuiSelf(12);
        assertTrue(KamuiDimension.isInKamui(start.player));
        assertTrue(data.getChakra() < chakra, "the jump costs chakra");
        // He enters Kamui at the same x he left from.
        assertEquals(3.5D, start.player.m_20185_(), 1.0E-6);

        kamuiSelf(12);
        // A second jump takes him back to the server's m_129783_ level, at all three coordinates
        // he left from.
        assertSame(start.server.m_129783_(), start.player.m_9236_());
        assertEquals(3.5D, start.player.m_20185_(), 1.0E-6);
        assertEquals(64.0D, start.player.m_20186_(), 1.0E-6);
        assertEquals(-2.5D, start.player.m_20189_(), 1.0E-6);
    }

    @Test
    void kamuiNeedsTheFullHoldAndTheChakra() {
        ItemStack eye = new ItemStack(ItemInit.OBITO_MSH.get());
        start.player.m_8061_(EquipmentSlot.HEAD, eye);
        NinjaData data = data(start.player);

        // A 3-tick hold is too short, so nothing happens and no chakra is needed for this check.
        kamuiSelf(3);
        assertFalse(KamuiDimension.isInKamui(start.player), "released too early");

        // Ten chakra is below the cost of the jump, so a full 12-tick hold still fails.
        data.setChakra(10.0D);
        kamuiSelf(12);
        assertFalse(KamuiDimension.isInKamui(start.player), "not enough chakra");
    }

    // ---- world generation ----

    @Test
    void theShukakuDesertRegionAndItsSurfaceRulesAreRegistered() {
        // Finds the mod's overworld region by its name; orElseThrow fails the test if the region
        // is not registered.
        Region region = Regions.get(RegionType.OVERWORLD).stream()
                .filter(r -> r.getName().equals(new ResourceLocation("fenvevik", "overworld_region"))).findFirst().orElseThrow();
        assertEquals(3, region.getWeight());
        List<ResourceKey<Biome>> biomes = new ArrayList<>();
        // Passes null for the first argument and collects the second element of each pair handed
        // to the consumer, the biome key.
        region.addBiomes(null, pair -> biomes.add(pair.getSecond()));
        assertTrue(biomes.contains(ModBioms.SHUKAKU_DESERT), "the desert's place goes to the Shukaku desert");
        // The vanilla biome whose place the Shukaku desert takes must not also appear in the
        // region's list.
        assertFalse(biomes.contains(Biomes.f_48203_));

        // The overworld rules, with a plain stone-state fallback, are turned into text and
        // searched for the mod's biome id; the whole text is the failure message.
        String rules = SurfaceRuleManager.getNamespacedRules(SurfaceRuleManager.RuleCategory.OVERWORLD, SurfaceRules.m_189390_(Blocks.f_50069_.m_49966_())).toString();
        assertTrue(rules.contains("fenvevik:shukaku_desert"), rules);
        assertSame(ModFeatures.SANDSTONE_SPIKE.get(), net.minecraftforge.registries.ForgeRegistries.FEATURES.getValue(new ResourceLocation("fenvevik", "sandstone_spike")));
    }

    @Test
    void aSandstoneSpikeGrowsOnSandOnly() {
        ServerLevel level = (ServerLevel) start.player.m_9236_();
        // Base at (40, 64, 40), with sand placed one block below it so the spike has sand to grow
        // on.
        BlockPos base = new BlockPos(40, 64, 40);
        BlockPos sand = base.m_7495_();
        level.m_7731_(sand, Blocks.f_49992_.m_49966_(), 3);
        placed.add(sand);
        // Marks the whole 7 by 11 by 7 volume above the sand, 539 positions, so whatever the spike
        // grows is reset.
        for (int x = -3; x <= 3; x++) for (int y = 0; y < 11; y++) for (int z = -3; z <= 3; z++) placed.add(base.m_7918_(x, y, z));
        // The feature is placed directly with a null generator and a fresh random source,
        // bypassing world generation.
        assertTrue(ModFeatures.SANDSTONE_SPIKE.get().m_142674_(new FeaturePlaceContext<>(level, null, RandomSource.m_216327_(), base, NoneFeatureConfiguration.f_67816_)));
        assertSame(Blocks.f_50471_, level.m_8055_(base).m_60734_());
        // A block six above the base, counting the base itself, shows that the spike is at least 7
        // high.
        assertSame(Blocks.f_50471_, level.m_8055_(base.m_6630_(6)).m_60734_(), "at least 7 high");

        // No sand is placed under this position, and the feature refuses to grow here and leaves
        // the block unchanged.
        BlockPos onGrass = new BlockPos(-40, 64, -40);
        assertFalse(ModFeatures.SANDSTONE_SPIKE.get().m_142674_(new FeaturePlaceContext<>(level, null, RandomSource.m_216327_(), onGrass, NoneFeatureConfiguration.f_67816_)));
        assertTrue(level.m_8055_(onGrass).m_60795_());
    }

    @Test
    void thrownWeaponsKeepTheirOwnBaseDamage() {
        net.minecraft.world.level.Level level = start.player.m_9236_();
        // Base damage is 3.0 for shuriken, senbon and kunai and 3.5 for the fuma shuriken, each
        // checked on a new entity owned by the player.
        assertEquals(3.0D, new net.fenvevik.entity.custom.ShurikenEntity(level, start.player).m_36789_(), 1.0E-9);
        assertEquals(3.0D, new net.fenvevik.entity.custom.SenbonEntity(level, start.player).m_36789_(), 1.0E-9);
        assertEquals(3.5D, new net.fenvevik.entity.custom.FumaShurikenEntity(level, start.player).m_36789_(), 1.0E-9);
        assertEquals(3.0D, new net.fenvevik.entity.custom.KunaiEntity(level, start.player).m_36789_(), 1.0E-9);
    }

    @Test
    void aTailedBeastKeepsItsTrueHpAndBombsThroughASaveAndLoad() {
        // Kurama is only created, never added to the world; it loses 1000 true HP and one bomb so
        // the saved values differ from a new instance's.
        EntityKurama kurama = EntityInit.KURAMA.get().m_20615_(start.player.m_9236_());
        kurama.minusTrueHP(1000.0F);
        kurama.consumeBijudama();
        // Writes Kurama into a new tag, which a second new instance then reads, so the check
        // covers the save and load of both values.
        net.minecraft.nbt.CompoundTag saved = kurama.m_20240_(new net.minecraft.nbt.CompoundTag());
        EntityKurama loaded = EntityInit.KURAMA.get().m_20615_(start.player.m_9236_());
        loaded.m_20258_(saved);
        assertEquals(kurama.getTrueHP(), loaded.getTrueHP(), 1.0E-3);
        assertEquals(kurama.getBijudams(), loaded.getBijudams());
    }

    @Test
    void aKonohaShinobiWearsItsBootsOnItsFeet() {
        ServerLevel level = (ServerLevel) start.player.m_9236_();
        net.fenvevik.entity.KonohaShinobiEntity shinobi = EntityInit.KONOHA_SHINOBI.get().m_20615_(level);
        // Finishes the spawn as a natural spawn on normal difficulty with null for the last two
        // arguments; the equipment checked below is assigned here.
        shinobi.m_6518_(level, new net.minecraft.world.DifficultyInstance(net.minecraft.world.Difficulty.NORMAL, 0L, 0L, 0.0F),
                net.minecraft.world.entity.MobSpawnType.NATURAL, null, null);
        assertSame(ItemInit.NINJA_ARMOR_KONOHA_BOOTS.get(), shinobi.m_6844_(EquipmentSlot.FEET).m_41720_());
        assertTrue(shinobi.m_6844_(EquipmentSlot.HEAD).m_41619_());
    }

    @Test
    void konohaNinjaAndItachiWaitBeforeEngagingASeenPlayer() {
        start.player.m_150110_().f_35934_ = true; // their blades are not under test
        var kakashi = spawn(EntityInit.KAKASHI.get(), 3.5D, 0.5D);
        var guy = spawn(EntityInit.MIGHT_GUY.get(), -2.5D, 0.5D);
        var iruka = spawn(EntityInit.IRUKA.get(), 0.5D, 3.5D);
        EntityItachi itachi = spawn(EntityInit.ITACHI.get(), 0.5D, -2.5D);
        start.tick(40);
        // Forty ticks is far below the 1200-tick delay, so none of the four has engaged the player
        // he can see.
        assertFalse(kakashi.isAttacking(), "a player only seen is engaged after 1200+ ticks");
        assertFalse(guy.isAttacking());
        assertFalse(iruka.isAttacking());
        assertFalse(itachi.isAttacking());
    }

    @Test
    void sasoriHidanAndPainLeaveASeenPlayerAloneButSasoriFightsBackWhenHit() {
        // Precondition: the player is not a jinchuriki, so Pain has no cause to hunt him.
        assertFalse(data(start.player).isJinchuriki());
        var sasori = spawn(EntityInit.SASORI.get(), 3.5D, 0.5D);
        var hidan = spawn(EntityInit.HIDAN.get(), -2.5D, 0.5D);
        var pain = spawn(EntityInit.PAIN.get(), 0.5D, 3.5D);
        start.tick(40);
        assertNull(sasori.m_5448_(), "a player only seen is not targeted before the delay");
        assertNull(hidan.m_5448_());
        assertNull(pain.m_5448_(), "nor by Pain, who hunts jinchuriki");
        // No Pain paths within 64 blocks, so Pain has not called them in.
        assertTrue(around(net.fenvevik.entity.tech.AbstractPainPath.class, 64.0D).isEmpty());

        // Only Sasori is hit; the next two ticks must turn him on the player.
        sasori.m_6469_(start.player.m_269291_().m_269075_(start.player), 1.0F);
        start.tick(2);
        assertSame(start.player, sasori.m_5448_(), "a hit from the player is answered at once");
        assertTrue(sasori.isAttacking());
    }

    @Test
    void kakuzusChidoriStrikesATargetInReachOncePerDash() {
        // Kisame serves as a target two blocks beyond Kakuzu, within reach of the dash.
        var kakuzu = spawn(EntityInit.KAKUZU.get(), 3.5D, 0.5D);
        EntityKisame target = spawn(EntityInit.KISAME.get(), 5.5D, 0.5D);
        kakuzu.m_6710_(target);
        var chidori = new net.fenvevik.procedures.mob.technique.akatsuki.raiton.MobChidoriJutsu();
        assertTrue(chidori.onStart(kakuzu.m_9236_(), kakuzu));
        // Runs ticks 1 to getCastDuration by hand with no world ticks, so any damage comes from
        // the technique alone.
        for (int i = 1; i <= chidori.getCastDuration(); i++) chidori.onTick(kakuzu.m_9236_(), kakuzu, i);
        float lost = target.m_21233_() - target.m_21223_();
        // Damage above zero and at most 40 means the strike landed once; a hit each tick of the
        // dash would pass 40.
        assertTrue(lost > 0.0F && lost <= 40.0F, "one hard hit of 40 (less his resistance) on contact, not one a tick: " + lost);
    }

    @Test
    void aWaterSphereGivesBackTheWaterItStoodIn() {
        ServerLevel level = (ServerLevel) start.player.m_9236_();
        // A water block is placed one block east of the spawn and recorded for reset.
        BlockPos pond = new BlockPos(1, 64, 0);
        level.m_7731_(pond, Blocks.f_49990_.m_49966_(), 3);
        placed.add(pond);
        // When added, a sphere of power 2 turns the pond's block into static water; removing the
        // sphere must restore the original block.
        var sphere = new net.fenvevik.entity.jutsu.EntityWaterSphere(EntityInit.WATER_SPHERE_ENTITY.get(), level, start.player, 2);
        level.m_7967_(sphere);
        spawned.add(sphere);
        assertSame(BlockInit.STATIC_WATER.get(), level.m_8055_(pond).m_60734_());

        sphere.m_146870_();
        assertSame(Blocks.f_49990_, level.m_8055_(pond).m_60734_(), "the pond is not left with a hole");
    }

    @Test
    void painAndHisPathsKnowEachOtherAfterASaveAndLoad() {
        ServerLevel level = (ServerLevel) start.player.m_9236_();
        // The stand serves as Pain's target; when he starts attacking, it is removed so the fight
        // does not go on.
        var pain = spawn(EntityInit.PAIN.get(), 300.5D, 0.5D); // beyond his and his paths' sight of the player
        var stand = spawn(EntityType.f_20529_, 300.5D, 20.5D);
        pain.m_6710_(stand);
        List<net.fenvevik.entity.tech.AbstractPainPath> paths = new ArrayList<>();
        // Ticks up to 100 times until at least five paths are found near Pain and the first one
        // knows all six UUIDs.
        for (int i = 0; i < 100 && (paths.size() < 5 || paths.get(0).getPathUUIDs().size() < 6); i++) {
            start.tick(1);
            if (pain.isAttacking()) stand.m_146870_(); // the stand only wakes him
            paths = level.m_45976_(net.fenvevik.entity.tech.AbstractPainPath.class, pain.m_20191_().m_82400_(16.0D));
            spawned.addAll(paths);
        }
        assertEquals(6, pain.getPathUUIDs().size(), "Pain and his five paths");

        EntityPain loaded = EntityInit.PAIN.get().m_20615_(level);
        // Pain's UUID list must survive the save and load unchanged.
        loaded.m_20258_(pain.m_20240_(new net.minecraft.nbt.CompoundTag()));
        assertEquals(pain.getPathUUIDs(), loaded.getPathUUIDs());
        var path = paths.get(0);
        // A new instance of the same entity type as the path, which then loads the path's saved
        // data.
        var loadedPath = (net.fenvevik.entity.tech.AbstractPainPath) path.m_6095_().m_20615_(level);
        loadedPath.m_20258_(path.m_20240_(new net.minecraft.nbt.CompoundTag()));
        assertEquals(path.getPathUUIDs(), loadedPath.getPathUUIDs());
    }

    @Test
    void aLightningBeastBiteLandsItsWholeBonus() {
        ServerLevel level = (ServerLevel) start.player.m_9236_();
        var beast = new net.fenvevik.entity.jutsu.EntityLightningBeastEntity(EntityInit.LIGHTNING_BEAST_ENTITY.get(), level, start.player);
        var stand = spawn(EntityType.f_20529_, 2.5D, 0.5D);
        // The stand's base attribute and its health are both set to 100, so a bite of 10 plus a
        // bonus of 35 cannot kill it and the full loss can be measured.
        stand.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_).m_22100_(100.0D);
        stand.m_21153_(100.0F);

        assertTrue(beast.m_7327_(stand));
        // At least 45 lost means the bonus was added after the bite and not reduced by it.
        assertTrue(100.0F - stand.m_21223_() >= 10.0F + 35.0F, "the bite and then the full bonus, not the bonus less the bite");
    }

    @Test
    void anEarthSandwichIsDrawnAtItsOwnScale() {
        // Power 2.0 is passed as the last argument, which the renderer must turn into a scale of
        // 2.
        var sandwich = new net.fenvevik.entity.jutsu.EntityEarthSandwich(EntityInit.EARTH_SANDWICH.get(), start.player.m_9236_(), start.player, start.player.m_20182_(), 2.0F);
        com.mojang.blaze3d.vertex.PoseStack pose = new com.mojang.blaze3d.vertex.PoseStack();
        org.joml.Vector3f drawnAt = new org.joml.Vector3f();
        start.minecraft.m_91290_().m_114384_(sandwich, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, pose, type -> {
            // Captures the scale of the pose's last matrix at the moment the renderer asks for a
            // buffer, which happens while it draws the entity.
            pose.m_85850_().m_252922_().getScale(drawnAt);
            return new com.mojang.blaze3d.vertex.BufferBuilder();
        }, 15728880);
        assertEquals(2.0F, drawnAt.x, 1.0E-4, "power 2 is drawn twice the model's size");
    }

    @Test
    void hidanLeavesNoMoneyWhereHeSpawns() {
        ServerLevel level = (ServerLevel) start.player.m_9236_();
        var hidan = EntityInit.HIDAN.get().m_20615_(level);
        // Placed six blocks south of the player; after finishing the spawn, no item entity may lie
        // within 16 blocks.
        hidan.m_6034_(0.5D, 64.0D, 6.5D);
        hidan.m_6518_(level, new net.minecraft.world.DifficultyInstance(net.minecraft.world.Difficulty.NORMAL, 0L, 0L, 0.0F),
                net.minecraft.world.entity.MobSpawnType.NATURAL, null, null);
        assertSame(ItemInit.AKATSUKI_ROBE.get(), hidan.m_6844_(EquipmentSlot.CHEST).m_41720_());
        assertTrue(around(net.minecraft.world.entity.item.ItemEntity.class, 16.0D).isEmpty(), "his money is loot, not a gift");
    }

    @Test
    void eachAkatsukiBossKeepsHisOwnPhase() {
        start.player.m_150110_().f_35934_ = true; // their techniques are not under test
        // A hundred blocks away with no chakra and 30 health, so he changes phase alone, without a
        // fight or a body replacement.
        EntityItachi weak = spawn(EntityInit.ITACHI.get(), -100.5D, 0.5D);
        weak.setChakra(0.0D); // no body replacement away from his low health
        weak.m_21153_(30.0F);
        EntityItachi fresh = spawn(EntityInit.ITACHI.get(), 3.5D, 0.5D);
        start.tick(2);
        assertEquals(EntityItachi.ItachiPhase.CRITICAL, weak.getItachiPhase());
        // The phases are separate for each entity: the fresh Itachi stays in AVAIT while the weak
        // one is CRITICAL.
        assertEquals(EntityItachi.ItachiPhase.AVAIT, fresh.getItachiPhase(), "another Itachi still waits before engaging the player he sees");

        EntityKisame engaged = spawn(EntityInit.KISAME.get(), 3.5D, 4.5D);
        engaged.setChakra(0.0D); // no water prison
        engaged.m_6469_(start.player.m_269291_().m_269075_(start.player), 1.0F);
        start.tick(2);
        assertEquals(EntityKisame.KisamePhase.OPENING, engaged.getKisamePhase());
        EntityKisame wounded = spawn(EntityInit.KISAME.get(), -3.5D, 4.5D);
        wounded.setChakra(0.0D);
        // Reduced to 20 percent of max health before the hit so his phase goes straight to
        // critical.
        wounded.m_21153_(wounded.m_21233_() * 0.2F);
        wounded.m_6469_(start.player.m_269291_().m_269075_(start.player), 1.0F);
        start.tick(2);
        assertEquals(EntityKisame.KisamePhase.CRITICAL, wounded.getKisamePhase());
        // Checked again after the second Kisame's hit, so one Kisame's phase does not change the
        // other's.
        assertEquals(EntityKisame.KisamePhase.OPENING, engaged.getKisamePhase(), "the first Kisame goes on with his opening");
    }

    @Test
    void gamabuntaTurnsToWhereHeIsSentAndWaitsForTheNextOrder() {
        var toad = new net.fenvevik.entity.custom.EntityGamabunta(start.player.m_9236_(), start.player, 1.0F);
        // With the yaw at 0 and a target 10 blocks east, one update of the move control turns him
        // to 270.
        toad.m_146922_(0.0F);
        var move = toad.m_21566_();
        move.m_6849_(toad.m_20185_() + 10.0D, toad.m_20186_(), toad.m_20189_(), 1.0D);
        move.m_8126_();
        assertEquals(270.0F, toad.m_146908_(), 1.0E-3, "turned toward the point east of him");
        // After that update the control no longer has an order pending.
        assertFalse(move.m_24995_(), "the order is used up until navigation gives the next");
    }

    @Test
    void samehadaStrikesWhatItsFarOwnerHits() {
        var samehada = spawn(EntityInit.SAMEHADA_ENTITY.get(), 0.5D, 6.5D);
        // The owner is set by UUID, not by the entity itself.
        samehada.setOwner(start.player.m_20148_());
        var stand = spawn(EntityType.f_20529_, 0.5D, 12.5D);
        stand.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_).m_22100_(100.0D);
        stand.m_21153_(100.0F);
        // null is passed so the player has no recorded attacker and samehada's target can come
        // only from his own hit.
        start.player.m_6703_(null); // nobody has attacked him
        // The player hits the stand at z 12.5, while samehada waits 6 blocks from him at z 6.5.
        start.player.m_5706_(stand);
        // Health after the owner's own blow is the baseline, so a further drop comes from
        // samehada.
        float afterTheOwnersHit = stand.m_21223_();
        start.tick(40);
        assertSame(stand, samehada.m_5448_());
        assertTrue(stand.m_21223_() < afterTheOwnersHit, "its attack lands although the owner stands 6 blocks away");
    }

    @Test
    void zabuzasWaterPrisonCastAgainOnItsCaptiveKeepsThePrison() {
        var zabuza = spawn(EntityInit.ZABUZA.get(), 300.5D, 0.5D); // beyond his sight of the player
        zabuza.m_21557_(true);
        var stand = spawn(EntityType.f_20529_, 303.5D, 0.5D);
        zabuza.m_6710_(stand);
        var waterPrison = new net.fenvevik.procedures.mob.technique.kiri.suiton.MobWaterPrisonJutsu();

        // Cast twice on the same target; the second cast finds the target already held.
        waterPrison.onStart(zabuza.m_9236_(), zabuza);
        // The prison's entity id is kept in Zabuza's persistent data under "WPrison_EntityId".
        int prison = zabuza.getPersistentData().m_128451_("WPrison_EntityId");
        double chakra = zabuza.getChakra();
        waterPrison.onStart(zabuza.m_9236_(), zabuza);

        // Prisons near the stand are recorded so cleanUp removes them.
        spawned.addAll(zabuza.m_9236_().m_45976_(EntityWaterPrison.class, stand.m_20191_().m_82400_(2.0D)));
        assertEquals(prison, zabuza.getPersistentData().m_128451_("WPrison_EntityId"), "the prison that holds the target stays");
        assertEquals(chakra, zabuza.getChakra(), "and no chakra is spent on it again");
    }

    @Test
    void aWoodGolemLeavesItsFightToFollowItsFarOwner() {
        // Golem at z 12.5 and the stand one block past it, while the owner stays at the spawn 12
        // blocks away.
        var golem = new net.fenvevik.entity.jutsu.EntityWoodGolem(EntityInit.WOOD_GOLEM.get(), start.player.m_9236_(), start.player);
        golem.m_6034_(0.5D, 64.0D, 12.5D);
        start.player.m_9236_().m_7967_(golem);
        spawned.add(golem);
        var stand = spawn(EntityType.f_20529_, 0.5D, 13.5D);
        stand.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_).m_22100_(100.0D);
        stand.m_21153_(100.0F);
        golem.m_6710_(stand);
        start.tick(10);
        assertEquals(100.0F, stand.m_21223_(), "no blow while the owner is 12 blocks away");
        // Walking back is shown by a z below 12 after ten ticks.
        assertTrue(golem.m_20189_() < 12.0D, "it walks back to him");
    }

    @Test
    void gamabuntaLeavesWhenItsSummonerDies() {
        // The toad is built with the player as summoner and placed six blocks east.
        var toad = new net.fenvevik.entity.custom.EntityGamabunta(start.player.m_9236_(), start.player, 1.0F);
        toad.m_6034_(6.5D, 64.0D, 0.5D);
        start.player.m_9236_().m_7967_(toad);
        spawned.add(toad);
        start.tick(1);
        assertFalse(toad.m_213877_(), "it serves while he lives");
        start.player.m_6074_();
        // The 25 ticks cover the body's removal after 20 ticks and the respawn that follows.
        start.tick(25); // the body is removed after 20 ticks, then he respawns
        assertTrue(toad.m_213877_(), "it does not stay on for the removed body");
    }

    @Test
    void itachisLastRangedStepThrowsPlainKunai() {
        start.player.m_150110_().f_35934_ = true; // where the kunai lands is not under test
        EntityItachi itachi = spawn(EntityInit.ITACHI.get(), 10.5D, 0.5D); // already beyond his 8-block retreat
        itachi.setChakra(0.0D); // no Tsukuyomi, Amaterasu, Susanoo or body replacement on the way
        itachi.m_21153_(100.0F); // a quarter of his health: his critical steps
        itachi.m_6469_(start.player.m_269291_().m_269075_(start.player), 1.0F);
        List<net.minecraft.world.entity.projectile.AbstractArrow> thrown = new ArrayList<>();
        // Polls up to 60 ticks for any arrow-type projectile within 32 blocks and stops on the
        // first tick one appears.
        for (int i = 0; i < 60 && thrown.isEmpty(); i++) {
            start.tick(1);
            thrown = around(net.minecraft.world.entity.projectile.AbstractArrow.class, 32.0D);
        }
        assertEquals(1, thrown.size());
        // Its type must be the plain kunai entity type.
        assertSame(EntityInit.KUNAI_ENTITY.get(), thrown.get(0).m_6095_(), "a plain kunai, not an explosive one");
    }

    @Test
    void aLimboCloneLeavesItsFightToFollowItsFarOwner() {
        // Same layout as the wood golem test: clone 12 blocks from its owner, stand one block past
        // it.
        var clone = spawn(EntityInit.LIMBO_CLONE.get(), 0.5D, 12.5D);
        clone.setOwner(start.player);
        var stand = spawn(EntityType.f_20529_, 0.5D, 13.5D);
        stand.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_).m_22100_(100.0D);
        stand.m_21153_(100.0F);
        clone.m_6710_(stand);
        start.tick(10);
        assertEquals(100.0F, stand.m_21223_(), "no blow while the owner is 12 blocks away");
        assertTrue(clone.m_20189_() < 12.0D, "it walks back to him");
    }
}
