package net.fenvevik.server.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs a task on the server thread a number of server ticks later, counted at the end of each
 * server tick; unlike ServerScheduler it keeps no thread of its own.
 */
@Mod.EventBusSubscriber(modid = "fenvevik", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TickScheduler {

    private record Pending(long dueTick, Runnable task) {}

    /**
     * This is a plain list with no locking. runLater and the tick handler are meant to run on the
     * server thread.
     */
    private static final List<Pending> PENDING = new ArrayList<>();
    /**
     * Due ticks are relative to this counter. runLater(0) and runLater(1) both fire at the end of
     * the next server tick, because ticks is incremented before the check.
     */
    private static long ticks = 0;

    public static void runLater(int delayTicks, Runnable task) {
        PENDING.add(new Pending(ticks + delayTicks, task));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        ticks++;
        // Due tasks are taken out first, so a task may schedule another while they run.
        List<Runnable> due = new ArrayList<>();
        // due.add always returns true, so each due entry is collected and removed in a single
        // pass.
        PENDING.removeIf(p -> p.dueTick() <= ticks && due.add(p.task()));
        due.forEach(Runnable::run);
    }
}
