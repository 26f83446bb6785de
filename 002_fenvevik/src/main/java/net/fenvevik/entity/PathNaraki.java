package net.fenvevik.entity;

import javax.annotation.Nullable;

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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.fenvevik.init.ItemInit;

/**
 * Path of Naraki — watches the other Paths of its leader and starts a revive
 * cooldown as soon as one of them is found missing.
 */
public class PathNaraki extends AbstractPainPath {

    // Game time after which the next revive check may run
    private long reviveCooldown = 0L;
    /**
     * 3600 game ticks, which at the standard 20 ticks per second is three minutes between revive
     * checks.
     */
    private static final long REVIVE_CD = 3600L;

    public PathNaraki(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 180.0D)
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22284_, 14.0D)
                .m_22268_(Attributes.f_22278_, 0.5D);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor levelAccessor, DifficultyInstance difficulty,
                                        MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
        SpawnGroupData data = super.m_6518_(levelAccessor, difficulty, spawnType, spawnData, tag);
        m_213945_(levelAccessor.m_213780_(), difficulty);
        return data;
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack(ItemInit.AKATSUKI_ROBE.get()));
        this.m_21409_(EquipmentSlot.CHEST, 0.0F);
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {}

    // -------------------------------------------------------------------------
    // Revive check — every 20 ticks once the cooldown has passed
    // -------------------------------------------------------------------------

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Only the server runs the revive check; the client copy of the entity returns here.
        if (this.m_9236_().f_46443_) return;

        // Only check if cooldown has passed
        if (this.m_9236_().m_46467_() >= reviveCooldown && this.f_19797_ % 20 == 0) {
            // The check runs only on ticks where the entity's own tick count is a multiple of 20,
            // so at most once a second, and never before reviveCooldown.
            tryRevivePath();
        }
    }

    private void tryRevivePath() {
        // A Path with no leader has nothing to watch, so no cooldown is ever started.
        if (leaderUUID == null) return;

        // Find the leader
        if (this.m_9236_() instanceof ServerLevel sl) {
            // The leader must be alive and within 64 blocks of this Path; otherwise the check ends
            // without starting a cooldown.
            EntityPain leader = sl.m_6443_(EntityPain.class, this.m_20191_().m_82400_(64.0D),
                    e -> e.m_20148_().equals(leaderUUID) && e.m_6084_())
                .stream().findFirst().orElse(null);

            if (leader == null) return;

            // Check which pathUUIDs are missing (dead) by checking nearby entities
            for (java.util.UUID uid : leader.getPathUUIDs()) {
                // The leader's own UUID may be in its path list, so it is skipped and never
                // counted as a missing Path.
                if (uid.equals(leader.m_20148_())) continue; // skip the leader

                // Try to find a living entity with this UUID nearby
                boolean alive = !sl.m_6443_(Monster.class, this.m_20191_().m_82400_(128.0D),
                        e -> e.m_20148_().equals(uid) && e.m_6084_()).isEmpty();

                // A Path counts as missing when no living Monster with its UUID is within 128
                // blocks, so one that has only wandered off looks the same as a dead one.
                if (!alive) {
                    // Dead path found: start the cooldown
                    reviveCooldown = this.m_9236_().m_46467_() + REVIVE_CD;
                    // Returning at the first missing Path means at most one cooldown is started
                    // per check, even if several are gone.
                    return; // Only one per cooldown window
                }
            }
        }
    }
}
