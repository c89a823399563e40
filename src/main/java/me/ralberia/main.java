/*
 * Broadcasts announcements from the config on a repeating timer, and offers commands and a chest
 * menu that show the plugin's settings. onEnable stores this object in static fields, writes the
 * default config, registers this class as listener and starts the timer through Broadcasts. Each
 * timer run and the announce subcommand read the Announces list at the shared broadcastnumber
 * position. They print an optional header, the message and an optional footer, centred by center
 * when configured, with a sound from broadcastSound. The menu subcommand builds a 54-slot
 * inventory whose title and item names come from config, and onPlayerClickInventory recognises
 * clicks by those same strings. Update checks run UpdateCheck off the server thread and report
 * back through delayed tasks on the server thread.
 */
package me.ralberia;

import java.util.ArrayList;
import java.util.Random;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as the plugin's main class, as the executor for its commands through the onCommand
 * override, and as an event listener, since onEnable passes this object to registerEvents for both
 * arguments.
 */
public class main extends JavaPlugin implements Listener {
	
    /**
     * Holds the 1-based position in Announces of the next message to print; 0 means the count must
     * restart from the list size. The timer, the announce subcommand and both reload paths write
     * it, all from code that runs on the server thread.
     */
    public int broadcastnumber = 0;
	/**
	 * Assigned in onEnable; the scheduler calls in this class pass it as the owning plugin, so it
	 * has to be set before Broadcasts is called.
	 */
	public static Plugin plugin;
	/**
	 * Assigned in onEnable and returned by getInstance, so it is null until the plugin has been
	 * enabled.
	 */
	private static main instance;
	/**
	 * When true, exceptionDebug prints a stack trace after its console message.
	 */
	public static boolean DEBUG = true;
	/**
	 * Stays null unless PlaceholderAPI was enabled when onEnable ran; setPlaceholders checks it
	 * before every use.
	 */
	public PlaceholderAPIHook placeholderAPIHook;

        /**
         * Returns the enabled plugin object to other classes; the result is null before onEnable
         * has run.
         */
        public static main getInstance() {
		return instance;
	}
	
        /**
         * Returns a number from lower to upper inclusive: nextInt(n) yields 0 to n-1, so lower 1
         * and upper 3 draw from 0..2 and add 1, giving 1..3. If upper is less than lower, the
         * bound is zero or negative and Random.nextInt throws IllegalArgumentException.
         */
        public int getRandom(int lower, int upper) {
		Random random = new Random();

		return random.nextInt((upper - lower) + 1) + lower;
	}
	
        /**
         * Runs the text through PlaceholderAPIHook when the hook exists, and otherwise returns it
         * unchanged; every broadcast path in this class passes a null player.
         */
        private String setPlaceholders(Player p, String text) {
		if (placeholderAPIHook != null) {
			return placeholderAPIHook.setPlaceholders(p, text);
		}
		return text;
	}
	
