/*
 * Sends a single crescent of fire forward from the caster and moves it along a fixed line. onStart
 * pays the chakra cost and, when the level check passes, calls startSlash. startSlash stores the
 * launch point, the normalized aim and a step counter in the caster's persistent NBT under the
 * Goenzan keys. Each onSlashTick call reads that state back, moves the slash centre 1.6 blocks
 * further per step, draws the arc with spawnSlashParticles and hits entities with
 * applySlashDamage, then either advances the counter or clears every key. Ticking does nothing
 * until startSlash has run, and starting again while active overwrites the stored launch.
 */
package net.fenvevik.procedures.eyes.abillity.hinokagutsuchi;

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

public class GoenzanAbility extends AbstractJutsuHandler {
    /**
     * The counter runs from 0 through 12 inclusive, so 13 steps run and the slash ends 12 × 1.6 =
     * 19.2 blocks from its start.
     */
    private static final int MAX_TRAVEL_TICKS = 12;
    private static final double SPEED_PER_TICK = 1.6;
    /**
     * Used both as the half length of the particle arc across the aim and as the horizontal half
     * size of the damage box, so changing it changes both.
     */
    private static final double SLASH_HALF_WIDTH = 2.4;
    private static final float DAMAGE = 55.0F;
    private static final double CHAKRA_COST = 220.0;
    private static final String NBT_TICK = "GoenzanTick";
    private static final String NBT_ACTIVE = "GoenzanActive";
    private static final String NBT_START_X = "GoenzanStartX";
    private static final String NBT_START_Y = "GoenzanStartY";
    private static final String NBT_START_Z = "GoenzanStartZ";
    private static final String NBT_DIR_X = "GoenzanDirX";
    private static final String NBT_DIR_Y = "GoenzanDirY";
    private static final String NBT_DIR_Z = "GoenzanDirZ";

