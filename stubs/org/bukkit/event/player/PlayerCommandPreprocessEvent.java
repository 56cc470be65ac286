// Stand-in for the Minecraft server's API (Bukkit), written from how the plug-in calls it.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A chat line starting with "/", before the server runs it as a command. */
public class PlayerCommandPreprocessEvent extends PlayerEvent {
    private final String message;
    private boolean cancelled;

    public PlayerCommandPreprocessEvent(Player player, String message) {
        super(player);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
