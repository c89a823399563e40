// Stand-in for the Bukkit API: where a player stands; the stand-in server keeps no world.
package org.bukkit;

public class Location {
}
