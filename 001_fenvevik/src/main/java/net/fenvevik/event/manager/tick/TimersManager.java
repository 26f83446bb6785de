package net.fenvevik.event.manager.tick;

import net.fenvevik.world.BijuSpawner;

public class TimersManager {

    /**
     * Called once per player per tick, so this counter falls faster with more players online.
     */
    public static void tickTimer() {
        BijuSpawner.timerForSpawn--;
    }

}
