/*
 * Starts the plugin with edits to the bundled config.yml, has a player join, and checks the
 * console text that scheduler ticks produce: the enable banner, the announcement cycle and its
 * timing, centred and switched-off parts, random order, sound errors, a switched-off plugin and
 * the disable message on stop. A tick is one twentieth of a second, so a Time of n seconds is 20 ×
 * n ticks.
 */
package me.ralberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class AnnouncementTest extends ServerTest {
	/**
	 * Dark grey strikethrough dashes, the line the bundled config prints as header and as footer.
	 */
	static final String HEADER = "§8§m------------------------------";

	@Test
	void enableWritesTheConfigAndShowsTheBanner() throws Exception {
		main enabled = start();
		String console = output();
		assertTrue(new File(root, "plugins/RalbeRia/config.yml").isFile());
		assertTrue(console.contains("§e§l 1.0 |"));
		assertTrue(console.contains("Total 3 §7§lannounce loaded!"));
		assertTrue(console.contains("§7Update checking is disabled."));
		assertSame(enabled, main.getInstance());
	}

	@Test
	void announcementsGoEveryTimeSecondsLastToFirst() throws Exception {
		// Time 2 gives 40 ticks between announcements. The first goes out on the first tick after
		// the join and the next on tick 41. The list is walked from its third entry back to the
		// first, then wraps to the third again.
		start("Time: 60", "Time: 2");
		run("join Steve");
		// The \r is dropped because println ends lines with the platform separator.
		assertEquals("[Broadcast] " + HEADER + "\n[Steve] sound BLOCK_NOTE_PLING\n"
				+ "[Broadcast] §6[Announce] §bHave fun and be kind.\n[Broadcast] " + HEADER + "\n", ticks(1).replace("\r", ""));
		assertEquals("", ticks(39));
		assertTrue(ticks(1).contains("[Broadcast] §6[Announce] §eThis server runs RalbeRia 1.0."));
		assertTrue(ticks(40).contains("§aWelcome to the server!"));
		assertTrue(ticks(40).contains("§bHave fun and be kind."));
	}

	@Test
	void centredPartsAndPartsSwitchedOff() throws Exception {
		// Indented keys sit under a section. With prefix, footer and sound off, only the centred
		// header and the bare message remain, each padded by at least 20 spaces.
		start("HeaderCenter: false", "HeaderCenter: true", "MessageCenter: false", "MessageCenter: true",
				"  Prefix: true", "  Prefix: false", "  Footer: true", "  Footer: false", "  Sound: true", "  Sound: false");
		run("join Steve");
		String[] lines = ticks(1).split("\r?\n");
		assertEquals(2, lines.length);
		assertTrue(lines[0].matches("\\[Broadcast\\] {20,}" + HEADER));
		assertTrue(lines[1].matches("\\[Broadcast\\] {20,}§bHave fun and be kind\\."));
	}

	@Test
	void randomOrderDrawsFromTheWholeList() throws Exception {
		start("Random: false", "Random: true", "Time: 60", "Time: 1");
		Set<String> seen = new HashSet<>();
		// Time 1 over 1200 ticks gives about sixty draws, so each of the three entries is expected
		// to come up.
		for (String line : ticks(20 * 60).split("\r?\n")) {
			if (line.startsWith("[Broadcast] §6[Announce]")) {
				seen.add(line);
			}
		}
		assertEquals(3, seen.size());
	}

	@Test
	void missingSoundNameGoesToTheErrorLineAndTheMessageStillGoesOut() throws Exception {
		start("  SoundName: BLOCK_NOTE_PLING\n", "");
		run("join Steve");
		String sent = ticks(1);
		assertTrue(sent.contains("\nRalbeRia error: "));
		assertTrue(sent.contains("[Broadcast] §6[Announce] §bHave fun and be kind.\n"));
	}

	@Test
	void unknownSoundNameGoesToTheErrorLineAndTheMessageAndFooterStillGoOut() throws Exception {
		start("SoundName: BLOCK_NOTE_PLING", "SoundName: NOTE_PLING");
		run("join Steve");
		String sent = ticks(1);
		assertTrue(sent.contains("\nRalbeRia error: "));
		assertTrue(sent.endsWith("[Broadcast] §6[Announce] §bHave fun and be kind.\n[Broadcast] " + HEADER + "\n"));
	}

	@Test
	void nothingGoesOutWhenThePluginIsDisabledInTheConfig() throws Exception {
		start("PluginEnabled: true", "PluginEnabled: false");
		run("join Steve");
		assertEquals("", ticks(20 * 60 + 1));
	}

	@Test
	void stopDisablesThePlugin() throws Exception {
		start();
		output();
		server.stop();
		assertEquals("§7[§fRalbeRia§7] §cPlugin has been disabled!", output().trim());
	}
}
