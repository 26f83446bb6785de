/*
 * Runs a charge-then-fire attack for a living entity, using two persistent-data keys: a start flag
 * and a charge counter. onStartCharging sets the flag and zeroes the counter. Each onStart call
 * spawns a particle at the mouth and, for a server player, spends 500 chakra to add one charge.
 * onRelease clears both keys; only if the counter reached 160 does it take 35000 chakra from a
 * server player and spawn an EntityBijudama.
 */
package net.fenvevik.procedures.modes.biju;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.jutsu.EntityBijudama;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.modes.AbstractModesHandler;

public class Bijudama extends AbstractModesHandler {
    public static final double CHAKRA_COST = 35_000.00d;
    public static final double CHAKRA_CAST = 500d;

    public static final int CHARGE_NEEDED = 160;
    public static final String NBT_CHARGE = "IsCharging";
    public static final String NBT_IS_START = "isStartCharging";

    public static boolean onStartCharging(Level world, LivingEntity entity) {
        // The keys are written before the client check, so both sides reset them; the return value
        // only reports whether this is the server side.
        entity.getPersistentData().m_128379_(NBT_IS_START, true);
        entity.getPersistentData().m_128405_(NBT_CHARGE, 0);
        if (world.f_46443_) return false;
        return true;
    }

    public static void onStart(Level world, LivingEntity entity) {
        if (world.f_46443_) return;

        // Use the entity's look vector to establish mouth origin
        double x = entity.m_20185_();
        double z = entity.m_20189_();
        // Eye height minus 0.15 puts the origin just below the eyes; the look vector then pushes
        // it 0.25 blocks forward.
        double y = entity.m_20186_() + entity.m_20192_() - 0.15;

        Vec3 lookVec = entity.m_20154_();
        double mouthX = x + (lookVec.f_82479_ * 0.25);
        double mouthY = y + (lookVec.f_82480_ * 0.25);
        double mouthZ = z + (lookVec.f_82481_ * 0.25);

        ((ServerLevel) world).m_8767_(ParticleInit.BIJU_CHARGE.get(), mouthX, mouthY, mouthZ, 1, 0.0, 0.0, 0.0, 0.0);

        if (entity instanceof ServerPlayer player) {
            if (consumeChakra(player, CHAKRA_CAST)) {
                int charge = entity.getPersistentData().m_128451_(NBT_CHARGE);
                entity.getPersistentData().m_128405_(NBT_CHARGE, charge + 1);
            } else {
                // On failure the whole charge is dropped, so charging has to start again from
                // zero.
                entity.getPersistentData().m_128379_(NBT_IS_START, false);
                entity.getPersistentData().m_128473_(NBT_CHARGE);
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            }
            // Exact equality shows the ready message only on the call that reaches 160, not on
            // later calls past it.
            if (entity.getPersistentData().m_128451_(NBT_CHARGE) == CHARGE_NEEDED) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.byakugan.vacuum.ready"), true);
            }
        }
    }


    public static void onRelease(Level world, LivingEntity entity) {
        int charge = entity.getPersistentData().m_128451_(NBT_CHARGE);
        entity.getPersistentData().m_128379_(NBT_IS_START, false);
        entity.getPersistentData().m_128473_(NBT_CHARGE);
        // The keys are cleared before this check, so an early release discards the charge; 159
        // charges fire nothing.
        if (charge < CHARGE_NEEDED) return;

        if (!world.f_46443_) {
            // Entities that are not server players skip the chakra cost and fire directly.
            if (entity instanceof ServerPlayer player) {
                if (!consumeChakra(player, CHAKRA_COST)) {
                    player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
                    return;
                }
            }

            var particleArrow = new EntityBijudama(world, entity);
            world.m_7967_(particleArrow);
        }
    }

}
