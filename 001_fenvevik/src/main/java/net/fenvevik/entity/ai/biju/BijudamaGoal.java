/*
 * Fires an EntityBijudama at a distant target: m_8036_ gates on a cooldown, a target passing
 * m_6084_, remaining bijudams and a distance of at least 30.0, and m_8056_ loads a 60-call cast
 * and calls m_26573_ on the mob's navigation. m_8037_ counts the cast down and spawns the
 * projectile when it reaches zero, m_8045_ keeps the goal active only while castTicks is positive,
 * and m_8041_ arms the cooldown.
 */
package net.fenvevik.entity.ai.biju;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.jutsu.EntityBijudama;
import net.fenvevik.entity.tech.IBiju;

/**
 * Отвечает за стрельбу Бидамы.
 */
public class BijudamaGoal extends Goal {
    private final IBiju biju;
    private final Mob mob;

    private int castTicks = 0;
    private int shootCooldown = 0;

    private static final int CAST_DURATION = 60;
    private static final int SHOT_COOLDOWN = 300; // 15 секунд

    public BijudamaGoal(IBiju biju) {
        this.biju = biju;
        // The cast requires the IBiju to also be a Mob; otherwise the constructor throws
        // ClassCastException.
        this.mob = (Mob) biju;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Drops by one for each m_8036_ call that finds it positive, so the cooldown counts calls
        // rather than shots.
        if (shootCooldown > 0) {
            shootCooldown--;
            return false;
        }
        LivingEntity target = biju.m_5448_();
        if (target == null || !target.m_6084_()) return false;

        // Если бидамы кончились
        if (biju.getBijudams() <= 0) return false;

        double dist = mob.m_20270_(target);
        return dist >= 30.0D;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = biju.m_5448_();
        return target != null && target.m_6084_() && castTicks > 0;
    }

    @Override
    public void m_8056_() {
        this.castTicks = CAST_DURATION;
        // Останавливаемся для стрельбы
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = biju.m_5448_();
        if (target == null || !target.m_6084_()) return;

        // A non-player target with under 100 max health cancels the cast without firing.
        if (target.m_21233_() < 100 && !(target instanceof Player)) {
            castTicks = 0;
            return;
        }

        mob.m_21563_().m_24960_(target, 30f, 30f);

        castTicks--;
        // With CAST_DURATION at 60 the shot comes on the 60th call; castTicks then stays at 0, so
        // m_8045_ turns false and m_8041_ follows.
        if (castTicks <= 0) {
            Level level = mob.m_9236_();
            // Spawning and consumeBijudama happen only when m_5776_ is false.
            if (!level.m_5776_()) {
                EntityBijudama bijudama = new EntityBijudama(level, mob);
                bijudama.m_7678_(mob.m_20185_(), mob.m_20188_(), mob.m_20189_(), mob.m_146908_(), mob.m_146909_());
                level.m_7967_(bijudama);
                biju.consumeBijudama();
            }
        }
    }

    @Override
    public void m_8041_() {
        castTicks = 0;
        shootCooldown = SHOT_COOLDOWN;
    }
}
