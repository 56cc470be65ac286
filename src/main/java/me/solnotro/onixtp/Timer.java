/*
 * Clears a player's stored click after 100 ticks, about five seconds; the repeating task cancels
 * itself on its first run, so it acts once.
 */
package me.solnotro.onixtp;

import java.util.UUID;

import org.bukkit.scheduler.BukkitRunnable;

public class Timer {
    public void setTimer(UUID uuid) {
        new BukkitRunnable() {
            @Override
            public void run() {
                if(OnixTP.player_click.containsKey(uuid)){
                    OnixTP.player_click.remove(uuid);
                }
                cancel();
            }
        }.runTaskTimerAsynchronously(OnixTP.getInstance(), 100, 100);
    }
}
