/*
 * Places a gate entity at the nearest living target in front of the player, on the server only.
 * The player must have fully learned the technique. A target must be found before any nature
 * energy is taken, so a cast that finds no target costs nothing. The gate's position is fixed at
 * the target's feet at the moment of casting. The method always returns false.
 */
package net.fenvevik.procedures.dojutsu.ability.senjutsu;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.client.handler.MessagesHandler;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityMyojinmon;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class SenpoMyojinmonJutsu extends AbstractJutsuHandler {
    
    private static double NATURE_COST() {
        return ModConfiguration.SENJUTSU_SENPO_MYOJINMON_NATURE_COST.get();
    }
    private static double RANGE() {
        return ModConfiguration.SENJUTSU_SENPO_MYOJINMON_RANGE.get();
    }

    public SenpoMyojinmonJutsu() {
        super("senpo_myojinmon");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;

        if (!isFullyLearned(player)) {
            MessagesHandler.displayNotLearnedMessage(player);
            return false;
        }

        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end = eye.m_82549_(look.m_82490_(RANGE()));
        // The box spans from the eye to the point RANGE ahead and is padded by 3 on each side. It
        // can reach corners farther away than RANGE, which the distance check in the filter then
        // removes.
        AABB searchBox = new AABB(eye, end).m_82400_(3.0);

        // Nearest living entity within a 20 degree cone along the view direction
        LivingEntity target = level.m_6443_(LivingEntity.class, searchBox,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> {
                    Vec3 toE = e.m_146892_().m_82546_(eye).m_82541_();
                    // Only the upper end of the dot product is clamped, which is enough to keep it
                    // within acos's range when rounding pushes it past 1.
                    double angle = Math.toDegrees(Math.acos(Math.min(1.0, 
look.m_82526_(toE))));
                    // Both the angle and the distance are measured eye to eye. The angle test is
                    // strict, so a target at exactly 20 degrees is skipped.
                    return angle < 20.0 && eye.m_82554_(e.m_146892_()) <=
RANGE();
                })
                .min((a, b) ->
                        Double.compare(a.m_20280_(player),
b.m_20280_(player)))
                .orElse(null);

        // Reaching this check means no candidate passed the cone filter.
        if (target == null) {
            MessagesHandler.displayNoTargetMessage(player);
            return false;
        }

        if (!consumeNatureEnergy(player, NATURE_COST())) {
            MessagesHandler.displayNotEnoughSenchakra(player);
            return false;
        }

        // The gates are placed at the target's feet as they are at this moment; they do not follow
        // the target afterwards.
        EntityMyojinmon gates = new EntityMyojinmon(level, player,
target.m_20185_(), target.m_20186_(), target.m_20189_());
        level.m_7967_(gates);

        level.m_6263_(null, player.m_20185_(), player.m_20186_(),
player.m_20189_(),
                SoundEvents.f_11736_,
SoundSource.PLAYERS, 1.5f, 0.4f);

        MessagesHandler.displayActivateMessage(player,
"senpo_myojinmon");
        return false;
    }
}
