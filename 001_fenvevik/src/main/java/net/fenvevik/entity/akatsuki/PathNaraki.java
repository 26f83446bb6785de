/*
 * Defines a support monster that checks its leader's followers once a second on the server. It
 * looks up the leader by UUID and walks the leader's path UUIDs to see whether any follower is
 * missing or dead. Finding one starts a cooldown measured in level game time, during which no
 * checks run; nothing is respawned. Spawning equips the robe and RINNEGAN items, and a static
 * chakra pool is shared by every PathNaraki.
 */
package net.fenvevik.entity.akatsuki;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.fenvevik.entity.tech.AbstractPainPath;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ItemInit;

/**
 * Pain — Path Naraki (Hell Path).
 *
 * Checks the leader's path UUIDs for dead paths; when one is found a
 * revive cooldown is started.
 */
public class PathNaraki extends AbstractPainPath implements IAkatsuki {

    /**
     * Absolute level game time before which no path check runs; starting at zero, checks begin at
     * once.
     */
    private long reviveCooldown = 0L;
    private static final long REVIVE_CD = 3600L; // 3 min

// ===== Shared IAkatsuki chakra pool =====
private static double CHAKRA = 100.0;
/**
 * Static pool shared by every PathNaraki, clamped to 0 to 100 and spent only when it covers the
 * cost.
 */
@Override
public double getChakra() { return CHAKRA; }
@Override
public void setChakra(double v) { CHAKRA = Math.max(0, Math.min(100.0, v)); }
@Override
public boolean consumeChakra(double cost) {
    if (CHAKRA < cost) return false;
    CHAKRA -= cost;
    return true;
}

    public PathNaraki(EntityType<? extends Monster> type, Level world) {
        super(type, world);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 180.0)
            .m_22268_(Attributes.f_22279_, 0.28)
            .m_22268_(Attributes.f_22281_, 5.0)
            .m_22268_(Attributes.f_22277_, 36.0)
            .m_22268_(Attributes.f_22284_, 14.0)
            .m_22268_(Attributes.f_22278_, 0.5);
    }

    @Override
    public boolean m_7307_(Entity pEntity) {
        if (super.m_7307_(pEntity)) return true;
        return pEntity instanceof IAkatsuki;
    }

    @Nullable
    @Override
    public net.minecraft.world.entity.SpawnGroupData m_6518_(
            ServerLevelAccessor levelAccessor, DifficultyInstance difficulty,
            MobSpawnType spawnType, @Nullable net.minecraft.world.entity.SpawnGroupData spawnData,
            @Nullable CompoundTag tag) {
        net.minecraft.world.entity.SpawnGroupData data = super.m_6518_(levelAccessor, difficulty, spawnType, spawnData, tag);
        this.m_213945_(levelAccessor.m_213780_(), difficulty);
        return data;
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack(ItemInit.AKATSUKI_ROBE.get()));
        this.m_8061_(EquipmentSlot.HEAD, new ItemStack(ItemInit.RINNEGAN.get()));
        this.m_21409_(EquipmentSlot.CHEST, 0.0f);
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) { }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Client copies skip the check; lookups by UUID need the server level.
        if (this.m_9236_().f_46443_) return;

        // Once the revive cooldown has passed, check the leader's paths every second.
        if (this.m_9236_().m_46467_() >= this.reviveCooldown && this.f_19797_ % 20 == 0) {
            this.tryRevivePath();
        }
    }

    private void tryRevivePath() {
        // Without a stored leader there is nothing to inspect.
        if (this.leaderUUID == null) return;
        if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel sl) {
            net.minecraft.world.entity.Entity leaderRaw = sl.m_8791_(this.leaderUUID);
            // A leader that is unloaded, of another type or dead ends the check without touching
            // the cooldown, so it is retried the next second.
            if (!(leaderRaw instanceof EntityPain leader) || !leader.m_6084_()) return;
            for (java.util.UUID uid : leader.getPathUUIDs()) {
                // Guards against the leader's own UUID appearing in its path list.
                if (uid.equals(leader.m_20148_())) continue; // skip the leader
                Entity e = sl.m_8791_(uid);
                // A UUID with no loaded entity, or one that is not a living Monster, counts as
                // dead.
                boolean alive = e instanceof Monster m && m.m_6084_();
                if (!alive) {
                    // No respawn happens here; only the cooldown is set.
                    this.reviveCooldown = this.m_9236_().m_46467_() + REVIVE_CD;
                    return;
                }
            }
        }
    }
}
