package net.fenvevik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fenvevik.client.gui.ClanSelectionScreen;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.EffectInit;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.c2s.PacketChooseClan;
import net.fenvevik.world.attributes.ModAttributes;
import net.fenvevik.world.attributes.ModUUIDs;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;
import net.minecraft.advancements.Advancement;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.standin.Start;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Choosing a clan, the clan passives and name tags, chakra regeneration, chakra XP from combat, stats from chakra. */
class ClanProgressionTest {
    private static final UUID[] MOD_MODIFIERS = {ModUUIDs.NAMIKAZE_HEALTH_DEBUFF_UUID, ModUUIDs.NAMIKAZE_SPEED_BUFF, ModUUIDs.SMALL_CHAKRA_SPEED, ModUUIDs.SMALL_CHAKRA_DAMAGE};

    private Start start;
    private CompoundTag savedData;
    private Advancement savedRoot;
    private final Map<Attribute, Double> savedBases = new LinkedHashMap<>();
    private ArmorStand target;

    private NinjaData data() {
        return this.start.player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElseThrow();
    }

    private NinjaData clientData() {
        return this.start.minecraft.f_91074_.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElseThrow();
    }

    private AttributeInstance attribute(Attribute attribute) {
        return this.start.player.m_21051_(attribute);
    }

    private List<Attribute> touchedAttributes() {
        return List.of(Attributes.f_22276_, Attributes.f_22281_, Attributes.f_22284_, Attributes.f_22285_, Attributes.f_22279_,
                ModAttributes.REGENERATION_SPEED.get(), ModAttributes.JUTSU_MULTIPLIER.get(), ModAttributes.RUSH_BOOST.get(),
                ModAttributes.TAIJUTSU_RESIST.get(), ModAttributes.FIRE_RESIST.get(), ModAttributes.WATER_RESIST.get(),
                ModAttributes.WIND_RESIST.get(), ModAttributes.LIGHTNING_RESIST.get(), ModAttributes.EARTH_RESIST.get());
    }

    /** The mod's "root" advancement (its tick trigger earns it), or for this test an unearned one in its place. */
    private void root(boolean earned) {
        ResourceLocation id = new ResourceLocation("fenvevik", "root");
        if (earned) {
            this.start.server.m_129889_().add(this.savedRoot);
            ModEvents.giveAdvancement(this.start.player, "root");
        } else {
            this.start.server.m_129889_().add(new Advancement(id, new String[][]{{"never"}}));
        }
    }

    /** Clan, chakra XP (max chakra follows it) and chakra on the server, synced to the client. */
    private void ninja(String clan, double chakraXp, double chakra) {
        data().setClan(clan);
        data().setChakraXP(chakraXp);
        data().setChakra(chakra);
        ModEvents.syncCap(this.start.player, data());
    }

    private ArmorStand target() {
        this.target = EntityType.f_20529_.m_20615_(this.start.player.m_9236_());
        this.target.m_6034_(1.5D, 64.0D, 0.5D);
        this.start.player.m_9236_().m_7967_(this.target);
        return this.target;
    }

    /** A full-strength melee hit of the given attack damage by the player; answers the chakra just before it. */
    private double hit(ArmorStand target, double attackDamage) {
        this.start.tick(5);
        double chakra = data().getChakra();
        attribute(Attributes.f_22281_).m_22100_(attackDamage);
        this.start.player.m_5706_(target);
        return chakra;
    }

    @BeforeEach
    void setUp() throws Exception {
        this.start = Start.start();
        this.savedData = new CompoundTag();
        data().saveNBT(this.savedData);
        ResourceLocation rootId = new ResourceLocation("fenvevik", "root");
        this.savedRoot = this.start.server.m_129889_().m_136041_(rootId);
        if (this.savedRoot == null) {
            this.savedRoot = new Advancement(rootId, new String[][]{{"tick"}});
        }
        for (Attribute a : touchedAttributes()) {
            this.savedBases.put(a, attribute(a).m_22115_());
        }
        this.start.player.m_21219_();
        // a player as the game makes one: the base values other tests' physical buffs may have raised go back
        for (Attribute a : touchedAttributes()) {
            attribute(a).m_22100_(net.minecraft.world.entity.ai.attributes.DefaultAttributes.m_22297_(net.minecraft.world.entity.EntityType.f_20532_).m_22253_(a));
        }
        this.start.player.m_21153_(this.start.player.m_21233_());
        for (Attribute a : List.of(Attributes.f_22284_, Attributes.f_22285_, ModAttributes.TAIJUTSU_RESIST.get())) {
            attribute(a).m_22100_(0.0D); // hits land in full
        }
        this.start.openScreen(null);
    }

