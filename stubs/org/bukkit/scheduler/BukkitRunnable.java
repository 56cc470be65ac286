// Stand-in for the Minecraft server's API (Bukkit), written from how the plug-in calls it.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "async tasks");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> task;

    /** Runs run() on another thread after delay ticks and every period ticks after, a tick being 50 ms, until cancel(). */
    public synchronized void runTaskTimerAsynchronously(JavaPlugin plugin, long delay, long period) {
        task = scheduler.scheduleAtFixedRate(this, delay * 50, period * 50, TimeUnit.MILLISECONDS);
    }

    /**
     * Before scheduling this throws NullPointerException; Bukkit throws IllegalStateException.
     */
    public synchronized void cancel() {
        task.cancel(false);
    }
}
