package net.fenvevik.entity.ai.akatsuki;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.Villager;
import net.fenvevik.entity.akatsuki.EntityKakuzu;

/**
 * Goal that causes Kakuzu to hunt nearby villagers while he has fewer than 5 hearts.
 *
 * Activates when:
 *  - Kakuzu is allowed to hunt villagers (canHuntVillagers)
 *  - Heart count is below 5
 *
 * Deactivates when:
 *  - The target villager is dead or gone
 *  - Heart count reaches 5
 *  - The target is 48 blocks or more away
 */
public class KakuzuVillagerHuntGoal extends Goal {
    private final EntityKakuzu kakuzu;
    private Villager target = null;
    private int attackDelay = 0;

    public KakuzuVillagerHuntGoal(EntityKakuzu kakuzu) {
        this.kakuzu = kakuzu;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Starts only when hunting is allowed and fewer than 5 hearts are held; the start itself
        // may still find no villager.
        return kakuzu.canHuntVillagers() && kakuzu.getHeartCount() < 5;
    }

    @Override
    public boolean m_8045_() {
        return target != null && target.m_6084_()
                && kakuzu.getHeartCount() < 5
                && kakuzu.m_20280_(target) < 48.0 * 48.0; // give up if target is too far (>48 blocks)
    }

    @Override
    public void m_8056_() {
        List<Villager> villagers = kakuzu.m_9236_()
                .m_6443_(Villager.class, kakuzu.m_20191_().m_82400_(32.0), LivingEntity::m_6084_);
        // With no villager in reach, target stays null and the continue check ends the goal after
        // start.
        if (villagers.isEmpty()) { target = null; return; }
        // Target the nearest villager
        target = villagers.stream()
                .min((a, b) -> Double.compare(a.m_20280_(kakuzu), b.m_20280_(kakuzu)))
                .orElse(null);
        if (target != null) {
            // Sets the entity's own attack target, so other goals that follow the target also
            // chase the villager.
            kakuzu.m_6710_(target);
            attackDelay = 0;
        }
    }

    @Override
    public void m_8037_() {
        if (target == null) return;
        kakuzu.m_21563_().m_24960_(target, 30.0F, kakuzu.m_8132_());
        kakuzu.m_21573_().m_5624_(target, 1.3);

        double distanceSqr = kakuzu.m_20280_(target);
        // 6.25 is 2.5 squared, compared to the squared distance.
        if (distanceSqr <= 6.25 && attackDelay <= 0) { // ~2.5 block reach
            attackDelay = 20; // attack once per second
            kakuzu.m_6674_(InteractionHand.MAIN_HAND);
            kakuzu.m_7327_(target);
            if (!target.m_6084_()) {
                // Counts only a kill from this goal's own hit; a villager killed some other way
                // does not count.
                kakuzu.onVillagerKilled();
                target = null; // goal stops on the next m_8045_ check
            }
        }
        // Decremented right after being set, so hits land every 20 ticks, not 21.
        if (attackDelay > 0) attackDelay--;
    }

    @Override
    public void m_8041_() {
        target = null;
        attackDelay = 0;
        // Runs every time the goal ends, including when no villager was found.
        kakuzu.setVillagerHuntCooldown();
        // Fall back to whoever last hurt Kakuzu, otherwise clear the target
        if (kakuzu.m_21188_() != null) {
            kakuzu.m_6710_(kakuzu.m_21188_());
        } else {
            kakuzu.m_6710_(null);
        }
    }
}
