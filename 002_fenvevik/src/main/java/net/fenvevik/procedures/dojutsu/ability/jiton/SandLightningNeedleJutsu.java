/*
 * Implements a charged needle volley. Starting the technique checks that it is learned and that
 * the player has chakra, then deducts 700 chakra up front on the server. Each held tick draws
 * particles that grow with the charge, and release turns the held time into a fan of needle
 * entities. The three overrides share no stored state: release recomputes the held time from
 * getDuration() and the player's remaining use ticks. Charge is the held fraction of 40 ticks, and
 * both the needle count and the damage scale from it.
 */
package net.fenvevik.procedures.dojutsu.ability.jiton;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.SenbonEntity;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class SandLightningNeedleJutsu extends AbstractJutsuHandler {

    /**
     * Paid once in onStart, before any charge is known, so a release below MIN_TICKS fires nothing
     * but the cost stays spent.
     */
    private static final double CHAKRA_COST = 700.0;
    private static final int MIN_TICKS = 10;
    private static final int MAX_TICKS = 40;
    private static final int MIN_NEEDLES = 1;
    private static final int MAX_NEEDLES = 5;
    private static final double BASE_DAMAGE = 9.0;
    private static final double DAMAGE_PER_TICK = 0.30;
    private static final float NEEDLE_SPEED = 3.5f;
    /**
     * Degrees between neighbouring needles; the fan is centred on the look direction.
     */
    private static final float SPREAD_ANGLE = 8.0f;

    public SandLightningNeedleJutsu() {
        super("sand_lightning_needle");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack itemstack) {
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!hasChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237115_(
                "tooltip.fenvevik.sand_lightning_needle.no_chakra"), true);
            return false;
        }

        // The checks above run on both sides, so either side can report a refusal; only past this
        // point is chakra deducted, once, on the server.
        if (level.f_46443_) {
            return false;
        }
        consumeChakra(player, CHAKRA_COST);
        player.m_5661_(Component.m_237115_(
            "tooltip.fenvevik.sand_lightning_needle.charging"), true);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack itemstack, int ticksUsed) {
        if (level.f_46443_) return;

        // Capped at 1, so at 20 ticks the charge is 0.5 and from 40 ticks on it stays 1.
        float charge = Math.min(1.0f, (float) ticksUsed / MAX_TICKS);

        // Particles
        if (level instanceof ServerLevel sl && ticksUsed % 3 == 0) {
            // Every third tick, particles appear 1.5 blocks along the look direction; the counts
            // grow from 2 and 1 at no charge to 10 and 4 at full charge.
            Vec3 look = player.m_146892_()
                .m_82549_(player.m_20154_().m_82490_(1.5));
            sl.m_8767_(ParticleTypes.f_175830_,
                look.f_82479_, look.f_82480_, look.f_82481_,
                (int)(2 + charge * 8), 0.15, 0.1, 0.15, 0.05);
            sl.m_8767_(
                (SimpleParticleType)
                    ParticleInit.IRON_SAND.get(),
                look.f_82479_, look.f_82480_, look.f_82481_,
                (int)(1 + charge * 3), 0.10, 0.10, 0.10, 0.01);
        }

        // Repeats on every tick once the jutsu has been held for 40 ticks or more, not just once.
        if (ticksUsed >= MAX_TICKS) {
            player.m_5661_(Component.m_237115_(
                "tooltip.fenvevik.sand_lightning_needle.ready"), true);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack itemstack) {
        if (level.f_46443_) return;

        // With the duration fixed at 40, a reading of 25 from player.m_21212_() gives 15 held
        // ticks.
        int ticksUsed = getDuration() - player.m_21212_();
        if (ticksUsed < MIN_TICKS) {
            player.m_5661_(Component.m_237115_(
                "tooltip.fenvevik.sand_lightning_needle.low_charge"), true);
            return;
        }

        float charge = Math.min(1.0f, (float) ticksUsed / MAX_TICKS);
        // Worked example: 20 ticks gives a charge of 0.5, 1 + round(4 * 0.5) = 3 needles and
        // damage of 9 + 20 * 0.3 = 15; the 10-tick minimum gives 2 needles at 12 damage, and 40
        // ticks gives 5 needles at 21.
        int numNeedles = MIN_NEEDLES +
            Math.round((MAX_NEEDLES - MIN_NEEDLES) * charge);
        double damage = BASE_DAMAGE + ticksUsed * DAMAGE_PER_TICK;

        Vec3 look = player.m_20154_();
        for (int i = 0; i < numNeedles; i++) {
            // Centres the fan: with 3 needles the offsets are -8, 0 and 8 degrees, and with 2 they
            // are -4 and 4.
            float offset = (i - (numNeedles - 1) / 2f) * SPREAD_ANGLE;
            double rad = Math.toRadians(offset);
            double cos = Math.cos(rad), sin = Math.sin(rad);
            // Rotates the look vector about the vertical axis by the offset and keeps its vertical
            // part, then normalises it so every needle gets the same speed.
            Vec3 dir = new Vec3(
                look.f_82479_ * cos + look.f_82481_ * sin,
                look.f_82480_,
                -look.f_82479_ * sin + look.f_82481_ * cos
            ).m_82541_();

            SenbonEntity needle = new SenbonEntity(level, player);
            // Spawned half a block out along its own direction, slightly below the height returned
            // by player.m_20188_().
            needle.m_6034_(
                player.m_20185_() + dir.f_82479_ * 0.5,
                player.m_20188_() - 0.1,
                player.m_20189_() + dir.f_82481_ * 0.5
            );
            needle.m_20256_(dir.m_82490_(NEEDLE_SPEED));
            needle.m_36781_(damage);
            // Needles can't be collected after they land.
            needle.f_36705_ = AbstractArrow.Pickup.DISALLOWED;

            // Tag as Jiton needle — lightning slow effect
            needle.getPersistentData().m_128379_("SandLightning", true);
            // Each needle carries these two persistent entries; nothing in this class reads them
            // back.
            needle.getPersistentData().m_128405_("SlowTicks", 40);

            level.m_7967_(needle);
        }

        // Release FX
        if (level instanceof ServerLevel sl) {
            Vec3 pos = player.m_146892_();
            sl.m_8767_(ParticleTypes.f_175830_,
                pos.f_82479_, pos.f_82480_, pos.f_82481_,
                15, 0.3, 0.2, 0.3, 0.1);
            sl.m_6263_(null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12089_, SoundSource.PLAYERS, 1.0f, 2.0f);
        }

        // The needle count is passed as the argument for the fired message.
        player.m_5661_(Component.m_237110_(
            "tooltip.fenvevik.sand_lightning_needle.fired",
            numNeedles), true);
    }

    /**
     * onRelease also uses this to turn remaining use ticks into held ticks, so changing it shifts
     * that calculation.
     */
    @Override
    public int getDuration() { return MAX_TICKS; }
}
