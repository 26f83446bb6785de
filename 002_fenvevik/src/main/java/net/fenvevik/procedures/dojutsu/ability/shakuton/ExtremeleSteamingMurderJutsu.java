/*
 * Runs a channeled area jutsu. onStart pays the large chakra cost once and returns true, and
 * onTick then takes a small amount every tick and damages all other living entities in a box
 * around the player. The box grows with ticksUsed, and particle counts and sound volume follow the
 * same progress value. When a tick cannot be paid, the channel ends before any damage that tick.
 * onRelease only shows a closing message.
 */
package net.fenvevik.procedures.dojutsu.ability.shakuton;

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
 * Extreme Steaming Murder
 * Shakuton jutsu. Chakra: 2500 to start, 2 per tick while channeled.
 *
 * Activation: Right-click to begin. Continues while held; stops when chakra runs out.
 * Effect: A steam zone around the player expands from 2 to 6 blocks over the
 *         first 3 seconds, damaging, igniting and debuffing entities inside.
 */
public class ExtremeleSteamingMurderJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 2500.0;
    private static final double CHAKRA_PER_TICK = 2.0;
    private static final float DAMAGE_PER_TICK = 1.5F;
    private static final int MAX_RADIUS = 6;

    public ExtremeleSteamingMurderJutsu() {
        super("extremele_steaming_murder");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!consumeChakra(player, CHAKRA_COST)) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11936_, SoundSource.PLAYERS, 1.0F, 0.5F);
        // Returning true, unlike the instant jutsus, is what lets onTick run for the channel.
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        // The per-tick cost is checked first, so a tick that cannot be paid ends the channel with
        // no damage or particles.
        if (!consumeChakra(player, CHAKRA_PER_TICK)) {
            player.m_5810_();
            return;
        }

        // Expanding steam zone over the first 3 seconds
        float progress = Math.min(1.0F, ticksUsed / 60.0F);
        // Progress reaches 1 at 60 ticks and radius goes from 2 to 6. Example: ticksUsed 30 gives
        // progress 0.5 and radius 4; after 60 ticks the radius stays at 6.
        double radius = 2.0 + (MAX_RADIUS - 2.0) * progress;
        // The player's bounding box grown by radius on every side, so the zone is a box reaching
        // radius past the hitbox, not a sphere.
        AABB box = player.m_20191_().m_82400_(radius);

        level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())
        ).forEach(e -> {
            e.m_6469_(level.m_269111_().m_269425_(), DAMAGE_PER_TICK);
            e.m_20254_(3);
            // The 40-tick effect is applied again each tick while an entity stays inside.
            e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false, false));
        });

        if (level instanceof ServerLevel sl) {
            // Particle counts rise from 6 to 16 and from 3 to 8 as progress goes from 0 to 1, and
            // their spread scales with the radius.
            sl.m_8767_(ParticleTypes.f_123796_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    (int)(6 + 10 * progress),
                    radius * 0.4, radius * 0.3, radius * 0.4, 0.05);
            sl.m_8767_(ParticleTypes.f_123744_,
                    player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(),
                    (int)(3 + 5 * progress),
                    radius * 0.3, radius * 0.2, radius * 0.3, 0.03);
            // Plays every 10 ticks, with volume rising from 0.4 to 1.0 as the zone grows.
            if (ticksUsed % 10 == 0) {
                sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12031_, SoundSource.PLAYERS,
                        0.4F + progress * 0.6F, 1.5F);
            }
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.extremele_steaming_murder.end"), true);
    }

    @Override
    public int getDuration() { return 72000; }
}
