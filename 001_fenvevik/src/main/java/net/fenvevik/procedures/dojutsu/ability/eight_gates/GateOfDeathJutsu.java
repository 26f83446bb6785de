/*
 * Toggles the eighth gate for a player who has the gates8 skill while gate four is already open.
 * Opening sets an active flag in the player's persistent NBT, which isActive and tickPassive read.
 * It also sets a timer of 200, raises the recorded gate level to 8 and adds five fixed attribute
 * modifiers on the server. Starting again while open, or dying while open, runs deactivate, which
 * clears the flag, kills the player, drops the gate level to 7 and strips the modifiers by UUID.
 * While the gate is open, tryAirJump launches an airborne player along the look direction, with a
 * short cooldown between jumps.
 */
package net.fenvevik.procedures.dojutsu.ability.eight_gates;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.attributes.ModAttributes;
import net.fenvevik.world.attributes.ModUUIDs;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Gate of Death — requires the gates8 skill and an open Gate of Epiphanies.
 * Toggle: opening grants large attribute buffs, an air jump and a 200-tick timer;
 * closing the gate kills the player and drops the gate level back to 7.
 */
public class GateOfDeathJutsu extends AbstractJutsuHandler {

    private static final String KEY = "gateofdeath";
    private static final String NBT_ACTIVE = "Gate8_Active";
    private static final int AIR_JUMP_COOLDOWN_TICKS = 10; // half-second between jumps

    /**
     * MULTIPLY_BASE adds base times 2.5, so a base speed of 0.1 gains 0.25 and reaches 0.35 before
     * other modifiers.
     */
    private static final AttributeModifier SPEED_BUFF = new AttributeModifier(
            ModUUIDs.GATE_OF_DEATH_SPEED, "Gates speed buff", 2.5 , AttributeModifier.Operation.MULTIPLY_BASE);

    /**
     * A flat +100 attack damage; ADDITION modifiers are summed before any multiplying ones.
     */
    private static final AttributeModifier DAMAGE_BUFF = new AttributeModifier(
            ModUUIDs.GATE_OF_DEATH_DMG, "Gates damage buff", 100.0, AttributeModifier.Operation.ADDITION);

    private static final AttributeModifier ARMOR_BUFF = new AttributeModifier(
            ModUUIDs.GATE_OF_DEATH_ARM, "Gates arm buff", 20.0, AttributeModifier.Operation.ADDITION);

    private static final AttributeModifier ARMORT_BUFF = new AttributeModifier(
            ModUUIDs.GATE_OF_DEATH_ARMOR_TOUGHNESS, "Gates armT buff", 10.0, AttributeModifier.Operation.ADDITION);

    /**
     * Adds 1.5 times base attack speed; on a base of 4.0 that is +6.0.
     */
    private static final AttributeModifier ATK_SPEED_BUFF = new AttributeModifier(
            ModUUIDs.GATE_OF_DEATH_ATCK_SPEED, "Gates sp buff", 1.5, AttributeModifier.Operation.MULTIPLY_BASE);

    public GateOfDeathJutsu() {
        super(KEY);
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // Checks run in this order: blocked, base start, skill, then toggle-off. A player without
        // the skill therefore can't close an open gate through this method.
        if (isTechniqueBlocked(player)) {
            return false;
        }
        if (!super.onStart(level, player, stack)) {
            return false;
        }
        // A missing capability counts as not having the skill.
        boolean isHasSkill = player.getCapability(NinjaDataProvider.NINJA_DATA)
                .map(cap -> cap.hasSkill("gates8")).orElse(false);
        if (!isHasSkill){
            return false;
        }
        CompoundTag nbt = player.getPersistentData();
        // A second start while the flag is set closes the gate, and closing kills the player.
        if (nbt.m_128471_(NBT_ACTIVE)) { // switch off
            deactivate(player, nbt);
            return false;
        }
        // Activate only if gate 4 is currently open
        if (!GateOfEpiphaniesJutsu.isActive(player)){
            // The refusal goes to the action bar and is sent from the server side only.
            if(!level.f_46443_) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.gates.gate4"), true);
            }
            return false;
        }

        // Set before the effects, so isActive and tickPassive treat the gate as open from here on.
        nbt.m_128379_(NBT_ACTIVE, true);

        // Effects
        double x = player.m_20185_();
        double z = player.m_20189_();
        double y = player.m_20186_() + 0.1;
        ((ServerLevel) level).m_8767_(ParticleInit.GATES_OPEN.get(),x, y, z, 1, 0, 0, 0, 0.0);
        ModEvents.giveAdvancement(player, "taijutsu/gates_8");

