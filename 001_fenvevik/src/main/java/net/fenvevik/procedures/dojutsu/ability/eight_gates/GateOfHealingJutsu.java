/*
 * Toggles the second gate, which runs on chakra. Opening requires and spends a start amount taken
 * from the GATE1_* config entries; it then sets a persistent flag, spawns particles and grants an
 * advancement, and on the server it raises the capability's gate level and adds speed, damage and
 * max-health modifiers. A second use closes the gate through deactivate. While the flag is set,
 * tickPassive drains chakra each call, syncs the capability to a server player, and closes the
 * gate on death or once chakra falls below the start amount.
 */
package net.fenvevik.procedures.dojutsu.ability.eight_gates;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.attributes.ModUUIDs;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Врата Исцеления — 2-й шаг Врат. Требует стартовой чакры из конфига.
 * +20% скорость, +4 урона, +10 HP. Чакра списывается каждый тик.
 */
public class GateOfHealingJutsu extends AbstractJutsuHandler {

    private static final String KEY = "gateofhealing";

    private static final String NBT_ACTIVE = "Gate2_Active";

    /**
     * Adds 20% of base speed (0.02 on a base of 0.1), a flat 4 damage and a flat 10 max health,
     * which is five hearts.
     */
    private static final AttributeModifier SPEED_BUFF  = new AttributeModifier(ModUUIDs.GATE_OF_HEALING_SPEED, "Gates speed buff", 0.2, AttributeModifier.Operation.MULTIPLY_BASE);
    private static final AttributeModifier DAMAGE_BUFF = new AttributeModifier(ModUUIDs.GATE_OF_HEALING_DMG, "Gates damage buff", 4.0, AttributeModifier.Operation.ADDITION);
    private static final AttributeModifier HEALTH_BUFF = new AttributeModifier(ModUUIDs.GATE_OF_HEALING_HP, "Gates HP buff", 10.0, AttributeModifier.Operation.ADDITION);

    /**
     * Both costs are read from config on every call, so a changed value applies from the next use
     * or tick.
     */
    private static double chakra_start() { return ModConfiguration.GATE1_CHAKRA_START.get(); } // gate 2 = gate1_* config
    private static double chakra_per_tick() { return ModConfiguration.GATE1_CHAKRA_PER_TICK.get(); }

    public GateOfHealingJutsu() {
        super(KEY);
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, stack)) return false;

        CompoundTag nbt = player.getPersistentData();
        // Closing comes before the chakra check, so the gate can always be shut, and it gives back
        // no chakra.
        if (nbt.m_128471_(NBT_ACTIVE)) {
            // Deactivate
            deactivate(player, nbt);
            return false;
        }

        // Only the start amount is checked here; chakra is not looked at again until tickPassive
        // runs.
        if (!hasChakra(player, chakra_start())) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }

        // Активация: списываем стартовую чакру, частицы, ставим NBT, advancement
        consumeChakra(player, chakra_start());
        double x = player.m_20185_();
        double y = player.m_20186_() + 0.1D;
        double z = player.m_20189_();
        ((ServerLevel) level).m_8767_(ParticleInit.GATES_OPEN.get(), x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        nbt.m_128379_(NBT_ACTIVE, true);

        ModEvents.giveAdvancement(player, "taijutsu/gates_2");

        if (!level.f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // This only ever raises the stored level, so a player already at a higher gate
                // keeps it.
                if (cap.getGates() < 2)
                    cap.setGates(2);
            });
            applyAttributes(player);
        }
        return false; // passive
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    // ── Passive death / chakra drain tick handler ──────────────────────────────

    public static void tickPassive(Player player, CompoundTag nbt) {
        if (!nbt.m_128471_(NBT_ACTIVE)) return;

        if (player.m_21224_()) deactivate(player, nbt);

        // A one-element array lets the ifPresent lambda report back; if the capability is absent
        // it stays false and the gate closes.
        boolean[] hadChakra = { false };
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            // The drain continues while chakra stays at or above the start amount, not the
            // per-tick cost. For example, with start 10 and drain 2, chakra of 11 drops to 9, and
            // on the next call 9 is below 10, so the gate closes.
            if (cap.getChakra() >= chakra_start()) {
                cap.setChakra(cap.getChakra() - chakra_per_tick());
                hadChakra[0] = true;
                // Only a server player is synced, so the client sees the reduced chakra.
                if (player instanceof ServerPlayer sp) ModEvents.syncCap(sp, cap);
            }
        });
        if (!hadChakra[0]) deactivate(player, nbt);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static void applyAttributes(Player player) {
        AttributeInstance speed  = player.m_21051_(Attributes.f_22279_);
        AttributeInstance damage = player.m_21051_(Attributes.f_22281_);
        AttributeInstance health = player.m_21051_(Attributes.f_22276_);
        if (speed  != null && !speed.m_22109_(SPEED_BUFF))   speed.m_22125_(SPEED_BUFF);
        if (damage != null && !damage.m_22109_(DAMAGE_BUFF)) damage.m_22125_(DAMAGE_BUFF);
        if (health != null && !health.m_22109_(HEALTH_BUFF)) health.m_22125_(HEALTH_BUFF);
    }

    private static void deactivate(Player player, CompoundTag nbt) {
        nbt.m_128379_(NBT_ACTIVE, false);

        if (!player.m_9236_().f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // Levels 2 and below fall back to 1, while a higher recorded level stays.
                if (cap.getGates() <= 2)
                    cap.setGates(1);
            });
            AttributeInstance speed  = player.m_21051_(Attributes.f_22279_);
            AttributeInstance damage = player.m_21051_(Attributes.f_22281_);
            AttributeInstance health = player.m_21051_(Attributes.f_22276_);
            // Modifiers are removed by the ids of the buff constants, so other gates' buffs are
            // untouched.
            if (speed  != null) speed.m_22120_(ModUUIDs.GATE_OF_HEALING_SPEED);
            if (damage != null) damage.m_22120_(ModUUIDs.GATE_OF_HEALING_DMG);
            if (health != null) health.m_22120_(ModUUIDs.GATE_OF_HEALING_HP);
        }
    }

    public static boolean isActive(Player player) {
        return player.getPersistentData().m_128471_(NBT_ACTIVE);
    }
}
