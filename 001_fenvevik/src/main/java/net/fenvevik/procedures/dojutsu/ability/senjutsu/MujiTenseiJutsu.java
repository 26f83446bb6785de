/*
 * Heals the other player the caster looks at, or the caster if there is none, paying nature energy
 * per HP restored. onStart does all of its work inside the capability callback and returns false
 * on every path; if the capability is absent, nothing happens after the learned check.
 * findTargetPlayer picks the nearest living other player inside a narrow cone and REACH. After
 * payment, the capability is synced to the caster's client, and particles, a beam to the target, a
 * sound and a result message follow.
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
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.event.ModEvents;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

public class MujiTenseiJutsu extends AbstractJutsuHandler {

    /**
     * Read from the configuration on every call.
     */
    private static double NATURE_COST_PER_HP() { return ModConfiguration.SENJUTSU_MUJI_TENSEI_NATURE_COST_PER_HP.get(); }
    private static float MAX_HEAL() { return ModConfiguration.SENJUTSU_MUJI_TENSEI_MAX_HEAL.get().floatValue(); }
    private static double MIN_NATURE_COST() { return ModConfiguration.SENJUTSU_MUJI_TENSEI_MIN_NATURE_COST.get(); }
    private static double REACH() { return ModConfiguration.SENJUTSU_MUJI_TENSEI_REACH.get(); }

    public MujiTenseiJutsu() {
        super("muji_tensei");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack item) {
        if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            Component message = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }

        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            // This minimum is separate from the real cost: energy at or above it passes here even
            // if it is below the full heal price, and the heal is trimmed below.
            if (cap.getNatureEnergy() < MIN_NATURE_COST()) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_nature_energy"), true);
                return;
            }

            Player target = findTargetPlayer(level, player);
            Player healTarget = target != null ? target : player;
            // Missing HP is m_21233_ minus m_21223_ of the chosen target; zero or less returns
            // before any energy is spent.
            float missingHp = healTarget.m_21233_() - healTarget.m_21223_();

            if (missingHp <= 0) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.muji_tensei.full_health"), true);
                return;
            }

            // Example: 14 missing, MAX_HEAL 10 and 5 per HP give a heal of 10 costing 50. With
            // only 30 available, the heal drops to 6 and the cost to 30, which leaves 0.
            float healAmount = Math.min(missingHp, MAX_HEAL());
            double natureCost = healAmount * NATURE_COST_PER_HP();
            double available = cap.getNatureEnergy();
            if (natureCost > available) {
                healAmount = (float)(available / NATURE_COST_PER_HP());
                natureCost = available;
            }

            cap.setNatureEnergy(cap.getNatureEnergy() - natureCost);
            healTarget.m_5634_(healAmount);

            // The sync only runs when the caster is a ServerPlayer.
            if (player instanceof ServerPlayer sp) ModEvents.syncCap(sp, cap);

            if (level instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123750_,
                        healTarget.m_20185_(), healTarget.m_20186_() + 2,
                        healTarget.m_20189_(), 8, 0.5, 0.3, 0.5, 0.05);
                sl.m_8767_(ParticleTypes.f_123748_,
                        healTarget.m_20185_(), healTarget.m_20186_() + 1,
                        healTarget.m_20189_(), 15, 0.4, 0.5, 0.4, 0.1);

                // The beam is drawn only for another player: one particle every third of a block
                // from eye to eye, so a distance of 6 gives 18 particles at t = 0 up to about
                // 5.67.
                if (target != null) {
                    Vec3 from = player.m_146892_();
                    Vec3 to = target.m_146892_();
                    Vec3 dir = to.m_82546_(from).m_82541_();
                    double dist = from.m_82554_(to);
                    for (int i = 0; i < (int)(dist * 3); i++) {
                        double t = i / 3.0;
                        sl.m_8767_(ParticleTypes.f_123810_,
                                from.f_82479_ + dir.f_82479_ * t,
                                from.f_82480_ + dir.f_82480_ * t,
                                from.f_82481_ + dir.f_82481_ * t,
                                1, 0, 0, 0, 0.01);
                    }
                }

                sl.m_6263_(null,
                        healTarget.m_20185_(), healTarget.m_20186_(), healTarget.m_20189_(),
                        SoundEvents.f_12275_, SoundSource.PLAYERS, 0.8F, 1.4F);
            }

            String targetName = target != null
                    ? target.m_5446_().getString()
                    : "себя";
            // Heal is formatted to one decimal place and cost to none, with § color codes, for
            // example "+6.0 HP → name (-30 NE)". String.format uses the default locale, so the
            // decimal separator can differ.
            player.m_5661_(Component.m_237113_(
                    String.format("§a+%.1f HP → %s (§2-%.0f NE§a)", healAmount, targetName, natureCost)), true);
        });

        return false;
    }

    /**
     * Searches a box from the eye to REACH ahead, grown by 1.5, for living players other than the
     * caster. It then keeps those whose eye lies within 20° of the look direction and within
     * REACH, because the box corners extend farther. It returns the one with the smallest m_20280_
     * value relative to the caster, or null if no player qualifies.
     */
    private Player findTargetPlayer(Level level, Player caster) {
        Vec3 eye = caster.m_146892_();
        Vec3 look = caster.m_20154_();
        Vec3 end = eye.m_82549_(look.m_82490_(REACH()));

        AABB box = new AABB(eye, end).m_82400_(1.5);

        return level.m_6443_(Player.class, box,
                p -> p.m_6084_() && !p.m_20148_().equals(caster.m_20148_()))
                .stream()
                .filter(p -> {
                    Vec3 toPlayer = p.m_146892_().m_82546_(eye).m_82541_();
                    double angle = Math.toDegrees(Math.acos(Math.min(1.0, look.m_82526_(toPlayer))));
                    return angle < 20 && eye.m_82554_(p.m_146892_()) <= REACH();
                })
                .min((a, b) -> Double.compare(a.m_20280_(caster), b.m_20280_(caster)))
                .orElse(null);
    }

    @Override public void onTick(Level l, Player p, ItemStack i, int t) {}
    @Override public void onRelease(Level l, Player p, ItemStack i) {}
    @Override public int getDuration() { return 1; }
}
