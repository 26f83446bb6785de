/*
 * A follower entity that, on every server tick, takes its owner's position and rotation and
 * removes itself when the owner is missing, dead or can no longer pay upkeep. Ownership is stored
 * as a UUID in one of two fields. A player owner pays CHAKRA_PER_TICK from the NINJA_DATA
 * capability and loses MSH durability every DURABILITY_INTERVAL ticks, while a mob owner pays only
 * if it is an EntityItachi. The form number from 1 to 4 is synced to clients. formHp is a separate
 * damage tank drawn down only by absorbDamage, while the entity itself refuses all damage. Owner,
 * tick count, form and tank are written to and read back from the entity tag.
 */
package net.fenvevik.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_msh.SusanooAbility;
import net.fenvevik.util.MSHDurabilityHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Susanoo — Itachi's chakra armor.
 *
 * Follows its owner (a player or a mob) and copies the owner's rotation.
 * Drains 0.25 chakra/tick from a player owner and damages the owner's MSH
 * durability every 20 ticks; an Itachi owner pays 5 chakra/tick instead.
 * The entity is removed as soon as the owner is gone or out of chakra.
 *
 * formHp — damage tank of the current form, taken from SusanooAbility.FORM_HP.
 */
public class EntitySusanoo extends Mob implements GeoEntity {

    private static final RawAnimation ANIM_IDLE =
        RawAnimation.begin().thenLoop("animation.susanoo.idle");

    /**
     * Synced form number, 1 to 4, defaulting to 1. It selects the FORM_HP entry and can be read on
     * either side.
     */
    private static final EntityDataAccessor<Integer> DATA_FORM =
        SynchedEntityData.m_135353_(EntitySusanoo.class, EntityDataSerializers.f_135028_);

    /**
     * At 0.25 per tick the owner pays 5 chakra every 20 ticks.
     */
    private static final double CHAKRA_PER_TICK    = 0.25;
    private static final int    DURABILITY_INTERVAL = 20;

    /**
     * Charged each tick only to an EntityItachi owner, 20 times the player rate.
     */
    private static final double MOB_CHAKRA_PER_TICK = 5.0;

    private static final String TAG_OWNER      = "SusanooOwnerUUID";
    private static final String TAG_MOB_OWNER  = "SusanooMobOwnerUUID";
    private static final String TAG_TICKS      = "SusanooTicks";
    private static final String TAG_HP         = "SusanooFormHp";

    /**
     * setOwner keeps at most one of these two set, and which one is set decides the tick branch.
     */
    @Nullable private UUID ownerUUID;
    @Nullable private UUID mobOwnerUUID;
    /**
     * Counts server ticks and is saved, so the durability schedule continues after a reload.
     */
    private int aliveTicks = 0;
    /**
     * Filled from FORM_HP[0] at construction to match the default form 1, and refilled whenever
     * setForm accepts a new form.
     */
    private float formHp;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public EntitySusanoo(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.f_19794_ = true;
        this.formHp    = SusanooAbility.FORM_HP[0];
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registered at 1 so getForm returns a valid form before setForm is ever called.
        this.f_19804_.m_135372_(DATA_FORM, 1);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
            .m_22268_(Attributes.f_22276_, 1.0)
            .m_22268_(Attributes.f_22279_, 0.0)
            .m_22268_(Attributes.f_22278_, 1.0);
    }

    // ── Form management ──────────────────────────────────────────────────────

    public int getForm() {
        return this.f_19804_.m_135370_(DATA_FORM);
    }

    public void setForm(int newForm) {
        // Out-of-range values are ignored and leave form and tank unchanged. A valid value refills
        // the tank to that form's entry, e.g. form 3 uses FORM_HP[2].
        if (newForm >= 1 && newForm <= 4) {
            this.f_19804_.m_135381_(DATA_FORM, newForm);
            this.formHp = SusanooAbility.FORM_HP[newForm - 1];
        }
    }

    /**
     * Absorbs damage into the form's HP tank.
     * @return true if the form is still alive, false if it was broken and killed.
     */
    public boolean absorbDamage(float amount) {
        // Any amount that brings the tank to zero or below removes the entity and returns false;
        // e.g. 10 left minus a 12-point hit gives -2.
        this.formHp -= amount;
        if (this.formHp <= 0.0F) {
            this.m_146870_();
            return false;
        }
        return true;
    }

    // ── Ownership ────────────────────────────────────────────────────────────

    public void setOwner(Player player) {
        this.ownerUUID    = player.m_20148_();
        this.mobOwnerUUID = null;
    }

    public void setOwner(LivingEntity mob) {
        // Players go to the player overload, so a player owner always takes the chakra and
        // durability path.
        if (mob instanceof Player p) { setOwner(p); return; }
        this.mobOwnerUUID = mob.m_20148_();
        this.ownerUUID    = null;
    }

    @Nullable
    public UUID getOwnerUUID() {
        // The player UUID wins when both are set; setOwner never sets both, but a loaded tag can.
        return this.ownerUUID != null ? this.ownerUUID : this.mobOwnerUUID;
    }

    @Nullable
    public Player getOwner() {
        // The lookup runs only on the server; on the client this always returns null.
        if (this.ownerUUID != null && !this.m_9236_().f_46443_) {
            return this.m_9236_().m_46003_(this.ownerUUID);
        }
        return null;
    }

    @Nullable
    public LivingEntity getMobOwner() {
        if (this.mobOwnerUUID != null && !this.m_9236_().f_46443_) {
            // Searches a box 64 blocks around this entity's own bounds for a living entity with
            // the saved UUID. The entity is moved onto its owner every tick, so the owner normally
            // stays well inside the box; a miss gives null, and the tick then removes the Susanoo.
            return this.m_9236_().m_6443_(LivingEntity.class,
                    this.m_20191_().m_82400_(64.0),
                    e -> e.m_20148_().equals(this.mobOwnerUUID) && e.m_6084_())
                .stream().findFirst().orElse(null);
        }
        return null;
    }

