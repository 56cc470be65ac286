// Stand-in for the Minecraft server's API (Bukkit), written from how the plug-in calls it.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private record RegisteredListener(Listener listener, Method method, JavaPlugin plugin) {
    }

    private final List<RegisteredListener> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods are seen here; Bukkit also registers non-public handlers.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                listeners.add(new RegisteredListener(listener, method, plugin));
            }
        }
        listeners.sort(Comparator.comparing(l -> l.method().getAnnotation(EventHandler.class).priority()));
    }

    /** Drops the plug-in's handlers and calls its onDisable. */
    public void disablePlugin(JavaPlugin plugin) {
        // Unlike Bukkit, scheduled tasks are not cancelled.
        Bukkit.getConsoleSender().sendMessage("Disabling " + plugin.getName());
        listeners.removeIf(l -> l.plugin() == plugin);
        plugin.onDisable();
    }

    /** Calls every handler that takes this event, in priority order; one that throws is reported and the rest go on. */
    public void callEvent(Event event) {
        for (RegisteredListener l : listeners) {
            if (l.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    l.method().invoke(l.listener(), event);
                } catch (ReflectiveOperationException e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    Bukkit.getConsoleSender().sendMessage("Could not pass event " + event.getClass().getSimpleName() + " to " + l.plugin().getName() + ": " + cause);
                    cause.printStackTrace();
                }
            }
        }
    }
}
