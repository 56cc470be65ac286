// Stand-in for the Minecraft server's API (Bukkit), written from how the plug-in calls it.
package org.bukkit.inventory;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];

    public ItemStack[] getContents() {
        return slots.clone();
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int index) {
        return slots[index];
    }

    /** As on a server, a stack of no items leaves the slot empty. */
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getAmount() <= 0 ? null : item;
    }
}
