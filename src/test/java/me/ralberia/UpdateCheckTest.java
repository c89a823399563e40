/*
 * Runs the plugin against a local update API, or against a socket that never answers, with update
 * checking switched on in config.yml. The answer arrives after real time rather than at a fixed
 * tick, so most checks poll with waitFor.
 */
package me.ralberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import updateapi.UpdateApi;

class UpdateCheckTest extends ServerTest {
	HttpServer api;

	/** Serves the version for RalbeRia's resource on a free port, and points config.yml at it. */
	void startWithApi(String version) throws Exception {
		api = UpdateApi.start(0, "60796=" + version);
		// The second pair swaps the API host for the local server, to which UpdateCheck appends
		// the resource id.
		start("CheckUpdates: false", "CheckUpdates: true", "https://api.spigotmc.org", "http://127.0.0.1:" + api.getAddress().getPort());
	}

	@AfterEach
	void stopApi() {
		// Only tests that started an API have one to stop.
		if (api != null) {
			api.stop(0);
		}
	}

	@Test
	void upToDateOnTheConsoleAtEnable() throws Exception {
		startWithApi("1.0");
		assertTrue(waitFor("is up to date.").contains("\n§6[Announce] §aRalbeRia v1.0 is up to date.\n"));
	}

	@Test
	void needsUpdateOnJoinAfterLookingForUpdates() throws Exception {
		startWithApi("2.0");
		waitFor("plugin page.");
		ticks(1);
		run("join Steve");
		// The join check waits one second: nothing for 19 ticks, then its first line on the 20th.
		assertEquals("", ticks(19));
		assertEquals("[Steve] §7Looking for updates...\n", ticks(1));
		assertEquals("[Steve] §eA new version of RalbeRia is out!\n[Steve] §eDownload it from the plugin page.\n", waitFor("plugin page."));
	}

	@Test
	void aStalledApiLeavesTheServerRunning() throws Exception {
		// The socket queues connections in its backlog but never replies, so each check's read
		// hangs; the timeout fails the test if that blocks the ticks.
		try (ServerSocket stalled = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
				start("CheckUpdates: false", "CheckUpdates: true", "https://api.spigotmc.org", "http://127.0.0.1:" + stalled.getLocalPort());
				output();
				run("join Steve op", "as Steve sdt checkupdates");
				assertTrue(ticks(20).endsWith("[Steve] §7Looking for updates...\n[Steve] §7Looking for updates...\n"));
			});
		}
	}

	@Test
	void disabledCheckAnswersTheMenuButton() throws Exception {
		// The bundled config leaves checking off, so the Updates button at slot 37 reports it
		// disabled.
		api = UpdateApi.start(0);
		start();
		run("join Steve op", "as Steve sdt menu");
		assertEquals("[Steve] §7Update checking is disabled.\n", run("click Steve 37"));
	}

	@Test
	void unreadableApiGivesCheckUpdateErrorAndTheServerGoesOn() throws Exception {
		startWithApi("1.0");
		// With the API stopped, later reads fail, both for the check after the join and for
		// checkupdates.
		api.stop(0);
		run("join Steve op");
		waitFor("[RalbeRia] Could not check for updates!\n");
		run("as Steve sdt checkupdates");
		String printed = waitFor("[RalbeRia] Could not check for updates!\n") + ticks(20);
		assertTrue(printed.contains("[RalbeRia] Could not check for updates!\n"));
		assertTrue(printed.contains("[Steve] §7Looking for updates...\n"));
	}
}
