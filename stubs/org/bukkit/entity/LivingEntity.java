// Stand-in for the Minecraft server's API (Bukkit), written from how the plug-in calls it.
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {
    private final Player killer;

    public LivingEntity(EntityType type, Location location, Player killer) {
        super(type, location);
        this.killer = killer;
    }

    /** The player who killed this entity, or null. */
    public Player getKiller() {
        return killer;
    }
}
