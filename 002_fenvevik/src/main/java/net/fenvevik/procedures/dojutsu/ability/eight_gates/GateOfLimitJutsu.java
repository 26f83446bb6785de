/*
 * A toggled gate state, kept as a boolean in the item's NBT, plus a per-tick routine that acts
 * while the flag is set. onStart flips the flag: pressing while active turns it off. Otherwise it
 * requires GateOfPainJutsu to be active on the stack, sets the flag, and on the server raises the
 * player's NinjaData gate level to at least 5 and syncs it. tickPassive must be called each tick
 * with that stack's tag to refresh three short effects, send lightning-arc packets to the player,
 * drain health and switch off on death. deactivate lowers the gate level to 4 unless it is already
 * above 5.
 */
package net.fenvevik.procedures.dojutsu.ability.eight_gates;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;
import net.fenvevik.event.ModEvents;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.S2CSpawnLightningArcPacket;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Врата Пределов
 * Пассивная тоггл-способность. Требует открытых Врат Боли.
 * Пока активна — даёт бафы и постепенно отнимает здоровье.
 */
public class GateOfLimitJutsu extends AbstractJutsuHandler {

    private static final String KEY        = "gateoflimit";
    private static final String NBT_ACTIVE = "Gate5_Active";

    // Пассивный расход здоровья (HP/тик)
    private static final float  SELF_DAMAGE_PER_TICK = 0.125f;
    // Визуальные искры Стиля Молнии каждые N тиков
    private static final int    ARC_INTERVAL = 3;

    public GateOfLimitJutsu() { super(KEY); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;
        CompoundTag nbt = stack.m_41784_();

        // Turning off returns before the Pain gate check, so the gate can be closed even when that
        // prerequisite no longer holds.
        if (nbt.m_128471_(NBT_ACTIVE)) {
            deactivate(player, nbt);
            return false;
        }

        if (!GateOfPainJutsu.isActive(stack)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237113_("§cСначала откройте Врата Боли!"), true);
            return false;
        }

        // The flag is written on both sides; only the capability update below is limited to the
        // server.
        nbt.m_128379_(NBT_ACTIVE, true);
        ModEvents.giveAdvancement(player, "taijutsu/gates_5");

        if (!level.f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((NinjaData data) -> {
                // Only ever raises the level, so a higher gate level already recorded is kept.
                if (data.getGates() < 5.0) data.setGates(5.0);
                if (player instanceof ServerPlayer sp)
                    ModEvents.syncChakra(sp, data);
            });
        }
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}

    /** Вызывать каждый тик для активных игроков */
    public static void tickPassive(Player player, CompoundTag nbt) {
        // Nothing is refreshed while the flag is off; the effects below last 5 ticks and are
        // reapplied on every call, so they run out within 5 ticks of deactivation.
        if (!nbt.m_128471_(NBT_ACTIVE)) return;

        // Скорость III, Сила III, Сопротивление I
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_,  5, 2, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19600_,    5, 2, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 5, 0, false, false));

        // Визуал Стиля Молнии на теле
        if (player.f_19797_ % 3 == 0 && !player.m_9236_().f_46443_
                && player instanceof ServerPlayer sp) {
            // Three arcs spaced 2.09 rad (about 120°) apart rotate 0.3 rad per tick. Each runs
            // from a point on a 0.8-block circle to the opposite point, at random heights 0.5 to
            // 2.0 above the player's position.
            for (int i = 0; i < 3; i++) {
                double angle = (player.f_19797_ * 0.3 + i * 2.09) % (Math.PI * 2);
                double r = 0.8;
                Vec3 from = new Vec3(
                    player.m_20185_() + Math.cos(angle) * r,
                    player.m_20186_() + 0.5 + player.m_217043_().m_188500_() * 1.5,
                    player.m_20189_() + Math.sin(angle) * r);
                Vec3 to = new Vec3(
                    player.m_20185_() + Math.cos(angle + Math.PI) * r,
                    player.m_20186_() + 0.5 + player.m_217043_().m_188500_() * 1.5,
                    player.m_20189_() + Math.sin(angle + Math.PI) * r);
                S2CSpawnLightningArcPacket pkt =
                    new S2CSpawnLightningArcPacket(from, to, 0.27f, 0.53f, 1.0f);
                // The packet goes only to this player.
                PacketHandler.INSTANCE.send(
                    PacketDistributor.PLAYER.with(() -> sp), pkt);
            }
        }

        // Постоянный минимальный урон
        if (!player.m_9236_().f_46443_) {
            // 0.125 per tick is 2.5 health per second; the 0.5 floor keeps the drain itself from
            // killing.
            float newHp = player.m_21223_() - SELF_DAMAGE_PER_TICK;
            player.m_21153_(Math.max(newHp, 0.5f));
        }

        // Closes the gate once the player is dead, which also resets the gate level through
        // deactivate.
        if (player.m_21224_()) deactivate(player, nbt);
    }

    private static void deactivate(Player player, CompoundTag nbt) {
        nbt.m_128379_(NBT_ACTIVE, false);
        if (!player.m_9236_().f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((NinjaData data) -> {
                // Drops to 4 only when the recorded level is 5 or lower, so a higher level is left
                // alone.
                if (data.getGates() <= 5.0) data.setGates(4.0);
                if (player instanceof ServerPlayer sp)
                    ModEvents.syncChakra(sp, data);
            });
        }
    }

    /**
     * GateOfEpiphaniesJutsu reads this to require this gate before its strike; a stack without the
     * key reads as inactive.
     */
    public static boolean isActive(ItemStack stack) { return stack.m_41784_().m_128471_(NBT_ACTIVE); }
}
