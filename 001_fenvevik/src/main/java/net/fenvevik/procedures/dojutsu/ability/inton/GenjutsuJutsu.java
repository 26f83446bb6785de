/*
 * Casts an instant genjutsu on the server. After the block, side and learning checks, it looks for
 * the nearest living entity in a forward cone around the caster, charges chakra, then hands a
 * target to the shared eye-ability genjutsu routine for a configured number of ticks. Every path
 * returns false, and the tick and release hooks are empty.
 */
package net.fenvevik.procedures.dojutsu.ability.inton;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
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
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * Genjutsu -- Inton
 *
 * Picks the nearest living entity within {@code INTON_GENJUTSU_RANGE}
 * roughly in the caster's line of sight and places it under a genjutsu
 * lasting INTON_GENJUTSU_DUR_BASE ticks.
 *
 * Chakra cost: INTON_GENJUTSU_CHAKRA per cast.
 */
public class GenjutsuJutsu extends AbstractJutsuHandler {
    public GenjutsuJutsu() { super("genjutsu"); }

    private static double chakra_cost()           { return ModConfiguration.INTON_GENJUTSU_CHAKRA.get(); }
    private static float  range()                 { return ModConfiguration.INTON_GENJUTSU_RANGE.get().floatValue(); }
    // Duration of the genjutsu applied to the target.
    public static int duration_normal()           { return ModConfiguration.INTON_GENJUTSU_DUR_BASE.get(); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) { return false; }
        // Only the server side goes on, so chakra is charged and the effect applied once per cast.
        if (level.f_46443_) { return false; }

        // The cast to ServerPlayer comes after the server-side check above.
        if (!isFullyLearned(player)) {
            Component message = Component.m_237115_("tooltip.fenvevik.not_learned");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }

        LivingEntity target = findTarget(level, player, range());
        if (target == null) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.genjutsu.no_target"), true);
            return false;
        }

        // Chakra is charged only once a target has been found, so casting with nothing in the cone
        // costs nothing.
        if (!consumeChakra(player, chakra_cost())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.genjutsu.no_chakra"), true);
            return false;
        }

        // The target is looked up again with the same range and passed, with the configured
        // duration and an empty string, to the shared genjutsu routine.
        AbstractEyeAbility.applyGenjutsu(findTarget(level, player, range()), duration_normal(), level, "");
        return false;
    }

    private static LivingEntity findTarget(Level level, Player player, float range) {
        Vec3 eye  = player.m_146892_();
        Vec3 look = player.m_20154_();
        // The box is a cube centred on the eyes with half-side equal to the range, and no later
        // distance check trims its corners.
        AABB box  = new AABB(
            eye.f_82479_ - range, eye.f_82480_ - range, eye.f_82481_ - range,
            eye.f_82479_ + range, eye.f_82480_ + range, eye.f_82481_ + range);
        return level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
            .stream()
            .filter(e -> {
                // The unit vector from the eyes to the entity's mid-height is dotted with the look
                // vector. Above 0.7 keeps a cone of about 45.6 degrees: straight ahead gives 1.0,
                // and a right angle gives 0.
                net.minecraft.world.phys.Vec3 toE = e.m_20182_().m_82520_(0,e.m_20206_()*0.5,0).m_82546_(eye).m_82541_();
                return toE.m_82526_(look) > 0.7;
            })
            .min((a,b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
            .orElse(null);
    }

    /**
     * Reads a player's chakra through the ninja data capability. It gives 0.0 for non-players or
     * when the capability is absent.
     */
    private static double getChakra(LivingEntity e) {
        if (e instanceof Player p) {
            final double[] r = {0.0};
            p.getCapability(net.fenvevik.world.cap.NinjaDataProvider.NINJA_DATA)
                .ifPresent(c -> r[0] = c.getChakra());
            return r[0];
        }
        return 0.0;
    }

    @Override public void onTick(Level l, Player p, ItemStack s, int t) {}
    @Override public void onRelease(Level l, Player p, ItemStack s) {}
    @Override public int getDuration() { return 1; }
}
