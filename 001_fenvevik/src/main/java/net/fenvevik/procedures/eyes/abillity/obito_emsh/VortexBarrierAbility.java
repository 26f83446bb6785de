package net.fenvevik.procedures.eyes.abillity.obito_emsh;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.fenvevik.BasicMethods;
import net.fenvevik.entity.jutsu.EntityVortexBarrier;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * Вихревой барьер:
 *  Смотрим на живую сущность → нажимаем основную кнопку → вокруг неё появляется вихрь.
 *  Нажатие мимо сущности ничего не делает и чакру не тратит.
 */
public class VortexBarrierAbility extends AbstractEyeAbility {

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        // The barrier spawns on the server only.
        if (level.m_5776_()) return false;

        // The look range is 30 blocks; missing an entity returns before any chakra is spent.
        HitResult look = BasicMethods.getLook(player, 30.0, level);
        if (!(look instanceof EntityHitResult eHit)
                || !(eHit.m_82443_() instanceof LivingEntity target)) return false;

        // The cost is fixed in code rather than read from config, and no message is shown when
        // chakra runs short.
        if (!consumeChakra(player, 7500)) return false;

        // Рассчитываем радиус барьера по цели
        double barrierRadius = EntityVortexBarrier.calculateBarrierRadius(target);

        // Спавним вортекс вокруг цели
        EntityVortexBarrier vortex = new EntityVortexBarrier(EntityInit.VORTEX_BARRIER.get(), level);
        // The last argument, 40, is passed to init as is; what it means is set by
        // EntityVortexBarrier.
        vortex.init(player, target, barrierRadius, 40);
        level.m_7967_(vortex);

        // Returns false even on success.
        return false;
    }
}
