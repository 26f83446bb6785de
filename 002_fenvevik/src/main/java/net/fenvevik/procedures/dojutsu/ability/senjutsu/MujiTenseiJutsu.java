/*
 * Heals one player on the server in exchange for nature energy read directly from the NinjaData
 * capability. After the learned check, findTargetPlayer picks the nearest other player inside a
 * 20-degree cone within REACH blocks, falling back to the caster. The heal is the missing health
 * capped at MAX_HEAL, charged at 1.5 NE per point, and the new energy value is synced to the
 * caster's client. Particles, a beam drawn only toward another player, a sound and a formatted
 * chat line follow.
 */
package net.fenvevik.procedures.dojutsu.ability.senjutsu;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Muji Tensei — instant heal paid for with Nature Energy.
 * 
 * Implementation: 
 *   - Heal the player in front of the caster (or the caster) for up to 20 HP (10 hearts)
 *   - Cost: 1.5 Nature Energy per 1 HP healed; at least 30 NE needed to cast
 *   - Visual: particle line traveling to the target, particles around the healed player
 * 
 * Requires: technique learned at full mastery
 */
public class MujiTenseiJutsu extends AbstractJutsuHandler {

    public MujiTenseiJutsu() { super("muji_tensei"); }

    private static final double NATURE_COST_PER_HP = 1.5;
    private static final float MAX_HEAL = 20.0f;
    private static final double MIN_NATURE_COST = 30.0;
    private static final double REACH = 10.0;

    @Override
    public boolean onStart(Level level, Player player, ItemStack book) {
        if (level.f_46443_) return false;
        
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }

        // If the capability is absent, the lambda never runs and the cast ends silently with no
        // message.
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            // At least 30 NE is required even for a tiny heal. Since 30 is also the price of a
            // full 20-point heal, any caster who passes this gate can pay for the capped amount.
            if (cap.getNatureEnergy() < MIN_NATURE_COST) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_nature_energy"), true);
                return;
            }

            // Find target: player in front within reach, or self
            Player target = findTargetPlayer(level, player);
            Player healTarget = target != null ? target : player;

            // Missing health is the difference of the two health values. Zero or less means there
            // is nothing to heal, and the return happens before any energy is taken.
            float missingHp = healTarget.m_21233_() - healTarget.m_21223_();
            if (missingHp <= 0) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.muji_tensei.full_health"), true);
                return;
            }

            // Cap heal at MAX_HEAL
            float healAmount = Math.min(missingHp, MAX_HEAL);
            
            // Calculate cost
            double natureCost = healAmount * NATURE_COST_PER_HP;

            if (natureCost > cap.getNatureEnergy()) {
                // Partial heal — limited by available energy
                healAmount = (float)(cap.getNatureEnergy() / NATURE_COST_PER_HP);
                natureCost = cap.getNatureEnergy();
            }

            // Worked example: 8 missing HP gives a heal of 8 for 12 NE, while 30 missing HP is
            // capped to 20 for 30 NE. Energy is lowered before the heal is applied.
            cap.setNatureEnergy(cap.getNatureEnergy() - natureCost);
            healTarget.m_5634_(healAmount);

            if (player instanceof ServerPlayer sp) {
                // The sync runs only for a server player and only after the energy change, so the
                // client receives the reduced value.
                ModEvents.syncChakra(sp, cap);
            }

            // Visual effects
            if (level instanceof ServerLevel sl) {
                // Particles above the healed player
                sl.m_8767_(ParticleTypes.f_123750_,
                        healTarget.m_20185_(), healTarget.m_20186_() + 2.0, healTarget.m_20189_(),
                        8, 0.5, 0.3, 0.5, 0.05);
                // Healing glow
                sl.m_8767_(ParticleTypes.f_123748_,
                        healTarget.m_20185_(), healTarget.m_20186_() + 1.0, healTarget.m_20189_(),
                        15, 0.4, 0.5, 0.4, 0.1);
                // The beam is drawn only when another player was chosen; self-heals skip it.
                if (target != null) {
                    // Light beam from player to target
                    Vec3 from = player.m_146892_();
                    Vec3 to = target.m_146892_();
                    Vec3 dir = to.m_82546_(from).m_82541_();
                    double dist = from.m_82554_(to);
                    // The loop places three particles per block. At a distance of 6 it places 18
                    // points at t = 0, 1/3 ... 17/3, ending just short of the target's eye.
                    for (int i = 0; i < (int)(dist * 3); i++) {
                        double t = i / 3.0;
                        sl.m_8767_(ParticleTypes.f_123810_,
                                from.f_82479_ + dir.f_82479_ * t,
                                from.f_82480_ + dir.f_82480_ * t,
                                from.f_82481_ + dir.f_82481_ * t,
                                1, 0, 0, 0, 0.01);
                    }
                }
                sl.m_6263_(null, healTarget.m_20185_(), healTarget.m_20186_(), healTarget.m_20189_(),
                        SoundEvents.f_12275_, SoundSource.PLAYERS, 0.8f, 1.4f);
            }

            // The literal fallback string names the caster when no other player was found.
            String targetName = target != null ? target.m_5446_().getString() : "себя";
            // %.1f shows the heal with one decimal and %.0f rounds the cost, so a heal of 3.5 HP
            // costing 5.25 NE prints as +3.5 and -5.
            player.m_5661_(Component.m_237113_(
                    String.format("§a+%.1f HP → %s (§2-%.0f NE§a)", healAmount, targetName, natureCost)), true);
        });
        // Returns false whether or not the heal happened.
        return false;
    }

    /** Find a player in front of the caster within reach */
    private Player findTargetPlayer(Level level, Player caster) {
        Vec3 eye = caster.m_146892_();
        Vec3 look = caster.m_20154_();
        Vec3 end = eye.m_82549_(look.m_82490_(REACH));
        AABB box = new AABB(eye, end).m_82400_(1.5);
        // Candidates come from the eye-to-REACH box grown by 1.5, are filtered by m_6084_, and
        // exclude the caster by m_20148_.
        return level.m_6443_(Player.class, box, p -> p.m_6084_() && !p.m_20148_().equals(caster.m_20148_()))
                .stream()
                .filter(p -> {
                    Vec3 toPlayer = p.m_146892_().m_82546_(eye).m_82541_();
                    double angle = Math.toDegrees(Math.acos(Math.min(1.0, look.m_82526_(toPlayer))));
                    // The box corners reach past REACH along the diagonals, so the eye-to-eye
                    // distance test trims candidates to a true 10-block radius. The angle test is
                    // strict, so exactly 20 degrees is rejected.
                    return angle < 20 && eye.m_82554_(p.m_146892_()) <= REACH;
                })
                .min((a, b) -> Double.compare(a.m_20280_(caster), b.m_20280_(caster)))
                .orElse(null);
    }

    @Override public void onTick(Level level, Player player, ItemStack book, int ticks) {}
    @Override public void onRelease(Level level, Player player, ItemStack book) {}
    @Override public int getDuration() { return 1; }
}
