/*
 * Arms a one-shot charge that blasts around the next entity the caster hits. onStart toggles the
 * caster's UUID in ACTIVE_PLAYERS, a static set that all the methods share. tryTrigger spends the
 * charge on falloff damage and knockback around the hit target. tryDisarm removes a charge when
 * hit by a key in the shared lightning list, and clearPlayer drops one by UUID. A charge never
 * expires on its own.
 */
package net.fenvevik.procedures.dojutsu.ability.bakuton;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.client.handler.MessagesHandler;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class ExplodingPalmJutsu extends AbstractJutsuHandler {

    public ExplodingPalmJutsu() { super("exploding_palm"); }

    /**
     * This is the same set instance as LandmineJutsu.LIGHTNING_COUNTERS, so one list decides what
     * disarms both mines and palm charges.
     */
    public static final Set<String> LIGHTNING_COUNTERS = LandmineJutsu.LIGHTNING_COUNTERS;
    /**
     * Holds the UUIDs of players whose palm is armed; membership is the whole armed state.
     */
    private static final Set<UUID> ACTIVE_PLAYERS = ConcurrentHashMap.newKeySet();


    private static double chakra_cost() {
        return ModConfiguration.EPL_PALM_CHAKRA_COST.get();
    }

    private static float exploiding_power() {
        return ModConfiguration.EPL_PALM_POWER.get().floatValue();
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        if (isTechniqueBlocked(player)) return false;

        // Toggle off if already active
        if (ACTIVE_PLAYERS.contains(player.m_20148_())) {
            ACTIVE_PLAYERS.remove(player.m_20148_());
            MessagesHandler.displayDeActivate(player);
            return false;
        }

        if (!isFullyLearned(player)) {
            MessagesHandler.displayNotLearnedMessage(player);
            return false;
        }
        if (!consumeChakra(player, chakra_cost())) {
            MessagesHandler.displayNotEnougthChakraMessage(player);
            return false;
        }

        // The UUID is added only after chakra is paid; adding a UUID that is already present
        // changes nothing.
        ACTIVE_PLAYERS.add(player.m_20148_());
        MessagesHandler.displayActivate(player);
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    @Override
    public int getDuration() {
        return 1;
    }

    /** Detonates the attacker's stored charge on the hit target. */
    public static void tryTrigger(Level level, Player attacker, LivingEntity target) {
        if (level.f_46443_) return;
        // A hit from an unarmed player does nothing, so this is safe to call on every hit.
        if (!ACTIVE_PLAYERS.contains(attacker.m_20148_())) return;

        // Consume — single use
        ACTIVE_PLAYERS.remove(attacker.m_20148_());

        // The blast center sits halfway up the target's height, m_20206_.
        Vec3 pos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
        // The box reaches exploiding_power() + 1 from the center on each axis. With a power of 4
        // that is a 10-block cube.
        AABB searchBox = new AABB(
                pos.f_82479_ - exploiding_power() - 1, pos.f_82480_ - exploiding_power() - 1, pos.f_82481_ - exploiding_power() - 1,
                pos.f_82479_ + exploiding_power() + 1, pos.f_82480_ + exploiding_power() + 1, pos.f_82481_ + exploiding_power() + 1);

        // The attacker is filtered out by UUID. The target itself is kept if it passes m_6084_.
        List<LivingEntity> entities = level.m_6443_(
                LivingEntity.class, searchBox,
                e -> e.m_6084_() && !e.m_20148_().equals(attacker.m_20148_()));

        for (LivingEntity entity : entities) {
            // Distance is measured from the target, not from pos. With a power of 4, an entity 2
            // away gets falloff 1 - 2/5 = 0.6, so 12 damage. The target, at distance 0, gets the
            // full 20. Box corners can lie past power + 1, and those entities are skipped.
            float dist = entity.m_20270_(target);
            float falloff = Math.max(0f, 1.0f - (dist / (exploiding_power() + 1f)));
            if (falloff <= 0f) continue;

            // The damage source names no direct entity and the attacker as cause.
            entity.m_6469_(level.m_269111_().m_269036_(null, attacker), 20f * falloff);

            // The push points from the blast center out to the entity, scaled by 1.2 × falloff.
            // The vertical speed is then replaced by a fixed 0.4 × falloff, for example 0.72
            // outward and 0.24 up at falloff 0.6.
            Vec3 kb = entity.m_20182_().m_82546_(pos).m_82541_().m_82490_(1.2 * falloff);
            entity.m_20334_(kb.f_82479_, 0.4 * falloff, kb.f_82481_);
            entity.f_19864_ = true;
        }

        // NONE interaction with zero radius: visual and sound explosion without block or entity
        // damage; damage is applied above.
        level.m_254849_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, 0f, Level.ExplosionInteraction.NONE);
        level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                SoundEvents.f_11913_, SoundSource.PLAYERS, 1.5f, 0.9f);
    }

    /** Removes the target's stored charge when hit by a lightning counter jutsu. */
    public static void tryDisarm(Level level, Vec3 hitPos, String jutsuKey, Player target) {
        // Only keys in LIGHTNING_COUNTERS disarm; any other jutsu key leaves the charge alone.
        if (!LIGHTNING_COUNTERS.contains(jutsuKey)) return;
        if (!ACTIVE_PLAYERS.contains(target.m_20148_())) return;

        ACTIVE_PLAYERS.remove(target.m_20148_());

        // The charge is already gone at this point. Particles only appear when the level is a
        // ServerLevel.
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    ParticleTypes.f_175830_,
                    target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                    20, 0.3, 0.5, 0.3, 0.1);
        }
    }

    public static boolean isActive(Player player) {
        return ACTIVE_PLAYERS.contains(player.m_20148_());
    }

    /**
     * Drops the player's charge; nothing happens if there is none.
     */
    public static void clearPlayer(UUID playerUUID) {
        ACTIVE_PLAYERS.remove(playerUUID);
    }
}
