// Stand-in for the Bukkit API: runs repeating tasks on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final List<Runnable> tasks = new ArrayList<>();
    private final List<long[]> times = new ArrayList<>();
    private long tick;

    /**
     * The first run comes delay ticks from now, and with delay 0 on the next tick; then every
     * period ticks.
     */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(task);
        times.add(new long[] {tick + Math.max(delay, 1), Math.max(period, 1)});
        return tasks.size();
    }

    public void tick() {
        tick++;
        for (int i = 0; i < tasks.size(); i++) {
            long[] time = times.get(i);
            if (time[0] == tick) {
                time[0] += time[1];
                tasks.get(i).run();
            }
        }
    }
}
