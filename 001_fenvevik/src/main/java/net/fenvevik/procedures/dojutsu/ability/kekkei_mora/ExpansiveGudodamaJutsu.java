package net.fenvevik.procedures.dojutsu.ability.kekkei_mora;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityExpansiveGudodama;
import net.fenvevik.entity.jutsu.EntityGudodama;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ItemInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Expansive Gudodamā.
 *
 * One-shot jutsu.  Consumes an orbiting Gudodamā sphere of the caster (if
 * any) and spawns an EntityExpansiveGudodama above the caster.  Requires at
 * least one Gudodam charge, which is spent unless a Rinne Sharingan helmet
 * is worn.
 *
 * Chakra cost: CHAKRA_COST — drained upfront.
 */
public class ExpansiveGudodamaJutsu extends AbstractJutsuHandler {

    /**
     * Like the other config values, the chakra cost is read fresh on every cast.
     */
    private static final double CHAKRA_COST() {
        return ModConfiguration.MORA_EXPANSIVE_GUDODAMA_CHAKRA_COST.get();
    }

    /** Search radius to find an orbiting sphere to consume. */
    private static final double SEARCH_RADIUS = 64.0;

    /** How high above the caster the ball is spawned. */
    private static final double SPAWN_HEIGHT = 5.0;

    public ExpansiveGudodamaJutsu() {
        super("expansive_gudodama");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        // Everything after this line, including the packet send that casts to ServerPlayer, runs
        // only on the server.
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            Component message = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }

        // Only one Expansive ball per player in range at a time
        boolean alreadyActive = level.m_6443_(EntityExpansiveGudodama.class,
                player.m_20191_().m_82400_(512.0),
                e -> {
                    // The owner is looked up by UUID among the level's players, so a ball whose
                    // owner is offline or in another level does not count as active.
                    Player owner = level.m_46003_(e.getOwnerUUID());
                    return owner != null && owner.m_20148_().equals(player.m_20148_());
                }).size() > 0;
        // The ball check uses a 512-block box around the caster, not SEARCH_RADIUS, so balls
        // further away do not block a new cast.
        if (alreadyActive) {
            player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.expansive_gudodama.already_active"),
                true);
            return false;
        }

        // Require chakra
        if (!hasChakra(player, CHAKRA_COST())) {
            player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.no_chakra"),
                true);
            return false;
        }

        // Require a Gudodam charge before consuming orbiting ball/chakra.
        boolean[] hasGudodams = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> hasGudodams[0] = cap.getGudodams() > 0);
        // If the capability is absent, the flag stays false and the cast is refused.
        if (!hasGudodams[0]) {
            player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.gudodama_flight.no_gudodams"),
                true);
            return false;
        }

        // Find an orbiting sphere belonging to this player
        EntityGudodama donor = getOrbitSphere(level, player);

        // Chakra is spent only after every check has passed. A missing orbit sphere does not block
        // the cast; it only means no sphere is consumed.
        consumeChakra(player, CHAKRA_COST());
        if (donor != null) donor.m_146870_(); // consume the orbiting sphere

        // Spawn the expansive ball above the caster
        Vec3 spawnPos = new Vec3(player.m_20185_(), player.m_20186_() + SPAWN_HEIGHT, player.m_20189_());
        EntityExpansiveGudodama ball = new EntityExpansiveGudodama(EntityInit.EXPANSIVE_GUDODAMA.get(), level);
        ball.init(player, spawnPos);
        level.m_7967_(ball);

        player.m_5661_(
            Component.m_237115_("tooltip.fenvevik.expansive_gudodama.launched"),
            true);

        // Decrement gudodam charges unless Rinne Sharingan helmet equipped (unlimited)
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            // The charge is kept only when the helmet is a Rinne Sharingan. The count never drops
            // below zero.
            if (helmet.m_41619_() || !helmet.m_150930_(ItemInit.RINNE_SHARINGAN.get())) {
                if (cap.getGudodams() > 0) {
                    cap.setGudodams(cap.getGudodams() - 1);
                }
                if (player instanceof ServerPlayer sp) {
                    // The capability is synced so the client sees the new gudodam count.
                    ModEvents.syncCap(sp, cap);
                }
            }
        });

        // This returns false even after a successful cast, so no hold loop starts and onTick and
        // onRelease stay empty.
        return false; // one-shot, no hold loop
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // One-shot — nothing to do during tick
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // Nothing to release for one-shot
    }

    @Override
    public int getDuration() {
        return 1;
    }

    /** Returns an orbiting EntityGudodama belonging to the player, or null. */
    @Nullable
    private EntityGudodama getOrbitSphere(Level level, Player player) {
        // Only spheres in ORBIT mode qualify. If the caster has several, which one is taken
        // depends on the list order.
        return level.m_6443_(EntityGudodama.class,
                player.m_20191_().m_82400_(SEARCH_RADIUS),
                e -> {
                    Player owner = e.getOwner();
                    return owner != null
                            && owner.m_20148_().equals(player.m_20148_())
                            && e.getMode() == EntityGudodama.Mode.ORBIT;
                })
                .stream()
                .findFirst()
                .orElse(null);
    }
}
