/*
 * Freezes living entities within a configured radius of the caster after a chakra payment, giving
 * each of them the same five status effects. Players hit are also marked: their techniques are
 * blocked through the capability, and a flag with a game-time expiry goes into their persistent
 * data. The lock is undone in two ways. On a server level, a delayed task clears the flag and
 * unblocks the capability after blockDuration ticks. Separately, isActive removes the flag once
 * the stored expiry has passed.
 */
package net.fenvevik.procedures.eyes.abillity.rinne_sharingan;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaDataProvider;
import net.fenvevik.server.util.TickScheduler;

public class InfiniteTsukuyomiAbility extends AbstractEyeAbility {

    /**
     * Public key for the active flag; the expiry lives under this key plus "_expire", so both
     * names move together.
     */
    public static final String NBT_ACTIVE = "InfiniteTsukuyomi";

    private static double chakraCost()   { return ModConfiguration.InfiniteTsukuyomiCost.get(); }
    private static double radius()       { return ModConfiguration.InfiniteTsukuyomiRadius.get(); }
    private static int duration()        { return ModConfiguration.InfiniteTsukuyomiDuration.get(); }
    private static int blockDuration()   { return ModConfiguration.InfiniteTsukuyomiBlockDuration.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, chakraCost())) {
            msgNoChakra(player);
            return false;
        }

        // The box query reaches further than radius at its corners; the filter also drops the
        // caster, matched by UUID, and entities failing the m_6084_ test.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(radius()),
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()));

        int count = 0;
        for (LivingEntity target : targets) {
            // Trims the box result to a true radius: with radius 10, an entity near a box corner
            // is about 17 blocks away and is skipped.
            if (target.m_20270_(player) > radius()) continue;

            // Each effect lasts duration() ticks and is built with ambient and visible both false;
            // the amplifiers are 255 or 0 as written.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration(), 255, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, duration(), 0, false, false));
            // Невозможно атаковать
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, duration(), 255, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, duration(), 255, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, duration(), 0, false, false));

            if (target instanceof Player targetPlayer) {
                // Блокировка техник через NinjaData
                targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap ->
                        cap.setBlockedTechinque(true));

                // Флаг активного Цукуёми
                targetPlayer.getPersistentData().m_128379_(NBT_ACTIVE, true);
                // Записываем когда кончится, проверяется в isActive
                targetPlayer.getPersistentData().m_128356_(NBT_ACTIVE + "_expire", level.m_46467_() + blockDuration());

                // Снять флаг и разблокировать техники после окончания
                if (level instanceof ServerLevel sl) {
                    // The task's delay is counted in server ticks, while the stored expiry uses
                    // level game time; the two counters are independent.
                    TickScheduler.runLater(blockDuration(), () -> {
                        // Only the flag and the capability block are undone here; the status
                        // effects run out by themselves after duration().
                        targetPlayer.getPersistentData().m_128473_(NBT_ACTIVE);
                        targetPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap ->
                                cap.setBlockedTechinque(false));
                    });
                }
            }
            // Every frozen entity is counted, players or not, for the caster's report.
            count++;
        }

        // Shown to the caster with the overlay flag true, carrying the frozen count.
        player.m_5661_(Component.m_237113_("§5[∞ Цукуёми] §fЗаморожено: " + count), true);
        // Returns false even after a successful cast, unlike GravityControlAbility, which returns
        // true to keep holding.
        return false;
    }

    /**
     * Reads the flag, then compares level game time with the stored expiry; once time reaches it
     * the flag is removed, so later calls stop early. A cast at game time 1000 with blockDuration
     * 200 stores 1200: time 1199 is active, and time 1200 clears the flag. The capability's
     * technique block is not touched here.
     */
    public static boolean isActive(Player player) {
    if (!player.getPersistentData().m_128471_(NBT_ACTIVE)) return false;
    long expire = player.getPersistentData().m_128454_(NBT_ACTIVE + "_expire");
    if (player.m_9236_().m_46467_() >= expire) {
        player.getPersistentData().m_128473_(NBT_ACTIVE);
        return false;
    }
    return true;
}
}
