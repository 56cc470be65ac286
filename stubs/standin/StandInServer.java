// Stand-in for the Minecraft server that hosts the plug-in: it loads the plug-in from its
// plugin.yml, enables it, then turns each line of standard input into one player action.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                handle(line.trim());
            } catch (RuntimeException e) {
                System.out.println("cannot do '" + line + "': " + e);
            }
        }
        plugin.onDisable();
    }

    /** Loads the plug-in that plugin.yml names and enables it. */
    public static JavaPlugin load() throws Exception {
        Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    /** Does one player action, such as "join Steve world 0 64 0" or "chat Steve /home". */
    public static void handle(String line) throws InterruptedException {
        String[] a = line.split(" ");
        List<Player> players = Bukkit.getServer().getOnlinePlayers();
        Player p = Bukkit.getServer().getPlayer(a.length > 1 ? a[1] : "");
        switch (a[0]) {
            case "join" -> {
                // Rejoining replaces the player with a new one, so position and inventory start
                // fresh, unlike a server that keeps a player's saved data.
                players.remove(p);
                players.add(new Player(a[1], a.length > 5 ? location(a) : spawn()));
            }
            case "move" -> p.teleport(location(a));
            case "give" -> {
                ItemStack item = new ItemStack(Material.valueOf(a[2]));
                item.setAmount(Integer.parseInt(a[3]));
                if (a.length > 4) {
                    item.getItemMeta().setCustomModelData(Integer.parseInt(a[4]));
                }
                PlayerInventory inventory = p.getInventory();
                // Takes the first empty slot and never merges into a matching stack, as a real
                // give would.
                int slot = 0;
                while (inventory.getItem(slot) != null) {
                    slot++;
                }
                inventory.setItem(slot, item);
            }
            case "inv" -> {
                for (int i = 0; i < p.getInventory().getSize(); i++) {
                    if (p.getInventory().getItem(i) != null) {
                        System.out.println(a[1] + " slot " + i + ": " + p.getInventory().getItem(i));
                    }
                }
            }
            case "chat" -> {
                String text = line.split(" ", 3)[2];
                if (!text.startsWith("/")) {
                    System.out.println("<" + a[1] + "> " + text);
                } else if (!call(new PlayerCommandPreprocessEvent(p, text)).isCancelled()) {
                    System.out.println("no plug-in took " + text);
                }
            }
            case "break" -> call(new BlockBreakEvent(new Block(p.getLocation(), List.of(new ItemStack(Material.valueOf(a[2])))), p));
            case "kill" -> call(new EntityDeathEvent(new LivingEntity(EntityType.valueOf(a[2]), p.getLocation(), p)));
            // The item in slot 0 counts as the one in hand; no held slot is tracked.
            case "click" -> call(new PlayerInteractEvent(p, Action.valueOf(a[2]), p.getInventory().getItem(0)));
            // Always offers world 0 64 0 as the respawn place before handlers change it, whatever
            // bed or spawn setting a server would use.
            case "respawn" -> p.teleport(call(new PlayerRespawnEvent(p, spawn())).getRespawnLocation());
            case "wait" -> Thread.sleep((long) (Double.parseDouble(a[1]) * 1000));
            case "" -> { }
            default -> System.out.println("unknown action: " + a[0]);
        }
    }

    private static <T extends Event> T call(T event) {
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    private static Location location(String[] a) {
        return new Location(Bukkit.getWorld(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), Double.parseDouble(a[5]));
    }

    private static Location spawn() {
        return new Location(Bukkit.getWorld("world"), 0, 64, 0);
    }
}
