package de.calriro.omniwheel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the README's start (the stand-in client with the mod loaded) on host input lines, in its
 * own JVM, so the mixins apply as the mod's classes load.
 */
final class HostRun {
	private HostRun() {}

	static String run(Path gameDir, String... lines) throws IOException, InterruptedException {
		// A fresh JVM from this test's java.home and class path, headless, with the given game
		// directory.
		Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
				"net.fabricmc.loader.impl.launch.Launcher", "--gameDir", gameDir.toString())
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// The trailing newline completes the last line, and closing the writer ends the child's
		// input.
		try (Writer input = process.outputWriter(StandardCharsets.UTF_8)) {
			input.write(String.join("\n", lines) + "\n");
		}
		// Stdout is read to its end before waiting, so the child cannot block on a full pipe.
		// Stderr goes straight to the test's own.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// A non-zero exit fails with the whole output as the message.
		assertEquals(0, process.waitFor(), output);
		return output;
	}

	/** The blocks that each dump line printed, in order. */
	static List<String> dumps(String output) {
		// Each block starts with the screen name, e.g. "RadialWheelScreen" or "none". The text
		// before the first dump is dropped.
		List<String> blocks = new ArrayList<>(List.of(output.split("(?m)^screen=")));
		blocks.removeFirst();
		return blocks;
	}

	/** The text of each frame that a texts line printed, in order. */
	static List<String> texts(String output) {
		// Lines keep their "texts=" prefix.
		return output.lines().filter(line -> line.startsWith("texts=")).toList();
	}

	static String run(String... lines) throws IOException, InterruptedException {
		return run(Files.createTempDirectory("omniwheel"), lines);
	}
}
