// Stand-in for the Bukkit API: a sound of Minecraft 1.12, for Sound.SoundName.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_PLING
}
