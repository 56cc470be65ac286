/*
 * Counts and removes gypsum, a stick whose custom model data equals config.customModelData, across
 * a player's whole inventory. Callers check getGypsum before calling removeGypsum.
 */
package me.solnotro.onixtp;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Utils {
    public static int getGypsum(Player p)
    {
        int amount = 0;

        for(ItemStack contents : p.getInventory().getContents())
        {
            if(contents != null) {
                // hasCustomModelData is checked first, since reading model data that is absent
                // throws.
                if( contents.getItemMeta().hasCustomModelData() && (contents.getType() == Material.STICK) && ((contents.getItemMeta().getCustomModelData()) == (int) OnixTP.getInstance().getConfig().get("config.customModelData"))) {
                    amount += contents.getAmount();
                }
            }
        }

        if(OnixTP.debug) p.sendMessage(ChatColor.GRAY+"Гипса: " + amount);
        return amount;
    }

    public static int removeGypsum(Player p, int q)
    {
        int qCounter = q;
        // Slots are drained in order until q is met, e.g. stacks of 3 then 5 with q = 6 clear the
        // first stack and leave 2 in the second.
        for(int i = 0; i < p.getInventory().getSize(); i++)
        {
            ItemStack itm = p.getInventory().getItem(i);

            if(itm!=null) {
                if (itm.getItemMeta().hasCustomModelData() && (itm.getType() == Material.STICK) && ((itm.getItemMeta().getCustomModelData()) == (int) OnixTP.getInstance().getConfig().get("config.customModelData"))) {
                    int qNow = itm.getAmount();

                    if (qNow >= qCounter) {
                        itm.setAmount(qNow - qCounter);
                        p.getInventory().setItem(i, qNow>0? itm:null);
                        p.updateInventory();
                        return q;
                    } else if(qNow < qCounter) {
                        // the whole stack is used up
                        itm.setAmount(0);
                        qCounter-=qNow;
                        p.getInventory().setItem(i, null);
                        p.updateInventory();
                    }
                }
            }
        }

        if(OnixTP.debug) p.sendMessage(ChatColor.GRAY+"Удалено Гипса: " + q);
        // Returns q whether or not that much was found; callers check the count beforehand.
        return q;
    }

}
