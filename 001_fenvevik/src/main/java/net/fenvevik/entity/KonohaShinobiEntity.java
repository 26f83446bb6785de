/*
 * Hostile melee mob that also trades: it spawns wearing a fixed gear set, fights back when hit,
 * rolls its own loot on death, and opens a merchant screen when a player interacts with it.
 * Interaction stores the player in tradingPlayer, which blocks further interaction while set, then
 * sends the lazily built offer list to that player's open menu. Completed trades count uses on
 * each offer and play a sound, while the experience and level hooks are fixed at zero or do
 * nothing.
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
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.fenvevik.init.ItemInit;

public class KonohaShinobiEntity extends Monster implements Merchant
{
	/**
	 * The player currently trading, or null when free; m_7189_ is the only shown writer, so a
	 * trade must end by passing null there before anyone can interact again.
	 */
	@Nullable
	private Player tradingPlayer;

	/**
	 * Filled by m_6616_ on first read and then kept, so uses counted on an offer carry over
	 * between trades unless m_6255_ replaces the list.
	 */
	@Nullable
	private MerchantOffers offers;

	public KonohaShinobiEntity(EntityType<? extends Monster> entityType, Level level)
	{
		super(entityType, level);
	}

	@Override
	protected void m_8099_()
	{
		// Lower numbers take precedence: floating comes first, then chasing a target at 1.3 times
		// speed, with wandering and looking around as idle fallbacks.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.3D, false));
		this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0D));
		this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		// The sole target goal added here makes the mob retaliate against whatever hurt it, with
		// no class excluded.
		this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this)).m_26044_(new Class[0]));
	}

	@Override
	@Nullable
	public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficultyInstance, MobSpawnType mobSpawnType, @Nullable SpawnGroupData groupData, @Nullable CompoundTag groupTag) {
		// Runs the parent's spawn setup first and keeps its result to return, then equips gear
		// using the level's random source.
		SpawnGroupData spawnGroupData = super.m_6518_(level, difficultyInstance, mobSpawnType, groupData, groupTag);
		this.m_213945_(level.m_213780_(), difficultyInstance);
		return spawnGroupData;
	}

	protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
		this.m_8061_(EquipmentSlot.CHEST, new ItemStack(ItemInit.NINJA_ARMOR_KONOHA_BODY.get()));
		this.m_8061_(EquipmentSlot.LEGS, new ItemStack(ItemInit.NINJA_ARMOR_KONOHA_PLANTS.get()));
		// The boots item goes into the feet slot here, and the loot drop below also rolls boots
		// rather than a helmet.
		this.m_8061_(EquipmentSlot.FEET, new ItemStack(ItemInit.NINJA_ARMOR_KONOHA_BOOTS.get()));
		this.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemInit.KUNAI.get()));
		// A drop chance of 0 stops the worn chest and feet pieces from dropping on death; the loot
		// method below rolls its own drops instead.
		this.m_21409_(EquipmentSlot.CHEST, 0.0F);
		this.m_21409_(EquipmentSlot.FEET, 0.0F);
	}

	@Override
	protected void m_7472_(DamageSource source, int looting, boolean lastHurt) {
		// Each of the four drops rolls independently against its own threshold, so anywhere from
		// none to all can drop: kunai about nine times in ten, boots six, the legs piece three,
		// the body piece one.
		if (this.f_19796_.m_188501_() < 0.9F) {
			// Looting adds straight to the stack size: with looting 2 and a random part of 0, 1 +
			// 0 + 2 gives 3 kunai.
			this.m_19983_(new ItemStack(ItemInit.KUNAI.get(), 1 + this.f_19796_.m_188503_(3) + looting));
		}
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
		// Trading starts only while m_6084_ holds, no trade is open and m_6162_ is false; every
		// other case falls back to the parent's handling.
		if (this.m_6084_() && !this.isTrading() && !this.m_6162_()) {
			// The client returns at once, so tradingPlayer is set and the menu opened only on the
			// server.
			if (this.m_9236_().f_46443_) {
				return InteractionResult.m_19078_(this.m_9236_().f_46443_);
			}
			this.m_7189_(player);
			this.m_45301_(player, this.m_5446_(), 1);
			return InteractionResult.CONSUME;
		}
		return super.m_6071_(player, hand);
	}

	public void m_45301_(Player player, Component name, int level) {
		// The menu is built around this entity as its merchant; an empty window id means no menu
		// opened, and then no offers are sent.
		OptionalInt optionalInt = player.m_5893_(new SimpleMenuProvider((windowId, inventory, p) -> {
			return new MerchantMenu(windowId, inventory, this);
		}, name));
		if (optionalInt.isPresent()) {
			MerchantOffers merchantOffers = this.m_6616_();
			// Offers are sent only when the list has entries; the xp value comes from m_7809_,
			// which returns 0, and the flag from m_7826_, which returns false.
			if (!merchantOffers.isEmpty()) {
				player.m_7662_(optionalInt.getAsInt(), merchantOffers, level, this.m_7809_(), this.m_7826_(), false);
			}
		}
	}

	public void m_7189_(@Nullable Player player) {
		this.tradingPlayer = player;
	}

	@Nullable
	public Player m_7962_() {
		return this.tradingPlayer;
	}

	public boolean isTrading() {
		return this.tradingPlayer != null;
	}

	public MerchantOffers m_6616_() {
		// Built once on first access; each offer takes cost, an optional second cost, result, max
		// uses, xp and price multiplier. The first sells 3 kunai for 5 RYO_10 up to 60 times, and
		// 999999999 max uses leaves the exchange rows practically unlimited.
		if (this.offers == null) {
			this.offers = new MerchantOffers();
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_10.get(), 5), new ItemStack(ItemInit.KUNAI.get(), 3), 60, 8, 0.02F));
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_10.get(), 12), new ItemStack(ItemInit.KUNAI_EXPLOSIVE.get(), 2), 20, 8, 0.02F));
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_10.get(), 15), new ItemStack(ItemInit.KUNAI_3_PRONG.get(), 1), 25, 8, 0.02F));
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_5.get(), 2), new ItemStack(ItemInit.RYO_10.get(), 1), 999999999, 8, 0.02F));
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_10.get(), 16), new ItemStack(ItemInit.RYO_5.get(), 1), new ItemStack(ItemInit.FUMA_SHURIKEN.get(), 1), 15, 8, 0.02F));
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_10.get(), 7), new ItemStack(ItemInit.RYO_5.get(), 1), new ItemStack(ItemInit.SHURIKEN.get(), 2), 40, 8, 0.02F));
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.RYO_10.get(), 2), new ItemStack(ItemInit.SENBON.get(), 4), 90, 8, 0.02F));
			this.offers.add(new MerchantOffer(new ItemStack(Items.f_41837_, 1), new ItemStack(ItemInit.RYO_5.get(), 3), 999999999, 8, 0.02F));
			this.offers.add(new MerchantOffer(new ItemStack(Items.f_42416_, 1), new ItemStack(ItemInit.RYO_10.get(), 4), 999999999, 8, 0.02F));
			this.offers.add(new MerchantOffer(new ItemStack(Items.f_42401_, 10), new ItemStack(ItemInit.RYO_10.get(), 2), 999999999, 8, 0.02F));
			this.offers.add(new MerchantOffer(new ItemStack(ItemInit.KUNAI_HIRAISHIN.get(), 1), new ItemStack(ItemInit.RYO_1000.get(), 2), 999999999, 8, 0.02F));
		}
		return this.offers;
	}

	public void m_6255_(@Nullable MerchantOffers offers) {
		this.offers = offers;
	}

	public void m_6996_(MerchantOffer offer) {
		// Counts one use on the offer, so limited rows run out after their max uses, then plays
		// the trade sound at the entity's own volume and pitch.
		offer.m_45374_();
		this.m_5496_(SoundEvents.f_12509_, this.m_6121_(), this.m_6100_());
	}

	public void m_7713_(ItemStack stack) {
	}

	public int m_7809_() {
		return 0;
	}

	public void m_6621_(int level) {
	}

	public boolean m_7826_() {
		return false;
	}

	public SoundEvent m_7596_() {
		return SoundEvents.f_12509_;
	}

	public boolean m_183595_() {
		return this.m_9236_().f_46443_;
	}

	/**
	 * Starts from the base mob attributes and overrides four of them with fixed values; the caller
	 * still has to build the returned builder.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_().m_22268_(Attributes.f_22276_, 40.0D).m_22268_(Attributes.f_22279_, 0.23D).m_22268_(Attributes.f_22281_, 6.0D).m_22268_(Attributes.f_22277_, 26.0D);
	}
}
