// Stand-in for the Minecraft server's API (Bukkit), written from how the plug-in calls it.
package org.bukkit.command;

public class ConsoleCommandSender {
    public void sendMessage(String message) {
        System.out.println("[console] " + message);
    }
}
