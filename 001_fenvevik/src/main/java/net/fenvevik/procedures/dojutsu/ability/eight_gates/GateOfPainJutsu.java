/*
 * Toggles a gate buff held as the Gate4_Active flag in the player's persistent data. onStart
 * closes an open gate. Otherwise, when GateOfLivesJutsu reports active, it sets the flag, raises
 * the capability's gate count to at least 4, syncs it and adds speed, damage and knockback
 * modifiers, with no chakra check at activation. While open, tickPassive drains 8.0 chakra per
 * call if at least 18.0 remains, and closes the gate when player.m_21224_() returns true.
 * spawnActivationShockwave holds a radial damage-and-push routine driven by the config getters.
 */
package net.fenvevik.procedures.dojutsu.ability.eight_gates;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.attributes.ModUUIDs;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 ** Gave Gate of Pain Buff
 */
public class GateOfPainJutsu extends AbstractJutsuHandler {

    private static final String KEY = "gateofpain";
    /**
     * Key shared by onStart, tickPassive and isActive; all must agree for the toggle to work.
     */
    private static final String NBT_ACTIVE = "Gate4_Active";

    /**
     * MULTIPLY_BASE 0.5 adds half the base: a base of 0.1 gains 0.05.
     */
    private static final AttributeModifier SPEED_BUFF = new AttributeModifier(
        ModUUIDs.GATE_OF_PAIN_SPEED, "Gates speed buff", 0.5D, AttributeModifier.Operation.MULTIPLY_BASE);
        
    private static final AttributeModifier DAMAGE_BUFF = new AttributeModifier(
        ModUUIDs.GATE_OF_PAIN_DMG, "Gates damage buff", 14.0D, AttributeModifier.Operation.ADDITION);

    /**
     * Flat 1.0 added to the attribute applyAttributes pairs it with; deactivate removes it by this
     * UUID.
     */
    private static final AttributeModifier KNOCKBACK_BUFF = new AttributeModifier(
        ModUUIDs.GATE_OF_PAIN_KNOCKBACK, "Gates KB buff", 1.0D, AttributeModifier.Operation.ADDITION);


    /**
     * Each getter reads ModConfiguration on every call; the float getters narrow the config value
     * with floatValue.
     */
    private static float self_damage() { return ModConfiguration.GATE4_SELF_DAMAGE_TICK.get().floatValue(); }
    private static double aoe_radius() { return ModConfiguration.GATE4_AOE_RADIUS.get(); }
    private static float aoe_damage() { return ModConfiguration.GATE4_AOE_DAMAGE.get().floatValue(); }
    private static float aoe_knokback() { return ModConfiguration.GATE4_AOE_KNOCKBACK.get().floatValue(); }


    public GateOfPainJutsu() {
        super(KEY);
    }


    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // Interrupt check
        if (isTechniqueBlocked(player)) return false;

        if (!super.onStart(level, player, stack)) return false;

        CompoundTag nbt = player.getPersistentData();

        // A use while open closes the gate, before the prerequisite check, so closing still works
        // after GateOfLivesJutsu is no longer active.
        if (nbt.m_128471_(NBT_ACTIVE)) {
            deactivate(player, nbt);
            return false;
        }

        // Opening requires GateOfLivesJutsu's flag to be set.
        if (!GateOfLivesJutsu.isActive(player)) {
            if (!level.f_46443_)
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.gates.gate1"), true);
            return false;
        }

        // The flag is set with no chakra cost; the drain in tickPassive is the only chakra use.
        nbt.m_128379_(NBT_ACTIVE, true);

        // VISUALS
        final double x = player.m_20185_();
        final double z = player.m_20189_();
        final double y = player.m_20186_() + 0.1;

        ((ServerLevel) level).m_8767_(ParticleInit.GATES_OPEN.get(), x, y, z, 1, 0, 0, 0, 0);

        ModEvents.giveAdvancement(player, "taijutsu/gates_4");

