// Stand-in for the Minecraft server's API (Bukkit), written from how the plug-in calls it.
package org.bukkit.command;

/** A command that plugin.yml declares. */
public class PluginCommand {
    private final String name;

    public PluginCommand(String name) {
        this.name = name;
    }
}
