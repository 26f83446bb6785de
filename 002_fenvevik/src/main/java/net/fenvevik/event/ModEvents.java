/*
 * Runs the server side of the mod's ninja system through Forge event handlers. Each player carries
 * a NinjaData capability that is attached here, copied across clones and sent to its owner with
 * syncChakra after nearly every change. The player tick handler regenerates chakra, derives a
 * max-chakra tier that drives buffs, and hands out release, eye and technique rewards from the
 * static tables. Hurt and attack handlers stack defensive abilities (dodge, Susanoo, shields,
 * helmet abilities) and bonus damage, and turn dealt or taken damage into chakra XP and
 * per-technique XP. The /ninja command tree lets operators edit the same capability.
 */
package net.fenvevik.event;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenvevik.entity.EntityAshCloud;
import net.fenvevik.entity.EntityFlameWall;
import net.fenvevik.entity.EntityKageBunshinClone;
import net.fenvevik.entity.EntitySusanoo;
import net.fenvevik.entity.SenbonEntity;
import net.fenvevik.init.ItemInit;
import net.fenvevik.item.BakutonItem;
import net.fenvevik.item.BoneItem;
import net.fenvevik.item.DotonItem;
import net.fenvevik.item.EightGatesItem;
import net.fenvevik.item.FutonItem;
import net.fenvevik.item.HyotonItem;
import net.fenvevik.item.IntonItem;
import net.fenvevik.item.JintonItem;
import net.fenvevik.item.JitonItem;
import net.fenvevik.item.KatonItem;
import net.fenvevik.item.KekkeiMoraItem;
import net.fenvevik.item.MedicalItem;
import net.fenvevik.item.MokutonItem;
import net.fenvevik.item.NinjutsuItem;
import net.fenvevik.item.PaperSealingItem;
import net.fenvevik.item.RaitonItem;
import net.fenvevik.item.RantonItem;
import net.fenvevik.item.SenjutsuItem;
import net.fenvevik.item.ShakutonItem;
import net.fenvevik.item.SixPathItem;
import net.fenvevik.item.SuitonItem;
import net.fenvevik.item.TenseiganChakraModeItem;
import net.fenvevik.item.registration.dojutsu.IDojutsuItem;
import net.fenvevik.item.registration.dojutsu.IzunaEMSHItem;
import net.fenvevik.item.registration.dojutsu.IzunaMSHItem;
import net.fenvevik.item.registration.dojutsu.MadaraEMSHItem;
import net.fenvevik.item.registration.dojutsu.MadaraMSHItem;
import net.fenvevik.item.registration.dojutsu.ObitoEMSHItem;
import net.fenvevik.item.registration.dojutsu.ObitoMSHItem;
import net.fenvevik.item.registration.dojutsu.ShisuiMSHItem;
import net.fenvevik.network.ModMessages;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.PacketOpenGui;
import net.fenvevik.procedures.dojutsu.ability.bakuton.ExplodingPalmJutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.LandmineJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.GenjutsuJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.KageManeJutsu;
import net.fenvevik.procedures.dojutsu.ability.inton.KageTsukameJutsu;
import net.fenvevik.procedures.dojutsu.ability.jinton.DustFlightJutsu;
import net.fenvevik.procedures.dojutsu.ability.jiton.MagnetismBindingJutsu;
import net.fenvevik.procedures.dojutsu.ability.katon.FlameSliceJutsu;
import net.fenvevik.procedures.dojutsu.ability.medical.ByakugoNoIn;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodArmJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodPrisonJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.BodyReplacementJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.BugBallJutsu;
import net.fenvevik.procedures.dojutsu.ability.raiton.ChidoriJutsu;
import net.fenvevik.procedures.dojutsu.ability.raiton.LightningChakraModeJutsu;
import net.fenvevik.procedures.dojutsu.ability.ranton.BlackHuntingJutsu;
import net.fenvevik.procedures.dojutsu.ability.sand.QuicksandWaterfallJutsu;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_msh.TsukuyomiAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.madara_emsh.SusanooChronosAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.madara_msh.TokiGireAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.obito_msh.IntangibilityAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.rinne_sharingan.InfiniteTsukuyomiAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.shisui_msh.KotoamatsukamiIsaiAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.shisui_msh.ShunshinZanzoAbility;
import net.fenvevik.util.ClanManager;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

