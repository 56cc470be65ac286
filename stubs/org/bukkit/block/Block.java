// Stand-in for the Minecraft server's API (Bukkit), written from how the plug-in calls it.
package org.bukkit.block;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final Location location;
    private final Collection<ItemStack> drops;

    public Block(Location location, Collection<ItemStack> drops) {
        this.location = location;
        this.drops = drops;
    }

    public Location getLocation() {
        return location;
    }

    /** What breaking this block drops. */
    public Collection<ItemStack> getDrops() {
        return drops;
    }
}
