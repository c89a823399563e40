/*
 * Checks that an announcement's %server_online% placeholder is filled through PlaceholderAPI when
 * that plugin is loaded too, and left as written when it is not.
 */
package me.ralberia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;

import org.junit.jupiter.api.Test;

import me.clip.placeholderapi.PlaceholderAPI;

class PlaceholderTest extends ServerTest {
	static final String[] ONLINE = {CommandTest.ONLY_WELCOME, "", "- '&aWelcome to the server!'", "- 'Online: %server_online%'"};

	@Test
	void announcementsAreFilledThroughPlaceholderApi() throws Exception {
		// Resolves plugin.yml at the root of the class-path entry that holds PlaceholderAPI's
		// classes.
		URL placeholderApi = new URL(PlaceholderAPI.class.getResource("PlaceholderAPI.class"), "/plugin.yml");
		start(new URL[] {placeholderApi}, ONLINE);
		run("join Steve op", "join Alex");
		// Two players joined, so the count reads 2.
		assertTrue(ticks(1).contains("[Broadcast] §6[Announce] Online: 2\n"));
		assertTrue(run("as Steve sdt announce").contains("[Broadcast] §6[Announce] Online: 2\n"));
	}

	@Test
	void withoutPlaceholderApiTheTextGoesOutUnchanged() throws Exception {
		start(ONLINE);
		run("join Steve op", "join Alex");
		assertTrue(ticks(1).contains("[Broadcast] §6[Announce] Online: %server_online%\n"));
	}
}
