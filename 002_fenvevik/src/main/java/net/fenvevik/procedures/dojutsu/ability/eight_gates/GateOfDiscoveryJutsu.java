/*
 * Toggles the first gate through the Gate1_Active flag in the stack tag. onStart closes the gate
 * if the flag is set; otherwise it charges 20 chakra, sets the flag and raises the gate count to
 * at least 1. The static tickPassive takes 1.5 chakra per call and reapplies two short effects,
 * closing the gate when that cost can't be paid.
 */
package net.fenvevik.procedures.dojutsu.ability.eight_gates;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Врата Начала — первые врата.
 * <p>
 * Пассив (без удержания): скорость и сила, расход чакры каждый тик;
 * без чакры врата закрываются.
 */
public class GateOfDiscoveryJutsu extends AbstractJutsuHandler {

    private static final String KEY = "gateofdiscovery";
    private static final String NBT_ACTIVE = "Gate1_Active";

    /**
     * Opening needs and spends 20 chakra.
     */
    private static final double CHAKRA_START = 20.0;
    /**
     * At one call per tick, this drains 30 chakra per second.
     */
    private static final double CHAKRA_PER_TICK = 1.5;

    public GateOfDiscoveryJutsu() { super(KEY); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;

        CompoundTag nbt = stack.m_41784_();

        // A second use closes the gate instead of reopening it.
        if (nbt.m_128471_(NBT_ACTIVE)) {
            deactivate(player, nbt);
            return false;
        }

        if (!hasChakra(player, CHAKRA_START)) {
            if (!level.f_46443_)
                player.m_5661_(
                        Component.m_237113_("§cНедостаточно чакры!"), true);
            return false;
        }

        consumeChakra(player, CHAKRA_START);
        nbt.m_128379_(NBT_ACTIVE, true);
        net.fenvevik.event.ModEvents.giveAdvancement(player, "taijutsu/gates_1");

        // The count is only raised, so opening this gate while a higher count is set leaves that
        // count unchanged.
        if (!level.f_46443_)
            player.getCapability(net.fenvevik.world.cap.NinjaDataProvider.NINJA_DATA)
                    .ifPresent(n -> { if (n.getGates() < 1) n.setGates(1); if (player instanceof net.minecraft.server.level.ServerPlayer sp) net.fenvevik.event.ModEvents.syncChakra(sp, n); });

        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}

    public static void tickPassive(Player player, CompoundTag nbt) {
        if (!nbt.m_128471_(NBT_ACTIVE)) return;

        // A one-element array lets the lambda report back. It stays false when the capability is
        // absent or chakra is below 1.5, and either case closes the gate.
        boolean[] hadChakra = {false};
        player.getCapability(net.fenvevik.world.cap.NinjaDataProvider.NINJA_DATA)
                .ifPresent(n -> {
                    if (n.getChakra() >= CHAKRA_PER_TICK) {
                        n.setChakra(n.getChakra() - CHAKRA_PER_TICK);
                        hadChakra[0] = true;
                        if (player instanceof net.minecraft.server.level.ServerPlayer sp)
                            net.fenvevik.event.ModEvents.syncChakra(sp, n);
                    }
                });

        if (!hadChakra[0]) { deactivate(player, nbt); return; }

        // Both effects last 5 ticks at amplifier 0, so they need a fresh call every few ticks to
        // continue.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 5, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 5, 0, false, false));
    }

    /**
     * The gate count resets to 0 only when it is 1 or less, so closing this gate leaves a higher
     * count from later gates intact.
     */
    private static void deactivate(Player player, CompoundTag nbt) {
        nbt.m_128379_(NBT_ACTIVE, false);
        if (!player.m_9236_().f_46443_)
            player.getCapability(net.fenvevik.world.cap.NinjaDataProvider.NINJA_DATA)
                    .ifPresent(n -> { if (n.getGates() <= 1) n.setGates(0); if (player instanceof net.minecraft.server.level.ServerPlayer sp) net.fenvevik.event.ModEvents.syncChakra(sp, n); });
    }

    public static boolean isActive(ItemStack stack) {
        return stack.m_41784_().m_128471_(NBT_ACTIVE);
    }
}
