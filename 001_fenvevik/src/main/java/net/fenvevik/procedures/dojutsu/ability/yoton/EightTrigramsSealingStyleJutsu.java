/*
 * Seals a weakened IBiju entity that the player is facing, entirely inside onStart. onStart gates
 * on m_5776_, the seal_avaible skill and a target, then charges chakra, draws a particle line,
 * sends an image packet, schedules the target's m_146870_ and records the seal through
 * setJinchuriki. findTarget supplies the target: a cube query around the eye, narrowed by
 * direction and distance, keeping the candidate nearest by m_20280_. onTick and onRelease are
 * empty, and every path through onStart returns false.
 */
package net.fenvevik.procedures.dojutsu.ability.yoton;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CDisplayBijuImage;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.server.util.ServerScheduler;
import net.fenvevik.util.helps.ParticleUtils;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Eight Trigrams Sealing Style — seals a weakened tailed beast (at most 25% health) inside the user.
 * Jutsu code: "eight_trigrams_sealing_style"
 * REQUIRES: seal_avaible flag.
 */
public class EightTrigramsSealingStyleJutsu extends AbstractJutsuHandler {
    
    private static final double SEARCH_RADIUS = 64.0;   
    /**
     * Reads the cost from the TENSEIGAN_GUDODAMA_BOMB_CHAKRA_COST config entry on each call rather
     * than holding a copy.
     */
    private static double CHAKRA_COST() { return ModConfiguration.TENSEIGAN_GUDODAMA_BOMB_CHAKRA_COST.get(); }

    public EightTrigramsSealingStyleJutsu() { super("eight_trigrams_sealing_style"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // Returns when m_5776_ is true, before any skill check, search or chakra charge.
        if (level.m_5776_()) return false;

        // A player without the NINJA_DATA capability counts as lacking seal_avaible, because the
        // mapping falls back to false.
        if (!player.getCapability(NinjaDataProvider.NINJA_DATA).map(data -> data.hasSkill("seal_avaible")).orElse(false)) {
            return false;
        }

        LivingEntity target = findTarget(level, player);
        if (target == null)
            return false;

        // Takes the name from the target's m_6095_ type before the target is scheduled for
        // m_146870_, so setJinchuriki still has it afterward.
        String name = EntityType.m_20613_(target.m_6095_()).m_135815_();
        // Chakra is charged only once a target exists; a failed charge returns before any
        // particles, packet or scheduling.
        if (!consumeChakra(player, CHAKRA_COST()))
            return false;

        ParticleUtils.spawnLineParticles(player, target, ParticleTypes.f_123810_, 0.3);

        // The image packet goes only to a ServerPlayer and carries the three components of the
        // target's m_20182_ plus the value 100.
        if (player instanceof ServerPlayer serverPlayer) {
            Vec3 pos = target.m_20182_();
            PacketHandler.sendToPlayer(
                new S2CDisplayBijuImage(pos.f_82479_, pos.f_82480_, pos.f_82481_, 100), serverPlayer);
        }

        // The target's m_146870_ runs through ServerScheduler after a delay of 5, so the particle
        // line and packet above are built from the target before that call.
        ServerScheduler.runLater(level.m_7654_(), 5L, target::m_146870_);

        setJinchuriki(player, "eight_trigrams_sealing_style", name);
        // Returns false after a successful seal as well as after each failure.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
    }

    /**
     * Returns the surviving candidate with the smallest m_20280_ to the player, or null when none
     * passes. With SEARCH_RADIUS 64 the cube reaches 64 from each eye component, 128 across.
     */
    private LivingEntity findTarget(Level level, Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        net.minecraft.world.phys.AABB box = new net.minecraft.world.phys.AABB(
                eye.f_82479_ - SEARCH_RADIUS, eye.f_82480_ - SEARCH_RADIUS, eye.f_82481_ - SEARCH_RADIUS,
                eye.f_82479_ + SEARCH_RADIUS, eye.f_82480_ + SEARCH_RADIUS, eye.f_82481_ + SEARCH_RADIUS);
        // Keeps entities with m_6084_ true, whose m_20148_ differs from the player's, that
        // implement IBiju and whose m_21223_ is at most a quarter of m_21233_; for m_21233_ 200
        // the cut-off is 50.
        java.util.List<LivingEntity> candidates = level.m_6443_(LivingEntity.class, box, e ->
                e.m_6084_()
                        && !e.m_20148_().equals(player.m_20148_())
                        && e instanceof net.fenvevik.entity.tech.IBiju
                        && e.m_21223_() <= e.m_21233_() * 0.25f);
        return candidates.stream()
                .filter(e -> {
                    // Offsets the candidate's m_20182_ by half of m_20206_ in its second
                    // component, subtracts eye and applies m_82541_; m_82526_ of that against look
                    // must exceed 0.7, and m_82554_ between the two m_146892_ points must stay
                    // within SEARCH_RADIUS, trimming the cube's corners.
                    Vec3 toE = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(eye).m_82541_();
                    return toE.m_82526_(look) > 0.7 && eye.m_82554_(e.m_146892_()) <= SEARCH_RADIUS;
                })
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }

    @Override
    public int getDuration() { return 1; }
}
