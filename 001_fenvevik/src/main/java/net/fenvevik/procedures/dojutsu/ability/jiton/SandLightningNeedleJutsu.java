/*
 * Charges and fires a fan of senbon needles on the server, using the hold start, hold tick and
 * release callbacks in that order. onStart works out the minimum and maximum charge times for this
 * caster and stores them in the player's persistent data under two keys. onTick and onRelease read
 * those keys back, so they rely on onStart having run first. onRelease turns the ticks held into a
 * needle count and a damage value, pays the chakra cost and spawns the needles.
 */
package net.fenvevik.procedures.dojutsu.ability.jiton;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.custom.SenbonEntity;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Jiton: Sand Lightning Needle Jutsu
 *
 * Hold to charge, release to fire.
 * Min/Max charge times depend on the caster's max chakra.
 * The longer the charge, the more needles are fired in a horizontal fan and the more damage they deal.
 */
public class SandLightningNeedleJutsu extends AbstractJutsuHandler {

    private static final float NEEDLE_SPEED   = 3.5f;
    private static final float SPREAD_ANGLE   = 8.0f;  // spread in degrees between needles
    /**
     * Persistent-data keys that carry this caster's charge window from onStart to onTick and
     * onRelease; onRelease removes them only after a successful fire.
     */
    private static final String KEY_MIN_CHARGE = "SLN_MinCharge";
    private static final String KEY_MAX_CHARGE = "SLN_MaxCharge";

    // Config-backed values
    private static double chakra_cost()        { return ModConfiguration.JITON_SAND_LIGHTNING_NEEDLE_CHAKRA_COST.get(); }
    private static int    min_ticks()          { return ModConfiguration.JITON_SAND_LIGHTNING_NEEDLE_MIN_TICKS.get(); }
    private static int    max_ticks()          { return ModConfiguration.JITON_SAND_LIGHTNING_NEEDLE_MAX_TICKS.get(); }
    private static int    min_needles()        { return ModConfiguration.JITON_SAND_LIGHTNING_NEEDLE_MIN_NEEDLES.get(); }
    private static int    max_needles()        { return ModConfiguration.JITON_SAND_LIGHTNING_NEEDLE_MAX_NEEDLES.get(); }
    private static double damage()             { return ModConfiguration.JITON_SAND_LIGHTNING_NEEDLE_BASE_DAMAGE.get(); }
    private static double damage_per_tick()    { return ModConfiguration.JITON_SAND_LIGHTNING_NEEDLE_DAMAGE_PER_TICK.get(); }

