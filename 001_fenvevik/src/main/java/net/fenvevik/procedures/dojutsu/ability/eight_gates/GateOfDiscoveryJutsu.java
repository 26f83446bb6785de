/*
 * Toggles the first gate. A start pays a configured chakra cost, sets a persistent NBT flag and
 * adds speed and damage modifiers; a second start closes the gate. While the flag is set, each
 * tickPassive call drains chakra and closes the gate once chakra is below the start cost. Closing
 * clears the flag, lowers the recorded gate level only if it is 1 or less, and removes the
 * modifiers by UUID.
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
 * Gate of Discovery — toggle.
 * Per-tick chakra drain; if chakra falls below the start cost, the Gate deactivates.
 */
public class GateOfDiscoveryJutsu extends AbstractJutsuHandler {

    private static final String KEY       = "gateofdiscovery";
    private static final String NBT_ACTIVE = "Gate1_Active";

    private static double chakra_start() {
        return ModConfiguration.GATE1_CHAKRA_START.get();
    }

    private static double chakra_per_tick() {
        return ModConfiguration.GATE1_CHAKRA_PER_TICK.get();
    }

    /**
     * MULTIPLY_BASE at 0.15: a base speed of 0.1 gains 0.015, reaching 0.115.
     */
    private static final AttributeModifier SPEED_BUFF = new AttributeModifier(
            ModUUIDs.GATE_OF_DISCOVERY_SPEED,"Gates speed buff", 0.15, AttributeModifier.Operation.MULTIPLY_BASE);

    /**
     * A flat +2 attack damage.
     */
    private static final AttributeModifier DAMAGE_BUFF = new AttributeModifier(
            ModUUIDs.GATE_OF_DISCOVERY_DMG, "Gates damage buff", 2.0, AttributeModifier.Operation.ADDITION);


    public GateOfDiscoveryJutsu() {
        super(KEY);
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;

        if (!super.onStart(level, player, stack)) return false;
        CompoundTag nbt = player.getPersistentData();
        // A start while open closes the gate without refunding chakra.
        if (nbt.m_128471_(NBT_ACTIVE)) {
            deactivate(player, nbt);
            return false;
        }
        // Checked before anything changes, so a refused start leaves chakra, flag and modifiers as
        // they were.
        if (!hasChakra(player, chakra_start())) {
            if(!level.f_46443_) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            }
            return false;
        }
        consumeChakra(player, chakra_start());

        // Effects
        double x = player.m_20185_();
        double z = player.m_20189_();
        double y = player.m_20186_() + 0.1;
        ((ServerLevel) level).m_8767_(ParticleInit.GATES_OPEN.get(),x, y, z, 1, 0, 0, 0, 0.0);
        // The flag is what tickPassive and isActive read, so from here the per-tick drain applies.
        nbt.m_128379_(NBT_ACTIVE, true);
        ModEvents.giveAdvancement(player, "taijutsu/gates_1");

        if (!level.f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // Raises the recorded level to 1 only when it is lower.
                if (cap.getGates() < 1) cap.setGates(1);
            });
            applyAttributes(player);
        }
        return false; // stays open until toggled off or chakra runs out
    }

    /**
     * Both stay empty because the gate is kept alive by the NBT flag and tickPassive, not by held
     * use.
     */
    @Override public void onTick(Level l, Player p, ItemStack s, int t) {}
    @Override public void onRelease(Level l, Player p, ItemStack s) {}

    // ── Passive tick ──────────────────────────────────────────────────────────

    public static void tickPassive(Player player, CompoundTag nbt) {
        if (!nbt.m_128471_(NBT_ACTIVE)) return;
        // A one-element array lets the lambda report back. It stays false when the capability is
        // missing, which also closes the gate.
        boolean[] hadChakra = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            // Staying open needs at least the start cost, not only the tick cost. With a start
            // cost of 50 and a tick cost of 2, chakra 51 drains to 49 and the next call closes the
            // gate.
            if (cap.getChakra() >= chakra_start()) {
                cap.setChakra(cap.getChakra() - chakra_per_tick());
                hadChakra[0] = true;
                // Synced on every tick the drain happens, so the client's chakra display follows
                // it.
                if (player instanceof ServerPlayer sp)
                    ModEvents.syncCap(sp, cap);
            }
        });
        if (!hadChakra[0]) {
            deactivate(player, nbt);
        }
    }

    // ── Attribute helpers ─────────────────────────────────────────────────────

    private static void applyAttributes(Player player) {
        AttributeInstance speed  = player.m_21051_(Attributes.f_22279_);
        AttributeInstance damage = player.m_21051_(Attributes.f_22281_);
        if (speed  != null && !speed.m_22109_(SPEED_BUFF))   speed.m_22125_(SPEED_BUFF);
        if (damage != null && !damage.m_22109_(DAMAGE_BUFF)) damage.m_22125_(DAMAGE_BUFF);
    }

    private static void deactivate(Player player, CompoundTag nbt) {
        nbt.m_128379_(NBT_ACTIVE, false);
        if (!player.m_9236_().f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // Drops to 0 only when no higher gate is recorded; with a level of 3, closing this
                // gate leaves the level unchanged.
                if (cap.getGates() <= 1) cap.setGates(0);
            });
            AttributeInstance speed  = player.m_21051_(Attributes.f_22279_);
            AttributeInstance damage = player.m_21051_(Attributes.f_22281_);
            // Removal is by UUID, so each call is harmless when the modifier isn't present.
            if (speed  != null) speed.m_22120_(ModUUIDs.GATE_OF_DISCOVERY_SPEED);
            if (damage != null) damage.m_22120_(ModUUIDs.GATE_OF_DISCOVERY_DMG);
        }
    }

    public static boolean isActive(Player player) {
        return player.getPersistentData().m_128471_(NBT_ACTIVE);
    }
}
