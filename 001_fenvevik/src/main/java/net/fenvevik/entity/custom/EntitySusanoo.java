/*
 * Runs a rideable summoned mob that stays alive only while its owner, a player or a mob, rides it
 * and can pay chakra for it. Its form (1–4) and tint are synced data entries. setForm also refills
 * a separate HP pool, which absorbDamage drains until the entity discards itself. Each server tick
 * looks the owner up by stored UUID, discards the entity if the owner is missing, dead or no
 * longer a passenger, copies the owner's facing, triggers a form-specific attack animation and
 * drains chakra. Owner UUIDs, tick count, form, HP and color are saved to and restored from NBT.
 */
package net.fenvevik.entity.custom;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.akatsuki.EntityItachi;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.eyes.abillity.itachi_msh.SusanooAbility;
import net.fenvevik.util.player.MSHDurabilityHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EntitySusanoo extends Mob implements GeoEntity {
    /**
     * Synced form number. It starts at 1 in m_8097_, and setForm only accepts 1–4, which keeps the
     * CHAKRA_PER_TICK index and the rider-height switch in range.
     */
    private static final EntityDataAccessor<Integer> DATA_FORM =
            SynchedEntityData.m_135353_(EntitySusanoo.class, EntityDataSerializers.f_135028_);

    /**
     * Synced RGB tint that defaults to 0xFFFFFF, so clients read the same value the server sets.
     */
    private static final EntityDataAccessor<Integer> DATA_COLOR =
            SynchedEntityData.m_135353_(EntitySusanoo.class, EntityDataSerializers.f_135028_);

    // Chakra drained per form every 60 ticks
    private static final double[] CHAKRA_PER_TICK = {0.25, 0.75, 1.2, 1.7};

    // Durability interval (ticks)
    private static final int DURABILITY_INTERVAL = 20;

    /**
     * Chakra that drainMobChakra takes from a mob owner on every tick.
     */
    private static final double MOB_CHAKRA_PER_TICK = 5.0;

    // NBT keys 
    private static final String TAG_OWNER = "SusanooOwnerUUID";
    private static final String TAG_MOB_OWNER = "SusanooMobOwnerUUID";
    private static final String TAG_TICKS = "SusanooTicks";
    private static final String TAG_HP = "SusanooFormHp";

    /**
     * HP pool kept apart from vanilla health. It starts at the form-1 value, setForm refills it,
     * and loading from NBT overwrites it.
     */
    private float Hp = SusanooAbility.FORM_HP[0] ; 
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Set only by setOwner(Player) and never saved. After a reload it is null, so m_213945_ copies
     * no item.
     */
    @Nullable private ServerPlayer sPlayer;

    // Runtime fields
    @Nullable private UUID ownerUUID; // set for player-owned summons
    @Nullable private UUID mobOwnerUUID; // sett for mob-owned summons
    /**
     * Counts server ticks. With DURABILITY_INTERVAL at 20, ticks 20, 40 and 60 each cause one
     * durability hit in drainPlayerChakra.
     */
    private int aliveTicks = 0;
    private int form; // read from NBT

    public EntitySusanoo(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        // Marks the mob as persistent so vanilla distance despawning does not remove it. The
        // discard calls in this class end it instead.
        this.m_21530_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_FORM, 1);
        this.f_19804_.m_135372_(DATA_COLOR, 0xFFFFFF);
    }

    /**
     * Gives 100 max health, 0.3 movement speed (also returned as riding speed by m_245547_) and
     * full knockback resistance of 1.0.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    // ================================================= COLOR ACCASSOR ========================================================

    public int getSusanooColor() { return this.f_19804_.m_135370_(DATA_COLOR); }

    public void setSusanooColor(int hexColor) {
        this.f_19804_.m_135381_(DATA_COLOR, hexColor);
    }

    public int getForm() { 
        return this.f_19804_.m_135370_(DATA_FORM); 
    }

    /**
     * Values outside 1–4 are ignored and change nothing. A valid form refills Hp from the matching
     * FORM_HP entry; for example, setForm(3) reads FORM_HP[2].
     */
    public void setForm(int newForm) {
        if (newForm < 1 || newForm > 4) return;
        this.f_19804_.m_135381_(DATA_FORM, newForm);
        this.Hp  = SusanooAbility.FORM_HP[newForm - 1];
    }

    // ======================================== ABSORB DAMAGE ============================================
    
    // Subtracts from the form's HP; the Susanoo collapses when it runs out.
    public boolean absorbDamage(float amount) {
        // Example: 30 damage on 100 Hp leaves 70 and returns true. 120 damage leaves -20, discards
        // the entity and returns false.
        this.Hp -= amount;
        if (this.Hp <= 0) {
            this.m_146870_();
            return false;
        }
        return true;
    } 

    // ================================================ SPAWN ======================================================

    public void setOwner(Player player) { 
        // The cast needs a server-side player object. Clearing mobOwnerUUID makes isMobOwned
        // false, so the tick takes the player path.
        this.ownerUUID = player.m_20148_();
        this.mobOwnerUUID = null;
        this.sPlayer = (ServerPlayer) player;
    }

    public void setOwner(LivingEntity mob) { 
        // Players go to the player overload, so at most one of the two owner UUIDs is ever set.
        if (mob instanceof Player p) {
            setOwner(p);
            return;
        }
        this.mobOwnerUUID = mob.m_20148_();
        this.ownerUUID = null;
    }


    @Nullable 
    public UUID getOwnerUUID() { 
        // Returns whichever UUID is set, player first.
        return ownerUUID != null ? ownerUUID : mobOwnerUUID;
    }

    @Nullable public Player getOwner() {
        // Returns null on the client. On the server it searches players of this entity's current
        // level only.
        if (ownerUUID == null || m_9236_().f_46443_) return null;
        return m_9236_().m_46003_(ownerUUID);
    }

    @Nullable
    public LivingEntity getMobOwner() {
        if (mobOwnerUUID == null || m_9236_().f_46443_) return null;
        // Matches only living entities inside the bounding box grown by 64 blocks. A farther or
        // dead owner gives null, and the next tick then discards this entity.
        return m_9236_().m_6443_(LivingEntity.class,
        m_20191_().m_82400_(64),
                e -> e.m_20148_().equals(mobOwnerUUID) && e.m_6084_())
                .stream().findFirst().orElse(null);
    }

    public boolean isMobOwned() { 
        return mobOwnerUUID != null; 
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor levelAccessor, DifficultyInstance difficulty,
                                         MobSpawnType spawnType, @Nullable SpawnGroupData spawnData,
                                         @Nullable CompoundTag tag) {
        SpawnGroupData data = super.m_6518_(levelAccessor, difficulty, spawnType, spawnData, tag);
        // Fills equipment after the default spawn setup, using the level's random source.
        this.m_213945_(levelAccessor.m_213780_(), difficulty);
        return data;
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        // Copies a held item only if setOwner(Player) ran before spawning and the form is above 1.
        // The copy is a new one-count stack of the same item, and zero drop chances keep the head
        // and main-hand slots from dropping.
        if(sPlayer != null && this.getForm() > 1) {
            ItemStack stack = sPlayer.m_21205_();
            if(stack.m_41619_()) return;
            this.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(stack.m_41720_()));
            this.m_21409_(EquipmentSlot.HEAD, 0.0F);
            this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        }
    }

    
    // ================================================= PLAYER ALVE ==========================================================

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Owner lookups need the server, so all owner, animation and chakra logic below runs
        // server-side only.
        if (m_9236_().f_46443_) return;

        aliveTicks++;

        // Owner despawn check 
        LivingEntity owner = isMobOwned() ? getMobOwner() : getOwner();
        if (owner == null || !owner.m_6084_()) {
            this.m_146870_();
            return;
        }

        // The owner must ride this entity; once it dismounts, the entity discards itself.
        if (!this.m_20363_(owner)) {
            this.m_146870_();
            return;
        }

        // Yaw goes into the current, previous, body and head rotation fields so the model faces
        // where the owner looks, with nothing left over to interpolate. Pitch goes only into the
        // current value.
        this.m_146922_(owner.m_146908_());
        this.f_19859_ = owner.m_146908_();
		this.m_146926_(owner.m_146909_());
		this.f_20884_ = owner.m_146908_();
        this.f_20883_ = owner.m_146908_();
		this.f_20885_ = owner.m_146908_();
        this.f_20886_ = owner.m_146908_();
		
		// Fires when the owner's f_20913_ value equals 1. The animation names must match the ones
		// registered in registerControllers, and form 1 has none.
		if (owner.f_20913_ == 1) {
            if(getForm() == 4) 
                this.triggerAnim("attack_controller", "full_attack");
            else if(getForm() == 3) 
                this.triggerAnim("attack_controller", "muscle_attack");
            else if(getForm() == 2) 
                this.triggerAnim("attack_controller", "skeleton_attack");
        }
		
        // A player owner pays 0.25 each tick, replaced by the form's rate on ticks where the
        // player's tick count is a multiple of 60. For example, form 4 costs 1.7 on tick 120 and
        // 0.25 on tick 121.
        if(!isMobOwned()) {
            double chakraTick = 0.25;
            if(((Player)owner).f_19797_ % 60 == 0) 
                 chakraTick = CHAKRA_PER_TICK[getForm() - 1];
            drainPlayerChakra((Player) owner, chakraTick);
        } else {
            // A mob owner must be an EntityItachi, because this cast requires it.
            drainMobChakra((EntityItachi) owner);
        }
    }

    private void drainPlayerChakra(Player player, double chakraTick) {
        // A one-element array lets the lambda record success, since local variables captured by a
        // lambda must be effectively final.
        final boolean[] ok = {false}; 
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // Chakra is taken only when the full cost is available. With 0.2 left and a 0.25
                // cost, nothing is taken and the entity collapses below.
                if (cap.getChakra() >= chakraTick) {
                    cap.setChakra(cap.getChakra() - chakraTick );
                    ok[0] = true;

                    if(player instanceof ServerPlayer sp) {
                        // Sends the lowered chakra value to the player's client after each
                        // successful drain.
                        ModEvents.syncCap(sp, cap);
                    }
                }
            });
        
         // Also true when the player lacks the ninja capability, because ok then stays false.
         if (!ok[0]) {
            this.m_146870_();  // Chakra empty — collapse
            return; 
        }
        if(aliveTicks % DURABILITY_INTERVAL == 0) {
            MSHDurabilityHelper.damage(player, 5);
        }
    }

    private void drainMobChakra(EntityItachi itachi) {
        // consumeChakra returns false when the mob cannot pay the flat 5.0 per tick.
        if(!itachi.consumeChakra(MOB_CHAKRA_PER_TICK)) {
            this.m_146870_(); // Chakra empty — collapse
            return;
        }
    }

    @Nullable
    public LivingEntity m_6688_() {
        // The first passenger, if it is living, becomes the controlling rider, which makes the
        // riding overrides below take effect.
        return this.m_146895_() instanceof LivingEntity entity  
            ? entity : null;
    }

    // Strafing is halved, forward input is passed through
    @Override
    protected Vec3 m_274312_(Player player, Vec3 travelVector) {
        float speed = 0.5F;
        // Example: strafe 1.0 and forward 1.0 give (0.5, y, 1.0), with the vertical part kept from
        // travelVector.
        return new Vec3(player.f_20900_ * speed, travelVector.f_82480_, player.f_20902_);
    }

    @Override
    protected float m_245547_(Player player) {
        return (float) this.m_21133_(Attributes.f_22279_);
    }
    
    @Override
    protected void m_274498_(Player player, Vec3 travelVector) {
        super.m_274498_(player, travelVector);
        // Follows the rider's yaw and half its pitch, then matches previous yaw, body yaw and head
        // yaw so the new facing is not blended with the old one.
        this.m_19915_(player.m_146908_(), player.m_146909_() * 0.5F);
        this.f_19859_ = this.f_20883_ = this.f_20885_ = this.m_146908_();
	}

    @Override
    protected void m_19956_(Entity passenger, MoveFunction callback) {
        if (this.m_20363_(passenger)) {
            // Seat height above this entity's feet grows with form; form 4 puts the rider 6.0
            // blocks up. Any value outside 1–4 falls back to 1.2.
            double d = switch (this.getForm()) {
                   case 1 -> 0.1D;
                   case 2 -> 1.0D;
                   case 3 -> 2.5D;
                   case 4 -> 6.0D;
                   default -> 1.2D;
            };
            callback.m_20372_(passenger, this.m_20185_(), this.m_20186_() + d, this.m_20189_());
        }
    }
    

    // ========================================================================================================================
    // GeckoLib Animations
    // ========================================================================================================================

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Only forms 3 and 4 have walk loops. Any other form, or standing still, stops this
        // controller. The transition time is 5 ticks.
        controllers.add(new AnimationController<>(this, "walk_controller", 5, state -> {
            if (state.isMoving()) {
                if (getForm() == 4)
                    return state.setAndContinue(RawAnimation.begin().thenLoop("animation.susano_full.walk"));
                if (getForm() == 3)
                    return state.setAndContinue(RawAnimation.begin().thenLoop("animation.itachi_skeleton_susano_model.muscle_walk"));
            }
            return PlayState.STOP;
        }));

        // Its own handler always returns STOP, so it plays only the named animations that the tick
        // starts through triggerAnim.
        controllers.add(new AnimationController<>(this, "attack_controller", 2, state -> PlayState.STOP)
                .triggerableAnim("skeleton_attack",
                        RawAnimation.begin().thenPlay("animation.itachi_skeleton_susano_model.skeleton_attack"))
                .triggerableAnim("muscle_attack",
                        RawAnimation.begin().thenPlay("animation.itachi_skeleton_susano_model.muscle_attack"))
                .triggerableAnim("full_attack",
                        RawAnimation.begin().thenPlay("animation.susano_full.attack")));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    // ==================================================== NBT ================================================================

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the UUID that is set gets written, so loading brings back the same kind of
        // ownership.
        if (ownerUUID != null)
            tag.m_128362_(TAG_OWNER, ownerUUID);
        if (mobOwnerUUID != null)
            tag.m_128362_(TAG_MOB_OWNER, mobOwnerUUID);
        tag.m_128405_(TAG_TICKS, aliveTicks);
        tag.m_128405_("SusanooForm", this.getForm());
        tag.m_128350_(TAG_HP, Hp);
        tag.m_128405_("SusanooColor", this.getSusanooColor());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_(TAG_OWNER))
            ownerUUID = tag.m_128342_(TAG_OWNER);
        if (tag.m_128403_(TAG_MOB_OWNER))
            mobOwnerUUID = tag.m_128342_(TAG_MOB_OWNER);
        aliveTicks = tag.m_128451_(TAG_TICKS);
        int savedForm = tag.m_128451_("SusanooForm");
        this.form = tag.m_128451_("SusanooForm");
        // setForm refills Hp, so the saved HP is read afterwards to keep the stored value.
        if (savedForm >= 1 && savedForm <= 4) this.setForm(savedForm);
        Hp = tag.m_128457_(TAG_HP);
        // Color is applied only when the key exists; otherwise the synced default of white stays.
        if (tag.m_128441_("SusanooColor"))
            this.setSusanooColor(tag.m_128451_("SusanooColor"));
    }

    // ==================================================== MISC ====================================================

    // Invulnerable to every damage source
    @Override
    public boolean m_6673_(DamageSource source) {
        // Every damage source is rejected through the vanilla path, so Hp falls only through
        // absorbDamage.
        return true;
    }

    @Override
    public boolean m_6094_() {
        // Collisions do not push this entity.
        return false;
    }

    // Prevent leashing
    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    public boolean m_6087_() {
        // Reports itself as pickable, so ray picks and interaction can target it.
        return true;
    }

    @Override
    protected void m_8099_() {
        // No AI goals  managed entirely by ability logic
    }

}
