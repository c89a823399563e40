// Stand-in for the Bukkit API: an online player. What it is sent is printed as "[NAME] text".
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
    private final String name;
    private final boolean op;
    private final PrintStream out;
    private Inventory openInventory;

    public Player(String name, boolean op, PrintStream out) {
        this.name = name;
        this.op = op;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    /** An op holds every permission, other players none. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    public Location getLocation() {
        return new Location();
    }

    /**
     * Only prints the sound's name, ignoring location, volume and pitch; Bukkit instead plays the
     * sound to this player.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        out.println("[" + name + "] sound " + sound);
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    public void closeInventory() {
        openInventory = null;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }
}
