package net.fenvevik.procedures.dojutsu.ability.bone;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Bone Armor Attack.
 *
 * The user toggles a ring of protruding bone shards coating their body.
 * Any entity within 1.2 blocks takes 6 damage and a mild knockback.
 * The ring is passive+toggle: activating it stays on until deactivated or
 * chakra runs out.
 *
 * Exit conditions (onStart):
 *  - Not fully learned
 *  - Toggle-off if already active
 *  - Insufficient chakra
 *
 * Passive:
 *  - Every 5 ticks: check chakra maintenance
 *  - Every 10 ticks: scan 1.2-block AABB for living entities and deal damage
 */
public class BoneArmorAttackJutsu extends AbstractJutsuHandler {

    /**
     * NBT flag on the item stack; the toggle state travels with the item, not the player.
     */
    private static final String TAG_ACTIVE = "BoneArmor_Active";

    private static final double CHAKRA_START        = 200.0;
    private static final double CHAKRA_PER_TICK     = 0.6;   // passive drain
    private static final float  CONTACT_DAMAGE      = 6.0f;
    private static final double CONTACT_RADIUS      = 1.2;

    public BoneArmorAttackJutsu() {
        super("bone_armor_attack");
    }

    // ── Activation (toggle) ──────────────────────────────────────────────────

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // There is no client-side check here, so the toggle and the chakra cost may run on both
        // sides if called from both.
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        // Toggle off if already active
        if (stack.m_41784_().m_128471_(TAG_ACTIVE)) {
            deactivate(player, stack);
            return false;
        }
        if (!consumeChakra(player, CHAKRA_START)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }
        // This second learned check can only fail if consumeChakra changes learned state; if it
        // does fail, the chakra is already spent.
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        stack.m_41784_().m_128379_(TAG_ACTIVE, true);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.bone_armor_attack.activate"), true);
        // False leaves the per-use tick loop unused; tickPassive must be called from elsewhere
        // while the item is held.
        return false; // manages its own tick loop
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}

    // ── Passive ──────────────────────────────────────────────────────────────

    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) { return; }
        if (!stack.m_41784_().m_128471_(TAG_ACTIVE)) { return; }

        // Chakra maintenance drain; deactivate if no chakra
        if (player.f_19797_ % 5 == 0) {
            if (!consumeChakra(player, CHAKRA_PER_TICK * 5)) {
                deactivate(player, stack);
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
                return;
            }
        }

        // Contact damage every 10 ticks
        if (player.f_19797_ % 10 == 0) {
            AABB bounds = player.m_20191_().m_82400_(CONTACT_RADIUS);
            level.m_6443_(LivingEntity.class, bounds,
                    e -> !e.m_20148_().equals(player.m_20148_())
            ).forEach(target -> {
                target.m_6469_(level.m_269111_().m_269374_(player), CONTACT_DAMAGE);
                // Mild knockback away from player
                target.m_147240_(0.4,
                    player.m_20185_() - target.m_20185_(),
                    player.m_20189_() - target.m_20189_());
            });
        }
    }

    /** True if the armor is currently toggled on for this item. */
    public static boolean isActive(ItemStack stack) {
        // m_41782_ is checked first so a stack with no tag reads as inactive without creating one,
        // unlike the other reads here.
        return stack.m_41782_() && stack.m_41783_().m_128471_(TAG_ACTIVE);
    }

    private void deactivate(Player player, ItemStack stack) {
        stack.m_41784_().m_128379_(TAG_ACTIVE, false);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.bone_armor_attack.deactivate"), true);
    }
}
