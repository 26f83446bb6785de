/*
 * Toggles a sustained buff mode, with the "LCM_Active" flag in persistent data as the shared
 * state. onStart turns the mode off, or turns it on after charging the start cost. tickPassive
 * then charges the per-tick upkeep while the flag is set, keeps three MULTIPLY_BASE modifiers
 * (keyed by ModUUIDs) on speed, attack and regeneration speed, and sends aura arcs to the player
 * every third tick. Turning the mode off, whether by toggle or because upkeep fails, clears the
 * flag, removes the active passive and removes the modifiers by UUID.
 */
package net.fenvevik.procedures.dojutsu.ability.raiton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.attributes.ModUUIDs;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Raiton: Hidden Lightning Chakra Mode.
 *
 * <p>Enabling costs a one-time chakra amount, then while active applies
 * Speed, Damage and Regeneration attribute buffs (multiplied on base: Speed +0.7,
 * Damage +0.5, Regen +0.2) and drains chakra every tick.
 * Deactivates automatically when the upkeep chakra runs out.
 */
public class LightningChakraModeJutsu extends AbstractJutsuHandler {

    public LightningChakraModeJutsu() {
        super("lightning_chakra_mode");
    }

    /**
     * Both costs are read from configuration on each call.
     */
    private static double CHAKRA_COST_START()    { return net.fenvevik.config.ModConfiguration.RAITON_LIGHTNING_CHAKRA_MODE_CHAKRA_START.get();    }
    private static double CHAKRA_COST_PER_TICK() { return net.fenvevik.config.ModConfiguration.RAITON_LIGHTNING_CHAKRA_MODE_CHAKRA_PER_TICK.get();     }
    public static final float TOUCH_DAMAGE = 5.0f;

