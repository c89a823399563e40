package me.ralberia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import updateapi.UpdateApi;

class UpdateCheckTest extends ServerTest {
	HttpServer api;

	/** Serves the version for RalbeRia's resource on a free port, and points config.yml at it. */
	void startWithApi(String version) throws Exception {
		api = UpdateApi.start(0, "60796=" + version);
		start("CheckUpdates: false", "CheckUpdates: true", "https://api.spigotmc.org", "http://127.0.0.1:" + api.getAddress().getPort());
	}

	@AfterEach
	void stopApi() {
		api.stop(0);
	}

	@Test
	void upToDateOnTheConsoleAtEnable() throws Exception {
		startWithApi("1.0");
		assertTrue(output().contains("\n§6[Announce] §aRalbeRia v1.0 is up to date.\n"));
	}

	@Test
	void needsUpdateOnJoinAfterLookingForUpdates() throws Exception {
		startWithApi("2.0");
		ticks(1);
		run("join Steve");
		assertEquals("", ticks(19));
		assertEquals("[Steve] §7Looking for updates...\n", ticks(1));
		assertEquals("", ticks(39));
		assertEquals("[Steve] §eA new version of RalbeRia is out!\n[Steve] §eDownload it from the plugin page.\n", ticks(1));
	}

	@Test
	void disabledCheckAnswersTheMenuButton() throws Exception {
		api = UpdateApi.start(0);
		start();
		run("join Steve op", "as Steve sdt menu");
		assertEquals("[Steve] §7Update checking is disabled.\n", run("click Steve 37"));
	}

	@Test
	void unreadableApiGivesCheckUpdateErrorAndTheServerGoesOn() throws Exception {
		startWithApi("1.0");
		api.stop(0);
		run("join Steve op");
		ticks(60);
		assertTrue(run("as Steve sdt checkupdates").startsWith("[RalbeRia] Could not check for updates!\n"));
		assertTrue(ticks(60).contains("[Steve] §7Looking for updates...\n"));
	}
}
