/*
 * Runs scripted input through HostRun and checks the printed hover texts and state dumps. The
 * first test opens the wheel with key code 82, hovers, enters a submenu, pages and clicks through
 * it. The second writes its own profiles and checks that its clicks leave the wheel open with no
 * key held and no command sent.
 */
package de.calriro.omniwheel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The in-game wheel hovers, opens submenus and goes back, pages, and runs what is clicked. */
class WheelScreenTest {
	@Test
	void submenuPagingBackAndClose() throws Exception {
		// The script opens the wheel three times: the first run ends in a command, the second
		// holds a key, and the third takes one click at 427 240 before its dump.
		String output = HostRun.run("join", "press 82", "release 82", "tick", "move 514 290", "texts", "click 514 290", "texts",
				"scroll -1", "click 427 150", "tick", "dump",
				"press 82", "release 82", "tick", "click 514 290", "click 427 240", "click 427 150", "tick", "dump",
				"press 82", "release 82", "tick", "click 427 240", "dump");
		List<String> texts = HostRun.texts(output);
		assertTrue(texts.get(0).endsWith("Inventory | Tools"), texts.get(0));
		assertTrue(texts.get(1).contains("Day") && texts.get(1).contains("Page 1 of 2"), texts.get(1));
		List<String> dumps = HostRun.dumps(output);
		// Ending the expected text with a newline pins the whole commands line, so a second
		// command sent would fail the check.
		assertTrue(dumps.get(0).startsWith("none") && dumps.get(0).contains("commands=effect give Player minecraft:instant_health\n"), dumps.get(0));
		assertTrue(dumps.get(1).contains("down=key.jump\n"), dumps.get(1));
		assertTrue(dumps.get(2).startsWith("none") && dumps.get(2).contains("commands=effect give Player minecraft:instant_health\n"), dumps.get(2));
	}

	@Test
	void disabledEntriesAndWheelsDoNothing() throws Exception {
		Path gameDir = Files.createTempDirectory("omniwheel");
		TestProfiles.write(gameDir, TestProfiles.entry("off", "{\"keybind\": \"key.jump\"}", false),
				TestProfiles.entry("sub", "{\"wheel\": \"locked\"}", true));
		// Both dumps follow a click and a tick, so any action the click set off has had a tick to
		// run.
		List<String> dumps = HostRun.dumps(HostRun.run(gameDir, "join", "press 82", "release 82", "tick", "click 427 150", "tick",
				"dump", "click 427 330", "click 427 150", "tick", "dump"));
		// Here down= followed straight by the newline means no key mapping is held.
		assertTrue(dumps.get(0).startsWith("RadialWheelScreen") && dumps.get(0).contains("down=\n"), dumps.get(0));
		assertTrue(dumps.get(1).startsWith("RadialWheelScreen") && dumps.get(1).contains("commands=\n"), dumps.get(1));
	}
}
