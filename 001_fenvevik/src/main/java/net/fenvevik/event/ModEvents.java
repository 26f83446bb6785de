/*
 * Holds the mod's Forge event handlers and the helpers they share, all static and subscribed
 * through Mod.EventBusSubscriber under the "fenvevik" mod id. The server-side END player tick is
 * the hub: it reads the player's NinjaData capability and, on staggered tick intervals, runs the
 * eye, healing, attribute, jinchuriki, clan and kekkei genkai managers. Other handlers enforce
 * jutsu effects kept in static block sets, entity persistent data or capability flags, by
 * cancelling block breaks, fluid spread and mob retargeting, pushing entities off flame walls and
 * putting clan glyphs before player names. The advancement helpers all look up ids in the
 * "fenvevik" namespace.
 */
package net.fenvevik.event;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.fenvevik.entity.ai.jutsu.KotoControlledGoal;
import net.fenvevik.entity.jutsu.EntityAshCloud;
import net.fenvevik.entity.jutsu.EntityFlameWall;
import net.fenvevik.entity.jutsu.EntityWaterPrison;
import net.fenvevik.entity.jutsu.EntityWaterSphere;
import net.fenvevik.entity.jutsu.FireBarrierBlockEntity;
import net.fenvevik.event.manager.tick.ClanDebafsManager;
import net.fenvevik.event.manager.tick.EyesManager;
import net.fenvevik.event.manager.tick.JinchurikiModeManager;
import net.fenvevik.event.manager.tick.KekkeiGenkaiGived;
import net.fenvevik.event.manager.tick.KekkeiGenkaiManager;
import net.fenvevik.event.manager.tick.OtherFileManager;
import net.fenvevik.init.BlockInit;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.item.registration.SandGroundItem;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.PacketSyncNinjaData;
import net.fenvevik.procedures.dojutsu.ability.eight_gates.GateOfDeathJutsu;
import net.fenvevik.procedures.dojutsu.ability.jinton.DustFlightJutsu;
import net.fenvevik.procedures.dojutsu.ability.mokuton.WoodPrisonJutsu;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.procedures.eyes.abillity.obito_msh.IntangibilityAbility;
import net.fenvevik.world.attributes.ModAttributes;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

@Mod.EventBusSubscriber(modid = "fenvevik")
public class ModEvents {


