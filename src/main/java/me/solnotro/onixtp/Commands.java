/*
 * Carries out the plug-in's paid commands: each method prices a move in gypsum, checks the
 * player's stock with Utils.getGypsum, then takes it with Utils.removeGypsum before acting. Prices
 * come from the static OnixTP.cost, costGypsumAndWorld and costGypsumHomeSet fields, and home
 * points come from OnixTP.db. A move to another player happens in two steps: tp stores a
 * RequestToTP in OnixTP.playerRequest under the target, and accept later reads it, prices it again
 * and charges the requester. Every message text is read from the translation section of the
 * plug-in config.
 */
package me.solnotro.onixtp;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Commands {
    public static boolean home(Player p)
    {
        double cost = 0;
        // A null result means the player has no stored home.
        int [] coordinates = OnixTP.db.getHomeCoordinates(p.getName());
        if(coordinates == null)
        {
            p.sendMessage(ChatColor.GREEN + OnixTP.getInstance().getConfig().get("translation.home_point_not_set").toString());
            return true;
        }
        String world = "world";
        // The home is rebuilt in the world named "world", since only block coordinates are stored
        // and setHome allows no other world.
        Location l = new Location(Bukkit.getWorld(world), coordinates[0], coordinates[1], coordinates[2]);
        Location ln = p.getLocation();

        // Leaving from any other world costs the flat costGypsumAndWorld instead of a distance
        // price, as Location.distance cannot measure across worlds.
        if(!ln.getWorld().getName().equalsIgnoreCase("world"))
        {
            cost = OnixTP.costGypsumAndWorld;
        }
        else {
            double distance = l.distance(ln);
            // The cast binds to distance, so this is whole-block distance over OnixTP.cost with
            // integer division: 250.7 blocks at a cost of 100 gives 250 / 100 = 2 gypsum.
            cost = (int) distance / OnixTP.cost;
        }
        // Below OnixTP.cost blocks the price rounds down to 0; the player is told they are close
        // and is not moved.
        if(cost == 0)
        {
            p.sendMessage(ChatColor.GREEN + OnixTP.getInstance().getConfig().get("translation.close_teleportation").toString());
            return true;
        }

        int gypsum = Utils.getGypsum(p);

        if(gypsum >= cost)
        {
            // Gypsum is taken before the teleport, and the check above ensures the counted amount
            // covers the price.
            Utils.removeGypsum(p, (int)cost);
            p.teleport(l);
            p.sendMessage(ChatColor.GREEN + OnixTP.getInstance().getConfig().get("translation.spent").toString() + cost + OnixTP.getInstance().getConfig().get("translation.gypsum_to_teleport").toString());
        }
        else{
            // The shortfall is the price minus what the player holds, e.g. a price of 5 with 2
            // held reports 3.
            p.sendMessage(ChatColor.RED + OnixTP.getInstance().getConfig().get("translation.dont_have").toString() + (cost-gypsum) + OnixTP.getInstance().getConfig().get("translation.gypsum_in_inventory_for_teleportation").toString());
            p.sendMessage(ChatColor.GRAY + OnixTP.getInstance().getConfig().get("translation.production").toString());
        }
        return true;
    }

    public static boolean setHome(Player p)
    {
        // Homes may only be set in "world", matching where home() and the respawn handler rebuild
        // them.
        if(!p.getWorld().getName().equalsIgnoreCase("world"))
        {
            p.sendMessage(ChatColor.GRAY + OnixTP.getInstance().getConfig().get("translation.main_world").toString());
            return true;
        }
        int gypsum = Utils.getGypsum(p);

        if(gypsum >= OnixTP.costGypsumHomeSet)
        {
            boolean saved;
            // A first home is inserted and an existing one is overwritten, so each player keeps a
            // single home.
            if(OnixTP.db.getHomeCoordinates(p.getName())==null)
            {
                // Only block coordinates are kept, so the player later lands on the corner of the
                // block they stood in.
                saved = OnixTP.db.add(p.getName(), p.getLocation().getBlockX(),p.getLocation().getBlockY(),p.getLocation().getBlockZ());
            }
            else{
                saved = OnixTP.db.updateHomeCoordinates(p.getName(), p.getLocation().getBlockX(), p.getLocation().getBlockY(), p.getLocation().getBlockZ());
            }
            // A failed write takes no gypsum and reports nothing as spent.
            if(!saved)
            {
                return false;
            }
            Utils.removeGypsum(p, OnixTP.costGypsumHomeSet);
            p.sendMessage(ChatColor.GREEN + OnixTP.getInstance().getConfig().get("translation.spent").toString() + OnixTP.costGypsumHomeSet + OnixTP.getInstance().getConfig().get("translation.gypsum_in_inventory_for_sethome").toString());
        }
        else{
            p.sendMessage(ChatColor.RED + OnixTP.getInstance().getConfig().get("translation.not_enough").toString() + (OnixTP.costGypsumHomeSet-gypsum) + OnixTP.getInstance().getConfig().get("translation.gypsum_in_inventory_for_sethome").toString());
            p.sendMessage(ChatColor.GRAY + OnixTP.getInstance().getConfig().get("translation.production").toString());
        }
        return true;
    }

    public static boolean spawn(Player p)
    {
        double cost = 0;

        // The spawn point is read from config.spawn_x, spawn_y and spawn_z on each call; the casts
        // expect whole numbers there.
        Location l = new Location(Bukkit.getWorld("world"), (int) OnixTP.getInstance().getConfig().get("config.spawn_x"), (int)OnixTP.getInstance().getConfig().get("config.spawn_y"), (int)OnixTP.getInstance().getConfig().get("config.spawn_z"));
        Location ln = p.getLocation();

        if(!ln.getWorld().getName().equalsIgnoreCase("world"))
        {
            cost = OnixTP.costGypsumAndWorld;
        }
        else {
            double distance = l.distance(ln);
            // Same pricing as home(): whole-block distance to the spawn point divided by
            // OnixTP.cost.
            cost = (int) distance / OnixTP.cost;
        }

        if(cost == 0)
        {
            p.sendMessage(ChatColor.GREEN + OnixTP.getInstance().getConfig().get("translation.close_teleportation").toString());
            return true;
        }

        int gypsum = Utils.getGypsum(p);

        if(gypsum >= cost)
        {
            Utils.removeGypsum(p, (int)cost);
            p.teleport(l);
            p.sendMessage(ChatColor.GREEN + OnixTP.getInstance().getConfig().get("translation.spent").toString() + cost + OnixTP.getInstance().getConfig().get("translation.gypsum_in_inventory_for_teleportation").toString());
        }
        else{
            p.sendMessage(ChatColor.RED + OnixTP.getInstance().getConfig().get("translation.dont_have").toString() + (cost-gypsum) + OnixTP.getInstance().getConfig().get("translation.gypsum_in_inventory_for_teleportation").toString());
            p.sendMessage(ChatColor.GRAY + OnixTP.getInstance().getConfig().get("translation.production").toString());
        }
        return true;
    }

    public static boolean tp(Player player, String name)
    {
        double cost = 0;
        // Finds an online player from the given name; no match gives null and an error message.
        Player player2 = Bukkit.getServer().getPlayer(name);
        if(player2 == null)
        {
            player.sendMessage(ChatColor.RED + OnixTP.getInstance().getConfig().get("translation.not_on_the_server").toString());
            return false;
        }

        Location location = player.getLocation();
        Location player2Location = player2.getLocation();

        // Either player outside "world" takes the flat cross-world price.
        if(!location.getWorld().getName().equalsIgnoreCase("world") || !player2Location.getWorld().getName().equalsIgnoreCase("world"))
        {
            cost = OnixTP.costGypsumAndWorld;
        }
        else {
            double distance = location.distance(player2Location);
            cost = (int) distance / OnixTP.cost;
        }

        if(cost == 0)
        {
            player.sendMessage(ChatColor.GREEN + OnixTP.getInstance().getConfig().get("translation.close_teleportation").toString());
            return true;
        }

        int gypsum = Utils.getGypsum(player);

        // Only the requester's stock is checked here; nothing is taken until the target accepts.
        if(gypsum >= cost)
        {
            // The request time is kept in whole seconds for accept's ten-second window.
            RequestToTP requestToTP = new RequestToTP(player, System.currentTimeMillis()/1000L);

            // Keyed by the target, so a newer request to the same target replaces an older one.
            OnixTP.playerRequest.put(player2,requestToTP);

            player2.sendMessage(ChatColor.GREEN + OnixTP.getInstance().getConfig().get("translation.teleport_to_player").toString());
        }
        else{
            player.sendMessage(ChatColor.RED + OnixTP.getInstance().getConfig().get("translation.dont_have").toString() + (cost-gypsum) + OnixTP.getInstance().getConfig().get("translation.gypsum_in_inventory_for_teleportation").toString());
            player.sendMessage(ChatColor.GRAY + OnixTP.getInstance().getConfig().get("translation.production").toString());
        }

        return true;
    }

    /**
     * Returns false when the accepting player has no pending request.
     */
    public static boolean accept(Player player)
    {
        if(OnixTP.playerRequest.get(player) == null)
        {
            return false;
        }
        RequestToTP requestToTP = OnixTP.playerRequest.get(player);


        // The request is live while fewer than 10 seconds have passed: made at second 1000, it is
        // accepted at 1009 (1010 > 1009) but expired at 1010.
        if(requestToTP.getTimer()+10L > System.currentTimeMillis()/1000L)
        {
            Location location = player.getLocation();
            Location player2Location = requestToTP.getPlayer().getLocation();
            int cost = 0;
            // The price is worked out again because either player may have moved since the
            // request; a price of 0 here still lets the move go ahead.
            if (!location.getWorld().getName().equalsIgnoreCase("world") || !player2Location.getWorld().getName().equalsIgnoreCase("world")) {
                cost = OnixTP.costGypsumAndWorld;
            } else {
                double distance = location.distance(player2Location);
                cost = (int) distance / OnixTP.cost;
            }

            // The requester pays, not the accepting player.
            int gypsum = Utils.getGypsum(requestToTP.getPlayer());
            if(gypsum < cost)
            {
                OnixTP.playerRequest.remove(player);
                requestToTP.getPlayer().sendMessage(ChatColor.RED + OnixTP.getInstance().getConfig().get("translation.dont_have").toString() + (cost-gypsum) + OnixTP.getInstance().getConfig().get("translation.gypsum_in_inventory_for_teleportation").toString());
                requestToTP.getPlayer().sendMessage(ChatColor.GRAY + OnixTP.getInstance().getConfig().get("translation.production").toString());
                return true;
            }

            Utils.removeGypsum(requestToTP.getPlayer(), cost);
            // The requester is moved to where the accepting player stands now.
            requestToTP.getPlayer().teleport(location);
            OnixTP.playerRequest.remove(player);
            return true;

        } else
        {
            // An expired request is dropped and both players are told.
            OnixTP.playerRequest.remove(player);
            player.sendMessage(ChatColor.RED + OnixTP.getInstance().getConfig().get("translation.time_to_teleport").toString());
            requestToTP.getPlayer().sendMessage(ChatColor.RED + OnixTP.getInstance().getConfig().get("translation.time_to_teleport").toString());
        }

        return true;

    }
}
