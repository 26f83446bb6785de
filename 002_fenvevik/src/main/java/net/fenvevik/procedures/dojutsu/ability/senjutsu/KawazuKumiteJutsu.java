/*
 * Resolves a one-shot close-range strike on the server: after the learned check and a 60 NE
 * payment, it gathers living entities in a box stretched RANGE blocks along the caster's view and
 * keeps those within 50 degrees of the look direction. Each kept target then gets damage, a
 * velocity push and a 60-tick effect. Afterwards it draws a particle line and an impact puff,
 * plays a sound, gives the caster its own 60-tick effect and sends a status message. Every path
 * returns false, onTick and onRelease are empty, and getDuration returns 1.
 */
package net.fenvevik.procedures.dojutsu.ability.senjutsu;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Close-range wrestling jutsu.
 * 
 * Implementation: melee attack that damages + slows, with knockback.
 * Fires on single activation. Cost: 60 NE per use.
 * 
 * Requires: technique learned at full mastery.
 */
public class KawazuKumiteJutsu extends AbstractJutsuHandler {

    public KawazuKumiteJutsu() { super("kawazu_kumite"); }

    private static final double NATURE_COST = 60.0;
    private static final float DAMAGE = 18.0f;
    private static final double RANGE = 4.0; // melee range
    private static final float KNOCKBACK = 3.5f;

    @Override
    public boolean onStart(Level level, Player player, ItemStack book) {
        // When level.f_46443_ is true the method returns before any check or cost.
        if (level.f_46443_) return false;
        
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        
        // The learned check comes before payment, so a caster who has not learned the technique is
        // refused without losing energy. If consumeNatureEnergy reports failure, nothing else
        // happens.
        if (!consumeNatureEnergy(player, NATURE_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_nature_energy"), true);
            return false;
        }

        // Hit every target in melee range and cone
        Vec3 look = player.m_20154_();
        Vec3 eye = player.m_146892_();
        // The box spans the eye point and the point RANGE (4) blocks along the look vector, then
        // goes through m_82400_ with 2.4. It is only a coarse filter; the angle test inside the
        // loop makes the real selection.
        AABB hitBox = new AABB(eye, eye.m_82549_(look.m_82490_(RANGE))).m_82400_(2.4);

        // The predicate drops the caster by comparing m_20148_ values, so the caster is never its
        // own target. A return inside the forEach lambda skips only that one target.
        level.m_6443_(LivingEntity.class, hitBox, e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .forEach(target -> {
                    // Cone check (50 degrees)
                    Vec3 toTarget = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
                    // Math.min holds the value given to Math.acos at 1.0 at most, since rounding
                    // can push it just above 1 and acos would then give NaN. NaN fails every
                    // comparison, so the target would get past the > 50 test. The direction here
                    // runs between the two entities' m_20182_ points, not from the eye.
                    double angle = Math.toDegrees(Math.acos(Math.min(1.0, look.m_82526_(toTarget))));
                    if (angle > 50) return;

                    // Damage + knockback + slow
                    target.f_19802_ = 0;
                    target.m_6469_(level.m_269111_().m_269075_(player), DAMAGE);
                    
                    // The push is the unit direction toTarget scaled by KNOCKBACK, so its
                    // horizontal size shrinks the further the target sits above or below the
                    // caster. The vertical value is fixed at 0.6 rather than taken from kb.
                    Vec3 kb = toTarget.m_82490_(KNOCKBACK);
                    target.m_20334_(kb.f_82479_, 0.6, kb.f_82481_);
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2, false, false, false));
                });

        // Visual: particles in melee area
        if (level instanceof ServerLevel sl) {
            for (int i = 0; i < 20; i++) {
                // t runs 0, 0.2, 0.4 ... 3.8, so the 20 bursts of 3 particles stop just short of
                // RANGE.
                double t = (double) i / 20.0 * RANGE;
                sl.m_8767_(ParticleTypes.f_123797_,
                        eye.f_82479_ + look.f_82479_ * t,
                        eye.f_82480_ + look.f_82480_ * t,
                        eye.f_82481_ + look.f_82481_ * t,
                        3, 0.3, 0.3, 0.3, 0.1);
            }
            // Impact
            sl.m_8767_(ParticleTypes.f_123813_,
                    eye.f_82479_ + look.f_82479_ * RANGE * 0.7,
                    eye.f_82480_ + look.f_82480_ * RANGE * 0.7,
                    eye.f_82481_ + look.f_82481_ * RANGE * 0.7,
                    1, 0, 0, 0, 0);
            // The impact puff above sits at 0.7 × RANGE = 2.8 blocks along the look, while the
            // sound plays at the caster's own position.
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12316_, SoundSource.PLAYERS, 1.5f, 0.8f);
        }

        // Brief strength boost for the caster
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 60, 1, false, false, true));
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.kawazu_kumite.fired"), true);
        // Returns false even after a successful cast, the same as every refusal path.
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack book, int ticks) {}
    @Override public void onRelease(Level level, Player player, ItemStack book) {}
    @Override public int getDuration() { return 1; }
}