    public SandLightningNeedleJutsu() {
        super("sand_lightning_needle");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;
        double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA)
                .map(cap -> cap.getMaxChakra()).orElse(0.0);
        // The divisor is clamped to at least 1, so a configured cost of zero or below cannot cause
        // a division by zero.
        double baseMinChakra = Math.max(1.0, chakra_cost());
        double ratio = Math.max(1.0, chakra / baseMinChakra);
        // The window shrinks logarithmically with max chakra. For example, with a cost of 50 and
        // max chakra of 500, the ratio is 10 and speedFactor is about 3.30. If max chakra is at or
        // below the cost, the ratio clamps to 1, speedFactor is 1 and the configured times are
        // used unchanged.
        double speedFactor = 1.0 + Math.log(ratio);
        // Continuing the example, a configured 20 and 40 ticks become 6 and 12 ticks, since
        // 20/3.30 and 40/3.30 truncate to those. The floors of 5 and 10 ticks apply when the
        // division goes lower.
        int new_min = (int) Math.max(5, min_ticks() / speedFactor);
        int new_max = (int) Math.max(10, max_ticks() / speedFactor);
        // The keys are written before the learned and chakra checks, so they are also set when
        // those checks reject the cast.
        player.getPersistentData().m_128405_(KEY_MIN_CHARGE, new_min);
        player.getPersistentData().m_128405_(KEY_MAX_CHARGE, new_max);
        if (!this.isFullyLearned(player)) {
            Component message = Component.m_237115_("tooltip.fenvevik.not_learend");
            // Notify the player
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer)player);
            return false;
        }
        if (!this.hasChakra(player, chakra_cost())) {
            Component message = Component.m_237115_("tooltip.fenvevik.no_chakra");
            // Notify the player
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer)player);
            return false;
        }
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.sand_lightning_needle.charging"), true);
        // This is the only path in onStart that returns true; every rejection returns false before
        // this point.
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        int maxCharge = player.getPersistentData().m_128451_(KEY_MAX_CHARGE);
        // Progress is capped at 1, so the particle counts below stop growing once the stored
        // maximum charge is reached.
        float progress = Math.min(1.0f, (float) ticksUsed / (float) maxCharge);

        // Charge effect: lightning and iron sand in front of the player
        if (level instanceof ServerLevel sl && ticksUsed % 3 == 0) {
            Vec3 ahead = player.m_146892_().m_82549_(player.m_20154_().m_82490_(1.5));
            sl.m_8767_(ParticleTypes.f_175830_,
                    ahead.f_82479_, ahead.f_82480_, ahead.f_82481_,
                    (int)(2 + 8 * progress), 0.15, 0.1, 0.15, 0.05);
            sl.m_8767_(ParticleInit.IRON_SAND.get(),
                    ahead.f_82479_, ahead.f_82480_, ahead.f_82481_,
                    (int)(1 + 3 * progress), 0.1, 0.1, 0.1, 0.01);
        }
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.sand_lightning_needle.ready"), true);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;

        int minCharge = player.getPersistentData().m_128451_(KEY_MIN_CHARGE);
        int maxCharge = player.getPersistentData().m_128451_(KEY_MAX_CHARGE);
        // The ticks held are derived by subtracting the value of player.m_21212_() from the 40
        // returned by getDuration().
        int usedTicks = this.getDuration() - player.m_21212_();

        // A release below the minimum charge fires nothing and spends no chakra. It also leaves
        // both keys in place.
        if (usedTicks < minCharge) {
            player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.sand_lightning_needle.low_charge"), true);
            return;
        }

        consumeChakra(player, chakra_cost());
        player.getPersistentData().m_128473_(KEY_MIN_CHARGE);
        player.getPersistentData().m_128473_(KEY_MAX_CHARGE);
        float progress = Math.min(1.0f, (float) usedTicks / (float) maxCharge);
        // The needle count interpolates between the configured minimum and maximum. For example,
        // with 3 and 7 needles and progress 0.5, 3 + round(4 × 0.5) gives 5 needles.
        int needleCount = min_needles() + Math.round((max_needles() - min_needles()) * progress);
        // Damage grows with every tick held and is not capped by maxCharge. For example, a base of
        // 4 and 0.25 per tick over 20 ticks gives 4 + 5 = 9.
        double dmg = damage() + usedTicks * damage_per_tick();

        // Look direction
        Vec3 look = player.m_20154_();

        for (int i = 0; i < needleCount; i++) {
            // Spread needles in a horizontal fan
            float halfSpread = (needleCount - 1) / 2f;
            // The offsets are centred on the look direction. With 5 needles, halfSpread is 2 and
            // the offsets are −16, −8, 0, 8 and 16 degrees. With 4 needles, they are −12, −4, 4
            // and 12, so no needle flies straight ahead.
            float angleOffset = (i - halfSpread) * SPREAD_ANGLE;
            double rad = Math.toRadians(angleOffset);
            // Rotate look around Y axis
            double cos = Math.cos(rad);
            double sin = Math.sin(rad);
            // This is a standard rotation about the Y axis applied to the X and Z parts of the
            // look vector. The vertical part is kept, so every needle shares the caster's pitch.
            Vec3 dir = new Vec3(
                    look.f_82479_ * cos + look.f_82481_ * sin,
                    look.f_82480_,
                    -look.f_82479_ * sin + look.f_82481_ * cos).m_82541_();

            SenbonEntity needle = new SenbonEntity(level, player);
            // Each needle starts half a block out along its own direction, so the spawn points fan
            // out as well.
            needle.m_6034_(
                    player.m_20185_() + dir.f_82479_ * 0.5,
                    player.m_20188_() - 0.1,
                    player.m_20189_() + dir.f_82481_ * 0.5);
            // Every needle gets the same speed and damage and differs only in direction.
            needle.m_20256_(dir.m_82490_(NEEDLE_SPEED));
            needle.m_36781_(dmg);
            needle.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
            // NBT
            needle.getPersistentData().m_128379_("SandLightning", true);
            // These tags are stored on each needle together with the SandLightning flag; this
            // method only writes them.
            needle.getPersistentData().m_128405_("SlowTicks", 40);
            level.m_7967_(needle);
        }

        // Release burst particles
        if (level instanceof ServerLevel sl) {
            Vec3 eye = player.m_146892_();
            sl.m_8767_(ParticleTypes.f_175830_, eye.f_82479_, eye.f_82480_, eye.f_82481_,
                    15, 0.3, 0.2, 0.3, 0.1);
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12089_, SoundSource.PLAYERS, 1.0f, 2.0f);
        }

        player.m_5661_(
                Component.m_237110_("tooltip.fenvevik.sand_lightning_needle.fired", needleCount),
                true);
    }

    @Override
    public int getDuration() {
        return 40; // 2 seconds max charge time
    }
}
