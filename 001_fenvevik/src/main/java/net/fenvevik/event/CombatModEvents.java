/*
 * Server-side combat rules for the mod, attached to the Forge event bus as static handlers for
 * living attack, hurt, damage and death events and for player melee swings. Each handler finds the
 * attacker (the entity credited by the damage source) and the victim, checks a technique's state,
 * held or worn items, or persistent tags, and then changes the damage amount, cancels the event,
 * adds effects, particles and sounds, or gives chakra XP through the NinjaData capability. Several
 * handlers share an event type and run on their own; the ones that scale the hurt amount multiply
 * together in any order, so Rasengan, Chidori and the bug shield together give 2 × 1.8 × 0.5 = 1.8
 * times the damage. RANDOM_DOJUTSU is the only shared state, a fixed reward pool read by both
 * Mangekyo awakening paths in onFriendDeath.
 */
package net.fenvevik.event;

import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.tech.IBiju;
import net.fenvevik.event.manager.combat.LivingHurtManager;
import net.fenvevik.event.manager.tick.OtherFileManager;
import net.fenvevik.event.manager.world.GameRuleManager;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.item.dojutsu_eye.clear.MadaraEMSHItem;
import net.fenvevik.item.weapons.SamehadaItem;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.c2s.PacketShowXpNotification;
import net.fenvevik.network.packet.s2c.S2CVisualEffectPacket;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.EveningElephant;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfEpiphaniesJutsu;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfLimitJutsu;
import net.fenvevik.procedures.dojutsu.ability.hyoton.GlacierFistJutsu;
import net.fenvevik.procedures.dojutsu.ability.katon.FireStreamJutsu;
import net.fenvevik.procedures.dojutsu.ability.katon.FlameSliceJutsu;
import net.fenvevik.procedures.dojutsu.ability.medical.ByakugoNoIn;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.BodyReplacementJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.BugBallJutsu;
import net.fenvevik.procedures.dojutsu.ability.ninjutsu.PuppetJutsu;
import net.fenvevik.procedures.dojutsu.ability.raiton.ChidoriJutsu;
import net.fenvevik.procedures.dojutsu.ability.raiton.LightningChakraModeJutsu;
import net.fenvevik.procedures.elements.dojutsu.NinjutsuItem;
import net.fenvevik.procedures.eyes.abillity.madara_emsh.SusanooChronosAbility;
import net.fenvevik.util.helps.EyeCacheSwitch;
import net.fenvevik.util.player.ClanManager;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;
import net.fenvevik.server.util.TickScheduler;

