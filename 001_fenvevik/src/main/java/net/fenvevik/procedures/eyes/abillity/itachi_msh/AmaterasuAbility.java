package net.fenvevik.procedures.eyes.abillity.itachi_msh;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.event.CombatModEvents;
import net.fenvevik.init.BlockInit;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.player.MSHDurabilityHelper;

/**
 * Amaterasu — Black Flames from the Mangekyo Sharingan.
 * Press = single shot (50 chakra): hits the entity the player is looking at
 *   with magic damage and sets it on fire for 45 seconds, or places
 *   amaterasu_fire on the targeted block.
 * Hold  = sustained beam (1.5 chakra/tick, 3 durability/tick): casts the same
 *   shot every tick; stops once chakra runs out.
 * Release = applies Nausea (CombatModEvents) and plays the Amaterasu sound.
 */
public class AmaterasuAbility extends AbstractEyeAbility {
    /**
     * Charged once per press; the sustained beam instead draws CHAKRA_PER_TICK each tick in
     * onTick.
     */
    private static final double CHAKRA_START = 50.0;
    private static final double CHAKRA_PER_TICK = 1.5;
    /**
     * Beam length in blocks, shared by the entity search segment and the block raycast.
     */
    private static final double RANGE = 30.0;
    /** Fire duration in ticks when igniting an entity (45 seconds × 20 ticks/sec). */
    private static final int FIRE_SECONDS = 45 * 20;
    /** Magic damage dealt to a hit entity per cast. */
    private static final float ENTITY_DAMAGE = 5.0f;

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        // Chakra is taken before any target is checked, so a shot that hits nothing still costs
        // the full 50.
        if (!consumeChakra(player, CHAKRA_START)) { msgNoChakra(player); return false; }
        castAmaterasu(level, player);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        // Only the server drains chakra and casts; running this on the client would double-charge
        // the hold.
        if (level.f_46443_) return;
        if (!consumeChakra(player, CHAKRA_PER_TICK)) {
            // Out of chakra: clear the held state so the hold ends.
            eyeStack.m_41784_().m_128473_("EyeHeldSlot");
            // Both keys are removed so the holder no longer sees an active hold; returning here
            // skips the durability drain and the cast.
            eyeStack.m_41784_().m_128473_("EyeHeldTicks");
            return;
        }
        // Passive durability drain while maintaining Amaterasu
        MSHDurabilityHelper.damage(player, 3);
        // Keep firing each tick while held
        castAmaterasu(level, player);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        // Runs on both sides with no client check, so the sound call here can be reached from
        // either side.
        CombatModEvents.applyNausea(player);
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundInit.AMATERASU.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    /**
     * Single cast attempt: casts Amaterasu as a beam from the player's eye.
     * <ul>
     *   <li>First tries to hit a living entity: deals magic damage and sets
     *       it on fire for 45 s.</li>
     *   <li>If no entity is found, raycasts for a block and places
     *       {@code amaterasu_fire} at the block-adjacent face.</li>
     *   <li>Spawns a fire particle beam between eye and hit point when
     *       something was hit.</li>
     * </ul>
     */
    private void castAmaterasu(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        // look is normalized first, so end lies exactly RANGE blocks from the eye.
        Vec3 end = eye.m_82549_(look.m_82490_(RANGE));
        // The block raycast runs first, so entities behind the struck block are out of reach.
        HitResult hit = player.m_19907_(RANGE, 1.0f, false);
        if (hit.m_6662_() == HitResult.Type.BLOCK) end = hit.m_82450_();

        // --- Entity check first: nearest living entity along the beam ---
        LivingEntity target = findEntityTarget(level, player, eye, look, end);
        // An entity hit wins outright; the struck block gets no fire then.
        if (target != null) {
            // Reset invulnerability so hurt actually lands
            target.f_19802_ = 0;
            // Without the invulnerability reset above, the per-tick beam would only land damage
            // every few ticks.
            target.m_6469_(level.m_269111_().m_269425_(), ENTITY_DAMAGE);
            target.m_20254_(FIRE_SECONDS);
            spawnBeamParticles(level, eye, target.m_146892_());
            return;
        }

        // --- Block raycast: place amaterasu fire on adjacent face ---
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            BlockHitResult blockHit = (BlockHitResult) hit;
            // The fire goes into the neighbour on the struck face, not into the struck block
            // itself.
            BlockPos firePos = blockHit.m_82425_().m_121945_(blockHit.m_82434_());
            // Only air is replaced, so repeated ticks on the same face place no further blocks;
            // particles still spawn.
            if (level.m_46859_(firePos)) {
                level.m_7731_(firePos, BlockInit.AMATERASU_FIRE.get().m_49966_(), 3);
            }
            spawnBeamParticles(level, eye, hit.m_82450_());
        }
    }

    /**
     * Returns the nearest living entity (excluding the player) whose bounding
     * box the beam segment {@code eye → end} intersects, or {@code null}.
     */
    private LivingEntity findEntityTarget(Level level, Player player, Vec3 eye, Vec3 look,
            Vec3 end) {
        // The box is padded by 1 so entities just off the segment's corners are still gathered for
        // the precise test below.
        AABB box = new AABB(eye, end).m_82400_(1.0);
        // The caster is excluded by UUID so the beam starting inside the player's own box never
        // targets them.
        List<LivingEntity> candidates = level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()));
        // Return the closest entity whose expanded AABB the ray passes through
        return candidates.stream()
                .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }

    /**
     * Spawns a sparse line of {@link ParticleInit#AMATERASU_FIRE} particles along
     * the beam from {@code from} to {@code to}.
     */
    private void spawnBeamParticles(Level level, Vec3 from, Vec3 to) {
        // Particle broadcasting exists only on ServerLevel; on the client nothing is drawn.
        if (!(level instanceof ServerLevel serverLevel)) return;
        double dist = from.m_82554_(to);
        // Two particles per block, for example a 10-block beam gives steps 20 and 21 particles
        // including both ends.
        int steps = (int)(dist * 2);
        for (int i = 0; i <= steps; i++) {
            // When the distance is under half a block, steps is 0 and a single particle is placed
            // at the start.
            double t = (steps == 0) ? 0.0 : (double)i / steps;
            Vec3 particlePos = from.m_165921_(to, t);
            serverLevel.m_8767_(ParticleInit.AMATERASU_FIRE.get(),
                    particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }
}
