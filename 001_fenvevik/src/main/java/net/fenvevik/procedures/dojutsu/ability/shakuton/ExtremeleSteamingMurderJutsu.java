/*
 * Implements a held area technique. onStart checks that the technique is not blocked, that it is
 * fully learned, and that the player can pay the upfront chakra cost. It then plays a sound and
 * returns true. Each onTick drains chakra per tick and grows a box around the caster from radius 2
 * to MAX_RADIUS over 60 ticks. It hits every living entity inside the box except the caster, then
 * spawns particles and a sound scaled by the same progress. onRelease only shows an end message.
 */
package net.fenvevik.procedures.dojutsu.ability.shakuton;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class ExtremeleSteamingMurderJutsu extends AbstractJutsuHandler {

    /**
     * These getters read the configuration on every call instead of caching a value, so each tick
     * uses whatever the config currently holds.
     */
    private static double CHAKRA_COST() { return ModConfiguration.SHAKUTON_STEAMING_MURDER_CHAKRA_COST.get(); }
    private static double CHAKRA_PER_TICK() { return ModConfiguration.SHAKUTON_STEAMING_MURDER_CHAKRA_PER_TICK.get(); }
    private static float DAMAGE_PER_TICK() { return ModConfiguration.SHAKUTON_STEAMING_MURDER_DAMAGE_PER_TICK.get().floatValue(); }
    private static int MAX_RADIUS() { return ModConfiguration.SHAKUTON_STEAMING_MURDER_MAX_RADIUS.get(); }

    public ExtremeleSteamingMurderJutsu() {
        super("extremele_steaming_murder");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // The blocked check runs before the level flag check, and every early exit returns false.
        if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;

        // The cast to ServerPlayer relies on the level flag check above having already returned
        // for the other side.
        if (!isFullyLearned(player)) {
            Component message = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }

        // The upfront cost is charged once, here. A failed payment sends the message and returns
        // false before any sound plays.
        if (!consumeChakra(player, CHAKRA_COST())) {
            Component message = Component.m_237115_("tooltip.fenvevik.no_chakra");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11936_, SoundSource.PLAYERS, 1.0f, 0.5f);
        // This is the only path in onStart that returns true.
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        // If the per-tick cost cannot be paid, player.m_5810_() is called and the tick ends before
        // any damage or particles.
        if (!consumeChakra(player, CHAKRA_PER_TICK())) {
            player.m_5810_();
            return;
        }

        // Radio crece con el tiempo, máximo MAX_RADIUS en 60 ticks
        float progress = Math.min(1.0f, ticksUsed / 60.0f);
        // Example: with MAX_RADIUS 8 and ticksUsed 30, progress is 0.5 and the radius is 2 + 6 ×
        // 0.5 = 5. From tick 60 on, the radius stays at 8.
        double radius = 2.0 + (MAX_RADIUS() - 2) * progress;
        // The player's box is inflated by the radius on every side, so the area is a cube, not a
        // sphere.
        AABB box = player.m_20191_().m_82400_(radius);

        // The filter drops the caster by comparing identifiers.
        level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())
        ).forEach(e -> {
            // Damage is applied on every tick to every match, so the total damage grows with how
            // long the technique is held.
            e.m_6469_(level.m_269111_().m_269425_(), DAMAGE_PER_TICK());
            e.m_20254_(3);
            // The 40-tick effect is re-applied each tick, so it outlasts the target leaving the
            // area by up to 40 ticks.
            e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false, false));
        });

        if (level instanceof ServerLevel sl) {
            // The particle count rises from 6 to 16 with progress, and the spread scales with the
            // radius.
            sl.m_8767_(ParticleTypes.f_123796_,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    (int)(6 + progress * 10), radius * 0.4, radius * 0.3, radius * 0.4, 0.05);
            sl.m_8767_(ParticleTypes.f_123744_,
                    player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(),
                    (int)(3 + progress * 5), radius * 0.3, radius * 0.2, radius * 0.3, 0.03);

            // The sound plays every 10 ticks, with volume rising from 0.4 to 1.0.
            if (ticksUsed % 10 == 0) {
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12031_, SoundSource.PLAYERS, 0.4f + progress * 0.6f, 1.5f);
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