        // Start the gate timer (200 ticks)
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap ->
                cap.setTimer(200));

        if (!level.f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // Only raises the recorded level; a higher level already stored is kept.
                if (cap.getGates() < 8) cap.setGates(8);
            });
            applyAttributes(player);
        }
        return false; // stays open until toggled off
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

        // Close the gate once the player has died.
        if (player.m_21224_()) {
            // deactivate clears the flag first, so later passive ticks return early and this runs
            // once per death.
            deactivate(player, nbt);
        }
    }

    // ── Air jump ──────────────────────────────────────────────────────────────

    public static void tryAirJump(ServerPlayer player) {
        // The gate must be open and the player must be off the ground.
        if (!isActive(player)) return;
        if (player.m_20096_()) return; // use only in air

        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            // A running cooldown blocks the jump.
            if (cap.getJumpTimer() > 0) return;

            // Jump speed scales with max chakra above fixed thresholds, otherwise with the rush boost
            AttributeInstance rBoost = player.m_21051_(ModAttributes.RUSH_BOOST.get());
            double boost = rBoost.m_22135_();
            Vec3 look = player.m_20154_();
            // Vertical factor is maxChakra/25000 above 25000, else the rush boost. Horizontal is
            // maxChakra/10000 times boost above 10000, else twice the boost. With boost 1, 50000
            // gives 2.0 up and 5.0 across, and 15000 gives 1.0 up and 1.5 across.
            double newSpeedY = cap.getMaxChakra() > 25000 ? (cap.getMaxChakra() / 25000.0) : boost;
            double newSpeedXZ = cap.getMaxChakra() > 10000 ? ((cap.getMaxChakra() / 10000.0) * boost) : (2.0 * boost);
            double x = player.m_20185_();
            double z = player.m_20189_();
            double y = player.m_20186_() + 0.1;
            ((ServerLevel) player.m_9236_()).m_8767_(ParticleInit.AIR_JUMP.get(), x, y, z, 1, 0, 0, 0, 0.0);
            // The new velocity replaces the current motion instead of adding to it.
            player.m_20334_(look.f_82479_ * newSpeedXZ, look.f_82480_ * newSpeedY, look.f_82481_ * newSpeedXZ);
            // Resetting fall distance means a jump also cancels fall damage built up so far.
            player.f_19789_ = 0f;
            // The client controls its own player's movement, so the new motion is pushed to it
            // explicitly.
            player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
            // Shows the current gate timer value on the action bar at each jump.
            player.m_5661_(Component.m_237113_("" + cap.getTimer()), true);
            cap.setJumpTimer(AIR_JUMP_COOLDOWN_TICKS);
            // Synced so the client sees the new jump cooldown.
            ModEvents.syncCap(player, cap);
        });
    }

    // ── Attribute helpers ─────────────────────────────────────────────────────

    private static void applyAttributes(Player player) {
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        AttributeInstance damage = player.m_21051_(Attributes.f_22281_);
        AttributeInstance sp = player.m_21051_(Attributes.f_22283_);
        AttributeInstance arm = player.m_21051_(Attributes.f_22284_);
        AttributeInstance armT = player.m_21051_(Attributes.f_22285_);
        // Each modifier is added only when absent, because adding one with the same UUID twice
        // throws.
        if (speed != null && !speed.m_22109_(SPEED_BUFF)) speed.m_22125_(SPEED_BUFF);
        if (damage != null && !damage.m_22109_(DAMAGE_BUFF)) damage.m_22125_(DAMAGE_BUFF);
        if (sp != null && !sp.m_22109_(ATK_SPEED_BUFF)) sp.m_22125_(ATK_SPEED_BUFF);
        if (arm != null && !arm.m_22109_(ARMOR_BUFF)) arm.m_22125_(ARMOR_BUFF);
        if (armT != null && !armT.m_22109_(ARMORT_BUFF)) armT.m_22125_(ARMORT_BUFF);
    }

    private static void deactivate(Player player, CompoundTag nbt) {
        nbt.m_128379_(NBT_ACTIVE, false);
        // The flag is cleared before the kill, so a passive tick during death sees the gate closed
        // and does not run this again.
        player.m_6074_();
        if (!player.m_9236_().f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                cap.setTimer(0);
                // Only a level of 8 or below drops to 7; a higher recorded level is left as is.
                if (cap.getGates() <= 8) cap.setGates(7);
                // Synced so the client sees the cleared timer and lowered gate level.
                if (player instanceof ServerPlayer sp)
                    ModEvents.syncCap(sp, cap);
            });
            AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
            AttributeInstance damage = player.m_21051_(Attributes.f_22281_);
            AttributeInstance sp = player.m_21051_(Attributes.f_22283_);
            AttributeInstance arm = player.m_21051_(Attributes.f_22284_);
            AttributeInstance armT = player.m_21051_(Attributes.f_22285_);
            // Removal is by UUID, so each call is harmless when the modifier isn't present.
            if (speed != null) speed.m_22120_(ModUUIDs.GATE_OF_DEATH_SPEED);
            if (damage != null) damage.m_22120_(ModUUIDs.GATE_OF_DEATH_DMG);
            if (sp != null) sp.m_22120_(ModUUIDs.GATE_OF_DEATH_ATCK_SPEED);
            if (arm != null) arm.m_22120_(ModUUIDs.GATE_OF_DEATH_ARM);
            if (armT != null) armT.m_22120_(ModUUIDs.GATE_OF_DEATH_ARMOR_TOUGHNESS);
        }
    }

    public static boolean isActive(Player player) {
        return player.getPersistentData().m_128471_(NBT_ACTIVE);
    }
}