    public GoenzanAbility() {
        super("enton_goenzan");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack eyeStack) {
        // Payment is checked first, so a failed payment stops before any NBT state, sound or
        // particles are created.
        if (!consumeChakra(player, CHAKRA_COST)) {
            player.m_213846_(Component.m_237115_("tooltip.fenvevik.no_chakra"));
            return false;
        }
        if (!level.m_5776_()) {
            startSlash(player);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12317_, SoundSource.PLAYERS, 1.6F, 0.5F);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11874_, SoundSource.PLAYERS, 1.0F, 1.2F);
        }
        // Returns false on both paths; the slash carries on through onSlashTick, not through
        // holding use.
        return false;
    }

    public static void startSlash(Player player) {
        // Launch point and direction are captured once here and later steps never re-read the
        // player, so the slash keeps its course even if the caster turns or moves.
        Vec3 start = player.m_146892_();
        Vec3 dir = player.m_20154_().m_82541_();
        var nbt = player.getPersistentData();
        nbt.m_128405_(NBT_TICK, 0);
        nbt.m_128379_(NBT_ACTIVE, true);
        nbt.m_128347_(NBT_START_X, start.f_82479_);
        nbt.m_128347_(NBT_START_Y, start.f_82480_);
        nbt.m_128347_(NBT_START_Z, start.f_82481_);
        nbt.m_128347_(NBT_DIR_X, dir.f_82479_);
        nbt.m_128347_(NBT_DIR_Y, dir.f_82480_);
        nbt.m_128347_(NBT_DIR_Z, dir.f_82481_);
    }

    public static void onSlashTick(LivingEntity entity) {
        var nbt = entity.getPersistentData();
        // Without the active flag nothing runs, so calling this every tick on entities that never
        // cast is harmless.
        if (!nbt.m_128471_(NBT_ACTIVE)) return;

        int currentTick = nbt.m_128451_(NBT_TICK);
        Vec3 startPos = new Vec3(nbt.m_128459_(NBT_START_X), nbt.m_128459_(NBT_START_Y), nbt.m_128459_(NBT_START_Z));
        Vec3 direction = new Vec3(nbt.m_128459_(NBT_DIR_X), nbt.m_128459_(NBT_DIR_Y), nbt.m_128459_(NBT_DIR_Z));

        // Position is recomputed from the stored start rather than accumulated. For example, tick
        // 5 puts the centre 8.0 blocks along the stored direction.
        double currentDistance = currentTick * SPEED_PER_TICK;
        Vec3 currentCenter = startPos.m_82549_(direction.m_82490_(currentDistance));

        // Crossing the aim with world up gives a horizontal sideways axis for the arc. When aiming
        // straight up or down that cross product has near-zero length, so the fixed X axis is used
        // instead.
        Vec3 rightVec = direction.m_82537_(new Vec3(0.0, 1.0, 0.0)).m_82541_();
        if (rightVec.m_82556_() < 0.001) {
            rightVec = new Vec3(1.0, 0.0, 0.0);
        }

        spawnSlashParticles(entity.m_9236_(), currentCenter, direction, rightVec);
        // Damage runs on every step, but the 4.8-block box moves only 1.6 blocks per step, so an
        // entity standing still in the path can fall inside the box on several steps in a row.
        applySlashDamage(entity.m_9236_(), entity, currentCenter, SLASH_HALF_WIDTH, DAMAGE);

        // Particles and damage for the final step still run before cleanup, and removing all eight
        // keys returns the entity to the inactive state.
        if (currentTick >= MAX_TRAVEL_TICKS) {
            nbt.m_128473_(NBT_TICK);
            nbt.m_128473_(NBT_ACTIVE);
            nbt.m_128473_(NBT_START_X);
            nbt.m_128473_(NBT_START_Y);
            nbt.m_128473_(NBT_START_Z);
            nbt.m_128473_(NBT_DIR_X);
            nbt.m_128473_(NBT_DIR_Y);
            nbt.m_128473_(NBT_DIR_Z);
        } else {
            nbt.m_128405_(NBT_TICK, currentTick + 1);
        }
    }

    public static void applySlashDamage(Level level, LivingEntity source, Vec3 center, double radius, float damage) {
        // The box is 2 × radius across in X and Z but a fixed 2.4 tall, centred on the slash
        // centre.
        AABB box = new AABB(center.f_82479_ - radius, center.f_82480_ - 1.2, center.f_82481_ - radius,
                center.f_82479_ + radius, center.f_82480_ + 1.2, center.f_82481_ + radius);
        // Comparing the m_20148_ values keeps the caster out of its own hit list.
        var targets = level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(source.m_20148_()));
        for (LivingEntity target : targets) {
            target.m_20254_(8);
            // Player casters deal the mod's ARTEFACTS damage type credited to that player, looked
            // up from the level registry on every hit. Other casters use the source returned by
            // their own m_269291_() call.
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
            target.f_19864_ = true;
        }
    }

    public static void spawnSlashParticles(Level level, Vec3 center, Vec3 forward, Vec3 right) {
        if (!(level instanceof ServerLevel sl)) return;
        int points = 24;
        double curveDepth = 0.9;
        for (int i = 0; i <= points; i++) {
            // t runs from -1 to 1 in 24 equal steps; for example, i = 6 gives t = -0.5.
            double t = (double) i / points * 2.0 - 1.0;
            double sideOffset = t * SLASH_HALF_WIDTH;
            // The quadratic pull-back bends the line into a crescent. The middle point sits on the
            // centre, while both tips at t = ±1 trail 0.9 blocks behind along the aim.
            double backOffset = t * t * curveDepth;
            Vec3 particlePos = center.m_82549_(right.m_82490_(sideOffset)).m_82546_(forward.m_82490_(backOffset));
            sl.m_8767_(ParticleInit.AMATERASU_FIRE.get(),
                    particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_,
                    1, 0.02, 0.04, 0.02, 0.0);
            // Only i = 8 through 16 satisfy this test, so the nine middle points each get a second
            // particle 0.1 block higher to thicken the core of the arc.
            if (Math.abs(t) < 0.4) {
                sl.m_8767_(ParticleInit.AMATERASU_FIRE.get(),
                        particlePos.f_82479_, particlePos.f_82480_ + 0.1, particlePos.f_82481_,
                        1, 0.0, 0.0, 0.0, 0.01);
            }
        }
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
