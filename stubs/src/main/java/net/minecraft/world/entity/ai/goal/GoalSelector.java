// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector (host type, not rebuilt).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class GoalSelector {
    private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() {
        @Override
        public boolean m_8036_() {
            return false;
        }
    }) {
        @Override
        public boolean m_7620_() {
            return false;
        }
    };

    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

    public GoalSelector() {
    }

    public void m_25352_(int priority, Goal goal) {
        this.availableGoals.add(new WrappedGoal(priority, goal));
    }


    public void m_262460_(Predicate<Goal> filter) {
        this.availableGoals.removeIf(wrapped -> {
            if (filter.test(wrapped.m_26015_())) {
                wrapped.m_8041_();
                return true;
            }
            return false;
        });
    }

    public void m_25363_(Goal goal) {
        this.m_262460_(g -> g == goal);
    }

    public Set<WrappedGoal> m_148105_() {
        return this.availableGoals;
    }


    public Stream<WrappedGoal> m_25386_() {
        return this.availableGoals.stream().filter(WrappedGoal::m_7620_);
    }

    private static boolean goalContainsAnyFlags(WrappedGoal goal, EnumSet<Goal.Flag> flags) {
        for (Goal.Flag flag : goal.m_7684_()) {
            if (flags.contains(flag)) {
                return true;
            }
        }
        return false;
    }

    private static boolean goalCanBeReplacedForAllFlags(WrappedGoal goal, Map<Goal.Flag, WrappedGoal> locked) {
        for (Goal.Flag flag : goal.m_7684_()) {
            if (!locked.getOrDefault(flag, NO_GOAL).m_26002_(goal)) {
                return false;
            }
        }
        return true;
    }

    /**
     * tick: stops the running goals that may not go on, then starts, in order of priority, each goal
     * that can be used and whose flags are free or held by a goal of lower priority (which stops),
     * then ticks the running goals.
     */
    public void m_25373_() {
        List<WrappedGoal> goals = new ArrayList<>(this.availableGoals);
        for (WrappedGoal wrapped : goals) {
            if (wrapped.m_7620_() && (goalContainsAnyFlags(wrapped, this.disabledFlags) || !wrapped.m_8045_())) {
                wrapped.m_8041_();
            }
        }
        this.lockedFlags.entrySet().removeIf(entry -> !entry.getValue().m_7620_());
        // The game walks goals in the order they were added and leaves priority to the replace
        // check; this stub sorts by priority first, so within one tick a lower number claims free
        // flags before a higher one.
        goals.sort(Comparator.comparingInt(WrappedGoal::m_26012_));
        for (WrappedGoal wrapped : goals) {
            if (!wrapped.m_7620_() && !goalContainsAnyFlags(wrapped, this.disabledFlags)
                    && goalCanBeReplacedForAllFlags(wrapped, this.lockedFlags) && wrapped.m_8036_()) {
                for (Goal.Flag flag : wrapped.m_7684_()) {
                    WrappedGoal other = this.lockedFlags.getOrDefault(flag, NO_GOAL);
                    other.m_8041_();
                    this.lockedFlags.put(flag, wrapped);
                }
                wrapped.m_8056_();
            }
        }
        this.m_186081_(true);
    }

    /** tickRunningGoals. */
    public void m_186081_(boolean tickAll) {
        for (WrappedGoal wrapped : new ArrayList<>(this.availableGoals)) {
            if (wrapped.m_7620_() && (tickAll || wrapped.m_183429_())) {
                wrapped.m_8037_();
            }
        }
    }

    public void m_25355_(Goal.Flag flag) {
        this.disabledFlags.add(flag);
    }

    public void m_25374_(Goal.Flag flag) {
        this.disabledFlags.remove(flag);
    }

    public void m_25360_(Goal.Flag flag, boolean enabled) {
        if (enabled) {
            this.m_25374_(flag);
        } else {
            this.m_25355_(flag);
        }
    }
}
