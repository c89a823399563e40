// Stand-in for a Minecraft server running Bukkit plug-ins, and for the Bukkit API's Server.
// Started in a folder that holds plugins/, it loads plugins/*.jar, ticks 20 times a second and reads
// console lines: "join NAME [op]", "as NAME COMMAND ARGS...", "inv NAME", "click NAME SLOT", "stop",
// or a command typed by the console sender.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PrintStream out;
    private final PluginManager pluginManager;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /** A server whose plug-ins live in root/plugins and whose console prints to out. */
    public Server(File root, PrintStream out) {
        this.out = out;
        this.pluginManager = new PluginManager(this, new File(root, "plugins"));
        // Each new Server replaces the static reference, so every test gets its own; Bukkit's
        // setServer throws when a server is already set.
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /** Every online player receives the message; the console shows it once. */
    public void broadcastMessage(String message) {
        // Prints one line to the console and returns nothing, unlike Bukkit, where
        // broadcastMessage sends to each permitted player and returns how many received it.
        out.println("[Broadcast] " + message);
    }

    public void tick() {
        scheduler.tick();
    }

    public void stop() {
        pluginManager.disablePlugins();
    }

    /** Runs one line typed on the console. */
    public void run(String line) {
        String[] words = line.trim().split(" +");
        Player player = words.length > 1 ? players.get(words[1]) : null;
        switch (words[0]) {
            case "":
                break;
            case "join":
                player = new Player(words[1], words.length > 2 && words[2].equals("op"), out);
                players.put(player.getName(), player);
                pluginManager.callEvent(new PlayerJoinEvent(player));
                break;
            case "as":
                dispatch(player, Arrays.copyOfRange(words, 2, words.length));
                break;
            case "inv":
            case "click":
                Inventory inventory = player.getOpenInventory();
                if (inventory == null) {
                    out.println(player.getName() + " has no inventory open");
                } else if (words[0].equals("click")) {
                    pluginManager.callEvent(new InventoryClickEvent(player, inventory, inventory.getItem(Integer.parseInt(words[2]))));
                } else {
                    out.println(inventory.getTitle());
                    for (int slot = 0; slot < inventory.getSize(); slot++) {
                        ItemStack item = inventory.getItem(slot);
                        if (item != null) {
                            out.println(slot + " " + item.getType() + " " + item.getItemMeta().getDisplayName()
                                    + (item.getItemMeta().getLore() == null ? "" : " " + item.getItemMeta().getLore()));
                        }
                    }
                }
                break;
            default:
                dispatch(console, words);
        }
    }

    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].replaceFirst("^/", "");
        Command command = pluginManager.getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        URL[] urls = new URL[jars == null ? 0 : jars.length];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = jars[i].toURI().toURL();
        }
        // One loader for all jars, so that a plug-in sees the classes of those it depends on.
        ClassLoader loader = new URLClassLoader(urls, Server.class.getClassLoader());
        for (URL url : urls) {
            server.pluginManager.loadPlugin(new URL("jar:" + url + "!/plugin.yml"), loader);
        }
        server.pluginManager.enablePlugins();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        server.out.println("Done; type stop to end.");
        while (true) {
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (line.trim().equals("stop")) {
                    server.stop();
                    return;
                }
                try {
                    server.run(line);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            server.tick();
            Thread.sleep(50);
        }
    }
}
