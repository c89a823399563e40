// Stand-in for the Bukkit API: a plug-in as the scheduler and other code take it.
package org.bukkit.plugin;

public interface Plugin {
    void reloadConfig();

    void saveDefaultConfig();
}
