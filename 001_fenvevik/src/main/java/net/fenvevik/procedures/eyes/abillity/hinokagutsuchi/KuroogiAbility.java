/*
 * Runs a short fan-shaped fire burst in front of a living entity. onStart charges chakra and, when
 * m_5776_ is false, arms the burst through startBurst and plays a sound. The burst's state lives
 * only in the entity's persistent data, as a step counter and an active flag. Each onBurstTick
 * call turns the counter into a radius, draws particles along that arc, damages entities on it,
 * then advances or clears the state, so the ring moves outward one step per call.
 */
package net.fenvevik.procedures.eyes.abillity.hinokagutsuchi;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class KuroogiAbility extends AbstractJutsuHandler {

    /**
     * Full width of the fan. The particles span all 70 degrees, while the damage test allows 35
     * degrees either side of the horizontal look direction.
     */
    private static final double CONE_SPREAD_DEGREES = 70.0;
    /**
     * Steps 0 through 6 are all processed, so a burst lasts seven calls of onBurstTick.
     */
    private static final int MAX_BURST_TICKS = 6;
    private static final double MAX_DISTANCE = 9.0;
    private static final float DAMAGE = 60.0F;
    private static final double CHAKRA_COST = 250.0;

    private static final String NBT_TICK = "KuroogiBurstTick";

    private static final String NBT_ACTIVE = "KuroogiActive";

    public KuroogiAbility() {
        super("enton_kuroogi");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack eyeStack) {
        // Chakra is taken before the side check, and both outcomes return false, so this ability
        // never starts a held channel.
        if (!consumeChakra(player, CHAKRA_COST)) {
            player.m_213846_(Component.m_237115_("tooltip.fenvevik.no_chakra"));
            return false;
        }
        if (!level.m_5776_()) {
            startBurst(player);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11874_,
                    SoundSource.PLAYERS, 1.5f, 0.7f);
        }
        return false;
    }

    /**
     * Resets the counter to 0 even if a burst is already running, which restarts it from the
     * centre.
     */
    public static void startBurst(Player player) {
        player.getPersistentData().m_128405_(NBT_TICK, 0);
        player.getPersistentData().m_128379_(NBT_ACTIVE, true);
    }

    public static void onBurstTick(LivingEntity entity) {
        // Without the flag nothing happens, so calls outside an armed burst return at once.
        if (!entity.getPersistentData().m_128471_(NBT_ACTIVE)) return;

        int currentTick = entity.getPersistentData().m_128451_(NBT_TICK);
        Vec3 center = entity.m_146892_();

        // The radius grows linearly: step 0 gives 0, step 3 gives 4.5 and step 6 gives the full
        // 9.0 blocks.
        double currentDistance = (currentTick / (double) MAX_BURST_TICKS) * MAX_DISTANCE;

        spawnConeParticles(entity.m_9236_(), entity, center, currentDistance);
        applyConeDamage(entity.m_9236_(), entity, center, currentDistance, DAMAGE);

        // The last step still deals damage before both keys are removed, and the next call then
        // returns at the flag check.
        if (currentTick >= MAX_BURST_TICKS) {
            entity.getPersistentData().m_128473_(NBT_TICK);
            entity.getPersistentData().m_128473_(NBT_ACTIVE);
        } else {
            entity.getPersistentData().m_128405_(NBT_TICK, currentTick + 1);
        }
    }

    /**
     * Hits entities standing on a ring of the given radius inside the fan, not on the whole filled
     * cone. With radius 4.5 and thickness 1.8, a target counts if its horizontal distance from
     * center is between 2.7 and 6.3, its feet are within 2 blocks plus half its height of center,
     * and its bearing is within 35 degrees of the look. The ring is 3.6 wide but moves only 1.5
     * per step, so one target can match on two consecutive steps.
     */
    public static void applyConeDamage(Level level, LivingEntity source, Vec3 center,
                                       double currentDistance, float damage) {
        double verticalRange = 2.0;
        double thickness = 1.8;
        double halfSpreadRad = Math.toRadians(CONE_SPREAD_DEGREES / 2.0); // 35°

        Vec3 lookVec = source.m_20154_();
        // The vertical part of the look is dropped so that aiming up or down does not narrow the
        // fan.
        Vec3 lookHorizontal = new Vec3(lookVec.f_82479_, 0, lookVec.f_82481_).m_82541_();

        // Square prefilter just large enough to contain the ring; the exact ring, height and angle
        // tests follow in the predicate.
        AABB box = new AABB(
                center.f_82479_ - currentDistance - thickness, center.f_82480_ - verticalRange, center.f_82481_ - currentDistance - thickness,
                center.f_82479_ + currentDistance + thickness, center.f_82480_ + verticalRange, center.f_82481_ + currentDistance + thickness
        );

        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, box, e -> {
            // The source is excluded by UUID so the caster is never caught in its own blast.
            if (!e.m_6084_() || e.m_20148_().equals(source.m_20148_())) return false;

            Vec3 toTarget = new Vec3(e.m_20185_() - center.f_82479_,
                    0,
                    e.m_20189_() - center.f_82481_);
            double horizontalDistance = toTarget.m_82553_();

            boolean inDistance = Math.abs(horizontalDistance - currentDistance) <= thickness;
            boolean inHeight = Math.abs(e.m_20186_() - center.f_82480_) <= verticalRange + e.m_20206_() * 0.5;

            if (!inDistance || !inHeight) return false;

            Vec3 targetDir = toTarget.m_82541_();
            double dot = lookHorizontal.m_82526_(targetDir);
            // The dot product is clamped to the range -1 to 1 because rounding can push it
            // slightly outside, where acos would return NaN and the comparison would reject the
            // target.
            double angle = Math.acos(Math.max(-1.0, Math.min(1.0, dot)));

            return angle <= halfSpreadRad;
        });

        for (LivingEntity target : targets) {
            target.m_20254_(10);
            // Player casters deal the mod's ARTEFACTS damage type, looked up from the registry
            // with the player as attacker; other casters use the source from the entity's own
            // m_269291_.
            if (source instanceof Player player) {
                Holder.Reference<DamageType> dmgType = level.m_9598_().m_175515_(Registries.f_268580_)
                        .m_246971_(ModDamageTypes.ARTEFACTS);
                DamageSource artefacts = new DamageSource(dmgType, player);
                target.m_6469_(artefacts, damage);
            } else {
                target.m_6469_(source.m_269291_().m_269425_(), damage);
            }

            // Pushes the target away from the caster: the unit direction is scaled to 1.4
            // horizontally, while the vertical push is a fixed 0.45 lift instead.
            Vec3 blastDir = target.m_20182_().m_82546_(source.m_20182_()).m_82541_().m_82490_(1.4);
            target.m_20256_(target.m_20184_().m_82520_(blastDir.f_82479_, 0.45, blastDir.f_82481_));
            target.f_19864_ = true;
        }
    }

    /**
     * Draws the current ring as an arc of points, and only on a ServerLevel. The ray count grows
     * with the radius but is at least 12: radius 4.5 gives 45 intervals, so 46 points across the
     * arc, each with 5 stacked particles.
     */
    public static void spawnConeParticles(Level level, LivingEntity source, Vec3 center, double currentDistance) {
        if (!(level instanceof ServerLevel sl)) return;

        Vec3 look = source.m_20154_();
        // atan2(z, x) gives the horizontal heading, which cos and sin below turn back into x and z
        // offsets.
        double baseAngle = Math.atan2(look.f_82481_, look.f_82479_);
        double spreadRad = Math.toRadians(CONE_SPREAD_DEGREES);

        int horizontalRays = Math.max(12, (int)(currentDistance * 10));
        int verticalLayers = 5;

        for (int i = 0; i <= horizontalRays; i++) {
            double progressInArc = (double)i / horizontalRays;
            double angle = baseAngle - spreadRad / 2.0 + progressInArc * spreadRad;

            double x = Math.cos(angle) * currentDistance;
            double z = Math.sin(angle) * currentDistance;

            for (int layer = 0; layer < verticalLayers; layer++) {
                // Layer fractions run -0.5, -0.25, 0, 0.25 and 0.5, scaled by 0.45 of the radius.
                // At radius 9 the column spans about 2.0 blocks above and below center.
                double layerProgress = (double)layer / (verticalLayers - 1) - 0.5;
                double heightOffset = layerProgress * (currentDistance * 0.45);

                sl.m_8767_(
                        ParticleInit.AMATERASU_FIRE.get(),
                        center.f_82479_ + x,
                        center.f_82480_ + heightOffset,
                        center.f_82481_ + z,
                        1, 0.08, 0.08, 0.08, 0.015
                );
            }
        }
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // Nothing happens on release
    }
}
