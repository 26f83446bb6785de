/*
 * One-shot ability that, when learned and affordable, spends chakra and strikes every living
 * entity near the caster with damage and two effects, then draws rings of particles and plays a
 * sound. All the work happens in onStart; getDuration returns 1 and onTick and onRelease do
 * nothing. onStart returns false on every path, including success.
 */
package net.fenvevik.procedures.dojutsu.ability.jiton;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class GoldDustImperialOrderJutsu extends AbstractJutsuHandler {

  private static final double CHAKRA_COST = 1500.0;
  private static final float  RADIUS      = 18.0f;
  private static final float  DAMAGE      = 8.0f;
  /**
   * Used as the duration of both effects applied to each target.
   */
  private static final int    SLOW_TICKS  = 100;

  public GoldDustImperialOrderJutsu() { super("gold_dust_imperial_order"); }
  @Override public int getDuration() { return 1; }
  @Override public void onTick(Level l, Player p, ItemStack i, int t) {}
  @Override public void onRelease(Level l, Player p, ItemStack i) {}

  @Override
  public boolean onStart(Level level, Player player, ItemStack stack) {
    // The learned and chakra checks come before the f_46443_ return, so their messages appear on
    // either side, while chakra is only taken past it.
    if (!isFullyLearned(player)) { player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true); return false; }
    if (!hasChakra(player, CHAKRA_COST)) { player.m_5661_(Component.m_237115_("tooltip.fenvevik.gold_dust_imperial_order.no_chakra"), true); return false; }
    if (level.f_46443_) return false;
    consumeChakra(player, CHAKRA_COST);
    // The box spans 2*RADIUS on x and z but only 2 below to 6 above m_20186_; the m_20270_ <=
    // RADIUS filter trims it further.
    AABB box = new AABB(player.m_20185_()-RADIUS, player.m_20186_()-2, player.m_20189_()-RADIUS,
                        player.m_20185_()+RADIUS, player.m_20186_()+6, player.m_20189_()+RADIUS);
    level.m_6443_(LivingEntity.class, box,
        e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()) && player.m_20270_(e) <= RADIUS)
        .forEach(e -> {
          e.m_6469_(level.m_269111_().m_269425_(), DAMAGE);
          // The two effects use amplifiers 3 and 2 for SLOW_TICKS each.
          e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOW_TICKS, 3, false, false, true));
          e.m_7292_(new MobEffectInstance(MobEffects.f_19599_, SLOW_TICKS, 2, false, false, true));
          if (level instanceof ServerLevel sl) {
            // Particles start at half the target's m_20206_ above its m_20182_ position.
            Vec3 pos = e.m_20182_().m_82520_(0, e.m_20206_()*0.5, 0);
            sl.m_8767_(ParticleInit.GOLD_SAND.get(), pos.f_82479_,pos.f_82480_,pos.f_82481_, 20, 0.4,0.4,0.4, 0.03);
          }
        });
    if (level instanceof ServerLevel sl) {
      // 金色爆炸波
      for (int r = 1; r <= 4; r++) {
        // Four rings at radii 4.5, 9, 13.5 and 18, with 12, 16, 20 and 24 particles spread evenly
        // by angle.
        double radius = RADIUS * r / 4.0;
        int ptcls = 8 + r * 4;
        for (int i = 0; i < ptcls; i++) {
          double ang = Math.PI*2*i/ptcls;
          sl.m_8767_(ParticleInit.GOLD_SAND.get(),
              player.m_20185_()+Math.cos(ang)*radius, player.m_20186_()+0.3, player.m_20189_()+Math.sin(ang)*radius,
              1, 0.1, 0.3, 0.1, 0.02);
        }
      }
      sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
          SoundEvents.f_12332_, SoundSource.PLAYERS, 2.0f, 0.5f);
    }
    player.m_5661_(Component.m_237115_("tooltip.fenvevik.gold_dust_imperial_order.activated"), true);
    return false;
  }
}
