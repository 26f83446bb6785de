package net.fenvevik.entity.ai.konoha;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.fenvevik.entity.tech.IKonoha;
import net.fenvevik.procedures.mob.technique.konoha.eight_gates.MobEightGatesJutsu;

// Opens the Eight Gates one after another through MobEightGatesJutsu.
//
// Gate unlock thresholds (combat ticks since first engaged):
//   Tick  100 → 1st Gate
//   Tick  600 → 2nd Gate
//   Tick 1000 → 3rd Gate
//   Tick 1500 → 4th Gate
//   Tick 4000 → 5th Gate
//   Tick 4800 → 6th Gate
//   Tick 5400 → 7th Gate
//   Tick 6000 → 8th Gate
//
// Losing the target releases the current jutsu and resets gate and tick count.

public class GuyGatesGoal extends Goal {

    private final Mob mob;
    private final IKonoha konoha;

    private int combatTicks = 0;
    private int currentGate = 0;
    private MobEightGatesJutsu activeJutsu = null;

    /**
     * Index is the gate number; slot 0 stays unused so GATE_THRESHOLDS[currentGate + 1] is the
     * tick for the next gate, e.g. gate 3 opens at tick 1000.
     */
    private static final int[] GATE_THRESHOLDS = {
        0, 100, 600, 1000, 1500, 4000, 4800, 5400, 6000
    };

    public GuyGatesGoal(Mob mob) {
        this.mob = mob;
        this.konoha = (IKonoha) mob;
    }

    @Override
    public boolean m_8036_() {
        return mob.m_5448_() != null && mob.m_5448_().m_6084_();
    }

    @Override
    public void m_8056_() {
    }

    @Override
    public void m_8037_() {
        combatTicks++;

        int nextGate = currentGate + 1;
        // At most one gate opens per tick, and the check stops after gate 8 so the index never
        // runs past the array.
        if (nextGate <= 8 && combatTicks >= GATE_THRESHOLDS[nextGate]) {
            // Release current jutsu and activate next gate
            if (activeJutsu != null)
                activeJutsu.onRelease(mob.m_9236_(), konoha, combatTicks);
            // The old jutsu is released before the new one starts, so only one gate jutsu is
            // active at a time.
            currentGate = nextGate;
            activeJutsu = new MobEightGatesJutsu(currentGate);
            activeJutsu.onStart(mob.m_9236_(), konoha);
        }

        // Runs on the tick a gate opens too, so a new jutsu gets onTick right after onStart.
        if (activeJutsu != null)
            activeJutsu.onTick(mob.m_9236_(), konoha, combatTicks);
    }

    @Override
    public void m_8041_() {
        // Gate and tick count are cleared only when the target is gone or dead; if the goal stops
        // while the target still lives, the next run carries on from the same gate.
        if (mob.m_5448_() == null || !mob.m_5448_().m_6084_()) {
            if (activeJutsu != null) {
                activeJutsu.onRelease(mob.m_9236_(), konoha, combatTicks);
                activeJutsu = null;
            }
            currentGate = 0;
            combatTicks = 0;
        }
    }
}
