/*
 * Delays a task by whole seconds on one shared background thread, then passes it to
 * server.execute, so the task itself runs on the server thread.
 */
package net.fenvevik.server.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.server.MinecraftServer;

public class ServerScheduler {


	private static final ScheduledExecutorService SCHEDULER =
			Executors.newScheduledThreadPool(1);

	public static void runLater(
			MinecraftServer server,
			long delaySeconds,
			Runnable task
	) {
		SCHEDULER.schedule(() -> server.execute(task), delaySeconds, TimeUnit.SECONDS);
	}

}
