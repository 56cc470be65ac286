// Stand-in for the Minecraft server's API (Bukkit), written from how the plug-in calls it.
package org.bukkit;

/** Minecraft's colour codes, as the client reads them in a message. */
public enum ChatColor {
    GREEN('a'), RED('c'), GRAY('7');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
