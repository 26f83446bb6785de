/*
 * Runs a timed field around the user. onPress charges CHAKRA_COST, sets NBT_ACTIVE and stores an
 * expiry game time DURATION_TICKS ahead on the eye stack, with a burst of particles and sound.
 * Each server onTick compares the current game time with that expiry. Once it is reached, onTick
 * clears the flag and the held-slot and held-ticks keys. Before that, it walks living entities
 * within RADIUS: players lose up to DRAIN_PER_TICK chakra per tick to the user, every entity is
 * damaged when ticksHeld is a multiple of 20, and particles drift toward the user every 5 held
 * ticks.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.rinne_sharingan;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Rinnegan — God Tree
 * Timed area field around the user.
 *
 * Server side applies: chakra drain from nearby players into the user,
 * periodic damage to nearby living entities, and particles.
 */
public class GodTreeAbility extends AbstractEyeAbility {

    private static final double CHAKRA_COST = 1500.0;
    private static final double RADIUS = 40.0;
    private static final double DRAIN_PER_TICK = 3.0;
    private static final int DRAIN_INTERVAL = 1; // every tick
    private static final int DURATION_TICKS = 20 * 10; // 10 seconds
    private static final float DAMAGE_PER_SEC = 5.0f;

    public static final String NBT_ACTIVE = "GodTreeActive";
    public static final String NBT_EXPIRE = "GodTreeExpire";
    private static final String NBT_HELD_SLOT = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    @Override
    public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;

        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        // The expiry is an absolute game time: a press at time 1000 ends the field at 1200,
        // however many ticks were processed in between.
        eyeStack.m_41784_().m_128356_(NBT_EXPIRE, level.m_46467_() + DURATION_TICKS);
        msg(player, "tooltip.fenvevik.rinnesharingan.godtree.activated");

        if (level instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123812_, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                3, 0, 0, 0, 0.5);
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11890_, SoundSource.PLAYERS, 2.0f, 0.3f);
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;

        long expire = eyeStack.m_41784_().m_128454_(NBT_EXPIRE);
        if (level.m_46467_() >= expire) {
            eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
            // Clean up persistent timing NBT
            eyeStack.m_41784_().m_128473_(NBT_HELD_SLOT);
            eyeStack.m_41784_().m_128473_(NBT_HELD_TICKS);
            msg(player, "tooltip.fenvevik.rinnesharingan.godtree.expired");
            // Returning here means no effects run on the tick the field ends.
            return;
        }

        // Apply effects to nearby entities
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
            player.m_20191_().m_82400_(RADIUS),
            e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()));

        for (var target : targets) {
            double dist = target.m_20270_(player);
            // The search box is a cube; this check trims it to a sphere of radius 40, so an entity
            // at offset (30, 0, 30), about 42.4 away, is skipped.
            if (dist > RADIUS) continue;

            // Chakra drain (shared to player)
            if (target instanceof Player tp) {
                tp.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                    // Capped at what the target has: with 2.0 left only 2.0 moves and the target
                    // ends at 0.
                    double drain = Math.min(DRAIN_PER_TICK, cap.getChakra());
                    if (drain > 0) {
                        cap.setChakra(cap.getChakra() - drain);
                        // Give to player
                        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(c -> {
                            // The user's gain is capped at their maximum, so drained chakra above
                            // it is lost.
                            c.setChakra(Math.min(c.getMaxChakra(), c.getChakra() + drain));
                        });
                        // Only the drained player is synced here; the user's new total is not sent
                        // in this method.
                        if (tp instanceof ServerPlayer spp) ModEvents.syncChakra(spp, cap);
                    }
                });
            }

            // Periodic damage
            if (ticksHeld % 20 == 0) {
                target.f_19802_ = 0;
                target.m_6469_(level.m_269111_().m_269425_(), DAMAGE_PER_SEC);
            }

            // Visual: particles on affected entities, moving toward the user
            if (ticksHeld % 5 == 0 && level instanceof ServerLevel sl) {
                // The direction from the target to the user, normalised and scaled to 0.3, gives
                // the particles a velocity toward the user.
                Vec3 dir = player.m_20182_()
                    .m_82546_(target.m_20182_()).m_82541_().m_82490_(0.3);
                sl.m_8767_(ParticleTypes.f_123785_,
                    target.m_20185_(), target.m_20186_() + 1, target.m_20189_(),
                    3, dir.f_82479_, dir.f_82480_, dir.f_82481_, 0.1);
            }
        }
    }

    /**
     * Clears NBT_ACTIVE whenever the key is released, leaving NBT_EXPIRE as it is.
     */
    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        // God Tree can be cancelled early
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
    }
}