@Mod.EventBusSubscriber(modid = "fenvevik")
public class ModEvents {

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only Player entities get NinjaData. The presence check skips attaching when NINJA_DATA
        // is already exposed, so this handler adds the ninja_data key at most once per entity.
        if (event.getObject() instanceof Player) {
            ResourceLocation k = ResourceLocation.fromNamespaceAndPath("fenvevik", "ninja_data");
            if (!event.getObject().getCapability(NinjaDataProvider.NINJA_DATA).isPresent()) {
                event.addCapability(k, new NinjaDataProvider());
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Deaths and returning from the End both fire Clone, and both copy data here.
        Player oldPlayer = event.getOriginal();
        Player newPlayer = event.getEntity();
        // The old entity's capabilities are already invalidated when Clone fires. Without the
        // revive, getCapability on it returns empty and copyFrom is never reached. invalidateCaps
        // below puts the old entity back in that state once the copy is done.
        oldPlayer.reviveCaps();
        oldPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(oldCap -> {
            newPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(newCap -> {
                newCap.copyFrom(oldCap);
            });
        });
        oldPlayer.invalidateCaps();
    }

    /**
     * Pairs a lazily resolved item supplier with an advancement path in the fenvevik namespace.
     * The supplier is only called with get() at grant time, so registry objects are looked up when
     * a reward is handed out, not when this table is built.
     */
    private static class ClanReward {
        private final Supplier<? extends net.minecraft.world.item.Item> item;
        private final String advancement;
        public ClanReward(Supplier<? extends net.minecraft.world.item.Item> item, String advancement) {
            this.item = item;
            this.advancement = advancement;
        }
        public Supplier<? extends net.minecraft.world.item.Item> getItem() { return item; }
        public String getAdvancement() { return advancement; }
    }

    /**
     * Same shape as ClanReward, used only by RANDOM_DOJUTSU. onFriendDeath reads only its item
     * supplier and grants the mangekyo advancement path itself, so the advancement string stored
     * here is never consulted.
     */
    private static class UchihaReward {
        private final Supplier<? extends net.minecraft.world.item.Item> item;
        private final String advancement;
        public UchihaReward(Supplier<? extends net.minecraft.world.item.Item> item, String advancement) {
            this.item = item;
            this.advancement = advancement;
        }
        public Supplier<? extends net.minecraft.world.item.Item> getItem() { return item; }
        public String getAdvancement() { return advancement; }
    }

    /**
     * Eye rewards for three named clans. Map.get matches the clan string exactly, while clan
     * checks elsewhere use equalsIgnoreCase. A clan stored as "uchiha" in lower case therefore
     * misses this map and rolls from RANDOM_POOL instead.
     */
    private static final Map<String, ClanReward> SPECIAL_REWARDS = Map.of(
            "Uchiha", new ClanReward(ItemInit.SHARINGAN, "sharingan"),
            "Hyuga", new ClanReward(ItemInit.BYAKUGAN, "byakugan"),
            "Senju", new ClanReward(ItemInit.MOKUTON, "mokuton")
    );

    /**
     * Fallback eye reward for any clan without an entry in SPECIAL_REWARDS. One entry is picked
     * uniformly, so each of the six has a 1 in 6 chance.
     */
    private static final List<ClanReward> RANDOM_POOL = List.of(
            new ClanReward(ItemInit.BAKUTON, "bakuton"),
            new ClanReward(ItemInit.JITON, "jiton"),
            new ClanReward(ItemInit.JINTON, "jinton"),
            new ClanReward(ItemInit.RANTON, "ranton"),
            new ClanReward(ItemInit.SHAKUTON, "shakuton"),
            new ClanReward(ItemInit.MEDICAL, "medical")
    );
    /**
     * Basic release given once per player on the first qualifying tick. It is picked uniformly, 1
     * in 5 per element.
     */
    private static final List<ClanReward> RANDOM_REALISE = List.of(
            new ClanReward(ItemInit.KATON, "katon"),
            new ClanReward(ItemInit.FUTON, "futon"),
            new ClanReward(ItemInit.DOTON, "doton"),
            new ClanReward(ItemInit.RAITON,"raiton"),
            new ClanReward(ItemInit.SUITON,"suiton")
    );

    /**
     * Six Mangekyo helmets, one of which replaces a witness's Sharingan in onFriendDeath. The pick
     * is uniform, 1 in 6 each.
     */
    private static final List<UchihaReward> RANDOM_DOJUTSU = List.of(
            new UchihaReward(ItemInit.MADARA_MSH, "msh"),
            new UchihaReward(ItemInit.IZUNA_MSH, "msh"),
            new UchihaReward(ItemInit.ITACHI_MSH, "msh"),
            new UchihaReward(ItemInit.SHISUI_MSH, "msh"),
            new UchihaReward(ItemInit.SASKE_MSH, "msh"),
            new UchihaReward(ItemInit.OBITO_MSH, "msh")
    );
    /**
     * Technique keys used only by the "all" variants of the jutsu commands, which learn, forget or
     * add XP to each key in list order. A key missing from this list is untouched by "all". The
     * learn message reports ALL_JUTSUS.size() as the count.
     */
    private static final List<String> ALL_JUTSUS = List.of(
            "landmine", "exploding_palm", "c1_animated_clay", "c2", "c3_giant_statue", "c4", "explosive_punch",
            "genjutsu", "kage_mane", "kage_tsukame", "shadow_stitching", "dark_binding", "soul_separation",
            "iron_sand_drizzle", "iron_sand_world_oreder", "gold_dust_imperial_order", "magnetism_binding",
            "sand_lightning_needle", "atomic_dividation_cube", "atomic_difference_conus", "atomic_difference_pilar",
            "dust_cloud_techinque", "dust_flight", "body_replacement", "kage_bunshin", "rasengan", "rasenshuriken",
            "bug_ball", "hiding_in_camouflage", "transformation_jutsu", "hiraishin", "amenotejikara",
            "puppet_jutsu", "limbo_clone", "fire_annihilation", "fire_stream", "flame_formation", "flame_slice",
            "great_fireball", "hiding_in_ash", "water_cannon", "water_dragon", "water_prison", "water_shark",
            "water_shockwave", "water_stream", "hiding_in_mist", "water_sphere", "lightning_beast",
            "lightning_chakra_mode", "lightning_panther", "chidori", "kirin", "earth_wall", "earth_golem",
            "earth_sandwich", "earth_spears", "earth_vacuum", "swamp_pit", "hiding_in_rock", "wind_blade",
            "vacuum_wave", "futon_chakra_flow", "false_darkness", "laser_circus", "thunder_cloud_inner_wave",
            "storm_night", "black_hunting", "deep_forest_emergence", "wood_dragon_technique", "wood_locking_wall",
            "wood_clone", "great_spear_tree", "cutting_technique", "nativity_of_trees", "wood_human_technique",
            "wood_burial", "wood_prison", "wood_arm", "wood_house", "wood_golem", "shosen_jutsu", "chakra_scalpel",
            "byakugo_no_in", "sozo_saisei", "katsuyu_moshishuka", "ranshinsho", "inyu_shoetsu", "saisei_noryoku",
            "chikatsu_saisei", "dokugiri", "shisui_reindan", "kawazu_kumite", "senpo_goemon", "senpo_kebari_senbon",
            "senpo_myojinmon", "muji_tensei", "senpo_hakugeki_no_jutsu", "senpo_ryujinki", "senjutsu_rasenshuriken",
            "senpo_moku_shinshusenju", "senpo_yin_release_lightning_dispatch", "bone_spike", "bone_armor_attack",
            "sand_shield", "sand_burial", "sand_storm", "sand_tsunami", "desert_suspension", "sand_armor",
            "quicksand_waterfall", "extremele_steaming_murder", "flare_up", "incinerating_flare_technique",
            "scorch_sphere", "kinrin_tensei_baku", "ginrin_tensei_baku", "tenseigan_gudodama", "chakra_disruption_orb",
            "tenseigan_chakra_mode", "tenseigan_wave", "gudodama_bomb", "tailed_beast_bomb", "gudodams_created",
            "reaper_death_seal", "dead_demon_consuming_seal", "ten_tails_coffin_seal", "nine_phantom_dragons_seal",
            "six_paths_sage_seal", "eight_trigrams_sealing_style", "four_symbols_seal", "tomogoroshi_no_haikotsu",
            "yashogami_kugeki", "yomotsu_hirasaka", "expansive_gudodama", "boshobu", "shin_jukai_kotan",
            "gateofdiscovery", "gateofhealing", "gateoflives", "gateofpain", "gateoflimit", "gateofepiphanies",
            "gateofmiracle", "gateofdeath" , "bansho_tenin", "gedo_rinne_tensei", "kuchiyose_gedo_mazo",
            "gudodama_control", "demonic_ice_mirrors", "ice_needles", "ice_dome", "freezing_blizzard",
            "ice_prison", "glacier_fist", "ice_spikes", "thousand_ice_needles", "white_dragon_blizzard"
    );
    
    /**
     * The order of steps matters. First the capability is synced. Then come the root gate, freeze
     * handling and chakra regeneration, then buffs, then the one-time unlocks. After the
     * capability block, the jutsu ticks and the ash-cloud invisibility check run for every server
     * player.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase on the server runs. Server-side players are ServerPlayer instances,
        // which the cast depends on. onPlayerTickGenj handles the START phase of the same tick.
        if (event.phase == TickEvent.Phase.END && !event.player.level().isClientSide) {
            net.minecraft.server.level.ServerPlayer player = (net.minecraft.server.level.ServerPlayer) event.player;
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // A clan of "None" in any case means no clan has been chosen yet. This return only
                // leaves the ifPresent lambda, so the jutsu tick calls after the block still run
                // for such players.
                if (cap.getClan().equalsIgnoreCase("None")) return;
                // Sends the full capability on every tick for any player with a clan, before the
                // root gate. The throttled syncs further down come on top of this one.
                syncChakra(player, cap);
                // Players without the fenvevik "root" advancement get nothing past the sync: no
                // regeneration, no buffs, no unlocks.
                if (!hasAdvancement(player, "root")) return;
                // Zeroes motion while Infinite Tsukuyomi is active. hurtMarked makes the server
                // send the new velocity to the client; otherwise the client keeps moving on its
                // own prediction.
                if (InfiniteTsukuyomiAbility.isActive(player)) {
                    player.setDeltaMovement(0, 0, 0);
                    player.hurtMarked = true;
                }
                boolean isFrozenByGenjutsu = false;
                // The genjutsu freeze is a persistent-data flag with an absolute expiry in game
                // ticks. onPlayerTickGenj runs the same expiry test at START phase earlier in the
                // tick and clears the flag there. When the time is up, the capability's technique
                // block is lifted together with the flag.
                if (player.getPersistentData().getBoolean("MobGenjutsuFrozen")) {
                    long expire = player.getPersistentData().getLong("MobGenjutsuExpire");
                    if (player.level().getGameTime() < expire) {
                        isFrozenByGenjutsu = true;
                    } else {
                        player.getPersistentData().putBoolean("MobGenjutsuFrozen", false);
                        player.getCapability(NinjaDataProvider.NINJA_DATA)
                                .ifPresent(cap_ -> cap_.setBlockedTechinque(false));
                    }
                }
                // While frozen, motion is zeroed and techniques are blocked again on each tick.
                // cap_ is the same capability instance as cap.
                if (isFrozenByGenjutsu) {
                    player.setDeltaMovement(0, 0, 0);
                    player.hurtMarked = true;
                    player.getCapability(NinjaDataProvider.NINJA_DATA)
                            .ifPresent(cap_ -> cap_.setBlockedTechinque(true));
                }
                // Max chakra is MAX_CHAKRA_DEFAULT plus chakra XP divided by the configured
                // divider. A divider of zero or less falls back to 100 so the division stays
                // defined. The sum is capped at MAX_CHAKRA_LIMIT. With a default of 100, a divider
                // of 50 and 45000 XP, the result is 100 + 900 = 1000.
                double xp = cap.getChakraXP();
                double divider = net.fenvevik.config.ModConfiguration.CHAKRA_FROM_XP_DIVIDER.get();
                double maxChakra = net.fenvevik.config.ModConfiguration.MAX_CHAKRA_DEFAULT.get() + (xp / (divider > 0 ? divider : 100.0));
                maxChakra = Math.min(maxChakra, net.fenvevik.config.ModConfiguration.MAX_CHAKRA_LIMIT.get());
                double chakraRegen = 1.0;
                double effectRegenMult = 1.0;
                // The regular boost is checked first, so when both boost effects are active the
                // 1.5 multiplier is used and the golden 3.0 is ignored.
                if (player.hasEffect(net.fenvevik.init.EffectInit.CHAKRA_BOOST.get())) effectRegenMult = 1.5;
                else if (player.hasEffect(net.fenvevik.init.EffectInit.GOLDEN_CHAKRA_BOOST.get())) effectRegenMult = 3.0;
                double currentChakra = cap.getChakra();
                // Exhaustion applies only when max chakra is at least 500 and current chakra is 10
                // or less, and only on ticks divisible by 10. On those ticks regeneration drops to
                // 0.7 of its rate; on the other nine it runs at full rate. Each debuff is added
                // for 100 ticks only if it is missing, so the effects are not refreshed while they
                // last.
                if (player.tickCount % 10 == 0 && maxChakra >= 500 && currentChakra <= 10) {
                    chakraRegen = 0.7;
                    if (!player.hasEffect(MobEffects.CONFUSION)) player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 100, 1, false, false, true));
                    if (!player.hasEffect(MobEffects.DARKNESS)) player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 100, 4, false, false, true));
                    if (!player.hasEffect(MobEffects.BLINDNESS)) player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 100, 3, false, false, true));
                    if (!player.hasEffect(MobEffects.WEAKNESS)) player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 2, false, false, true));
                }
                // Regeneration per tick is the product of base rate, clan, meditation (crouching),
                // effect and exhaustion factors, clamped to max. For example, 0.05 × 1.2 × 2 × 1.5
                // × 1.0 = 0.18 per tick, or 3.6 per second at 20 ticks per second.
                if (currentChakra < maxChakra) {
                    double baseRegen = net.fenvevik.config.ModConfiguration.REGEN_SPEED.get();
                    double clanMult = ClanManager.getRegenMultiplier(cap.getClan());
                    double meditationMult = player.isCrouching() ? net.fenvevik.config.ModConfiguration.MEDITATION_MULTIPLIER.get() : 1.0;
                    double totalRegen = baseRegen * clanMult * meditationMult * effectRegenMult * chakraRegen;
                    cap.setChakra(Math.min(currentChakra + totalRegen, maxChakra));
                }
                // currentChakra is the value read before regeneration. A player who was below max
                // gets a sync every 5 ticks; otherwise one every 40 ticks.
                if (currentChakra < maxChakra && player.tickCount % 5 == 0) syncChakra(player, cap);
                else if (player.tickCount % 40 == 0) syncChakra(player, cap);
                // Passes the capped max chakra, not raw XP, into the parameter named xp, so the
                // buff tiers follow max chakra.
                updatePhysicalBuffs(player, maxChakra);
                // Checked every 40 ticks, about every two seconds.
                if (player.tickCount % 40 == 0) checkRasenshurikenUnlock(player, cap);
                // Grants the first release once. The reward is a random basic release plus the
                // "ninjutsu/ninjutsu" advancement and one built from the clan, e.g. "Uchiha" gives
                // "ninjutsu/uchiha". Locale.ROOT keeps the lower-casing independent of the server
                // locale. The flag is then set and synced so this branch does not repeat.
                if (!cap.isReliseUnlocked()) {
                    int randomNum = player.getRandom().nextInt(RANDOM_REALISE.size());
                    String clan = cap.getClan();
                    ClanReward randomRelise = RANDOM_REALISE.get(randomNum);
                    giveItemAndAdvancement(player, randomRelise.getItem().get(), randomRelise.getAdvancement());
                    giveAdvancement(player, "ninjutsu/ninjutsu");
                    giveAdvancement(player, ("ninjutsu/" + clan).toLowerCase(Locale.ROOT));
                    cap.setReliseUnlocked(true);
                    syncChakra(player, cap);
                }
                int bCount = cap.getByakuganHitCount();
                ItemStack stack = player.getItemBySlot(EquipmentSlot.HEAD);
                // Upgrades a worn Byakugan once the hit count reaches 1200. The helmet is replaced
                // with a fresh stack, so NBT and damage on the old stack are not carried over.
                if (stack.getItem() == ItemInit.BYAKUGAN.get() && bCount >= 1200) {
                    ItemStack newStack = new ItemStack(ItemInit.GOLDEN_BYAKUGAN.get());
                    player.setItemSlot(EquipmentSlot.HEAD, newStack);
                }
                // Eye unlock roll. While max chakra is at least 1000 and no eyes are unlocked, the
                // timer counts down by 1 each tick. At 0 there is a 10% roll (nextInt(100) below
                // 10). A failed roll resets the timer to 200, so a roll happens every 201 ticks,
                // and on average about ten rolls, roughly 100 seconds, pass before a success.
                if (maxChakra >= 1000 && !cap.hasUnlockedEyes()) {
                    String playerClan = cap.getClan();
                    double currentTimer = cap.getEyesTimer();
                    if (currentTimer <= 0) {
                        if (player.getRandom().nextInt(100) < 10) {
                            // A clan with a special entry always gets that reward; any other clan
                            // gets a uniform pick from RANDOM_POOL. Both branches set success, so
                            // a won roll always marks the eyes unlocked.
                            ClanReward reward = SPECIAL_REWARDS.get(playerClan);
                            boolean success = false;
                            if (reward != null) {
                                giveItemAndAdvancement(player, reward.getItem().get(), reward.getAdvancement());
                                success = true;
                            } else {
                                int randomIndex = player.getRandom().nextInt(RANDOM_POOL.size());
                                ClanReward randomReward = RANDOM_POOL.get(randomIndex);
                                giveItemAndAdvancement(player, randomReward.getItem().get(), randomReward.getAdvancement());
                                success = true;
                            }
                            if (success) {
                                cap.setEyesUnlocked(true);
                                syncChakra(player, cap);
                            }
                        } else {
                            cap.setEyesTimer(5 * 40);
                        }
                    } else {
                        cap.setEyesTimer(currentTimer - 1);
                    }
                }
            });
            // These run for every server player on END phase, with or without a clan or root.
            // Mines and prisons are ticked through the level, so they are called once per player
            // in that level on each tick.
            LandmineJutsu.tickMines(player.level());
            GenjutsuJutsu.tickGenjutsu(player);
            KageManeJutsu.tick(player);
            KageTsukameJutsu.tick(player);
            MagnetismBindingJutsu.tick(player);
            DustFlightJutsu.tick(player);
            WoodArmJutsu.tick(player);
            WoodPrisonJutsu.tickPrisons(player.level());
            QuicksandWaterfallJutsu.tick(player);
            TsukuyomiAbility.tickTsukuyomi(player);
            tickControlledPlayer(player);
            // Invisibility is tied to the player's own non-exploding ash clouds within 64 blocks.
            // With no such cloud nearby, the effect is left alone.
            if (!player.hasEffect(MobEffects.INVISIBILITY)) return;
            java.util.List<EntityAshCloud> clouds = player.level().getEntitiesOfClass(
                    EntityAshCloud.class,
                    player.getBoundingBox().inflate(64),
                    c -> player.getUUID().equals(c.getOwnerUUID()) && !c.isExploding()
            );
            if (clouds.isEmpty()) return;
            // Only the first cloud in the lookup result is tested, and that order is not by
            // distance. Leaving its radius removes the whole invisibility effect, whatever its
            // source.
            EntityAshCloud cloud = clouds.get(0);
            float radius = cloud.getRadius();
            double dist = player.distanceTo(cloud);
            if (dist > radius) {
                player.removeEffect(MobEffects.INVISIBILITY);
            }
        }
    }

    /**
     * Advancements are looked up in the fenvevik namespace. An id that is not loaded counts as
     * not done instead of throwing.
     */
    public static boolean hasAdvancement(net.minecraft.server.level.ServerPlayer player, String path) {
        // An id that is not loaded counts as not done. getOrStartProgress creates an empty
        // progress entry when the player has none, and isDone is true only when every requirement
        // is met.
        ResourceLocation advId = new ResourceLocation("fenvevik", path);
        net.minecraft.advancements.Advancement advancement = player.getServer().getAdvancements().getAdvancement(advId);
        if (advancement != null) {
            return player.getAdvancements().getOrStartProgress(advancement).isDone();
        }
        return false;
    }


    /**
     * Returns true as soon as any advancement path from SPECIAL_REWARDS or RANDOM_POOL is done,
     * and false only after all nine are checked. Map.of gives no fixed iteration order, so the
     * order in which the three special paths are tested is unspecified.
     */
    private static boolean hasAnyEye(net.minecraft.server.level.ServerPlayer player) {
        for (ClanReward r : SPECIAL_REWARDS.values()) {
            if (hasAdvancement(player, r.getAdvancement())) return true;
            else giveAdvancement(player, "ninjutsu/dojutsu/dojutsu");
        }
        for (ClanReward r : RANDOM_POOL) {
            if (hasAdvancement(player, r.getAdvancement())) return true;
            else giveAdvancement(player, "ninjutsu/dojutsu/dojutsu");
        }
        return false;
    }

    /**
     * Adds one copy of the item, or drops it at the player's feet when the inventory has no room.
     * It then awards every remaining criterion, which completes the advancement. An unknown
     * advancement id still gives the item and skips the award.
     */
    private static void giveItemAndAdvancement(net.minecraft.server.level.ServerPlayer player, net.minecraft.world.item.Item item, String advPath) {
        ItemStack stack = new ItemStack(item);
        if (!player.getInventory().add(stack)) {
            player.drop(stack, false);
        }
        ResourceLocation advId = new ResourceLocation("fenvevik", advPath);
        net.minecraft.advancements.Advancement advancement =
                player.getServer().getAdvancements().getAdvancement(advId);
        if (advancement != null) {
            net.minecraft.advancements.AdvancementProgress progress =
                    player.getAdvancements().getOrStartProgress(advancement);
            if (!progress.isDone()) {
                for (String criteria : progress.getRemainingCriteria()) {
                    player.getAdvancements().award(advancement, criteria);
                }
            }
        }
    }

    /**
     * Accepts any Player but acts only on server players, so calls from the client side do
     * nothing. Completing the advancement means awarding each criterion that is still missing; an
     * advancement that is already done is left alone.
     */
    public static void giveAdvancement(Player player, String path) {
        if (!(player instanceof net.minecraft.server.level.ServerPlayer sp)) return;
        ResourceLocation advId = new ResourceLocation("fenvevik", path);
        net.minecraft.advancements.Advancement advancement = sp.getServer().getAdvancements().getAdvancement(advId);
        if (advancement != null) {
            net.minecraft.advancements.AdvancementProgress progress = sp.getAdvancements().getOrStartProgress(advancement);
            if (!progress.isDone()) {
                for (String criteria : progress.getRemainingCriteria()) {
                    sp.getAdvancements().award(advancement, criteria);
                }
            }
        }
    }

    /**
     * Maps max chakra to effect amplifiers, where -1 means no effect and 0 means level I. For
     * 4000: strength 1 (II) because 4000 is not above 3500, health boost 4, regeneration 1. For
     * 600: no strength, health boost 1, regeneration 0. Below 1 every value stays -1.
     */
    private static void updatePhysicalBuffs(net.minecraft.server.level.ServerPlayer player, double xp) {
        int s = -1;
        int h = -1;
        int r = -1;

        int res = -1;
        if (xp >= 1 && xp < 1000) {
            s = xp > 800 ? 0 : -1;
            h = (int) (xp / 500);
            r = 0;
        } else if (xp >= 1000 && xp < 5000) {
            s = xp > 3500 ? 1 : 0;
            h = (int) (xp / 1000);
            r = 1;
        } else if (xp >= 5000 && xp < 10000) {
            s = xp > 7500 ? 2 : 1;
            h = (int) (xp / 3000);
            r = 2;
            res = 0;
        } else if (xp >= 10000 && xp < 30000) {
            s = 2;
            h = (int) (xp / 5000);
            r = 2;
            res = 1;
        } else if (xp >= 30000 && xp < 50000) {
            s = 3;
            h = (int) (xp / 7000);
            r = 3;
            res = 2;
        } else if (xp == 50000) {
            s = 5;
            h = (int) (xp / 9000);
            r = 3;
            res = 3;
        } else if (xp > 50000) {
            int bonus = (int) ((xp - 50000) / 3000);
            s = 6;
            res = 3;
            h = Math.min(25 + bonus, 120);
            r = Math.min(5 + bonus, 20);
        }
        // The 80-tick buffs are reapplied once under 20 ticks remain, so they last as long as the
        // tier holds. After a tier drops, the stronger active effect is not replaced until it is
        // within 20 ticks of ending.
        applyBuff(player, MobEffects.DAMAGE_BOOST, s, 80);
        applyBuff(player, MobEffects.REGENERATION, r, 80);
        applyBuff(player, MobEffects.DAMAGE_RESISTANCE, res, 80);
        updateHealthBoost(player, h);
    }

    /**
     * Negative amplifiers apply nothing. A new instance is added only when there is no effect,
     * when the active one is weaker, or when it has under 20 ticks left. The instance is ambient
     * false, hidden, and has no icon.
     */
    private static void applyBuff(net.minecraft.server.level.ServerPlayer player, MobEffect effect, int amplifier, int duration) {
        if (amplifier < 0) return;
        MobEffectInstance active = player.getEffect(effect);
        if (active == null || active.getAmplifier() < amplifier || active.getDuration() < 20)
            player.addEffect(new MobEffectInstance(effect, duration, amplifier, false, false, false));
    }

    /**
     * When the computed level is negative, Health Boost is removed. In the final else, active is
     * non-null because a level of 0 or more can only equal currentAmplifier when an effect exists.
     */
    private static void updateHealthBoost(net.minecraft.server.level.ServerPlayer player, int h) {
        MobEffectInstance active = player.getEffect(MobEffects.HEALTH_BOOST);
        int currentAmplifier = active != null ? active.getAmplifier() : -1;
        if (h < 0) {
            if (active != null) player.removeEffect(MobEffects.HEALTH_BOOST);
            return;
        }
        // On a level change, the max-health gain is added to current health so the new hearts
        // start filled. Going from level 3 to 4 raises max health from 36 to 40, and health rises
        // by 4. A drop in max health leaves current health alone.
        if (h != currentAmplifier) {
            float oldMaxHealth = player.getMaxHealth();
            player.addEffect(new MobEffectInstance(MobEffects.HEALTH_BOOST, 12000, h, false, false, false));
            float newMaxHealth = player.getMaxHealth();
            if (newMaxHealth > oldMaxHealth) {
                float addedHealth = newMaxHealth - oldMaxHealth;
                player.setHealth(player.getHealth() + addedHealth);
            }
        } else if (active.getDuration() < 400)
            player.addEffect(new MobEffectInstance(MobEffects.HEALTH_BOOST, 12000, h, false, false, false));
    }

    /**
     * Rewards a server player with a clan and root for dealing damage. The player gains 5 chakra
     * up to the capability's own max, the hit may trigger Exploding Palm, and the damage is scaled
     * by the clan multiplier. The final damage then feeds chakra XP and the selected technique's
     * XP.
     */
    @SubscribeEvent
    public static void onEntityHurt(LivingHurtEvent event) {
        if (event.getSource().getEntity() instanceof net.minecraft.server.level.ServerPlayer player) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                if (cap.getClan().equalsIgnoreCase("None")) return;
                if (!hasAdvancement(player, "root")) return;
                double currentChakra = cap.getChakra();
                double maxChakra = cap.getMaxChakra();
                cap.setChakra(Math.min(currentChakra + 5, maxChakra));
                Entity sourceEntity = event.getSource().getEntity();
                // sourceEntity is the same player matched above, so the Exploding Palm check runs
                // on every qualifying hit.
                if (sourceEntity instanceof net.minecraft.world.entity.player.Player palmAttacker) {
                    ExplodingPalmJutsu.tryTrigger(event.getEntity().level(), palmAttacker, event.getEntity());
                }
                // Scaling changes the damage the victim takes, and the scaled figure is what XP is
                // computed from. For example, 10 damage with a clan multiplier of 1.2 becomes 12;
                // with a divider of 4 and an XP multiplier of 1.5 that is 4.5 CXP.
                float clanDamageMult = (float) ClanManager.getDamageMultiplier(cap.getClan());
                float finalDamage = (float) (event.getAmount() * clanDamageMult);
                event.setAmount(finalDamage);
                double xpGain = (finalDamage / net.fenvevik.config.ModConfiguration.CHAKRA_XP_GAIN_DIVIDER.get()) * ClanManager.getXpMultiplier(cap.getClan());
                cap.addChakraXP(xpGain);
                ItemStack mainHand = player.getMainHandItem();
                ItemStack offHand = player.getOffhandItem();
                ItemStack targetStack = null;
                // The main hand wins when both hands hold jutsu items; the off hand is tried only
                // when the main hand maps to no list.
                String[] jutsus = getJutsusFromStack(mainHand);
                if (jutsus != null) {
                    targetStack = mainHand;
                } else {
                    jutsus = getJutsusFromStack(offHand);
                    if (jutsus != null) targetStack = offHand;
                }
                if (targetStack != null) {
                    // getOrCreateTag adds an empty tag to a stack that had none. A missing index
                    // reads 0, the first technique. The bounds check keeps an out-of-range value
                    // stored in NBT from indexing past the array.
                    int selectedIndex = targetStack.getOrCreateTag().getInt("SelectedJutsuIndex");
                    if (selectedIndex >= 0 && selectedIndex < jutsus.length) {
                        String selectedJutsu = jutsus[selectedIndex];
                        // A technique gains half the final damage as XP, and only if the player
                        // has learned it.
                        if (cap.isTechniqueLearned(selectedJutsu)) cap.addJutsuXp(selectedJutsu, finalDamage / 2.0f);
                    }
                }
                // The worn sand chest item is the fallback source of the selected technique, used
                // only when neither hand holds a jutsu item.
                if (targetStack == null) {
                    ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
                    if (chest.getItem() instanceof net.fenvevik.item.registration.SandGroundItem) {
                        String[] sandJutsus = net.fenvevik.item.registration.SandGroundItem.JUTSUS;
                        int selectedIndex = chest.getOrCreateTag().getInt("SelectedJutsuIndex");
                        if (selectedIndex >= 0 && selectedIndex < sandJutsus.length) {
                            String selectedJutsu = sandJutsus[selectedIndex];
                            if (cap.isTechniqueLearned(selectedJutsu)) cap.addJutsuXp(selectedJutsu, finalDamage / 2.0f);
                        }
                    }
                }
                String message = String.format("§d+%.2f CXP", xpGain);
                // The true flag shows the text above the hotbar instead of in chat.
                player.displayClientMessage(Component.literal(message), true);
                syncChakra(player, cap);
            });
        }
    }

    /**
     * Maps a held item to its technique key array, or null for anything else. The first matching
     * instanceof wins, so the order matters if any of these item classes extends another.
     */
    private static String[] getJutsusFromStack(ItemStack stack) {
        net.minecraft.world.item.Item item = stack.getItem();
        if (item instanceof FutonItem) return FutonItem.JUTSUS;
        if (item instanceof KatonItem) return KatonItem.JUTSUS;
        if (item instanceof DotonItem) return DotonItem.JUTSUS;
        if (item instanceof RaitonItem) return RaitonItem.JUTSUS;
        if (item instanceof SuitonItem) return SuitonItem.JUTSUS;
        if (item instanceof NinjutsuItem) return NinjutsuItem.JUTSUS;
        if (item instanceof MedicalItem) return MedicalItem.JUTSUS;
        if (item instanceof BakutonItem) return BakutonItem.JUTSUS;
        if (item instanceof MokutonItem) return MokutonItem.JUTSUS;
        if (item instanceof ShakutonItem) return ShakutonItem.JUTSUS;
        if (item instanceof IntonItem) return IntonItem.JUTSUS;
        if (item instanceof JintonItem) return JintonItem.JUTSUS;
        if (item instanceof JitonItem) return JitonItem.JUTSUS;
        if (item instanceof RantonItem) return RantonItem.JUTSUS;
        if (item instanceof SenjutsuItem) return SenjutsuItem.JUTSUS;
        if (item instanceof SixPathItem) return SixPathItem.JUTSUS;
        if (item instanceof EightGatesItem) return EightGatesItem.JUTSUS;
        if (item instanceof KekkeiMoraItem) return KekkeiMoraItem.JUTSUS;
        if (item instanceof TenseiganChakraModeItem) return TenseiganChakraModeItem.JUTSUS;
        if (item instanceof BoneItem) return BoneItem.JUTSUS;
        if (item instanceof net.fenvevik.item.registration.SandGroundItem) return net.fenvevik.item.registration.SandGroundItem.JUTSUS;
        if (item instanceof HyotonItem) return net.fenvevik.item.HyotonItem.JUTSUS;
        if (item instanceof PaperSealingItem) return net.fenvevik.item.PaperSealingItem.JUTSUS;
        return null;
    }

    /**
     * Compares the helmet's item by identity with each registered Mangekyo, Eternal, Rinnegan and
     * combination eye. The plain Sharingan is not in this list. RINNEGAN, RINNE_SHARINGAN and
     * RINNESHARINGAN_RINNEGAN are matched earlier by the 80% branch in onPlayerHurt, so they never
     * reach the 60% chance.
     */
    private static boolean hasDodgeHelmet(Player player) {
        net.minecraft.world.item.Item helmet = player.getItemBySlot(EquipmentSlot.HEAD).getItem();
        return helmet == ItemInit.MADARA_MSH.get()
                || helmet == ItemInit.IZUNA_MSH.get()
                || helmet == ItemInit.ITACHI_MSH.get()
                || helmet == ItemInit.SHISUI_MSH.get()
                || helmet == ItemInit.SASKE_MSH.get()
                || helmet == ItemInit.OBITO_MSH.get()
                || helmet == ItemInit.MADARA_EMSH.get()
                || helmet == ItemInit.IZUNA_EMSH.get()
                || helmet == ItemInit.ITACHI_EMSH.get()
                || helmet == ItemInit.SHISUI_EMSH.get()
                || helmet == ItemInit.SASKE_EMSH.get()
                || helmet == ItemInit.OBITO_EMSH.get()
                || helmet == ItemInit.RINNEGAN.get()
                || helmet == ItemInit.RINNE_SHARINGAN.get()
                || helmet == ItemInit.MSHMA_MSHIZ.get()
                || helmet == ItemInit.MSHMA_MSHIT.get()
                || helmet == ItemInit.MSHMA_MSHSHI.get()
                || helmet == ItemInit.MSHMA_MSHSA.get()
                || helmet == ItemInit.MSHMA_MSHOB.get()
                || helmet == ItemInit.MSHIZ_MSHIT.get()
                || helmet == ItemInit.MSHIZ_MSHSA.get()
                || helmet == ItemInit.MSHIZ_MSHOB.get()
                || helmet == ItemInit.MSHIT_MSHOB.get()
                || helmet == ItemInit.MSHSA_MSHOB.get()
                || helmet == ItemInit.RINNESHARINGAN_RINNEGAN.get()
                || helmet == ItemInit.TENSEIGAN_RINNEGAN.get()
                || helmet == ItemInit.EMSHMA_RINNEGAN.get()
                || helmet == ItemInit.EMSHIZ_RINNEGAN.get()
                || helmet == ItemInit.EMSHSA_RINNEGAN.get();
    }

    /**
     * Adds the Futon Chakra Flow bonus as separate magic damage. The source entity of a projectile
     * is its owner, so ranged hits by the player count too. The extra hit goes through the server
     * executor and is skipped if the target is no longer alive.
     */
    @SubscribeEvent
    public static void onPlayerAttack(net.minecraftforge.event.entity.living.LivingAttackEvent event) {
        if (event.getEntity().level().isClientSide) return;
        if (event.getSource().getEntity() instanceof net.minecraft.world.entity.player.Player attacker) {
            if (net.fenvevik.item.FutonItem.isFutonChakraFlowActive(attacker)) {
                float bonus = net.fenvevik.item.FutonItem.getFutonChakraFlowBonusDamage();
                attacker.level().getServer().execute(() -> {
                    if (event.getEntity().isAlive()) {
                        event.getEntity().hurt(attacker.level().damageSources().magic(), bonus);
                        if (attacker.level() instanceof net.minecraft.server.level.ServerLevel sl) {
                            sl.sendParticles(net.fenvevik.init.ParticleInit.WIND_LEAF.get(), event.getEntity().getX(), event.getEntity().getY() + event.getEntity().getBbHeight() * 0.5, event.getEntity().getZ(), 6, 0.3, 0.3, 0.3, 0.05);
                            sl.sendParticles(net.fenvevik.init.ParticleInit.WIND_CLOUD.get(), event.getEntity().getX(), event.getEntity().getY() + event.getEntity().getBbHeight() * 0.5, event.getEntity().getZ(), 2, 0.2, 0.2, 0.2, 0.03);
                        }
                    }
                });
            }
        }
    }


    /**
     * Rolls the dodge first: nextInt(100) below the given percent, so 40 gives a 40% chance.
     * Damage with no source entity cannot be dodged. A projectile's attacker is its owner if that
     * owner is living; a living source is the attacker itself; otherwise no attacker is marked,
     * but the dodge can still happen.
     */
    private static boolean tryDodge(net.minecraftforge.event.entity.living.LivingHurtEvent event, Player player, int chancePercent) {
        if (player.getRandom().nextInt(100) >= chancePercent) return false;
        Level level = player.level();
        Entity rawSource = event.getSource().getEntity();
        if (rawSource == null) return false;

        Entity attacker = null;
        if (rawSource instanceof net.minecraft.world.entity.projectile.Projectile proj) {
            attacker = proj.getOwner() instanceof LivingEntity ? proj.getOwner() : null;
        } else if (rawSource instanceof LivingEntity) {
            attacker = rawSource;
        }

        // Tries up to 20 random spots within ±4 blocks on X and Z. For each spot it scans from 2
        // blocks above to 4 below the player's Y for a solid block with two non-solid blocks over
        // it, and teleports onto that block's top. When no spot qualifies, the dodge fails even
        // though the roll succeeded, and the hit lands.
        java.util.Random rand = new java.util.Random();
        for (int attempts = 0; attempts < 20; attempts++) {
            double offsetX = (rand.nextDouble() - 0.5) * 8;
            double offsetZ = (rand.nextDouble() - 0.5) * 8;
            double targetX = player.getX() + offsetX;
            double targetZ = player.getZ() + offsetZ;
            BlockPos pos = BlockPos.containing(targetX, player.getY(), targetZ);
            for (int dy = 2; dy >= -4; dy--) {
                BlockPos checkPos = pos.offset(0, dy, 0);
                if (level.getBlockState(checkPos).isSolid() && !level.getBlockState(checkPos.above()).isSolid() && !level.getBlockState(checkPos.above(2)).isSolid()) {
                    player.teleportTo(targetX, checkPos.getY() + 1, targetZ);
                    // Cancelling here stops this hit for the handlers that run after this one.
                    // onPlayerHurt returns right after a successful dodge.
                    event.setCanceled(true);

                    // The attacker is marked with the glowing tag, a 200-tick Glowing effect when
                    // it is living, and a target packet to the dodging player.
                    if (attacker != null) {
                        attacker.setGlowingTag(true);
                        if (player instanceof net.minecraft.server.level.ServerPlayer sp) {
                            net.fenvevik.network.ModMessages.sendToPlayer(
                                    new net.fenvevik.network.packet.S2CSharinganTargetPacket(attacker.getId()),
                                    sp
                            );
                        }

                        if (level instanceof net.minecraft.server.level.ServerLevel sl) {
                            Entity finalAttacker = attacker;
                            if (attacker instanceof LivingEntity livingAttacker) {
                                livingAttacker.addEffect(new MobEffectInstance(MobEffects.GLOWING, 200, 0, false, false));
                                if (player instanceof net.minecraft.server.level.ServerPlayer sp) {
                                   net.fenvevik.network.ModMessages.sendToPlayer(
                                        new net.fenvevik.network.packet.S2CSharinganTargetPacket(livingAttacker.getId()),
                                        sp
                                    );
                                }
                            }
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks the defences in a fixed order, and the first one that cancels the hit returns. The
     * order is: dodge, Susanoo, the sand shield, Izuna phantom absorb, Kagutsuchi reflection,
     * Ghost Shift reflection, Dawn Dance absorb, Toki Gire, Shunshin Zanzo and intangibility. Only
     * a hit that gets through all of them awards damage-taken XP.
     */
    @SubscribeEvent
    public static void onPlayerHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player) {
            if (!hasAdvancement(player, "root")) return;

            // Dodge runs before Susanoo and the other defences. If it cancels the event, the later
            // steps are skipped.
            if (source.getEntity() != null) {
                // The plain Sharingan gives 40%, the three Rinnegan-type eyes 80%, and any other
                // eye in hasDodgeHelmet 60%. Only one tier applies per hit.
                ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);
                if (helmet.getItem() == ItemInit.SHARINGAN.get()) {
                    if (tryDodge(event, player, 40)) return;
                } else if (helmet.getItem() == ItemInit.RINNEGAN.get() || helmet.getItem() == ItemInit.RINNE_SHARINGAN.get() || helmet.getItem() == ItemInit.RINNESHARINGAN_RINNEGAN.get()) {
                    if (tryDodge(event, player, 80)) return;
                } else if (hasDodgeHelmet(player)) {
                    if (tryDodge(event, player, 60)) return;
                }
            }

            // A living Susanoo owned by the player within 5 blocks takes the whole hit. The event
            // is cancelled whether or not the Susanoo survives, and only a destroyed one shows a
            // message.
            EntitySusanoo susanoo = player.level().getEntitiesOfClass(EntitySusanoo.class,
                    player.getBoundingBox().inflate(5),
                    e -> e.isAlive() && player.getUUID().equals(e.getOwnerUUID())
            ).stream().findFirst().orElse(null);

            if (susanoo != null) {
                float damage = event.getAmount();
                event.setCanceled(true);
                boolean survived = susanoo.absorbDamage(damage);
                if (!survived) {
                    player.displayClientMessage(Component.translatable("tooltip.fenvevik.susanoo.destroyed"), true);
                }
                return; // Цусаной уже спас нас, больше ничего не делаем
            }

            // Every defence below needs a living source entity. Environmental damage and
            // non-living sources skip them and also skip the XP award.
            if (source.getEntity() == null) return;
            if (!(source.getEntity() instanceof LivingEntity)) return;

            // Песочный щит перехватывает удар до всех остальных защит
            if (net.fenvevik.procedures.dojutsu.ability.sand.SandShieldJutsu.tryBlock(player, event.getAmount())) {
                event.setCanceled(true);
                return;
            }

            // Hidden Reality uses up a phantom to cancel the hit, and the remaining phantom count
            // is shown above the hotbar.
            ItemStack izunaHelmet = player.getItemBySlot(EquipmentSlot.HEAD);
            if (izunaHelmet.getItem() instanceof IzunaEMSHItem
                    && net.fenvevik.procedures.eyes.abillity.clean_eyes.izuna_emsh.HiddenRealityAbility.tryAbsorb(
                            izunaHelmet, player.level(), player.level().getGameTime())) {
                event.setCanceled(true);
                player.displayClientMessage(Component.literal("§d[Сокрытие] Фантом поглотил удар! Осталось: "
                        + net.fenvevik.procedures.eyes.abillity.clean_eyes.izuna_emsh.HiddenRealityAbility.getPhantomCount(izunaHelmet)), true);
                return;
            }

            // Kagutsuchi Mirror reflects 75% of non-armor-bypassing damage to the attacker as
            // magic damage and keeps 25%. A 20-damage hit sends 15 back and leaves 5. The
            // null-entity test is always false here because of the return above.
            if (izunaHelmet.getItem() instanceof IzunaEMSHItem
                    && net.fenvevik.procedures.eyes.abillity.clean_eyes.izuna_emsh.KagutsuchiMirrorAbility.isActive(izunaHelmet)) {
                boolean isMagic = source.is(net.minecraft.tags.DamageTypeTags.BYPASSES_ARMOR) || source.getEntity() == null;
                if (!isMagic && source.getEntity() instanceof LivingEntity attacker) {
                    float reflected = event.getAmount() * 0.75f;
                    attacker.hurt(player.level().damageSources().magic(), reflected);
                    event.setAmount(event.getAmount() * 0.25f);
                }
            }

            // Ghost Shift reflects 40% and keeps 60%, so 20 damage becomes 8 reflected and 12
            // taken. It works on whatever amount is left by the steps above.
            if (izunaHelmet.getItem() instanceof IzunaMSHItem
                    && net.fenvevik.procedures.eyes.abillity.clean_eyes.izuna_msh.GhostShiftAbility.isActive(izunaHelmet)) {
                if (source.getEntity() instanceof LivingEntity attacker) {
                    float reflected = event.getAmount() * 0.4f;
                    attacker.hurt(player.level().damageSources().magic(), reflected);
                    event.setAmount(event.getAmount() * 0.6f);
                }
            }
            // Dawn Dance subtracts what its absorb returns. If nothing is left, the hit is
            // cancelled instead of passing on a zero or negative amount.
            if (izunaHelmet.getItem() instanceof IzunaMSHItem
                    && net.fenvevik.procedures.eyes.abillity.clean_eyes.izuna_msh.DawnDanceAbility.isActive(izunaHelmet)) {
                float absorbed = net.fenvevik.procedures.eyes.abillity.clean_eyes.izuna_msh.DawnDanceAbility
                        .tryAbsorb(izunaHelmet, event.getAmount());
                event.setAmount(event.getAmount() - absorbed);
                if (event.getAmount() <= 0) {
                    event.setCanceled(true);
                    return;
                }
            }

            ItemStack madaraHelmet = player.getItemBySlot(EquipmentSlot.HEAD);
            if (madaraHelmet.getItem() instanceof MadaraMSHItem
                    && TokiGireAbility.isActive(madaraHelmet)) {
                event.setCanceled(true);
                return;
            }

            // Shunshin Zanzo cancels a hit only on a 30% roll while the ability is active.
            ItemStack shisuiHelmet = player.getItemBySlot(EquipmentSlot.HEAD);
            if (shisuiHelmet.getItem() instanceof ShisuiMSHItem
                    && ShunshinZanzoAbility.isActive(shisuiHelmet)
                    && player.getRandom().nextInt(100) < 30) {
                event.setCanceled(true);
                player.displayClientMessage(Component.literal("§7[Занзо] Фантом поглотил удар!"), true);
                return;
            }

            ItemStack obitoHelmet = player.getItemBySlot(EquipmentSlot.HEAD);
            if ((obitoHelmet.getItem() instanceof ObitoMSHItem || obitoHelmet.getItem() instanceof ObitoEMSHItem)
                    && IntangibilityAbility.isActive(obitoHelmet)) {
                event.setCanceled(true);
                return;
            }

            // Damage-taken XP is skipped for players with no clan. The XP is computed from the
            // amount before Sand Armor, while the event amount is replaced by what
            // SandArmorJutsu.tryAbsorb returns. For example, 12 damage with a divider of 6 and a
            // multiplier of 1 gives 2 CXP even if the armor absorbs all 12.
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                if (cap.getClan().equalsIgnoreCase("None")) return;
                double delitor = net.fenvevik.config.ModConfiguration.CXP_DELITOR.get();
                float damageReceived = event.getAmount();
                event.setAmount(net.fenvevik.procedures.dojutsu.ability.sand.SandArmorJutsu
                        .tryAbsorb(player, event.getAmount()));
                double xpGain = (damageReceived / delitor) * ClanManager.getXpMultiplier(cap.getClan());
                cap.addChakraXP(xpGain);
                player.displayClientMessage(Component.literal(String.format("§d+%.2f CXP", xpGain)), true);
                ItemStack mainHand = player.getMainHandItem();
                ItemStack offHand = player.getOffhandItem();
                ItemStack targetStack = null;
                String[] jutsus = getJutsusFromStack(mainHand);
                if (jutsus != null) {
                    targetStack = mainHand;
                } else {
                    jutsus = getJutsusFromStack(offHand);
                    if (jutsus != null) targetStack = offHand;
                }
                // Same technique XP rule as for dealt damage, but based on the damage received
                // before Sand Armor.
                if (targetStack != null) {
                    int selectedIndex = targetStack.getOrCreateTag().getInt("SelectedJutsuIndex");
                    if (selectedIndex >= 0 && selectedIndex < jutsus.length) {
                        String selectedJutsu = jutsus[selectedIndex];
                        if (cap.isTechniqueLearned(selectedJutsu)) cap.addJutsuXp(selectedJutsu, damageReceived / 2.0f);
                    }
                }
                if (targetStack == null) {
                    ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
                    if (chest.getItem() instanceof net.fenvevik.item.registration.SandGroundItem) {
                        String[] sandJutsus = net.fenvevik.item.registration.SandGroundItem.JUTSUS;
                        int selectedIndex = chest.getOrCreateTag().getInt("SelectedJutsuIndex");
                        if (selectedIndex >= 0 && selectedIndex < sandJutsus.length) {
                            String selectedJutsu = sandJutsus[selectedIndex];
                            if (cap.isTechniqueLearned(selectedJutsu)) cap.addJutsuXp(selectedJutsu, damageReceived / 2.0f);
                        }
                    }
                }
                syncChakra(player, cap);
            });
        }
    }

    /**
     * Keeps a worn dojutsu helmet from losing durability when the player is hurt. The damage value
     * is saved now and written back by a task queued on the server, which runs after this hurt has
     * finished damaging armor. The restore goes to whatever dojutsu helmet is worn at that moment.
     */
    @SubscribeEvent
    public static void onLivingHurtMSH(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.level().isClientSide) return;

        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);
        if (!(helmet.getItem() instanceof IDojutsuItem)) return;

        int savedDamage = helmet.getDamageValue();
        if (player instanceof net.minecraft.server.level.ServerPlayer sp)
            sp.getServer().tell(new net.minecraft.server.TickTask(
                    sp.getServer().getTickCount(),
                    () -> {
                        ItemStack h = sp.getItemBySlot(EquipmentSlot.HEAD);
                        if (h.getItem() instanceof IDojutsuItem && !h.isEmpty())
                            h.setDamageValue(savedDamage);
                    }
            ));
    }

    /**
     * Applies 60 ticks of Nausea I, server side only.
     */
    public static void applyNausea(Player player) {
        if (player.level().isClientSide) return;
        player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 60, 0, false, false));
    }

    /**
     * Handles Madara's on-hit abilities. Toki Gire's stored bonus is consumed to deal an extra 50%
     * of the attack as player-attack damage, after resetting invulnerableTime so the second hit is
     * not ignored. That nested hurt raises another LivingAttackEvent from the same player, so this
     * handler re-enters, and the chain stops once consumeNextHitBonus returns false.
     */
    @SubscribeEvent
    public static void onLivingAttackMadara(net.minecraftforge.event.entity.living.LivingAttackEvent event) {
        if (!(event.getSource().getEntity() instanceof Player player)) return;
        if (player.level().isClientSide) return;

        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);

        if (helmet.getItem() instanceof MadaraMSHItem
                && TokiGireAbility.consumeNextHitBonus(helmet)) {
            event.getEntity().invulnerableTime = 0;
            event.getEntity().hurt(
                    player.level().damageSources().playerAttack(player),
                    event.getAmount() * 0.5f
            );
        }

        // Susanoo Chronos gives Slowness IV for 60 ticks and sets the glowing tag. A task 60 ticks
        // later clears the tag, even if something else set it in the meantime.
        if (helmet.getItem() instanceof MadaraEMSHItem
                && SusanooChronosAbility.isChronosActive(helmet)) {
            LivingEntity target = event.getEntity();
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 3, false, false));
            target.setGlowingTag(true);
            if (player.level() instanceof net.minecraft.server.level.ServerLevel sl)
                sl.getServer().tell(new net.minecraft.server.TickTask(
                        sl.getServer().getTickCount() + 60,
                        () -> target.setGlowingTag(false)
                ));
        }
    }

    /**
     * Steers a player under Kotoamatsukami toward the living entity nearest the controller, within
     * 32 blocks and excluding both of them. getPlayerByUUID only searches this level, so a
     * controller who logged out or is in another dimension ends the control at once.
     */
    public static void tickControlledPlayer(Player player) {
        if (!KotoamatsukamiIsaiAbility.isControlled(player)) return;
        if (player.level().isClientSide) return;

        java.util.UUID controllerUUID = player.getPersistentData().getUUID("ShisuiController");
        Player controller = player.level().getPlayerByUUID(controllerUUID);
        if (controller == null) {
            KotoamatsukamiIsaiAbility.clearControl(player);
            return;
        }

        LivingEntity enemy = player.level().getEntitiesOfClass(LivingEntity.class,
                        controller.getBoundingBox().inflate(32),
                        e -> e.isAlive()
                                && !e.getUUID().equals(controller.getUUID())
                                && !e.getUUID().equals(player.getUUID()))
                .stream()
                .min((a, b) -> Double.compare(a.distanceToSqr(controller),
                        b.distanceToSqr(controller)))
                .orElse(null);

        if (enemy != null) {
            // Sets a horizontal speed of 0.3 blocks per tick toward the target, keeps the current
            // vertical motion so gravity and jumps still work, and uses hurtMarked to push the
            // velocity to the client.
            Vec3 dir = enemy.position().subtract(player.position())
                    .normalize().scale(0.3);
            player.setDeltaMovement(dir.x, player.getDeltaMovement().y, dir.z);
            player.hurtMarked = true;
        }
    }

    /**
     * Points summoned helpers at the other side of a fight. Earth golems owned by a hurt player
     * within 48 blocks target the attacker, unless the attacker is that golem. A player's golems
     * target whatever that player hurts, unless it is an Earth Golem, including golems owned by
     * others. Gedo Mazo statues of a hurt player target the attacker.
     */
    @SubscribeEvent
    public static void onLivingHurt(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        LivingEntity attacker = event.getSource().getEntity() instanceof LivingEntity le ? le : null;

        if (victim instanceof Player player) {
            player.level().getEntitiesOfClass(
                            net.fenvevik.entity.EntityEarthGolem.class,
                            player.getBoundingBox().inflate(48),
                            g -> player.getUUID().equals(g.getSummonerUUID())
                    )
                    .forEach(g -> {
                        if (attacker != null && attacker != g) {
                            g.setTarget(attacker);
                        }
                    });
        }

        if (attacker instanceof Player player) {
            player.level().getEntitiesOfClass(
                            net.fenvevik.entity.EntityEarthGolem.class,
                            player.getBoundingBox().inflate(48),
                            g -> player.getUUID().equals(g.getSummonerUUID())
                    )
                    .forEach(g -> {
                        if (victim != null && !(victim instanceof net.fenvevik.entity.EntityEarthGolem)) {
                            g.setTarget(victim);
                        }
                    });
        }

        if (victim instanceof Player player) {
            player.level().getEntitiesOfClass(
                            net.fenvevik.entity.EntityGedoMazo.class,
                            player.getBoundingBox().inflate(48),
                            g -> player.getUUID().equals(g.getOwnerUUID())
                    )
                    .forEach(g -> {
                        if (attacker != null && attacker != g) {
                            g.setTarget(attacker);
                        }
                    });
        }
    }

    /**
     * Flame Slice reads only the first Katon item in the whole inventory, including armor and
     * offhand slots. An active one adds 4 lava damage and 3 seconds of fire to melee hits with a
     * held item. Bows, crossbows, tridents and empty hands are excluded. The lava source has no
     * entity, so the extra hurt does not re-enter this handler.
     */
    @SubscribeEvent
    public static void onLivingAttack(net.minecraftforge.event.entity.living.LivingAttackEvent event) {
        if (!(event.getSource().getEntity() instanceof Player attacker)) return;
        if (attacker.level().isClientSide) return;

        ItemStack katonStack = findKatonItem(attacker);
        if (katonStack == null) return;
        if (!FlameSliceJutsu.isActive(katonStack)) return;

        ItemStack weapon = attacker.getMainHandItem();
        if (weapon.getItem() instanceof net.minecraft.world.item.BowItem) return;
        if (weapon.getItem() instanceof net.minecraft.world.item.CrossbowItem) return;
        if (weapon.getItem() instanceof net.minecraft.world.item.TridentItem) return;
        if (weapon.isEmpty()) return;

        LivingEntity target = event.getEntity();
        target.hurt(attacker.level().damageSources().lava(), 4.0f);
        target.setSecondsOnFire(3);
    }

    @Nullable
    private static ItemStack findKatonItem(Player player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack s = player.getInventory().getItem(i);
            if (s.getItem() instanceof KatonItem) return s;
        }
        return null;
    }

    /**
     * Black Hunting follows the first Ranton item found and adds 3 magic damage with particles
     * through the server executor. Unlike Flame Slice, an empty hand still counts.
     */
    @SubscribeEvent
    public static void onBlackHuntingAttack(net.minecraftforge.event.entity.living.LivingAttackEvent event) {
        if (event.getEntity().level().isClientSide) return;
        if (!(event.getSource().getEntity() instanceof Player attacker)) return;

        ItemStack rantonStack = findRantonItem(attacker);
        if (rantonStack == null) return;
        if (!BlackHuntingJutsu.isActive(rantonStack)) return;

        ItemStack weapon = attacker.getMainHandItem();
        if (weapon.getItem() instanceof net.minecraft.world.item.BowItem) return;
        if (weapon.getItem() instanceof net.minecraft.world.item.CrossbowItem) return;
        if (weapon.getItem() instanceof net.minecraft.world.item.TridentItem) return;

        LivingEntity target = event.getEntity();
        attacker.level().getServer().execute(() -> {
            if (target.isAlive()) {
                target.hurt(attacker.level().damageSources().magic(), 3.0f);
                if (attacker.level() instanceof net.minecraft.server.level.ServerLevel sl) {
                    sl.sendParticles(net.fenvevik.init.ParticleInit.LIGHTNING_ARC.get(), target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ(), 3, 0.3, 0.3, 0.3, 0.05);
                }
            }
        });
    }

    @Nullable
    private static ItemStack findRantonItem(Player player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack s = player.getInventory().getItem(i);
            if (s.getItem() instanceof RantonItem) return s;
        }
        return null;
    }

    /**
     * Chidori follows the first Raiton item. The activation is consumed before the strike is
     * scheduled, so one activation pays for one hit. The strike deals 60 magic damage and gives
     * Slowness III for 60 ticks.
     */
    @SubscribeEvent
    public static void onChidoriAttack(net.minecraftforge.event.entity.living.LivingAttackEvent event) {
        if (event.getEntity().level().isClientSide) return;
        if (!(event.getSource().getEntity() instanceof Player attacker)) return;

        ItemStack raitonStack = findRaitonItem(attacker);
        if (raitonStack == null) return;
        if (!ChidoriJutsu.isActive(raitonStack)) return;

        ItemStack weapon = attacker.getMainHandItem();
        if (weapon.getItem() instanceof net.minecraft.world.item.BowItem) return;
        if (weapon.getItem() instanceof net.minecraft.world.item.CrossbowItem) return;
        if (weapon.getItem() instanceof net.minecraft.world.item.TridentItem) return;

        LivingEntity target = event.getEntity();

        ChidoriJutsu.consumeActivation(attacker, raitonStack);

        attacker.level().getServer().execute(() -> {
            if (!target.isAlive()) return;

            target.hurt(
                    attacker.level().damageSources().magic(),
                    60.0f
            );
            
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 2, false, true, true));

            if (attacker.level() instanceof net.minecraft.server.level.ServerLevel sl) {
                Vec3 hitPos = target.position().add(
                        0, target.getBbHeight() * 0.5, 0
                );

                // The HIT aura packet goes only to players within 32 blocks of the chest-height
                // hit point (squared distance below 1024). The sound pitch ranges from 1.4 to 1.6.
                for (net.minecraft.server.level.ServerPlayer sp : sl.players()) {
                    if (sp.distanceToSqr(hitPos.x, hitPos.y, hitPos.z) < 32 * 32) {
                        net.fenvevik.network.PacketHandler.INSTANCE.send(
                                net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> sp),
                                new net.fenvevik.network.packet.S2CChidoriAuraPacket(
                                        net.fenvevik.network.packet.S2CChidoriAuraPacket.Type.HIT,
                                        hitPos
                                )
                        );
                    }
                }

                sl.playSound(
                        null,
                        hitPos.x, hitPos.y, hitPos.z,
                        net.fenvevik.init.SoundInit.CHIDORI.get(),
                        net.minecraft.sounds.SoundSource.PLAYERS,
                        1.0f,
                        1.4f + sl.getRandom().nextFloat() * 0.2f
                );
            }
        });
    }

    /**
     * Lightning Chakra Mode also follows the first Raiton item, so with both abilities active on
     * that stack a single hit triggers both this 5-damage bonus and Chidori.
     */
    @SubscribeEvent
    public static void onLightningChakraModeAttack(net.minecraftforge.event.entity.living.LivingAttackEvent event) {
        if (event.getEntity().level().isClientSide) return;
        if (!(event.getSource().getEntity() instanceof Player attacker)) return;

        ItemStack raitonStack = findRaitonItem(attacker);
        if (raitonStack == null) return;
        if (!LightningChakraModeJutsu.isActive(raitonStack)) return;

        ItemStack weapon = attacker.getMainHandItem();
        if (weapon.getItem() instanceof net.minecraft.world.item.BowItem) return;
        if (weapon.getItem() instanceof net.minecraft.world.item.CrossbowItem) return;
        if (weapon.getItem() instanceof net.minecraft.world.item.TridentItem) return;

        LivingEntity target = event.getEntity();
        attacker.level().getServer().execute(() -> {
            if (target.isAlive()) {
                target.hurt(attacker.level().damageSources().magic(), 5.0f);
                if (attacker.level() instanceof net.minecraft.server.level.ServerLevel sl) {
                    sl.sendParticles(net.fenvevik.init.ParticleInit.LIGHTNING_ARC.get(), target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ(), 4, 0.3, 0.3, 0.3, 0.05);
                }
            }
        });
    }

    @Nullable
    private static ItemStack findRaitonItem(Player player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack s = player.getInventory().getItem(i);
            if (s.getItem() instanceof RaitonItem) return s;
        }
        return null;
    }

    /**
     * Body Replacement can cancel any hit from a living source on a player who learned it, with no
     * clan or root check. The attack is cancelled only when tryReplace reports success.
     */
    @SubscribeEvent
    public static void onBodyAttack(LivingAttackEvent event) {
        DamageSource source = event.getSource();
        if (source.getEntity() == null) return;
        if (!(source.getEntity() instanceof LivingEntity)) return;
        if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                if(cap.isTechniqueLearned("body_replacement")){
                    if(BodyReplacementJutsu.tryReplace(player)){
                        event.setCanceled(true);
                    }
                }
            });
        }
    }

    /**
     * Clears every per-player technique state when a player dies, keyed by player or UUID. Only
     * Gudodama entities within 64 blocks of the death spot are discarded; ones farther away
     * remain.
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Player player) {
            EntityKageBunshinClone.removeAllClones(player);
            LandmineJutsu.clearMines(player.getUUID());
            ExplodingPalmJutsu.clearPlayer(player.getUUID());
            net.fenvevik.entity.EntityC3Statue.removeAllFor(player);
            GenjutsuJutsu.clearGenjutsu(player);
            KageManeJutsu.clearPlayer(player.getUUID());
            KageTsukameJutsu.clearPlayer(player.getUUID());
            MagnetismBindingJutsu.clearPlayer(player.getUUID());
            DustFlightJutsu.clearPlayer(player.getUUID());
            WoodArmJutsu.clearPlayer(player.getUUID());
            net.fenvevik.procedures.dojutsu.ability.mokuton.WoodGolemJutsu.clearPlayer(player.getUUID());
            player.level().getEntitiesOfClass(
                    net.fenvevik.entity.EntityGudodama.class,
                    player.getBoundingBox().inflate(64),
                    e -> player.getUUID().equals(e.getOwner() != null ? e.getOwner().getUUID() : null)
            ).forEach(net.minecraft.world.entity.Entity::discard);
            QuicksandWaterfallJutsu.clearPlayer(player.getUUID());
            TsukuyomiAbility.clearTsukuyomi(player);
        }
    }

    /**
     * Awakens a Mangekyo in Uchiha teammates who see a death. The area is the dead player's block
     * grown by 6 on each side, a 13-block cube. The dead player must have a non-empty team, and
     * the list includes the dead player, who is skipped.
     */
    @SubscribeEvent
    public static void onFriendDeath(net.minecraftforge.event.entity.living.LivingDeathEvent event) {
        if (!(event.getEntity() instanceof net.minecraft.server.level.ServerPlayer deadPlayer)) return;

        double radius = 6.0;
        net.minecraft.world.phys.AABB area = new net.minecraft.world.phys.AABB(deadPlayer.blockPosition()).inflate(radius);

        java.util.List<Player> witnesses = deadPlayer.level().getEntitiesOfClass(Player.class, area);

        deadPlayer.getCapability(net.fenvevik.world.cap.NinjaDataProvider.NINJA_DATA).ifPresent(deadCap -> {
            String deadTeam = deadCap.getTeam();
            if (deadTeam == null || deadTeam.isEmpty()) return;

            for (Player witness : witnesses) {
                if (witness == deadPlayer) continue;
                if (!(witness instanceof net.minecraft.server.level.ServerPlayer serverWitness)) continue;

                // A witness qualifies with the root, uchiha and sharingan advancements, no
                // mangekyo yet, the same team ignoring case, and a plain Sharingan worn. The
                // helmet is swapped for a random Mangekyo and the mangekyo advancement is granted,
                // so each witness can awaken only once.
                if (!hasAdvancement(serverWitness, "root")) continue;
                if (!hasAdvancement(serverWitness, "ninjutsu/uchiha/uchiha")) continue;
                if (!hasAdvancement(serverWitness, "ninjutsu/uchiha/sharingan")) continue;

                serverWitness.getCapability(net.fenvevik.world.cap.NinjaDataProvider.NINJA_DATA).ifPresent(witnessCap -> {
                    if (hasAdvancement(serverWitness, "ninjutsu/uchiha/mangekyo")) return;
                    if (deadTeam.equalsIgnoreCase(witnessCap.getTeam())) {
                        ItemStack headStack = serverWitness.getItemBySlot(EquipmentSlot.HEAD);
                        if (headStack.getItem() == ItemInit.SHARINGAN.get()) {
                            int randomNum = serverWitness.getRandom().nextInt(RANDOM_DOJUTSU.size());
                            UchihaReward reward = RANDOM_DOJUTSU.get(randomNum);
                            ItemStack newMsh = new ItemStack(reward.getItem().get());
                            serverWitness.setItemSlot(EquipmentSlot.HEAD, newMsh);
                            giveAdvancement(serverWitness, "ninjutsu/uchiha/mangekyo");
                        }
                    }
                });
            }
        });
    }

    /**
     * Picking up the EMSHSA_RINNEGAN item teaches amenotejikara once. The pickup is not cancelled,
     * and the learned check stops repeat messages on later pickups.
     */
    @SubscribeEvent
    public static void onItemPickup(net.minecraftforge.event.entity.player.EntityItemPickupEvent event) {
        if (!(event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player)) return;

        ItemStack picked = event.getItem().getItem();
        if (!picked.is(ItemInit.EMSHSA_RINNEGAN.get())) return;

        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            if (!cap.isTechniqueLearned("amenotejikara")) {
                cap.learnTechnique("amenotejikara");
                syncChakra(player, cap);
                player.displayClientMessage(Component.translatable("message.fenvevik.events.amenotecjikara_learned"), false);
            }
        });
    }

    /**
     * Halves any damage to a player whose bug shield is active. It works on the amount as this
     * handler sees it, regardless of the other hurt handlers here.
     */
    @SubscribeEvent
    public static void onBugShieldHurt(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player) {
            if (BugBallJutsu.isShieldActive(player))
                event.setAmount(event.getAmount() * 0.5f);
        }
    }

    /**
     * A mob flagged TJ_Controlled cannot hurt the entity whose runtime id matches
     * TJ_RiderEntityId. A missing id reads 0.
     */
    @SubscribeEvent
    public static void onPlayersAttack(LivingAttackEvent event) {
        if (!(event.getSource().getEntity() instanceof Mob attacker)) return;
        if (!attacker.getPersistentData().getBoolean("TJ_Controlled")) return;
        int riderId = attacker.getPersistentData().getInt("TJ_RiderEntityId");
        if (event.getEntity().getId() == riderId)
            event.setCanceled(true);
    }

    /**
     * Passes melee hits to PuppetJutsu only when the main hand holds a NinjutsuItem whose selected
     * index points at "puppet_jutsu". There is no side check, so it runs on whichever side posts
     * the attack event.
     */
    @SubscribeEvent
    public static void onPlayerAttackEntity(net.minecraftforge.event.entity.player.AttackEntityEvent event) {
        Player player = event.getEntity();
        if (!(event.getTarget() instanceof LivingEntity target)) return;
        ItemStack held = player.getMainHandItem();
        if (!(held.getItem() instanceof NinjutsuItem)) return;
        int index = held.getOrCreateTag().getInt("SelectedJutsuIndex");
        if (index < 0 || index >= NinjutsuItem.JUTSUS.length) return;
        if (!NinjutsuItem.JUTSUS[index].equals("puppet_jutsu")) return;
        net.fenvevik.procedures.dojutsu.ability.ninjutsu.PuppetJutsu.onPlayerAttack(
                player.level(), player, target, held);
    }

    /**
     * LivingDamageEvent carries the amount after armor and other reductions, so Byakugo no In
     * decides from the damage about to be dealt. Cancelling here stops the health loss. The first
     * Medical item anywhere in the inventory is used.
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        ItemStack stack = findMedicalItem(player);
        if (stack == null) return;

        if (ByakugoNoIn.tryTrigger(player, stack, event.getAmount())) {
            event.setCanceled(true);
        }
    }

    @Nullable
    private static ItemStack findMedicalItem(Player player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack s = player.getInventory().getItem(i);
            if (s.getItem() instanceof MedicalItem) return s;
        }
        return null;
    }

    @SubscribeEvent
    public static void onSandLightningHit(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        // Only needles carrying the SandLightning flag slow their target, using Slowness II for
        // the needle's stored tick count; a missing count reads 0.
        if (!(event.getSource().getDirectEntity() instanceof SenbonEntity needle)) return;
        if (!needle.getPersistentData().getBoolean("SandLightning")) return;

        int slowTicks = needle.getPersistentData().getInt("SlowTicks");
        event.getEntity().addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, slowTicks, 1, false, false, true));

        if (event.getEntity().level() instanceof net.minecraft.server.level.ServerLevel sl) {
            sl.sendParticles(net.fenvevik.init.ParticleInit.LIGHTNING_ARC.get(), event.getEntity().getX(), event.getEntity().getY() + event.getEntity().getBbHeight() * 0.5, event.getEntity().getZ(), 4, 0.2, 0.2, 0.2, 0.05);
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(net.minecraftforge.event.level.BlockEvent.BreakEvent event) {
        // Blocks breaking any position listed in WoodPrisonJutsu.PRISON_BLOCKS.
        if (WoodPrisonJutsu.PRISON_BLOCKS.contains(event.getPos()))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onGedoMazoTargeting(net.minecraftforge.event.entity.living.LivingAttackEvent event) {
        if (event.getEntity().level().isClientSide) return;
        if (!(event.getSource().getEntity() instanceof Player attacker)) return;
        LivingEntity victim = event.getEntity();
        if (victim instanceof net.fenvevik.entity.EntityGedoMazo) return;
        attacker.level().getEntitiesOfClass(
                net.fenvevik.entity.EntityGedoMazo.class,
                attacker.getBoundingBox().inflate(512),
                statue -> attacker.getUUID().equals(statue.getOwnerUUID())
        ).forEach(statue -> statue.setAttackTarget(victim));
    }

    @SubscribeEvent
    public static void onPlayerRightClick(net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickEmpty event) {
        Player player = event.getEntity();
        if (player.level().isClientSide) return;
        if (!(player instanceof net.minecraft.server.level.ServerPlayer)) return;

        if (net.fenvevik.item.registration.SandGroundItem.isWorn(player)) {
            net.fenvevik.item.registration.SandGroundItem.tryUseTechnique(
            player, event.getHand(), player.level());
        }
    }

    /**
     * The block interaction is cancelled only when the sand technique actually did something, so
     * normal right-clicks on blocks still work otherwise.
     */
    @SubscribeEvent
    public static void onPlayerRightClickBlock(net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        if (player.level().isClientSide) return;
        if (!(player instanceof net.minecraft.server.level.ServerPlayer)) return;

        if (net.fenvevik.item.registration.SandGroundItem.isWorn(player)) {
            boolean tookAction = net.fenvevik.item.registration.SandGroundItem.tryUseTechnique(
                    player, event.getHand(), player.level());
            if (tookAction) event.setCanceled(true);
        }
    }

    /**
     * Protects packed ice that belongs to an Ice Dome. Each Hyoton item carried by any player in
     * the level keeps its dome positions as a list of compound tags (tag type 10) with X, Y and Z.
     * A break with no player is allowed, and the scan stops at the first match.
     */
    @SubscribeEvent
    public static void onIceBlockBreak(net.minecraftforge.event.level.BlockEvent.BreakEvent event) {
        if (!event.getState().is(net.minecraft.world.level.block.Blocks.PACKED_ICE)) return;
        Player player = event.getPlayer();
        if (player == null) return;
        for (Player nearby : event.getLevel().players()) {
            for (int i = 0; i < nearby.getInventory().getContainerSize(); i++) {
                ItemStack stack = nearby.getInventory().getItem(i);
                if (stack.getItem() instanceof HyotonItem) {
                    CompoundTag tag = stack.getTag();
                    if (tag == null || !tag.contains("IceDomeBlocks")) continue;
                    net.minecraft.nbt.ListTag listTag = tag.getList("IceDomeBlocks", 10);
                    for (int j = 0; j < listTag.size(); j++) {
                        CompoundTag posTag = listTag.getCompound(j);
                        net.minecraft.core.BlockPos domePos = new net.minecraft.core.BlockPos(
                                posTag.getInt("X"), posTag.getInt("Y"), posTag.getInt("Z"));
                        if (domePos.equals(event.getPos())) {
                            event.setCanceled(true);
                            return;
                        }
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingHurtIce(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        net.fenvevik.procedures.dojutsu.ability.hyoton.GlacierFistJutsu.onHit(event);
    }

    /**
     * Water walking for players with a clan and more than 0.5 chakra. It has no side check, so
     * client and server both hold the player on the surface. Only the server drains chakra and
     * syncs it.
     */
    @SubscribeEvent
    public static void onWaterWalking(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            if (cap.getClan().equalsIgnoreCase("None")) return;
            if (cap.getChakra() <= 0.5) return;
            // Samples the block 0.05 below the feet, so a player standing exactly on the surface
            // still reads water. Leaving water entirely resets swimming mode; crouching on water
            // turns swimming mode on until the player is out of water again.
            BlockPos pos = BlockPos.containing(player.getX(), player.getY() - 0.05, player.getZ());
            boolean isOnWater = player.level().getFluidState(pos).is(FluidTags.WATER);
            if (!isOnWater && !player.isInWater()) {
                player.getPersistentData().putBoolean("SwimmingMode", false);
                return;
            }
            if (!isOnWater) return;
            boolean swimmingMode = player.getPersistentData().getBoolean("SwimmingMode");
            if (player.isCrouching() && !swimmingMode) {
                player.getPersistentData().putBoolean("SwimmingMode", true);
                return;
            }
            if (swimmingMode) return;
            BlockPos surfacePos = pos;
            // Climbs at most 16 blocks to find the top water block. The surface is that block's Y
            // + 1, so water at block 62 gives a surface at 63.0.
            for (int i = 0; i < 16 && player.level().getFluidState(surfacePos.above()).is(FluidTags.WATER); i++)
                surfacePos = surfacePos.above();
            double waterSurface = surfacePos.getY() + 1.0;
            Vec3 motion = player.getDeltaMovement();
            // Within 0.1 above the surface, downward motion and fall distance are cleared and the
            // player counts as on ground. A player who sank more than 0.01 below is put back on
            // the surface.
            if (player.getY() <= waterSurface + 0.1) {
                if (motion.y < 0) player.setDeltaMovement(motion.x, 0, motion.z);
                player.setOnGround(true);
                player.fallDistance = 0;
                if (player.getY() < waterSurface - 0.01)
                    player.setPos(player.getX(), waterSurface, player.getZ());
            }
            if (!player.level().isClientSide && player instanceof net.minecraft.server.level.ServerPlayer sp) {
                // Costs 0.2 chakra every 10 ticks, about 0.4 per second, with a sync each time.
                if (player.tickCount % 10 == 0) {
                    cap.setChakra(cap.getChakra() - 0.2);
                    syncChakra(sp, cap);
                }
            }
        });
    }

    /**
     * Stops fluids from spreading into the 3×3×3 cube around any active Water Prison block, but
     * not onto a prison block itself. Water Sphere blocks are protected only at their exact
     * positions. The prison check scans every active block for each placement.
     */
    @SubscribeEvent
    public static void onFluidPlace(net.minecraftforge.event.level.BlockEvent.FluidPlaceBlockEvent event) {
        BlockPos pos = event.getPos();
        if (net.fenvevik.entity.EntityWaterPrison.ACTIVE_PRISON_BLOCKS.contains(pos)) return;
        for (BlockPos prisonBlock : net.fenvevik.entity.EntityWaterPrison.ACTIVE_PRISON_BLOCKS) {
            if (Math.abs(prisonBlock.getX() - pos.getX()) <= 1
                    && Math.abs(prisonBlock.getY() - pos.getY()) <= 1
                    && Math.abs(prisonBlock.getZ() - pos.getZ()) <= 1) {
                event.setCanceled(true);
                return;
            }
        }
        if (net.fenvevik.entity.EntityWaterSphere.ACTIVE_SPHERE_BLOCKS.contains(pos)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onNinjaJump(net.minecraftforge.event.entity.living.LivingEvent.LivingJumpEvent event) {
        if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player) {
            if (!hasAdvancement(player, "root")) return;
            // While Dust Flight is active, every jump becomes a fixed 0.4 upward push, and the
            // chakra leap below is skipped.
            if (DustFlightJutsu.isActive(player)) {
                player.setDeltaMovement(player.getDeltaMovement().x, 0.4, player.getDeltaMovement().z);
                player.hurtMarked = true;
                return;
            }
            player.getCapability(net.fenvevik.world.cap.NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // A crouching jump with at least 3 chakra launches the player along the look
                // direction for 3 chakra. The horizontal factor is 2 up to max chakra 10000 and
                // max / 10000 above it; the vertical factor is 1 up to 25000 and max / 25000 above
                // it. At 30000 max chakra the factors are 3 and 1.2.
                if (player.isCrouching()) {
                    double currentChakra = cap.getChakra();
                    if (currentChakra >= 3.0) {
                        Vec3 look = player.getLookAngle();
                        double newSpeedY = cap.getMaxChakra() > 25000 ? cap.getMaxChakra() / 25000 : 1;
                        double newSpeedXZ = cap.getMaxChakra() > 10000 ? cap.getMaxChakra() / 10000 : 2;
                        player.setDeltaMovement(look.x * newSpeedXZ, look.y * newSpeedY, look.z * newSpeedXZ);
                        player.hurtMarked = true;
                        cap.setChakra(currentChakra - 3);
                        syncChakra(player, cap);
                        player.serverLevel().sendParticles(
                                net.fenvevik.init.ParticleInit.EARTH_DUST.get(),
                                player.getX(), player.getY(), player.getZ(),
                                5, 0.1, 0.1, 0.1, 0.05);
                    }
                }
            });
        }
    }

    /**
     * START-phase freeze for Tsukuyomi or a mob genjutsu. Horizontal motion and upward speed are
     * removed, while falling continues until the player is on ground. Only the mob genjutsu flag
     * expires here; TsukuyomiActive is only read.
     */
    @SubscribeEvent
    public static void onPlayerTickGenj(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        if (event.player.level().isClientSide) return;
        Player player = event.player;
        long currentTime = player.level().getGameTime();
        boolean isTsukuyomi = player.getPersistentData().getBoolean("TsukuyomiActive");
        boolean isMobGenjutsu = player.getPersistentData().getBoolean("MobGenjutsuFrozen");
        if (isTsukuyomi || isMobGenjutsu) {
            long expireMob = player.getPersistentData().getLong("MobGenjutsuExpire");
            if (isMobGenjutsu && currentTime >= expireMob) {
                player.getPersistentData().putBoolean("MobGenjutsuFrozen", false);
                player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.setBlockedTechinque(false));
                return;
            }
            double ySpeed = player.getDeltaMovement().y;
            if (ySpeed > 0) ySpeed = 0;
            if (player.onGround()) ySpeed = 0;
            player.setDeltaMovement(0, ySpeed, 0);
            player.hurtMarked = true;
        }
    }

    /**
     * Handles food and pills when their use finishes. The chakra fruit evolves eyes by clan, the
     * White Zetsu flesh is a gamble for Mokuton, and the two pills restore chakra and add a boost
     * effect.
     */
    @SubscribeEvent
    public static void onFoodEaten(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player)) return;


        ItemStack stack = event.getItem();
        boolean isRegular = stack.is(ItemInit.MILITARY_RATIONS_PILL.get());
        boolean isGold    = stack.is(ItemInit.MILITARY_RATIONS_PILL_GOLD.get());
        boolean chakraFruit = stack.is(ItemInit.CHAKRA_FRUIT.get());
        boolean whiteZetsu = stack.is(ItemInit.WHITE_ZETSU_FLESH.get());
        // Проверяем: это наши таблетки?

        if (!isRegular && !isGold) {
            // The chakra fruit needs root and acts for only three clans, compared ignoring case;
            // any other clan gets nothing. Each success overwrites chakra XP with 50000 instead of
            // adding to it.
            if (chakraFruit) {
                if(!hasAdvancement(player, "root")) return;

                player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    String clan = cap.getClan();
                    ItemStack stackHead = player.getItemBySlot(EquipmentSlot.HEAD);

                    // A Hyuga with the hyuga advancement and no tenseigan yet, wearing a Byakugan
                    // or Golden Byakugan, has the helmet replaced by Tenseigan.
                    if (clan.equalsIgnoreCase("Hyuga")) {
                        if(!hasAdvancement(player, "ninjutsu/hyuga/hyuga")) return;
                        if(hasAdvancement(player, "ninjutsu/hyuga/tenseigan")) return;
                        if (stackHead.getItem() == ItemInit.BYAKUGAN.get() || stackHead.getItem() == ItemInit.GOLDEN_BYAKUGAN.get()) {
                            ItemStack newDojutsu = new ItemStack(ItemInit.TENSEIGAN.get());
                            player.setItemSlot(EquipmentSlot.HEAD, newDojutsu);
                            giveAdvancement(player, "ninjutsu/hyuga/tenseigan");
                            cap.setChakraXP(50000.0);
                        }
                    } else if (clan.equalsIgnoreCase("Uchiha")) {
                        // An Uchiha wearing any of the six Eternal Mangekyo helmets, with the
                        // uchiha advancement and without "eternal", has the helmet replaced by
                        // Rinnegan and gains the rinnegan advancement.
                        if (stackHead.getItem() == ItemInit.MADARA_EMSH.get() ||
                                stackHead.getItem() == ItemInit.IZUNA_EMSH.get() ||
                                stackHead.getItem() == ItemInit.ITACHI_EMSH.get() ||
                                stackHead.getItem() == ItemInit.SASKE_EMSH.get() ||
                                stackHead.getItem() == ItemInit.OBITO_EMSH.get() ||
                                stackHead.getItem() == ItemInit.SHISUI_EMSH.get()) {
                            if (!hasAdvancement(player, "ninjutsu/uchiha/uchiha")) return;
                            if (hasAdvancement(player, "ninjutsu/uchiha/eternal")) return;
                            ItemStack newDojutsu = new ItemStack(ItemInit.RINNEGAN.get());
                            player.setItemSlot(EquipmentSlot.HEAD, newDojutsu);
                            giveAdvancement(player, "ninjutsu/uchiha/rinnegan");
                            cap.setChakraXP(50000.0);
                        }
                    } else if (clan.equalsIgnoreCase("Uzumaki")) {
                        // An Uzumaki with the uzumaki advancement and no six_path gets the Six
                        // Path item in the inventory, or dropped when full; no helmet is swapped.
                        if(!hasAdvancement(player, "ninjutsu/uzumaki/uzumaki")) return;
                        if(hasAdvancement(player, "ninjutsu/uzumaki/six_path")) return;
                        ItemStack newDojutsu = new ItemStack(ItemInit.SIX_PATH.get());
                        if(!player.getInventory().add(newDojutsu)) player.drop(newDojutsu, false);
                        giveAdvancement(player,  "ninjutsu/uzumaki/six_path");
                        cap.setChakraXP(50000.0);
                    }
                });
            } else if (whiteZetsu) {
                if(!hasAdvancement(player, "root")) return;
                if(hasAdvancement(player, "ninjutsu/dojutsu/realise/mokuton")) return;
                if (hasAdvancement(player, "ninjutsu/dojutsu/uzumaki/mokuton")) return;
                // nextInt(100) at 2 or below hits for 0, 1 and 2, a 3 in 100 chance to gain
                // Mokuton and both advancements. Every other outcome deals 40 starvation damage.
                int randomChanse = player.getRandom().nextInt(100);
                if (randomChanse <= 2) {
                    giveAdvancement(player, "ninjutsu/dojutsu/realise/mokuton");
                    giveAdvancement(player, "ninjutsu/dojutsu/uzumaki/mokuton");
                    ItemStack item = new ItemStack(ItemInit.MOKUTON.get());
                    if (!player.getInventory().add(item)) player.drop(item, false);
                }
                else player.hurt(player.level().damageSources().starve(), 40f);
            }
        } else {
            // The restore is a percentage of the capability's max chakra capped by
            // MAX_CHAKRA_LIMIT. With a max of 1000, the regular pill adds 200 and the gold one
            // 500, both clamped to the max.
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                double xp = cap.getChakraXP();
                double divider = net.fenvevik.config.ModConfiguration.CHAKRA_FROM_XP_DIVIDER.get();
                double maxChakra = cap.getMaxChakra();
                maxChakra = Math.min(maxChakra, net.fenvevik.config.ModConfiguration.MAX_CHAKRA_LIMIT.get());

                if (isRegular) {
                    // 1 минута = 1200 тиков, Amplifier 0 = 1 уровень
                    player.addEffect(new MobEffectInstance(net.fenvevik.init.EffectInit.CHAKRA_BOOST.get(), 1200, 0, false, false, true));

                    // Мгновенное пополнение 20% (Без единиц "CHR", просто число)
                    cap.setChakra(Math.min(cap.getChakra() + (maxChakra * 0.20), maxChakra));

                } else { // isGold
                    // 2 минуты = 2400 тиков
                    player.addEffect(new MobEffectInstance(net.fenvevik.init.EffectInit.GOLDEN_CHAKRA_BOOST.get(), 2400, 0, false, false, true));

                    // Мгновенное пополнение 50%
                    cap.setChakra(Math.min(cap.getChakra() + (maxChakra * 0.50), maxChakra));
                }

                // Синхронизация с клиентом
                syncChakra(player, cap);
            });
        }
    }

    /**
     * Teaches Rasenshuriken once the player knows Rasengan and at least one of the three wind
     * techniques. Learning it makes the first check return, so the message appears once.
     */
    private static void checkRasenshurikenUnlock(net.minecraft.server.level.ServerPlayer player, NinjaData cap) {
        if (cap.isTechniqueLearned("rasenshuriken")) return;
        if (!cap.isTechniqueLearned("rasengan")) return;
        boolean hasWindTech =
                cap.isTechniqueLearned("wind_blade")
                        || cap.isTechniqueLearned("vacuum_wave")
                        || cap.isTechniqueLearned("futon_chakra_flow");
        if (!hasWindTech) return;
        cap.learnTechnique("rasenshuriken");
        player.displayClientMessage(Component.translatable("message.fenvevik.events.rasenshuriken_learned"), false);
        syncChakra(player, cap);
    }
    /**
     * Serializes the whole capability with saveNBT on every call and sends it only to that player,
     * so each packet is a full snapshot and the latest one wins.
     */
    public static void syncChakra(net.minecraft.server.level.ServerPlayer player, NinjaData cap) {
        net.minecraft.nbt.CompoundTag nbt = new net.minecraft.nbt.CompoundTag();
        cap.saveNBT(nbt);
        PacketHandler.INSTANCE.send(
                net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player),
                new net.fenvevik.network.PacketSyncNinjaData(nbt)
        );
    }
    /**
     * On login the client has no copy of the data yet, so the stored capability is sent at once.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> syncChakra(player, cap));
        }
    }

    /**
     * The respawned entity holds the data copied in onPlayerClone, and it is sent again so the
     * client matches.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(net.minecraftforge.event.entity.player.PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> syncChakra(player, cap));
        }
    }

    /**
     * After a dimension change the capability is sent again so the client copy stays current.
     */
    @SubscribeEvent
    public static void onPlayerChangeDimension(net.minecraftforge.event.entity.player.PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> syncChakra(player, cap));
        }
    }

    /**
     * Prefixes chat messages with a translatable clan tag that takes the clan name as its
     * argument. Players whose clan is "None" chat unchanged.
     */
    @SubscribeEvent
    public static void onServerChat(net.minecraftforge.event.ServerChatEvent event) {
        net.minecraft.server.level.ServerPlayer player = event.getPlayer();
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            String clan = cap.getClan();
            if (!clan.equalsIgnoreCase("None")) {
                net.minecraft.network.chat.MutableComponent prefix = Component.translatable("message.fenvevik.events.clan_prefix", clan);
                event.setMessage(prefix.append(event.getMessage()));
            }
        });
    }

    /**
     * Runs for every living entity on every server tick. Any flame wall whose box actually
     * overlaps the entity pushes it away horizontally at 0.4 with a small lift. The entity takes 3
     * fire damage and 2 seconds of fire on ticks divisible by 10. The wall's owner is skipped.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.level().isClientSide) return;
        net.minecraft.world.phys.AABB entityBB = entity.getBoundingBox();

        List<EntityFlameWall> walls = entity.level().getEntitiesOfClass(
                EntityFlameWall.class,
                entityBB.inflate(0.3)
        );

        for (EntityFlameWall wall : walls) {
            if (wall.getOwnerUUID() != null && entity.getUUID().equals(wall.getOwnerUUID())) continue;
            if (!entityBB.intersects(wall.getBoundingBox())) continue;

            double dx = entity.getX() - wall.getX();
            double dz = entity.getZ() - wall.getZ();
            double len = Math.sqrt(dx * dx + dz * dz);
            // When the centres coincide, the direction has no length, so the push defaults to +X
            // instead of dividing by near zero.
            if (len < 0.01) { dx = 1; dz = 0; len = 1; }

            entity.setDeltaMovement(entity.getDeltaMovement().add(dx / len * 0.4, 0.05, dz / len * 0.4));
            if (entity.tickCount % 10 == 0) {
                entity.hurt(entity.level().damageSources().onFire(), 3f);
                entity.setSecondsOnFire(2);
            }
            // Only the first overlapping wall acts each tick, so overlapping walls do not stack
            // their push or damage.
            break;
        }
    }
    /**
     * "all" in any case teaches every key in ALL_JUTSUS. Any other string is passed to
     * learnTechnique as it is, with no check against the list. The command returns 1 whether or
     * not the target has the capability.
     */
    private static int executeLearn(CommandContext<CommandSourceStack> c, net.minecraft.server.level.ServerPlayer target, String jutsuArg) {
        target.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            if (jutsuArg.equalsIgnoreCase("all")) {
                ALL_JUTSUS.forEach(cap::learnTechnique);
                syncChakra(target, cap);
                c.getSource().sendSuccess(() -> Component.translatable("tooltip.fenvevik.events.jutsu_learnd", target.getDisplayName(), ALL_JUTSUS.size()), true);
            } else {
                cap.learnTechnique(jutsuArg);
                syncChakra(target, cap);
                c.getSource().sendSuccess(() -> Component.translatable("message.fenvevik.events.jutsu_learned_command", target.getName().getString(), jutsuArg), true);
            }
        });
        return 1;
    }

    /**
     * Mirrors executeLearn: "all" forgets every listed key, and any other string is forgotten as
     * given.
     */
    private static int executeForget(CommandContext<CommandSourceStack> c, net.minecraft.server.level.ServerPlayer target, String jutsuArg) {
        target.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {

            if (jutsuArg.equalsIgnoreCase("all")) {
                ALL_JUTSUS.forEach(cap::forgetTechnique);
                syncChakra(target, cap);
                c.getSource().sendSuccess(() -> Component.translatable("command.fenvevik.jutsu.forgot_all", target.getDisplayName()), true);
            } else {
                cap.forgetTechnique(jutsuArg);
                syncChakra(target, cap);
                c.getSource().sendSuccess(() -> Component.translatable("command.fenvevik.jutsu.forgot_one", target.getDisplayName(), jutsuArg), true);
            }
        });
        return 1;
    }

    /**
     * Adds the same amount of XP to each listed key for "all", or to the single key as given.
     */
    private static int executeAddXp2Jutsu(CommandContext<CommandSourceStack> c, net.minecraft.server.level.ServerPlayer target, String jutsuArg, double amount) {
        target.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            if (jutsuArg.equalsIgnoreCase("all")) {
                ALL_JUTSUS.forEach(key -> cap.addJutsuXp(key, amount));
                syncChakra(target, cap);
                c.getSource().sendSuccess(() -> Component.translatable("command.fenvevik.jutsu.xp_all", target.getDisplayName(), amount), true);
            } else {
                cap.addJutsuXp(jutsuArg, amount);
                syncChakra(target, cap);
                c.getSource().sendSuccess(() -> Component.translatable("command.fenvevik.jutsu.xp_one", target.getDisplayName(), amount, jutsuArg), true);
            }
        });
        return 1;
    }
    /**
     * Registers /ninja for permission level 2 and above. Subcommands without a nick act on the
     * executing player, and getPlayerOrException fails with a command error when the source is not
     * a player, such as the console.
     */
    @SubscribeEvent
    public static void onRegisterCommands(net.minecraftforge.event.RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("ninja")
                        .requires(s -> s.hasPermission(2))

                        .then(Commands.literal("setchakra").then(Commands.argument("amount", DoubleArgumentType.doubleArg(0.0))
                                .executes(c -> {
                                    ServerPlayer p = c.getSource().getPlayerOrException();
                                    p.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                                        // Sets chakra to any value of 0 or more, without clamping
                                        // to max chakra.
                                        cap.setChakra(DoubleArgumentType.getDouble(c, "amount"));
                                        syncChakra(p, cap);
                                    });
                                    return 1;
                                })))

                        .then(Commands.literal("setclan").then(Commands.argument("name", StringArgumentType.string())
                                .executes(c -> {
                                    ServerPlayer p = c.getSource().getPlayerOrException();
                                    p.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                                        // Stores the clan string exactly as typed. SPECIAL_REWARDS
                                        // matches case-sensitively, while other clan checks ignore
                                        // case.
                                        cap.setClan(StringArgumentType.getString(c, "name"));
                                        syncChakra(p, cap);
                                    });
                                    return 1;
                                })))

                        .then(Commands.literal("reset").executes(c -> {
                            ServerPlayer p = c.getSource().getPlayerOrException();
                            p.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                                // Reset sets the clan back to "None" and chakra to 100, then sends
                                // the GUI-open packet to the player.
                                cap.setClan("None");
                                cap.setChakra(100);
                                syncChakra(p, cap);
                                ModMessages.sendToPlayer(new PacketOpenGui(), p);
                            });
                            return 1;
                        }))

                        .then(Commands.literal("changeFine").then(Commands.argument("value", DoubleArgumentType.doubleArg(0.0, 1.0))
                                .executes(c -> {
                                    double newValue = DoubleArgumentType.getDouble(c, "value");
                                    // Writes the fine, limited to 0 to 1, into the config and
                                    // saves it to disk. The message shows it as a percentage, so
                                    // 0.25 is reported as 25.0.
                                    net.fenvevik.config.ModConfiguration.DEATH_FINE.set(newValue);
                                    net.fenvevik.config.ModConfiguration.SPEC.save();
                                    c.getSource().sendSuccess(() -> Component.translatable("command.fenvevik.event.death_shtraf", (newValue * 100.0)), true);
                                    return 1;
                                })))
                        .then(Commands.literal("addxp").then(Commands.argument("amount", DoubleArgumentType.doubleArg(0.0))
                                .executes(c -> {
                                    ServerPlayer player = c.getSource().getPlayerOrException();
                                    double amount = DoubleArgumentType.getDouble(c, "amount");
                                    player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                                        // Adds chakra XP to the executing player, which raises max
                                        // chakra on the next tick through the formula in
                                        // onPlayerTick.
                                        cap.addChakraXP(amount);
                                        syncChakra(player, cap);
                                    });
                                    c.getSource().sendSuccess(() -> Component.translatable("command.jutsu.event.xp_add", amount), true);
                                    return 1;
                                })))
                        .then(Commands.literal("jutsu")
                                .then(Commands.literal("learning")
                                        .then(Commands.argument("jutsu", StringArgumentType.string())
                                                .executes(c -> {
                                                    ServerPlayer target = c.getSource().getPlayerOrException();
                                                    String jutsuArg = StringArgumentType.getString(c, "jutsu");
                                                    return executeLearn(c, target, jutsuArg);
                                                })
                                                .then(Commands.argument("nick", EntityArgument.player())
                                                        .executes(c -> {
                                                            ServerPlayer target = EntityArgument.getPlayer(c, "nick");
                                                            String jutsuArg = StringArgumentType.getString(c, "jutsu");
                                                            return executeLearn(c, target, jutsuArg);
                                                        })
                                                )
                                        )
                                )
                                .then(Commands.literal("forget")
                                        .then(Commands.argument("jutsu", StringArgumentType.string())
                                                .executes(c -> {
                                                    ServerPlayer target = c.getSource().getPlayerOrException();
                                                    String jutsuArg = StringArgumentType.getString(c, "jutsu");
                                                    return executeForget(c, target, jutsuArg);
                                                })
                                                .then(Commands.argument("nick", EntityArgument.player())
                                                        .executes(c -> {
                                                            ServerPlayer target = EntityArgument.getPlayer(c, "nick");
                                                            String jutsuArg = StringArgumentType.getString(c, "jutsu");
                                                            return executeForget(c, target, jutsuArg);
                                                        })
                                                )
                                        )
                                )
                                .then(Commands.literal("addxp")
                                        .then(Commands.argument("jutsu", StringArgumentType.string())
                                                .then(Commands.argument("amount", DoubleArgumentType.doubleArg(0.0))
                                                        .executes(c -> {
                                                            ServerPlayer target = c.getSource().getPlayerOrException();
                                                            String jutsuArg = StringArgumentType.getString(c, "jutsu");
                                                            double amount = DoubleArgumentType.getDouble(c, "amount");
                                                            return executeAddXp2Jutsu(c, target, jutsuArg, amount);
                                                        })
                                                        .then(Commands.argument("nick", EntityArgument.player())
                                                                .executes(c -> {
                                                                    ServerPlayer target = EntityArgument.getPlayer(c, "nick");
                                                                    String jutsuArg = StringArgumentType.getString(c, "jutsu");
                                                                    double amount = DoubleArgumentType.getDouble(c, "amount");
                                                                    return executeAddXp2Jutsu(c, target, jutsuArg, amount);
                                                                })
                                                        )
                                                )
                                        )
                                )
                        )
        );
    }
}
