/*
 * Toggles a shield entity, keeping its state in the player's persistent NBT: BB_Active marks it on
 * and BB_ShieldId holds the spawned EntityBugBallShield's id. onStart adds or removes a capability
 * passive key alongside. Activation charges CHAKRA_ACTIVATE_COST once and spawns the shield at the
 * player's position. tickPassive then looks the shield up by id each call and charges
 * CHAKRA_DRAIN_PER_TICK, ending the effect when the shield is gone or chakra runs out.
 */
package net.fenvevik.procedures.dojutsu.ability.ninjutsu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.custom.EntityBugBallShield;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.procedures.elements.dojutsu.NinjutsuItem;
import net.fenvevik.world.cap.NinjaDataProvider;

public class BugBallJutsu extends AbstractJutsuHandler {

    public static final String NBT_ACTIVE   = "BB_Active";
    public static final String NBT_SHIELD_ID = "BB_ShieldId";

    private static double CHAKRA_ACTIVATE_COST() { return ModConfiguration.NINJUTSU_BUG_BALL_CHAKRA_ACTIVATE.get(); }
    private static double CHAKRA_DRAIN_PER_TICK() { return ModConfiguration.NINJUTSU_BUG_BALL_CHAKRA_PER_TICK.get(); }

    public BugBallJutsu() { super("bug_ball"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (this.isTechniqueBlocked(player)) return false;
        if (!this.isFullyLearned(player)) {
            if (!level.f_46443_) player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (level.f_46443_) return false;

        // The NBT flag, not the capability key, decides which way the toggle goes.
        boolean active = player.getPersistentData().m_128471_(NBT_ACTIVE);
        if (active) {
            deactivate(level, player, stack);
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.removeActivePassive("ninjutsu:bug_ball_jutsu"));
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.bug_ball.deactivate"), true);
        } else {
            // The passive key is added to the capability only once activation succeeds.
            if (!consumeChakra(player, CHAKRA_ACTIVATE_COST())) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.bug_ball.no_chakra"), true);
                return false;
            }
            // activate runs only after the charge succeeded, so a failed charge spawns nothing and
            // leaves BB_Active false.
            activate(level, player, stack);
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.addActivePassive("ninjutsu:bug_ball_jutsu"));
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.bug_ball.activate"), true);
        }
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        super.onRelease(level, player, stack);
    }

    @Override
    public int getDuration() { return 1; }

    @Override
    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        if (!player.getPersistentData().m_128471_(NBT_ACTIVE)) return;
        int shieldId = player.getPersistentData().m_128451_(NBT_SHIELD_ID);
        Entity shieldEntity = level.m_6815_(shieldId);
        // If the stored id no longer resolves to a live EntityBugBallShield, only the two NBT
        // entries are cleared; no entity is touched and no message is sent.
        if (!(shieldEntity instanceof EntityBugBallShield sh) || !sh.m_6084_()) {
            player.getPersistentData().m_128379_(NBT_ACTIVE, false);
            player.getPersistentData().m_128473_(NBT_SHIELD_ID);
            return;
        }
        // Drain chakra while shield is up
        if (!consumeChakra(player, CHAKRA_DRAIN_PER_TICK())) {
            // deactivate here calls m_146870_ on the shield and clears both NBT entries; it does
            // not touch the capability key.
            deactivate(level, player, stack);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.bug_ball.faded"), true);
        }
    }

    /**
     * The NBT is written after the shield is created so BB_ShieldId can hold its m_19879_ id,
     * which tickPassive and deactivate use to find it again.
     */
    private void activate(Level level, Player player, ItemStack stack) {
        EntityBugBallShield shield =
                new EntityBugBallShield(level, player);
        shield.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        level.m_7967_(shield);
        player.getPersistentData().m_128379_(NBT_ACTIVE, true);
        player.getPersistentData().m_128405_(NBT_SHIELD_ID, shield.m_19879_());
    }

    /**
     * If the stored id resolves to no entity, the entity call is skipped and the NBT is still
     * cleared, so calling this twice is harmless.
     */
    public void deactivate(Level level, Player player, ItemStack stack) {
        int shieldId = player.getPersistentData().m_128451_(NBT_SHIELD_ID);
        Entity shieldEntity = level.m_6815_(shieldId);
        if (shieldEntity != null) shieldEntity.m_146870_();
        player.getPersistentData().m_128379_(NBT_ACTIVE, false);
        player.getPersistentData().m_128473_(NBT_SHIELD_ID);
    }

    /** Whether the player's persistent data carries the active flag. */
    public static boolean isShieldActive(Player player) {
        return player.getPersistentData().m_128471_(NBT_ACTIVE);
    }
}
