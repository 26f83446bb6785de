/*
 * Drives a wall of fire along the ground in the caster's horizontal facing. onStart pays 240
 * chakra and, past the level check, startWave stores the caster's position, a flattened unit
 * direction and a step counter in persistent NBT under the Kagenami keys. Each onWaveTick call
 * places the wave front 0.9 blocks further per step. spawnGroundWaveParticles and
 * applyGroundWaveDamage both use findGroundY to follow terrain near the stored height, and then
 * the counter advances or the state is cleared. Only X and Z of the direction are stored, so the
 * wave never climbs or dives with the caster's pitch.
 */
package net.fenvevik.procedures.eyes.abillity.hinokagutsuchi;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class KagenamiAbility extends AbstractJutsuHandler {
    /**
     * The counter runs from 0 through 18 inclusive, so 19 steps run and the wave ends 18 × 0.9 =
     * 16.2 blocks out.
     */
    private static final int MAX_TRAVEL_TICKS = 18;
    private static final double SPEED_PER_TICK = 0.9;
    /**
     * The wave spans 7 blocks across, and the same half width sizes the damage box along both X
     * and Z.
     */
    private static final double WAVE_HALF_WIDTH = 3.5;
    private static final float DAMAGE = 50.0F;
    private static final double CHAKRA_COST = 240.0;
    private static final String NBT_TICK = "KagenamiTick";
    private static final String NBT_ACTIVE = "KagenamiActive";
    private static final String NBT_START_X = "KagenamiStartX";
    private static final String NBT_START_Y = "KagenamiStartY";
    private static final String NBT_START_Z = "KagenamiStartZ";
    private static final String NBT_DIR_X = "KagenamiDirX";
    private static final String NBT_DIR_Z = "KagenamiDirZ";

    public KagenamiAbility() {
        super("enton_kagenami");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack eyeStack) {
        if (!consumeChakra(player, CHAKRA_COST)) {
            player.m_213846_(Component.m_237115_("tooltip.fenvevik.no_chakra"));
            return false;
        }
        if (!level.m_5776_()) {
            startWave(player);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12031_, SoundSource.PLAYERS, 1.2F, 0.6F);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8F, 1.5F);
        }
        return false;
    }

    public static void startWave(Player player) {
        Vec3 start = player.m_20182_();
        Vec3 look = player.m_20154_();
        // Dropping Y before normalizing keeps the travel at 0.9 blocks per step even when the
        // caster looks up or down.
        Vec3 horizontalDir = new Vec3(look.f_82479_, 0.0, look.f_82481_).m_82541_();
        CompoundTag nbt = player.getPersistentData();
        nbt.m_128405_(NBT_TICK, 0);
        nbt.m_128379_(NBT_ACTIVE, true);
        nbt.m_128347_(NBT_START_X, start.f_82479_);
        nbt.m_128347_(NBT_START_Y, start.f_82480_);
        nbt.m_128347_(NBT_START_Z, start.f_82481_);
        nbt.m_128347_(NBT_DIR_X, horizontalDir.f_82479_);
        nbt.m_128347_(NBT_DIR_Z, horizontalDir.f_82481_);
    }

    public static void onWaveTick(LivingEntity entity) {
        CompoundTag nbt = entity.getPersistentData();
        if (!nbt.m_128471_(NBT_ACTIVE))
            return;

        int currentTick = nbt.m_128451_(NBT_TICK);
        Vec3 startPos = new Vec3(nbt.m_128459_(NBT_START_X), nbt.m_128459_(NBT_START_Y), nbt.m_128459_(NBT_START_Z));
        // Y is rebuilt as 0 because only X and Z were stored.
        Vec3 forwardDir = new Vec3(nbt.m_128459_(NBT_DIR_X), 0.0, nbt.m_128459_(NBT_DIR_Z));

        double currentDistance = currentTick * SPEED_PER_TICK;
        Vec3 waveFrontCenter = startPos.m_82549_(forwardDir.m_82490_(currentDistance));
        // A quarter turn of the horizontal direction, (x, z) to (-z, x), gives the sideways axis
        // that the wave front is spread along.
        Vec3 rightVec = new Vec3(-forwardDir.f_82481_, 0.0, forwardDir.f_82479_).m_82541_();

        spawnGroundWaveParticles(entity.m_9236_(), waveFrontCenter, rightVec, WAVE_HALF_WIDTH);
        applyGroundWaveDamage(entity.m_9236_(), entity, waveFrontCenter, WAVE_HALF_WIDTH, DAMAGE);

        if (currentTick >= MAX_TRAVEL_TICKS) {
            nbt.m_128473_(NBT_TICK);
            nbt.m_128473_(NBT_ACTIVE);
            nbt.m_128473_(NBT_START_X);
            nbt.m_128473_(NBT_START_Y);
            nbt.m_128473_(NBT_START_Z);
            nbt.m_128473_(NBT_DIR_X);
            nbt.m_128473_(NBT_DIR_Z);
        } else {
            nbt.m_128405_(NBT_TICK, currentTick + 1);
        }
    }

    public static void applyGroundWaveDamage(Level level, LivingEntity source, Vec3 center, double halfWidth,
            float damage) {
        // The ground is searched once at the front's centre, so the box height follows that one
        // column even when the wave's ends sit on different terrain.
        double groundY = findGroundY(level, center.f_82479_, center.f_82480_, center.f_82481_);
        // The box reaches 1 block below and 3 above the found ground, so entities standing on it
        // or just above it are caught.
        AABB box = new AABB(
                center.f_82479_ - halfWidth, groundY - 1.0, center.f_82481_ - halfWidth,
                center.f_82479_ + halfWidth, groundY + 3.0, center.f_82481_ + halfWidth);
        var targets = level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(source.m_20148_()));
        for (LivingEntity target : targets) {
            // Passes 12 here, where the other two fire abilities pass 8.
            target.m_20254_(12);
            if (source instanceof Player player) {
                net.minecraft.core.Holder.Reference<net.minecraft.world.damagesource.DamageType> dmgType = level
                        .m_9598_().m_175515_(net.minecraft.core.registries.Registries.f_268580_)
                        .m_246971_(net.fenvevik.init.ModDamageTypes.ARTEFACTS);
                net.minecraft.world.damagesource.DamageSource artefacts = new net.minecraft.world.damagesource.DamageSource(
                        dmgType, player);
                target.m_6469_(artefacts, damage);
            } else {
                target.m_6469_(source.m_269291_().m_269425_(), damage);
            }
            // Adds 0.45 of upward motion on top of the existing velocity, with no sideways push.
            target.m_20256_(target.m_20184_().m_82520_(0.0, 0.45, 0.0));
            target.f_19864_ = true;
        }
    }

    public static void spawnGroundWaveParticles(Level level, Vec3 center, Vec3 rightVec, double halfWidth) {
        if (!(level instanceof ServerLevel sl))
            return;
        int points = 20;
        for (int i = 0; i <= points; i++) {
            // Uses 21 points from t = -1 to 1 in steps of 0.1, spread across ±3.5 blocks.
            double t = (double) i / points * 2.0 - 1.0;
            double sideOffset = t * halfWidth;
            double pointX = center.f_82479_ + rightVec.f_82479_ * sideOffset;
            double pointZ = center.f_82481_ + rightVec.f_82481_ * sideOffset;
            // Each column is grounded separately, so the particle line drapes over uneven terrain.
            double groundY = findGroundY(level, pointX, center.f_82480_, pointZ);

            sl.m_8767_(ParticleInit.AMATERASU_FIRE.get(),
                    pointX, groundY + 0.1, pointZ, 2, 0.15, 0.05, 0.15, 0.01);

            // The crest height is randomized per point with 0.8 as its minimum, and both the spawn
            // height and the vertical spread scale with it.
            double crestHeight = 0.8 + (sl.m_213780_().m_188500_() * 1.2);
            sl.m_8767_(ParticleInit.AMATERASU_FIRE.get(),
                    pointX, groundY + (crestHeight * 0.5), pointZ, 1, 0.05, crestHeight * 0.3, 0.05, 0.02);
        }
    }

    private static double findGroundY(Level level, double x, double startY, double z) {
        // The scan starts 2 blocks above the given height and steps down through 6 block
        // positions; from startY 64.0 it checks y 66 down to 61.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, startY + 2.0, z);
        for (int dy = 0; dy < 6; dy++) {
            if (level.m_8055_(pos).m_60795_() == false
                    && level.m_8055_(pos).m_60804_(level, pos)) {
                // Returns the y of the first block that passes both checks, plus one; for example,
                // a hit at y 63 gives 64.0.
                return pos.m_123342_() + 1.0;
            }
            pos.m_122184_(0, -1, 0);
        }
        // Falls back to the unchanged height when no block in the window qualifies, such as over a
        // drop deeper than the scan.
        return startY;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // no hold behavior for this one-shot ability
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // duration-based; nothing to do here
    }
}
