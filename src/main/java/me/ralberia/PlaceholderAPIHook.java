package me.ralberia;

import org.bukkit.entity.Player;

import me.clip.placeholderapi.PlaceholderAPI;

/**
 * Made by onEnable only when the PlaceholderAPI plugin is enabled, so PlaceholderAPI's classes are
 * loaded only then.
 */
public class PlaceholderAPIHook {

	public String setPlaceholders(Player p, String text) {
		return PlaceholderAPI.setPlaceholders(p, text);
	}
}
