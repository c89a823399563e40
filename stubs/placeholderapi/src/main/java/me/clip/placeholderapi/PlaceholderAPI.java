// Stand-in for the PlaceholderAPI plug-in: fills %server_online% and, for a given player, %player_name%.
package me.clip.placeholderapi;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPI extends JavaPlugin {
    /** The text with its placeholders filled; other text comes back unchanged. */
    public static String setPlaceholders(Player player, String text) {
        String filled = text.replace("%server_online%", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
        return player == null ? filled : filled.replace("%player_name%", player.getName());
    }
}
