/*
 * Fires seven needles in one onStart call. After the gate checks, it casts rays in a horizontal
 * fan from player.m_146892_(). Each ray gives DAMAGE and the vector named knock to the first
 * living entity it meets. Particles and a sound follow. onTick and onRelease are empty and
 * getDuration returns 1, so all the work is in onStart, which returns false on every path.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Mokuton — Cutting Technique (tap)
 * Fire a spread of wooden needles in a forward fan, dealing damage to the first entity each needle hits.
 * Cost: 150 chakra
 */
public class CuttingTechniqueJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST  = 150.0;
    private static final float  RANGE        = 12.0f;
    private static final float  DAMAGE       = 8.0f;
    private static final int    NEEDLE_COUNT = 7;

    public CuttingTechniqueJutsu() { super("cutting_technique"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // Nothing runs when level.f_46443_ is set. The checks run in order, so consumeChakra is
        // reached only for a player who passed isFullyLearned. A false result from consumeChakra
        // stops the cast before any ray is cast.
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) { player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true); return false; }
        if (!consumeChakra(player, CHAKRA_COST)) { msg(player, "tooltip.fenvevik.cutting_technique.no_chakra"); return false; }

        Vec3 origin = player.m_146892_();
        Vec3 look   = player.m_20154_();

        for (int i = 0; i < NEEDLE_COUNT; i++) {
            // Spread angles across ±30° from look direction, 10° apart
            float yawOffset = (i - (NEEDLE_COUNT / 2)) * 10f;
            // NEEDLE_COUNT / 2 is integer division and gives 3, so i = 0..6 maps to -30, -20, ...
            // +30 degrees, and i = 3 points straight along look.
            double rad = Math.toRadians(yawOffset);
            double cos = Math.cos(rad), sin = Math.sin(rad);
            // Rotates the x and z parts of look by rad and keeps y as it is, so every needle
            // shares the player's pitch and differs only in horizontal angle.
            Vec3 dir = new Vec3(look.f_82479_ * cos + look.f_82481_ * sin, look.f_82480_, -look.f_82479_ * sin + look.f_82481_ * cos).m_82541_();

            // Raycast simulation — check entities along ray
            for (float t = 0.5f; t <= RANGE; t += 0.5f) {
                // t goes from 0.5 to 12 in steps of 0.5, which is 24 sample points per needle. The
                // 0.4 inflate makes each sample a 0.8-wide cube, and cubes 0.5 apart overlap, so
                // the whole ray is covered.
                Vec3 pos = origin.m_82549_(dir.m_82490_(t));
                AABB hitbox = new AABB(pos, pos).m_82400_(0.4);
                // Takes the first entry of the list from m_6443_ and leaves out the caster by
                // comparing m_20148_ values. Which of several overlapping entities wins depends on
                // that list's order.
                LivingEntity hit = level.m_6443_(LivingEntity.class, hitbox,
                        e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                        .stream().findFirst().orElse(null);
                if (hit != null) {
                    hit.m_6469_(level.m_269111_().m_269425_(), DAMAGE);
                    Vec3 knock = dir.m_82490_(0.6);
                    // The vertical value is fixed at 0.2 rather than taken from knock, so only the
                    // x and z of the push follow dir.
                    hit.m_20334_(knock.f_82479_, 0.2, knock.f_82481_);
                    hit.f_19864_ = true;
                    // The break ends only this needle. The next needle starts again from t = 0.5,
                    // so an entity close in front can be struck by several needles.
                    break;
                }
            }
        }

        if (level instanceof ServerLevel sl) {
            // The particle centre is 3 blocks ahead of origin along look, spread RANGE * 0.3 = 3.6
            // on x and z and 0.5 on y.
            sl.m_8767_(ParticleTypes.f_123748_,
                    origin.f_82479_ + look.f_82479_ * 3, origin.f_82480_ + look.f_82480_ * 3, origin.f_82481_ + look.f_82481_ * 3,
                    20, RANGE * 0.3, 0.5, RANGE * 0.3, 0.1);
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12630_, SoundSource.BLOCKS, 1.0f, 1.5f);
        }

        msg(player, "tooltip.fenvevik.cutting_technique.fired");
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack stack, int ticks) {}
    @Override public void onRelease(Level level, Player player, ItemStack stack) {}
    @Override public int getDuration() { return 1; }

    /**
     * Sends the translatable key to the player through m_5661_ with true, the same call used for
     * the not_learned message.
     */
    private void msg(Player p, String key) { p.m_5661_(Component.m_237115_(key), true); }
}
