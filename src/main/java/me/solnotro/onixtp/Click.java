/*
 * Holds a player's last gypsum click action and the second it happened.
 */
package me.solnotro.onixtp;

import org.bukkit.event.block.Action;

public class Click {
    public Action action;
    public long timer;

    public Click(Action action, long timer) {
        this.action = action;
        this.timer = timer;
    }
}
