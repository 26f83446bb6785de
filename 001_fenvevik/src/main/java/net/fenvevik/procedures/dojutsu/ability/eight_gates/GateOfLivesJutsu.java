/*
 * Toggles a player buff held as the Gate3_Active flag in the player's persistent data, and keeps
 * the attribute modifiers and the capability's gate count in step with that flag. onStart closes
 * an open gate through deactivate. Otherwise, when GateOfHealingJutsu reports its gate open and
 * the player has the configured chakra, onStart spends that chakra, sets the flag, raises the gate
 * count to at least 3 and adds three modifiers. tickPassive is static and works off the same flag:
 * it drains chakra and closes the gate through deactivate when player.m_21224_() returns true.
 * isActive exposes the flag so GateOfPainJutsu can require this gate.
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
 ** Gave Gate of Lives Buff
 */
public class GateOfLivesJutsu extends AbstractJutsuHandler {

    private static final String KEY = "gateoflives";
    /**
     * Persistent-data key read by onStart, tickPassive and isActive alike; all three must agree on
     * it for the toggle to work.
     */
    private static final String NBT_ACTIVE = "Gate3_Active";

    /**
     * MULTIPLY_BASE adds amount × base value, so a base of 0.1 gains 0.035. The fixed UUID is what
     * deactivate later removes by.
     */
    private static final AttributeModifier SPEED_BUFF = new AttributeModifier(
        ModUUIDs.GATE_OF_LIVES_SPEED, "Gates speed buff", 0.35D, AttributeModifier.Operation.MULTIPLY_BASE);
        
    /**
     * ADDITION adds a flat 8.0, applied before any MULTIPLY_BASE modifier on the same attribute.
     */
    private static final AttributeModifier DAMAGE_BUFF = new AttributeModifier(
        ModUUIDs.GATE_OF_LIVES_DMG, "Gates damage buff", 8.0D, AttributeModifier.Operation.ADDITION);

    private static final AttributeModifier ATK_SPEED_BUFF = new AttributeModifier(
        ModUUIDs.GATE_OF_LIVES_ATCK_SPEED, "Gates ATC speed buff", 0.2D, AttributeModifier.Operation.MULTIPLY_BASE);

    /**
     * Read from the config on every call, with no caching. The same value is both the activation
     * cost and the floor for the passive drain.
     */
    private static double chakra_start() { return ModConfiguration.GATE3_CHAKRA_START.get(); }


    public GateOfLivesJutsu() {
        super(KEY);
    }


    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // Interrupt check
        if (isTechniqueBlocked(player)) return false;

        // The base handler's onStart can veto the use. Only its true result lets the toggle logic
        // run.
        if (!super.onStart(level, player, stack)) return false;

        CompoundTag nbt = player.getPersistentData();

        // A use while the flag is set closes the gate. This comes before the prerequisite check,
        // so the gate can still be closed after GateOfHealingJutsu is no longer active.
        if (nbt.m_128471_(NBT_ACTIVE)) {
            deactivate(player, nbt);
            return false;
        }

        if (!GateOfHealingJutsu.isActive(player)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.gates.gate3"), true);
            return false;
        }

        // hasChakra is checked before consumeChakra, so a refused attempt costs nothing.
        if (!hasChakra(player, chakra_start())) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }

        consumeChakra(player, chakra_start());

        // VISUALS
        final double x = player.m_20185_();
        final double z = player.m_20189_();
        final double y = player.m_20186_() + 0.1;

        ((ServerLevel) level).m_8767_(ParticleInit.GATES_OPEN.get(), x, y, z, 1, 0, 0, 0, 0);

        // The flag is set only after the chakra is spent; from here on tickPassive starts
        // draining.
        nbt.m_128379_(NBT_ACTIVE, true);
        ModEvents.giveAdvancement(player, "taijutsu/gates_3");

        if (!level.f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // Only raises the count. A player already at a higher gate keeps it, e.g. 5 stays
                // 5.
                if (cap.getGates() < 3) {
                    cap.setGates(3);
                }
                if (player instanceof ServerPlayer sp) ModEvents.syncCap(sp, cap);
            });
            // The modifiers are added inside the same level.f_46443_ guard as the capability
            // update, so both happen only when that field is false.
            applyAttributes(player);
        }

        // Every path returns false, whether it opened, closed or refused the gate.
        return false;
    }
    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) { }
    @Override
    public void onRelease(Level level, Player player, ItemStack stack) { }


    /**
     * Returns at once when the flag is clear, so calling it for a player without this gate open
     * does nothing.
     */
    public static void tickPassive(Player player, CompoundTag nbt) {
        if (!nbt.m_128471_(NBT_ACTIVE))
            return;

        boolean[] hadChakra = new boolean[]{false};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            // Drains 5.0 only while chakra is at least the configured start cost. With a cost of
            // 20, 22 drops to 17, while 19 is left as is and the gate stays open.
            if (cap.getChakra() >= chakra_start()) {
                cap.setChakra(cap.getChakra() - 5.0);
                hadChakra[0] = true;
            }
        });

        // A low chakra pool never closes the gate here; only this check does.
        if (player.m_21224_()) {
            deactivate(player, nbt);
        }
    }

    /**
     * Each modifier is added only when m_22109_ returns false for it, so a repeated call does not
     * stack a second copy. A null attribute instance is skipped.
     */
    private static void applyAttributes(Player player) {
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        AttributeInstance damage = player.m_21051_(Attributes.f_22281_);
        AttributeInstance atck_speed = player.m_21051_(Attributes.f_22283_);

        if (speed != null && !speed.m_22109_(SPEED_BUFF))
            speed.m_22125_(SPEED_BUFF);

        if (damage != null && !damage.m_22109_(DAMAGE_BUFF))
            damage.m_22125_(DAMAGE_BUFF);

        if (atck_speed != null && !atck_speed.m_22109_(ATK_SPEED_BUFF))
            atck_speed.m_22125_(ATK_SPEED_BUFF);
    }

    /**
     * Clears the flag first, then lowers the count and removes the modifiers only when
     * level.f_46443_ is false. Removal is by the ModUUIDs values the buff constants were built
     * with.
     */
    private static void deactivate(Player player, CompoundTag nbt) {
        nbt.m_128379_(NBT_ACTIVE, false);

        if (!player.m_9236_().f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // Resets the count to 2 only when it is 3 or lower; higher counts are kept. Unlike
                // the other gates, no capability sync is sent here.
                if (cap.getGates() <= 3) {
                    cap.setGates(2);
                }
            });

            AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
            AttributeInstance damage = player.m_21051_(Attributes.f_22281_);
            AttributeInstance atck_speed = player.m_21051_(Attributes.f_22283_);


            if (speed != null)
                speed.m_22120_(ModUUIDs.GATE_OF_LIVES_SPEED);

            if (damage != null)
                damage.m_22120_(ModUUIDs.GATE_OF_LIVES_DMG);

            if (atck_speed != null)
                atck_speed.m_22120_(ModUUIDs.GATE_OF_LIVES_ATCK_SPEED);
        }
    }

    /**
     * GateOfPainJutsu.onStart reads this as its prerequisite.
     */
    public static boolean isActive(Player player) {
        return player.getPersistentData().m_128471_(NBT_ACTIVE);
    }
}
