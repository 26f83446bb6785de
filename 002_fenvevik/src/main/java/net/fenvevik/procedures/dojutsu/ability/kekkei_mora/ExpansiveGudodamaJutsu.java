/*
 * Casts a one-shot giant sphere: onStart runs every check, pays the cost and spawns the entity in
 * a single call, then returns false so nothing is channelled and the tick and release hooks stay
 * empty. Checks run in order: learning, an existing sphere owned by the player, chakra, then the
 * gudodam count from the NINJA_DATA capability. Any failure shows a message and stops before
 * anything is spent. On success the player's orbiting Gudodama is removed, the new sphere is
 * placed above the player, and one gudodam is deducted and synced unless the head slot holds the
 * Rinne Sharingan item.
 */
package net.fenvevik.procedures.dojutsu.ability.kekkei_mora;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityExpansiveGudodama;
import net.fenvevik.entity.EntityGudodama;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * ExpansiveGudodamaJutsu — launches EntityExpansiveGudodama (the giant explosive sphere).
 * <p>
 * Mechanics:
 * <ul>
 *   <li>Cost: 8000 chakra and one Gudodam (no Gudodam is used while wearing the Rinne Sharingan).</li>
 *   <li>Only one active expansive gudodama per player.</li>
 *   <li>An orbiting Gudodama sphere of the player, if any, is removed.</li>
 *   <li>Spawns EntityExpansiveGudodama 5 blocks above the player.</li>
 * </ul>
 * </p>
 */
public class ExpansiveGudodamaJutsu extends AbstractJutsuHandler {

    /**
     * SEARCH_RADIUS bounds the orbiting-sphere lookup. The active-sphere check inflates the
     * player's box by eight times this value, which is 512 blocks.
     */
    private static final double CHAKRA_COST  = 8000.0;
    private static final double SEARCH_RADIUS = 64.0;
    /**
     * Measured up from the player's feet position.
     */
    private static final double SPAWN_HEIGHT  = 5.0;

    public ExpansiveGudodamaJutsu() {
        super("expansive_gudodama");
    }

    // -------------------------------------------------------------------------

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        // Only the server spawns entities and spends resources, so the client returns false here
        // after the first learning check.
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }

        // Gate: already have expansive gudodama out
        boolean alreadyActive = !level.m_6443_(EntityExpansiveGudodama.class,
                player.m_20191_().m_82400_(SEARCH_RADIUS * 8),
                e -> {
                    // Owners are resolved by UUID through the level's players, so a sphere whose
                    // owner isn't found in this level does not count as active.
                    Player owner = level.m_46003_(e.getOwnerUUID());
                    return owner != null && owner.m_20148_().equals(player.m_20148_());
                }).isEmpty();
        if (alreadyActive) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.expansive_gudodama.already_active"), true);
            return false;
        }

        if (!hasChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }

        // Check Gudodams available
        boolean[] hasGudodams = {false};
        // A one-element array lets the lambda record the result. If the capability is absent, the
        // flag stays false and the cast is refused.
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap ->
                hasGudodams[0] = cap.getGudodams() > 0);
        if (!hasGudodams[0]) {
            player.m_5661_(
                    Component.m_237113_("§cНет гудодам!"), true);
            return false;
        }

        // Find the player's orbiting Gudodama sphere
        EntityGudodama donor = getOrbitSphere(level, player);

        // Chakra is taken only after every check has passed, before the donor is removed and the
        // new sphere is spawned.
        consumeChakra(player, CHAKRA_COST);

        // Despawn donor sphere
        if (donor != null) donor.m_146870_();

        // Spawn the expansive gudodama entity
        Vec3 spawnPos = new Vec3(player.m_20185_(), player.m_20186_() + SPAWN_HEIGHT, player.m_20189_());
        EntityExpansiveGudodama ball = new EntityExpansiveGudodama(EntityInit.EXPANSIVE_GUDODAMA.get(), level);
        // The caster and spawn point are set before the entity is added to the level.
        ball.init(player, spawnPos);
        level.m_7967_(ball);

        player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.expansive_gudodama.launched"), true);

        // Use up one gudodam
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        // The helmet is read once, before the lambda. An empty head slot or any other item means a
        // gudodam is spent, and the count is never taken below zero. The client is synced only in
        // that branch.
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            // Don't decrement if rinne_sharingan
            if (helmet.m_41619_() || !helmet.m_150930_(ItemInit.RINNE_SHARINGAN.get())) {
                if (cap.getGudodams() > 0) cap.setGudodams(cap.getGudodams() - 1);
                if (player instanceof ServerPlayer sp) ModEvents.syncChakra(sp, cap);
            }
        });

        // Returning false ends the cast immediately, which matches the one-tick duration below.
        return false; // instant — no channelling
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // Instant spawn — no tick logic needed
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // Nothing
    }

    @Override
    public int getDuration() {
        return 1;
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    @Nullable
    private EntityGudodama getOrbitSphere(Level level, Player player) {
        // Returns the first of the player's own Gudodama spheres in ORBIT mode within 64 blocks,
        // or null when none exists. When several match, the level's query order decides which one
        // is picked.
        return level.m_6443_(EntityGudodama.class,
                        player.m_20191_().m_82400_(SEARCH_RADIUS),
                        e -> {
                            Player owner = e.getOwner();
                            return owner != null
                                    && owner.m_20148_().equals(player.m_20148_())
                                    && e.getMode() == EntityGudodama.Mode.ORBIT;
                        })
                .stream().findFirst().orElse(null);
    }
}
