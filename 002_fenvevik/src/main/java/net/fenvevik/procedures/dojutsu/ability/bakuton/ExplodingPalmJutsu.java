package net.fenvevik.procedures.dojutsu.ability.bakuton;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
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
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Exploding Palm: casting toggles an armed state for the player.
 *
 * tryTrigger: when an armed player hits a target, an explosion without block damage
 *             hurts and knocks back nearby entities, then the armed state is cleared.
 *
 * tryDisarm: a lightning counter (LIGHTNING_COUNTERS from LandmineJutsu) clears
 *            the armed state without an explosion.
 */
public class ExplodingPalmJutsu extends AbstractJutsuHandler {
    public ExplodingPalmJutsu() { super("exploding_palm"); }

    /**
     * The same set instance as in LandmineJutsu, so both jutsu share one list of counters.
     */
    public static final Set<String> LIGHTNING_COUNTERS = LandmineJutsu.LIGHTNING_COUNTERS;

    /**
     * Server-wide state keyed by UUID; a thread-safe set because events may reach it from outside
     * the tick loop. clearPlayer must be called when a player leaves, or the armed state persists.
     */
    private static final Set<UUID> ACTIVE_PLAYERS = ConcurrentHashMap.newKeySet();
    private static final double CHAKRA_COST = 120;
    private static final float EXPLOSION_POWER = 3.5f;

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        // Casting again while armed disarms with no refund and no learned or chakra check.
        if (ACTIVE_PLAYERS.contains(player.m_20148_())) {
            ACTIVE_PLAYERS.remove(player.m_20148_());
            player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.exploding_palm.deactivate"), true);
            return false;
        }
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!consumeChakra(player, CHAKRA_COST)) {
            player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.exploding_palm.no_chakra"), true);
            return false;
        }
        // Armed state lasts until a hit, a lightning counter or clearPlayer; there is no time
        // limit.
        ACTIVE_PLAYERS.add(player.m_20148_());
        player.m_5661_(
            Component.m_237115_("tooltip.fenvevik.exploding_palm.activate"), true);
        return false;
    }

    @Override public void onTick(Level l, Player p, ItemStack i, int t) { }
    @Override public void onRelease(Level l, Player p, ItemStack i) { }
    @Override public int getDuration() { return 1; }

    // ── PUBLIC API ───────────────────────────────────────────────────────────

    /**
     * If the attacker is an active Exploding Palm user:
     *   - damage and knock back living entities around the target, scaled by distance
     *   - explode at the target's center without breaking blocks
     *   - deactivate the state
     */
    public static void tryTrigger(Level level, Player attacker, LivingEntity target) {
        if (level.f_46443_) return;
        if (!ACTIVE_PLAYERS.contains(attacker.m_20148_())) return;
        // Removed before the damage is dealt, so a hit caused by this explosion cannot trigger it
        // again.
        ACTIVE_PLAYERS.remove(attacker.m_20148_());
        // Centered at half the target's height, roughly mid-body.
        Vec3 pos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
        // The box extends 4.5 blocks each way to match the falloff radius; corner entities beyond
        // 4.5 are dropped by the falloff check.
        AABB searchBox = new AABB(pos.f_82479_ - 3.5 - 1.0, pos.f_82480_ - 3.5 - 1.0, pos.f_82481_ - 3.5 - 1.0,
                pos.f_82479_ + 3.5 + 1.0, pos.f_82480_ + 3.5 + 1.0, pos.f_82481_ + 3.5 + 1.0);
        List<LivingEntity> entities = level.m_6443_(LivingEntity.class, searchBox,
                e -> e.m_6084_() && !e.m_20148_().equals(attacker.m_20148_()));
        for (LivingEntity entity : entities) {
            // Linear falloff, reaching zero 4.5 blocks from the target
            float dist = entity.m_20270_(target);
            float falloff = Math.max(0.0F, 1.0F - dist / 4.5F);
            if (falloff <= 0.0F) continue;
            // Damage of 20 scaled by falloff; at 2.25 blocks the falloff is 0.5, giving 10 damage.
            entity.m_6469_(level.m_269111_().m_269036_(null, attacker), 20.0F * falloff);
            // An entity exactly at pos normalizes to a zero vector and gets only vertical
            // knockback.
            Vec3 kb = entity.m_20182_().m_82546_(pos).m_82541_().m_82490_(1.2 * falloff);
            entity.m_20334_(kb.f_82479_, 0.4 * falloff, kb.f_82481_);
            // Marks the velocity as changed so clients receive the new motion.
            entity.f_19864_ = true;
        }
        // The NONE interaction destroys no blocks; the explosion's own damage stacks on top of the
        // manual damage above.
        level.m_254849_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, EXPLOSION_POWER,
                Level.ExplosionInteraction.NONE);
        level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                SoundEvents.f_11913_,
                SoundSource.PLAYERS, 1.5f, 0.9f);
    }

    /**
     * If the jutsu is a lightning counter and the target is an active Exploding Palm user:
     *   - deactivate without exploding
     *   - spawn spark particles at the target as visual feedback
     */
    public static void tryDisarm(Level level, Vec3 hitPos, String jutsuKey, Player target) {
        // Runs on either side, but the particles appear only on the server.
        if (!LIGHTNING_COUNTERS.contains(jutsuKey)) return;
        if (!ACTIVE_PLAYERS.contains(target.m_20148_())) return;
        // Unlike tryTrigger, there is no client-side guard here; the removal happens wherever this
        // is called.
        ACTIVE_PLAYERS.remove(target.m_20148_());
        if (level instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_175830_,
                    target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                    20, 0.3, 0.5, 0.3, 0.1);
        }
        target.m_5661_(
            Component.m_237115_("tooltip.fenvevik.exploding_palm.disarmed"), true);
    }

    public static boolean isActive(Player player) {
        return ACTIVE_PLAYERS.contains(player.m_20148_());
    }

    public static void clearPlayer(UUID playerUUID) { ACTIVE_PLAYERS.remove(playerUUID); }
}
