/*
 * Runs each player's per-tick upkeep on the server and cleans up after a player's death.
 * resolveTick goes through fixed stages in order: chakra, debuffs, charge and jinchuriki upkeep,
 * then passive jutsu and gate passives, then binding jutsu, then eye-ability timers, and last the
 * progression checks that may hand out items. Two static guards are shared by all calls.
 * lastTimerTick is keyed on the server's tick count, and lastLevelTick holds each level's game
 * time, so that global and level-wide work runs once per tick even though resolveTick runs once
 * per player. resolveDeath releases per-player state held by jutsu classes, removes owned entities
 * and resets the capability last.
 */
package net.fenvevik.event.manager.tick;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.custom.EntityKageBunshinClone;
import net.fenvevik.entity.jutsu.EntityC3Statue;
import net.fenvevik.entity.jutsu.EntityGudodama;
import net.fenvevik.procedures.dojutsu.ability.bakuton.ExplodingPalmJutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.LandmineJutsu;
import net.fenvevik.procedures.dojutsu.ability.doton.HidingInRockJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfDeathJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfDiscoveryJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfEpiphaniesJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfHealingJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfLimitJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfLivesJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfMiracleJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfPainJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateParticleHelper;
import net.fenvevik.procedures.dojutsu.ability.futon.FutonChakraFlowJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.DemonicIceMirrorsJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.KageManeJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.KageTsukameJutsu;
import net.fenvevik.procedures.dojutsu.ability.jinton.DustFlightJutsu;
import net.fenvevik.procedures.dojutsu.ability.jiton.MagnetismBindingJutsu;
import net.fenvevik.procedures.dojutsu.ability.katon.FlameSliceJutsu;
import net.fenvevik.procedures.dojutsu.ability.medical.ByakugoNoIn;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodArmJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodGolemJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodPrisonJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.HidingInCamouflageJutsu;
import net.fenvevik.procedures.dojutsu.ability.raiton.LightningChakraModeJutsu;
import net.fenvevik.procedures.dojutsu.ability.ranton.BlackHuntingJutsu;
import net.fenvevik.procedures.dojutsu.ability.sand.QuicksandWaterfallJutsu;
import net.fenvevik.procedures.dojutsu.ability.suiton.HidingInMistJutsu;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.procedures.eyes.abillity.hinokagutsuchi.GoenzanAbility;
import net.fenvevik.procedures.eyes.abillity.hinokagutsuchi.HononamiAbility;
import net.fenvevik.procedures.eyes.abillity.hinokagutsuchi.KagenamiAbility;
import net.fenvevik.procedures.eyes.abillity.hinokagutsuchi.KuroogiAbility;
import net.fenvevik.procedures.eyes.abillity.izuna_msh.HinokagucuchiAbility;
import net.fenvevik.procedures.eyes.abillity.madara_emsh.EinoTeisiAbility;
import net.fenvevik.procedures.eyes.abillity.madara_msh.TimeStopAbility;
import net.fenvevik.procedures.eyes.abillity.obito_msh.IntangibilityAbility;
import net.fenvevik.procedures.eyes.abillity.saske_msh.HinokagucuchiSaskeAbility;
import net.fenvevik.procedures.eyes.abillity.shisui_emsh.KotoamatsukamiKoboAbility;
import net.fenvevik.procedures.eyes.abillity.shisui_msh.KotoamatsukamiAbility;
import net.fenvevik.world.cap.NinjaData;

public class OtherFileManager {

    /**
     * Single shared instances used for passive ticks. Because they are static, any state an
     * instance keeps is shared by every player ticked through it.
     */
    private static final HidingInRockJutsu hidRock = new HidingInRockJutsu();
    private static final FutonChakraFlowJutsu futonChakra = new FutonChakraFlowJutsu();
    private static final DemonicIceMirrorsJutsu demonicIceMirrors = new DemonicIceMirrorsJutsu();
    private static final FlameSliceJutsu flameSliceJutsu = new FlameSliceJutsu();
    private static final HidingInCamouflageJutsu hidingInCamouflageJutsu = new HidingInCamouflageJutsu();
    private static final LightningChakraModeJutsu lightningChakraModeJutsu = new LightningChakraModeJutsu();
    private static final BlackHuntingJutsu blackHuntingJutsu = new BlackHuntingJutsu();
    private static final HidingInMistJutsu hidingInMistJutsu = new HidingInMistJutsu();
    private static final ByakugoNoIn byakugoNoIn = new ByakugoNoIn();

