// Stand-in for the Bukkit API: loads and enables plug-ins, keeps their commands, hands events to their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Server server;
    private final File pluginsFolder;
    private final List<JavaPlugin> loaded = new ArrayList<>();
    private final List<JavaPlugin> enabled = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<SimpleEntry<Listener, Method>> handlers = new ArrayList<>();

    public PluginManager(Server server, File pluginsFolder) {
        this.server = server;
        this.pluginsFolder = pluginsFolder;
    }

    /**
     * Loads a plug-in as the server loads a jar: reads its plugin.yml, creates its main class from
     * the loader and registers its commands with their aliases. Its resources lie beside plugin.yml.
     */
    public JavaPlugin loadPlugin(URL pluginYml, ClassLoader loader) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(pluginYml);
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(pluginsFolder, description.getName()), pluginYml);
        for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
            Map<String, Object> settings = entry.getValue();
            Command command = new Command(entry.getKey(), (String) settings.get("usage"), plugin);
            commands.put(entry.getKey().toLowerCase(), command);
            for (Object alias : (List<?>) settings.getOrDefault("aliases", Collections.emptyList())) {
                commands.put(alias.toString().toLowerCase(), command);
            }
        }
        loaded.add(plugin);
        return plugin;
    }

    /** Enables each loaded plug-in after the loaded ones that its softdepend names. */
    public void enablePlugins() {
        List<JavaPlugin> waiting = new ArrayList<>(loaded);
        waiting.removeAll(enabled);
        while (!waiting.isEmpty()) {
            JavaPlugin next = waiting.get(0);
            for (JavaPlugin plugin : waiting) {
                if (waiting.stream().noneMatch(other -> plugin.getDescription().getSoftDepend().contains(other.getDescription().getName()))) {
                    next = plugin;
                    break;
                }
            }
            waiting.remove(next);
            next.onEnable();
            enabled.add(next);
        }
    }

    /** Disables the enabled plug-ins, last enabled first. */
    public void disablePlugins() {
        for (int i = enabled.size() - 1; i >= 0; i--) {
            enabled.remove(i).onDisable();
        }
    }

    public boolean isPluginEnabled(String name) {
        return enabled.stream().anyMatch(plugin -> plugin.getDescription().getName().equals(name));
    }

    public Command getCommand(String label) {
        return commands.get(label.toLowerCase());
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new SimpleEntry<>(listener, method));
            }
        }
    }

    /** Hands the event to every handler that takes its type; a handler that throws has its trace printed. */
    public void callEvent(Object event) {
        for (SimpleEntry<Listener, Method> handler : handlers) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (InvocationTargetException e) {
                    e.getCause().printStackTrace();
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