        // Runs the announcement every "Time" seconds; broadcastnumber counts down through the list
        public void Broadcasts() {
		// Time is read once, when the timer is scheduled, so a reload changes the messages but not
		// the period. At 20 ticks per second, a Time of 60 gives a period of 1200 ticks.
		final int time = getConfig().getInt("Time");    
		// The task runs on the server thread, the first time with no delay and after that every 20
		// * time ticks.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			@Override
			public void run() {  
				// A count of 0 means the list has been walked to its start or never begun, so the
				// count restarts at the list size and this run prints the last entry. With an
				// empty list it stays 0.
				if(broadcastnumber == 0) {
					broadcastnumber = getConfig().getStringList("Announces").size();
				} 
				// The header is sent only when PluginEnabled and Announce.Header are both true;
				// this block sends the plain form and the next block the centred form, so
				// HeaderCenter selects exactly one of them.
				if(getConfig().getBoolean("PluginEnabled") == true){
					String header = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Announce.HeaderMessage"));
					if(getConfig().getBoolean("Announce.Header") == true) {
						if (getConfig().getBoolean("HeaderCenter") == false) {
							Bukkit.getServer().broadcastMessage(setPlaceholders(null, header));
						}
						}
				}	
					
				if(getConfig().getBoolean("Announce.Header") == true) {
					if(getConfig().getBoolean("PluginEnabled") == true){
						if (getConfig().getBoolean("HeaderCenter") == true) {
					String header = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Announce.HeaderMessage"));
					Bukkit.getServer().broadcastMessage(center(setPlaceholders(null, header)));
						}}
				}
				
                                        
					// In order mode the list is walked from its end: with three announces the runs
					// print entries 3, 2 and 1, then the count reaches 0 and the next run starts
					// again at 3. The list needs at least one entry, because with none the count
					// stays 0 and get is called with index -1.
					if(getConfig().getBoolean("PluginEnabled") == true){
					// The entry is read before the count moves, so the position set at the end of
					// one run is the one printed by the next run.
					String message = ChatColor.translateAlternateColorCodes('&', getConfig().getStringList("Announces").get(broadcastnumber-1));
					String PrefixName = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Announce.PrefixMessage"));
					if(getConfig().getBoolean("Random") == false) {
						 broadcastnumber--;
					}
					
					// In random mode the next position is drawn from 1 to the list size, so the
					// same entry can come twice in a row. The first run after a reset still prints
					// the last entry, because the count was set to the size just above.
					if(getConfig().getBoolean("Random") == true) {
						 broadcastnumber = getRandom(1, getConfig().getStringList("Announces").size());
					}
					// The four Prefix and MessageCenter combinations are split across this block
					// and the three below it; each combination broadcasts the message once and
					// plays the sound once. With a prefix the sound plays before the text is sent,
					// and without a prefix it plays after.
					if (getConfig().getBoolean("Announce.Prefix") == true) {
						broadcastSound(getConfig().getString("Sound.SoundName"), getConfig().getBoolean("Sound.Sound"));	   
						if(getConfig().getBoolean("MessageCenter") == true) { 
							// Placeholders are applied to the prefix and the message separately,
							// and %version% is filled only in the message, with the version from
							// the plugin description.
							Bukkit.getServer().broadcastMessage(center(setPlaceholders(null, PrefixName) + " " + setPlaceholders(null, message).replace("%version%", getDescription().getVersion())));
						}
					}
		
					if((getConfig().getBoolean("Announce.Prefix")) == true && (getConfig().getBoolean("MessageCenter")) == false) {
						Bukkit.getServer().broadcastMessage(setPlaceholders(null, PrefixName)+ " " + setPlaceholders(null, message).replace("%version%", getDescription().getVersion()));	    
					}
					if((getConfig().getBoolean("Announce.Prefix")) == false && (getConfig().getBoolean("MessageCenter")) == true) {
						Bukkit.getServer().broadcastMessage(center(setPlaceholders(null, message).replace("%version%", getDescription().getVersion())));
						broadcastSound(getConfig().getString("Sound.SoundName"), getConfig().getBoolean("Sound.Sound"));
					}     
					if((getConfig().getBoolean("Announce.Prefix")) == false && (getConfig().getBoolean("MessageCenter")) == false) {
						Bukkit.getServer().broadcastMessage(setPlaceholders(null, message).replace("%version%", getDescription().getVersion()));
						broadcastSound(getConfig().getString("Sound.SoundName"), getConfig().getBoolean("Sound.Sound"));  
					}
						// The footer is built the same way as the header, and FooterCenter selects
						// the centred block here or the plain block below.
						if(getConfig().getBoolean("Announce.Footer") == true && (getConfig().getBoolean("PluginEnabled")) == true) {
							if(getConfig().getBoolean("FooterCenter") == true) {
								String footer = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Announce.FooterMessage"));
								Bukkit.getServer().broadcastMessage(center(setPlaceholders(null, footer)));
							}
						}	
						if(getConfig().getBoolean("Announce.Footer") == true && (getConfig().getBoolean("PluginEnabled")) == true) {
							if(getConfig().getBoolean("FooterCenter") == false) {
								String footer = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Announce.FooterMessage"));
								Bukkit.getServer().broadcastMessage(setPlaceholders(null, footer));
							}
						}
					}			
				
			}	
		}, 0L, 20L * time);
		}
		
		/**
		 * Turns every '&' (character code 38) into '§', the same as the replace("&", "§") calls
		 * elsewhere in this class. ChatColor.translateAlternateColorCodes only changes an '&' that
		 * is followed by a valid code character, while this loop changes every '&', including a
		 * literal one in the text.
		 */
		public String colorize(String msg) {
		    String coloredMsg = "";
		    
		    for (int i = 0; i < msg.length(); i++) {
		        
		        if (msg.charAt(i) == 38) {
		            coloredMsg = coloredMsg + '§';
		        } else {
		            
		            coloredMsg = coloredMsg + msg.charAt(i);
		            
		        }
		        
		    }
		    
		    return coloredMsg;
		    
		}
				
		/**
		 * Handles clicks in the chest built by the menu subcommand. The inventory is recognised
		 * only by its title matching GuiName, and each button only by its display name matching a
		 * configured name. The name checks are separate ifs, so two buttons given the same name in
		 * config would both act on one click.
		 */
		@EventHandler
        public void onPlayerClickInventory(InventoryClickEvent e) {
				// The item and its meta are checked for null before getDisplayName is called; an
				// item with no meta or no display name is ignored, and its click is not cancelled.
				if (e.getInventory().getTitle().equals((getConfig().getString("GuiName").replace("&", "§"))) && e.getCurrentItem() != null && e.getCurrentItem().getItemMeta() != null) {
					if (e.getCurrentItem().getItemMeta() != null && e.getCurrentItem().getItemMeta().getDisplayName() != null ) {
							// This prefix is built before any branch runs so the permission and
							// reload messages can fill %prefix%; in the reload branch it therefore
							// holds the prefix from the config as it was before the reload.
							String prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Announce.PrefixMessage"));	
						if(e.getCurrentItem().getItemMeta().getDisplayName().equals(getConfig().getString("HeaderName").replace("&", "§"))) {
							Player oyuncu = (Player) e.getWhoClicked();
							// Cancelling keeps the clicked item from being taken out of or moved
							// within the menu; every matched button cancels the click before
							// closing the menu.
							e.setCancelled(true);
							oyuncu.closeInventory();
							oyuncu.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-------------------------");
							// Announce.Header is a boolean setting but is read with getString, so
							// it is shown as its text form, true or false.
							oyuncu.sendMessage(getConfig().getString("HeaderCommand.TrueFalse").replace("&", "§") + " " + getConfig().getString("HeaderCommand.Color").replace("&", "§") + getConfig().getString("Announce.Header").replace("&", "§"));
							oyuncu.sendMessage(getConfig().getString("HeaderCommand.Message").replace("&", "§"));
							oyuncu.sendMessage(getConfig().getString("Announce.HeaderMessage").replace("&", "§"));
							oyuncu.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-------------------------");
						}
						if(e.getCurrentItem().getItemMeta().getDisplayName().equals(getConfig().getString("FooterName").replace("&", "§"))) {
							Player oyuncu = (Player) e.getWhoClicked();
							e.setCancelled(true);
							oyuncu.closeInventory();
							oyuncu.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-------------------------");
							oyuncu.sendMessage(getConfig().getString("FooterCommand.TrueFalse").replace("&", "§") + " " + getConfig().getString("FooterCommand.Color").replace("&", "§") + getConfig().getString("Announce.Footer").replace("&", "§"));
							oyuncu.sendMessage(getConfig().getString("FooterCommand.Message").replace("&", "§"));
							oyuncu.sendMessage(getConfig().getString("Announce.FooterMessage").replace("&", "§"));
							oyuncu.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-------------------------");
						}
						if(e.getCurrentItem().getItemMeta().getDisplayName().equals(getConfig().getString("InfoName").replace("&", "§"))) {
							Player oyuncu = (Player) e.getWhoClicked();
							e.setCancelled(true);
							oyuncu.closeInventory();
							oyuncu.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-------------------------");
							// These lines repeat the output of the info subcommand, followed by a
							// credit line.
							oyuncu.sendMessage(getConfig().getString("TimeCommand.Message").replace("&", "§")+ getConfig().getString("TimeCommand.Color").replace("&", "§") + " " + getConfig().getString("Time") + " " + getConfig().getString("TimeCommand.Second").replace("&", "§"));
							oyuncu.sendMessage(getConfig().getString("VersionCommand.Message").replace("&", "§") + getConfig().getString("VersionCommand.Color").replace("&", "§") + " " + getConfig().getString("VersionCommand.Version").replace("&", "§").replace("%version%", this.getDescription().getVersion()));
							oyuncu.sendMessage(ChatColor.GRAY + "This plugin was made by " + ChatColor.WHITE + "ExampleDev");
							oyuncu.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-------------------------");
						}
						if(e.getCurrentItem().getItemMeta().getDisplayName().equals(getConfig().getString("AnnouncesName").replace("&", "§"))) {
							Player oyuncu = (Player) e.getWhoClicked();
							e.setCancelled(true);
							oyuncu.closeInventory();
							oyuncu.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-------------------------");
							oyuncu.sendMessage(getConfig().getString("AnnouncesCommand").replace("&", "§"));
							// Lists every entry with '&' codes turned into '§' and %version%
							// filled, but without PlaceholderAPI processing, unlike the
							// broadcasts.
							for (String mesaj : getConfig().getStringList("Announces")) {
					            oyuncu.sendMessage("&f- ".replace("&", "§") + mesaj.replace("&", "§").replace("%version%", getDescription().getVersion()));
					        }
							oyuncu.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-------------------------");
						}
						if(e.getCurrentItem().getItemMeta().getDisplayName().equals(getConfig().getString("SoundName").replace("&", "§"))) {
							Player oyuncu = (Player) e.getWhoClicked();
							e.setCancelled(true);
							oyuncu.closeInventory();
							oyuncu.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-------------------------");
							oyuncu.sendMessage(getConfig().getString("SoundCommand.TrueFalse").replace("&", "§")+ " " + getConfig().getString("SoundCommand.Color").replace("&", "§") +  getConfig().getString("Sound.Sound").replace("&", "§"));
							oyuncu.sendMessage(getConfig().getString("SoundCommand.Message").replace("&", "§")+ " " + getConfig().getString("SoundCommand.Color").replace("&", "§") +  getConfig().getString("Sound.SoundName").replace("&", "§"));
							oyuncu.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-------------------------");
						}
						// The border glass and the book (next branch) only close the menu and send
						// nothing.
						if(e.getCurrentItem().getItemMeta().getDisplayName().equals(getConfig().getString("GlassName").replace("&", "§"))) {
							Player oyuncu = (Player) e.getWhoClicked();
							e.setCancelled(true);
							oyuncu.closeInventory();
						}	
						// The book is matched by the fixed name that the menu subcommand gives it,
						// not by a config key.
						if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§c§lRalbeRia GUI")) {
							Player oyuncu = (Player) e.getWhoClicked();
							e.setCancelled(true);
							oyuncu.closeInventory();
						}
						if(e.getCurrentItem().getItemMeta().getDisplayName().equals(getConfig().getString("CloseName").replace("&", "§"))) {
							Player oyuncu = (Player) e.getWhoClicked();
							e.setCancelled(true);
							oyuncu.closeInventory();
							// Only the close button sends a message after closing; CloseMessage is
							// sent as written apart from the colour codes.
							oyuncu.sendMessage(getConfig().getString("CloseMessage").replace("&", "§"));
						}
						if(e.getCurrentItem().getItemMeta().getDisplayName().equals(getConfig().getString("VersionsName").replace("&", "§"))) {
							Player oyuncu = (Player) e.getWhoClicked();
							e.setCancelled(true);
							oyuncu.closeInventory();
							// The version placeholders are replaced with fixed Yes and No answers;
							// the versions subcommand uses the same table.
							for (String msg : getConfig().getStringList("Commands.Versions")){
						        oyuncu.sendMessage(msg
						                .replace("%1.7%", "No")
						                .replace("%1.8%", "Yes")
						                .replace("%1.9%", "Yes")
						                .replace("%1.10%", "Yes")
						                .replace("%other%", "No")
						                .replace("%1.11%", "Yes")
						                .replace("%1.12%", "Yes")
						                .replace("%1.13%", "Yes")
						                .replace("&","§"));
						    }
								
						}
						if(e.getCurrentItem().getItemMeta().getDisplayName().equals(getConfig().getString("ReloadName").replace("&", "§"))) {
							Player oyuncu = (Player) e.getWhoClicked();
							e.setCancelled(true);
							oyuncu.closeInventory();
							// The Permission node is checked again at click time, on top of the
							// check made when the menu was opened.
							if(!oyuncu.hasPermission(getConfig().getString("Permission"))) {
								oyuncu.sendMessage(getConfig().getString("PermissionMessage").replace("&", "§").replace("%prefix%", prefix));
								return;
							}
							// saveDefaultConfig writes the bundled config only when the file is
							// missing, so the values just reloaded stay in use.
							plugin.reloadConfig();
							plugin.saveDefaultConfig();
							// As in "/sdt reload", the countdown restarts from the new list size.
							broadcastnumber = getConfig().getStringList("Announces").size();
							// The message text comes from the reloaded config, while %prefix% uses
							// the prefix built before the reload.
							oyuncu.sendMessage(getConfig().getString("Reload").replace("%prefix%", prefix).replace("&", "§"));
						}
						if(e.getCurrentItem().getItemMeta().getDisplayName().equals(getConfig().getString("UpdateName").replace("&", "§"))) {
							Player oyuncu = (Player) e.getWhoClicked();
							e.setCancelled(true);
							oyuncu.closeInventory();
							if (getConfig().getBoolean("CheckUpdates") == false) {
								oyuncu.sendMessage(getConfig().getString("CheckUpdateDisabled").replace("&", "§"));
						}
							// The looking message is sent 20 ticks after this point, and the
							// result 60 ticks after the check finishes, so it always comes after
							// the looking message.
							if (getConfig().getBoolean("CheckUpdates") == true) {
						// checkForUpdates runs off the server thread, so the server goes on while it
						// waits. The messages are delayed 20 ticks and 60 ticks so
						// "looking" appears before the result.
						UpdateCheck updater = new UpdateCheck(this, 60796); 
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
							@Override
							public void run() {
								oyuncu.sendMessage(getConfig().getString("UpdateChecker.LookingUpdates").replace("&", "§"));
							}
						}, 20L); 
						// The check runs on an async thread; its result is handed back through
						// scheduleSyncDelayedTask, so the player's messages are sent from the
						// server thread.
						Bukkit.getServer().getScheduler().runTaskAsynchronously(plugin, new Runnable() {
						@Override
						public void run() {
						try {
							if (updater.checkForUpdates()) {
								// NeedUpdate is a list, and each of its lines is sent to the
								// player in turn.
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run() {
										 for (String msg : getConfig().getStringList("UpdateChecker.NeedUpdate")){
										        oyuncu.sendMessage(msg.replace("&","§"));
										    }
									}
								}, 60L); 
							} else {
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run() {
										String prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Announce.PrefixMessage"));	
										oyuncu.sendMessage(getConfig().getString("UpdateChecker.UpToDate").replace("&", "§").replace("%version%", getDescription().getVersion()).replace("%prefix%", prefix));
									}
								}, 60L); 
								}
						} catch (Exception ex) {
							getLogger().info(getConfig().getString("CheckUpdateError"));
							ex.printStackTrace();
						}
						}
						});
							}
	
						}
					}
				}
	}
    @Override
	public void onEnable() {
    	// plugin and instance are set first, because Broadcasts and the update task below hand
    	// plugin to the scheduler.
    	plugin = this;
    	instance = this;
		// Writes the bundled config.yml to the data folder only if no file exists there, so the
		// config reads below have a file to load.
		saveDefaultConfig();
		// Registers this object's @EventHandler methods, onPlayerClickInventory and onPlayerJoin,
		// with this plugin as their owner.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		Bukkit.getConsoleSender().sendMessage("§7§l[§f§lRalbeRia§7§l] §c§lEnabling plugin...");
		Bukkit.getConsoleSender().sendMessage("§a§l--------------------------------");
		Bukkit.getConsoleSender().sendMessage(" §e§l _______   _____   ___________ ");
		Bukkit.getConsoleSender().sendMessage(" §e§l|         |     |_      |      ");
		Bukkit.getConsoleSender().sendMessage(" §e§l|         |       |     |      ");
		Bukkit.getConsoleSender().sendMessage(" §e§l|______   |       |     |      ");
		Bukkit.getConsoleSender().sendMessage(" §e§l       |  |       |     |      ");
		Bukkit.getConsoleSender().sendMessage(" §e§l " + this.getDescription().getVersion() + " |  |      _|     |      ");
		Bukkit.getConsoleSender().sendMessage(" §e§l_______|  |_____|       |      ");
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage("     §e§lRalbeRia By §f§lExampleDev");
		Bukkit.getConsoleSender().sendMessage("§a§l--------------------------------");
		Bukkit.getConsoleSender().sendMessage("§7§l[§f§lRalbeRia§7§l] §7§lconfig.yml loaded!");
		Bukkit.getConsoleSender().sendMessage("§7§l[§f§lRalbeRia§7§l] §7§lSettings loaded!");
		Bukkit.getConsoleSender().sendMessage("§7§l[§f§lRalbeRia§7§l] §7§lMessages loaded!");		
		// Reports the number of Announces entries in the config as loaded at startup.
		Bukkit.getConsoleSender().sendMessage("§7§l[§f§lRalbeRia§7§l] §7§lTotal " + this.getConfig().getStringList("Announces").size() + " §7§lannounce loaded!");
		Bukkit.getConsoleSender().sendMessage("§7§l[§f§lRalbeRia§7§l] §a§lPlugin has been enabled! v" + this.getDescription().getVersion());
		// The timer is scheduled before the PlaceholderAPI hook below is created; each timer run
		// reads the placeholderAPIHook field at the time it runs.
		Broadcasts();
		// The hook is created only if PlaceholderAPI is enabled at this moment; otherwise
		// placeholderAPIHook stays null and broadcasts are sent as written.
		if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
			placeholderAPIHook = new PlaceholderAPIHook();
		}
	

		// At startup the result goes to the console, and the async task sends it directly instead
		// of scheduling a task on the server thread.
		if (getConfig().getBoolean("CheckUpdates") == true) {
		UpdateCheck updater = new UpdateCheck(this, 60796); 
		Bukkit.getServer().getScheduler().runTaskAsynchronously(plugin, new Runnable() {
		@Override
		public void run() {
		try {
			if (updater.checkForUpdates()) {
				for (String msg : getConfig().getStringList("UpdateChecker.NeedUpdate")){
					getServer().getConsoleSender().sendMessage(msg.replace("&","§"));
				}
			} else {
				// %prefix% is filled here with the prefix translated inline, since this task
				// builds no prefix variable of its own.
				getServer().getConsoleSender().sendMessage(getConfig().getString("UpdateChecker.UpToDate").replace("&", "§").replace("%version%", getDescription().getVersion()).replace("%prefix%", ChatColor.translateAlternateColorCodes('&', getConfig().getString("Announce.PrefixMessage"))));

			}
		} catch (Exception e) {
			// This message is fixed text, while the update checks for players log the
			// CheckUpdateError value from config.
			getLogger().info("Could not check for updates! Stacktrace:");
			e.printStackTrace();
		}
		}
		});
		}
		// With checks turned off, the CheckUpdateDisabled text is sent to the console once per
		// enable.
		if(getConfig().getBoolean("CheckUpdates") == false) {
			getServer().getConsoleSender().sendMessage(getConfig().getString("CheckUpdateDisabled").replace("&", "§"));
		}
			
	}

	@Override
	public void onDisable() {
		// Sends the PluginDisable text from config to the console, with '&' codes turned into '§'.
		Bukkit.getConsoleSender().sendMessage(getConfig().getString("PluginDisable").replace("&", "§"));
	}
	
	@EventHandler
	public void onPlayerJoin(final PlayerJoinEvent event) {
		// Declared final so the scheduled Runnables below can capture it. Each join sends this
		// player the CheckUpdateDisabled text, or starts a new update check of its own when
		// CheckUpdates is true.
		final Player oyuncu = event.getPlayer();
		if (getConfig().getBoolean("CheckUpdates") == false) {
			oyuncu.sendMessage(getConfig().getString("CheckUpdateDisabled").replace("&", "§"));
	}
		if (getConfig().getBoolean("CheckUpdates") == true) {
		UpdateCheck updater = new UpdateCheck(this, 60796); 
		// The joining player sees "looking" after 20 ticks and the result 60 ticks after the check,
		// which runs off the server thread.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			@Override
			public void run() {
				oyuncu.sendMessage(getConfig().getString("UpdateChecker.LookingUpdates").replace("&", "§"));
			}
		}, 20L); 
		Bukkit.getServer().getScheduler().runTaskAsynchronously(plugin, new Runnable() {
		@Override
		public void run() {
		try {
			// The result is sent 60 ticks after the check returns, and always by a task on the
			// server thread.
			if (updater.checkForUpdates()) {
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						 for (String msg : getConfig().getStringList("UpdateChecker.NeedUpdate")){
						        oyuncu.sendMessage(msg.replace("&","§"));
						    }
					}
				}, 60L); 
			} else {
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					@Override
					public void run() {
						String prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Announce.PrefixMessage"));	
						oyuncu.sendMessage(getConfig().getString("UpdateChecker.UpToDate").replace("&", "§").replace("%version%", getDescription().getVersion()).replace("%prefix%", prefix));
					}
				}, 60L); 
				}
		} catch (Exception e) {
			// When the check fails, the joining player sees only the looking message, and the
			// error goes to the server log.
			getLogger().info(getConfig().getString("CheckUpdateError"));
			e.printStackTrace();
		}
		}
		});
	}
	
	}

	// Pads the text with spaces so it shows roughly centred in chat
	private String center(String text) {
		// 80 is the chat width in spaces that the formula assumes, and each visible character
		// counts as 1.4 spaces. For "Hello" (5 characters) that is (80 - 7) / 2 = 36.5, which
		// Math.round makes 37 spaces. From 57 visible characters up the count is 0 or less,
		// StringUtils.repeat returns an empty string, and the text is sent without padding.
		int maxLen = 80;
		// Colour codes are translated and then stripped so that only visible characters are
		// counted, while the returned string keeps the text exactly as it was passed in.
		int spaces = (int) Math.round((maxLen - 1.4*(ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', text)).length()) ) / 2);
		return StringUtils.repeat(" ", spaces) + text;
	
	}
	
	/**
	 * Handles /sdt, /ralberia and /announce for players only; any other sender gets the
	 * "Console" message.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){ 
		// The cast to Player below depends on this check. The console and any other sender get the
		// Console text and a true result, so no usage message follows.
		if(!(sender instanceof Player)){
			sender.sendMessage(getConfig().getString("Console").replace("&", "§"));
			return true;
		}
			Player oyuncu = (Player) sender;
			// Built once from the prefix setting and used for %prefix% in the permission, reload
			// and up-to-date messages.
			String prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Announce.PrefixMessage"));	
			// Only these three command names enter the first block; after the block the permission
			// check is repeated for the second group of subcommands.
			if(cmd.getName().equalsIgnoreCase("ralberia") || cmd.getName().equalsIgnoreCase("announce") || cmd.getName().equalsIgnoreCase("sdt")) {
				// Permission holds the name of the permission node; a sender without it gets
				// PermissionMessage with %prefix% filled and nothing else.
				if(!sender.hasPermission(getConfig().getString("Permission"))) {
					sender.sendMessage(getConfig().getString("PermissionMessage").replace("&", "§").replace("%prefix%", prefix));
					return true;
				}
				// With no arguments the banner is shown and the method returns here, so the
				// args[0] reads in the rest of this block always have an argument.
				if (args.length == 0) {
					oyuncu.sendMessage(ChatColor.GREEN + "" + ChatColor.STRIKETHROUGH + "-----------------------------------------------------");
					oyuncu.sendMessage(center(ChatColor.WHITE + "RalbeRia"));
					oyuncu.sendMessage(center(ChatColor.GREEN + "Excellent announce plugin with lots of features!"));
					oyuncu.sendMessage(ChatColor.DARK_GRAY + "" + "");
					oyuncu.sendMessage(center(ChatColor.GREEN + "Version: " + ChatColor.WHITE + getDescription().getVersion()));
					oyuncu.sendMessage(center(ChatColor.GREEN + "Author: " + ChatColor.WHITE + "ExampleDev"));
					oyuncu.sendMessage(ChatColor.DARK_GRAY + "" + "");
					oyuncu.sendMessage(center(ChatColor.GREEN + "Use " + ChatColor.WHITE + "/ralberia help1 " + ChatColor.GREEN + "to see commands/informations"));
					oyuncu.sendMessage(center("§aAliases: §f/sdt§a, §f/ralberia§a, §f/announce"));
					oyuncu.sendMessage(ChatColor.GREEN + "" + ChatColor.STRIKETHROUGH + "-----------------------------------------------------");
				return true;
				}
				// None of these subcommands returns, so after them control goes on to the second
				// permission check and the second group, and ends at return false.
				if(args.length == 1) {
					if(args[0].equalsIgnoreCase("info")) {
						oyuncu.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-------------------------");
						oyuncu.sendMessage(getConfig().getString("TimeCommand.Message").replace("&", "§")+ getConfig().getString("TimeCommand.Color").replace("&", "§") + " " + getConfig().getString("Time") + " " + getConfig().getString("TimeCommand.Second").replace("&", "§"));
						oyuncu.sendMessage(getConfig().getString("VersionCommand.Message").replace("&", "§") + getConfig().getString("VersionCommand.Color").replace("&", "§") + " " + getConfig().getString("VersionCommand.Version").replace("&", "§").replace("%version%", this.getDescription().getVersion()));
						oyuncu.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-------------------------");
					}
					if(args[0].equalsIgnoreCase("header")) {
						oyuncu.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-------------------------");
						oyuncu.sendMessage(getConfig().getString("HeaderCommand.TrueFalse").replace("&", "§") + " " + getConfig().getString("HeaderCommand.Color").replace("&", "§") + getConfig().getString("Announce.Header").replace("&", "§"));
						oyuncu.sendMessage(getConfig().getString("HeaderCommand.Message").replace("&", "§"));
						oyuncu.sendMessage(getConfig().getString("Announce.HeaderMessage").replace("&", "§"));
						oyuncu.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-------------------------");
					}
					// Reload order: load the file, write the loaded values back, write the bundled
					// default only if the file is gone, then load again. The count is then set to
					// the new list size, so it cannot point past the end of a shorter list.
					if(args[0].equalsIgnoreCase("reload")) {
						this.reloadConfig();
						this.saveConfig();
						this.saveDefaultConfig();
						this.reloadConfig();
						// The message text is read after the reload, while %prefix% is filled with
						// the prefix built before it.
						oyuncu.sendMessage(getConfig().getString("Reload").replace("%prefix%", prefix).replace("&", "§"));
						broadcastnumber = getConfig().getStringList("Announces").size();
					}
					if(args[0].equalsIgnoreCase("footer")) {
						oyuncu.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-------------------------");
						oyuncu.sendMessage(getConfig().getString("FooterCommand.TrueFalse").replace("&", "§") + " " + getConfig().getString("FooterCommand.Color").replace("&", "§") + getConfig().getString("Announce.Footer").replace("&", "§"));
						oyuncu.sendMessage(getConfig().getString("FooterCommand.Message").replace("&", "§"));
						oyuncu.sendMessage(getConfig().getString("Announce.FooterMessage").replace("&", "§"));
						oyuncu.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-------------------------");
					}
					if(args[0].equalsIgnoreCase("sound")) {
						oyuncu.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-------------------------");
						// SoundCommand.Color appears in both lines, once before the on/off value
						// and once before the sound name.
						oyuncu.sendMessage(getConfig().getString("SoundCommand.TrueFalse").replace("&", "§")+ " " + getConfig().getString("SoundCommand.Color").replace("&", "§") +  getConfig().getString("Sound.Sound").replace("&", "§"));
						oyuncu.sendMessage(getConfig().getString("SoundCommand.Message").replace("&", "§")+ " " + getConfig().getString("SoundCommand.Color").replace("&", "§") +  getConfig().getString("Sound.SoundName").replace("&", "§"));
						oyuncu.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-------------------------");						
					}
					if(args[0].equalsIgnoreCase("checkupdates")) {
						if (getConfig().getBoolean("CheckUpdates") == false) {
							oyuncu.sendMessage(getConfig().getString("CheckUpdateDisabled").replace("&", "§"));
					}
						if (getConfig().getBoolean("CheckUpdates") == true) {
					// Same flow as the GUI button: a check off the server thread, then messages after 20
					// and 60 ticks.
					UpdateCheck updater = new UpdateCheck(this, 60796); 
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						@Override
						public void run() {
							oyuncu.sendMessage(getConfig().getString("UpdateChecker.LookingUpdates").replace("&", "§"));
						}
					}, 20L); 
					Bukkit.getServer().getScheduler().runTaskAsynchronously(plugin, new Runnable() {
					@Override
					public void run() {
					try {
						if (updater.checkForUpdates()) {
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									 for (String msg : getConfig().getStringList("UpdateChecker.NeedUpdate")){
									        oyuncu.sendMessage(msg.replace("&","§"));
									    }
								}
							}, 60L); 
						} else {
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									// Uses the prefix from the enclosing method, which the
									// Runnable captures because it is never reassigned.
									oyuncu.sendMessage(getConfig().getString("UpdateChecker.UpToDate").replace("&", "§").replace("%version%", getDescription().getVersion()).replace("%prefix%", prefix));
								}
							}, 60L); 
							}
					} catch (Exception e) {
						getLogger().info(getConfig().getString("CheckUpdateError"));
						e.printStackTrace();
					}
					}
					});
						}
					}
				}
			}
			// Every command that reaches this point passes this check, including the first group
			// after it finishes; the same Permission node guards the second group.
			if(!sender.hasPermission(getConfig().getString("Permission"))) {
				sender.sendMessage(getConfig().getString("PermissionMessage").replace("&", "§").replace("%prefix%", prefix));
				return true;
			}
			// Second group of one-word subcommands: announces returns true, and menu returns true
			// when it opens the menu; the others fall through to return false.
			if(args.length == 1) {
				if(args[0].equalsIgnoreCase("announces")) {
					oyuncu.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-------------------------");
					oyuncu.sendMessage(getConfig().getString("AnnouncesCommand").replace("&", "§"));
					for (String mesaj : getConfig().getStringList("Announces")) {
			            oyuncu.sendMessage("&f- ".replace("&", "§") + mesaj.replace("&", "§").replace("%version%", getDescription().getVersion()));
			        }
					oyuncu.sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "-------------------------");
					return true;
				}
				
				// When Gui is false, the GuiDisabled text is sent and control goes on to return
				// false.
				if(args[0].equalsIgnoreCase("menu")) {
					if (getConfig().getBoolean("Gui")== false) {
						oyuncu.sendMessage(getConfig().getString("GuiDisabled").replace("&", "§"));
					}
					if (getConfig().getBoolean("Gui") == true) {
					if(sender instanceof Player) {
					oyuncu.sendMessage(getConfig().getString("GuiOpened").replace("&", "§"));
					
					// onPlayerClickInventory compares the open inventory's title with GuiName at
					// click time, so a reload that changes GuiName leaves a menu that is already
					// open unrecognised.
					Inventory inv = Bukkit.createInventory(null, 54, getConfig().getString("GuiName").replace("&", "§"));
	
					// Each button takes its display name from a config key that the click handler
					// also reads, plus five lore lines with placeholders filled from the config;
					// the header lore fills %header% with the header message.
					ItemStack header = new ItemStack(Material.REDSTONE);
					String header1 = getConfig().getString("HeaderLore.1").replace("&", "§").replace("%header%", getConfig().getString("Announce.HeaderMessage").replace("&", "§"));
					String header2 = getConfig().getString("HeaderLore.2").replace("&", "§").replace("%header%", getConfig().getString("Announce.HeaderMessage").replace("&", "§"));
					String header3 = getConfig().getString("HeaderLore.3").replace("&", "§").replace("%header%", getConfig().getString("Announce.HeaderMessage").replace("&", "§"));
					String header4 = getConfig().getString("HeaderLore.4").replace("&", "§").replace("%header%", getConfig().getString("Announce.HeaderMessage").replace("&", "§"));
					String header5 = getConfig().getString("HeaderLore.5").replace("&", "§").replace("%header%", getConfig().getString("Announce.HeaderMessage").replace("&", "§"));
					ItemMeta headerMeta = header.getItemMeta();
					ArrayList<String> headerLore = new ArrayList<String>();
					headerLore.add(header1);
					headerLore.add(header2);
					headerLore.add(header3);
					headerLore.add(header4);
					headerLore.add(header5);
					headerMeta.setLore(headerLore);
					headerMeta.setDisplayName(getConfig().getString("HeaderName").replace("&", "§"));
					header.setItemMeta(headerMeta);
	
					// The menu is opened before its slots are filled; the items are then set on
					// the same Inventory object the player is viewing.
					oyuncu.openInventory(inv);
					
					ItemStack ses = new ItemStack(Material.IRON_INGOT);
					String sound1 = getConfig().getString("SoundLore.1").replace("&", "§").replace("%sound%", getConfig().getString("Sound.SoundName").replace("&", "§"));
					String sound2 = getConfig().getString("SoundLore.2").replace("&", "§").replace("%sound%", getConfig().getString("Sound.SoundName").replace("&", "§"));
					String sound3 = getConfig().getString("SoundLore.3").replace("&", "§").replace("%sound%", getConfig().getString("Sound.SoundName").replace("&", "§"));
					String sound4 = getConfig().getString("SoundLore.4").replace("&", "§").replace("%sound%", getConfig().getString("Sound.SoundName").replace("&", "§"));
					String sound5 = getConfig().getString("SoundLore.5").replace("&", "§").replace("%sound%", getConfig().getString("Sound.SoundName").replace("&", "§"));
					ItemMeta sesMeta = ses.getItemMeta();
					ArrayList<String> sesLore = new ArrayList<String>();
					sesLore.add(sound1);
					sesLore.add(sound2);
					sesLore.add(sound3);
					sesLore.add(sound4);
					sesLore.add(sound5);
					sesMeta.setLore(sesLore);
					sesMeta.setDisplayName(getConfig().getString("SoundName").replace("&", "§"));
					ses.setItemMeta(sesMeta);
					
					oyuncu.openInventory(inv);
					
					ItemStack footer = new ItemStack(Material.GOLD_INGOT);
					ItemMeta footerMeta = footer.getItemMeta();
					String footer1 = getConfig().getString("FooterLore.1").replace("&", "§").replace("%footer%", getConfig().getString("Announce.FooterMessage").replace("&", "§"));
					String footer2 = getConfig().getString("FooterLore.2").replace("&", "§").replace("%footer%", getConfig().getString("Announce.FooterMessage").replace("&", "§"));
					String footer3 = getConfig().getString("FooterLore.3").replace("&", "§").replace("%footer%", getConfig().getString("Announce.FooterMessage").replace("&", "§"));
					String footer4 = getConfig().getString("FooterLore.4").replace("&", "§").replace("%footer%", getConfig().getString("Announce.FooterMessage").replace("&", "§"));
					String footer5 = getConfig().getString("FooterLore.5").replace("&", "§").replace("%footer%", getConfig().getString("Announce.FooterMessage").replace("&", "§"));
					ArrayList<String> footerLore = new ArrayList<String>();
					footerLore.add(footer1);
					footerLore.add(footer2);
					footerLore.add(footer3);
					footerLore.add(footer4);
					footerLore.add(footer5);
	
					// The footer lore fills %footer% with the footer message, as the header lore
					// does with %header%.
					footerMeta.setDisplayName(getConfig().getString("FooterName").replace("&", "§"));
					footerMeta.setLore(footerLore);
					footer.setItemMeta(footerMeta);
					
					ItemStack info = new ItemStack(Material.DIAMOND);
					ItemMeta infoMeta = info.getItemMeta();
					// The info lore fills %version% from the plugin description and %time% from
					// the Time setting, in every one of its five lines.
					String infol1 = getConfig().getString("InfoLore.1").replace("&", "§").replace("%version%", getDescription().getVersion().replace("&", "§")).replace("%time%", getConfig().getString("Time").replace("&", "§"));
					String infol2 = getConfig().getString("InfoLore.2").replace("&", "§").replace("%time%", getConfig().getString("Time").replace("&", "§")).replace("%version%", getDescription().getVersion().replace("&", "§"));
					String infol3 = getConfig().getString("InfoLore.3").replace("&", "§").replace("%version%", getDescription().getVersion().replace("&", "§")).replace("%time%", getConfig().getString("Time").replace("&", "§"));
					String infol4 = getConfig().getString("InfoLore.4").replace("&", "§").replace("%time%", getConfig().getString("Time").replace("&", "§")).replace("%version%", getDescription().getVersion().replace("&", "§"));
					String infol5 = getConfig().getString("InfoLore.5").replace("&", "§").replace("%version%", getDescription().getVersion().replace("&", "§")).replace("%time%", getConfig().getString("Time").replace("&", "§"));
					ArrayList<String> infoLore = new ArrayList<String>();
					infoLore.add(infol1);
					infoLore.add(infol2);
					infoLore.add(infol3);
					infoLore.add(infol4);
					infoLore.add(infol5);
	
					infoMeta.setDisplayName(getConfig().getString("InfoName").replace("&", "§"));
					infoMeta.setLore(infoLore);
					info.setItemMeta(infoMeta);

					// The book's name and lore are fixed text, and its name is the one the click
					// handler matches to just close the menu.
					ItemStack book = new ItemStack(Material.BOOK);
					ItemMeta bookMeta = book.getItemMeta();
					ArrayList<String> bookLore = new ArrayList<String>();
					bookLore.add("§f§l§m-------------------");
					bookLore.add("§eRalbeRia by §6ExampleDev");
					bookLore.add("§eThanks for using my §6plugin!");
					bookLore.add("§eIf you have §6suggestion §eor");
					bookLore.add("§6bug§e, please contact me!");
					bookLore.add("§f§l§m-------------------");
					bookMeta.setDisplayName("§c§lRalbeRia GUI");
					bookMeta.setLore(bookLore);
					book.setItemMeta(bookMeta);
					
					ItemStack anons = new ItemStack(Material.EMERALD);
					ItemMeta anonsMeta = anons.getItemMeta();
					String anons1 = getConfig().getString("AnnouncesLore.1").replace("&", "§");
					String anons2 = getConfig().getString("AnnouncesLore.2").replace("&", "§");
					String anons3 = getConfig().getString("AnnouncesLore.3").replace("&", "§");
					String anons4 = getConfig().getString("AnnouncesLore.4").replace("&", "§");
					String anons5 = getConfig().getString("AnnouncesLore.5").replace("&", "§");
					ArrayList<String> anonsLore = new ArrayList<String>();
					anonsLore.add(anons1);
					anonsLore.add(anons2);
					anonsLore.add(anons3);
					anonsLore.add(anons4);
					anonsLore.add(anons5);
	
					anonsMeta.setDisplayName(getConfig().getString("AnnouncesName").replace("&", "§"));
					anonsMeta.setLore(anonsLore);
					anons.setItemMeta(anonsMeta);
					
					ItemStack kapat = new ItemStack(Material.BED);
					ItemMeta kapatMeta = kapat.getItemMeta();
					String kapat1 = getConfig().getString("CloseLore.1").replace("&", "§");
					String kapat2 = getConfig().getString("CloseLore.2").replace("&", "§");
					String kapat3 = getConfig().getString("CloseLore.3").replace("&", "§");
					String kapat4 = getConfig().getString("CloseLore.4").replace("&", "§");
					String kapat5 = getConfig().getString("CloseLore.5").replace("&", "§");
					ArrayList<String> kapatLore = new ArrayList<String>();
					kapatLore.add(kapat1);
					kapatLore.add(kapat2);
					kapatLore.add(kapat3);
					kapatLore.add(kapat4);
					kapatLore.add(kapat5);

					kapatMeta.setDisplayName(getConfig().getString("CloseName").replace("&", "§"));
					kapatMeta.setLore(kapatLore);
					kapat.setItemMeta(kapatMeta);

					ItemStack reload = new ItemStack(Material.COMPASS);
					ItemMeta reloadMeta = reload.getItemMeta();
					String reload1 = getConfig().getString("ReloadLore.1").replace("&", "§");
					String reload2 = getConfig().getString("ReloadLore.2").replace("&", "§");
					String reload3 = getConfig().getString("ReloadLore.3").replace("&", "§");
					String reload4 = getConfig().getString("ReloadLore.4").replace("&", "§");
					String reload5 = getConfig().getString("ReloadLore.5").replace("&", "§");
					ArrayList<String> reloadLore = new ArrayList<String>();
					reloadLore.add(reload1);
					reloadLore.add(reload2);
					reloadLore.add(reload3);
					reloadLore.add(reload4);
					reloadLore.add(reload5);

					reloadMeta.setDisplayName(getConfig().getString("ReloadName").replace("&", "§"));
					reloadMeta.setLore(reloadLore);
					reload.setItemMeta(reloadMeta);

					ItemStack update = new ItemStack(Material.NETHER_STAR);
					ItemMeta updateMeta = update.getItemMeta();
					String update1 = getConfig().getString("UpdateLore.1").replace("&", "§").replace("%version%", getDescription().getVersion().replace("&", "§"));
					String update2 = getConfig().getString("UpdateLore.2").replace("&", "§").replace("%version%", getDescription().getVersion().replace("&", "§"));
					String update3 = getConfig().getString("UpdateLore.3").replace("&", "§").replace("%version%", getDescription().getVersion().replace("&", "§"));
					String update4 = getConfig().getString("UpdateLore.4").replace("&", "§").replace("%version%", getDescription().getVersion().replace("&", "§"));
					String update5 = getConfig().getString("UpdateLore.5").replace("&", "§").replace("%version%", getDescription().getVersion().replace("&", "§"));
					ArrayList<String> updateLore = new ArrayList<String>();
					updateLore.add(update1);
					updateLore.add(update2);
					updateLore.add(update3);
					updateLore.add(update4);
					updateLore.add(update5);

					// The update button's name also gets %version% filled; the click handler
					// matches against UpdateName with only '&' replaced, so the two match only
					// when that name has no %version%.
					updateMeta.setDisplayName(getConfig().getString("UpdateName").replace("&", "§").replace("%version%", getDescription().getVersion().replace("&", "§")));
					updateMeta.setLore(updateLore);
					update.setItemMeta(updateMeta);
					
					ItemStack versions = new ItemStack(Material.ENDER_PEARL);
					ItemMeta versionsMeta = versions.getItemMeta();
					String versions1 = getConfig().getString("VersionsLore.1").replace("&", "§").replace("%version%", getDescription().getVersion().replace("&", "§"));
					String versions2 = getConfig().getString("VersionsLore.2").replace("&", "§").replace("%version%", getDescription().getVersion().replace("&", "§"));
					String versions3 = getConfig().getString("VersionsLore.3").replace("&", "§").replace("%version%", getDescription().getVersion().replace("&", "§"));
					String versions4 = getConfig().getString("VersionsLore.4").replace("&", "§").replace("%version%", getDescription().getVersion().replace("&", "§"));
					String versions5 = getConfig().getString("VersionsLore.5").replace("&", "§").replace("%version%", getDescription().getVersion().replace("&", "§"));
					ArrayList<String> versionsLore = new ArrayList<String>();
					versionsLore.add(versions1);
					versionsLore.add(versions2);
					versionsLore.add(versions3);
					versionsLore.add(versions4);
					versionsLore.add(versions5);

					versionsMeta.setDisplayName(getConfig().getString("VersionsName").replace("&", "§").replace("%version%", getDescription().getVersion().replace("&", "§")));
					versionsMeta.setLore(versionsLore);
					versions.setItemMeta(versionsMeta);
	
					// One glass item fills every border slot, so all the panes share the GlassName
					// display name and close the menu when clicked.
					ItemStack cam = new ItemStack(Material.STAINED_GLASS_PANE);
					ItemMeta camMeta = cam.getItemMeta();

					camMeta.setDisplayName(getConfig().getString("GlassName").replace("&", "§"));
					cam.setItemMeta(camMeta);
	
					// Slots are numbered row * 9 + column in a 6 by 9 grid: 0 to 8 is the top row,
					// 45 to 53 the bottom row, and 9, 17, 18, 26, 27, 35, 36 and 44 the left and
					// right edges, which together frame the menu.
					inv.setItem(0, cam);
					inv.setItem(1, cam);
					inv.setItem(2, cam);
					inv.setItem(3, cam);
					inv.setItem(4, cam);
					inv.setItem(5, cam);
					inv.setItem(6, cam);
					inv.setItem(7, cam);
					// The book sits at row 1, column 4, the middle of the second row.
					inv.setItem(13, book);
					inv.setItem(8, cam);
					inv.setItem(9, cam);
					inv.setItem(17, cam);
					inv.setItem(18, cam);
					inv.setItem(26, cam);
					inv.setItem(27, cam);
					inv.setItem(35, cam);
					inv.setItem(36, cam);
					inv.setItem(45, cam);
					inv.setItem(46, cam);
					inv.setItem(47, cam);
					inv.setItem(44, cam);
					inv.setItem(48, cam);
					inv.setItem(49, cam);
					inv.setItem(50, cam);
					inv.setItem(51, cam);
					inv.setItem(52, cam);
					inv.setItem(53, cam);
					// Row 2, columns 2 to 6 (slots 20 to 24) hold header, footer, info, announces
					// and sound; versions and close are at 30 and 32, update and reload at 37 and
					// 43.
					inv.setItem(20, header);
					inv.setItem(21, footer);
					inv.setItem(22, info);
					inv.setItem(23, anons);
					inv.setItem(24, ses);
					inv.setItem(32, kapat);
					inv.setItem(43, reload);
					inv.setItem(30, versions);
					inv.setItem(37, update);
	
					return true;
				}
			}
				}
				// Prints one announcement at once with the same steps as the timer task and on the
				// same broadcastnumber, so it moves the timer's position too. In order mode, after
				// a manual announce of entry 3, the timer's next run prints entry 2.
				if(args[0].equalsIgnoreCase("announce")) {
					if(broadcastnumber == 0) {
						broadcastnumber = getConfig().getStringList("Announces").size();
					}
						if(getConfig().getBoolean("PluginEnabled") == true){
						String header = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Announce.HeaderMessage"));
						if(getConfig().getBoolean("Announce.Header") == true) {
							if(getConfig().getBoolean("HeaderCenter") == false) {
								Bukkit.getServer().broadcastMessage(setPlaceholders(null, header));
						}
					}	
				}
					
						if(getConfig().getBoolean("Announce.Header") == true) {
							if(getConfig().getBoolean("PluginEnabled") == true){
								if(getConfig().getBoolean("HeaderCenter") == true) {
								String header = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Announce.HeaderMessage"));
								Bukkit.getServer().broadcastMessage(center(setPlaceholders(null, header))); 
						}
					}
				}
						
                						
					if(getConfig().getBoolean("PluginEnabled") == true){
					// Needs at least one entry in Announces, as the timer does: an empty list
					// keeps the count at 0, and get is then called with index -1.
					String message = ChatColor.translateAlternateColorCodes('&', getConfig().getStringList("Announces").get(broadcastnumber-1));
					String PrefixName = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Announce.PrefixMessage"));
					if(getConfig().getBoolean("Random") == false) {
						 broadcastnumber--;
					}
					
					if(getConfig().getBoolean("Random") == true) {
						 // A random draw here also sets the entry that the next timer run prints.
						 broadcastnumber = getRandom(1, getConfig().getStringList("Announces").size());
					}

					if (getConfig().getBoolean("Announce.Prefix") == true) {
						broadcastSound(getConfig().getString("Sound.SoundName"), getConfig().getBoolean("Sound.Sound"));	   
						if(getConfig().getBoolean("MessageCenter") == true) { 
						Bukkit.getServer().broadcastMessage(center(setPlaceholders(null, PrefixName) + " " + setPlaceholders(null, message).replace("%version%", getDescription().getVersion())));
					}
					}
					
					// The prefix branch above has already played the sound, so this uncentred
					// prefix case only sends the text.
					if((getConfig().getBoolean("Announce.Prefix")) == true && (getConfig().getBoolean("MessageCenter")) == false) {
					Bukkit.getServer().broadcastMessage(setPlaceholders(null, PrefixName)+ " " + setPlaceholders(null, message).replace("%version%", getDescription().getVersion()));	    
				}
					if((getConfig().getBoolean("Announce.Prefix")) == false && (getConfig().getBoolean("MessageCenter")) == true) {
					Bukkit.getServer().broadcastMessage(center(setPlaceholders(null, message).replace("%version%", getDescription().getVersion())));
					broadcastSound(getConfig().getString("Sound.SoundName"), getConfig().getBoolean("Sound.Sound"));
				}     
					if((getConfig().getBoolean("Announce.Prefix")) == false && (getConfig().getBoolean("MessageCenter")) == false) {
					Bukkit.getServer().broadcastMessage(setPlaceholders(null, message).replace("%version%", getDescription().getVersion()));
					broadcastSound(getConfig().getString("Sound.SoundName"), getConfig().getBoolean("Sound.Sound"));  
				}
					if(getConfig().getBoolean("Announce.Footer") == true && (getConfig().getBoolean("PluginEnabled")) == true) {
						if(getConfig().getBoolean("FooterCenter") == true) {
							String footer = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Announce.FooterMessage"));
							Bukkit.getServer().broadcastMessage(center(setPlaceholders(null, footer)));
						}
					}	
					if(getConfig().getBoolean("Announce.Footer") == true && (getConfig().getBoolean("PluginEnabled")) == true) {
						if(getConfig().getBoolean("FooterCenter") == false) {
							String footer = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Announce.FooterMessage"));
							Bukkit.getServer().broadcastMessage(setPlaceholders(null, footer));
						}
					}
				}
			}
				// Sends each Commands.Versions line with the fixed Yes and No answers, then falls
				// through to return false.
				if(args[0].equalsIgnoreCase("versions")) {
					for (String msg : getConfig().getStringList("Commands.Versions")){
				        oyuncu.sendMessage(msg
				                .replace("%1.7%", "No")
				                .replace("%1.8%", "Yes")
				                .replace("%1.9%", "Yes")
				                .replace("%1.10%", "Yes")
				                .replace("%other%", "No")
				                .replace("%1.11%", "Yes")
				                .replace("%1.12%", "Yes")
				                .replace("%1.13%", "Yes")
				                .replace("&","§"));
				    }
				}
				if(args[0].equalsIgnoreCase("help1")) {
					// Sends each Commands.Help line with '&' codes turned into '§', with no
					// placeholder processing.
					for (String msg : getConfig().getStringList("Commands.Help")) {
				        oyuncu.sendMessage(msg.replace("&","§"));
					}
				}
			}
				// help2 is checked outside the one-argument block, so it also matches when further
				// arguments follow it.
				if(args[0].equalsIgnoreCase("help2")) {
					for (String msg : getConfig().getStringList("Commands.Help2")) {
				        oyuncu.sendMessage(msg.replace("&","§"));
					}
				// Returning false makes Bukkit treat the command as failed and follow the help
				// lines with the command's usage message.
				return false; 
				}
				// Every subcommand that did not return earlier, such as info, header, reload,
				// announce and versions, ends here with false, so Bukkit follows its output with
				// the usage message.
				return false;
	}
	
	/**
	 * Both branches send the Error text followed by the exception message to the console; only
	 * when DEBUG is true is the stack trace printed as well.
	 */
	public void exceptionDebug(Exception e) {
		if (DEBUG) {
			getServer().getConsoleSender().sendMessage(getConfig().getString("Error") + e.getMessage());
            e.printStackTrace();
            } else {
    			getServer().getConsoleSender().sendMessage(getConfig().getString("Error") + e.getMessage());
    	}
    }
	
	/**
	 * Plays the named sound to every online player at that player's own location, at volume and
	 * pitch 1.0. Sound.valueOf needs the exact enum constant name. A null or unknown name raises
	 * the exception caught below, which goes to exceptionDebug.
	 */
	public void broadcastSound(String sound, boolean enabled) {
		if (enabled) {
			try {
		for(Player p: Bukkit.getServer().getOnlinePlayers()) {
			// Sound.valueOf runs inside the loop, so a bad name only shows up when a player is
			// online, and the first failure ends the loop before any player hears a sound.
			p.playSound(p.getLocation(), Sound.valueOf(sound), 1.0F, 1.0F);
		}
	
	
			} catch (NullPointerException | IllegalArgumentException e) {
	    		exceptionDebug(e);
			}
		}
    }
	
	
}
