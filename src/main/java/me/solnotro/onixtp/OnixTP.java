/*
 * Plug-in entry point that holds, as static fields, the state the other classes share. onEnable
 * sets instance first, since config reads go through getInstance, then loads the prices from
 * config into cost, costGypsumHomeSet and costGypsumAndWorld, registers Handler and opens the
 * SQLite store. playerRequest holds pending teleport requests keyed by target player, and
 * player_click holds the last gypsum click for each player.
 */
package me.solnotro.onixtp;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.solnotro.onixtp.Database.SQLite;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class OnixTP extends JavaPlugin {

    public static OnixTP instance;

    /**
     * When true, Utils reports gypsum counts to the player.
     */
    public static boolean debug = false;

    public static int cost = 100;
    public static int costGypsumHomeSet = 5;
    public static int costGypsumAndWorld = 64;

    public static HashMap<Player, RequestToTP> playerRequest = new HashMap<>();

    public static SQLite db;
    /**
     * Concurrent because Timer removes entries from an asynchronous task.
     */
    public static ConcurrentHashMap<UUID, Click> player_click = new ConcurrentHashMap<>();


    @Override
    public void onEnable() {

        // Plugin startup logic
        instance = this;

        // Writes the bundled config only if none exists, so edited values survive restarts.
        saveDefaultConfig();
        reloadConfig();
        cost = (int)OnixTP.getInstance().getConfig().get("config.cost");
        costGypsumHomeSet = (int)OnixTP.getInstance().getConfig().get("config.costGypsumHomeSet");
        costGypsumAndWorld = (int)OnixTP.getInstance().getConfig().get("config.costGypsumAndWorld");

        File file = new File("plugins/OnixTP" );
        file.mkdir();

        sendMessageToConsole("OnixTP enabled!");

        getCommand("home");
        getCommand("sethome");

        getCommand("spawn");

        Bukkit.getPluginManager().registerEvents(new Handler(), this);// регаем событие
        try {
            db = new SQLite();
        } catch (Exception e) {
            e.printStackTrace();
            // Without the database no home can be read or stored, so the plug-in stops.
            Bukkit.getPluginManager().disablePlugin(this);
        }
    }

    @Override
    public void onDisable() {
    }

    static void sendMessageToConsole(String msg)
    {
        Bukkit.getConsoleSender().sendMessage(msg);
    }

    public static OnixTP getInstance(){
        return instance;
    }
}