        if (!level.f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // Only raises the count, e.g. 6 stays 6.
                if (cap.getGates() < 4) {
                    cap.setGates(4);
                }

                // The sync happens inside ifPresent, so nothing is sent when the capability is
                // absent.
                if (player instanceof ServerPlayer sp) ModEvents.syncCap(sp, cap);
            });

            applyAttributes(player);
        }

        return false;
    }
    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) { }
    @Override
    public void onRelease(Level level, Player player, ItemStack stack) { }


    public static void tickPassive(Player player, CompoundTag nbt) {
        if (!nbt.m_128471_(NBT_ACTIVE))
            return;

        boolean[] hadChakra = new boolean[]{false};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            // Fixed thresholds, not config: 18.0 is required and 8.0 is drained. 30 becomes 22, 17
            // stays 17, and the gate stays open either way.
            if (cap.getChakra() >= 18.0) {
                cap.setChakra(cap.getChakra() - 8.0);
                hadChakra[0] = true;
            }
        });

        // Only this check closes the gate during ticking.
        if (player.m_21224_()) {
            deactivate(player, nbt);
        }
    }

    private void spawnActivationShockwave(Level level, Player player) {
        level.m_7605_(player, (byte) 18);

        // The player's box is grown by aoe_radius on every side, so reach is measured past the box
        // edges rather than from one point.
        AABB area = player.m_20191_().m_82400_(aoe_radius());
        // The player is excluded, and m_6084_ filters the remaining entities.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, area, e -> e != player && e.m_6084_());

        for (LivingEntity target : targets) {
            target.m_6469_(level.m_269111_().m_269425_(), aoe_damage());
            double dx = target.m_20185_() - player.m_20185_();
            double dz = target.m_20189_() - player.m_20189_();
            // Horizontal distance only; height difference does not affect the push direction.
            double dist = Math.sqrt(dx * dx + dz * dz);

            // Avoids dividing by zero for a target directly above or below the player. Such a
            // target still takes the damage but gets no push.
            if (dist > 0.0) {
                // Adds a unit horizontal vector × aoe_knokback plus 0.4 upward. With dx = 3, dz =
                // 4 and knockback 1.5, dist = 5 and (0.9, 0.4, 1.2) is added.
                target.m_20256_(target.m_20184_().m_82520_(dx / dist * aoe_knokback(), 0.4, dz / dist * aoe_knokback()));
                target.f_19864_ = true;
            }
        }
    }

    /**
     * Each modifier is added only when m_22109_ returns false for it, so repeated calls leave one
     * copy; null instances are skipped.
     */
    private static void applyAttributes(Player player) {
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        AttributeInstance damage = player.m_21051_(Attributes.f_22281_);
        AttributeInstance knockback = player.m_21051_(Attributes.f_22278_);

        if (speed != null && !speed.m_22109_(SPEED_BUFF))
            speed.m_22125_(SPEED_BUFF);

        if (damage != null && !damage.m_22109_(DAMAGE_BUFF))
            damage.m_22125_(DAMAGE_BUFF);

        if (knockback != null && !knockback.m_22109_(KNOCKBACK_BUFF))
            knockback.m_22125_(KNOCKBACK_BUFF);
    }

    /**
     * Counts of 4 or less drop to 3, while a higher count such as 7 is left unchanged. The flag is
     * cleared whatever level.f_46443_ is.
     */
    private static void deactivate(Player player, CompoundTag nbt) {
        nbt.m_128379_(NBT_ACTIVE, false);

        if (!player.m_9236_().f_46443_) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                if (cap.getGates() <= 4) {
                    cap.setGates(3);
                }
                if (player instanceof ServerPlayer sp) ModEvents.syncCap(sp, cap);
            });

            AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
            AttributeInstance damage = player.m_21051_(Attributes.f_22281_);
            AttributeInstance knockback = player.m_21051_(Attributes.f_22278_);

            if (speed != null)
                speed.m_22120_(ModUUIDs.GATE_OF_PAIN_SPEED);

            if (damage != null)
                damage.m_22120_(ModUUIDs.GATE_OF_PAIN_DMG);

            if (knockback != null)
                knockback.m_22120_(ModUUIDs.GATE_OF_PAIN_KNOCKBACK);
        }
    }

    /**
     * GateOfMiracleJutsu does not check this flag; it requires GateOfEpiphaniesJutsu instead.
     */
    public static boolean isActive(Player player) {
        return player.getPersistentData().m_128471_(NBT_ACTIVE);
    }
}
