/*
 * Casts a one-shot fan of needles on the server. The caster must pass the block, side, learned and
 * chakra checks first. Each needle is then a straight ray marched out from the eyes in half-block
 * steps, and it damages and pushes the first living entity it touches. Particles and a sound play
 * once at the end. Cost, range, damage and needle count come from the configuration getters, which
 * call get() each time they are used.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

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
import net.fenvevik.client.handler.MessagesHandler;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Mokuton: Cutting Technique
 * Launches wood shard needles in a fan from the player's eye position.
 * Each needle damages the first living entity in its path and applies minor knockback.
 */
public class CuttingTechniqueJutsu extends AbstractJutsuHandler {

    public CuttingTechniqueJutsu() { super("cutting_technique"); }

    private static double CHAKRA_COST()  { return ModConfiguration.MOKUTON_CUTTING_TECHNIQUE_CHAKRA_COST. get(); }
    private static float  RANGE()        { return ModConfiguration.MOKUTON_CUTTING_TECHNIQUE_RANGE.get().floatValue();  }
    private static float  DAMAGE()       { return ModConfiguration.MOKUTON_CUTTING_TECHNIQUE_DAMAGE.get().floatValue(); }
    private static int    NEEDLE_COUNT() { return ModConfiguration.MOKUTON_CUTTING_TECHNIQUE_NEEDLE_COUNT. get(); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        // Returns on the client before the learned and chakra checks, so nothing below runs there.
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) { MessagesHandler.displayNotLearnedMessage(player); return false; }
        // Chakra is taken before any needle is traced, so a cast that hits nothing still costs the
        // full amount.
        if (!consumeChakra(player, CHAKRA_COST())) { MessagesHandler.displayNotEnougthChakraMessage(player); return false; }
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        for (int i = 0; i < NEEDLE_COUNT(); i++) {
            // Needles are spread 10 degrees apart, and integer division of the count sets the
            // centre. For example, 5 needles give offsets of -20, -10, 0, 10 and 20 degrees.
            float angle = (i - NEEDLE_COUNT()/2) * 10f;
            double rad = Math.toRadians(angle);
            double cos = Math.cos(rad), sin = Math.sin(rad);
            // Rotates the look vector about the vertical axis by the offset angle and keeps its
            // vertical part. It is then renormalised so each half-block step covers the same
            // distance along every needle.
            Vec3 dir = new Vec3(look.f_82479_*cos + look.f_82481_*sin, look.f_82480_, -look.f_82479_*sin + look.f_82481_*cos).m_82541_();
            // Only entities are tested at each sample, so blocks along the way do not stop a
            // needle before the range is reached.
            for (float step = 0.5f; step <= RANGE(); step += 0.5f) {
                Vec3 p = eye.m_82549_(dir.m_82490_(step));
                // Each sample is a 0.8-block cube (0.4 each way) around the point, so a needle
                // also catches an entity it passes close to.
                AABB hitBox = new AABB(p, p).m_82400_(0.4);
                LivingEntity hit = level.m_6443_(LivingEntity.class, hitBox,
                        e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())).stream().findFirst().orElse(null);
                if (hit == null) continue;
                hit.m_6469_(level.m_269111_().m_269425_(), DAMAGE());
                // Knockback follows the needle direction at 0.6 strength horizontally with a fixed
                // 0.2 lift, replacing the entity's current motion.
                Vec3 kb = dir.m_82490_(0.6);
                hit.m_20334_(kb.f_82479_, 0.2, kb.f_82481_);
                // Flags the entity so its changed motion is sent to clients.
                hit.f_19864_ = true;
                // Allows one hit per needle, though several needles in the fan can still strike
                // the same entity.
                break;
            }
        }
        if (level instanceof ServerLevel sl) {
            // Particles centre 3 blocks ahead along the look vector and spread 30% of the range
            // sideways. For example, a range of 10 gives a 3-block spread.
            sl.m_8767_(ParticleTypes.f_123748_, eye.f_82479_ + look.f_82479_*3, eye.f_82480_ + look.f_82480_*3, eye.f_82481_ + look.f_82481_*3,
                    20, RANGE()*0.3, 0.5, RANGE()*0.3, 0.1);
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12630_, SoundSource.BLOCKS, 1.0f, 1.5f);
        }
        MessagesHandler.displayActivate(player);
        // Returns false even on success, as the single-shot Nativity handler does, while the
        // charged handlers return true once charging starts.
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}
    /**
     * A one-tick duration matches the immediate cast, and onTick and onRelease have nothing to do.
     */
    @Override public int getDuration() { return 1; }

    private void msg(Player p, String key) { p.m_5661_(Component.m_237115_(key), true); }
}
