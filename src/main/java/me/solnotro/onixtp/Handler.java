/*
 * Listens for game events and turns them into the plug-in's actions. Typed commands are caught
 * before normal dispatch and sent to Commands; block breaks and player kills may drop gypsum, a
 * stick tagged with the configured custom model data that setDrop builds. Two quick air clicks
 * with gypsum in hand trigger a teleport: the first click is stored in OnixTP.player_click and a
 * Timer clears it later, and a matching second click runs home or spawn. Respawns are moved to the
 * player's stored home when one exists.
 */
package me.solnotro.onixtp;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Handler implements Listener {
    @EventHandler
    public void playerCommand(PlayerCommandPreprocessEvent e){//обрабатываем событие вызова команды
        Player p = e.getPlayer();//получаем игрока вызвавшего команду
        String message = e.getMessage();//получаем сообщение которое вызвано
        String[] array = message.split(" ");// создаем массив типа String
        // Only the first word picks the action, case ignored; cancelling stops the server from
        // also running a command of that name.
        if (array[0].equalsIgnoreCase("/home")) {
            e.setCancelled(true);
            Commands.home(p);
        } else if (array[0].equalsIgnoreCase("/sethome")) {
            e.setCancelled(true);
            Commands.setHome(p);
        } else if (array[0].equalsIgnoreCase("/spawn")) {
            e.setCancelled(true);
            Commands.spawn(p);
        }
        else if (array[0].equalsIgnoreCase("/tp")) {
            e.setCancelled(true);
            // /tp without a name is cancelled with no reply.
            if (array.length > 1) {
                Commands.tp(p, array[1]);
            }
        }
        else if (array[0].equalsIgnoreCase("/ac")) {//accept
            e.setCancelled(true);
            // The result is ignored, so /ac with no pending request gives no reply.
            Commands.accept(p);
        }
    }

    @EventHandler
    public void playerBlockBreak(BlockBreakEvent e){//обрабатываем событие ломания блока
        Player p = e.getPlayer();//получаем игрока, сломавшего блок
        Location l = e.getBlock().getLocation();
        // config.random is a base chance in percent that each source divides further, e.g. with
        // 10: diamond 10%, redstone 2%, lapis and gold 5%, coal and iron 1%, copper 0.5%.
        double d = (int) OnixTP.getInstance().getConfig().get("config.random");
        boolean f = false;
        Collection<ItemStack> drops = e.getBlock().getDrops();
        // The loop stops at the first listed drop type, so one block rolls at most once however
        // many drops it has.
        for(ItemStack drop : drops)
        {
            if(drop.getType()==Material.DIAMOND){
                if(Math.random()<d/100) {
                    // (int)(Math.random() * 3) + 1 gives 1, 2 or 3 gypsum with equal odds.
                    setDrop(p,l, (int) (Math.random() * 3) + 1);
                }
                break;
            }else if(drop.getType()==Material.COAL){
                if(Math.random()<d/100/10) {
                    setDrop(p,l,1);
                }
                break;
            } else if(drop.getType()==Material.REDSTONE){
                if(Math.random()<d/100/5) {
                    setDrop(p,l,(int) (Math.random() * 2) + 1);
                }
                break;
            } else if(drop.getType()==Material.LAPIS_LAZULI){
                if(Math.random()<d/100/2) {
                    setDrop(p,l,(int) (Math.random() * 2) + 1);
                }
                break;
            } else if(drop.getType()==Material.RAW_IRON){
                if(Math.random()<d/100/10) {
                    setDrop(p,l,1);
                }
                break;
            } else if(drop.getType()==Material.RAW_COPPER){
                if(Math.random()<d/100/20) {
                    setDrop(p,l,1);
                }
                break;
            } else if(drop.getType()==Material.RAW_GOLD){
                if(Math.random()<d/100/2) {
                    setDrop(p,l,1);
                }
                break;
            }
        }
    }

    public void setDrop(Player p, Location l,int q){
        // Gypsum is a plain stick told apart only by its custom model data, so the value set here
        // must match the one Utils and the click handlers compare against.
        ItemStack item = new ItemStack(Material.STICK);
        ItemMeta meta = item.getItemMeta();
        meta.setCustomModelData((int)OnixTP.getInstance().getConfig().get("config.customModelData"));
        meta.setDisplayName(OnixTP.getInstance().getConfig().get("translation.displayName").toString());
        item.setItemMeta(meta);
        item.setAmount(q);
        // dropItemNaturally scatters the item slightly around l, in the player's world.
        p.getWorld().dropItemNaturally(l, item);
    }

    @EventHandler
    public void entityDeath(EntityDeathEvent e){//обрабатываем убийство существа
        // Only kills made by a player can drop gypsum.
        if (e.getEntity().getKiller() == null) return;
        if (!(e.getEntity().getKiller() instanceof Player)) return;

        Entity mob = e.getEntity();
        Player p = e.getEntity().getKiller();
        Location l = mob.getLocation();
        // Same base chance as block breaks: with 10, creeper and enderman 10%, spider 1%, zombie
        // 0.5%.
        double d = (int) OnixTP.getInstance().getConfig().get("config.random");
        if(mob.getType()==EntityType.ZOMBIE){
            if(Math.random()<d/100/20) {
                setDrop(p,l,1);
            }
        } else if(mob.getType()==EntityType.CREEPER){
            if(Math.random()<d/100) {
                setDrop(p,l, (int) (Math.random() * 2) + 1);
            }
        } else if(mob.getType()==EntityType.ENDERMAN){
            if(Math.random()<d/100) {
                setDrop(p,l, (int) (Math.random() * 3) + 1);
            }
        } else if(mob.getType()==EntityType.SPIDER){
            if(Math.random()<d/100/10) {
                setDrop(p,l,1);
            }
        }
    }

    @EventHandler
    public void rightClick(PlayerInteractEvent e){//обрабатываем правый клик
        Player p = e.getPlayer();//получаем игрока вызвавшего событие
        Action action = e.getAction();
        if (action == Action.RIGHT_CLICK_AIR) {
            if (e.getItem() == null) return;
            if (e.getItem().getType() != Material.STICK) return;
            // The custom model data check tells gypsum apart from ordinary sticks; hasCustomModelData
            // comes first, as ItemMeta throws if a stick has none.
            if (e.getItem().getItemMeta().hasCustomModelData() && e.getItem().getItemMeta().getCustomModelData() == (int)OnixTP.getInstance().getConfig().get("config.customModelData")) {
                // A stored right click still present means this is the second right click before
                // the Timer cleared it: go home, or set a home if none exists.
                if(OnixTP.player_click.containsKey(p.getUniqueId()) && OnixTP.player_click.get(p.getUniqueId()).action.equals(Action.RIGHT_CLICK_AIR)){
                    int [] coordinates = OnixTP.db.getHomeCoordinates(p.getName());
                    if(coordinates == null)
                    {
                        // With no home yet the double click sets one instead, charging the
                        // set-home price.
                        Commands.setHome(p);
                        return;
                    }
                    Commands.home(p);
                    OnixTP.player_click.remove(p.getUniqueId());
                }
                else{
                    // A first click, or one after a left click, is stored in place of any earlier
                    // click, and the Timer removes it after its delay.
                    Click click = new Click(action, System.currentTimeMillis()/1000L);
                    Timer timer = new Timer();
                    timer.setTimer(p.getUniqueId());
                    OnixTP.player_click.put(p.getUniqueId(),click);
                    // The hint depends on whether a home exists, since the second click will
                    // either set it or use it.
                    int [] coordinates = OnixTP.db.getHomeCoordinates(p.getName());
                    if(coordinates == null)
                    {
                        p.sendMessage(OnixTP.getInstance().getConfig().get("translation.right_click_sethome").toString());
                        return;
                    }
                    p.sendMessage(OnixTP.getInstance().getConfig().get("translation.right_click").toString());
                }
            }
        } else return;
    }

    @EventHandler
    public void leftClick(PlayerInteractEvent e){//обрабатываем левый клик
        Player p = e.getPlayer();//получаем игрока вызвавшего событие
        Action action = e.getAction();
        // Both click handlers receive every interact event; this one keeps only left clicks in air
        // and the other only right ones, and each overwrites the other's stored click, so
        // alternating clicks never fire.
        if (action == Action.LEFT_CLICK_AIR) {
            if (e.getItem() == null) return;
            if (e.getItem().getType() != Material.STICK) return;
            if (e.getItem().getItemMeta().hasCustomModelData() && e.getItem().getItemMeta().getCustomModelData() == (int)OnixTP.getInstance().getConfig().get("config.customModelData")) {
                // A second left click while the stored one is still present teleports to spawn.
                if(OnixTP.player_click.containsKey(p.getUniqueId()) && OnixTP.player_click.get(p.getUniqueId()).action.equals(Action.LEFT_CLICK_AIR)){
                    Commands.spawn(p);
                    OnixTP.player_click.remove(p.getUniqueId());
                }
                else{
                    Click click = new Click(action, System.currentTimeMillis()/1000L);
                    Timer timer = new Timer();
                    timer.setTimer(p.getUniqueId());
                    OnixTP.player_click.put(p.getUniqueId(),click);
                    p.sendMessage(OnixTP.getInstance().getConfig().get("translation.left_click").toString());
                }
            }
        } else return;
    }

    /**
     * HIGH runs after lower-priority listeners, so this respawn location replaces theirs.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void respawnEvent(PlayerRespawnEvent e)
    {
        Player p = e.getPlayer();
        int [] coordinates = OnixTP.db.getHomeCoordinates(p.getName());
        // Without a home the normal respawn point stands and the player is reminded.
        if(coordinates == null)
        {
            p.sendMessage(ChatColor.GREEN + OnixTP.getInstance().getConfig().get("translation.home_point_not_set").toString());
        }
        else {
            // Homes are rebuilt in "world" from the stored block coordinates.
            Location l = new Location(Bukkit.getWorld("world"), coordinates[0], coordinates[1], coordinates[2]);
            e.setRespawnLocation(l);
        }
    }
}