    /**
     * The gate passives below are called as static methods through the class and get the player's
     * persistent data. Whatever per-player state they use is passed in that tag, not held here.
     */
    private static final GateOfDiscoveryJutsu GATE_OF_DISCOVERY_JUTSU = new GateOfDiscoveryJutsu();
    private static final GateOfEpiphaniesJutsu gateOfEpiphaniesJutsu = new GateOfEpiphaniesJutsu();
    private static final GateOfMiracleJutsu  gateOfMiracleJutsu =     new GateOfMiracleJutsu();
    private static final GateOfLimitJutsu gateOfLimitJutsu = new GateOfLimitJutsu();
    private static final GateOfHealingJutsu gateOfHealingJutsu = new GateOfHealingJutsu();
    private static final GateOfLivesJutsu gateOfLivesJutsu = new GateOfLivesJutsu();
    private static final GateOfDeathJutsu gateOfDeathJutsu = new GateOfDeathJutsu();
    private static final GateOfPainJutsu gateOfPainJutsu =   new GateOfPainJutsu();

    /**
     * Server tick count at which TimersManager was last advanced. It is -1 until the first call
     * records one.
     */
    private static int lastTimerTick = -1;
    /**
     * Weak keys let a level that is no longer referenced drop out of the map. Each value is that
     * level's game time as last seen by resolveTick.
     */
    private static final Map<Level, Long> lastLevelTick = new WeakHashMap<>();

    /**
     * Runs once per server tick for each player, so anything global called here is guarded to
     * advance only once per tick.
     */
    public static void resolveTick(ServerPlayer player, NinjaData cap, ServerLevel serverLevel) {
        ChakraManager.chakra(player, cap);
        ClanDebafsManager.clanJutsuDebaff(player, cap);
        JutsuChargeManager.addChargeTick(player);
        JinchurikiModeManager.jinchurikiTickManager(cap, player);
        cap.minusJumpTimer();
        // The spawn timer is global, so it drops only for the first player ticked in a server tick.
        int serverTick = player.m_20194_().m_129921_();
        // Example: players A and B are both ticked in server tick 500. A finds lastTimerTick at
        // 499, stores 500 and advances the timer. B finds 500 and skips. The timer only moves on
        // ticks in which at least one player passes through here.
        if (serverTick != lastTimerTick) {
            lastTimerTick = serverTick;
            TimersManager.tickTimer();
        }
        // Only these three instances are ticked here. They get the level passed in and a constant
        // ItemStack, not anything the player holds.
        hidRock.tickPassive(serverLevel, player, ItemStack.f_41583_);
        demonicIceMirrors.tickPassive(serverLevel, player, ItemStack.f_41583_);
        byakugoNoIn.tickPassive(serverLevel, player, ItemStack.f_41583_);
        // Each gate passive reads and writes the same persistent tag. They run in this order every
        // tick, whether or not a gate is open.
        GateOfDiscoveryJutsu.tickPassive(player, player.getPersistentData());
        GateOfDeathJutsu.tickPassive(player, player.getPersistentData());
        GateOfEpiphaniesJutsu.tickPassive(player, player.getPersistentData());
        GateOfHealingJutsu.tickPassive(player, player.getPersistentData());
        GateOfLimitJutsu.tickPassive(player, player.getPersistentData());
        GateOfLivesJutsu.tickPassive(player, player.getPersistentData());
        GateOfMiracleJutsu.tickPassive(player, player.getPersistentData());
        GateOfPainJutsu.tickPassive(player, player.getPersistentData());
        // The aura of the highest open gate among 8, 5, 4, 3 and 1.
        if (player.getPersistentData().m_128471_("Gate8_Active")) GateParticleHelper.spawnGate8Particles(player);
        else if (player.getPersistentData().m_128471_("Gate5_Active")) GateParticleHelper.spawnGate5Particles(player);
        else if (player.getPersistentData().m_128471_("Gate4_Active")) GateParticleHelper.spawnGate4Particles(player);
        else if (player.getPersistentData().m_128471_("Gate3_Active")) GateParticleHelper.spawnGate3Particles(player);
        else if (player.getPersistentData().m_128471_("Gate1_Active")) GateParticleHelper.spawnGate1Particles(player);
        // Mines and prisons are ticked with this player's level, only for the first player ticked
        // in that level each tick.
        Long lastLevel = lastLevelTick.put(player.m_9236_(), player.m_9236_().m_46467_());
        // put returns the time stored by the previous caller for this level. Example: the
        // overworld is at time 1200 and the map holds 1199, so the first player is first. The next
        // player gets back 1200 and is not. A level seen for the first time returns null and
        // counts as first.
        boolean firstInLevel = lastLevel == null || lastLevel != player.m_9236_().m_46467_();
        // Mines are ticked with the player's current level, not the serverLevel argument, and at
        // most once per level per tick.
        if (firstInLevel) LandmineJutsu.tickMines(player.m_9236_());
        // Unlike mines and prisons, these binding jutsu tick once for every player, each with only
        // that player.
        KageManeJutsu.tick(player);
        KageTsukameJutsu.tick(player);
        MagnetismBindingJutsu.tick(player);
        DustFlightJutsu.tick(player);
        // Prisons share the once-per-level guard with mines but run after the per-player binding
        // ticks.
        if (firstInLevel) WoodPrisonJutsu.tickPrisons(player.m_9236_());
        QuicksandWaterfallJutsu.tick(player);

        // Eye-ability durations and wave or slash effects advance each tick for this player. Each
        // call receives only the player.
        AbstractEyeAbility.genjutsuTick(player);
        TimeStopAbility.durationTick(player);
        EinoTeisiAbility.durationTick(player);
        HinokagucuchiAbility.onWaveTick(player);
        HinokagucuchiSaskeAbility.onWaveTick(player);
        KotoamatsukamiAbility.durationTick(player);
        KotoamatsukamiKoboAbility.durationTick(player);
        IntangibilityAbility.tickEyeCheck(player);
        HononamiAbility.onWaveTick(player);
        KuroogiAbility.onBurstTick(player);
        GoenzanAbility.onSlashTick(player);
        KagenamiAbility.onWaveTick(player);

        // Progression checks run last, after all upkeep for this tick, and can give the player new
        // items or releases.
        ToadOilTicks.oilTicks(player, cap);
        SenjuGived.onMokutonAwaked(player ,cap);
        SharinganEvolutionManager.checkIt(player, cap);
    }

