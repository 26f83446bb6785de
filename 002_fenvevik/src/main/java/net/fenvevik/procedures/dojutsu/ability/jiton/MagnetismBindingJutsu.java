/*
 * Toggle-style binding. onStart either cancels the caster's existing bind, or picks the nearest
 * living entity roughly in front within RANGE. It then pays the start cost, applies two strong
 * effects and records the target's id in ACTIVE under the caster's UUID. The static tick advances
 * a bind on each call: it charges chakra through NinjaData, drags an airborne target downward, and
 * ends the bind when the target is missing or dead, chakra runs short, or DURATION calls pass.
 * clearPlayer drops a caster's entry, and onTick, onRelease and the false return from onStart
 * leave the bind to progress only through tick.
 */
package net.fenvevik.procedures.dojutsu.ability.jiton;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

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
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * 磁性束缚
 * 锁定施术者视线前方最近的目标并施加减益效果，
 * 持续期间每 tick 消耗查克拉，并将空中的目标向下拉回地面。
 * 绑定状态按施术者 UUID 记录在 ACTIVE 中。
 */
public class MagnetismBindingJutsu extends AbstractJutsuHandler {

  private static final double CHAKRA_COST_START = 600.0;
  private static final double CHAKRA_COST_PER_TICK = 0.7;
  private static final float RANGE = 16.0f;
  private static final float GROUND_PULL = 0.15f;
  private static final int DURATION = 80;

  /**
   * Shared by every instance and keyed by caster UUID, so each caster holds at most one bind at a
   * time.
   */
  private static final Map<UUID, BindState> ACTIVE = new ConcurrentHashMap<>();

  public MagnetismBindingJutsu() {
    super("magnetism_binding");
  }

  @Override
  public boolean onStart(Level level, Player player, ItemStack stack) {
    if (!isFullyLearned(player)) {
      player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
      return false;
    }
    if (level.f_46443_) return false;
    // 再次点击：解除绑定
    if (ACTIVE.containsKey(player.m_20148_())) {
      ACTIVE.remove(player.m_20148_());
      player.m_5661_(Component.m_237115_("tooltip.fenvevik.magnetism_binding.released"), true);
      return false;
    }
    // 新建绑定
    if (!hasChakra(player, CHAKRA_COST_START)) {
      player.m_5661_(Component.m_237115_("tooltip.fenvevik.magnetism_binding.no_chakra"), true);
      return false;
    }
    LivingEntity target = findTarget(level, player, RANGE);
    if (target == null) {
      player.m_5661_(Component.m_237115_("tooltip.fenvevik.magnetism_binding.no_target"), true);
      return false;
    }
    consumeChakra(player, CHAKRA_COST_START);
    // Only the target's m_19879_ id is stored; tick looks the entity up again on every call.
    ACTIVE.put(player.m_20148_(), new BindState(target.m_19879_()));
    // Both effects use amplifier 255 and last DURATION ticks, matching the bind's own call limit.
    target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DURATION, 255, false, false, false));
    target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, DURATION, 255, false, false, false));
    if (level instanceof ServerLevel sl) {
      Vec3 pos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
      sl.m_8767_(ParticleInit.IRON_SAND.get(), pos.f_82479_, pos.f_82480_, pos.f_82481_, 20, 0.4, 0.5, 0.4, 0.05);
      sl.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_11668_, SoundSource.PLAYERS, 1.0f, 1.5f);
    }
    player.m_5661_(Component.m_237115_("tooltip.fenvevik.magnetism_binding.bound"), true);
    return false;
  }

  public static void tick(Player caster) {
    if (caster.m_9236_().f_46443_) return;
    BindState state = ACTIVE.get(caster.m_20148_());
    if (state == null) return;
    // The counter rises before any check, so the 80th call ends the bind before any pull.
    state.ticks++;
    LivingEntity target = (LivingEntity) caster.m_9236_().m_6815_(state.targetId);
    // A target that can't be found or fails m_6084_ ends the bind without charging chakra.
    if (target == null || !target.m_6084_()) {
      ACTIVE.remove(caster.m_20148_());
      return;
    }
    // 持续消耗查克拉
    boolean[] ok = new boolean[] { false };
    caster.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
      NinjaData cap = (NinjaData) data;
      // Chakra is read and set directly on NinjaData here, at 0.7 per call.
      if (cap.getChakra() >= CHAKRA_COST_PER_TICK) {
        cap.setChakra(cap.getChakra() - CHAKRA_COST_PER_TICK);
        ok[0] = true;
      }
    });
    if (!ok[0] || state.ticks >= DURATION) {
      ACTIVE.remove(caster.m_20148_());
      return;
    }
    // 缓慢拉回地面
    if (!target.m_20096_()) {
      target.m_20334_(
          target.m_20184_().f_82479_,
          target.m_20184_().f_82480_ - GROUND_PULL,
          target.m_20184_().f_82481_);
      target.f_19864_ = true;
    }
    // 粒子
    if (state.ticks % 5 == 0 && caster.m_9236_() instanceof ServerLevel sl) {
      sl.m_8767_(ParticleInit.IRON_SAND.get(), target.m_20185_(), target.m_20186_() + 0.5, target.m_20189_(),
          3, 0.3, 0.1, 0.3, 0.01);
    }
  }

  /**
   * Removing a caster that has no entry does nothing.
   */
  public static void clearPlayer(UUID uuid) {
    ACTIVE.remove(uuid);
  }

  private static LivingEntity findTarget(Level level, Player player, float range) {
    Vec3 eye = player.m_146892_();
    Vec3 look = player.m_20154_();
    // A cube of side 2*range centred on the eye point.
    AABB box = new AABB(
        eye.f_82479_ - range, eye.f_82480_ - range, eye.f_82481_ - range,
        eye.f_82479_ + range, eye.f_82480_ + range, eye.f_82481_ + range);
    return level.m_6443_(LivingEntity.class, box,
            e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_())).stream()
        .filter(e -> {
          // Each candidate is tested at half its m_20206_ above its position.
          Vec3 cp = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0);
          Vec3 dir = cp.m_82546_(eye).m_82541_();
          // Only candidates whose normalised direction from the eye has a dot product with look
          // above 0.7 count as in front.
          return dir.m_82526_(look) > 0.7;
        })
        .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
        .orElse(null);
  }

  @Override
  public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}

  @Override
  public void onRelease(Level level, Player player, ItemStack stack) {}

  /**
   * targetId stays fixed for the bind, and ticks counts calls to tick.
   */
  private static class BindState {
    final int targetId;
    int ticks;
    BindState(int id) { this.targetId = id; this.ticks = 0; }
  }

  @Override
  public int getDuration() {
    return 1;
  }
}
