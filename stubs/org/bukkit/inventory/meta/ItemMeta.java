// Stand-in for the Minecraft server's API (Bukkit), written from how the plug-in calls it.
package org.bukkit.inventory.meta;

public class ItemMeta {
    private Integer customModelData;
    private String displayName;

    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    /** Throws IllegalStateException when no custom model data is set. */
    public int getCustomModelData() {
        if (customModelData == null) {
            throw new IllegalStateException("The item has no custom model data");
        }
        return customModelData;
    }

    public void setCustomModelData(Integer data) {
        customModelData = data;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public String toString() {
        return (displayName == null ? "" : " \"" + displayName + "\"") + (customModelData == null ? "" : " model " + customModelData);
    }
}
