/*
 * Opens the plugin's menu as an op player and reads it back with the console's inv line: the
 * title, then one line per filled slot with its item, name and lore list. It then clicks slots
 * with click. Checks cover the layout, the switched-off menu, each button's answer, that clicking
 * closes the menu, and the permission check on the reload button.
 */
package me.ralberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class MenuTest extends ServerTest {
	/**
	 * What inv prints when the player has no inventory open, so seeing it after a click means the
	 * menu closed.
	 */
	static final String CLOSED = "Steve has no inventory open\n";

	@Test
	void menuHoldsTenButtonsInAGlassBorder() throws Exception {
		start();
		run("join Steve op");
		assertEquals("[Steve] §aMenu opened.\n", run("as Steve sdt menu"));
		String menu = run("inv Steve");
		assertTrue(menu.startsWith("§8RalbeRia Menu\n"));
		// Title plus 26 border panes and 10 buttons: 1 + 26 + 10 = 37 lines.
		assertEquals(37, menu.split("\n").length);
		// The 54 slots are six rows of nine; the border is the top row, the bottom row, and the
		// first and last slot of each middle row.
		for (int slot : new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 17, 18, 26, 27, 35, 36, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53}) {
			assertTrue(menu.contains("\n" + slot + " STAINED_GLASS_PANE §8RalbeRia\n"), "slot " + slot);
		}
		assertTrue(menu.contains("\n13 BOOK §c§lRalbeRia GUI [§f§l§m-------------------, §eRalbeRia by §6ExampleDev,"));
		// Lore prints as a list, so each ", " separates two lore lines, and the two empty lines
		// show as nothing between commas.
		assertTrue(menu.contains("\n20 REDSTONE §cHeader [§7The line above each announcement:, " + AnnouncementTest.HEADER + ", , , §eClick for details]\n"));
		assertTrue(menu.contains("\n21 GOLD_INGOT §6Footer [§7The line below each announcement:, " + AnnouncementTest.HEADER + ","));
		assertTrue(menu.contains("\n22 DIAMOND §bInfo [§7Version: §f1.0, §7Every §f60 §7seconds,"));
		assertTrue(menu.contains("\n23 EMERALD §aAnnounces [§7The announcements,"));
		assertTrue(menu.contains("\n24 IRON_INGOT §fSound [§7The announcement sound:, §fBLOCK_NOTE_PLING,"));
		assertTrue(menu.contains("\n30 ENDER_PEARL §5Versions [§7Supported versions, §7of RalbeRia v1.0,"));
		assertTrue(menu.contains("\n32 BED §cClose [§7Close the menu,"));
		assertTrue(menu.contains("\n37 NETHER_STAR §dUpdates [§7Running v1.0,"));
		assertTrue(menu.contains("\n43 COMPASS §eReload [§7Read config.yml again,"));
	}

	@Test
	void menuSwitchedOffSendsGuiDisabled() throws Exception {
		start("Gui: true", "Gui: false");
		run("join Steve op");
		assertTrue(run("as Steve sdt menu").startsWith("[Steve] §cThe menu is disabled.\n[Steve] /sdt "));
		assertEquals(CLOSED, run("inv Steve"));
	}

	@Test
	void buttonsAnswerAndClose() throws Exception {
		start();
		run("join Steve op");
		// Each pair is a slot and text its click must print. The pane at 0 and the book at 13
		// print nothing but still close the menu.
		String[][] answers = {{"20", "[Steve] §7Header: §ftrue\n"}, {"21", "[Steve] §7Footer: §ftrue\n"},
				{"22", "[Steve] §7Announce time:§f 60 §7seconds\n[Steve] §7Version:§f v1.0\n[Steve] §7This plugin was made by §fExampleDev\n"},
				{"23", "[Steve] §f- §eThis server runs RalbeRia 1.0.\n"}, {"24", "[Steve] §7Sound name: §fBLOCK_NOTE_PLING\n"},
				{"30", "[Steve] §71.8: §fYes\n"}, {"32", "[Steve] §7Menu closed.\n"}, {"0", ""}, {"13", ""}};
		for (String[] answer : answers) {
			run("as Steve sdt menu");
			String said = run("click Steve " + answer[0], "inv Steve");
			assertTrue(said.contains(answer[1]), answer[0]);
			assertTrue(said.endsWith(CLOSED), answer[0]);
		}
		run("as Steve sdt menu");
		// Slot 10 holds no item: the click prints nothing and the menu stays open.
		assertEquals("", run("click Steve 10"));
		assertTrue(run("inv Steve").startsWith("§8RalbeRia Menu\n"));
	}

	@Test
	void reloadButtonNeedsThePermissionAndRestartsTheRotation() throws Exception {
		start("Time: 60", "Time: 1");
		run("join Steve op", "join Bob");
		ticks(1);
		writeConfig(CommandTest.ONLY_WELCOME, "");
		run("as Steve sdt menu");
		Player steve = null;
		for (Player player : server.getOnlinePlayers()) {
			// Players come back in join order, so the op player is found before the second player
			// is handed its open menu.
			steve = player.getName().equals("Steve") ? player : steve;
			if (player.getName().equals("Bob")) {
				player.openInventory(steve.getOpenInventory());
			}
		}
		assertEquals("[Bob] §6[Announce] §cYou do not have permission.\n", run("click Bob 43"));
		assertEquals("[Steve] §6[Announce] §aconfig.yml reloaded.\n", run("click Steve 43"));
		assertTrue(ticks(20).contains("[Broadcast] §6[Announce] §aWelcome to the server!\n"));
	}
}
