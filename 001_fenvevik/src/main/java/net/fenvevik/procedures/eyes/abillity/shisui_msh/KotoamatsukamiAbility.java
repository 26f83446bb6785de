/*
 * Mind control of one mob, with state kept in two places: the eye stack holds the active flag and
 * the mob's UUID, and the mob's persistent data holds the caster UUID, an order code, the order's
 * destination or target, and an expiry time. onPress captures a mob when the stack is inactive, or
 * writes a new order into the captured mob when it is active. This class writes orders but does
 * not steer the mob itself. durationTick ends control at expiry, chakraTick charges chakra and
 * durability each tick, and both end through deactivate, which clears the mob side and the stack
 * side.
 */
package net.fenvevik.procedures.eyes.abillity.shisui_msh;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.BasicMethods;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.player.MSHDurabilityHelper;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Kotoamatsukami: mind control of a mob.
 *
 * <p>Press on a mob within 20 blocks to take control of it.</p>
 * <p>While controlling: press on another entity to order an attack, or on a block to
 * order a move there. Chakra drains every tick; control ends after 6000 game ticks
 * or when chakra runs out.</p>
 * <p>NBT on the eye stack:
 *   {@value #NBT_ACTIVE} (boolean), {@value #NBT_UUID_MOBS} (UUID).</p>
 */
public class KotoamatsukamiAbility extends AbstractEyeAbility {

    /**
     * Flag on the eye stack, set at capture and removed by deactivate; onPress,
     * getControlledEntity and chakraTick all read it.
     */
    public static final String NBT_ACTIVE = "MugenActive";
    /**
     * UUID of the captured mob on the eye stack; getControlledEntity reads it only while
     * NBT_ACTIVE is also set.
     */
    public static final String NBT_UUID_MOBS = "MobsUUID";
    // Keys stored in the controlled mob's persistent data.
    public static final String TAG_CASTER_UUID = "KotoCasterUUID";
    /**
     * Order code in the mob's data: 0 is set at capture (no order), 1 means move to the DEST
     * coordinates, 2 means attack the entity in TARGET_UUID.
     */
    public static final String TAG_ORDER = "KotoOrder";
    public static final String TAG_DEST_X = "KotoDestX";
    public static final String TAG_DEST_Y = "KotoDestY";
    public static final String TAG_DEST_Z = "KotoDestZ";
    public static final String TAG_TARGET_UUID = "KotoTargetUUID";

    /**
     * Both costs are read from the configuration on each call rather than cached in a field.
     */
    private static double chakraStart()   { return ModConfiguration.KotoamatsukamiMugenStartCost.get(); }
    private static double chakraPerTick() { return ModConfiguration.KotoamatsukamiMugenPerTick.get(); }

    @Override
    public boolean onPress(Level world, Player player, ItemStack eyeStack) {
        if (!canActivate(world, player)) return false;
        if (world.m_5776_()) return false;

        CompoundTag nbt = eyeStack.m_41784_();

        // While active, a press only issues an order and never starts a second capture.
        if (nbt.m_128471_(NBT_ACTIVE)) {
            // Already controlling: give the mob an order
            LivingEntity mob = getControlledEntity(eyeStack, world);
            // If the mob is gone, getControlledEntity has already cleared the stack, so the next
            // press captures again; a living entity that is not a Mob takes no orders.
            if (mob instanceof Mob m) {
                // Orders reach 40 blocks, twice the 20-block capture range.
                HitResult hit = BasicMethods.getLook(player, 40.0, world);
                if (hit instanceof EntityHitResult ehr && ehr.m_82443_() instanceof LivingEntity living) {
                    // Order 2: attack the looked-at entity
                    if (!living.m_20148_().equals(m.m_20148_()) && !living.m_20148_().equals(player.m_20148_())) {
                        m.getPersistentData().m_128405_(TAG_ORDER, 2);
                        m.getPersistentData().m_128362_(TAG_TARGET_UUID, living.m_20148_());
                    }
                } else if (hit instanceof BlockHitResult bhr && bhr.m_6662_() != HitResult.Type.MISS) {
                    // Order 1: move to the looked-at position
                    Vec3 pos = bhr.m_82450_();
                    m.getPersistentData().m_128405_(TAG_ORDER, 1);
                    m.getPersistentData().m_128347_(TAG_DEST_X, pos.f_82479_);
                    m.getPersistentData().m_128347_(TAG_DEST_Y, pos.f_82480_);
                    m.getPersistentData().m_128347_(TAG_DEST_Z, pos.f_82481_);
                    // The attack target is removed so a move order does not leave an older attack
                    // target behind.
                    m.getPersistentData().m_128473_(TAG_TARGET_UUID);
                }
            }
            return false;
        }

        // Not active: target a mob
        HitResult hit = BasicMethods.getLook(player, 20.0, world);
        // Capture needs a Mob hit within 20 blocks that passes isValidTarget; these checks come
        // before any chakra is taken.
        if (!(hit instanceof EntityHitResult ehr)) return false;
        if (!(ehr.m_82443_() instanceof Mob mob)) return false;
        if (!isValidTarget(mob)) return false;

        if (!consumeChakra(player, chakraStart())) {
            msgNoChakra(player);
            return false;
        }

        // Apply control effect to the mob
        CompoundTag mobNbt = mob.getPersistentData();
        // Mob-side flag that durationTick checks before it looks at the expiry.
        mobNbt.m_128379_("KotoamatsukamiActive", true);
        mobNbt.m_128362_(TAG_CASTER_UUID, player.m_20148_());
        mobNbt.m_128405_(TAG_ORDER, 0);
        // Expiry is stored as an absolute game time: a capture at time 12000 ends at 18000.
        mobNbt.m_128356_("KotoamatsukamiDuration", world.m_46467_() + 6000L);
        // Reset its current target and path
        mob.m_21530_();
        mob.m_6710_(null);
        mob.m_21573_().m_26573_();
        AttributeInstance followAttr = mob.m_21051_(Attributes.f_22277_);
        // The attribute is set to 64.0 only when the mob has it; deactivate does not restore it.
        if (followAttr != null) followAttr.m_22100_(64.0);

        // The stack state is written after the mob state, so the stored UUID names a mob that
        // already carries the control tags.
        nbt.m_128379_(NBT_ACTIVE, true);
        nbt.m_128362_(NBT_UUID_MOBS, mob.m_20148_());
        MSHDurabilityHelper.damage(player, 15);
        return false;
    }

    /** Returns the mob currently under mind control, or null. */
    @Nullable
    public static LivingEntity getControlledEntity(ItemStack stack, Level world) {
        CompoundTag nbt = stack.m_41784_();
        // Both the flag and the UUID must be present, or the result is null.
        if (!nbt.m_128471_(NBT_ACTIVE) || !nbt.m_128403_(NBT_UUID_MOBS)) return null;
        UUID id = nbt.m_128342_(NBT_UUID_MOBS);
        // The lookup and the cleanup run only on a ServerLevel; on any other level the result is
        // null and the stack is left as it is.
        if (world instanceof ServerLevel sl) {
            Entity e = sl.m_8791_(id);
            if (e instanceof LivingEntity living && living.m_6084_()) return living;
            // If the mob is not found or is dead, only the stack is cleared, because there is no
            // mob whose tags can be removed.
            deactivate(null, stack);
        }
        return null;
    }

    /** Ends control once the duration has expired. */
    public static void durationTick(LivingEntity mob) {
        CompoundTag mobNbt = mob.getPersistentData();
        if (!mobNbt.m_128471_("KotoamatsukamiActive")) return;
        if (mob.m_9236_().m_46467_() >= mobNbt.m_128454_("KotoamatsukamiDuration")) {
            // Force eject
            if (mobNbt.m_128403_(TAG_CASTER_UUID) && mob.m_9236_() instanceof ServerLevel sl) {
                Player caster = sl.m_46003_(mobNbt.m_128342_(TAG_CASTER_UUID));
                if (caster != null) deactivate(mob, caster.m_6844_(EquipmentSlot.HEAD));
                else deactivate(mob, ItemStack.f_41583_);
            } else {
                deactivate(mob, ItemStack.f_41583_);
            }
        }
    }

    /** Per-tick chakra drain while control is active. */
    public static void chakraTick(Player player, ItemStack eyeStack) {
        // Without the capability nothing is drained and control carries on.
        NinjaData cap = player.getCapability(NinjaDataProvider.NINJA_DATA).resolve().orElse(null);
        if (cap == null) return;
        if (!eyeStack.m_41784_().m_128471_(NBT_ACTIVE)) return;
        double cost = chakraPerTick();
        // The full cost must be affordable: with a cost of 2 and 1.5 chakra left, control ends
        // instead of chakra going negative.
        if (cap.getChakra() < cost) {
            // getControlledEntity may already have cleared the stack; calling deactivate again
            // with a null mob just clears it once more.
            LivingEntity mob = getControlledEntity(eyeStack, player.m_9236_());
            deactivate(mob, eyeStack);
            return;
        }
        cap.setChakra(cap.getChakra() - cost);
        // The capability is synced only every 20 ticks of the player's tick count, not on every
        // drain.
        if (player.f_19797_ % 20 == 0 && player instanceof ServerPlayer sp) {
            ModEvents.syncCap(sp, cap);
        }
        MSHDurabilityHelper.damage(player, 2);
    }

    /** Ends control, clearing the mob's control tags and the stack's state. */
    public static void deactivate(@Nullable LivingEntity mob, ItemStack stack) {
        // A null mob clears only the stack side.
        if (mob != null) {
            CompoundTag mobNbt = mob.getPersistentData();
            mobNbt.m_128473_("KotoamatsukamiActive");
            mobNbt.m_128473_("KotoamatsukamiDuration");
            mobNbt.m_128473_(TAG_CASTER_UUID);
            mobNbt.m_128473_(TAG_ORDER);
            mobNbt.m_128473_(TAG_DEST_X);
            mobNbt.m_128473_(TAG_DEST_Y);
            mobNbt.m_128473_(TAG_DEST_Z);
            mobNbt.m_128473_(TAG_TARGET_UUID);
            // The current target and path are dropped so the mob does not keep acting on its last
            // order.
            if (mob instanceof Mob m) { m.m_6710_(null); m.m_21573_().m_26573_(); }
        }
        // An empty stack, as passed by durationTick, is skipped.
        if (!stack.m_41619_()) {
            stack.m_41784_().m_128473_(NBT_ACTIVE);
            stack.m_41784_().m_128473_(NBT_UUID_MOBS);
        }
    }

    /** @return true if the mob can be controlled. */
    public static boolean isValidTarget(LivingEntity mob) {
        // The four excluded categories are rejected; any other living entity, hostile mobs
        // included, is accepted.
        if (mob instanceof Animal) return false;
        if (mob instanceof AbstractVillager) return false;
        if (mob instanceof AmbientCreature) return false;
        if (mob instanceof WaterAnimal) return false;
        return true;
    }
}