    @AfterEach
    void tearDown() {
        this.start.server.m_129889_().add(this.savedRoot);
        if (this.target != null) {
            this.target.m_146870_();
        }
        this.start.player.m_20260_(false);
        this.start.player.m_21219_();
        data().loadNBT(this.savedData);
        ModEvents.syncCap(this.start.player, data());
        this.savedBases.forEach((a, base) -> {
            for (UUID id : MOD_MODIFIERS) {
                attribute(a).m_22120_(id);
            }
            attribute(a).m_22100_(base);
        });
        this.start.player.m_21153_(this.start.player.m_21233_());
        this.start.player.m_36324_().m_38705_(20);
        this.start.openScreen(null);
        this.start.tick(1);
        this.start.openScreen(null);
    }

    // A player without a clan who logs in gets the clan screen; a click on a clan sets it on server and client
    @Test
    void loggingInWithoutAClanOpensTheClanScreenAndAClickChoosesTheClan() {
        ninja("None", 0.0D, 0.0D);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(this.start.player));
        assertInstanceOf(ClanSelectionScreen.class, this.start.minecraft.f_91080_, "the login opens the clan screen");

        this.start.click(150, 100); // the Uzumaki button (x-105..x-5, y-30..y-10 on a 427x240 screen)

        assertEquals("Uzumaki", data().getClan());
        assertEquals("Uzumaki", clientData().getClan());
        assertNull(this.start.minecraft.f_91080_, "the screen closes once the choice is sent");
        this.start.tick(1);
        assertNull(this.start.minecraft.f_91080_, "with a clan the screen does not come back");
    }

    // Clan choice rules: Random rolls a real clan; the server ignores a second choice; /ninja reset clears the clan and reopens the screen
    @Test
    void randomRollsAClanTheServerRefusesASecondChoiceAndResetReopensTheScreen() {
        ninja("None", 0.0D, 0.0D);
        PacketHandler.sendToServer(new PacketChooseClan("random"));
        String rolled = data().getClan();
        assertTrue(Set.of("Uzumaki", "Uchiha", "Senju", "Hyuga", "Namikaze", "Ootsutsuki", "Hozuki").contains(rolled), rolled);

        String other = rolled.equals("Hozuki") ? "Senju" : "Hozuki";
        PacketHandler.sendToServer(new PacketChooseClan(other));
        assertEquals(rolled, data().getClan(), "a clan once set is kept");

        this.start.command("/ninja reset");
        assertEquals("None", data().getClan());
        assertEquals("None", clientData().getClan());
        assertInstanceOf(ClanSelectionScreen.class, this.start.minecraft.f_91080_);
    }

    // Every 200 ticks the clan's resistances are set from the config; Uzumaki also get their jutsu multiplier
    @Test
    void theClansResistancesAndTheUzumakiJutsuMultiplierFollowFromTheClan() {
        ninja("Uzumaki", 400.0D, 100.0D);
        this.start.tick(200);
        assertEquals(ModConfiguration.UZUMAKI_TAIJUTSU_RESIST.get(), attribute(ModAttributes.TAIJUTSU_RESIST.get()).m_22115_());
        assertEquals(ModConfiguration.UZUMAKI_WATER_RESIST.get(), attribute(ModAttributes.WATER_RESIST.get()).m_22115_());
        assertEquals(ModConfiguration.UZUMAKI_LIGHTNING_RESIST.get(), attribute(ModAttributes.LIGHTNING_RESIST.get()).m_22115_());
        assertEquals(5.0D, attribute(ModAttributes.JUTSU_MULTIPLIER.get()).m_22115_(), "Uzumaki below 2000 max chakra");
    }

    // A clan weakness adds damage: the Uchiha's negative water resistance makes a water hit of 5 do 6
    @Test
    void aClanWeaknessAddsDamageToTheHitsOfItsElement() {
        root(true);
        ninja("Uchiha", 400.0D, 100.0D);
        this.start.tick(200);
        float before = this.start.player.m_21223_();
        this.start.player.m_6469_(ModDamageTypes.water(this.start.player.m_9236_(), null, null), 5.0F);
        assertEquals(6.0D, before - this.start.player.m_21223_(), 1e-4);
    }

    // Namikaze carry the speed buff, the -4 health debuff and a faster rush, and lose them with the clan
    @Test
    void namikazeGetTheirModifiersAndLoseThemWhenTheyLeaveTheClan() {
        double rush = attribute(ModAttributes.RUSH_BOOST.get()).m_22115_();
        ninja("Namikaze", 0.0D, 0.0D);
        this.start.tick(40);
        assertNotNull(attribute(Attributes.f_22279_).m_22111_(ModUUIDs.NAMIKAZE_SPEED_BUFF));
        assertNotNull(attribute(Attributes.f_22276_).m_22111_(ModUUIDs.NAMIKAZE_HEALTH_DEBUFF_UUID));
        assertEquals(attribute(Attributes.f_22276_).m_22115_() - 4.0D, this.start.player.m_21233_(), 1e-6);
        assertEquals(rush + 0.4D, attribute(ModAttributes.RUSH_BOOST.get()).m_22115_(), 1e-9);
        this.start.tick(40);
        assertEquals(rush + 0.4D, attribute(ModAttributes.RUSH_BOOST.get()).m_22115_(), 1e-9, "applied once, not every check");

        ninja("Uchiha", 0.0D, 0.0D);
        this.start.tick(40);
        assertNull(attribute(Attributes.f_22279_).m_22111_(ModUUIDs.NAMIKAZE_SPEED_BUFF));
        assertNull(attribute(Attributes.f_22276_).m_22111_(ModUUIDs.NAMIKAZE_HEALTH_DEBUFF_UUID));
        assertEquals(1.0D, attribute(ModAttributes.RUSH_BOOST.get()).m_22115_());
    }

    // The clan glyph goes before the player's name in chat and in the tab list; no clan, no glyph
    @Test
    void theClanGlyphStandsBeforeThePlayersNameInChatAndTabList() {
        ninja("Uchiha", 0.0D, 0.0D);
        assertEquals("\ue006 Player", this.start.player.m_5446_().getString());
        PlayerEvent.TabListNameFormat tab = new PlayerEvent.TabListNameFormat(this.start.player);
        MinecraftForge.EVENT_BUS.post(tab);
        assertEquals("\ue006 Player", tab.getDisplayName().getString());

        ninja("None", 0.0D, 0.0D);
        assertEquals("Player", this.start.player.m_5446_().getString());
    }

    // Each server tick chakra regenerates by base x clan rate and the client sees it
    @Test
    void chakraRegeneratesEachTickAtTheClanRateAndReachesTheClient() {
        ninja("Uzumaki", 400.0D, 100.0D); // max chakra (0 + 400 / 2) x 2.5 = 500
        assertEquals(500.0D, data().getMaxChakra(), 1e-9);
        this.start.tick(20);
        double perTick = ModConfiguration.REGEN_SPEED.get() * ModConfiguration.UZUMAKI_CHAKRA_REGEN_SPEED.get();
        assertEquals(100.0D + 20 * perTick, data().getChakra(), 1e-9);
        assertEquals(data().getChakra(), clientData().getChakra(), perTick + 1e-9, "synced every other tick while below max");
    }

    // Chakra regeneration rules: sneaking doubles regeneration, the golden pill triples it, and it stops at the maximum
    @Test
    void sneakingDoublesTheGoldenPillTriplesAndRegenerationStopsAtTheMaximum() {
        double perTick = ModConfiguration.REGEN_SPEED.get() * ModConfiguration.UZUMAKI_CHAKRA_REGEN_SPEED.get();
        ninja("Uzumaki", 400.0D, 100.0D);
        this.start.press(this.start.minecraft.f_91066_.f_92090_);
        try {
            this.start.tick(2);
            ninja("Uzumaki", 400.0D, 100.0D);
            this.start.tick(10);
        } finally {
            this.start.release(this.start.minecraft.f_91066_.f_92090_);
        }
        assertEquals(100.0D + 10 * perTick * ModConfiguration.MEDITATION_MULTIPLIER.get(), data().getChakra(), 1e-9);

        this.start.tick(2);
        ninja("Uzumaki", 400.0D, 100.0D);
        this.start.player.m_7292_(new MobEffectInstance(EffectInit.GOLDEN_CHAKRA_BOOST.get(), 200, 0));
        this.start.tick(10);
        assertEquals(100.0D + 10 * perTick * 3.0D, data().getChakra(), 1e-9);

        ninja("Uzumaki", 400.0D, 499.9D);
        this.start.tick(10);
        assertEquals(500.0D, data().getChakra());
    }

    // Chakra regeneration rules: at 10 chakra or less (max 500 or more) the player is exhausted until chakra comes back
    @Test
    void atTenChakraOrLessThePlayerIsExhaustedUntilChakraComesBack() {
        ninja("Uzumaki", 400.0D, 5.0D);
        this.start.tick(5);
        assertTrue(this.start.player.m_21023_(MobEffects.f_19613_), "weakness");
        assertTrue(this.start.player.m_21023_(MobEffects.f_19610_), "blindness");
        assertNotNull(attribute(Attributes.f_22279_).m_22111_(ModUUIDs.SMALL_CHAKRA_SPEED));
        assertNotNull(attribute(Attributes.f_22281_).m_22111_(ModUUIDs.SMALL_CHAKRA_DAMAGE));

        ninja("Uzumaki", 400.0D, 300.0D);
        this.start.tick(1);
        assertNull(attribute(Attributes.f_22279_).m_22111_(ModUUIDs.SMALL_CHAKRA_SPEED));
        assertNull(attribute(Attributes.f_22281_).m_22111_(ModUUIDs.SMALL_CHAKRA_DAMAGE));
    }

    // A hit by the player deals clan-scaled damage, refunds 2.5 chakra and gives chakra XP and skill points
    @Test
    void aHitByThePlayerGivesChakraXpSkillPointsAndAChakraRefund() {
        root(true);
        ninja("Uzumaki", 400.0D, 100.0D);
        ArmorStand stand = target();
        float health = stand.m_21223_();
        int points = data().getSkillPoint();
        double chakra = hit(stand, 10.0D);

        double damage = 10.0D * ModConfiguration.UZUMAKI_DAMAGE_SCALE.get();
        assertEquals(damage, health - stand.m_21223_(), 1e-4, "the clan scales the hit");
        double xp = damage / ModConfiguration.CHAKRA_XP_GAIN_DIVIDER.get() * ModConfiguration.UZUMAKI_XP_MOD.get()
                / (1.0D + Math.log10(1000.0D / 2500.0D));
        assertEquals(400.0D + xp, data().getChakraXP(), 1e-4);
        int gained = data().getSkillPoint() - points;
        assertTrue(gained == (int) xp || gained == (int) xp + 1, "skill points " + gained + " for " + xp + " XP");
        assertEquals(chakra + 2.5D, data().getChakra(), 1e-9);
        assertEquals(data().getChakraXP(), clientData().getChakraXP(), 1e-9, "the client is synced");
    }

    // Chakra XP rules: no XP without a clan or without the root advancement; being hit gives XP too
    @Test
    void noChakraXpWithoutAClanOrTheRootAdvancementAndBeingHitGivesXp() {
        ArmorStand stand = target();
        root(true);
        ninja("None", 400.0D, 100.0D);
        float health = stand.m_21223_();
        hit(stand, 4.0D);
        assertEquals(400.0D, data().getChakraXP());
        assertEquals(4.0D, health - stand.m_21223_(), 1e-4, "no clan scaling without a clan");

        root(false);
        ninja("Uzumaki", 400.0D, 100.0D);
        hit(stand, 4.0D);
        assertEquals(400.0D, data().getChakraXP());

        root(true);
        ninja("Uzumaki", 400.0D, 100.0D);
        float before = this.start.player.m_21223_();
        this.start.player.m_6469_(this.start.player.m_269291_().m_269264_(), 4.0F);
        float taken = before - this.start.player.m_21223_();
        assertTrue(taken > 0.0F);
        assertEquals(400.0D + taken / ModConfiguration.CXP_DELITOR.get() * ModConfiguration.UZUMAKI_XP_MOD.get(), data().getChakraXP(), 1e-4);
    }

    // Every 10 ticks the base stats follow max chakra (one step per 1000); the regeneration attribute heals each second
    @Test
    void maxChakraRaisesTheBaseStatsAndTheRegenerationAttributeHeals() {
        root(true);
        ninja("Uzumaki", 4000.0D, 100.0D); // max chakra 5000: step 5
        this.start.tick(10);
        assertEquals(45.0D, attribute(Attributes.f_22276_).m_22115_(), 1e-9);
        assertEquals(3.0D, attribute(Attributes.f_22281_).m_22115_(), 1e-9);
        assertEquals(1.25D, attribute(Attributes.f_22284_).m_22115_(), 1e-9);
        assertEquals(4.0D, attribute(Attributes.f_22285_).m_22115_(), 1e-9);
        assertEquals(1.5D, attribute(ModAttributes.REGENERATION_SPEED.get()).m_22115_(), 1e-9);

        this.start.player.m_36324_().m_38705_(10); // no natural regeneration
        this.start.player.m_21153_(10.0F);
        this.start.tick(20);
        assertEquals(11.5F, this.start.player.m_21223_(), 1e-4);
    }

    // Stat rules: without the root advancement the stats stay as they are
    @Test
    void withoutTheRootAdvancementTheStatsStay() {
        root(false);
        ninja("Uzumaki", 4000.0D, 100.0D);
        double health = attribute(Attributes.f_22276_).m_22115_();
        this.start.tick(10);
        assertEquals(health, attribute(Attributes.f_22276_).m_22115_());
        assertNotEquals(1.5D, attribute(ModAttributes.REGENERATION_SPEED.get()).m_22115_());
    }

    // A clan choice outside the known clans, or of the clan only the random roll gives, is ignored,
    // and the player stays without a clan
    @Test
    void aChoiceOfAnUnknownOrRollOnlyClanIsIgnored() {
        ninja("None", 0.0D, 0.0D);
        PacketHandler.sendToServer(new PacketChooseClan("Madara"));
        assertEquals("None", data().getClan());
        PacketHandler.sendToServer(new PacketChooseClan("Ootsutsuki"));
        assertEquals("None", data().getClan());
    }
}
