/*
 * Runs a timed two-phase blast. Each tick in phase 0, tickGrowing advances a synced grow counter,
 * and the server emits rising particles plus a warning sound every 20 ticks. At GROW_TICKS the
 * server sets phase 1 and calls doExplode, which removes the armor stand, damages and launches
 * every living entity in range except the owner, then removes the statue. The visible armor stand
 * exists only after spawnArmorStand has been called, and its entity id is kept so findArmorStand
 * can look it up later. The owner UUID lives in a field, and the Player constructor and NBT
 * loading also copy it into synced data for getOwnerUUID.
 */
package net.fenvevik.entity.jutsu;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.fenvevik.entity.tech.IPlayerLikeEntity;

/**
 * EntityC3Statue — C3 Bomb summon effect.
 *
 * An armor stand in clay-colored leather armor serves as the visible statue.
 *
 * Phases:
 *   0 — GROWING (0–60 ticks): clay crumbs build up, escalating warning sounds.
 *   1 — EXPLOSION: explosion of power 12.5, up to 60 damage within 25 blocks,
 *                  massive launch, ArmorStand is removed, smoke column rises, entity removes.
 */
public class EntityC3Statue extends PathfinderMob implements IPlayerLikeEntity {

    // ── Tuning ────────────────────────────────────────────────────────────────
    public  static final int   GROW_TICKS      = 60;
    /**
     * Target scale at full progress. tickGrowing interpolates from 1 up to this value through
     * easeInOut.
     */
    public  static final float MAX_SCALE       = 15.0f;
    /**
     * Used both as the half-size of the search cube and as the distance cutoff, so damage falls to
     * zero exactly at this distance.
     */
    private static final float EXPLOSION_RADIUS = 25.0f;  // damage radius in blocks
    /**
     * Damage at the blast center. At 12.5 blocks the falloff is (1 - 0.5)^2 = 0.25, giving 15
     * damage.
     */
    private static final float MAX_DAMAGE       = 60.0f;

    // ── Synced data ───────────────────────────────────────────────────────────
    public static final EntityDataAccessor<Integer> DATA_PHASE =
            SynchedEntityData.m_135353_(EntityC3Statue.class, EntityDataSerializers.f_135028_);
    /**
     * Grow counter kept in synced data so getGrowProgress returns the same progress for renderers
     * on the client.
     */
    public static final EntityDataAccessor<Integer> DATA_GROW_TICK =
            SynchedEntityData.m_135353_(EntityC3Statue.class, EntityDataSerializers.f_135028_);
    /**
     * Only the Player constructor and NBT loading fill this. For statues built with the
     * LivingEntity constructor it stays empty, so getOwnerUUID returns null even though ownerUUID
     * is set.
     */
    public static final EntityDataAccessor<Optional<UUID>> DATA_OWNER_UUID =
            SynchedEntityData.m_135353_(EntityC3Statue.class, EntityDataSerializers.f_135041_);

    // ── State ─────────────────────────────────────────────────────────────────
    private UUID        ownerUUID;
    /**
     * -1 means no stand has been spawned, and findArmorStand returns null for it.
     */
    private int         armorStandId = -1;

    // ── Constructors ──────────────────────────────────────────────────────────

    public EntityC3Statue(EntityType<? extends PathfinderMob> type, Level world) {
        super(type, world);
        // Gravity off keeps the statue at its spawn point. spawnArmorStand sets the same two flags
        // on the stand.
        m_20242_(true);
        m_20331_(true);
    }

    public EntityC3Statue(EntityType<? extends PathfinderMob> type, Level world,
                          Player owner, Vec3 spawnPos) {
        this(type, world);
        ownerUUID = owner.m_20148_();
        // Mirrors the owner into synced data so getOwnerUUID also works on clients.
        this.f_19804_.m_135381_(DATA_OWNER_UUID, Optional.of(ownerUUID));
        m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        // The yaw copied from the owner is later copied again onto the stand, so the statue faces
        // the same way the caster looked.
        m_146922_(owner.m_146908_());
    }

