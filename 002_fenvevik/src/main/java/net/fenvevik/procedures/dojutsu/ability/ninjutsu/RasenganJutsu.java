/*
 * Drives a hold-to-charge projectile. onStart spawns an EntityRasengan and stores its entity id
 * and a charge count in the stack's tag. onTick grows the entity's scale from the ticks held, and
 * onRelease takes chakra for the final scale and launches it. The stack tag is the only state
 * shared between these calls, so each call looks the entity up again by the stored id through
 * getExisting. A second onStart while a live entity is still recorded launches it at once, and
 * tickPassive clears the tags once the entity is gone.
 */
package net.fenvevik.procedures.dojutsu.ability.ninjutsu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityRasengan;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Rasengan Jutsu
 * - Hold to charge up to 3x scale (max scale depends on Rasengan XP)
 * - Chakra cost: 700 per scale level
 * - Charge time ~2s/2x, ~4s/3x
 * - Released = auto-fire projectile
 */
public class RasenganJutsu extends AbstractJutsuHandler {

    /**
     * Chakra is taken once, at release, as this value times the final scale: a 3x release costs
     * 2100.
     */
    private static final double CHAKRA_PER_SCALE = 700.0;
    private static final int TICKS_PER_SCALE = 40; // 2 seconds per scale level

    /**
     * TAG_CHARGE holds the raw ticks used so far, and TAG_ENTITY_ID holds the id of the spawned
     * entity.
     */
    private static final String TAG_CHARGE = "RSG_Charge";
    private static final String TAG_ENTITY_ID = "RSG_EntityId";

    public RasenganJutsu() {
        super("rasengan");
    }

    // ── onStart: check learned, find/create entity ────────────────────────────

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // This check runs on both sides, and both return false, but the message is only sent where
        // level.f_46443_ is false.
        if (!isFullyLearned(player)) {
            if (!level.f_46443_)
                player.m_5661_(
                        Component.m_237115_("tooltip.fenvevik.rasengan.not_learned"), true);
            return false;
        }
        if (!level.f_46443_) {
            EntityRasengan existing = getExisting(level, stack);
            // A recorded entity that is not removed means a charge is in progress. This press
            // launches it at its current scale without taking chakra and clears both tags.
            if (existing != null && !existing.m_213877_()) {
                // Release to fire
                existing.launch(player);
                stack.m_41784_().m_128473_(TAG_ENTITY_ID);
                stack.m_41784_().m_128473_(TAG_CHARGE);
                return false;
            }
            // New charge — check minimum chakra at scale 1
            if (!hasChakra(player, CHAKRA_PER_SCALE)) {
                player.m_5661_(
                        Component.m_237115_("tooltip.fenvevik.rasengan.no_chakra"), true);
                return false;
            }
            // Create entity attached to player
            EntityRasengan rasengan = new EntityRasengan(level, player, 0.01f);
            level.m_7967_(rasengan);
            // The stored id lets every later call find this same entity in this level.
            stack.m_41784_().m_128405_(TAG_ENTITY_ID, rasengan.m_19879_());
            stack.m_41784_().m_128405_(TAG_CHARGE, 0);
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.rasengan.charging"), true);
        }
        // Returning true, unlike every early exit above, reports that charging has started.
        return true;
    }

    // ── onTick: charge ────────────────────────────────────────────────────────

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        // The raw tick count is stored, not the scale, so onRelease can recompute the scale under
        // the XP cap at release time.
        stack.m_41784_().m_128405_(TAG_CHARGE, ticksUsed);
        float scale = getChargeScale(ticksUsed);
        int maxScale = getMaxScale(player);
        // Example: 90 ticks gives scale 3, but a player with 1000 to 4999 XP is capped at 2.
        scale = Math.min(scale, maxScale);

        EntityRasengan existing = getExisting(level, stack);
        if (existing != null && !existing.m_213877_()) {
            existing.setFullScale(scale);
        }
        // Casting to int loses nothing, because scale is always a whole number from getChargeScale
        // or getMaxScale.
        player.m_5661_(
                Component.m_237110_("tooltip.fenvevik.rasengan.level",
                        (int) scale + "x"), true);
    }

    // ── onRelease ─────────────────────────────────────────────────────────────

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        super.onRelease(level, player, stack);

        if (level.f_46443_) return;

        // This reads 0 if the tag was never set, which still gives scale 1 and a cost of 700.
        int charge = stack.m_41784_().m_128451_(TAG_CHARGE);
        stack.m_41784_().m_128473_(TAG_CHARGE);

        float scale = Math.min(getChargeScale(charge), getMaxScale(player));
        double cost = CHAKRA_PER_SCALE * scale;

        // On a failed payment the entity is removed rather than launched, and its id is cleared so
        // tickPassive and a later onStart no longer find it.
        if (!consumeChakra(player, cost)) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.rasengan.no_chakra"), true);
            EntityRasengan existing = getExisting(level, stack);
            if (existing != null) existing.m_146870_();
            stack.m_41784_().m_128473_(TAG_ENTITY_ID);
            return;
        }

        EntityRasengan existing = getExisting(level, stack);
        if (existing != null && !existing.m_213877_()) {
            // The capped scale is reapplied so the launched size matches the scale that was paid
            // for.
            existing.setFullScale(scale);
            existing.launch(player);
        }
        stack.m_41784_().m_128473_(TAG_ENTITY_ID);
    }

    @Override
    public int getDuration() { return 72000; }

    // ── tickPassive: clear stale tags once the entity is gone ────────────────

    public void tickPassive(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        // Nothing is done unless a charge id is recorded, which keeps idle stacks from doing an
        // entity lookup.
        if (!stack.m_41784_().m_128441_(TAG_ENTITY_ID)) return;

        EntityRasengan existing = getExisting(level, stack);
        if (existing == null || existing.m_213877_()) {
            stack.m_41784_().m_128473_(TAG_ENTITY_ID);
            stack.m_41784_().m_128473_(TAG_CHARGE);
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static float getChargeScale(int ticks) {
        // Integer division gives whole steps: 0 to 39 ticks is 1x, 40 to 79 is 2x, and 80 or more
        // is 3x before the XP cap. The max with 1 keeps negative inputs at 1; for example, -50
        // would otherwise give 0.
        return Math.max(1f, (float) (ticks / TICKS_PER_SCALE) + 1f);
    }

    private int getMaxScale(Player player) {
        // A one-element array lets the lambda write the result, which stays 1 if the capability is
        // absent.
        int[] result = {1};
        player.getCapability(NinjaDataProvider.NINJA_DATA)
                .ifPresent(given -> {
                    NinjaData cap = (NinjaData) given;
                    double xp = cap.getJutsuXp("rasengan");
                    // 5000 XP or more allows 3x, and 1000 or more allows 2x.
                    if (xp >= 5000) result[0] = 3;
                    else if (xp >= 1000) result[0] = 2;
                    else result[0] = 1;
                });
        return result[0];
    }

    private EntityRasengan getExisting(Level level, ItemStack stack) {
        if (!stack.m_41784_().m_128441_(TAG_ENTITY_ID)) return null;
        int id = stack.m_41784_().m_128451_(TAG_ENTITY_ID);
        // Returns null when the id no longer resolves or now belongs to a different kind of
        // entity.
        Entity entity = level.m_6815_(id);
        return entity instanceof EntityRasengan r ? r : null;
    }
}
