/*
 * Toggles a sand shield whose on/off state is a boolean flag in the item stack's tag. Because the
 * state lives on the stack, it is shared by the instance methods that flip and drain it and by the
 * static tryBlock that reads it. tickPassive spends chakra while the flag is set and turns the
 * shield off when the player cannot pay. tryBlock lets a hit through unless the chest-slot item is
 * a SandGroundItem with the flag set and the damage is under the threshold.
 */
package net.fenvevik.procedures.dojutsu.ability.sand;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.item.registration.SandGroundItem;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * ПЕСЧАНЫЙ ЩИТ
 * Эффект: Сотворяет щит из песка, блокирующий входящие атаки ниже порога урона.
 * Переключается при использовании, пока активен — расходует чакру.
 */
public class SandShieldJutsu extends AbstractJutsuHandler {

    private static final String NBT_ACTIVE = "SandShield_Active";
    /**
     * Taken once every 5 ticks, so the drain averages 4 chakra per tick.
     */
    private static final double CHAKRA_DRAIN_PER_5T = 20.0;
    /**
     * The comparison in tryBlock is strict: 34.9 damage is blocked, 35.0 is not.
     */
    private static final float BLOCK_THRESHOLD = 35.0f; // блокирует до этого урона

    public SandShieldJutsu() {
        super("sand_shield");
    }

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        if (!super.onStart(world, player, stack)) return false;

        // Each use flips the flag. Turning the shield on only checks for 10 chakra through
        // hasChakra and spends nothing here. The ongoing cost is paid in tickPassive.
        if (isActive(stack)) {
            deactivate(stack, player);
        } else {
            if (!hasChakra(player, 10.0)) {
                if (!world.f_46443_)
                    player.m_5661_(Component.m_237113_("§cНедостаточно чакры!"), true);
                return false;
            }
            activate(stack, player);
        }
        // Every path returns false, including a successful toggle.
        return false;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level world, Player player, ItemStack stack) {}

    @Override
    public int getDuration() { return 72000; }

    public void tickPassive(Player player, ItemStack stack) {
        if (!isActive(stack)) return;
        // Draining and particles happen only when world.f_46443_ is false.
        if (player.m_9236_().f_46443_) return;

        if (player.f_19797_ % 5 == 0) {
            // A failed payment switches the shield off at once and returns before any particles
            // are emitted.
            if (!consumeChakra(player, CHAKRA_DRAIN_PER_5T)) {
                deactivate(stack, player);
                player.m_5661_(Component.m_237113_("§cЩит из песка рассеялся!"), true);
                return;
            }
        }

        // Particles come every 4 ticks. On ticks that are multiples of 20, both the drain and the
        // particles run.
        if (player.f_19797_ % 4 == 0 && player.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(
                    ParticleInit.EARTH_DUST.get(),
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    3, 0.4, 0.5, 0.4, 0.02
            );
        }
    }

    /**
     * Возвращает true если атака заблокирована щитом.
     */
    public static boolean tryBlock(Player player, float damage) {
        // Only the stack in EquipmentSlot.CHEST counts, so a shield toggled on a stack held
        // elsewhere never blocks.
        ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
        if (!(chest.m_41720_() instanceof SandGroundItem)) return false;
        if (!isActive(chest)) return false;
        return damage < BLOCK_THRESHOLD;
    }

    public static boolean isActive(ItemStack stack) {
        return stack.m_41784_().m_128471_(NBT_ACTIVE);
    }

    private void activate(ItemStack stack, Player player) {
        stack.m_41784_().m_128379_(NBT_ACTIVE, true);
        if (!player.m_9236_().f_46443_)
            player.m_5661_(Component.m_237113_("§e[Щит из песка] §aАктивирован"), true);
    }

    private void deactivate(ItemStack stack, Player player) {
        stack.m_41784_().m_128379_(NBT_ACTIVE, false);
        if (!player.m_9236_().f_46443_)
            player.m_5661_(Component.m_237113_("§e[Щит из песка] §cДеактивирован"), true);
    }
}
