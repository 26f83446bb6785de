/*
 * Fires a one-shot straight beam on the server: after the learned check and a 100 NE payment,
 * living entities in a prefilter box are kept only if they lie within 14 blocks ahead of the eye
 * and within 3 blocks of the beam axis. Each kept target is damaged and has a forward push added
 * to its motion. A scattered particle beam, a sound and a status message follow. Every path
 * returns false.
 */
package net.fenvevik.procedures.dojutsu.ability.senjutsu;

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
 * Senpo: Hakugeki no Jutsu — a straight beam in front of the caster.
 * 
 * Implementation: a forward beam that damages and knocks back all targets in line.
 * Fires on single activation. Cost: 100 NE per use.
 * 
 * Requires: technique learned at full mastery.
 */
public class SenpoHakugekiNoJutsuJutsu extends AbstractJutsuHandler {

    public SenpoHakugekiNoJutsuJutsu() { super("senpo_hakugeki_no_jutsu"); }

    private static final double NATURE_COST = 100.0;
    private static final float DAMAGE = 25.0f;
    private static final double RANGE = 14.0;
    private static final double WIDTH = 3.0;
    private static final float KNOCKBACK = 2.5f;

    @Override
    public boolean onStart(Level level, Player player, ItemStack book) {
        if (level.f_46443_) return false;
        
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        
        if (!consumeNatureEnergy(player, NATURE_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_nature_energy"), true);
            return false;
        }

        // Rectangular beam from player eye position in look direction
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 eye = player.m_146892_();

        // AABB along the beam path
        AABB hitBox = new AABB(eye, eye.m_82549_(look.m_82490_(RANGE))).m_82400_(WIDTH);
        level.m_6443_(LivingEntity.class, hitBox, e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .forEach(target -> {
                    // Check we're within actual beam
                    Vec3 toTarget = target.m_20182_().m_82546_(eye);
                    // along is how far the target's m_20182_ point lies along the beam from the
                    // eye. A negative value (behind the eye) or one past RANGE is skipped.
                    double along = toTarget.m_82526_(look);
                    if (along < 0 || along > RANGE) return;
                    Vec3 perp = toTarget.m_82546_(look.m_82490_(along));
                    // perp is what is left after removing the along-beam part, so its length is
                    // the distance from the beam axis. A target 5 blocks ahead and 2 to the side
                    // is hit; one 4 to the side is not.
                    if (perp.m_82553_() > WIDTH) return;

                    target.f_19802_ = 0;
                    target.m_6469_(level.m_269111_().m_269425_(), DAMAGE);
                    Vec3 kb = look.m_82490_(KNOCKBACK);
                    // The push is added to the target's current motion rather than replacing it:
                    // the horizontal part is look × 2.5, with 0.3 upward.
                    target.m_20256_(target.m_20184_().m_82520_(kb.f_82479_, 0.3, kb.f_82481_));
                });

        // Visual: wide particle beam
        if (level instanceof ServerLevel sl) {
            for (int i = 0; i < 60; i++) {
                // t steps by about 0.233 up to 13.77. The centred random offsets are scaled by 4.5
                // on x and z and by 3 on y, along world axes rather than turned with the beam.
                double t = (double) i / 60.0 * RANGE;
                double ox = (level.m_213780_().m_188500_() - 0.5) * WIDTH * 1.5;
                double oy = (level.m_213780_().m_188500_() - 0.5) * WIDTH;
                double oz = (level.m_213780_().m_188500_() - 0.5) * WIDTH * 1.5;
                sl.m_8767_(ParticleTypes.f_123748_,
                        eye.f_82479_ + look.f_82479_ * t + ox,
                        eye.f_82480_ + look.f_82480_ * t + oy,
                        eye.f_82481_ + look.f_82481_ * t + oz,
                        1, 0, 0, 0, 0.01);
                // Even steps, 30 of the 60, add a second particle at half the offset, keeping it
                // nearer the axis.
                if (i % 2 == 0) {
                    sl.m_8767_(ParticleTypes.f_123810_,
                            eye.f_82479_ + look.f_82479_ * t + ox * 0.5,
                            eye.f_82480_ + look.f_82480_ * t + oy * 0.5,
                            eye.f_82481_ + look.f_82481_ * t + oz * 0.5,
                            1, 0, 0, 0, 0.05);
                }
            }
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 1.5f, 1.6f);
        }

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.senpo_hakugeki_no_jutsu.fired"), true);
        // Returns false here too, matching every refusal path.
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack book, int ticks) {}
    @Override public void onRelease(Level level, Player player, ItemStack book) {}
    @Override public int getDuration() { return 1; }
}
