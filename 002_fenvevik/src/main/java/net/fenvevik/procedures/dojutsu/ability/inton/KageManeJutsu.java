package net.fenvevik.procedures.dojutsu.ability.inton;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Kage Mane (影真似) — Shadow Imitation.
 *
 * Mechanics:
 *   - Costs 150 chakra to latch onto a target within 20 blocks in the caster's view cone.
 *   - Casting again while linked releases the link.
 *   - While linked, every tick: drains chakra and mirrors caster's yaw/pitch and movement on target.
 *   - The link breaks when the target dies or is out of range, or the caster runs out of chakra.
 *   - Caster movement broken: if caster moves > 0.15 blocks/tick horizontally while linked, link breaks.
 *
 * Tracking (server-side static map):
 *   ACTIVE  ← UUID of caster → entity id of target.
 */
public class KageManeJutsu extends AbstractJutsuHandler {

    /**
     * This is charged once when the link is made, with a refund if no target is found.
     */
    private static final double CHAKRA_COST_START    = 150.0;
    /**
     * At 20 ticks per second this drains 18 chakra per second.
     */
    private static final double CHAKRA_COST_PER_TICK = 0.9;  // per tick while active
    private static final float  MAX_RANGE            = 20.0f;
    private static final double CASTER_MOVE_LIMIT    = 0.15; // blocks/tick to break link

    // Caster UUID → target entity int ID (server-side)
    private static final Map<UUID, Integer> ACTIVE = new ConcurrentHashMap<>();

    public KageManeJutsu() { super("kage_mane"); }

    /** Toggle on press */
    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;

        // If already active, release
        if (ACTIVE.containsKey(player.m_20148_())) {
            ACTIVE.remove(player.m_20148_());
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_mane.release"), true);
            return false;
        }

        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        // Chakra is consumed before the target search, and the miss branch refunds it.
        if (!consumeChakra(player, CHAKRA_COST_START)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_mane.no_chakra"), true);
            return false;
        }

        LivingEntity target = findTarget(level, player, MAX_RANGE);
        if (target == null) {
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(d ->
                    d.setChakra(d.getChakra() + CHAKRA_COST_START));
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_mane.no_target"), true);
            return false;
        }

