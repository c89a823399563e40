/*
 * Drives the plugin's command as an op player and as the console, checking what each subcommand
 * prints. It covers the about screen, the settings pages, reload after the file on disk is edited,
 * the announcement list, a manual announce, the version and help pages, and refusals. A subcommand
 * that makes onCommand return false is followed by the usage line, with the typed label in place
 * of <command>.
 */
package me.ralberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {
	/**
	 * The end of the usage line, which the test server's Command prints only when onCommand
	 * returns false.
	 */
	static final String USAGE = "[info|header|footer|sound|reload|announces|announce|menu|versions|help1|help2|checkupdates]";
	/**
	 * Two list entries of the bundled config.yml; replacing them with nothing leaves only the
	 * welcome announcement.
	 */
	static final String ONLY_WELCOME = "- '&eThis server runs RalbeRia %version%.'\n- '&bHave fun and be kind.'\n";

	@Test
	void aboutScreenUnderEachName() throws Exception {
		start();
		run("join Steve op");
		for (String name : new String[] {"sdt", "ralberia", "announce"}) {
			String said = run("as Steve " + name);
			assertTrue(said.contains("§aExcellent announce plugin with lots of features!"), name);
			assertTrue(said.contains("§aVersion: §f1.0"), name);
			// Under each label, the bare command answers with the about screen and no usage line.
			assertFalse(said.contains(USAGE), name);
		}
	}

	@Test
	void settingsScreensThenTheUsageLine() throws Exception {
		start();
		run("join Steve op");
		assertTrue(run("as Steve sdt info").contains("[Steve] §7Announce time:§f 60 §7seconds\n[Steve] §7Version:§f v1.0\n"));
		assertTrue(run("as Steve sdt header").contains("[Steve] §7Header: §ftrue\n[Steve] §7Header message:\n[Steve] " + AnnouncementTest.HEADER));
		assertTrue(run("as Steve sdt footer").contains("[Steve] §7Footer: §ftrue\n[Steve] §7Footer message:\n"));
		assertTrue(run("as Steve ralberia sound").contains("[Steve] §7Sound: §ftrue\n[Steve] §7Sound name: §fBLOCK_NOTE_PLING\n"));
		assertTrue(run("as Steve ralberia info").endsWith("[Steve] /ralberia " + USAGE + "\n"));
	}

	@Test
	void reloadReadsTheEditedFileAndRestartsTheRotation() throws Exception {
		start();
		run("join Steve op");
		// One tick lets the timer send its first announcement, so the rotation has already moved
		// before the reload.
		ticks(1);
		// The edited file is written after enabling, so only the reload can pick up the single
		// entry and Time 5.
		writeConfig(ONLY_WELCOME, "", "Time: 60", "Time: 5");
		assertTrue(run("as Steve sdt reload").startsWith("[Steve] §6[Announce] §aconfig.yml reloaded.\n"));
		assertTrue(run("as Steve sdt info").contains("§f 5 §7seconds"));
		assertEquals("[Steve] §8§m-------------------------\n[Steve] §7Announcements:\n[Steve] §f- §aWelcome to the server!\n"
				+ "[Steve] §8§m-------------------------\n", run("as Steve sdt announces"));
		assertTrue(run("as Steve sdt announce").contains("[Broadcast] §6[Announce] §aWelcome to the server!"));
	}

	@Test
	void announcesListsEachEntryWithItsVersion() throws Exception {
		start();
		run("join Steve op");
		// Entries come in file order, with %version% already filled in as 1.0.
		assertEquals("[Steve] §8§m-------------------------\n[Steve] §7Announcements:\n[Steve] §f- §aWelcome to the server!\n"
				+ "[Steve] §f- §eThis server runs RalbeRia 1.0.\n[Steve] §f- §bHave fun and be kind.\n[Steve] §8§m-------------------------\n",
				run("as Steve sdt announces"));
	}

	@Test
	void announceSendsTheNextOneAndMovesTheTimersRotation() throws Exception {
		start();
		run("join Steve op");
		// Before any tick, announce sends the third entry, the one the timer would send first. The
		// next tick then sends the second entry, so command and timer share one position.
		String said = run("as Steve sdt announce");
		assertTrue(said.contains("[Broadcast] §6[Announce] §bHave fun and be kind.\n"));
		assertTrue(said.endsWith("[Steve] /sdt " + USAGE + "\n"));
		assertTrue(ticks(1).contains("[Broadcast] §6[Announce] §eThis server runs RalbeRia 1.0.\n"));
	}

	@Test
	void versionsAndHelpPagesThenTheUsageLine() throws Exception {
		start();
		run("join Steve op");
		String versions = run("as Steve sdt versions");
		assertTrue(versions.contains("[Steve] §71.7: §fNo\n[Steve] §71.8: §fYes\n"));
		assertTrue(versions.contains("[Steve] §71.13: §fYes\n[Steve] §7Other: §fNo\n"));
		assertTrue(run("as Steve sdt help1").contains("[Steve] §f/sdt info §7- time and version\n"));
		String help2 = run("as Steve sdt help2 more words");
		assertTrue(help2.contains("[Steve] §f/sdt reload §7- read config.yml again\n"));
		assertTrue(help2.endsWith("[Steve] /sdt " + USAGE + "\n"));
	}

	@Test
	void consoleAndPlayersWithoutPermissionAreRefused() throws Exception {
		start();
		output();
		// The console's lines carry no name prefix, because its sendMessage prints the text as is.
		assertEquals("§cOnly players can use this command.\n", run("sdt info"));
		run("join Bob");
		assertEquals("[Bob] §6[Announce] §cYou do not have permission.\n", run("as Bob sdt menu"));
	}
}
