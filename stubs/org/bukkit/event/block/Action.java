// Stand-in for the Minecraft server's API (Bukkit), written from how the plug-in calls it.
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_AIR, RIGHT_CLICK_AIR
}