	/**
	 * Writes the whole capability into a fresh tag and sends it only to this player's client, so
	 * each call carries the full state.
	 */
	public static void syncCap(ServerPlayer player, NinjaData cap) {
		CompoundTag nbt = new CompoundTag();
		cap.saveNBT(nbt);
		PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new PacketSyncNinjaData(nbt));
	}
	/**
	 * Sends exactly the same full sync as syncCap; there is no separate chakra packet.
	 */
	public static void syncChakra(ServerPlayer player, NinjaData cap) { syncCap(player, cap); }

	/**
	 * onPlayerTick calls this every 20 ticks, so the attribute value is the amount restored per
	 * second at the normal tick rate; a value of 0.3 restores 0.3 each time. A missing attribute
	 * or a value of zero or below does nothing.
	 */
	public static void myHeal(ServerPlayer player) {
		AttributeInstance regenSpeed = player.m_21051_(ModAttributes.REGENERATION_SPEED.get());
		if (regenSpeed == null || regenSpeed.m_22135_() <= 0.0D) return;

		float currentHp = player.m_21223_();
		float maxHp = player.m_21233_();

		// The restore is skipped when current health already equals or exceeds max.
		if (currentHp < maxHp) {
			float hpToRestore = (float) regenSpeed.m_22135_();
			player.m_5634_(hpToRestore);
		}
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Runs only in the END phase and only on the server, which is what makes the ServerPlayer
		// and ServerLevel casts below hold.
		if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;
		ServerPlayer player = (ServerPlayer) event.player;
		ServerLevel level = (ServerLevel) player.m_9236_();
		// Without the capability none of the periodic work below runs, but the ash cloud check at
		// the end still does.
		player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
			String clan = cap.getClan();
			// A clan of "None", in any letter case, skips all ninja processing, including
			// attribute scaling and intangibility.
			if (clan.equalsIgnoreCase("None"))
				return;
			boolean hasAdvanch = cap.isHasAdvanch();
			// Checks for the root advancement once a second until it is seen, then latches the
			// flag in the capability and syncs it, so the lookup stops.
			if (player.f_19797_ % 20 == 0 && !hasAdvanch) {
				if (hasAdvancement(player, "root")) {
					cap.setHasAdvanch();
					syncCap(player, cap);
				}
			}
			// The moduli stagger the work: every 20 ticks for eyes, healing and the gate timer, 10
			// for attributes and jinchuriki, then 40, 100 and 200 for slower checks. A tick count
			// of 200 lands in every branch at once.
			if (player.f_19797_ % 20 == 0) {
				EyesManager.eyes(player, cap);
				myHeal(player);
				// While the Gate of Death is active, each call spends one unit of the capability
				// timer.
				if (GateOfDeathJutsu.isActive(player)) {
					checkGateOfDeath(player);
				}
			}
			if (player.f_19797_ % 10 == 0) {
				double maxChakra = cap.getMaxChakra();
				updatePhysicalBuffs(player, maxChakra, cap);
				
				JinchurikiModeManager.jinchurikiModeManager(cap,player);
				JinchurikiModeManager.jinchurikiBuffsManager(cap,player);
			}
			if (player.f_19797_ % 40 == 0) {

				checkRasenshurikenUnlock(player, cap);

				ClanDebafsManager.namikazeDebafs(player, cap);
			}
			if (player.f_19797_ % 100 == 0) {
				ClanDebafsManager.jutsusBuffs(player, cap);
			}
			if (player.f_19797_ % 200 == 0) {
				KekkeiGenkaiManager.giveKekkeiGenkai(player, cap);

				ClanDebafsManager.clanBuffs(player, clan.toLowerCase());

				KekkeiGenkaiGived.checkGenkai(player, cap);
			}
			// While Obito's intangibility is active the wearer passes through blocks and floats
			ItemStack eyeStack = player.m_6844_(EquipmentSlot.HEAD);
			if (!eyeStack.m_41619_() && eyeStack.m_41720_() == ItemInit.OBITO_MSH.get()) {
				if (IntangibilityAbility.isActive(eyeStack)) {
					player.f_19794_ = true;
					player.m_20242_(true);
				}
			}
			// Runs on every tick for players with a clan, after the interval work above.
			OtherFileManager.resolveTick(player, cap, level);
		});
		// Sits outside the capability lambda, so it runs for clanless players and for players
		// without the capability as well.
		if (player.f_19797_ % 5 == 0) {
			updateVisualParticles(player);
		}
	}

	/**
	 * A missing capability reads as a timer of 0, so m_6074_ is called instead of skipping.
	 * Otherwise the timer drops by one per call; at one call every 20 ticks, a timer of 3 gives
	 * three more decrements before the fourth call reaches the zero branch.
	 */
	public static void checkGateOfDeath(Player player) {
		int timer = player.getCapability(NinjaDataProvider.NINJA_DATA).map(NinjaData::getTimer).orElse(0);
		if (timer <= 0) {
			player.m_6074_();
		} else {
			player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(NinjaData::minusTimer);
		}
	}

	// Removes the blindness once the player leaves the radius of their own ash cloud
	public static void updateVisualParticles(ServerPlayer player) {
		// Returns at once unless the player has the effect, so the entity search below is skipped.
		if (!player.m_21023_(MobEffects.f_19609_))
			return;
		// Searches 64 blocks around the player for their own clouds that are not exploding. Only
		// the first cloud in the list is measured, so with several clouds the result depends on
		// list order.
		List<EntityAshCloud> clouds = player.m_9236_().m_6443_(EntityAshCloud.class,
				player.m_20191_().m_82400_(64),
				c -> player.m_20148_().equals(c.getOwnerUUID()) && !c.isExploding());
		if (clouds.isEmpty())
			return;
		EntityAshCloud cloud = clouds.get(0);
		float radius = cloud.getRadius();
		double dist = player.m_20270_(cloud);
		// Distance is measured to the cloud entity itself; with radius 8 and distance 9.5 the
		// effect is removed.
		if (dist > radius) {
			player.m_21195_(MobEffects.f_19609_);
		}
	}
	
	/**
	 * Looks in the "fenvevik" namespace; an unknown path yields false instead of an error.
	 */
	public static boolean hasAdvancement(ServerPlayer player, String path) {
		ResourceLocation advId = ResourceLocation.fromNamespaceAndPath("fenvevik", path);
		Advancement advancement = player.m_20194_().m_129889_().m_136041_(advId);
		if (advancement != null) {
			return player.m_8960_().m_135996_(advancement).m_8193_();
		}
		return false;
	}

	/**
	 * Gives one of the item, handing it to m_36176_ when the inventory add returns false, then
	 * awards every remaining criterion of the named advancement. An unknown advancement path still
	 * gives the item.
	 */
	public static void giveItemAndAdvancement(ServerPlayer player, Item item, String advPath) {
		ItemStack stack = new ItemStack(item);
		if (!player.m_150109_().m_36054_(stack)) {
			player.m_36176_(stack, false);
		}
		ResourceLocation advId = ResourceLocation.fromNamespaceAndPath("fenvevik", advPath);
		Advancement advancement = player.m_20194_().m_129889_().m_136041_(advId);
		if (advancement != null) {
			var progress = player.m_8960_().m_135996_(advancement);
			if (!progress.m_8193_()) {
				// Awarding each criterion in turn is what completes the advancement; an
				// advancement that is already done is left alone.
				for (String criteria : progress.m_8219_()) {
					player.m_8960_().m_135988_(advancement, criteria);
				}
			}
		}
	}

	/**
	 * Performs the same award as giveItemAndAdvancement without the item. Players that are not
	 * ServerPlayer are ignored, and an unknown path does nothing.
	 */
	public static void giveAdvancement(Player player, String path) {
		if (player instanceof ServerPlayer sp) {
			ResourceLocation advId = ResourceLocation.fromNamespaceAndPath("fenvevik", path);
			Advancement advancement = sp.m_20194_().m_129889_().m_136041_(advId);
			if (advancement != null) {
				var progress = sp.m_8960_().m_135996_(advancement);
				if (!progress.m_8193_()) {
					for (String criteria : progress.m_8219_()) {
						sp.m_8960_().m_135988_(advancement, criteria);
					}
				}
			}
		}
	}

	// Base attributes scale with max chakra: one step per 1000, slower growth above 25000
	private static void updatePhysicalBuffs(ServerPlayer player, double xp, NinjaData cap) {
		// Without the root advancement the five attribute bases are left untouched.
		if (!hasAdvancement(player, "root")) return;

		double hp = 20.0D;
		double atc = 1.0D;
		double reg = 0.0D;
		double armoT = 0.0D;
		double armo = 0.0D;

		// Integer division floors the step. Max chakra 12999 gives step 12: health 20 + 60 = 80,
		// attack 1 + 4.8 = 5.8, regeneration 3.6, toughness 9.6 and armor 3.
		int step = (int) (xp / 1000);

		AttributeInstance maxHealth = player.m_21051_(Attributes.f_22276_);
		AttributeInstance atcDamage = player.m_21051_(Attributes.f_22281_);
		AttributeInstance regSpeed = player.m_21051_(ModAttributes.REGENERATION_SPEED.get());
		AttributeInstance armT = player.m_21051_(Attributes.f_22285_);
		AttributeInstance arm = player.m_21051_(Attributes.f_22284_);

		// All five attributes must exist, or none of them is written.
		if (maxHealth == null) return;
		if (atcDamage == null) return;
		if (regSpeed == null) return;
		if (armT == null) return;
		if (arm == null) return;

		// At exactly 25000 the lower branch gives step 25. Just above it step2 is 0, so health and
		// attack are unchanged, while regeneration goes from 7.5 to 10, toughness from 20 to 22
		// and armor from 6.25 to 10.
		if (xp <= 25000) {
			hp += step * 5.0D;
			atc += step * 0.4D;
			reg += step * 0.3D;
			armoT += step * 0.8D;
			armo += step * 0.25D;
		} else if (xp > 25000) {
			// Above 25000 the curve restarts from fixed values; e.g. 30500 max chakra gives step2
			// 5, so max health 20 + 125 + 14 = 159.
			int step2 = (int) ((xp - 25000) / 1000);

			// These offsets equal the step-25 values of the lower branch (25 * 5 = 125 health, 25
			// * 0.4 = 10 attack).
			hp += 125.0D + (step2 * 2.8D);
			atc += 10.0D + (step2 * 1.0D);
			reg += 10.0D + (step2 * 0.4D);
			armoT += 22.0D + (step2 * 1.2D);
			armo += 10.0D + (step2 * 0.4D);
		}

		// Each base is written only when the value read back differs, so an unchanged value is not
		// re-set every ten ticks. Any other change to these bases is overwritten on the next run
		// that differs.
		if (maxHealth.m_22115_() != hp)
			maxHealth.m_22100_(hp);

		if (atcDamage.m_22115_() != atc)
			atcDamage.m_22100_(atc);

		if (regSpeed.m_22115_() != reg)
			regSpeed.m_22100_(reg);

		if (armT.m_22115_() != armoT)
			armT.m_22100_(armoT);

		if (arm.m_22115_() != armo)
			arm.m_22100_(armo);
	}

	/**
	 * True when the head slot holds one of the listed eye items; an empty head slot matches none
	 * of them.
	 */
	public static boolean hasDodgeHelmet(Player player) {
		Item helmet = player.m_6844_(EquipmentSlot.HEAD).m_41720_();
		return helmet == ItemInit.MADARA_MSH.get() || helmet == ItemInit.IZUNA_MSH.get()
				|| helmet == ItemInit.ITACHI_MSH.get() || helmet == ItemInit.SHISUI_MSH.get()
				|| helmet == ItemInit.SASKE_MSH.get() || helmet == ItemInit.OBITO_MSH.get()
				|| helmet == ItemInit.MADARA_EMSH.get() || helmet == ItemInit.IZUNA_EMSH.get()
				|| helmet == ItemInit.ITACHI_EMSH.get() || helmet == ItemInit.SHISUI_EMSH.get()
				|| helmet == ItemInit.SASKE_EMSH.get() || helmet == ItemInit.OBITO_EMSH.get()
				|| helmet == ItemInit.RINNEGAN.get() || helmet == ItemInit.RINNE_SHARINGAN.get()
				|| helmet == ItemInit.MSHMA_MSHIZ.get() || helmet == ItemInit.MSHMA_MSHIT.get()
				|| helmet == ItemInit.MSHMA_MSHSHI.get() || helmet == ItemInit.MSHMA_MSHSA.get()
				|| helmet == ItemInit.MSHMA_MSHOB.get() || helmet == ItemInit.MSHIZ_MSHIT.get()
				|| helmet == ItemInit.MSHIZ_MSHSA.get() || helmet == ItemInit.MSHIZ_MSHOB.get()
				|| helmet == ItemInit.MSHIT_MSHOB.get() || helmet == ItemInit.MSHSA_MSHOB.get()
				|| helmet == ItemInit.RINNESHARINGAN_RINNEGAN.get() || helmet == ItemInit.TENSEIGAN_RINNEGAN.get()
				|| helmet == ItemInit.EMSHMA_RINNEGAN.get() || helmet == ItemInit.EMSHIZ_RINNEGAN.get()
				|| helmet == ItemInit.EMSHSA_RINNEGAN.get();
	}

	/**
	 * Clan-keyed rewards that pair an item supplier with an advancement path. The keys are
	 * case-sensitive, and Map.of makes the map immutable.
	 */
	public static final Map<String, ClanReward> SPECIAL_REWARDS = Map.of(
			"Uchiha", new ClanReward(ItemInit.SHARINGAN, "ninjutsu/uchiha/sharingan"),
			"Hyuga", new ClanReward(ItemInit.BYAKUGAN, "ninjutsu/hyuga/byakugan"));

	/**
	 * Immutable list of six item and advancement pairs.
	 */
	public static final List<ClanReward> RANDOM_POOL = List.of(
			new ClanReward(ItemInit.BAKUTON, "ninjutsu/dojutsu/realise/bakuton/bakuton"),
			new ClanReward(ItemInit.JITON, "ninjutsu/dojutsu/realise/jiton"),
			new ClanReward(ItemInit.JINTON, "ninjutsu/dojutsu/realise/jinton"),
			new ClanReward(ItemInit.RANTON, "ninjutsu/dojutsu/realise/ranton"),
			new ClanReward(ItemInit.SHAKUTON, "ninjutsu/dojutsu/realise/shakuton"),
			new ClanReward(ItemInit.MEDICAL, "ninjutsu/dojutsu/realise/medical"));

	/**
	 * Keeps the item as a Supplier, so the registry object is only resolved when get is called,
	 * not when the static collections are built.
	 */
	public static class ClanReward {
		private final Supplier<? extends Item> item;
		private final String advancement;

		public ClanReward(Supplier<? extends Item> item, String advancement) {
			this.item = item;
			this.advancement = advancement;
		}

		public Supplier<? extends Item> getItem() {
			return item;
		}

		public String getAdvancement() {
			return advancement;
		}
	}
	
	/**
	 * Immutable list in which all six entries share the advancement value "emsh".
	 */
	public static final List<IzanagiItems> IZANAGI_ITEMS = List.of(
		new IzanagiItems(ItemInit.MADARA_EMSH, "emsh"),
		new IzanagiItems(ItemInit.IZUNA_EMSH, "emsh"),
		new IzanagiItems(ItemInit.ITACHI_EMSH, "emsh"),
		new IzanagiItems(ItemInit.SHISUI_EMSH, "emsh"),
		new IzanagiItems(ItemInit.SASKE_EMSH, "emsh"),
		new IzanagiItems(ItemInit.OBITO_EMSH, "emsh")
	);
	
	/**
	 * Uses the same pairing as ClanReward, but the fields are public and there is no advancement
	 * getter.
	 */
	public static class IzanagiItems {
		public final Supplier<? extends Item> item;
		public final String advancement;
		
		public IzanagiItems(Supplier<? extends Item> item, String advancement) {
			this.item = item;
			this.advancement = advancement;
		}
		
		public Supplier<? extends Item> getItem() {
			return item;
		}
	}
	

	// A fire barrier can be broken by its owner or by a player with more max chakra than the owner
	@SubscribeEvent
	public static void onBarrierHit(PlayerInteractEvent.LeftClickBlock event) {
		Level level = event.getLevel();
		// Client-side clicks are ignored, so the ownership check and block removal happen only on
		// the server.
		if (level.f_46443_) return;

		BlockPos pos = event.getPos();
		Player breaker = event.getEntity();
		BlockState state = level.m_8055_(pos);

		if (state.m_60713_(BlockInit.FIRE_BARRIER.get()) && level.m_7702_(pos) instanceof FireBarrierBlockEntity barrier) {
			UUID ownerUUID = barrier.getOwner();
			// A barrier with no recorded owner falls through to normal handling, and the click is
			// not cancelled.
			if (ownerUUID == null) return;

			boolean isOwner = ownerUUID.equals(breaker.m_20148_());
			// A single-element array lets the nested capability lambdas write the result.
			boolean[] canBreak = {isOwner};

			if (!isOwner) {
				// If the owner lookup returns null, non-owners cannot break the barrier. If either
				// player lacks the capability, canBreak keeps its false starting value.
				Player owner = level.m_46003_(ownerUUID);
				if (owner != null) {
					owner.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(ownerData -> {
						breaker.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(breakerData -> {
							// The comparison is strict, so equal max chakra cannot break the
							// barrier.
							canBreak[0] = breakerData.getMaxChakra() > ownerData.getMaxChakra();
						});
					});
				} else {
					canBreak[0] = false;
				}
			}

			// The click is cancelled in both cases; when breaking is allowed, the block is removed
			// through m_46961_ with false.
			if (canBreak[0]) {
				level.m_46961_(pos, false);
				event.setCanceled(true);
			} else {
				event.setCanceled(true);
			}
		}
	}
	
	
	@SubscribeEvent
	public static void onEntityJoin(EntityJoinLevelEvent event) {
		// Each mob joining a server level gets the control goal at priority 0, which ranks ahead
		// of goals with higher numbers.
		if (event.getEntity() instanceof Mob mob && !event.getLevel().m_5776_()) {
			mob.f_21345_.m_25352_(0, new KotoControlledGoal(mob));
		}
	}
	
	@SubscribeEvent
	public static void onKotoamatsukamiTick(net.minecraftforge.event.entity.living.LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		if (entity.m_9236_().m_5776_())
			return;
		// Both duration ticks run whenever the flag is set, whichever ability set it.
		if (entity.getPersistentData().m_128471_("KotoamatsukamiActive")) {
			net.fenvevik.procedures.eyes.abillity.shisui_msh.KotoamatsukamiAbility.durationTick(entity);
			net.fenvevik.procedures.eyes.abillity.shisui_emsh.KotoamatsukamiKoboAbility.durationTick(entity);
		}
	}
	
	// A mob under Kotoamatsukami never targets its caster and only targets the ordered attack target
	@SubscribeEvent
	public static void onLivingChangeTarget(net.minecraftforge.event.entity.living.LivingChangeTargetEvent event) {
		// Only Mob instances are filtered; other living entities retarget freely.
		if (!(event.getEntity() instanceof Mob mob)) return;

		CompoundTag nbt = mob.getPersistentData();

		if (!nbt.m_128471_("KotoamatsukamiActive")) return;

		LivingEntity newTarget = event.getNewTarget();
		// Clearing a target, where the new target is null, is always allowed.
		if (newTarget == null) return;

		UUID casterUUID = nbt.m_128403_("KotoCasterUUID") ? nbt.m_128342_("KotoCasterUUID") : null;
		if (casterUUID != null && newTarget.m_20148_().equals(casterUUID)) {
			event.setCanceled(true);
			return;
		}

		// A missing KotoOrder reads as 0. A retarget survives only under order 2 with a stored
		// target, and only to that exact entity; under order 1, for example, every new target is
		// cancelled.
		int currentOrder = nbt.m_128451_("KotoOrder");
		UUID attackTargetUUID = nbt.m_128403_("KotoTargetUUID") ? nbt.m_128342_("KotoTargetUUID") : null;

		if (currentOrder == 2 && attackTargetUUID != null) {
			if (newTarget.m_20148_().equals(attackTargetUUID)) {
				return;
			}
		}

		event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onMobGenjutsuTick(net.minecraftforge.event.entity.living.LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		CompoundTag nbt = entity.getPersistentData();
		
		if (nbt.m_128471_("GenjutsuActive") || nbt.m_128471_("MoveStopped")) {
			// On each tick either flag stays set, the mob's target is cleared, its navigation is
			// halted and m_21557_ is called with true.
			if (entity instanceof Mob mob) {
				mob.m_6710_(null);
				mob.m_21573_().m_26573_();
				mob.m_21557_(true);
			}
			// Entities that are not mobs, players included, still get all three duration ticks.
			AbstractEyeAbility.genjutsuTick(entity);
			net.fenvevik.procedures.eyes.abillity.madara_msh.TimeStopAbility.durationTick(entity); 
			net.fenvevik.procedures.eyes.abillity.madara_emsh.EinoTeisiAbility.durationTick(entity); 
		}
	}
	
	@SubscribeEvent
	public static void onPlayerTickGenj(TickEvent.PlayerTickEvent event) {
		// Runs in the START phase, while onPlayerTick runs at END, so an expired block is released
		// before that tick's other work.
		if (event.phase == TickEvent.Phase.START && !event.player.m_9236_().f_46443_) {
			ServerPlayer player = (ServerPlayer) event.player;

			player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
				// Only a genjutsu's block (one with a genjutsu type) ends here; an eye ability's
				// block without one ends by its own delay.
				if (cap.isBlockedTechinque() && !cap.getGenjitsuType().isEmpty()) {
					long currentTime = player.m_9236_().m_46467_();
					// A mob's genjutsu keeps its expiry under MobGenjutsuExpire, a ninja's under
					// GenjutsuDuration (AbstractEyeAbility.applyGenjutsu); the block holds until the later.
					long expireMob = Math.max(player.getPersistentData().m_128454_("MobGenjutsuExpire"), player.getPersistentData().m_128454_("GenjutsuDuration"));

					// Both keys read 0 when absent, so a block with a genjutsu type but no stored
					// expiry is released on the next tick. Each setter goes through a fresh lookup
					// of the same capability.
					if (currentTime >= expireMob) {
						player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> data.setBlockedTechinque(false));
						player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> data.setGenjitsuType(""));
					}
				}
			});
		}
	}

	@SubscribeEvent
	public static void onItemPickup(EntityItemPickupEvent event) {
		// The pickup itself goes ahead; only the technique is learned, once, with a chat message.
		// Later pickups find it already learned and send nothing, and no sync is sent here.
		if (event.getEntity() instanceof ServerPlayer player) {
			net.minecraft.world.item.ItemStack picked = event.getItem().m_32055_();

			if (!picked.m_150930_(ItemInit.EMSHSA_RINNEGAN.get())) return;

			player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
				if (!cap.isTechniqueLearned("amenotejikara")) {
					cap.learnTechnique("amenotejikara");

					player.m_5661_(net.minecraft.network.chat.Component.m_237115_("message.fenvevik.events.amenotecjikara_learned"), false);
				}
			});
		}
	}
	
	@SubscribeEvent
	public static void onBlockBreak(BlockEvent.BreakEvent event) {
		// Any break at a position in the wood prison set is cancelled, whatever the level or
		// block.
		if (WoodPrisonJutsu.PRISON_BLOCKS.contains(event.getPos())) {
			event.setCanceled(true);
		}
	}
	
	@SubscribeEvent
	public static void onPlayerRightClick(net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickEmpty event) {
		Player player = event.getEntity();
		if (player.m_9236_().f_46443_) return;
		if (!(player instanceof ServerPlayer)) return;
		// The technique is tried only while the sand item is worn, and its boolean result is
		// ignored here.
		if (SandGroundItem.isWorn(player)) {
			SandGroundItem.tryUseTechnique(player, event.getHand(), player.m_9236_());
		}
	}
	
	@SubscribeEvent
	public static void onPlayerRightClickBlock(net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock event) {
		Player player = event.getEntity();
		if (player.m_9236_().f_46443_) return;
		if (!(player instanceof ServerPlayer)) return;
		if (SandGroundItem.isWorn(player)) {
			// A successful use cancels the block interaction, so the clicked block does not also
			// react.
			if (SandGroundItem.tryUseTechnique(player, event.getHand(), player.m_9236_())) {
				event.setCanceled(true);
			}
		}
	}
	
	// Ice blocks recorded as part of an ice dome in any player's persistent data cannot be broken
	@SubscribeEvent
	public static void onIceBlockBreak(BlockEvent.BreakEvent event) {
		if (!event.getState().m_60713_(Blocks.f_50354_))
			return;

		// Breaks with no player attached are never checked.
		Player player = event.getPlayer();
		if (player == null)
			return;

		// Scans every player's dome list for every ice block broken, so the cost grows with
		// players times dome size.
		for (Player p : event.getLevel().m_6907_()) {
			net.minecraft.nbt.CompoundTag tag = p.getPersistentData();
			if (tag.m_128441_("IceDomeBlocks")) {
				// Type 10 asks for compound entries; each entry holds X, Y and Z ints.
				net.minecraft.nbt.ListTag list = tag.m_128437_("IceDomeBlocks", 10);
				for (int j = 0; j < list.size(); j++) {
					net.minecraft.nbt.CompoundTag posTag = list.m_128728_(j);
					BlockPos domePos = new BlockPos(posTag.m_128451_("X"), posTag.m_128451_("Y"),
							posTag.m_128451_("Z"));
					// The first match in any player's list cancels the break and ends the scan.
					if (domePos.equals(event.getPos())) {
						event.setCanceled(true);
						return;
					}
				}
			}
		}
	}
	
	// Keeps fluids from spreading next to water prison blocks and into water sphere blocks
	@SubscribeEvent
	public static void onFluidPlace(BlockEvent.FluidPlaceBlockEvent event) {
		BlockPos pos = event.getPos();

		// A position that is itself a prison block is let through. Any other position within one
		// block of a prison block on every axis, a 3x3x3 cube, is cancelled. A prison at (0,64,0)
		// blocks placement at (1,65,-1) but not at (2,64,0).
		if (EntityWaterPrison.ACTIVE_PRISON_BLOCKS.contains(pos)) {
			return;
		}

		for (BlockPos prisonBlock : EntityWaterPrison.ACTIVE_PRISON_BLOCKS) {
			if (Math.abs(prisonBlock.m_123341_() - pos.m_123341_()) <= 1
					&& Math.abs(prisonBlock.m_123342_() - pos.m_123342_()) <= 1
					&& Math.abs(prisonBlock.m_123343_() - pos.m_123343_()) <= 1) {
				event.setCanceled(true);
				return;
			}
		}

		// Sphere blocks are blocked only at their exact positions, and only if the prison checks
		// above did not already return.
		if (EntityWaterSphere.ACTIVE_SPHERE_BLOCKS.contains(pos)) {
			event.setCanceled(true);
		}
	}
	
	// Sneak-jumping spends chakra for a dash along the look direction
	@SubscribeEvent
	public static void onNinjaJump(LivingEvent.LivingJumpEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) return;

		NinjaData cap = player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElse(null);
		// Requires the capability, the root advancement and the chakra1 skill.
		if (cap == null || !hasAdvancement(player, "root") || !cap.hasSkill("chakra1")) return;

		AttributeInstance jutsuMultiplier = player.m_21051_(ModAttributes.JUTSU_MULTIPLIER.get());
		AttributeInstance rBoost = player.m_21051_(ModAttributes.RUSH_BOOST.get());

		if (jutsuMultiplier == null || rBoost == null) return;

		double price = jutsuMultiplier.m_22135_();
		double boost = rBoost.m_22135_();

		// Dust flight replaces the jump with a fixed vertical 0.4 and keeps the horizontal motion.
		// It costs nothing and skips the dash.
		if (DustFlightJutsu.isActive(player)) {
			player.m_20334_(player.m_20184_().f_82479_, 0.4D, player.m_20184_().f_82481_);
			player.f_19864_ = true;
			return;
		}

		// Only a jump where m_6047_ is true dashes; a plain jump ends here.
		if (!player.m_6047_()) return;

		double currentChakra = cap.getChakra();
		double maxChakra = cap.getMaxChakra();
		// The cost is 3 chakra per unit of jutsu multiplier, so a multiplier of 2 needs 6.
		double requiredChakra = 3.0D * price;

		if (currentChakra < requiredChakra) return;

		Vec3 look = player.m_20154_();
		// Vertical speed is the rush boost up to 25000 max chakra, and above that max/25000 with
		// no boost. Horizontal speed is twice the boost up to 10000, and above that (max/10000)
		// times the boost. Max 30000 with boost 1.5 gives 1.2 vertical and 4.5 horizontal.
		double newSpeedY = maxChakra > 25000 ? (maxChakra / 25000.0D) : boost;
		double newSpeedXZ = maxChakra > 10000 ? (maxChakra / 10000.0D) * boost : 2.0D * boost;

		player.m_20334_(look.f_82479_ * newSpeedXZ, look.f_82480_ * newSpeedY, look.f_82481_ * newSpeedXZ);
		player.f_19864_ = true;

		cap.setChakra(currentChakra - requiredChakra);
		// With the numbers above, the timer is (1.2 + 4.5) * 30 = 171 after truncation to int. The
		// chakra change is not synced here.
		cap.setJumpTimer((int) ((newSpeedY + newSpeedXZ) * 30));

		player.m_284548_()
				.m_8767_(ParticleInit.EARTH_DUST.get(), player.m_20185_(), player.m_20186_(), player.m_20189_(), 5, 0.1, 0.1, 0.1, 0.05);
	}
	
	/**
	 * Called every 40 ticks. Rasenshuriken is learned once rasengan and at least one of three wind
	 * techniques are known, with a chat message. The early return on an already learned
	 * rasenshuriken keeps the message from repeating.
	 */
	private static void checkRasenshurikenUnlock(ServerPlayer player, NinjaData cap) {
		if (cap.isTechniqueLearned("rasenshuriken")) return;
		if (!cap.isTechniqueLearned("rasengan")) return;
		boolean hasWindTech = cap.isTechniqueLearned("wind_blade")
				|| cap.isTechniqueLearned("vacuum_wave")
				|| cap.isTechniqueLearned("futon_chakra_flow");
		if (!hasWindTech) return;

		cap.learnTechnique("rasenshuriken");
		player.m_5661_(Component.m_237115_("message.fenvevik.events.rasenshuriken_learned"), false);
	}

	// Flame walls push back and burn every entity touching them except their owner
	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		// Server side only.
		if (entity.m_9236_().f_46443_)
			return;

		AABB entityBB = entity.m_20191_();
		// Walls are gathered from a box grown by 0.3, then each wall is kept only if the
		// unexpanded box actually intersects it.
		List<EntityFlameWall> walls = entity.m_9236_().m_45976_(
				EntityFlameWall.class,
				entityBB.m_82400_(0.3)
		);

		for (EntityFlameWall wall : walls) {
			// The owner is skipped only when the wall has a recorded owner.
			if (wall.getOwnerUUID() != null && entity.m_20148_().equals(wall.getOwnerUUID()))
				continue;
			if (!entityBB.m_82381_(wall.m_20191_()))
				continue;

			double dx = entity.m_20185_() - wall.m_20185_();
			double dz = entity.m_20189_() - wall.m_20189_();
			double len = Math.sqrt(dx * dx + dz * dz);
			// When the two centers nearly coincide, the push falls back to +X so the division by
			// len stays finite.
			if (len < 0.01) {
				dx = 1.0;
				dz = 0.0;
				len = 1.0;
			}

			// Velocity is added rather than set: 0.4 horizontally along the unit direction plus
			// 0.05 upward, on every tick while touching.
			double pushStrength = 0.4;
			entity.m_20256_(
					entity.m_20184_().m_82520_(
							dx / len * pushStrength,
							0.05,
							dz / len * pushStrength
					)
			);

			// Damage of 3 and m_20254_(2) apply only on ticks that are a multiple of 10, twice a
			// second at the normal tick rate.
			if (entity.f_19797_ % 10 == 0) {
				entity.m_6469_(entity.m_9236_().m_269111_().m_269549_(), 3.0f);
				entity.m_20254_(2);
			}
			// Only the first touching wall not owned by the entity acts each tick, so overlapping
			// walls do not stack.
			break;
		}
	}
	/**
	 * Puts the clan glyph and a space before the tab-list name. Clans outside the switch,
	 * including "None" and a missing capability, keep the default name. Matching here is
	 * case-sensitive, unlike the "None" check in onPlayerTick.
	 */
	@SubscribeEvent
	public static void onTabeNameFormat(PlayerEvent.TabListNameFormat event) {
		Player player = event.getEntity();

		String clan = player.getCapability(NinjaDataProvider.NINJA_DATA)
				.map(NinjaData::getClan)
				.orElse("None");

		MutableComponent icon = switch (clan) {
			case "Senju"      -> clanIcon("\ue005");
			case "Uchiha"     -> clanIcon("\ue006");
			case "Hozuki"     -> clanIcon("\ue001");
			case "Hyuga"      -> clanIcon("\ue002");
			case "Namikaze"   -> clanIcon("\ue003");
			case "Ootsutsuki" -> clanIcon("\ue004");
			case "Uzumaki"    -> clanIcon("\ue007");
			default           -> null;
		};

		if (icon == null) return;

		event.setDisplayName(
				Component.m_237119_()
						.m_7220_(icon)
						.m_130946_(" ")
						.m_7220_(player.m_7755_())
		);
	}

	/**
	 * Uses the same clan-to-glyph mapping as the tab-list handler, applied to the display name, so
	 * the two switches have to stay in step.
	 */
	@SubscribeEvent
	public static void onNameFormat(PlayerEvent.NameFormat event) {
		Player player = event.getEntity();

		String clan = player.getCapability(NinjaDataProvider.NINJA_DATA)
				.map(NinjaData::getClan)
				.orElse("None");

		MutableComponent icon = switch (clan) {
			case "Senju"      -> clanIcon("\ue005");
			case "Uchiha"     -> clanIcon("\ue006");
			case "Hozuki"     -> clanIcon("\ue001");
			case "Hyuga"      -> clanIcon("\ue002");
			case "Namikaze"   -> clanIcon("\ue003");
			case "Ootsutsuki" -> clanIcon("\ue004");
			case "Uzumaki"    -> clanIcon("\ue007");
			default           -> null;
		};

		if (icon == null) return;

		event.setDisplayname(
				Component.m_237119_()
						.m_7220_(icon)
						.m_130946_(" ")
						.m_7220_(player.m_7755_())
		);
	}

	/**
	 * Font id that clanIcon applies to every glyph.
	 */
	private static final ResourceLocation CUSTOM_ICONS =
			ResourceLocation.fromNamespaceAndPath("fenvevik", "clan_icons");

	// Clan glyphs are drawn from the mod's custom icon font
	private static MutableComponent clanIcon(String glyph) {
		return Component.m_237113_(glyph)
				.m_130938_(style -> style
						.m_131150_(CUSTOM_ICONS)
						.m_131140_(ChatFormatting.WHITE));
	}
}
