/*
 * Sends a stream of Amaterasu along the player's view, once on press and again on every held tick.
 * Each cast first looks for a living entity along a 30-block segment from the eye. On a hit it
 * deals ENTITY_DAMAGE, sets the target burning for FIRE_SECONDS and lays AMATERASU_FIRE in a 5×5
 * square at the target's feet. Otherwise it places one fire block beside whatever block the view
 * ray meets. The press costs 80 chakra and holding costs 2 per tick, while onShiftPress removes
 * the mod's fire around the player.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_emsh;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.fenvevik.init.BlockInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

// ===================================================================
//  ЕМШ ИТАЧИ: Аматерасу
//  Удержание — поток чёрного пламени в направлении взгляда.
//  Урон существам, поджигает блоки (BlockInit.AMATERASU_FIRE).
//  Shift ПКМ — очистить огонь в радиусе 8 блоков.
// ===================================================================
public class AmaterasuAbility extends AbstractEyeAbility {

    private static final double CHAKRA_START     = 80.0;
    private static final double CHAKRA_PER_TICK  = 2.0;
    private static final double RANGE            = 30.0;
    private static final int    FIRE_SECONDS     = 15 * 60;   // 15 минут на существе
    private static final float  ENTITY_DAMAGE    = 25.0F;
    private static final int    CLEAR_RADIUS      = 8;

    @Override public double getChakraCost() { return CHAKRA_START; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, CHAKRA_START)) { msgNoChakra(player); return false; }
        castAmaterasu(level, player);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        // Returns before any chakra is charged whenever level.f_46443_ is set, so the drain and
        // the cast happen only when that flag is false.
        if (level.f_46443_) return;
        if (!consumeChakra(player, CHAKRA_PER_TICK)) {
            // Чакра кончилась — сбрасываем удержание
            eyeStack.m_41784_().m_128473_("EyeHeldSlot");
            eyeStack.m_41784_().m_128473_("EyeHeldTicks");
            return;
        }
        castAmaterasu(level, player);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) { /* нет */ }

    // ───── Shift ПКМ — очистить огонь ────────────────────────────────

    public void onShiftPress(Level level, Player player, ItemStack eyeStack) {
        if (level.f_46443_) return;
        BlockPos center = player.m_20183_();
        int removed = 0;
        // Scans a 17 × 9 × 17 box, which is 2601 positions: 8 blocks each way horizontally but
        // only 4 vertically. It removes only AMATERASU_FIRE blocks and counts them for the
        // message.
        for (int dx = -CLEAR_RADIUS; dx <= CLEAR_RADIUS; dx++)
        for (int dy = -4;              dy <= 4;              dy++)
        for (int dz = -CLEAR_RADIUS; dz <= CLEAR_RADIUS; dz++) {
            BlockPos pos = center.m_7918_(dx, dy, dz);
            if (level.m_8055_(pos).m_60713_(BlockInit.AMATERASU_FIRE.get())) {
                level.m_7471_(pos, false);
                removed++;
            }
        }
        if (removed > 0)
            msg(player, "tooltip.fenvevik.amaterasu.cleared", removed);
        else
            msg(player, "tooltip.fenvevik.amaterasu.nothing_to_clear");
    }

    // ───── Основная логика ───────────────────────────────────────────

    private void castAmaterasu(Level level, Player player) {
        net.minecraft.world.phys.Vec3 eye  = player.m_146892_();
        net.minecraft.world.phys.Vec3 look = player.m_20154_().m_82541_();
        net.minecraft.world.phys.Vec3 end  = eye.m_82549_(look.m_82490_(RANGE));

        LivingEntity target = findEntityTarget(level, player, eye, look, end);

        if (target != null) {
            target.f_19802_ = 0;
            target.m_6469_(level.m_269111_().m_269425_(), ENTITY_DAMAGE);
            // Аматерасу горит 15 минут
            target.m_20254_(FIRE_SECONDS);
            // Ставим огонь под ногами цели
            BlockPos center = target.m_20183_();
            // Tries the 25 positions of a 5×5 square at the target's block level. Fire is set only
            // where m_46859_ passes, with flag 3 so the change is also sent to clients.
            for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
                BlockPos fp = center.m_7918_(dx, 0, dz);
                if (level.m_46859_(fp))
                    level.m_7731_(fp, BlockInit.AMATERASU_FIRE.get().m_49966_(), 3);
            }
            spawnBeamParticles(level, eye, target.m_146892_());
            return;
        }

        // Reached only when no entity lies on the segment. The block ray uses the same RANGE, so
        // entity hits and block fire share a 30-block reach.
        HitResult hit = player.m_19907_(RANGE, 1.0f, false);
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            BlockHitResult bhr = (BlockHitResult) hit;
            // The fire position is offset from the hit block toward the face that was struck, so
            // the struck block itself is never replaced.
            BlockPos firePos = bhr.m_82425_().m_121945_(bhr.m_82434_());
            if (level.m_46859_(firePos))
                level.m_7731_(firePos, BlockInit.AMATERASU_FIRE.get().m_49966_(), 3);
            // Particles and sound come only with a block hit; a cast that meets neither an entity
            // nor a block shows nothing.
            spawnBeamParticles(level, eye, hit.m_82450_());
        }
    }

    private LivingEntity findEntityTarget(Level level, Player player,
            net.minecraft.world.phys.Vec3 eye,
            net.minecraft.world.phys.Vec3 look,
            net.minecraft.world.phys.Vec3 end) {
        // The box spans eye to end, grown by 1. The filter then keeps only entities whose bounds,
        // grown by 0.3, are crossed by the segment, and the nearest to the player wins, so the
        // beam stops at the first creature in line.
        net.minecraft.world.phys.AABB box = new net.minecraft.world.phys.AABB(eye, end).m_82400_(1.0);
        return level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())).stream()
            .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
            .min((a,b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
            .orElse(null);
    }

    private void spawnBeamParticles(Level level,
            net.minecraft.world.phys.Vec3 from, net.minecraft.world.phys.Vec3 to) {
        if (!(level instanceof ServerLevel sl)) return;
        net.minecraft.world.phys.Vec3 dir = to.m_82546_(from).m_82541_();
        double dist = from.m_82554_(to);
        // Places two particles per block of distance: for a 10-block beam, i runs from 0 to 20 and
        // t steps by 0.05 from 0 to 1, ending on the target point.
        for (int i = 0; i <= (int)(dist * 2); i++) {
            double t = i / (dist * 2);
            sl.m_8767_(ParticleTypes.f_123745_,
                from.f_82479_ + dir.f_82479_ * dist * t, from.f_82480_ + dir.f_82480_ * dist * t, from.f_82481_ + dir.f_82481_ * dist * t,
                1, 0.03, 0.03, 0.03, 0.01);
        }
        // One sound plays at the beam's origin per cast, so a held cast repeats it every tick.
        sl.m_6263_(null, from.f_82479_, from.f_82480_, from.f_82481_, SoundEvents.f_12404_, SoundSource.PLAYERS, 0.5f, 0.4f);
    }
}
