/*
 * A hostile mob that also acts as a merchant: it spawns wearing Konoha armor and holding a kunai,
 * fights in melee, rolls kunai and armor drops on death, and opens a trade menu when a player
 * interacts with it. The interaction handler first stores the player in tradingPlayer and then
 * calls m_45301_. That method opens a MerchantMenu backed by this entity and sends it the list
 * from m_6616_. The list is built on the first request and cached in offers, and isTrading sends
 * later interactions to the superclass while tradingPlayer is set.
 */
package net.fenvevik.entity;

import java.util.OptionalInt;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.fenvevik.init.ItemInit;

public class KonohaTraderEntity extends Monster implements Merchant {

	/**
	 * Player who currently has the trade menu; set by m_7189_ and read by isTrading, so while it
	 * is non-null the interaction handler passes clicks to the superclass instead of opening a
	 * second menu.
	 */
	@Nullable
	private Player tradingPlayer;
	/**
	 * Cached trade list, null until m_6616_ first builds it; m_6255_ may replace it or reset it to
	 * null, and after a reset the next m_6616_ call rebuilds the default list.
	 */
	@Nullable
	private MerchantOffers offers;

	public KonohaTraderEntity(EntityType<? extends Monster> type, Level world) {
		super(type, world);
	}

	@Override
	protected void m_8099_() {
		// A lower priority number wins when two goals compete for the same control, so floating at
		// 0 outranks melee at 1, which outranks wandering and looking around.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.3D, false));
		this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0D));
		this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		// This is the only target goal added here, so the mob picks a target only after something
		// hurts it.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
	}

	@Override
	@Nullable
	public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
		// The superclass setup runs first and its result is returned unchanged; the equipment step
		// follows, using the world's random source, so the armor and kunai are in place once
		// spawning finishes.
		SpawnGroupData ret = super.m_6518_(world, difficulty, reason, data, tag);
		this.m_213945_(world.m_213780_(), difficulty);
		return ret;
	}

	@Override
	protected void m_213945_(RandomSource rand, DifficultyInstance difficulty) {
		// The LEGS slot gets PLANTS and the FEET slot gets BOOTS.
		this.m_8061_(EquipmentSlot.CHEST, new ItemStack(ItemInit.NINJA_ARMOR_KONOHA_BODY.get()));
		this.m_8061_(EquipmentSlot.LEGS, new ItemStack(ItemInit.NINJA_ARMOR_KONOHA_PLANTS.get()));
		this.m_8061_(EquipmentSlot.FEET, new ItemStack(ItemInit.NINJA_ARMOR_KONOHA_BOOTS.get()));
		this.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemInit.KUNAI.get()));
		// A drop chance of 0 means the spawned chest and feet pieces are never dropped on death;
		// only the rolls in the death-drop method can drop armor.
		this.m_21409_(EquipmentSlot.CHEST, 0.0F);
		this.m_21409_(EquipmentSlot.FEET, 0.0F);
	}

	@Override
	protected void m_7472_(DamageSource source, int looting, boolean hitByPlayer) {
		// Each block draws its own roll, so one death can drop several items. Kunai drop on a roll
		// below 0.9, with a count of 1 + a random bonus + looting: a bonus of 1 and looting 2 give
		// 4 kunai.
		if (this.f_19796_.m_188501_() < 0.9F) {
			this.m_19983_(new ItemStack(ItemInit.KUNAI.get(), 1 + this.f_19796_.m_188503_(3) + looting));
		}
		// Armor chances fall with the piece: boots below 0.6, plants below 0.3, body below 0.1,
		// and looting does not change them.
		if (this.f_19796_.m_188501_() < 0.6F) {
			this.m_19983_(new ItemStack(ItemInit.NINJA_ARMOR_KONOHA_BOOTS.get()));
		}
		if (this.f_19796_.m_188501_() < 0.3F) {
			this.m_19983_(new ItemStack(ItemInit.NINJA_ARMOR_KONOHA_PLANTS.get()));
		}
		if (this.f_19796_.m_188501_() < 0.1F) {
			this.m_19983_(new ItemStack(ItemInit.NINJA_ARMOR_KONOHA_BODY.get()));
		}
	}

	@Override
	protected InteractionResult m_6071_(Player player, InteractionHand hand) {
		// Trading opens only when m_6084_ holds, no player is already trading and m_6162_ is
		// false; any other case falls back to the superclass handler.
		if (this.m_6084_() && !this.isTrading() && !this.m_6162_()) {
			// Where f_46443_ is true nothing is opened and m_19078_ gets that flag. On the other
			// side the player is recorded before the menu opens, so isTrading is already true when
			// the offers are sent, and CONSUME is returned.
			if (this.m_9236_().f_46443_) {
				return InteractionResult.m_19078_(this.m_9236_().f_46443_);
			} else {
				this.m_7189_(player);
				// The level 1 passed here reaches m_7662_ with the offers.
				this.m_45301_(player, this.m_5446_(), 1);
				return InteractionResult.CONSUME;
			}
		} else {
			return super.m_6071_(player, hand);
		}
	}

	@Override
	public void m_45301_(Player player, Component title, int level) {
		// The menu is built around this entity; if m_5893_ yields no container id, no offers are
		// sent.
		OptionalInt optionalInt = player.m_5893_(new SimpleMenuProvider((containerId, inventory, p) -> {
			return new MerchantMenu(containerId, inventory, this);
		}, title));
		if (optionalInt.isPresent()) {
			MerchantOffers merchantoffers = this.m_6616_();
			// An empty list skips the send. Otherwise the container id, offers, level, the 0 from
			// m_7809_, the false from m_7826_ and a final false go to the player.
			if (!merchantoffers.isEmpty()) {
				player.m_7662_(optionalInt.getAsInt(), merchantoffers, level, this.m_7809_(), this.m_7826_(), false);
			}
		}
	}

	@Override
	public void m_7189_(@Nullable Player player) {
		this.tradingPlayer = player;
	}

	@Override
	@Nullable
	public Player m_7962_() {
		return this.tradingPlayer;
	}

	/**
	 * True while tradingPlayer is non-null; the interaction handler relies on it to turn away a
	 * second trader.
	 */
	public boolean isTrading() {
		return this.tradingPlayer != null;
	}

	@Override
	public MerchantOffers m_6616_() {
		// The list is built only on the first call, and that same instance is returned afterward,
		// so the uses counted on its offers carry over from one menu opening to the next.
		if (this.offers == null) {
			this.offers = new MerchantOffers();
			// RYO EXCHANGE
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_10000.get(), 1), new ItemStack(ItemInit.RYO_1000.get(), 10), 999999999, 8, 0.02F));
			// In each offer the three trailing numbers are max uses, xp and price multiplier;
			// 999999999 uses makes the currency exchanges effectively unlimited. Exchanges come in
			// pairs, such as one RYO_10000 for ten RYO_1000 and ten RYO_1000 back for one
			// RYO_10000.
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_1000.get(), 10), new ItemStack(ItemInit.RYO_10000.get(), 1), 999999999, 8, 1.3F));
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_10000.get(), 10), new ItemStack(ItemInit.RYO_100K.get(), 1), 999999999, 8, 2.8F));
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_100K.get(), 1), new ItemStack(ItemInit.RYO_10000.get(), 10), 999999999, 8, 2.8F));
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_100K.get(), 10), new ItemStack(ItemInit.RYO_1M.get(), 1), 999999999, 8, 5.8F));
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_1M.get(), 1), new ItemStack(ItemInit.RYO_100K.get(), 10), 999999999, 8, 5.8F));

			// COMMONS
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_1000.get(), 1), new ItemStack(ItemInit.RYO_10.get(), 64), 999999999, 8, 0.02F));
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_10.get(), 64), new ItemStack(ItemInit.RYO_1000.get(), 1), 999999999, 8, 0.7F));

			// WEAPONS AND PILLS
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_1000.get(), 3), new ItemStack(ItemInit.RYO_10.get(), 10), new ItemStack(ItemInit.ANBU_SWORD.get(), 1), 5, 8, 0.02F));
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_1000.get(), 4), new ItemStack(ItemInit.MILITARY_RATIONS_PILL.get(), 1), 12, 8, 2.2F));
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_1000.get(), 9), new ItemStack(ItemInit.MILITARY_RATIONS_PILL_GOLD.get(), 1), 4, 8, 3.0F));

			// GEAR
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_1000.get(), 6), new ItemStack(ItemInit.NINJA_ARMOR_KONOHA_BODY.get(), 1), 3, 8, 0.5F));
			// Gear prices fall with the piece: body 6, plants 4 and boots 2 RYO_1000, with 3, 4
			// and 6 uses.
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_1000.get(), 4), new ItemStack(ItemInit.NINJA_ARMOR_KONOHA_PLANTS.get(), 1), 4, 8, 0.5F));
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_1000.get(), 2), new ItemStack(ItemInit.NINJA_ARMOR_KONOHA_BOOTS.get(), 1), 6, 8, 0.5F));

			// EXTRA ITEMS
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_1000.get(), 7), new ItemStack(ItemInit.KUNAI_HIRAISHIN.get(), 1), 16, 8, 2.0F));
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_1000.get(), 4), new ItemStack(ItemInit.KUNAI_3_PRONG.get(), 1), 24, 8, 0.2F));
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_10000.get(), 4), new ItemStack(ItemInit.TEAM_SCROLL.get(), 1), 24, 8, 0.2F));

			// SCROLLS
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_100K.get(), 7), new ItemStack(ItemInit.MEDICAL_SCROLL.get(), 1), 24, 8, 30.0F));
			// The scrolls are priced in RYO_100K and carry the largest price multipliers of the
			// list, 30.0 and 15.0.
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_100K.get(), 5), new ItemStack(ItemInit.COMBINATION_SCROLL.get(), 1), 24, 8, 15.0F));
		}
		return this.offers;
	}

	@Override
	public void m_6255_(@Nullable MerchantOffers offers) {
		this.offers = offers;
	}

	@Override
	public void m_6996_(MerchantOffer offer) {
		// Runs for a completed trade: m_45374_ is applied to the offer, and f_12509_ plays with
		// the values from m_6121_ and m_6100_.
		offer.m_45374_();
		this.m_5496_(SoundEvents.f_12509_, this.m_6121_(), this.m_6100_());
	}

	@Override
	public void m_7713_(ItemStack stack) {

	}

	@Override
	public int m_7809_() {
		// Always 0; m_45301_ passes this value to m_7662_.
		return 0;
	}

	@Override
	public void m_6621_(int xp) {

	}

	@Override
	public boolean m_7826_() {
		// Always false; m_45301_ also passes this to m_7662_.
		return false;
	}

	@Override
	public SoundEvent m_7596_() {
		return SoundEvents.f_12509_;
	}

	@Override
	public boolean m_183595_() {
		// Returns the level's f_46443_ flag as is, the same flag the interaction handler branches
		// on.
		return this.m_9236_().f_46443_;
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from the builder returned by Mob.m_21552_ and sets four attributes to 40, 0.23, 6
		// and 26.
		return Mob.m_21552_().m_22268_(Attributes.f_22276_, 40.0D)
				.m_22268_(Attributes.f_22279_, 0.23D)
				.m_22268_(Attributes.f_22281_, 6.0D)
				.m_22268_(Attributes.f_22277_, 26.0D);
	}

}
