/*
 * Summons a ring of pyramid entities after a charge whose length shrinks as the caster's maximum
 * chakra grows. onStart computes shortened minimum and maximum charge lengths and stores them
 * under ISW_MinCharge and ISW_MaxCharge in persistent data. onTick draws a rotating particle ring
 * sized by progress against the stored maximum. onRelease reads JutsuChargeTicks, refuses a charge
 * under the stored minimum, and otherwise pays chakra_cost() and spawns 4 to 8 pyramids. The keys
 * are removed only after a successful release, so onRelease relies on values onStart wrote.
 */
package net.fenvevik.procedures.dojutsu.ability.jiton;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityIronSandPyramid;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Iron Sand World Order — Summon iron sand pyramid weapons with charging mechanic.
 */
public class IronSandWorldOrderJutsu extends AbstractJutsuHandler {

    /**
     * Distance from the caster at which every pyramid is placed.
     */
    private static final float RING_RADIUS = 5.0f;
    private static final String KEY_MIN_CHARGE = "ISW_MinCharge";
    private static final String KEY_MAX_CHARGE = "ISW_MaxCharge";

    private static double chakra_cost() { return ModConfiguration.JITON_IRON_SAND_WORLD_ORDER_CHAKRA_COST.get(); }
    private static int min_ticks() { return ModConfiguration.JITON_IRON_SAND_WORLD_ORDER_MIN_TICKS.get(); }
    private static int max_ticks() { return ModConfiguration.JITON_IRON_SAND_WORLD_ORDER_MAX_TICKS.get(); }

    public IronSandWorldOrderJutsu() {
        super("iron_sand_world_oreder");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        // Maximum chakra, or 0.0 with no capability, which makes ratio 1 and gives no speed-up.
        final double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA)
            .map(NinjaData::getMaxChakra).orElse(0.0);
        final double baseMinChakra = Math.max(1.0, chakra_cost());
        final double ratio = Math.max(1.0, chakra / baseMinChakra);
        // speedFactor = 1 + ln(ratio) is at least 1. With max chakra 500 and cost 100, ratio is 5
        // and the factor about 2.61, so min_ticks 40 becomes 15 and max_ticks 100 becomes 38; the
        // floors are 5 and 10.
        final double speedFactor = 1.0 + Math.log(ratio);
        final int new_min = (int) Math.max(5, min_ticks() / speedFactor);
        final int new_max = (int) Math.max(10, max_ticks() / speedFactor);
        // Written before the side check, on both sides, even when a later check fails.
        player.getPersistentData().m_128405_(KEY_MIN_CHARGE, new_min);
        player.getPersistentData().m_128405_(KEY_MAX_CHARGE, new_max);
        // Checks that send packets run after this side check, so they only cast a server player.
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            Component msg = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(msg), (ServerPlayer) player);
            return false;
        }
        if (!hasChakra(player, chakra_cost())) {
            Component msg = Component.m_237115_("tooltip.fenvevik.no_chakra");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(msg), (ServerPlayer) player);
            return false;
        }
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.iron_sand_world_oreder.charging"), true);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        player.getPersistentData().m_128451_(KEY_MIN_CHARGE);
        int maxCharge = player.getPersistentData().m_128451_(KEY_MAX_CHARGE);
        // At 19 of 38 ticks, progress is 0.5 and the ring radius is 1.5 + 0.5 * 2.5 = 2.75.
        float progress = Math.min(1f, ticksUsed / (float) maxCharge);
        if (level instanceof ServerLevel serverLevel && ticksUsed % 4 == 0) {
            for (int i = 0; i < 6; i++) {
                // Every fourth tick, six points 60 degrees apart, rotated by a further 0.1 radians
                // per tick.
                double a = Math.PI * i / 3 + ticksUsed * 0.1;
                double r = 1.5 + progress * 2.5;
                serverLevel.m_8767_(ParticleInit.IRON_SAND.get(),
                    player.m_20185_() + Math.cos(a) * r, player.m_20186_() + 0.5, player.m_20189_() + Math.sin(a) * r,
                    1, 0.1, 0.2, 0.1, 0.01);
            }
        }
        // Sent on every server tick, whatever the progress.
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.iron_sand_world_oreder.ready"), true);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        int minCharge = player.getPersistentData().m_128451_(KEY_MIN_CHARGE);
        int maxCharge = player.getPersistentData().m_128451_(KEY_MAX_CHARGE);
        final int usedTicks = player.getPersistentData().m_128451_("JutsuChargeTicks");
        // Below the minimum nothing is charged and both stored keys remain.
        if (usedTicks < minCharge) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.iron_sand_world_oreder.low_charge"), true);
            return;
        }
        consumeChakra(player, chakra_cost());
        float progress = Math.min(1f, usedTicks / (float) maxCharge);
        // Math.round on progress: 0.5 gives 4 + 2 = 6, a full charge gives 8, and the shortest
        // allowed charge gives at least 4.
        int pyramidCount = 4 + Math.round(progress * 4);
        player.getPersistentData().m_128473_(KEY_MIN_CHARGE);
        player.getPersistentData().m_128473_(KEY_MAX_CHARGE);
        for (int i = 0; i < pyramidCount; i++) {
            // Evenly spaced by angle on a circle of RING_RADIUS at the caster's height.
            double angle = Math.PI * 2 * i / pyramidCount;
            Vec3 pos = new Vec3(player.m_20185_() + Math.cos(angle) * RING_RADIUS, player.m_20186_(), player.m_20189_() + Math.sin(angle) * RING_RADIUS);
            var pyramid = new EntityIronSandPyramid((EntityType) EntityInit.IRON_SAND_PYRAMID.get(), level, player, pos);
            level.m_7967_(pyramid);
        }
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0f, 0.7f);
        }
        // The count is passed as an argument to the translated message.
        player.m_5661_(Component.m_237110_("tooltip.fenvevik.iron_sand_world_oreder.summoned", pyramidCount), true);
    }

    @Override
    public int getDuration() {
        return 80;
    }
}
