/*
 * Defines a large hostile boss mob that keeps its own float hit-point counter and a count of
 * special attack charges next to the regular entity state, saving both into its tag and reading
 * them back on load. Players passed to one hook join a red boss bar, players passed to the paired
 * hook leave it, and another override refreshes the bar's progress. BijudamaGoal is ranked above
 * melee and wandering in its goal list. When the body is blocked and the mob-griefing rule allows
 * it, the step method breaks nearby blocks that carry either of two tags. Two GeckoLib controllers
 * choose walk or idle loops and hold a triggered attack animation.
 */
package net.fenvevik.entity.biju;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.fenvevik.entity.ai.biju.BijudamaGoal;
import net.fenvevik.entity.tech.IBiju;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EntityKurama extends Monster implements GeoEntity, IBiju {
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private double CHAKRA = 200000;
	private double CHAKRA_REGEN = 6.00;
	/**
	 * Remaining charges, starting at 20; getBijudams reports it, consumeBijudama lowers it, and
	 * saving under "Bijudams" keeps the reduced count across a reload.
	 */
	private int BIJUDAMS = 20;
	/**
	 * Separate counter, independent of the two values the boss bar divides; only minusTrueHP
	 * lowers it, and it persists under "TrueHP".
	 */
	private float HP = 198976;

	@Override
    public boolean m_7307_(Entity other) {
        // True whenever the superclass says so, and otherwise for any IBiju entity, so each of the
        // three classes shown here matches the others too.
        if (super.m_7307_(other))
            return true;
        return other instanceof IBiju;
    }

	@Override
	public int getBijudams() {
		return BIJUDAMS;
	}

	@Override
	public void consumeBijudama() {
		// Subtracts one per call; this method checks no lower bound.
		this.BIJUDAMS -= 1;
	}

	@Override
	public float getTrueHP() {
		return HP;
	}

	@Override
    public void minusTrueHP(float HP) {
        // The parameter shadows the field, so this.HP is needed to reach the field; a negative
        // amount raises the counter instead.
        this.HP -= HP;
    }

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128405_("Bijudams", this.BIJUDAMS);
		tag.m_128350_("TrueHP", this.HP);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// Each key is read only under a check on that same name, so a tag lacking it leaves the
		// initializer value (20 charges, 198976).
		if (tag.m_128441_("Bijudams"))
			this.BIJUDAMS = tag.m_128451_("Bijudams");
		if (tag.m_128441_("TrueHP"))
			this.HP = tag.m_128457_("TrueHP");
	}
	
	/**
	 * Starts from Monster's builder and sets five attribute values on it, the largest of the three
	 * classes shown here.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Monster.m_33035_()
				.m_22268_(Attributes.f_22276_, 500000)
				.m_22268_(Attributes.f_22284_, 24.0D)
				.m_22268_(Attributes.f_22279_, 0.28)
				.m_22268_(Attributes.f_22277_, 64.0D)
				.m_22268_(Attributes.f_22281_, 80.0d);
	}

	/**
	 * Bar owned by this entity, titled by a translation key, red with twelve notches.
	 */
	private final ServerBossEvent bossEvent = new ServerBossEvent(Component.m_237115_("entity.fenvevik.kurama"), BossEvent.BossBarColor.RED,
			BossEvent.BossBarOverlay.NOTCHED_12);

	public EntityKurama(EntityType<? extends Monster> type, Level level) {
		super(type, level);
		m_21530_();
	}

	@Override
    public boolean m_6785_(double distToPlayerSqr) {
        return false;
    }

	@Override
    public boolean m_8023_() {
        return true;
    }
    
    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);
    }
    
    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }
    
    @Override
    public void m_8024_() {
        super.m_8024_();
        // Progress is the quotient of the two values, for example 125000 over 500000 gives 0.25.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }
	
	@Override
	public int m_213860_() {
		return 7000;
	}

	@Override
	protected void m_8099_() {
		// Lower numbers win when goals compete, so floating comes first and BijudamaGoal is tried
		// before melee at 2.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new BijudamaGoal(this));
		this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, true));
		this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0));
		this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 16.0F));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
		// Retaliation against whatever hurt it ranks ahead of seeking the nearest Player.
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<Player>(this, Player.class, true));
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// Blends over 5 ticks between a looped walk while moving and a looped idle otherwise.
		controllers.add(new AnimationController<>(this, "movement", 5, state -> {
			if (state.isMoving()) {
				return state.setAndContinue(RawAnimation.begin().thenLoop("animation.kurama.walk"));
			} else {
				return state.setAndContinue(RawAnimation.begin().thenLoop("animation.kurama.idle"));
			}
		}));
		// Its handler always returns STOP, so this controller plays only when "attack_anim" is
		// triggered by name.
		controllers.add(new AnimationController<>(this, "attack", 2, state -> PlayState.STOP)
				.triggerableAnim("attack_anim", RawAnimation.begin().thenPlay("animation.kurama.attack")));
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		// When blocked horizontally on the server, break tagged blocks around the body if mob griefing is on
		if (!this.m_9236_().f_46443_ && this.f_19862_) {
			boolean canGrief = this.m_9236_().m_46469_().m_46207_(GameRules.f_46132_);
			if (canGrief) {
				boolean brokeAnyBlock = false;
				// The box grows by 0.2 on every side and each bound is floored, for example a span
				// of 2.5 to 7.9 becomes 2.3 to 8.1 and then blocks 2 through 8.
				AABB aabb = this.m_20191_().m_82400_(0.2);
				for (BlockPos blockpos : BlockPos.m_121976_(Mth.m_14107_(aabb.f_82288_), Mth.m_14107_(aabb.f_82289_),
						Mth.m_14107_(aabb.f_82290_), Mth.m_14107_(aabb.f_82291_),
						Mth.m_14107_(aabb.f_82292_), Mth.m_14107_(aabb.f_82293_))) {
					BlockState blockstate = this.m_9236_().m_8055_(blockpos);
					// Only blocks carrying either tag are broken; all others in the box stay.
					if (blockstate.m_204336_(BlockTags.f_13106_) || blockstate.m_204336_(BlockTags.f_13035_)) {
						boolean destroyed = this.m_9236_().m_46953_(blockpos, true, this);
						if (destroyed)
							brokeAnyBlock = true;
					}
				}
			}
		}
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
}
