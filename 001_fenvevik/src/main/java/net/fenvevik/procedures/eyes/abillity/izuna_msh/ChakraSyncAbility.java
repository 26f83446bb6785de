/*
 * Moves chakra from another player in the caster's line of sight to the caster while the ability
 * is held. Pressing checks the cooldown, charges a start cost and picks a target. It then stores
 * the target's UUID and a zero running total in the stack's tag. Each server tick moves up to the
 * per-tick amount from the target to the caster and syncs both. The drain ends on release, at the
 * configured maximum, or when the target is gone, dead or empty.
 */
package net.fenvevik.procedures.eyes.abillity.izuna_msh;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.MSHDurabilityHelper;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class ChakraSyncAbility extends AbstractEyeAbility {

    private static final String NBT_DRAINED  = "IzunaSyncDrained";
    private static final String NBT_COOLDOWN = "IzunaSyncCooldown";
    private static final String NBT_TARGET   = "IzunaSyncTarget";

    private static double chakraStart()   { return ModConfiguration.ChakraSyncStartCost.get(); }
    private static double drainPerTick()  { return ModConfiguration.ChakraSyncDrainPerTick.get(); }
    private static double maxDrain()      { return ModConfiguration.ChakraSyncMaxDrain.get(); }
    private static int cooldownTicks()    { return ModConfiguration.ChakraSyncCooldown.get(); }
    private static double range()         { return ModConfiguration.ChakraSyncRange.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;

        long cooldownEnd = eyeStack.m_41784_().m_128454_(NBT_COOLDOWN);
        if (level.m_46467_() < cooldownEnd) {
            long remaining = (cooldownEnd - level.m_46467_()) / 20;
            player.m_5661_(
                Component.m_237110_("network.fenvevik.dojutsu.chakra_sync.culdaun", remaining), true);
            return false;
        }

        // Chakra is charged before the target search, so a search that finds nobody has to give it
        // back below.
        if (!consumeChakra(player, chakraStart())) { msgNoChakra(player); return false; }

        Player target = findTargetPlayer(level, player);
        if (target == null) {
			msg(player, "tooltip.fenvevik.izuna.sync.no_target");
            // Adds the start cost back so a press that finds no target costs nothing.
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((NinjaData cap) -> cap.setChakra(cap.getChakra() + chakraStart()));
            return false;
        }

        // Storing the target UUID is what marks a drain as running; the running total starts from
        // 0.
        eyeStack.m_41784_().m_128347_(NBT_DRAINED, 0.0);
        eyeStack.m_41784_().m_128362_(NBT_TARGET, target.m_20148_());
		MSHDurabilityHelper.damage(player, 3);
		msg(player, "tooltip.fenvevik.izuna.sync.start", target.m_7755_().getString());
        return true; // 开始蓄力
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;

        CompoundTag tag = eyeStack.m_41784_();
        // With no stored target no drain is running, e.g. after `stopDrain` or after a press that
        // found nobody.
        if (!tag.m_128403_(NBT_TARGET)) return;

        double drained = tag.m_128459_(NBT_DRAINED);
        // This check uses the total from earlier ticks, so the last tick can pass the max by up to
        // one per-tick amount. E.g. max 100, per tick 3: a total of 99 becomes 102.
        if (drained >= maxDrain()) { stopDrain(level, player, eyeStack, drained); return; }

        // The target is looked up by UUID in this level each tick, so one that cannot be found
        // there, or is no longer alive, ends the drain.
        Player target = level.m_46003_(tag.m_128342_(NBT_TARGET));
        if (target == null || !target.m_6084_()) { stopDrain(level, player, eyeStack, drained); return; }

        // This one-element array lets the lambda pass out the amount it actually took.
        double[] actualDrain = {0};
        target.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((NinjaData cap) -> {
            // Takes the smaller of the per-tick amount and what the target has. E.g. per tick 3
            // with 1.5 left takes 1.5; a target at 0 gives nothing.
            double available = Math.min(drainPerTick(), cap.getChakra());
            if (available <= 0) return;
            cap.setChakra(cap.getChakra() - available);
            actualDrain[0] = available;
            if (target instanceof ServerPlayer sp) ModEvents.syncCap(sp, cap);
        });

        // An empty target ends the drain without a cooldown, since the total is still below the
        // max at this point.
        if (actualDrain[0] <= 0) { stopDrain(level, player, eyeStack, drained); return; }

        // The caster gains exactly the amount the target lost on this tick.
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((NinjaData cap) -> {
            cap.setChakra(cap.getChakra() + actualDrain[0]);
            if (player instanceof ServerPlayer sp) ModEvents.syncCap(sp, cap);
        });

        tag.m_128347_(NBT_DRAINED, drained + actualDrain[0]);

		// Shows progress once every 20 held ticks, using the total from before this tick's amount
		// was added.
		if (ticksHeld % 20 == 0)
			player.m_5661_(Component.m_237110_("network.fenvevik.eyes.chakra_sync.draind", drained, maxDrain()), true);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        double drained = eyeStack.m_41784_().m_128459_(NBT_DRAINED);
        stopDrain(level, player, eyeStack, drained);
    }

    /**
     * Removing the target UUID is what stops `onTick`. The cooldown is set only when the total
     * reached the max, so a release or a lost target before then leaves the ability ready to press
     * again.
     */
    private void stopDrain(Level level, Player player, ItemStack eyeStack, double drained) {
        CompoundTag tag = eyeStack.m_41784_();
		tag.m_128473_(NBT_TARGET);
		tag.m_128473_(NBT_DRAINED);

        // The message shows the cooldown in seconds, e.g. 600 ticks shows 30.
        int coldown = cooldownTicks() / 20;
        if (drained >= maxDrain()) {
			tag.m_128356_(NBT_COOLDOWN, level.m_46467_() + cooldownTicks());
			player.m_5661_(Component.m_237110_("network.fenvevik.eyes.chakra_sync.coldown", coldown), true);
        }
    }

    /**
     * Collects living players other than the caster inside the box around the look segment, grown
     * by 2 blocks. It keeps those whose own box, grown by 0.5, is crossed by the segment from the
     * eye to range blocks ahead. It then returns the one with the smallest squared distance, or
     * null if none is left.
     */
    private Player findTargetPlayer(Level level, Player caster) {
        Vec3 eye = caster.m_146892_();
        Vec3 look = caster.m_20154_().m_82541_();
        Vec3 end = eye.m_82549_(look.m_82490_(range()));
        AABB box = new AABB(eye, end).m_82400_(2.0);

        return level.m_6443_(Player.class, box,
            p -> p.m_6084_() && !p.m_20148_().equals(caster.m_20148_()))
            .stream()
            .filter(p -> p.m_20191_().m_82400_(0.5).m_82371_(eye, end).isPresent())
            .min((a, b) -> Double.compare(a.m_20280_(caster), b.m_20280_(caster)))
            .orElse(null);
    }
}
