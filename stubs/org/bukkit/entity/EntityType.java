// Stand-in for the Minecraft server's API (Bukkit), written from how the plug-in calls it.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE, CREEPER, ENDERMAN, SPIDER
}
