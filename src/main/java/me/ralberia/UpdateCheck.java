package me.ralberia;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the update API at "UpdateCheckURL" (the resource id appended) for the resource's latest
 * version.
 */
public class UpdateCheck {

	private final JavaPlugin plugin;
	private final int resourceId;

	public UpdateCheck(JavaPlugin plugin, int resourceId) {
		this.plugin = plugin;
		this.resourceId = resourceId;
	}

	/**
	 * True when the latest version differs from the plugin's own. Throws when the API can't be
	 * read.
	 */
	public boolean checkForUpdates() throws Exception {
		URL url = new URL(plugin.getConfig().getString("UpdateCheckURL") + resourceId);
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
			return !plugin.getDescription().getVersion().equals(reader.readLine());
		}
	}
}