@Mod.EventBusSubscriber(modid = "fenvevik", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CombatModEvents {

    /**
     * Six equally likely Mangekyo rewards, picked with a uniform random index from 0 to 5; each
     * entry pairs a lazy item supplier with the advancement string "msh".
     */
    private static final List<UchihaReward> RANDOM_DOJUTSU = List.of(
            new UchihaReward(ItemInit.MADARA_MSH, "msh"),
            new UchihaReward(ItemInit.IZUNA_MSH, "msh"),
            new UchihaReward(ItemInit.ITACHI_MSH, "msh"),
            new UchihaReward(ItemInit.SHISUI_MSH, "msh"),
            new UchihaReward(ItemInit.SASKE_MSH, "msh"),
            new UchihaReward(ItemInit.OBITO_MSH, "msh")
    );

    @SubscribeEvent
    public static void onHurtEvent(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        // The credited entity, such as the shooter of an arrow rather than the arrow, so ranged
        // hits still count as a player's.
        Entity source = event.getSource().m_7639_();
        float damage = event.getAmount();
        final DamageSource damageSource = event.getSource();

        if (source instanceof ServerPlayer player) {
            NinjaData cap = player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElse(null);

            // Chakra XP gain and strong-hit logic need the capability, but gate and Samehada
            // effects below run even when it is absent.
            if (cap != null) {
                LivingHurtManager.onCXPGived(player ,cap, event, damage);

                LivingHurtManager.onStrongHit(player ,cap, entity);
            }

            LivingHurtManager.onGatesHit(player, entity, damage, event);

            LivingHurtManager.onSamehadaAttack(player, entity);
        }
        if (entity instanceof ServerPlayer player) {
            NinjaData cap = player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElse(null);

            // Only the XP side needs the capability; the MSH hurt check runs for every player
            // victim.
            if (cap != null) {
                LivingHurtManager.onPlayerDamagedCXP(player, event, damageSource);
            }

            LivingHurtManager.onMSHHurt(player);
        }

        LivingHurtManager.onGolemAttack(entity, source);
        // Runs whether or not the attacker is a player, so bijuu react to any damage source,
        // including one with no entity.
        if (entity instanceof IBiju biju) LivingHurtManager.onBijuHurt(biju, source, damage, event);
    }

    @SubscribeEvent
    public static void onSwingAtEntity(AttackEntityEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Gate of Limit is checked first, so when both gates are active only Evening Elephant
        // runs.
        if (GateOfLimitJutsu.isActive(player)) new EveningElephant().onTick(player.m_9236_(), player, ItemStack.f_41583_, 20);
        else if (GateOfEpiphaniesJutsu.isActive(player)) new FireStreamJutsu().onTick(player.m_9236_(), player, ItemStack.f_41583_, 20);
    }

    @Nullable
    public static ItemStack findSamehada(Player player) {
        ItemStack s = player.m_21205_();
        if (s.m_41720_() instanceof SamehadaItem) return s;

        return null;
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player attacker)) return;
        if (attacker.m_9236_().f_46443_) return;
        if (!FlameSliceJutsu.isActive(attacker)) return;

        ItemStack weapon = attacker.m_21205_();
        // Bows, crossbows and tridents are excluded, and so is an empty hand, so only a held melee
        // item adds the fire bonus.
        if (weapon.m_41720_() instanceof BowItem) return;
        if (weapon.m_41720_() instanceof CrossbowItem) return;
        if (weapon.m_41720_() instanceof TridentItem) return;

        if (weapon.m_41619_()) return;

        LivingEntity target = event.getEntity();
        // The bonus is a second, separate hurt call with a damage source taken from the level's
        // sources, so armour and immunity rules apply to it on their own.
        target.m_6469_(attacker.m_9236_().m_269111_().m_269387_(), FlameSliceJutsu.fire_bonus());
        target.m_20254_(3);
    }

    @SubscribeEvent
    public static void onBlackHuntingAttack(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();

        Entity sourceEntity = event.getSource().m_7639_();
        if (!(sourceEntity instanceof ServerPlayer attacker)) return;
    }

    @SubscribeEvent
    public static void onRasenganAttack(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getSource().m_7639_() instanceof ServerPlayer attacker)) return;

        ItemStack rasengan = attacker.m_21120_(InteractionHand.MAIN_HAND);
        if (rasengan.m_41619_() || !rasengan.m_150930_(ItemInit.RASENGAN.get())) return;

        LivingEntity target = event.getEntity();
        if (target == null) return;

        float curDmg = event.getAmount();
        float bonus = 2f;
        event.setAmount(curDmg * bonus);

        rasengan.m_41774_(1);
    }

    @SubscribeEvent
    public static void onChidoriAttack(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getSource().m_7639_() instanceof Player attacker)) return;

        if (!ChidoriJutsu.isActive(attacker)) return;

        /* Ranged weapons don't trigger Chidori */
        ItemStack weapon = attacker.m_21205_();
        if (weapon.m_41720_() instanceof BowItem)       return;
        if (weapon.m_41720_() instanceof CrossbowItem)  return;
        if (weapon.m_41720_() instanceof TridentItem)   return;

        // The activation is used up before the alive check below, so one activation covers exactly
        // one qualifying hit.
        ChidoriJutsu.consumeActivation(attacker, ItemStack.f_41583_);

        LivingEntity target = event.getEntity();
        float damage = event.getAmount();
        if (!target.m_6084_()) return;

        // With 10 incoming damage the new amount is 18.
        float newDmg = damage * 1.8f;
        event.setAmount(newDmg);

        if (attacker instanceof ServerPlayer player) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(capability -> {
                // XP is the boosted damage divided by the configured divisor, times the clan
                // multiplier; 18 damage with a divisor of 10 and a multiplier of 1.5 gives 2.7,
                // shown as "+2.70 CXP".
                double xpGain = (newDmg / ModConfiguration.CXP_DELITOR.get())
                        * ClanManager.getXpMultiplier(capability.getClan());
                capability.addChakraXP(xpGain);

                String message = String.format("\u00a7d+%.2f CXP", xpGain);
                PacketHandler.sendToPlayer(new PacketShowXpNotification(message), player);
            });
        }

        // Slowness for 60 ticks (3 seconds) at amplifier 2, which is level III.
        target.m_7292_(new MobEffectInstance(
                net.minecraft.world.effect.MobEffects.f_19597_,
                60, 2, false, true, true));

        if (attacker.m_9236_() instanceof ServerLevel sl) {
            // Effects are centred halfway up the target's bounding box.
            Vec3 hitPos = target.m_20182_().m_82520_(0,target.m_20206_()*0.5,0);

            for (ServerPlayer sp : sl.m_6907_()) {
                // Squared distance is compared with 32 × 32 = 1024, so only players within 32
                // blocks of the hit get the aura packet.
                if (sp.m_20275_(hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_) < 32 * 32) {
                    PacketHandler.sendToPlayer(
                            S2CVisualEffectPacket.chidoriAura(false, hitPos), sp);
                }
            }

            // Pitch varies randomly from 1.4 to just under 1.6.
            sl.m_6263_(null,
                    hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_,
                    SoundInit.CHIDORI.get(),
                    SoundSource.PLAYERS, 1.0F, 1.4F + sl.m_213780_().m_188501_() * 0.2f);
        }
    }

    @SubscribeEvent
    public static void onLightningChakraModeAttack(net.minecraftforge.event.entity.living.LivingAttackEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getSource().m_7639_() instanceof Player attacker)) return;
        if (!LightningChakraModeJutsu.isActive(attacker)) return;

        ItemStack weapon = attacker.m_21205_();
        if (weapon.m_41720_() instanceof BowItem) return;
        if (weapon.m_41720_() instanceof CrossbowItem) return;
        if (weapon.m_41720_() instanceof TridentItem) return;

        final LivingEntity target = event.getEntity();
        // The extra hit is queued on the server's task queue instead of being dealt inside this
        // attack event, and the target's alive check runs when the task runs, not now.
        attacker.m_9236_().m_7654_().execute(() -> {
            if (!target.m_6084_()) return;
            target.m_6469_(attacker.m_9236_().m_269111_().m_269425_(), 5.0F);
            if (attacker.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(
                        ParticleInit.LIGHTNING_ARC.get(),
                        target.m_20185_(),
                        target.m_20186_() + target.m_20206_() * 0.5,
                        target.m_20189_(),
                        4, 0.3, 0.3, 0.3, 0.05);
            }
        });
    }

    /**
     * Reduces damage taken by 50% while the bug shield is active.
     */
    @SubscribeEvent
    public static void onBugShieldHurt(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!BugBallJutsu.isShieldActive(player)) return;
        
        // Halve the incoming damage
        event.setAmount(event.getAmount() * 0.5f);
    }

    @SubscribeEvent
    public static void onPlayersAttack(LivingAttackEvent event) {
        if (event.getSource().m_7639_() instanceof Mob attacker)
            if (attacker.getPersistentData().m_128471_("TJ_Controlled"))
                if (event.getEntity().m_19879_() == attacker.getPersistentData().m_128451_("TJ_RiderEntityId"))
                    event.setCanceled(true);
    }

    /**
     * Triggers PuppetJutsu on player melee hit while it is the selected jutsu.
     */
    @SubscribeEvent
    public static void onPlayerAttackEntity(net.minecraftforge.event.entity.player.AttackEntityEvent event) {
        Player player = event.getEntity();
        if (!(event.getTarget() instanceof LivingEntity target)) return;

        ItemStack held = player.m_21205_();
        if (!(held.m_41720_() instanceof NinjutsuItem)) return;

        // A stack without this tag key reads as index 0, and the bounds check below keeps an
        // out-of-range index from reaching the array.
        int index = held.m_41784_().m_128451_("SelectedJutsuIndex");
        if (index < 0 || index >= NinjutsuItem.JUTSUS.length) return;

        String currentJutsu = NinjutsuItem.JUTSUS[index];
        if (!currentJutsu.equals("puppet_jutsu")) return;

        PuppetJutsu.onPlayerAttack(player.m_9236_(), player, target, held);
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!ByakugoNoIn.tryTrigger(player, ItemStack.f_41583_, event.getAmount())) return;

        event.setCanceled(true);
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(capability -> {
            capability.removeActivePassive("medical:byakugo_no_in");
        });
    }

    @SubscribeEvent
    public static void onSandLightningHit(LivingHurtEvent event) {
        if (!(event.getSource().m_7640_() instanceof net.fenvevik.entity.custom.SenbonEntity needle)) return;
        if (!needle.getPersistentData().m_128471_("SandLightning")) return;

        int slowTicks = needle.getPersistentData().m_128451_("SlowTicks");
        event.getEntity().m_7292_(new MobEffectInstance(
                net.minecraft.world.effect.MobEffects.f_19597_, slowTicks, 1, false, false, true));
        if (event.getEntity().m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleInit.LIGHTNING_ARC.get(),
                    event.getEntity().m_20185_(),
                    event.getEntity().m_20186_() + event.getEntity().m_20206_() * 0.5,
                    event.getEntity().m_20189_(),
                    4, 0.2, 0.2, 0.2, 0.05);
        }
    }

    // ── Glacier Fist hit handling ──────────────────────────────────────────
    @SubscribeEvent
    public static void onLivingHurtIce(LivingHurtEvent event) {
        // All Glacier Fist hurt logic lives in GlacierFistJutsu.onHit, which gets every hurt event
        // unfiltered.
        GlacierFistJutsu.onHit(event);
    }

    // ── EntityGedoMazo targeting ──────────────────────────────────────────────

    /**
     * When a player attacks an entity, redirect all their statues within
     * 512 blocks to target that entity.  The event fires before the damage lands.
     */
    @SubscribeEvent
    public static void onGedoMazoTargeting(LivingAttackEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getSource().m_7639_() instanceof Player attacker)) return;

        LivingEntity victim = event.getEntity();
        // Don't target gedo statues
        if (victim instanceof net.fenvevik.entity.custom.EntityGedoMazo) return;

        // The box grows by 512 on every side of the attacker's bounding box, and only statues
        // whose owner UUID matches the attacker are retargeted.
        attacker.m_9236_()
                .m_6443_(net.fenvevik.entity.custom.EntityGedoMazo.class,
                        attacker.m_20191_().m_82400_(512),
                        statue -> attacker.m_20148_().equals(statue.getOwnerUUID()))
                .forEach(statue -> statue.setAttackTarget(victim));
    }

    @SubscribeEvent
    public static void onBodyAttack(LivingAttackEvent event) {
        net.minecraft.world.damagesource.DamageSource source = event.getSource();
        if (source.m_7639_() == null) return;
        if (!(source.m_7639_() instanceof LivingEntity)) return;

        if (event.getEntity() instanceof ServerPlayer victim) {
            victim.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(capability -> {
                if (!capability.isTechniqueLearned("body_replacement")) return;
                if (BodyReplacementJutsu.tryReplace(victim)) {
                    event.setCanceled(true);
                }
            });
        }
    }

    /**
     * Lets OtherFileManager resolve the player's death.
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            OtherFileManager.resolveDeath(player);
        }
    }

    @SubscribeEvent
    public static void onFriendDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;

        // Check if a friendly pet/tameable died
        if (event.getEntity() instanceof net.minecraft.world.entity.OwnableEntity e) {

            if (!(e.m_269323_() instanceof ServerPlayer player)) return;

            // This is a squared distance, so 9 means the owner must be within 3 blocks of the pet.
            if (player.m_20280_(event.getEntity()) > 9) return;

            NinjaData cap = player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElse(null);
            if (cap != null) {
                if (!ModEvents.hasAdvancement(player, "ninjutsu/uchiha/sharingan") || ModEvents.hasAdvancement(player, "ninjutsu/uchiha/mangekyo") || !cap.hasSkill("sharingan2")) return;

                ItemStack headStack = player.m_6844_(EquipmentSlot.HEAD);
                if (headStack.m_41720_() == ItemInit.SHARINGAN.get()) {
                    if (headStack.m_41784_().m_128451_("sharinganState") < 3) return;

                    // The random index runs from 0 to size minus 1, so each of the six rewards has
                    // a one-in-six chance.
                    int randomNum = player.m_217043_().m_188503_(RANDOM_DOJUTSU.size());
                    UchihaReward reward = RANDOM_DOJUTSU.get(randomNum);
                    ItemStack newMsh = new ItemStack(reward.getItem().get());

                    // The registry path of the new item selects the cached eye, so the head item
                    // and the cache always match.
                    String name = ForgeRegistries.ITEMS.getKey(newMsh.m_41720_()).m_135815_();

                    cap.setCacheEye(EyeCacheSwitch.cacheUchihaEye(name));
                    cap.addEyeState(2);

                    // The Sharingan is replaced in the head slot, which also removes it, so the
                    // sharinganState check cannot pass again with the same item.
                    player.m_8061_(EquipmentSlot.HEAD, newMsh);
                    player.m_5496_(SoundInit.EMSH_AWAKED.get(), 1.0F, 1.0F);

                    ModEvents.giveAdvancement(player, "ninjutsu/uchiha/mangekyo");
                }
            }
        }

        if (event.getEntity() instanceof ServerPlayer deadPlayer) {
            // Get nearby players within 6 blocks
            double radius = 6.0;
            // The box grows by 6 from the dead player's block position, so witnesses are found in
            // a cube, not a sphere.
            net.minecraft.world.phys.AABB area = new net.minecraft.world.phys.AABB(deadPlayer.m_20183_()).m_82400_(radius);
            List<Player> witnesses = deadPlayer.m_9236_().m_45976_(Player.class, area);

            deadPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(capability -> {
                String deadTeam = capability.getTeam();
                // A player with no team cannot trigger an awakening in anyone.
                if (deadTeam == null || deadTeam.isEmpty()) return;

                for (Player witness : witnesses) {
                    if (witness == deadPlayer) continue;
                    if (!(witness instanceof ServerPlayer serverWitness)) continue;

                    if (!ModEvents.hasAdvancement(serverWitness, "ninjutsu/uchiha/sharingan") || ModEvents.hasAdvancement(serverWitness, "ninjutsu/uchiha/mangekyo")) continue;

                    serverWitness.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(witnessCapability -> {
                        // Teams are compared without regard to case, so "Leaf" and "leaf" count as
                        // the same team.
                        if (deadTeam.equalsIgnoreCase(witnessCapability.getTeam())) {
                            if (!witnessCapability.hasSkill("sharingan2")) return;

                            ItemStack headStack = serverWitness.m_6844_(EquipmentSlot.HEAD);
                            if (headStack.m_41720_() == ItemInit.SHARINGAN.get()) {

                                if (headStack.m_41784_().m_128451_("sharinganState") < 3) return;

                                int randomNum = serverWitness.m_217043_().m_188503_(RANDOM_DOJUTSU.size());
                                UchihaReward reward = RANDOM_DOJUTSU.get(randomNum);
                                ItemStack newMsh = new ItemStack(reward.getItem().get());


                                serverWitness.m_8061_(EquipmentSlot.HEAD, newMsh);
                                serverWitness.m_5496_(SoundInit.EMSH_AWAKED.get(), 1.0F, 1.0F);

                                String name = ForgeRegistries.ITEMS.getKey(newMsh.m_41720_()).m_135815_();
                                witnessCapability.setCacheEye(EyeCacheSwitch.cacheUchihaEye(name));
                                witnessCapability.addEyeState(2);
                                ModEvents.giveAdvancement(serverWitness, "ninjutsu/uchiha/mangekyo");
                            }

                        }
                        // The witness's capability is synced for every qualifying witness,
                        // including ones on another team whose data did not change.
                        ModEvents.syncCap((ServerPlayer) witness, witnessCapability);
                    });
                }
            });
        }
    }

    /**
     * Applies nausea to the player for 3 seconds.
     */
    public static void applyNausea(Player player) {
        if (player.m_9236_().f_46443_) return;
        player.m_7292_(new MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19604_, 60, 0, false, false));
    }

    /**
     * When Madara's Susanoo Chronos is active, enemies hit by Madara
     * are slowed and held for 3 seconds.
     */
    @SubscribeEvent
    public static void onLivingAttackMadara(LivingAttackEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;

        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof MadaraEMSHItem)) return;
        if (!SusanooChronosAbility.isChronosActive(helmet)) return;

        LivingEntity target = event.getEntity();
        // Slowness
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 3, false, false));
        target.m_146915_(true);
        if (player.m_9236_() instanceof ServerLevel sl) {
            // Clears the glowing tag after 60 ticks (3 seconds).
            // Overlapping hits schedule several resets, and the earliest one lifts the glow early.
            TickScheduler.runLater(60, () -> target.m_146915_(false));
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ItemStack headStack = player.m_6844_(EquipmentSlot.HEAD);
        // Chakra XP is reset when the CHAKRA_DEATH_CLEAR gamerule is false, else fined by DEATH_FINE.
        boolean isCleared = player.m_9236_().m_46469_().m_46207_(GameRuleManager.CHAKRA_DEATH_CLEAR);
        if (!isCleared) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(capability -> {
                capability.setChakraXP(0.0);
            });
        } else {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(NinjaData::applyDeathPenalty);
        }

        if (headStack.m_41619_()) return;

        ModEvents.IzanagiItems activeIzanagi = null;
        // Matches by exact item identity against each Izanagi entry and stops at the first match.
        for (ModEvents.IzanagiItems izaItem : ModEvents.IZANAGI_ITEMS) {
            if (headStack.m_41720_() == izaItem.getItem().get()) {
                activeIzanagi = izaItem;
                break;
            }
        }
        if (activeIzanagi == null) return;

        // The translated message is shown in the action bar because the second argument is true.
        player.m_5661_(Component.m_237115_("fenvevik." + "network.eyes.ability.izanagi"), true);
        // Cancelling the death event with the least health, as a totem does, keeps the player alive
        // while wearing any Izanagi item. The XP reset above has already happened by then.
        player.m_21153_(1.0F);
        event.setCanceled(true);
    }

    /**
     * Holds one Mangekyo reward: a supplier so the registered item is fetched only when awarded,
     * plus its advancement string.
     */
    private static class UchihaReward {
        private final Supplier<? extends Item> item;
        private final String advancement;

        public UchihaReward(Supplier<? extends Item> item, String advancement) {
            this.item = item;
            this.advancement = advancement;
        }

        public Supplier<? extends Item> getItem() { return this.item; }
        public String getAdvancement() { return this.advancement; }
    }
}