    public boolean isMobOwned() {
        return this.mobOwnerUUID != null;
    }

    // ── Tick ─────────────────────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Ownership, upkeep and following run only on the server; the client runs just the
        // inherited tick and the animation.
        if (this.m_9236_().f_46443_) return;

        // Incremented before the branches, so the first durability charge falls on tick 20, then
        // 40, 60 and so on.
        aliveTicks++;

        // Mob ownership is checked first. A Susanoo with neither UUID goes to the player branch,
        // finds no owner and is removed.
        if (isMobOwned()) {
            tickAsMobOwned();
            return;
        }

        tickAsPlayerOwned();
    }

    private void tickAsPlayerOwned() {
        Player owner = getOwner();
        if (owner == null || !owner.m_6084_()) {
            this.m_146870_();
            return;
        }

        // Set directly to the owner's coordinates each tick, so it never trails behind.
        this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
        syncRotation(owner);

        // A one-element array lets the capability lambda report success. If the capability is
        // absent, the flag stays false and the entity is removed.
        boolean[] ok = { false };
        owner.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            // The charge needs at least 0.25 in the pool; with 0.2 left nothing is taken and the
            // Susanoo is removed this tick.
            if (cap.getChakra() >= CHAKRA_PER_TICK) {
                cap.setChakra(cap.getChakra() - CHAKRA_PER_TICK);
                ok[0] = true;
                // The reduced value is sent to the owner's client right after the deduction.
                if (owner instanceof ServerPlayer sp) ModEvents.syncChakra(sp, cap);
            }
        });

        if (!ok[0]) {
            this.m_146870_();
            return;
        }

        if (aliveTicks % DURABILITY_INTERVAL == 0) {
            // Takes 5 durability through MSHDurabilityHelper on each 20th tick, and only after
            // upkeep was paid that tick.
            MSHDurabilityHelper.damage(owner, 5);
        }
    }

    private void tickAsMobOwned() {
        LivingEntity owner = getMobOwner();
        if (owner == null || !owner.m_6084_()) {
            this.m_146870_();
            return;
        }

        this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
        syncRotation(owner);

        // A mob owner that is not an EntityItachi keeps the Susanoo with no upkeep; it ends only
        // when the owner dies or leaves the 64-block search.
        if (owner instanceof EntityItachi itachi) {
            if (!itachi.consumeChakra(MOB_CHAKRA_PER_TICK)) {
                this.m_146870_();
            }
        }
    }

    private void syncRotation(LivingEntity owner) {
        // Copies the owner's yaw, pitch and head and body rotation fields one by one, so the model
        // turns with its owner.
        this.m_146922_(owner.m_146908_());
        this.f_19859_   = owner.f_19859_;
        this.f_20885_   = owner.m_6080_();
        this.f_20886_   = owner.f_20886_;
        this.f_20883_   = owner.f_20883_;
        this.f_20884_   = owner.f_20884_;
        this.m_146926_(owner.m_146909_());
    }

    // ── GeckoLib ─────────────────────────────────────────────────────────────

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        // One controller named "main" with zero transition ticks. animController always sets the
        // looping idle animation, so the form has no effect on animation here.
        registrar.add(new AnimationController<>(this, "main", 0, this::animController));
    }

    private PlayState animController(AnimationState<EntitySusanoo> state) {
        state.getController().setAnimation(ANIM_IDLE);
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    // ── NBT persistence ──────────────────────────────────────────────────────

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the owner field that is set is written, so a reload restores the same kind of
        // ownership.
        if (this.ownerUUID != null) tag.m_128362_(TAG_OWNER, this.ownerUUID);
        if (this.mobOwnerUUID != null) tag.m_128362_(TAG_MOB_OWNER, this.mobOwnerUUID);
        tag.m_128405_(TAG_TICKS, this.aliveTicks);
        // The form is stored under a literal key rather than one of the TAG_ constants, and read
        // back with the same literal.
        tag.m_128405_("SusanooForm", getForm());
        tag.m_128350_(TAG_HP, this.formHp);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_(TAG_OWNER)) this.ownerUUID = tag.m_128342_(TAG_OWNER);
        if (tag.m_128403_(TAG_MOB_OWNER)) this.mobOwnerUUID = tag.m_128342_(TAG_MOB_OWNER);
        this.aliveTicks = tag.m_128451_(TAG_TICKS);
        int savedForm = tag.m_128451_("SusanooForm");
        // A missing form reads as 0 and is skipped, as is any value outside 1 to 4, leaving the
        // default form 1.
        if (savedForm >= 1 && savedForm <= 4) setForm(savedForm);
        // Must run after setForm, which refills the tank; this line then restores the saved
        // partial value. A tag without the key leaves the tank at 0, so the next absorbDamage call
        // removes the entity.
        this.formHp = tag.m_128457_(TAG_HP);
    }

    // ── Behaviour flags ──────────────────────────────────────────────────────

    @Override protected void m_8099_() { }

    /**
     * Since every source is refused, formHp falls only through absorbDamage and never through
     * normal damage handling.
     */
    @Override
    public boolean m_6673_(DamageSource source) {
        // Invulnerable to every damage source.
        return true;
    }

    @Override public boolean m_6094_()                 { return false; }
    @Override public boolean m_6573_(Player player)    { return false; }
    @Override public boolean m_6087_()                 { return false; }
}
