/*
 * Base for jutsu handlers: it keeps the jutsu key and gives subclasses shared checks and costs
 * that read or write the player's NinjaData capability, plus charge-marker entities tied to the
 * player and key. onStart runs the learned and blocked gates, and onRelease clears per-use stack
 * tags. Each boolean helper sets its result through a one-element array, because the lambda passed
 * to ifPresent cannot assign a local. Each returns false when the capability is absent.
 */
package net.fenvevik.procedures.dojutsu.ability;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.custom.EntityChargeMarker;
import net.fenvevik.event.ModEvents;
import net.fenvevik.event.manager.tick.SwitchManager;
import net.fenvevik.init.ItemInit;
import net.fenvevik.init.ModDamageTypes;
import net.fenvevik.util.jutsu.JutsuRegistry;
import net.fenvevik.util.player.NonOwnerChakraPenalty;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public abstract class AbstractJutsuHandler implements IJutsuHandler {

    /**
     * Used for the learned and XP checks, the required-XP lookup and charge-marker matching, so
     * one key ties all of them together.
     */
    protected final String jutsuKey;

    protected AbstractJutsuHandler(String jutsuKey) {
        this.jutsuKey = jutsuKey;
    }

    protected boolean isTechniqueBlocked(Player player) {
        boolean[] blocked = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA)
                .ifPresent(cap -> blocked[0] = cap.isBlockedTechinque());
        return blocked[0];
    }
    
    /**
     * Takes the damage type from the target level's registry and always uses KATON, whatever the
     * jutsu, with the attacker as the source entity.
     */
    public static DamageSource targetDamageF(LivingEntity target, LivingEntity attacker) {
		Holder.Reference<DamageType> dmgType = target.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(ModDamageTypes.KATON);
        return new DamageSource(dmgType, attacker);
    }

    /**
     * True only when the technique is marked learned and its XP has reached the registry
     * requirement; for example, learned with 450 XP against a requirement of 500 gives false.
     */
    protected boolean isFullyLearned(Player player) {
        boolean[] result = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            boolean learned = cap.isTechniqueLearned(jutsuKey);
            double xp = cap.getJutsuXp(jutsuKey);
            int reqXp = JutsuRegistry.getRequiredXp(jutsuKey);
            result[0] = learned && xp >= reqXp;
        });
        return result[0];
    }

    /**
     * The cost first passes through NonOwnerChakraPenalty, then must be covered with a 5% margin
     * before anything is spent. For example, a penalised cost of 100 needs at least 105 chakra,
     * and if chakraSwitch returns 2, only 50 is deducted. The sync runs only for a ServerPlayer;
     * on failure nothing changes.
     */
    protected boolean consumeChakra(Player player, double amount) {
        double finalAmount = NonOwnerChakraPenalty.apply(player, amount);
        boolean[] success = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            if (cap.getChakra() >= finalAmount * 1.05) {
                cap.setChakra(cap.getChakra() - finalAmount / SwitchManager.chakraSwitch(cap));
                success[0] = true;
                if (player instanceof ServerPlayer sp)
                    ModEvents.syncCap(sp, cap);
            }
        });
        return success[0];
    }

    /**
     * Compares against the raw amount, with no penalty, margin or divisor, so it can pass where
     * consumeChakra would fail for the same amount.
     */
    protected boolean hasChakra(Player player, double amount) {
        boolean[] result = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA)
                .ifPresent(cap -> result[0] = cap.getChakra() >= amount);
        return result[0];
    }

    protected void setJinchuriki(Player player, String sealtype, String biju) {
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            cap.setSealType(sealtype);
            cap.beJinchuriki(biju);
        });
    }

    /**
     * Unlike consumeChakra, it adds no penalty or margin and does not sync the capability.
     */
    protected boolean consumeNatureEnergy(Player player, double amount) {
        boolean[] ok = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            if (cap.getNatureEnergy() >= amount) {
                cap.setNatureEnergy(cap.getNatureEnergy() - amount);
                ok[0] = true;
            }
        });
        return ok[0];
    }

    /**
     * The RINNE_SHARINGAN item in the head slot forces false; otherwise the result is true only
     * when the gudodam count is exactly 9.
     */
    protected boolean gudodamsCounts(Player player) {
        boolean[] ok = {false};
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            if (!helmet.m_41619_() && helmet.m_150930_(ItemInit.RINNE_SHARINGAN.get())) {
                ok[0] = false;
            }
            else if (cap.getGudodams() == 9) {
                ok[0] = true;
            }
        });
        return ok[0];
    }

    /**
     * Does nothing when level.f_46443_ is true; otherwise the marker carries the owner UUID and
     * jutsuKey that findMarkers later matches on.
     */
    protected void spawnChargeMarker(Level level, Player player) {
        if (level.f_46443_) return;
        var marker = new EntityChargeMarker(level, player.m_20148_(), jutsuKey);
        marker.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        level.m_7967_(marker);
    }

    protected void removeChargeMarker(Level level, Player player) {
        if (level.f_46443_) return;
        findMarkers(level, player).forEach(Entity::m_146870_);
    }


    /**
     * Removes this player's markers for this jutsu and returns true if any existed, so a caller
     * can treat a repeated start as cancelling the charge.
     */
    protected boolean cancelIfCharging(Level level, Player player) {
        if (level.f_46443_) return false;
        List<EntityChargeMarker> markers = findMarkers(level, player);
        if (!markers.isEmpty()) {
            markers.forEach(Entity::m_146870_);
            return true;
        }
        return false;
    }

    /**
     * Searches the player's bounding box grown by 8.0 and keeps only markers with this owner and
     * jutsu key, so a marker farther away is neither found nor removed.
     */
    private List<EntityChargeMarker> findMarkers(Level level, Player player) {
        return level.m_6443_(
                EntityChargeMarker.class,
                player.m_20191_().m_82400_(8.0),
                m -> player.m_20148_().equals(m.getOwnerUUID()) && jutsuKey.equals(m.getJutsuKey())
        );
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // Gate 1: technique must be fully learned
        if (!isFullyLearned(player)) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            }
            return false;
        }
        // Gate 2: technique not blocked
        boolean[] blocked = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA)
                .ifPresent(cap -> { if (cap.isBlockedTechinque()) blocked[0] = true; });
        if (blocked[0]) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.technique_blocked"), true);
            }
            return false;
        }
        // Reaching here means only that the jutsu is learned and not blocked; chakra is never
        // checked, so costs stay with the caller.
        return true;
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // Dropping these two stack entries resets the stream and charge state, so the next use
        // does not start with values left from this one.
        stack.m_41784_().m_128473_("StreamTicksLeft");
        stack.m_41784_().m_128473_("ChargeStored");
    }
}
