/*
 * A charged cone attack driven by three hooks that must run in order. onStart takes a starting
 * chakra cost and spawns a charge marker. onTick runs on the server only: it drains chakra every 5
 * ticks, draws a growing preview cone, and writes the tick count to the player's persistent data
 * under "ChargeStored". onRelease reads and removes that count, then scales damage, cone angle,
 * reach and knockback from it and hits every living entity inside the cone. Tuning values come
 * from the config on each call, so config changes apply to the next use.
 */
package net.fenvevik.procedures.dojutsu.ability.sand;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class SandTsunamiJutsu extends AbstractJutsuHandler {
    private static int MIN_CHARGE() {
        return ModConfiguration.SAND_TSUNAMI_MIN_CHARGE.get();
    }
    private static int MAX_CHARGE() {
        return ModConfiguration.SAND_TSUNAMI_MAX_CHARGE.get();
    }
    private static float MIN_DAMAGE() {
        return ModConfiguration.SAND_TSUNAMI_MIN_DAMAGE.get().floatValue();
    }
    private static float MAX_DAMAGE() {
        return ModConfiguration.SAND_TSUNAMI_MAX_DAMAGE.get().floatValue();
    }
    private static final double MIN_HALF_ANGLE = Math.toRadians(22.5);
    private static final double MAX_HALF_ANGLE = Math.toRadians(45.0);
    private static final float MIN_KNOCKBACK = 1.0f;
    private static final float MAX_KNOCKBACK = 2.5f;
    private static double MIN_LENGTH() {
        return ModConfiguration.SAND_TSUNAMI_MIN_LENGTH.get();
    }
    private static double MAX_LENGTH() {
        return ModConfiguration.SAND_TSUNAMI_MAX_LENGTH.get();
    }
    private static double CHAKRA_START() {
        return ModConfiguration.SAND_TSUNAMI_CHAKRA_START.get();
    }
    private static double CHAKRA_PER_5T() {
        return ModConfiguration.SAND_TSUNAMI_CHAKRA_PER_5T.get();
    }

    public SandTsunamiJutsu() {
        super("sand_tsunami");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
            // The blocked check and the parent's start checks both run before any chakra is taken,
            // so a refused start costs nothing.
            if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, stack)) return false;

        if (!consumeChakra(player, CHAKRA_START())) {
            Component message = Component.m_237115_("tooltip.fenvevik.no_chakra");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message),
(ServerPlayer) player);
            return false;
        }

spawnChargeMarker(level, player);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack,
int ticksUsed) {
        if (level.f_46443_) return;

        // Ticks 0, 5, 10 and so on each cost CHAKRA_PER_5T. When a payment fails, the call on the
        // player ends the use, the marker is removed and the no-chakra message is shown. The early
        // return then skips both the preview and the stored count.
        if (ticksUsed % 5 == 0) {
            if (!consumeChakra(player, CHAKRA_PER_5T())) {
                player.m_5810_();
removeChargeMarker(level, player);
                Component message =
Component.m_237115_("tooltip.fenvevik.no_chakra");
                PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message),
(ServerPlayer) player);
                return;
            }
        }

        if (level instanceof ServerLevel sl) {
SandVisualHelper.spawnGourdToPlayerParticles(player, ticksUsed, sl);
            // The preview progress runs over the full charge range, from 0 to MAX_CHARGE, and not
            // from MIN_CHARGE. For example, with a maximum of 40, tick 20 gives t = 0.5.
            float t = Math.min((float) ticksUsed / MAX_CHARGE(), 1.0f);

            // The preview grows from half of MIN_LENGTH to MIN_LENGTH, so it never shows the
            // longer reach that a full charge reaches on release.
            double previewLength = MIN_LENGTH() * 0.5 + t * MIN_LENGTH() * 0.5;
            double previewHalfAngle = MIN_HALF_ANGLE + t * (MAX_HALF_ANGLE -
MIN_HALF_ANGLE);

            Vec3 look = player.m_20154_().m_82541_();
            Vec3 origin = player.m_20182_().m_82520_(0, 0.5, 0);

SandVisualHelper.spawnConeParticles(player, origin, look, previewLength,
                    Math.toDegrees(previewHalfAngle), sl);
        }

        // The count is overwritten on every tick, so onRelease sees the last tick that ran before
        // the player let go.
        player.getPersistentData().m_128405_("ChargeStored", ticksUsed);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // The client side only runs the parent's release; all damage and effects happen on the
        // server.
        if (level.f_46443_) {
            super.onRelease(level, player, stack);
            return;
        }

        int charge = player.getPersistentData().m_128451_("ChargeStored");
        // The key is removed right after it is read. A later release with no ticks in between then
        // reads the default of 0 and fails the minimum-charge check.
        player.getPersistentData().m_128473_("ChargeStored");

removeChargeMarker(level, player);
        super.onRelease(level, player, stack);

        if (charge < MIN_CHARGE()) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.small_charge"),
true);
            return;
        }

        // Here progress is measured from MIN_CHARGE. With a minimum of 10, a maximum of 40 and a
        // charge of 25, t = 15 / 30 = 0.5, so every stat lands halfway between its minimum and its
        // maximum. Charges past the maximum are capped at t = 1.
        float t = Math.min((float) (charge - MIN_CHARGE()) / (MAX_CHARGE() - MIN_CHARGE()), 1.0f);
        float damage = MIN_DAMAGE() + t * (MAX_DAMAGE() - MIN_DAMAGE());
        double halfAngle = MIN_HALF_ANGLE + t * (MAX_HALF_ANGLE - MIN_HALF_ANGLE);
        double length = MIN_LENGTH() + t * (MAX_LENGTH() - MIN_LENGTH());
        float knockback = MIN_KNOCKBACK + t * (MAX_KNOCKBACK - MIN_KNOCKBACK);

        Vec3 look = player.m_20154_().m_82541_();
        Vec3 origin = player.m_20182_().m_82520_(0, 0.5, 0);

        // The box around the player is grown by length on each side, so it only narrows the
        // search. The filter then applies the real cone.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(length),
                e -> {
                    if (e == player || !e.m_6084_()) return false;
                    // The angle is measured to a point 0.5 above the target's feet, the same
                    // height offset as origin. The dot product is clamped to [-1, 1] so that
                    // rounding cannot make acos return NaN.
                    Vec3 toTarget = e.m_20182_().m_82520_(0, 0.5, 0).m_82546_(origin).m_82541_();
                    double angle = Math.acos(Math.max(-1.0, Math.min(1.0, look.m_82526_(toTarget))));
                    // Distance is measured feet to feet from the player, not from origin.
                    double dist = e.m_20182_().m_82554_(player.m_20182_());
                    return angle <= halfAngle && dist <= length;
                });

        for (LivingEntity target : targets) {
            target.m_6469_(level.m_269111_().m_269425_(), damage);
            Vec3 kb = look.m_82490_(knockback);
// The push adds look times knockback horizontally plus a fixed 0.4 upward to the target's current
// velocity. The look's vertical part is dropped.
target.m_20256_(target.m_20184_().m_82520_(kb.f_82479_, 0.4, kb.f_82481_));
            // Flags the target so that the changed velocity reaches clients.
            target.f_19864_ = true;
        }

        if (level instanceof ServerLevel sl) {
SandVisualHelper.spawnConeParticles(player, origin, look, length,
                    Math.toDegrees(halfAngle), sl);
        }
    }

    /**
     * A long use duration keeps the charge running until the player releases.
     */
    @Override
    public int getDuration() { return 72000; }
}
