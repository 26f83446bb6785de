/*
 * Runs a timed field around the player. onPress charges chakraCost() and writes NBT_ACTIVE plus an
 * absolute expiry game time into the eye stack's tag. Until that time, each onTick scans living
 * entities within radius() and moves up to drainPerTick() chakra from each nearby player to the
 * caster. On held ticks divisible by 20 it damages every entity in range. onTick does not read
 * NBT_ACTIVE: it clears the flag and the held-slot keys once expiry is reached, and onRelease
 * clears the flag as well.
 */
package net.fenvevik.procedures.eyes.abillity.rinne_sharingan;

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
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class GodTreeAbility extends AbstractEyeAbility {

    public static final String NBT_ACTIVE = "GodTreeActive";
    public static final String NBT_EXPIRE = "GodTreeExpire";
    private static final String NBT_HELD_SLOT = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    private static double chakraCost()    { return ModConfiguration.GodTreeCost.get(); }
    private static double radius()        { return ModConfiguration.GodTreeRadius.get(); }
    private static double drainPerTick()  { return ModConfiguration.GodTreeDrainPerTick.get(); }
    private static int durationTicks()    { return ModConfiguration.GodTreeDuration.get(); }
    private static float damagePerSec()   { return ModConfiguration.GodTreeDamagePerSec.get().floatValue(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, chakraCost())) { msgNoChakra(player); return false; }
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, true);
        // Expiry is stored as absolute game time. For example, time 1000 with a duration of 200
        // stores 1200, and onTick ends the effect on the first call at time 1200 or later.
        eyeStack.m_41784_().m_128356_(NBT_EXPIRE, level.m_46467_() + durationTicks());
        msg(player, "tooltip.fenvevik.rinnesharingan.godtree.activated");
        // Activation particles and sound (server-side only)
        if (level instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123812_,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                3, 0, 0, 0, 0.5);
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11890_, SoundSource.PLAYERS, 2.0F, 0.3F);
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;  // server-side only
        long expire = eyeStack.m_41784_().m_128454_(NBT_EXPIRE);
        if (level.m_46467_() >= expire) {
            eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
            eyeStack.m_41784_().m_128473_(NBT_HELD_SLOT);
            eyeStack.m_41784_().m_128473_(NBT_HELD_TICKS);
            msg(player, "tooltip.fenvevik.rinnesharingan.godtree.expired");
            return;
        }
        // Drain chakra from nearby players
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(radius()),
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()));
        for (LivingEntity target : targets) {
            if (target.m_20270_(player) > radius()) continue;
            if (target instanceof Player targetPlayer) {
                targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(targetGiven -> {
                    NinjaData cap = targetGiven;
                    // The drain is capped by what the target holds: 5 per tick against 3 remaining
                    // takes 3, and a target at 0 is skipped.
                    double drain = Math.min(drainPerTick(), cap.getChakra());
                    if (drain > 0) {
                        cap.setChakra(cap.getChakra() - drain);
                        // award drained chakra to player
                        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(playerGiven -> {
                            NinjaData pc = playerGiven;
                            // The caster never goes above getMaxChakra(), while the target still
                            // loses the full drained amount, so any excess is lost. Only the
                            // target's data is passed to ModEvents.syncCap.
                            pc.setChakra(Math.min(pc.getMaxChakra(), pc.getChakra() + drain));
                        });
                        if (targetPlayer instanceof ServerPlayer sp) ModEvents.syncCap(sp, cap);
                    }
                });
            }
            // Damage once per second (every 20 ticks)
            if (ticksHeld % 20 == 0) {
                target.f_19802_ = 0;
                target.m_6469_(level.m_269111_().m_269425_(), damagePerSec());
            }
        }
        // Particles
        if (ticksHeld % 5 == 0 && level instanceof ServerLevel sl) {
            for (LivingEntity t : targets) {
                if (t.m_20270_(player) > radius()) continue;
                Vec3 dir = player.m_20182_().m_82546_(t.m_20182_()).m_82541_().m_82490_(0.3);
                sl.m_8767_(ParticleTypes.f_123785_,
                    t.m_20185_(), t.m_20186_() + 1, t.m_20189_(),
                    3, dir.f_82479_, dir.f_82480_, dir.f_82481_, 0.1);
            }
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        // releasing the key ends the effect
        eyeStack.m_41784_().m_128379_(NBT_ACTIVE, false);
    }
}
