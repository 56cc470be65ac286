// Stand-in for the Minecraft server's API (Bukkit), written from how the plug-in calls it.
package org.bukkit;

public enum Material {
    STICK, DIAMOND, COAL, REDSTONE, LAPIS_LAZULI, RAW_IRON, RAW_COPPER, RAW_GOLD
}
