/*
 * Charged ability: onStart pays an upfront cost and returns true to begin charging. onTick pays a
 * running cost every fifth tick and draws a swirl above the caster that widens with charge.
 * onRelease derives the charge from remaining use time, then damages and pushes down living
 * entities within a radius that grows with it. Charge is capped at MAX_TICKS, so the radius runs
 * from 5 to 15 and the damage from 12.3 to 30.
 */
package net.fenvevik.procedures.dojutsu.ability.jiton;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class IronSandDrizzleJutsu extends AbstractJutsuHandler {

  private static final double CHAKRA_COST_START   = 1300.0;
  private static final double CHAKRA_COST_PER_TICK = 0.7;
  private static final int    MAX_TICKS            = 60;
  private static final float  MIN_RADIUS           = 5.0f;
  private static final float  MAX_RADIUS           = 15.0f;
  private static final float  BASE_DAMAGE          = 12.0f;
  private static final float  DAMAGE_PER_TICK      = 0.3f;

  public IronSandDrizzleJutsu() { super("iron_sand_drizzle"); }
  @Override public int getDuration() { return MAX_TICKS; }

  @Override
  public boolean onStart(Level level, Player player, ItemStack stack) {
    if (!isFullyLearned(player)) { player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true); return false; }
    if (!hasChakra(player, CHAKRA_COST_START)) { player.m_5661_(Component.m_237115_("tooltip.fenvevik.iron_sand_drizzle.no_chakra"), true); return false; }
    if (level.f_46443_) return false;
    consumeChakra(player, CHAKRA_COST_START);
    player.m_5661_(Component.m_237115_("tooltip.fenvevik.iron_sand_drizzle.charging"), true);
    // Returning true starts the charge that onTick and onRelease act on.
    return true;
  }

  @Override
  public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
    if (level.f_46443_) return;
    if (ticksUsed % 5 == 0) {
      // Every fifth tick, 5 × 0.7 = 3.5 chakra is checked and taken at once; when short, the jutsu
      // releases early with the charge it has and m_5810_ is called.
      if (!hasChakra(player, CHAKRA_COST_PER_TICK * 5)) { onRelease(level, player, stack); player.m_5810_(); return; }
      consumeChakra(player, CHAKRA_COST_PER_TICK * 5);
    }
    // progress stops at 1, so holding past 60 ticks adds nothing; tick 30 gives 0.5 and a radius
    // of 10.
    float progress = Math.min(1.0f, ticksUsed / (float)MAX_TICKS);
    float radius = MIN_RADIUS + (MAX_RADIUS - MIN_RADIUS) * progress;
    // 铁砂旋涡视觉：在头顶盘旋
    if (level instanceof ServerLevel sl) {
      // Particle count grows from 10 to 40 with progress, spread over half the current radius.
      int ptcls = 10 + (int)(30 * progress);
      sl.m_8767_(ParticleInit.IRON_SAND.get(),
          player.m_20185_(), player.m_20186_()+4, player.m_20189_(),
          ptcls, radius*0.5, 0.5, radius*0.5, 0.02);
    }
    // Past MAX_TICKS this message repeats on every later tick.
    if (ticksUsed >= MAX_TICKS) {
      player.m_5661_(Component.m_237115_("tooltip.fenvevik.iron_sand_drizzle.ready"), true);
    }
  }

  @Override
  public void onRelease(Level level, Player player, ItemStack stack) {
    if (level.f_46443_) return;
    // usedTicks is getDuration minus m_21212_, clamped to 1..60, so the damage stays between 12.3
    // and 30.
    int usedTicks = Math.max(1, Math.min(MAX_TICKS, getDuration() - player.m_21212_()));
    float progress = Math.min(1.0f, usedTicks / (float)MAX_TICKS);
    float radius = MIN_RADIUS + (MAX_RADIUS - MIN_RADIUS) * progress;
    // For example, 30 ticks gives progress 0.5, radius 10 and damage 12 + 0.3*30 = 21.
    float damage = BASE_DAMAGE + DAMAGE_PER_TICK * usedTicks;
    // The box reaches 2 below and 8 above the caster; the m_20270_ <= radius filter keeps it
    // circular.
    AABB box = new AABB(player.m_20185_()-radius, player.m_20186_()-2, player.m_20189_()-radius,
                        player.m_20185_()+radius, player.m_20186_()+8, player.m_20189_()+radius);
    level.m_6443_(LivingEntity.class, box,
        e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()) && player.m_20270_(e) <= radius)
        .forEach(e -> {
          e.m_6469_(level.m_269111_().m_269425_(), damage);
          // Horizontal velocity is kept while vertical velocity is replaced with -0.3, whatever it
          // was.
          e.m_20334_(e.m_20184_().f_82479_, -0.3, e.m_20184_().f_82481_);
          e.f_19864_ = true;
        });
    if (level instanceof ServerLevel sl) {
      sl.m_8767_(ParticleInit.IRON_SAND.get(), player.m_20185_(), player.m_20186_()+5, player.m_20189_(),
          80, radius*0.6, 0.3, radius*0.6, 0.15);
      sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
          SoundEvents.f_11994_, SoundSource.PLAYERS, 2.0f, 0.6f);
    }
  }
}
