/*
 * Charged wood-style technique. onStart checks access and charges the full chakra cost up front.
 * onTick shows particles that move outward with the charge and reports readiness once fully
 * charged. onRelease uses the hold time either to refund the whole cost or to build a line of
 * block spheres along the look direction and hit every living entity near it. Both onTick and
 * onRelease turn elapsed ticks into a charge fraction capped at 1 over MAX_TICKS, and getDuration
 * supplies that same value.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

public class WoodDragonTechniqueJutsu extends AbstractJutsuHandler {

    /**
     * Taken in onStart and added back in full if the hold is shorter than 15 ticks.
     */
    private static final double CHAKRA_COST = 1000.0;
    /**
     * Ticks to full charge; also the duration that onRelease subtracts from to get held time.
     */
    private static final int MAX_TICKS = 60;
    /**
     * Line length in blocks at full charge; at minimum charge the line is shorter, as computed in
     * onRelease.
     */
    private static final int LENGTH = 15;
    /**
     * Radius of the ball of blocks placed at each step, and also scales the vertical particle
     * spread.
     */
    private static final int RADIUS = 3;
    private static final float DAMAGE = 12.0F;

    public WoodDragonTechniqueJutsu() {
        super("wood_dragon_technique");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack item) {
        if (isTechniqueBlocked(player)) return false;
        // The cast to ServerPlayer below only runs once this check has passed.
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            Component message = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }
        // Payment happens before charging, which is why a too-short release has to refund it.
        if (!consumeChakra(player, CHAKRA_COST)) {
            msg(player, "tooltip.fenvevik.wood_dragon_technique.no_chakra");
            return false;
        }
        msg(player, "tooltip.fenvevik.wood_dragon_technique.charging");
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack item, int ticks) {
        if (!level.f_46443_) {
            // Charge fraction: tick 30 gives 0.5, and any tick at or past 60 stays at 1.0.
            float p = Math.min(1.0F, (float) ticks / MAX_TICKS);

            if (level instanceof ServerLevel sl) {
                // On every fourth tick, 8 particles appear LENGTH*p ahead of the eye, for example
                // 7.5 blocks out at tick 30, with a spread of 1.5 horizontally and 0.9 vertically.
                if (ticks % 4 == 0) {
                    Vec3 look = player.m_20154_();
                    Vec3 pos = player.m_146892_().m_82549_(look.m_82490_(LENGTH * p));
                    sl.m_8767_(ParticleTypes.f_123748_,
                        pos.f_82479_, pos.f_82480_, pos.f_82481_,
                        8, 1.5, RADIUS * 0.3, 1.5, 0.05
                    );
                }
            }

            // The ready message is sent again on every tick for as long as the hold lasts past
            // full charge.
            if (ticks >= MAX_TICKS) {
                msg(player, "tooltip.fenvevik.wood_dragon_technique.ready");
            }
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack item) {
        if (level.f_46443_) return;

        // Held ticks are getDuration() minus the value from m_21212_; with 60 and 20, used is 40.
        int used = getDuration() - player.m_21212_();

        // If the capability is absent, no refund is made and nothing is built.
        if (used < 15) {
            msg(player, "tooltip.fenvevik.wood_dragon_technique.low_charge");
            // Полный возврат чакры при отмене
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                cap.setChakra(cap.getChakra() + CHAKRA_COST);
            });
            return;
        }

        float p = Math.min(1.0F, (float) used / MAX_TICKS);
        // Length scales from 40% to 100% of LENGTH and is truncated: used 15 gives p 0.25, then
        // 15*0.55 = 8.25, so 8 blocks; used 60 or more gives 15. Because of the early return, it
        // is never below 8.
        int len = (int) (LENGTH * (0.4F + 0.6F * p));
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();

        // Steps one block at a time along the normalized look vector. The squared-distance test
        // keeps a ball of radius 3 around each step instead of a 7×7×7 cube.
        for (int i = 1; i <= len; i++) {
            Vec3 center = eye.m_82549_(look.m_82490_(i));
            for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                        if (dx*dx + dy*dy + dz*dz > RADIUS*RADIUS) continue;
                        BlockPos pos = BlockPos.m_274561_(
                            center.f_82479_ + dx,
                            center.f_82480_ + dy,
                            center.f_82481_ + dz
                        );
                        // Only positions that pass m_60795_ are changed. Every third step uses the
                        // first block's default state, and the other steps use the second block
                        // with LeavesBlock.f_54419_ set to true.
                        if (level.m_8055_(pos).m_60795_()) {
                            BlockState state = (i % 3 == 0)
                                ? Blocks.f_49999_.m_49966_()
                                : Blocks.f_50050_.m_49966_().m_61124_(LeavesBlock.f_54419_, true);
                            level.m_7731_(pos, state, 3);
                        }
                    }
                }
            }
        }

        // The hit box spans eye to line end and is grown by 4 on every side, so it also reaches
        // entities the blocks did not. Each living entity other than the caster, matched by UUID,
        // takes DAMAGE and gets two 100-tick effects at amplifier 3.
        AABB box = new AABB(eye, eye.m_82549_(look.m_82490_(len))).m_82400_(4.0);
        level.m_6443_(LivingEntity.class, box, e ->
            e.m_6084_() && !e.m_20148_().equals(player.m_20148_())
        ).forEach(e -> {
            e.m_6469_(level.m_269111_().m_269425_(), DAMAGE);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 3, false, false, true));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 100, 3, false, false, true));
        });

        if (level instanceof ServerLevel sl) {
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12630_, SoundSource.BLOCKS, 2.0F, 0.6F
            );
        }

        msg(player, "tooltip.fenvevik.wood_dragon_technique.fired");
    }

    @Override
    public int getDuration() { return MAX_TICKS; }

    /**
     * Status text is a translation key shown through m_5661_ with the flag true.
     */
    private void msg(Player p, String key) {
        p.m_5661_(Component.m_237115_(key), true);
    }
}
