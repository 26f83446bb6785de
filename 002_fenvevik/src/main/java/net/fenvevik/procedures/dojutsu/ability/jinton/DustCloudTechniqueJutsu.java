/*
 * Fires instantly on use. onStart checks learning and chakra and pays 600. It then finds living
 * entities around the caster, damages each by DAMAGE and applies three MobEffectInstance effects.
 * It finishes with particles, a sound and a message. Every path of onStart returns false, and
 * onTick and onRelease are empty, so there is no charge phase.
 */
package net.fenvevik.procedures.dojutsu.ability.jinton;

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
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Dust Cloud Technique.
 *
 * Releases a wide cloud of fine dust that damages nearby entities,
 * blinds them, and slows their movement and mining.
 */
public class DustCloudTechniqueJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 600;
    /**
     * Horizontal reach, used for the box half-width, the particle spread and the distance filter.
     */
    private static final float RADIUS = 10F;
    private static final float DAMAGE = 6F;

    public DustCloudTechniqueJutsu() {
        super("dust_cloud_techinque");
    }

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!hasChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.dust_cloud_techinque.no_chakra"), true);
            return false;
        }
        // Chakra is only consumed, and effects only applied, past this check.
        if (world.f_46443_) return false;
        consumeChakra(player, CHAKRA_COST);
        // Affect all living entities (except the caster) near the player
        java.util.List<LivingEntity> targets = world.m_6443_(LivingEntity.class,
                new AABB(player.m_20185_() - RADIUS, player.m_20186_() - 2,
                         player.m_20189_() - RADIUS, player.m_20185_() + RADIUS,
                         player.m_20186_() + 6, player.m_20189_() + RADIUS),
                e -> e.m_6084_()
                        && !e.m_20148_().equals(player.m_20148_())
                        && player.m_20270_(e) <= RADIUS);
        // The box reaches RADIUS on x and z but only 2 below to 6 above on y, a 20 by 8 by 20
        // region. The m_20270_ <= RADIUS test trims it further, and the m_20148_ comparison
        // excludes the caster.
        for (LivingEntity target : targets) {
            // Each target takes 6 damage from the source given by world.m_269111_().m_269425_().
            target.m_6469_(world.m_269111_().m_269425_(), DAMAGE);
            // Three effects last 100, 60 and 80 ticks with amplifiers 2, 0 and 1.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2,
                    false, false, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0,
                    false, false, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 80, 1,
                    false, false, true));
        }
        if (world instanceof ServerLevel serverWorld) {
            // Both particle bursts are centred one block above the caster; this one spreads 7
            // horizontally and 3 vertically.
            serverWorld.m_8767_(ParticleTypes.f_123783_,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    150, RADIUS * 0.7, 3, RADIUS * 0.7, 0.08);
            serverWorld.m_8767_(ParticleTypes.f_123810_,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    30, RADIUS * 0.5, 2, RADIUS * 0.5, 0.05);
            serverWorld.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12331_, SoundSource.PLAYERS, 2F, 0.5F);
        }
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.dust_cloud_techinque.activated"), true);
        // Returns false even after the effect has run, the same as the refusal paths.
        return false;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) {
        // Instant effect — no hold loop
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack stack) {
        // Instant effect — no release logic
    }

    @Override
    public int getDuration() {
        // 1, since neither hook does anything.
        return 1;
    }

}
