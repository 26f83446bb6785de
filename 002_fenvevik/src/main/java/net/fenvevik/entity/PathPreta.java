/*
 * A melee monster tied to a Pain leader. On the server, every tenth tick, it discards each living
 * entity within two blocks that is not a player, not an EntityPain and not in the inherited
 * pathUUIDs, and sprays particles where that entity stood. Spawning runs the parent spawn setup
 * and then the equipment step, which puts a robe that never drops into the chest slot. Death loot
 * is empty. The goal list combines melee attacks, staying with the leader and hunting players.
 */
package net.fenvevik.entity;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.fenvevik.init.ItemInit;

/**
 * Path of Preta — "Hungry Ghost" path.
 * Absorbs (discards) nearby entities that are not players, Pain or one of its Paths.
 */
public class PathPreta extends AbstractPainPath {

    public PathPreta(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * These attribute values are layered on top of the base monster attribute set.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 150.0D)
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22284_, 10.0D)
                .m_22268_(Attributes.f_22278_, 0.4D);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor levelAccessor, DifficultyInstance difficulty,
                                        MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        // The parent's spawn data is returned unchanged. Equipment is set after the parent setup,
        // so the robe is the last thing written to the chest slot during spawning.
        SpawnGroupData data = super.m_6518_(levelAccessor, difficulty, spawnType, spawnData, tag);
        m_213945_(levelAccessor.m_213780_(), difficulty);
        return data;
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack(ItemInit.AKATSUKI_ROBE.get()));
        // A drop chance of 0 keeps the robe from dropping on death.
        this.m_21409_(EquipmentSlot.CHEST, 0.0F);
    }

    /**
     * This override is empty, so no custom death loot is added.
     */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {}

    // -------------------------------------------------------------------------
    // Absorb tick
    // -------------------------------------------------------------------------

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Absorption only runs on the server; the client copy only runs the parent tick.
        if (this.m_9236_().f_46443_) return;

        // Absorb nearby entities every 10 ticks
        if (this.f_19797_ % 10 == 0) {
            // With the 2.0 radius, the search box is this mob's box grown two blocks on every
            // side, and this mob is passed as the excluded entity. Players, the leader type and
            // every UUID in pathUUIDs are spared. Anything else that matches, such as other mobs,
            // is discarded outright rather than damaged.
            this.m_9236_().m_6249_(this, this.m_20191_().m_82400_(ABSORB_RADIUS), e ->
                    e.m_6084_() && !(e instanceof Player) && !pathUUIDs.contains(e.m_20148_()) && !(e instanceof EntityPain))
                .forEach(e -> {
                    // Dispose the entity
                    e.m_146870_();
                    // Particles to show absorption
                    Level level = this.m_9236_();
                    if (level instanceof ServerLevel sl) {
                        // Each absorbed entity gets eight particles, one block above its position,
                        // scattered 0.3 blocks on each axis.
                        sl.m_8767_(ParticleTypes.f_123789_, e.m_20185_(), e.m_20186_() + 1.0D, e.m_20189_(),
                                8, 0.3D, 0.3D, 0.3D, 0.05D);
                    }
                });
        }
    }

    /**
     * The field is static, so its value is already set when the tick reads it, even though it is
     * declared below.
     */
    private static final double ABSORB_RADIUS = 2.0;

    @Override
    protected void m_8099_() {
        // When goals compete for the same controls, lower numbers win: floating first, then melee
        // at speed 1.2, then following the leader, then idle looking.
        this.f_21345_.m_25352_(0, new net.minecraft.world.entity.ai.goal.FloatGoal(this));
        this.f_21345_.m_25352_(1, new net.minecraft.world.entity.ai.goal.MeleeAttackGoal(this, 1.2D, true));
        this.f_21345_.m_25352_(2, new net.fenvevik.entity.ai.FollowPainLeaderGoal(this, 3.0D, 1.5D));
        this.f_21345_.m_25352_(3, new net.minecraft.world.entity.ai.goal.LookAtPlayerGoal(this, net.minecraft.world.entity.player.Player.class, 8.0F));
        this.f_21345_.m_25352_(4, new net.minecraft.world.entity.ai.goal.RandomLookAroundGoal(this));
        // Target choice tries whoever hurt this mob first, then the nearest player; false means
        // line of sight is not required.
        this.f_21346_.m_25352_(1, new net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal(this, new Class[0]));
        this.f_21346_.m_25352_(2, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(
                this, net.minecraft.world.entity.player.Player.class, false));
    }
}
