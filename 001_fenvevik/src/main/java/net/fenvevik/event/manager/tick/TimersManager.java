package net.fenvevik.event.manager.tick;

import net.fenvevik.world.BijuSpawner;

public class TimersManager {

    /**
     * Called once per server tick, for the first player ticked, so this counter falls by one per tick.
     */
    public static void tickTimer() {
        BijuSpawner.timerForSpawn--;
    }

}
