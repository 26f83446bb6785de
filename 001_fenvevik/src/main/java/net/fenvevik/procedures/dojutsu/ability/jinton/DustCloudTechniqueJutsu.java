/*
 * Instant ability that does all its work inside onStart. It spends chakra, damages every living
 * entity near the caster except the caster, applies three timed effects to them, and plays a dust
 * burst with a sound. onStart returns false on every path, so the use is never held. That is why
 * onTick and onRelease are empty and getDuration is 1.
 */
package net.fenvevik.procedures.dojutsu.ability.jinton;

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

public class DustCloudTechniqueJutsu extends AbstractJutsuHandler {

    private static double chakra_cost()    { return ModConfiguration.JINTON_DUST_COST.get(); }
    private static float radius()          { return ModConfiguration.JINTON_DUST_RADIUS.get().floatValue(); }
    private static float damage()          { return ModConfiguration.JINTON_DUST_DAMAGE.get().floatValue(); }

    public DustCloudTechniqueJutsu() {
        super("dust_cloud_techinque");
    }

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) {
            return false;
        }
        // Must be fully learned to use
        if (!isFullyLearned(player)) {
            Component message = Component.m_237115_("tooltip.fenvevik.not_learend"); 
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }
        // The chakra check runs before the client-side return. The consumption, damage and effects
        // below happen only on the server.
        if (!hasChakra(player, chakra_cost())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.dust_cloud_techinque.no_chakra"), true);
            return false;
        }
        // Any client-side call stops here, before any change to the world.
        if (world.f_46443_) return false;

        consumeChakra(player, chakra_cost());

        // The box extends radius blocks on each horizontal axis and runs from 2 below to 6 above
        // the caster's position. The filter below trims it further.
        AABB box = new AABB(
            player.m_20185_() - radius(), player.m_20186_() - 2, player.m_20189_() - radius(),
            player.m_20185_() + radius(), player.m_20186_() + 6, player.m_20189_() + radius()
        );
        // Only live entities are kept, and the caster is skipped by UUID. Candidates must also be
        // within radius by straight-line distance from the caster, so box corners are excluded.
        world.m_6443_(LivingEntity.class, box,
            e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())
              && player.m_20270_(e) <= radius()
        ).forEach(e -> {
            e.m_6469_(world.m_269111_().m_269425_(), damage());
            // Each effect takes duration in ticks, then amplifier, then ambient false, particles
            // hidden, icon shown. The three effects last 100, 60 and 80 ticks at amplifiers 2, 0
            // and 1.
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2, false, false, true));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0, false, false, true));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 80, 1, false, false, true));
        });

        if (world instanceof ServerLevel sl) {
            // Both particle bursts are centred one block above the caster's position. Their
            // vertical spread is smaller than the horizontal spread.
            sl.m_8767_(ParticleTypes.f_123783_,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    150, radius() * 0.7, radius() * 0.3, radius() * 0.7, 0.08);
            sl.m_8767_(ParticleTypes.f_123810_,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    30, radius() * 0.5, radius() * 0.2, radius() * 0.5, 0.05);
            // The sound plays at the caster's position.
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12331_, SoundSource.PLAYERS, 2f, 0.5f);
        }
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.dust_cloud_techinque.activated"), true);
        // Returning false ends the use at once, after the effects have already been applied.
        return false; // instant
    }

    @Override
    public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) { }

    @Override
    public void onRelease(Level world, Player player, ItemStack stack) { }

    /**
     * One tick is enough because nothing happens after onStart.
     */
    @Override
    public int getDuration() { return 1; }
}
