/*
 * Takes control of one living entity on the caster's line of sight within RANGE. A press checks a
 * cooldown stored on the eye stack as an absolute game time, then takes CHAKRA_COST. If findTarget
 * finds nothing, the chakra is refunded, and only a successful hit starts the cooldown. A mob is
 * pointed at the nearest other living entity and given an effect. A player gets three
 * persistent-data tags plus a blocked-technique flag on the ninja capability, which isControlled
 * and clearControl read and remove; a scheduled task also clears them after DURATION ticks.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.shisui_msh;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaDataProvider;
import net.fenvevik.server.util.TickScheduler;

// =============================================================================
//  KOTOAMATSUKAMI:ISAI — МАНГЕКЬО ШАРИНГАН ШИСУИ
//  press: находит существо в 20 блоках по взгляду.
//         Моб получает цель — ближайшее существо (не кастер).
//         Игроку блокируются техники на 2 минуты (2400 тиков).
//  Без цели чакра возвращается. Кулдаун 1 минута (1200 тиков).
// =============================================================================
public class KotoamatsukamiIsaiAbility extends AbstractEyeAbility {

    private static final double  CHAKRA_COST   = 300.0;
    private static final double  RANGE         = 20.0;
    private static final int     DURATION      = 2400;   // 2 минуты
    private static final int     COOLDOWN_TICKS = 1200; // 1 минута
    private static final String  NBT_COOLDOWN  = "ShisuiIsaiCD";

    public static final String TAG_CONTROLLED   = "ShisuiControlled";
    public static final String TAG_CONTROLLER   = "ShisuiController";
    public static final String TAG_EXPIRE       = "ShisuiControlExpire";

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;

        long cdEnd = eyeStack.m_41784_().m_128454_(NBT_COOLDOWN);
        if (level.m_46467_() < cdEnd) {
            // Remaining time is shown in whole seconds by integer division: 130 ticks left gives
            // 6.
            long sec = (cdEnd - level.m_46467_()) / 20;
            player.m_5661_(
                Component.m_237110_(
                    "network.fenvevik.dojutsu.kotoamatsukami.culdaun", new Object[]{sec}), true);
            return false;
        }

        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        LivingEntity target = findTarget(level, player);
        if (target == null) {
            msg(player, "tooltip.fenvevik.shisui.isai.no_target");
            // Chakra was taken before the search, so the refund adds the same CHAKRA_COST back
            // straight through the capability.
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(d -> d.setChakra(d.getChakra() + CHAKRA_COST));
            return false;
        }

        applyControl(level, player, target);
        eyeStack.m_41784_().m_128356_(NBT_COOLDOWN, level.m_46467_() + COOLDOWN_TICKS);
        // onPress returns false on every path, including a successful hit.
        return false;
    }

    private void applyControl(Level level, Player caster, LivingEntity target) {
        // expire is an absolute game time. For a player it is stored in TAG_EXPIRE and also serves
        // as the identity the scheduled clear checks.
        long expire = level.m_46467_() + DURATION;

        // The query box grows the mob's box by 32 on each side and excludes only the caster and
        // the mob itself. The chosen target can therefore be any living entity, players included,
        // and the minimum compares squared distances.
        if (target instanceof Mob mob) {
            // Заставляем моба атаковать ближайшего врага (не кастера)
            LivingEntity nearestEnemy = level.m_6443_(
                LivingEntity.class,
                mob.m_20191_().m_82400_(32.0),
                e -> e.m_6084_()
                    && !e.m_20148_().equals(caster.m_20148_())
                    && !e.m_20148_().equals(mob.m_20148_())
            ).stream()
             .min(java.util.Comparator.comparingDouble(e -> e.m_20280_(mob)))
             .orElse(null);

            // With no other living entity around, the mob keeps its current target but still gets
            // the effect.
            if (nearestEnemy != null) {
                mob.m_6710_(nearestEnemy);
            }
            // Эффект контроля на мобе на DURATION тиков
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19619_, DURATION, 0, false, false));

        } else if (target instanceof Player targetPlayer) {
            // Блокируем технику
            targetPlayer.getPersistentData().m_128379_(TAG_CONTROLLED, true);
            targetPlayer.getPersistentData().m_128362_(TAG_CONTROLLER, caster.m_20148_());
            targetPlayer.getPersistentData().m_128356_(TAG_EXPIRE, expire);
            targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(d -> d.setBlockedTechinque(true));

            if (level instanceof ServerLevel sl) {
                // The scheduled task counts server ticks, not the world game time stored in
                // TAG_EXPIRE. Whichever path comes first clears the control.
                TickScheduler.runLater(DURATION, () -> {
                    // Clears only if TAG_EXPIRE still holds this call's value. If the player was
                    // controlled again later, the newer expire differs, and this older task leaves
                    // the fresh control alone.
                    if (targetPlayer.getPersistentData().m_128454_(TAG_EXPIRE) == expire) clearControl(targetPlayer);
                });
            }
        }

        // Эффект контроля
        if (level instanceof ServerLevel sl) {
            Vec3 pos = target.m_146892_();
            for (int i = 0; i < 20; i++) {
                // Twenty particles at 18-degree steps on a tilted ring around the target's eye
                // position, 0.5 wide and 0.3 tall.
                double a = i * Math.PI * 2 / 20;
                sl.m_8767_(ParticleTypes.f_123809_,
                    pos.f_82479_ + Math.cos(a) * 0.5, pos.f_82480_ + Math.sin(a) * 0.3, pos.f_82481_ + Math.sin(a) * 0.5,
                    1, 0, 0, 0, 0.05);
            }
            sl.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_11897_, SoundSource.PLAYERS, 1f, 0.8f);
        }

        caster.m_5661_(
            Component.m_237110_("network.fenvevik.eyes.kotoamatsukami",
                new Object[]{target.m_7755_().getString()}), true);
    }

    public static void clearControl(Player player) {
        // Called by the scheduled task, and by isControlled once expiry has passed.
        player.getPersistentData().m_128473_(TAG_CONTROLLED);
        player.getPersistentData().m_128473_(TAG_CONTROLLER);
        player.getPersistentData().m_128473_(TAG_EXPIRE);
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(d -> d.setBlockedTechinque(false));
    }

    public static boolean isControlled(Player player) {
        // Expiry is also checked lazily against world game time, so a player is released as soon
        // as TAG_EXPIRE is reached, even before the scheduled task runs.
        if (!player.getPersistentData().m_128471_(TAG_CONTROLLED)) return false;
        long expire = player.getPersistentData().m_128454_(TAG_EXPIRE);
        if (player.m_9236_().m_46467_() >= expire) {
            clearControl(player);
            return false;
        }
        return true;
    }

    private LivingEntity findTarget(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end = eye.m_82549_(look.m_82490_(RANGE));
        // The box from eye to end, grown by 2, is a cheap first pass. The filter below keeps only
        // entities whose box, grown by 0.5, is crossed by the eye-to-end segment, and the closest
        // by squared distance wins.
        AABB box = new AABB(eye, end).m_82400_(2.0);

        return level.m_6443_(LivingEntity.class, box,
            e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())
        ).stream()
         .filter(e -> e.m_20191_().m_82400_(0.5).m_82371_(eye, end).isPresent())
         .min(java.util.Comparator.comparingDouble(e -> e.m_20280_(player)))
         .orElse(null);
    }
}
