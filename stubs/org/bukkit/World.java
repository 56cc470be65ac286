// Stand-in for the Minecraft server's API (Bukkit), written from how the plug-in calls it.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;

    World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Prints instead of dropping.
     */
    public void dropItemNaturally(Location location, ItemStack item) {
        System.out.println("dropped " + item + " at " + location);
    }
}