    /**
     * Per-player state in the jutsu classes is cleared by the player's UUID. Clones and C3 statues
     * are removed through the player object.
     */
    public static void resolveDeath(ServerPlayer player) {
        EntityKageBunshinClone.removeAllClones(player);
        LandmineJutsu.clearMines(player.m_20148_());
        ExplodingPalmJutsu.clearPlayer(player.m_20148_());
        EntityC3Statue.removeAllFor(player);
        KageManeJutsu.clearPlayer(player.m_20148_());
        KageTsukameJutsu.clearPlayer(player.m_20148_());
        MagnetismBindingJutsu.clearPlayer(player.m_20148_());
        DustFlightJutsu.clearPlayer(player.m_20148_());
        WoodArmJutsu.clearPlayer(player.m_20148_());
        WoodGolemJutsu.clearPlayer(player.m_20148_());

        // Only EntityGudodama entities inside the player's bounding box grown by 64 blocks are
        // searched. An owned sphere farther away is not matched. A null owner maps to null, which
        // never equals the UUID, so unowned spheres are left alone. Each match is passed to
        // Entity::m_146870_.
        player.m_9236_().m_6443_(EntityGudodama.class, player.m_20191_().m_82400_(64.0),
                        (e) -> player.m_20148_().equals(e.getOwner() != null ? e.getOwner().m_20148_() : null))
                    .forEach(Entity::m_146870_);

        QuicksandWaterfallJutsu.clearPlayer(player.m_20148_());

        AbstractEyeAbility.genjutsuClear(player);

        // The eye check runs once more at death, before the capability reset.
        IntangibilityAbility.tickEyeCheck(player);

        // The capability reset runs after all other clearing steps.
        DeathCapabilityReset.deathCapReset(player);
    }
}
