// Stand-in for the Bukkit API: runs tasks on the server's thread, counted in ticks (20 a second),
// or on a thread of their own.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable, long delay) {
        return schedule(runnable, delay, 0);
    }

    /** The task first runs after delay ticks (0: the next tick), then every period ticks. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
        return schedule(runnable, delay, Math.max(1, period));
    }

    /** Runs the task at once on a thread of its own; it may schedule tasks for the server's thread. */
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        thread.start();
        return new BukkitTask() {
        };
    }

    private synchronized int schedule(Runnable runnable, long delay, long period) {
        tasks.add(new Task(runnable, currentTick + delay, period));
        return tasks.size();
    }

    /** One tick: runs the tasks that are due; one that throws has its trace printed. */
    public synchronized void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.next > currentTick) {
                continue;
            }
            if (task.period > 0) {
                task.next = currentTick + task.period;
            } else {
                tasks.remove(task);
            }
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private static final class Task {
        final Runnable runnable;
        long next;
        final long period;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }
}