    public EntityC3Statue(EntityType<? extends PathfinderMob> type, Level world,
                          LivingEntity owner, Vec3 spawnPos) {
        // Unlike the Player constructor, this one leaves DATA_OWNER_UUID empty.
        this(type, world);
        ownerUUID = owner.m_20148_();
        m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        m_146922_(owner.m_146908_());
    }

    // ── Data synching ─────────────────────────────────────────────────────────

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Phase 0 is the growing phase, so a new statue starts counting on its first tick.
        this.f_19804_.m_135372_(DATA_PHASE, 0);
        this.f_19804_.m_135372_(DATA_GROW_TICK, 0);
        this.f_19804_.m_135372_(DATA_OWNER_UUID, Optional.empty());
    }

    // ── Attributes ────────────────────────────────────────────────────────────

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.0);
    }

    @Override protected void m_8099_() {}

    // ── ArmorStand spawn ──────────────────────────────────────────────────────

    /**
     * Spawns the ArmorStand that serves as the visible statue (server only).
     */
    public void spawnArmorStand() {
        // The stand is spawned server-side only. Clients receive it as an ordinary entity.
        if (m_9236_().f_46443_) return;
        ArmorStand stand = new ArmorStand(EntityType.f_20529_, m_9236_());
        stand.m_6034_(m_20185_(), m_20186_(), m_20189_());
        stand.m_146922_(m_146908_());
        stand.m_20242_(true);
        stand.m_20331_(true);
        stand.m_6842_(false);
        stand.m_31675_(true);
        stand.m_31678_(true);

        // Clay-colored leather armor
        final int CLAY_COLOR = 0x7D6248;
        stand.m_8061_(EquipmentSlot.HEAD,  makeColoredLeather(Items.f_42407_, CLAY_COLOR));
        stand.m_8061_(EquipmentSlot.CHEST, makeColoredLeather(Items.f_42408_, CLAY_COLOR));
        stand.m_8061_(EquipmentSlot.LEGS,  makeColoredLeather(Items.f_42462_, CLAY_COLOR));
        stand.m_8061_(EquipmentSlot.FEET,  makeColoredLeather(Items.f_42463_, CLAY_COLOR));
        // Tag the stand with this statue's entity id
        stand.getPersistentData().m_128405_("C3StatueOwner", m_19879_());
        m_9236_().m_7967_(stand);
        // The id is read after the stand is added to the level. findArmorStand resolves the stand
        // through this id.
        this.armorStandId = stand.m_19879_();
        applyScaleToStand(stand, 1.0f);
    }

    /**
     * Builds a compound holding the RGB int under "color" and puts it into the stack's "display"
     * tag, which tints the leather piece.
     */
    private static ItemStack makeColoredLeather(net.minecraft.world.item.Item item, int color) {
        ItemStack stack = new ItemStack(item);
        CompoundTag display = new CompoundTag();
        display.m_128405_("color", color);
        stack.m_41698_("display").m_128391_(display);
        return stack;
    }

    // ── Tick ──────────────────────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only phase 0 has per-tick work. Phase 1 is set right before doExplode removes the
        // entity.
        int phase = this.f_19804_.m_135370_(DATA_PHASE);
        if (phase == 0) {
            tickGrowing();
        }
    }

    private void tickGrowing() {
        // Incremented before progress is computed, so the first tick already yields 1/60 rather
        // than 0.
        int growTick = this.f_19804_.m_135370_(DATA_GROW_TICK) + 1;
        this.f_19804_.m_135381_(DATA_GROW_TICK, growTick);
        // Clamped to 1. For example, tick 30 gives 30/60 = 0.5.
        float progress = Math.min(1.0f, (float) growTick / GROW_TICKS);

        if (!m_9236_().f_46443_) {
            // Update ArmorStand scale every 2 ticks for smooth growth
            if (growTick % 2 == 0) {
                ArmorStand stand = findArmorStand();
                if (stand != null) {
                    // At progress 0.5 the eased value is 0.5, so the scale is 1 + 14 * 0.5 = 8.
                    float scale = 1.0f + (MAX_SCALE - 1.0f) * easeInOut(progress);
                    applyScaleToStand(stand, scale);
                    // Keep stand centered as it grows upward
                    stand.m_6034_(m_20185_(), m_20186_(), m_20189_());
                }
            }

            if (m_9236_() instanceof ServerLevel sl) {
                // Clay crumbs build-up rising upward
                float radius = 1.5f * progress;
                sl.m_8767_(ParticleTypes.f_123796_,
                        m_20185_(), m_20186_() + 1.0 + progress * 5,
                        m_20189_(), (int)(10 + 40 * progress),
                        radius, 0.5, radius, 0.05);

                // Escalating warning sound
                if (growTick % 20 == 0) {
                    // Fires at ticks 20, 40 and 60. At tick 20, progress is 1/3, giving volume
                    // about 1.33 and pitch about 0.67.
                    sl.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                            SoundEvents.f_12363_, SoundSource.HOSTILE, 1.0f + progress, 0.5f + progress * 0.5f);
                }
            }

            // The server alone ends the growth phase. The phase change is synced before the statue
            // explodes and removes itself.
            if (growTick >= GROW_TICKS) {
                this.f_19804_.m_135381_(DATA_PHASE, 1);
                doExplode();
            }
        }
    }

    // ── Explosion ─────────────────────────────────────────────────────────────

    private void doExplode() {
        if (m_9236_().f_46443_) return;
        ServerLevel sl = (ServerLevel) m_9236_();
        // The blast center sits 2 blocks above the statue's position, and all distances are
        // measured from there.
        Vec3 pos = m_20182_().m_82520_(0, 2, 0);

        // Remove the ArmorStand entity
        ArmorStand stand = findArmorStand();
        if (stand != null) stand.m_146870_();

        // Dramatic layered sounds
        sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                SoundEvents.f_11913_, SoundSource.PLAYERS, 4.0f, 0.5f);
        sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                SoundEvents.f_12363_, SoundSource.HOSTILE, 3.0f, 0.6f);

        // Blast particles
        sl.m_8767_(ParticleTypes.f_123812_,
                pos.f_82479_, pos.f_82480_, pos.f_82481_, 20, 5.0, 3.0, 5.0, 0.2);
        // Smoke column rises upward from explosion
        sl.m_8767_(ParticleTypes.f_123777_,
                pos.f_82479_, pos.f_82480_ + 3, pos.f_82481_, 120, 6.0, 2.0, 6.0, 0.08);
        sl.m_8767_(ParticleTypes.f_123747_,
                pos.f_82479_, pos.f_82480_, pos.f_82481_, 3, 3.0, 1.0, 3.0, 0.0);

        // Damage all nearby entities — owner must never be damaged.
        AABB searchBox = new AABB(
                pos.f_82479_ - EXPLOSION_RADIUS, pos.f_82480_ - EXPLOSION_RADIUS, pos.f_82481_ - EXPLOSION_RADIUS,
                pos.f_82479_ + EXPLOSION_RADIUS, pos.f_82480_ + EXPLOSION_RADIUS, pos.f_82481_ + EXPLOSION_RADIUS);
        // Resolved only to attribute the damage. It is null when the owner is offline or unknown,
        // and then the source names only the statue.
        final Player ownerPlayer = ownerUUID != null ? sl.m_46003_(ownerUUID) : null;
        // The owner is excluded by UUID. If ownerUUID is null, equals(null) is false, so no entity
        // is excluded.
        sl.m_6443_(LivingEntity.class, searchBox, e -> e.m_6084_() && !e.m_20148_().equals(this.ownerUUID))
           .forEach(e -> {
               double dist = e.m_20182_().m_82554_(pos);
               // Skips entities in the cube's corners that lie beyond the spherical radius.
               if (dist > EXPLOSION_RADIUS) return;
               // Quadratic falloff. At 5 blocks it is 0.8^2 = 0.64, giving 38.4 damage, horizontal
               // push 3.5 * 0.64 = 2.24, and upward velocity 0.6 * 0.64 + 0.4 = 0.784.
               float falloff = (float) Math.max(0, 1.0 - (dist / EXPLOSION_RADIUS));
               falloff = falloff * falloff; // steeper falloff
               e.m_6469_(sl.m_269111_().m_269036_(this, ownerPlayer), MAX_DAMAGE * falloff);
               Vec3 kb = e.m_20182_().m_82546_(pos).m_82541_().m_82490_(3.5 * falloff);
               // The vertical speed has a floor of 0.4, so even edge targets get lifted, while the
               // horizontal push shrinks to zero.
               e.m_20334_(kb.f_82479_, 0.6 * falloff + 0.4, kb.f_82481_);
               e.f_19864_ = true;
           });

        // EntityC3Statue removes itself after explosion
        this.m_146870_();
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static float easeInOut(float t) {
        // Quadratic ease-in-out that maps 0 to 0, 0.5 to 0.5 and 1 to 1. For example, 0.25 maps to
        // 0.125 and 0.75 maps to 1 - 0.5^2/2 = 0.875.
        return t < 0.5f ? 2.0f * t * t : 1.0f - (-2.0f * t + 2.0f) * (-2.0f * t + 2.0f) / 2.0f;
    }

    @Nullable
    private ArmorStand findArmorStand() {
        // Returns null when no stand was spawned, when the id no longer resolves, or when it
        // resolves to something other than an ArmorStand.
        if (this.armorStandId == -1) return null;
        Entity e = m_9236_().m_6815_(this.armorStandId);
        return e instanceof ArmorStand as ? as : null;
    }

    private static void applyScaleToStand(ArmorStand stand, float scale) {
        // No-op: the stand is not scaled
    }

    // ── IPlayerLikeEntity ─────────────────────────────────────────────────────

    @Override public byte getModelType() { return 0; }
    @Nullable @Override public UUID getOwnerUUID() {
        return this.f_19804_.m_135370_(DATA_OWNER_UUID).orElse(null);
    }

    // ── Public accessors for renderer ─────────────────────────────────────────

    public float getGrowProgress() {
        // Same clamp as tickGrowing, but read from synced data so the client sees the server's
        // count.
        return Math.min(1.0f, (float) this.f_19804_.m_135370_(DATA_GROW_TICK) / GROW_TICKS);
    }

    /**
     * Removes all EntityC3Statue instances (and their armor stands) owned by this player
     * within 512 blocks in the player's level.
     */
    public static void removeAllFor(Player player) {
        // Only statues inside a 512-block box around the player are found. The match uses the
        // ownerUUID field, not the synced copy.
        player.m_9236_().m_6443_(EntityC3Statue.class, player.m_20191_().m_82400_(512.0),
                e -> player.m_20148_().equals(e.ownerUUID))
            .forEach(e -> {
                ArmorStand stand = e.findArmorStand();
                if (stand != null) stand.m_146870_();
                e.m_146870_();
            });
    }

    // ── Damage immunity ───────────────────────────────────────────────────────

    @Override public boolean m_6469_(DamageSource src, float amt) { return false; }
    @Override public boolean m_6673_(DamageSource src) { return true; }
    public boolean m_6094_() { return false; }
    /**
     * Not pickable, unlike the clay mount, so players cannot target it by interaction.
     */
    public boolean m_6087_() { return false; }

    // ── NBT ──────────────────────────────────────────────────────────────────

    @Override
    public void m_7380_(CompoundTag tag) {
        // Only the owner and stand id are stored. Phase and grow tick are not saved, so a reloaded
        // statue restarts its growth from tick 0.
        super.m_7380_(tag);
        if (ownerUUID != null) tag.m_128362_("OwnerUUID", ownerUUID);
        tag.m_128405_("ArmorStandId", armorStandId);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The synced copy is refreshed only when an owner was saved, so clients see the owner
        // again after loading.
        if (tag.m_128403_("OwnerUUID")) {
            ownerUUID = tag.m_128342_("OwnerUUID");
            this.f_19804_.m_135381_(DATA_OWNER_UUID, Optional.of(ownerUUID));
        }
        armorStandId = tag.m_128451_("ArmorStandId");
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