        // Storing the link here is what makes tick() start mirroring and draining from the next
        // call.
        ACTIVE.put(player.m_20148_(), target.m_19879_());
        if (level instanceof ServerLevel sl) {
            // Draw shadow line between player and target
            drawShadowLine(sl, player.m_20182_(), target.m_20182_());
            // Sound
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12404_, SoundSource.PLAYERS, 1f, 0.5f);
        }
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_mane.captured"), true);
        return false;
    }

    /**
     * Called every server tick to enforce the mirror link.
     * Removes the caster from ACTIVE if constraints are broken.
     */
    public static void tick(Player caster) {
        if (caster.m_9236_().f_46443_) return;
        // Casters with no link return at once, so this is cheap to call every tick for every
        // player.
        if (!ACTIVE.containsKey(caster.m_20148_())) return;

        // The id is resolved in the caster's level. A target in another level resolves to null or
        // to a different entity. The cast assumes any match is a LivingEntity.
        LivingEntity target = (LivingEntity) caster.m_9236_().m_6815_(ACTIVE.get(caster.m_20148_()));
        // A missing or dead target silently drops the link, with no message.
        if (target == null || !target.m_6084_()) {
            ACTIVE.remove(caster.m_20148_());
            return;
        }

        // Range check
        if (caster.m_20270_(target) > MAX_RANGE) {
            ACTIVE.remove(caster.m_20148_());
            caster.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_mane.out_of_range"), true);
            return;
        }

        // Caster movement check
        Vec3 vel = caster.m_20184_();
        // Only horizontal speed counts, so falling or jumping does not break the link by itself.
        double horizSpeed = Math.sqrt(vel.f_82479_ * vel.f_82479_ + vel.f_82481_ * vel.f_82481_);
        // The limit is checked before the mirroring below. A caster moving faster than 0.15 per
        // tick therefore never gets to drag the target.
        if (horizSpeed > CASTER_MOVE_LIMIT) {
            ACTIVE.remove(caster.m_20148_());
            caster.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_mane.broken_movement"), true);
            return;
        }

        // Chakra drain
        final boolean[] hasChakra = {false};
        caster.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(d -> {
            // Chakra below 0.9 ends the link rather than going negative. A caster without the
            // capability also loses the link.
            if (d.getChakra() >= CHAKRA_COST_PER_TICK) {
                d.setChakra(d.getChakra() - CHAKRA_COST_PER_TICK);
                hasChakra[0] = true;
            }
        });
        if (!hasChakra[0]) {
            ACTIVE.remove(caster.m_20148_());
            caster.m_5661_(Component.m_237115_("tooltip.fenvevik.kage_mane.no_chakra"), true);
            return;
        }

        // Mirror movement: copy caster's yaw & pitch to target every tick
        target.m_146922_(caster.m_146908_());
        target.m_146926_(caster.m_146909_());
        target.f_19859_ = caster.f_19859_;
        target.f_19860_ = caster.f_19860_;
        target.f_20885_ = caster.f_20885_;
        target.f_20886_ = caster.f_20886_;

        // Mirror horizontal movement
        Vec3 casterDelta = caster.m_20184_();
        Vec3 targetDelta = target.m_20184_();
        // The target keeps its own vertical velocity, so gravity still applies to it. Only x and z
        // follow the caster.
        target.m_20334_(casterDelta.f_82479_, targetDelta.f_82480_, casterDelta.f_82481_);
        // This flags the velocity change so it is sent to clients, which matters for player
        // targets.
        target.f_19864_ = true;

        // If caster jumps, target jumps too (simple)
        if (caster instanceof ServerPlayer && casterDelta.f_82480_ > 0.3 && target.m_20096_()) {
            target.m_20334_(casterDelta.f_82479_, casterDelta.f_82480_, casterDelta.f_82481_);
        }

        // Shadow particles at the target's feet
        if (caster.f_19797_ % 5 == 0 && caster.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123765_, target.m_20185_(), target.m_20186_() + 0.1, target.m_20189_(),
                    3, 0.3, 0, 0.3, 0.01);
        }
    }

    /**
     * Removes the caster's link.
     */
    public static void clearPlayer(UUID uuid) { ACTIVE.remove(uuid); }

    public static boolean isActive(Player p) { return ACTIVE.containsKey(p.m_20148_()); }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}
    @Override public int getDuration() { return 1; }

    private static void drawShadowLine(ServerLevel sl, Vec3 from, Vec3 to) {
        Vec3 step = to.m_82546_(from).m_82541_().m_82490_(0.7);
        // There is one particle every 0.7 blocks, so 14 blocks draws 20. The line is drawn from
        // the caster's feet to the target's feet.
        int count = (int)(from.m_82554_(to) / 0.7);
        for (int i = 0; i < count; i++) {
            Vec3 p = from.m_82549_(step.m_82490_(i));
            sl.m_8767_(ParticleTypes.f_123765_, p.f_82479_, p.f_82480_ + 0.05, p.f_82481_, 1, 0.1, 0, 0.1, 0);
        }
    }

    private static LivingEntity findTarget(Level level, Player player, float range) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        AABB box = new AABB(eye.f_82479_ - range, eye.f_82480_ - range, eye.f_82481_ - range,
                            eye.f_82479_ + range, eye.f_82480_ + range, eye.f_82481_ + range);
        // This is the same cone search as the other inton jutsu: the nearest living non-caster
        // within about 45 degrees.
        return level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()) && player.m_20270_(e) <= range)
                .stream()
                .filter(e -> e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(eye).m_82541_().m_82526_(look) > 0.7)
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }
}
