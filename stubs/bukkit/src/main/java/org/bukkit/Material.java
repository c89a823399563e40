// Stand-in for the Bukkit API: the item types of RalbeRia's menu.
package org.bukkit;

public enum Material {
    REDSTONE, IRON_INGOT, GOLD_INGOT, DIAMOND, BOOK, EMERALD, BED, COMPASS, NETHER_STAR, ENDER_PEARL, STAINED_GLASS_PANE
}
