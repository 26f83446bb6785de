/*
 * Runs Senpo: Kebari Senbon on the server after the usual gates and the nature energy cost. It
 * spawns NEEDLE_COUNT() needle entities owned by the caster. Each needle's direction is the look
 * vector turned about the vertical axis to an evenly spaced angle across 40 degrees, with a random
 * upward or downward tilt. It plays one sound after all needles are spawned and returns false.
 */
package net.fenvevik.procedures.dojutsu.ability.senjutsu;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.custom.SenbonEntity;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Senpo: Kebari Senbon
 * Consumes nature energy and fires a horizontal fan of senbon needles
 * in front of the user.
 */
public class SenpoKebariSenbonJutsu extends AbstractJutsuHandler {

    private static double NATURE_COST() { return ModConfiguration.SENJUTSU_SENPO_KEBARI_NATURE_COST.get(); }
    /**
     * This is read again on every loop check and every angle step.
     */
    private static int NEEDLE_COUNT() { return ModConfiguration.SENJUTSU_SENPO_KEBARI_NEEDLE_COUNT.get(); }
    private static float SPEED() { return ModConfiguration.SENJUTSU_SENPO_KEBARI_SPEED.get().floatValue(); }

    private static final double SPREAD_H = 40.0;
    /**
     * SPREAD_H is the full width of the fan in degrees. SPREAD_V is the full range of the random
     * tilt, so the tilt falls within ±7.5 degrees.
     */
    private static final double SPREAD_V = 15.0;

    public SenpoKebariSenbonJutsu() {
        super("senpo_kebari_senbon");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack itemstack) {
        if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            Component msg = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(msg), (ServerPlayer) player);
            return false;
        }

        if (!consumeNatureEnergy(player, NATURE_COST())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_nature_energy"), true);
            return false;
        }

        Vec3 look = player.m_20154_();
        for (int i = 0; i < NEEDLE_COUNT(); i++) {
            // Spread needles in a horizontal fan in front of the player
            double angleH = -SPREAD_H / 2 + (SPREAD_H / (NEEDLE_COUNT() - 1)) * i;
            // A random value in [0,1) minus 0.5, times 15, gives a tilt in [-7.5, 7.5).
            double angleV = (level.m_213780_().m_188500_() - 0.5) * SPREAD_V;
            double radH = Math.toRadians(angleH);
            double radV = Math.toRadians(angleV);
            // Rotate look direction horizontally
            double cos = Math.cos(radH), sin = Math.sin(radH);
            // This is a plain 2D rotation of look's x and z by angleH, and it leaves y alone.
            double dx = look.f_82479_ * cos - look.f_82481_ * sin;
            double dz = look.f_82479_ * sin + look.f_82481_ * cos;
            // The tilt is added to y as a sine rather than a true rotation, and the normalize on
            // the next line brings the vector back to unit length.
            double dy = look.f_82480_ + Math.sin(radV);
            Vec3 dir = new Vec3(dx, dy, dz).m_82541_();

            SenbonEntity senbon = new SenbonEntity(level, player);
            // The needle spawns half a block out along its own horizontal direction, 0.1 below the
            // m_20188_() height.
            senbon.m_6034_(player.m_20185_() + dir.f_82479_ * 0.5, player.m_20188_() - 0.1, player.m_20189_() + dir.f_82481_ * 0.5);
            senbon.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, SPEED(), 0.5f);
            level.m_7967_(senbon);
        }

        // The sound is played once for the whole volley, through the plain Level.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11687_, SoundSource.PLAYERS, 1.2f, 1.4f);

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.senpo_kebari_senbon.fired"), true);
        // It returns false on success, as it does on every failed gate.
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack itemstack, int tick) {}
    @Override public void onRelease(Level level, Player player, ItemStack itemstack) {}
    @Override public int getDuration() { return 1; }
}
