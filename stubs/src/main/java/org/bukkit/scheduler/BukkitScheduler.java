package org.bukkit.scheduler;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

// Stand-in for Bukkit's scheduler: the server's main thread, which runs commands and delayed tasks, 50 ms a tick.
public class BukkitScheduler {

	private final ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor();

	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long ticks) {
		// No task id is returned, unlike Bukkit's int result.
		mainThread.schedule(task, ticks * 50, TimeUnit.MILLISECONDS);
	}

	public void runOnMainThread(Runnable task) throws InterruptedException, ExecutionException {
		mainThread.submit(task).get();
	}

	public void finish() throws InterruptedException {
		mainThread.shutdown();
		mainThread.awaitTermination(1, TimeUnit.MINUTES);
	}

}
