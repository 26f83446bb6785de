/*
 * Summons a tamed wolf bound to a living owner that fights for it and lasts only while the owner
 * can pay for it. The owner constructor places and tames the beast and copies a Mob owner's
 * current target. Each server tick then drains a Player owner's chakra, counts idle ticks and
 * broadcasts a visual effect, discarding the beast when the owner is gone, chakra runs short or it
 * stays idle too long. A landed bite adds a lightning hit and tries to disarm bakuton traps around
 * the victim. removeExisting and existsFor let callers find or clear a player's beasts nearby.
 */
package net.fenvevik.entity.jutsu;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Lightning beast summon: a tamed wolf that follows its owner and attacks hostile mobs.
 * Drains the owner's chakra every tick and despawns when out of chakra or idle.
 * Deals 35 bonus lightning damage on hit and disarms nearby bakuton traps.
 */
public class EntityLightningBeastEntity extends Wolf {

    /**
     * Synced owner entity id; it holds -1 from the synced-data definition until the owning
     * constructor stores the owner's numeric id.
     */
    private static final EntityDataAccessor<Integer> OWNER_ENTITY_ID =
            SynchedEntityData.m_135353_(EntityLightningBeastEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Extra lightning damage added on top of each bite that lands, dealt through its own damage
     * source separate from the bite.
     */
    private static final float BONUS_DAMAGE = 35.0F;
    /**
     * Chakra taken from a Player owner every server tick; at 20 ticks per second this is 10 chakra
     * per second, and a pool below 0.5 ends the summon.
     */
    private static final double CHAKRA_COST_PER_TICK = 0.5D;
    /**
     * Ticks without a living target before despawn: 80 ticks, about four seconds.
     */
    private static final int IDLE_TIMEOUT_TICKS = 80;
    /**
     * Counts consecutive server ticks with no living target; reset by a live target or by any
     * attack attempt, and saved with the entity.
     */
    private int idleTimer = 0;

    public EntityLightningBeastEntity(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
        this.m_7105_(true);
        // The wolf's tame setter sets a wolf's max health, health and damage; the beast's own
        // values are set again after it.
        this.m_21051_(Attributes.f_22276_).m_22100_(60.0D);
        this.m_21051_(Attributes.f_22281_).m_22100_(10.0D);
        // Health is filled only after max health is raised, so the beast starts at 60 rather than
        // at the value the tame step left.
        this.m_21153_(this.m_21233_());
        this.m_20242_(false);
    }

    public EntityLightningBeastEntity(EntityType<? extends Wolf> type, Level level, LivingEntity owner) {
        this(type, level);
        // Position in front of owner
        Vec3 look = owner.m_20154_();
        // Two blocks ahead horizontally along the look vector, at the owner's feet height; looking
        // straight along +X from x=10 puts the beast at x=12. The look's Y part is dropped, so
        // looking up or down only shortens the offset.
        Vec3 spawnPos = owner.m_20182_().m_82520_(look.f_82479_ * 2.0, 0, look.f_82481_ * 2.0);
        this.m_6034_(spawnPos.f_82479_, owner.m_20186_(), spawnPos.f_82481_);
        this.m_146922_(owner.m_146908_());

        // Tame it to the owner
        this.m_21816_(owner.m_20148_());
        // Logic below finds the owner through the owner UUID set above, not through this numeric
        // id.
        this.f_19804_.m_135381_(OWNER_ENTITY_ID, owner.m_19879_());
        // Only a Mob owner has a target to copy; a Player owner leaves the beast to find one
        // through its target goals.
        if (owner instanceof net.minecraft.world.entity.Mob mob && mob.m_5448_() != null) {
            this.m_6710_(mob.m_5448_());
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The synced id must be registered here before the owner constructor can write it.
        this.f_19804_.m_135372_(OWNER_ENTITY_ID, -1);
    }

    public static AttributeSupplier.Builder m_30425_() {
        // Type attributes on top of the wolf defaults: 60 health, 10 attack, 0.45 speed, 32 follow
        // range and 8 armor.
        return Wolf.m_30425_()
                .m_22268_(Attributes.f_22276_, 60.0D)
                .m_22268_(Attributes.f_22281_, 10.0D)
                .m_22268_(Attributes.f_22279_, 0.45D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22284_, 8.0D);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers win: swimming first, then a melee chase at 1.4 speed, then following the
        // owner once four blocks away, then wandering and looking at players.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.4D, true));
        this.f_21345_.m_25352_(2, new FollowOwnerGoal(this, 1.2D, 4.0F, 1.0F, false));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        // Retaliates against whatever hurt it before picking the nearest visible Monster.
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Monster.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // All upkeep runs on the server only.
        if (this.m_9236_().f_46443_) return;

        LivingEntity owner = getOwnerEntity();

        // Consume chakra per tick from owner
        if (owner != null && owner.m_6084_()) {
            if (owner instanceof Player player) {
                // One-element array lets the capability lambda report success; if the player has
                // no ninja capability it stays false and the beast is discarded.
                boolean[] hadChakra = {false};
                player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((NinjaData cap) -> {
                    if (cap.getChakra() >= CHAKRA_COST_PER_TICK) {
                        cap.setChakra(cap.getChakra() - CHAKRA_COST_PER_TICK);
                        hadChakra[0] = true;
                    }
                });
                if (!hadChakra[0]) {
                    this.m_146870_();
                    return;
                }
            }
            // A living target keeps the beast alive; otherwise idle ticks pile up, so 80
            // target-less ticks in a row discard it.
            if (this.m_5448_() != null && this.m_5448_().m_6084_()) {
                this.idleTimer = 0;
            } else {
                idleTimer++;
                if (idleTimer >= IDLE_TIMEOUT_TICKS) {
                    this.m_146870_();
                    return;
                }
            }
            // Every second tick, so about ten effect packets per second go to players tracking the
            // beast's chunk.
            if (this.f_19797_ % 2 == 0) {
                net.fenvevik.network.PacketHandler.INSTANCE.send(
                    net.minecraftforge.network.PacketDistributor.TRACKING_CHUNK.with(
                        () -> this.m_9236_().m_46745_(this.m_20183_())),
                    net.fenvevik.network.packet.s2c.S2CVisualEffectPacket.lightningBeast(
                        this.m_20182_(), false));
            }
        } else {
            // Owner missing, dead, not a living entity or not loaded in this server level: the
            // beast is removed.
            this.m_146870_();
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Bonus damage and disarming apply only when the normal bite succeeded.
        boolean hit = super.m_7327_(target);
        if (hit) {
            LivingEntity owner = getOwnerEntity();

            // Lightning bonus damage
            net.minecraft.core.Holder.Reference<net.minecraft.world.damagesource.DamageType> dmgType =
                target.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(ModDamageTypes.LIGHTNING);
            // Owner may be null here; the bonus hit is then attributed to no entity. The bite's
            // invulnerability frames are cleared first so they do not cut the bonus.
            DamageSource lightDmg = new DamageSource(dmgType, owner);
            target.f_19802_ = 0;
            target.m_6469_(lightDmg, BONUS_DAMAGE);

            // Disarm bakuton traps near target
            net.fenvevik.procedures.dojutsu.ability.bakuton.LandmineJutsu.tryDisarm(
                    this.m_9236_(), target.m_20182_(), "lightning_beast");
            // Every player within 5 blocks of the target gets its own exploding-palm disarm
            // attempt at the target's position.
            this.m_9236_().m_45976_(Player.class,
                new net.minecraft.world.phys.AABB(target.m_20182_(), target.m_20182_()).m_82400_(5.0D))
                    .forEach(p -> net.fenvevik.procedures.dojutsu.ability.bakuton.ExplodingPalmJutsu.tryDisarm(
                            this.m_9236_(), target.m_20182_(), "lightning_beast", p));
        }
        // Any attack attempt, even a missed one, counts as activity for the idle timer.
        idleTimer = 0;
        return hit;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage carrying this damage-type tag is refused outright; everything else goes through
        // normal wolf handling.
        if (source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268725_)) return false;
        return super.m_6469_(source, amount);
    }

    @Nullable
    private LivingEntity getOwnerEntity() {
        // Resolves the owner by UUID on each call; returns null on the client, with no owner set,
        // or when the UUID matches no living entity in this level.
        java.util.UUID ownerUUID = this.m_21805_();
        if (ownerUUID == null) return null;
        if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            Entity entity = serverLevel.m_8791_(ownerUUID);
            return entity instanceof LivingEntity le ? le : null;
        }
        return null;
    }

    public static void removeExisting(Player player) {
        // Discards every beast whose owner UUID matches the player inside the player's box grown
        // by 64 blocks; beasts farther away are untouched.
        player.m_9236_().m_6443_(EntityLightningBeastEntity.class,
                player.m_20191_().m_82400_(64.0D),
                e -> player.m_20148_().equals(e.m_21805_()))
                .forEach(Entity::m_146870_);
    }

    public static boolean existsFor(Player player) {
        // True when at least one matching beast lies inside the same 64-block search box used by
        // removeExisting.
        return !player.m_9236_().m_6443_(EntityLightningBeastEntity.class,
                player.m_20191_().m_82400_(64.0D),
                e -> player.m_20148_().equals(e.m_21805_())).isEmpty();
    }

    @Override
    public net.minecraft.sounds.SoundEvent m_7515_() { return SoundEvents.f_12090_; }

    @Override
    public net.minecraft.sounds.SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_12089_; }

    @Override
    public net.minecraft.sounds.SoundEvent m_5592_() { return SoundEvents.f_12089_; }

    /**
     * All of the beast's sounds play at 0.3 volume.
     */
    @Override
    public float m_6121_() { return 0.3F; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The idle count survives save and reload, so reloading does not grant a fresh four
        // seconds.
        tag.m_128405_("IdleTimer", this.idleTimer);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A tag without IdleTimer reads as 0.
        this.idleTimer = tag.m_128451_("IdleTimer");
    }
}
