/*
 * Charged ability that summons a ring of EntityIronSandPyramid entities around the caster. onStart
 * checks and pays the whole cost up front and returns true to begin charging, and onTick draws a
 * rotating six-particle ring that widens with charge. onRelease reads the charge as getDuration
 * minus m_21212_. Below MIN_TICKS it only shows a message; otherwise it spawns 5 to 8 pyramids
 * evenly around a 5-block ring.
 */
package net.fenvevik.procedures.dojutsu.ability.jiton;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityIronSandPyramid;
import net.fenvevik.init.EntityInit;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * 铁砂世界秩序
 * 蓄力后在施术者周围一圈召唤多个铁砂金字塔（EntityIronSandPyramid），
 * 蓄力越久数量越多。
 */
public class IronSandWorldOrderJutsu extends AbstractJutsuHandler {

  private static final double CHAKRA_COST = 2800.0;
  private static final int MIN_TICKS = 20;
  private static final int MAX_TICKS = 80;
  private static final float RING_RADIUS = 5.0f;

  public IronSandWorldOrderJutsu() {
    // The id has the same spelling as the translation keys used below.
    super("iron_sand_world_oreder");
  }

  @Override
  public boolean onStart(Level level, Player player, ItemStack stack) {
    if (!isFullyLearned(player)) {
      player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
      return false;
    }
    // The full cost is taken here at the start; onTick and onRelease take no chakra.
    if (!hasChakra(player, CHAKRA_COST)) {
      player.m_5661_(Component.m_237115_("tooltip.fenvevik.iron_sand_world_oreder.no_chakra"), true);
      return false;
    }
    if (level.f_46443_) return false;
    consumeChakra(player, CHAKRA_COST);
    player.m_5661_(Component.m_237115_("tooltip.fenvevik.iron_sand_world_oreder.charging"), true);
    return true;
  }

  @Override
  public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
    if (level.f_46443_) return;
    float progress = Math.min(1f, ticksUsed / (float) MAX_TICKS);
    if (level instanceof ServerLevel sl) {
      // 铁砂旋涡
      if (ticksUsed % 4 == 0) {
        for (int i = 0; i < 6; i++) {
          double angle = i * Math.PI / 3 + ticksUsed * 0.1;
          double r = 1.5 + progress * 2.5;
          sl.m_8767_(ParticleInit.IRON_SAND.get(),
              player.m_20185_() + Math.cos(angle) * r, player.m_20186_() + 0.5,
              player.m_20189_() + Math.sin(angle) * r, 1, 0.1, 0.2, 0.1, 0.01);
        }
      }
    }
    if (ticksUsed >= MAX_TICKS) {
      player.m_5661_(Component.m_237115_("tooltip.fenvevik.iron_sand_world_oreder.ready"), true);
    }
  }

  @Override
  public void onRelease(Level level, Player player, ItemStack stack) {
    if (level.f_46443_) return;
    int usedTicks = getDuration() - player.m_21212_();
    // Releases under 20 ticks show the low-charge message and summon nothing.
    if (usedTicks < MIN_TICKS) {
      player.m_5661_(Component.m_237115_("tooltip.fenvevik.iron_sand_world_oreder.low_charge"), true);
      return;
    }
    float progress = Math.min(1f, usedTicks / (float) MAX_TICKS);
    // 召唤多个金字塔
    int pyramidCount = 4 + Math.round(progress * 4);
    for (int i = 0; i < pyramidCount; i++) {
      // Pyramids are spaced 2π/pyramidCount apart, starting at angle 0 on the +x side.
      double angle = i * Math.PI * 2 / pyramidCount;
      // Each pyramid is placed at the caster's m_20186_ height, RING_RADIUS away horizontally.
      Vec3 pos = new Vec3(
          player.m_20185_() + Math.cos(angle) * RING_RADIUS,
          player.m_20186_(),
          player.m_20189_() + Math.sin(angle) * RING_RADIUS);
      EntityIronSandPyramid pyramid = new EntityIronSandPyramid(
          EntityInit.IRON_SAND_PYRAMID.get(), level, player, pos);
      level.m_7967_(pyramid);
    }
    if (level instanceof ServerLevel sl) {
      sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
          SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0f, 0.7f);
    }
    // The count goes in as the argument of the summoned message.
    player.m_5661_(Component.m_237110_("tooltip.fenvevik.iron_sand_world_oreder.summoned", pyramidCount), true);
  }

  @Override
  public int getDuration() {
    return MAX_TICKS;
  }
}
