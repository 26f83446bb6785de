/*
 * Toggles the sixth gate for a player. A first use opens it only while the fifth gate
 * (GateOfLimitJutsu) is active: it sets a persistent flag, spawns particles and grants an
 * advancement, and on the server it raises the capability's gate level and adds speed, damage and
 * attack-speed modifiers. A second use runs deactivate, which clears the flag, lowers the level
 * and removes the modifiers by id. tickPassive closes the gate on death, and the flag in the
 * player's persistent data is the state every method shares.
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
 * Врата Прозрения — 6-й шаг Врат. Требует активных 5-х Врат.
 * +90% скорость, +32 урона, +50% скорость удара.
 */
public class GateOfEpiphaniesJutsu extends AbstractJutsuHandler {

    private static final String KEY = "gateofepiphanies";

    /**
     * Key of the boolean in the player's persistent data that marks this gate as open; onStart and
     * deactivate write it, while tickPassive and isActive read it.
     */
    private static final String NBT_ACTIVE = "Gate6_Active";

    /**
     * MULTIPLY_BASE adds a share of the base value, so on a base movement speed of 0.1 this adds
     * 0.09; the attack-speed buff likewise adds 2.0 on a base of 4.0, and the damage buff adds a
     * flat 32.
     */
    private static final AttributeModifier SPEED_BUFF   = new AttributeModifier(ModUUIDs.GATE_OF_EPIPHANIES_SPEED, "Gates speed buff", 0.9, AttributeModifier.Operation.MULTIPLY_BASE);
    private static final AttributeModifier DAMAGE_BUFF  = new AttributeModifier(ModUUIDs.GATE_OF_EPIPHANIES_DMG, "Gates damage buff", 32.0, AttributeModifier.Operation.ADDITION);
    private static final AttributeModifier ATK_SPEED_BUFF = new AttributeModifier(ModUUIDs.GATE_OF_EPIPHANIES_ATCK_SPEED, "Gates sp buff", 0.5, AttributeModifier.Operation.MULTIPLY_BASE);

    public GateOfEpiphaniesJutsu() {
        super(KEY);
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, stack)) return false;

        CompoundTag nbt = player.getPersistentData();
        // Closing is checked before the fifth-gate requirement, so an open sixth gate can still be
        // closed after the fifth has closed.
        if (nbt.m_128471_(NBT_ACTIVE)) {
            // Deactivate
            deactivate(player, nbt);
            return false;
        }

        // Requires Gate5_Active
        if (!GateOfLimitJutsu.isActive(player)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.gates.gate4"), true);
            return false;
        }

        nbt.m_128379_(NBT_ACTIVE, true);

        // gates_open particles on activation
        double x = player.m_20185_();
        double y = player.m_20186_() + 0.1D;
        double z = player.m_20189_();
        ((ServerLevel) level).m_8767_(ParticleInit.GATES_OPEN.get(), x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);

        ModEvents.giveAdvancement(player, "taijutsu/gates_6");

        if (!level.f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // This only ever raises the stored level, so a player already recorded at 7 or 8
                // keeps it.
                if (cap.getGates() < 6)
                    cap.setGates(6);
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
        // Nothing happens unless the gate is open; after that, death is the only close condition,
        // because this gate has no chakra drain.
        if (!nbt.m_128471_(NBT_ACTIVE)) return;
        if (player.m_21224_()) deactivate(player, nbt);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static void applyAttributes(Player player) {
        AttributeInstance speed  = player.m_21051_(Attributes.f_22279_);
        AttributeInstance damage = player.m_21051_(Attributes.f_22281_);
        AttributeInstance sp     = player.m_21051_(Attributes.f_22283_);
        // Each modifier is added only if its id is absent, so a repeated activation never stacks
        // the same buff twice.
        if (speed  != null && !speed.m_22109_(SPEED_BUFF))     speed.m_22125_(SPEED_BUFF);
        if (damage != null && !damage.m_22109_(DAMAGE_BUFF))   damage.m_22125_(DAMAGE_BUFF);
        if (sp     != null && !sp.m_22109_(ATK_SPEED_BUFF))    sp.m_22125_(ATK_SPEED_BUFF);
    }

    private static void deactivate(Player player, CompoundTag nbt) {
        nbt.m_128379_(NBT_ACTIVE, false);
        if (!player.m_9236_().f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // Levels 6 and below fall back to 5, the fifth gate, while a recorded 7 or 8 is
                // left unchanged.
                if (cap.getGates() <= 6)
                    cap.setGates(5);
            });
            AttributeInstance speed  = player.m_21051_(Attributes.f_22279_);
            AttributeInstance damage = player.m_21051_(Attributes.f_22281_);
            AttributeInstance sp     = player.m_21051_(Attributes.f_22283_);
            // Removal uses the same ids as the buff constants, so only this gate's modifiers go
            // and the lower gates' buffs stay.
            if (speed  != null) speed.m_22120_(ModUUIDs.GATE_OF_EPIPHANIES_SPEED);
            if (damage != null) damage.m_22120_(ModUUIDs.GATE_OF_EPIPHANIES_DMG);
            if (sp     != null) sp.m_22120_(ModUUIDs.GATE_OF_EPIPHANIES_ATCK_SPEED);
        }
    }

    /**
     * Reads the flag straight from persistent data, which deactivate clears on both sides.
     */
    public static boolean isActive(Player player) {
        return player.getPersistentData().m_128471_(NBT_ACTIVE);
    }
}
