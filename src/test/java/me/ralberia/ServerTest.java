package me.ralberia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.junit.jupiter.api.io.TempDir;

/** Runs RalbeRia on the stand-in server, loaded from the test class path's plugin.yml as from its jar. */
abstract class ServerTest {
	@TempDir
	File root;
	Server server;
	main plugin;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();

	/** Starts the server; each pair of edits replaces a text of the bundled config.yml before enabling. */
	main start(String... edits) throws Exception {
		return start(new URL[0], edits);
	}

	main start(URL[] otherPlugins, String... edits) throws Exception {
		server = new Server(root, new PrintStream(output, true, "UTF-8"));
		if (edits.length > 0) {
			writeConfig(edits);
		}
		plugin = (main) server.getPluginManager().loadPlugin(getClass().getResource("/plugin.yml"), getClass().getClassLoader());
		for (URL pluginYml : otherPlugins) {
			server.getPluginManager().loadPlugin(pluginYml, getClass().getClassLoader());
		}
		server.getPluginManager().enablePlugins();
		return plugin;
	}

	void writeConfig(String... edits) throws Exception {
		String config = new String(Files.readAllBytes(Paths.get(getClass().getResource("/config.yml").toURI())), StandardCharsets.UTF_8);
		for (int i = 0; i < edits.length; i += 2) {
			assertTrue(config.contains(edits[i]), edits[i]);
			config = config.replace(edits[i], edits[i + 1]);
		}
		File file = new File(root, "plugins/RalbeRia/config.yml");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
	}

	/** Types the lines on the console; returns what was printed since the last read. */
	String run(String... lines) {
		for (String line : lines) {
			server.run(line);
		}
		return output();
	}

	String ticks(int count) {
		for (int i = 0; i < count; i++) {
			server.tick();
		}
		return output();
	}

	/** Ticks, ten milliseconds apart, until the text is printed or ten seconds have passed; returns what was printed. */
	String waitFor(String text) throws InterruptedException {
		StringBuilder printed = new StringBuilder(output());
		for (int i = 0; i < 1000 && printed.indexOf(text) < 0; i++) {
			Thread.sleep(10);
			printed.append(ticks(1));
		}
		return printed.toString();
	}

	String output() {
		String text = new String(output.toByteArray(), StandardCharsets.UTF_8);
		output.reset();
		return text;
	}
}
