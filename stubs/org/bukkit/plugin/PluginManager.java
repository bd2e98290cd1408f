// Stand-in for the Bukkit API's PluginManager: calls the registered event handlers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method m : listener.getClass().getMethods()) {
            if (m.isAnnotationPresent(EventHandler.class)) {
                handlers.put(m, listener);
            }
        }
    }

    /**
     * Ignores priority, and returns the cancelled flag, whereas Bukkit's callEvent returns
     * nothing.
     */
    public boolean callEvent(PlayerEvent event) throws ReflectiveOperationException {
        for (Map.Entry<Method, Listener> h : handlers.entrySet()) {
            if (h.getKey().getParameterTypes()[0].isInstance(event)) {
                h.getKey().invoke(h.getValue(), event);
            }
        }
        return event.isCancelled();
    }
}