    /** Colour of the aura arcs. */
    private static final float ARC_R = 1.0F;
    private static final float ARC_G = 0.95F;
    private static final float ARC_B = 0.4F;

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, stack)) return false;

        // The stored flag alone decides whether this press turns the mode off or on.
        boolean active = player.getPersistentData().m_128471_("LCM_Active");

        if (active) {
            // Toggle OFF.
            if (!level.f_46443_) {
                player.getPersistentData().m_128379_("LCM_Active", false);
                player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(
                    cap -> cap.removeActivePassive("raiton:lightning_chakra_mode"));

                var speed     = player.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_);
                var atc       = player.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
                var regenSpeed = player.m_21051_(net.fenvevik.world.attributes.ModAttributes.REGENERATION_SPEED.get());
                // The modifiers are removed, and the message sent, only when all three attribute
                // instances resolve; the flag and passive are cleared regardless.
                if (speed != null && atc != null && regenSpeed != null) {
                    player.m_5661_(Component.m_237115_("tooltip.fenvevik.lightning_chakra_mode.deactivate"), true);
                    speed.m_22120_(ModUUIDs.RAITON_BUFFS_SPEED);
                    atc.m_22120_(ModUUIDs.RAITON_BUFFS_DAMAGE);
                    regenSpeed.m_22120_(ModUUIDs.RAITON_BUFFS_REGEN);
                }
            }
            return false;
        }

        // The start cost is charged before the flag is set, so a failed payment leaves the mode
        // off.
        if (!consumeChakra(player, CHAKRA_COST_START())) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.lightning_chakra_mode.no_chakra"), true);
            }
            return false;
        }
        if (!level.f_46443_) {
            player.getPersistentData().m_128379_("LCM_Active", true);
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(
                cap -> cap.addActivePassive("raiton:lightning_chakra_mode"));
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.lightning_chakra_mode.activate"), true);
        }
        // Returns false on every path, so the technique never continues as a hold; upkeep runs
        // through tickPassive instead.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        super.onRelease(level, player, stack);
    }

    @Override
    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;

        // Does nothing unless the flag is set, so a mode that is off costs no upkeep.
        if (!player.getPersistentData().m_128471_("LCM_Active")) return;

        // Resolve attributes; bail if any are missing.
        var speed      = player.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_);
        var atc        = player.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
        var regenSpeed = player.m_21051_(net.fenvevik.world.attributes.ModAttributes.REGENERATION_SPEED.get());
        // If any attribute is missing, this returns before the upkeep charge, so that tick costs
        // nothing.
        if (speed == null || atc == null || regenSpeed == null) return;

        // Drain ongoing upkeep each tick. Out of chakra → gracefully deactivate.
        if (!consumeChakra(player, CHAKRA_COST_PER_TICK())) {
            // Running out of upkeep repeats the toggle-off steps directly, including removing the
            // modifiers.
            player.getPersistentData().m_128379_("LCM_Active", false);
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(
                cap -> cap.removeActivePassive("raiton:lightning_chakra_mode"));
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.lightning_chakra_mode.no_chakra"), true);
            speed.m_22120_(ModUUIDs.RAITON_BUFFS_SPEED);
            atc.m_22120_(ModUUIDs.RAITON_BUFFS_DAMAGE);
            regenSpeed.m_22120_(ModUUIDs.RAITON_BUFFS_REGEN);
            return;
        }
        // MULTIPLY_BASE adds amount × base. A base movement speed of 0.1 gains 0.07, reaching 0.17
        // if no other modifiers apply.
        AttributeModifier speedBuff = new AttributeModifier(ModUUIDs.RAITON_BUFFS_SPEED,  "Raiton speed buffs",  0.7, AttributeModifier.Operation.MULTIPLY_BASE);
        AttributeModifier atcBuff   = new AttributeModifier(ModUUIDs.RAITON_BUFFS_DAMAGE, "Raiton damage buffs", 0.5, AttributeModifier.Operation.MULTIPLY_BASE);
        AttributeModifier regBuff   = new AttributeModifier(ModUUIDs.RAITON_BUFFS_REGEN,  "Raiton regen buffs",  0.2, AttributeModifier.Operation.MULTIPLY_BASE);
        // Each modifier is added only when none with its UUID is present, so it is applied once
        // and not on every tick.
        if (speed.m_22111_(ModUUIDs.RAITON_BUFFS_SPEED)  == null) speed.m_22125_(speedBuff);
        if (atc.m_22111_(ModUUIDs.RAITON_BUFFS_DAMAGE)   == null) atc.m_22125_(atcBuff);
        if (regenSpeed.m_22111_(ModUUIDs.RAITON_BUFFS_REGEN) == null) regenSpeed.m_22125_(regBuff);

        // The passive is registered again on every active tick, not only at activation.
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(
            cap -> cap.addActivePassive("raiton:lightning_chakra_mode"));
        // Lightning aura — arcs around the player every third tick.
        if ((player.f_19797_ % 3) == 0 && player instanceof net.minecraft.server.level.ServerPlayer sp) {
            spawnLightningAura(sp);
        }
    }

    /** Spawns electric arcs around the player's torso for the lightning aura. */
    private static void spawnLightningAura(net.minecraft.server.level.ServerPlayer player) {
        // Four arcs sit 90° apart and turn 0.15 rad per f_19797_ step. Each runs from one side,
        // 0.4 below the centre at radius 0.5, to the opposite side (angle + π), 0.4 above. At
        // f_19797_ = 10, arc 1 starts at π/2 + 1.5 ≈ 3.07 rad.
        net.minecraft.world.phys.Vec3 pos = player.m_20182_().m_82520_(0, 0.9, 0);
        double r = 0.5;
        // Four arcs crossing the body, rotating over time
        for (int i = 0; i < 4; i++) {
            double angle = (Math.PI / 2.0) * i + player.f_19797_ * 0.15;
            net.minecraft.world.phys.Vec3 from = pos.m_82520_(Math.cos(angle) * r, -0.4, Math.sin(angle) * r);
            net.minecraft.world.phys.Vec3 to   = pos.m_82520_(Math.cos(angle + Math.PI) * r, 0.4, Math.sin(angle + Math.PI) * r);
            sendArc(player, from, to);
        }
        // Two vertical bolts from feet to head.
        for (int i = 0; i < 2; i++) {
            // The two bolts share a start 0.9 below the centre and end 0.9 above it, offset by 0.3
            // at 0 and π/2.
            double angle = (Math.PI / 2.0) * i;
            net.minecraft.world.phys.Vec3 from = pos.m_82520_(0, -0.9, 0);
            net.minecraft.world.phys.Vec3 to   = pos.m_82520_(Math.cos(angle) * 0.3, 0.9, Math.sin(angle) * 0.3);
            sendArc(player, from, to);
        }
    }

    /**
     * Addresses a lightning-arc visual packet, in the ARC_R/G/B colour, to the given player
     * through PacketHandler.
     */
    private static void sendArc(net.minecraft.server.level.ServerPlayer player,
                                 net.minecraft.world.phys.Vec3 from, net.minecraft.world.phys.Vec3 to) {
        net.fenvevik.network.PacketHandler.sendToPlayer(
            net.fenvevik.network.packet.s2c.S2CVisualEffectPacket.lightningArc(
                from, to, ARC_R, ARC_G, ARC_B),
            player);
    }

    /** Whether the player currently has lightning chakra mode active. */
    public static boolean isActive(Player player) {
        // Reads the same flag that onStart and tickPassive set and clear.
        return player.getPersistentData().m_128471_("LCM_Active");
    }

}
