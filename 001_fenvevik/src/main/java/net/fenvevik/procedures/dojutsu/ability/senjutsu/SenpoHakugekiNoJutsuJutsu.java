/*
 * Runs Senpo: Hakugeki on the server with the same gate order as the other senjutsu handlers:
 * blocked, client side, not learned, then nature energy. After paying, it treats the area in front
 * of the caster as a cylinder along the unit look vector. A target must project between 0 and
 * RANGE() along that axis and lie within WIDTH() of it. Each hit is damaged and then pushed.
 * Particles and a sound follow, and the method returns false.
 */
package net.fenvevik.procedures.dojutsu.ability.senjutsu;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Senpo: Hakugeki no Jutsu
 * Consumes nature energy, damages living entities in a strip in front of the user
 * and knocks them back.
 */
public class SenpoHakugekiNoJutsuJutsu extends AbstractJutsuHandler {

    private static double NATURE_COST() { return ModConfiguration.SENJUTSU_SENPO_HAKUGEKI_NATURE_COST.get(); }
    private static float DAMAGE() { return ModConfiguration.SENJUTSU_SENPO_HAKUGEKI_DAMAGE.get().floatValue(); }
    private static double RANGE() { return ModConfiguration.SENJUTSU_SENPO_HAKUGEKI_RANGE.get(); }
    private static double WIDTH() { return ModConfiguration.SENJUTSU_SENPO_HAKUGEKI_WIDTH.get(); }
    /**
     * All five values come from the config on every call, including calls inside the per-target
     * lambda.
     */
    private static float KNOCKBACK() { return ModConfiguration.SENJUTSU_SENPO_HAKUGEKI_KNOCKBACK.get().floatValue(); }

    public SenpoHakugekiNoJutsuJutsu() {
        super("senpo_hakugeki_no_jutsu");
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

        // The look vector is normalized here because the along and perp math below only gives true
        // distances when look has unit length.
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 eye = player.m_146892_();
        // The box is grown by WIDTH() on every side, so it covers the whole cylinder and the tests
        // below trim it.
        AABB box = new AABB(eye, eye.m_82549_(look.m_82490_(RANGE())))
                .m_82400_(WIDTH());
        level.m_6443_(LivingEntity.class, box,
                (net.minecraft.world.entity.Entity e) ->
                        e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .forEach(e -> {
                    Vec3 toTarget = e.m_20182_().m_82546_(eye);
                    // along is how far the target lies along the look axis. A negative value means
                    // it is behind the caster.
                    double along = toTarget.m_82526_(look);
                    if (along < 0 || along > RANGE()) return;
                    // perp is the part of toTarget off the axis. For example, with look (1,0,0)
                    // and toTarget (4,2,0), along is 4 and perp is (0,2,0) with length 2, which a
                    // WIDTH of 1.5 rejects.
                    Vec3 perp = toTarget.m_82546_(look.m_82490_(along));
                    if (perp.m_82553_() > WIDTH()) return;
                    e.f_19802_ = 0;
                    e.m_6469_(level.m_269111_().m_269425_(), DAMAGE());
                    Vec3 kb = look.m_82490_(KNOCKBACK());
                    // Only the horizontal parts of look scaled by KNOCKBACK() are added, plus a
                    // fixed 0.3 upward. Look (0.6,-0.8,0) with KNOCKBACK 2 adds (1.2, 0.3, 0).
                    e.m_20256_(e.m_20184_().m_82520_(kb.f_82479_, 0.3, kb.f_82481_));
                });

        if (level instanceof ServerLevel sl) {
            for (int i = 0; i < 60; i++) {
                double t = (double) i / 60 * RANGE();
                // The offsets are on world axes, not relative to look. x and z fall within ±0.75 ×
                // WIDTH() and y within ±0.5 × WIDTH().
                double ox = (level.m_213780_().m_188500_() - 0.5) * WIDTH() * 1.5;
                double oy = (level.m_213780_().m_188500_() - 0.5) * WIDTH();
                double oz = (level.m_213780_().m_188500_() - 0.5) * WIDTH() * 1.5;
                sl.m_8767_(ParticleTypes.f_123748_,
                        eye.f_82479_ + look.f_82479_ * t + ox, eye.f_82480_ + look.f_82480_ * t + oy, eye.f_82481_ + look.f_82481_ * t + oz,
                        1, 0, 0, 0, 0.01);
                // The second particle appears on every other step, which makes 30 points. It uses
                // half the offsets, so it sits closer to the axis.
                if (i % 2 == 0) {
                    sl.m_8767_(ParticleTypes.f_123810_,
                            eye.f_82479_ + look.f_82479_ * t + ox * 0.5, eye.f_82480_ + look.f_82480_ * t + oy * 0.5,
                            eye.f_82481_ + look.f_82481_ * t + oz * 0.5, 1, 0, 0, 0, 0.05);
                }
            }
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 1.5f, 1.6f);
        }

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.senpo_hakugeki_no_jutsu.fired"), true);
        // It returns false even after a successful fire.
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack itemstack, int tick) {}
    @Override public void onRelease(Level level, Player player, ItemStack itemstack) {}
    @Override public int getDuration() { return 1; }
}
