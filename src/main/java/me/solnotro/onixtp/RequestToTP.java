/*
 * Pending teleport request: the player asking to be moved and the second it was made.
 */
package me.solnotro.onixtp;

import org.bukkit.entity.Player;

public class RequestToTP {
    private Player player;
    private long timer;

    public RequestToTP(Player player, long timer) {
        this.player = player;
        this.timer = timer;
    }

    public Player getPlayer() {
        return player;
    }

    public long getTimer() {
        return timer;
    }
}
