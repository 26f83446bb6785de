/*
 * Toggles the fifth gate. Opening requires the fourth gate (GateOfPainJutsu) to be active; it then
 * sets a persistent flag, spawns particles and grants an advancement, and on the server it raises
 * the capability's gate level and adds speed, damage and armor modifiers. A second use closes the
 * gate through deactivate, which also clears the capability's technique block. tickPassive closes
 * the gate on death. GateOfEpiphaniesJutsu reads the flag through isActive as its own
 * precondition.
 */
package net.fenvevik.procedures.dojutsu.ability.eight_gates;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.attributes.ModUUIDs;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Врата Предела — 5-й шаг Врат. Требует активных 4-х Врат.
 * +70% скорость, +22 урона, +6 брони.
 */
public class GateOfLimitJutsu extends AbstractJutsuHandler {

    private static final String KEY = "gateoflimit";

    /**
     * Key of the boolean in persistent data that marks this gate as open; onStart and deactivate
     * write it, while tickPassive and isActive read it.
     */
    private static final String NBT_ACTIVE = "Gate5_Active";

    /**
     * Adds 70% of base speed (0.07 on a base of 0.1), a flat 22 damage and 6 armor points.
     */
    private static final AttributeModifier SPEED_BUFF  = new AttributeModifier(ModUUIDs.GATE_OF_LIMIT_SPEED, "Gates speed buff", 0.7, AttributeModifier.Operation.MULTIPLY_BASE);
    private static final AttributeModifier DAMAGE_BUFF = new AttributeModifier(ModUUIDs.GATE_OF_LIMIT_DMG, "Gates damage buff", 22.0, AttributeModifier.Operation.ADDITION);
    private static final AttributeModifier ARMOR_BUFF  = new AttributeModifier(ModUUIDs.GATE_OF_LIMIT_ARM, "Gates arm buff", 6.0, AttributeModifier.Operation.ADDITION);

    public GateOfLimitJutsu() {
        super(KEY);
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, stack)) return false;

        CompoundTag nbt = player.getPersistentData();
        // Closing is checked before the fourth-gate requirement, so this gate can be shut even
        // after the fourth has closed.
        if (nbt.m_128471_(NBT_ACTIVE)) {
            // Deactivate
            deactivate(player, nbt);
            return false;
        }

        // Requires Gate4_Active
        if (!GateOfPainJutsu.isActive(player)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.gates.gate4"), true);
            return false;
        }

        // The flag is set on both sides, while the level and the attributes are set
        // only on the server.
        nbt.m_128379_(NBT_ACTIVE, true);

        // gates_open particles on activation
        double x = player.m_20185_();
        double y = player.m_20186_() + 0.1D;
        double z = player.m_20189_();
        ((ServerLevel) level).m_8767_(ParticleInit.GATES_OPEN.get(), x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);

        ModEvents.giveAdvancement(player, "taijutsu/gates_5");

        if (!level.f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // This only raises the level, so a player recorded at 6 to 8 keeps that value.
                if (cap.getGates() < 5)
                    cap.setGates(5);
                // No technique block is set here, so gates 6 to 8 can still be opened from gate 5.
            });
            applyAttributes(player);
        }
        return false; // passive
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    // ── Passive death-tick handler ─────────────────────────────────────────────

    public static void tickPassive(Player player, CompoundTag nbt) {
        if (!nbt.m_128471_(NBT_ACTIVE)) return;
        // Death is the only close condition here, because this gate has no chakra drain.
        if (player.m_21224_()) deactivate(player, nbt);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static void applyAttributes(Player player) {
        AttributeInstance speed  = player.m_21051_(Attributes.f_22279_);
        AttributeInstance damage = player.m_21051_(Attributes.f_22281_);
        AttributeInstance arm    = player.m_21051_(Attributes.f_22284_);
        // Each modifier is added only if its id is absent, so reopening never stacks the buff.
        if (speed  != null && !speed.m_22109_(SPEED_BUFF))   speed.m_22125_(SPEED_BUFF);
        if (damage != null && !damage.m_22109_(DAMAGE_BUFF)) damage.m_22125_(DAMAGE_BUFF);
        if (arm    != null && !arm.m_22109_(ARMOR_BUFF))     arm.m_22125_(ARMOR_BUFF);
    }

    private static void deactivate(Player player, CompoundTag nbt) {
        nbt.m_128379_(NBT_ACTIVE, false);
        if (!player.m_9236_().f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // Levels 5 and below fall back to 4, while 6 to 8 are left unchanged.
                if (cap.getGates() <= 5)
                    cap.setGates(4);
                // The technique block is cleared whatever the recorded level, so closing this gate
                // always lifts it.
                cap.setBlockedTechinque(false);
            });
            AttributeInstance speed  = player.m_21051_(Attributes.f_22279_);
            AttributeInstance damage = player.m_21051_(Attributes.f_22281_);
            AttributeInstance arm    = player.m_21051_(Attributes.f_22284_);
            // Removal by the buff constants' ids leaves the modifiers of the other gates in place.
            if (speed  != null) speed.m_22120_(ModUUIDs.GATE_OF_LIMIT_SPEED);
            if (damage != null) damage.m_22120_(ModUUIDs.GATE_OF_LIMIT_DMG);
            if (arm    != null) arm.m_22120_(ModUUIDs.GATE_OF_LIMIT_ARM);
        }
    }

    /**
     * GateOfEpiphaniesJutsu.onStart calls this to decide whether the sixth gate may open.
     */
    public static boolean isActive(Player player) {
        return player.getPersistentData().m_128471_(NBT_ACTIVE);
    }
}
