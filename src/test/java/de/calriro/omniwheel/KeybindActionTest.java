package de.calriro.omniwheel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A keybind entry presses its key mapping for exactly one tick through the keyboard dispatch. */
class KeybindActionTest {
	@Test
	void keybindEntryIsDownForExactlyOneTick() throws Exception {
		List<String> dumps = HostRun.dumps(HostRun.run("join", "press 82", "tick", "move 427 150", "release 82", "tick", "dump",
				"tick", "dump", "tick", "dump"));
		// On the tick of the release the key is not yet down. It is down on the next tick only.
		assertTrue(dumps.get(0).startsWith("none") && dumps.get(0).contains("down=\n"), dumps.get(0));
		assertTrue(dumps.get(1).contains("down=key.jump\n"), dumps.get(1));
		assertTrue(dumps.get(2).contains("down=\n"), dumps.get(2));
	}

	@Test
	void debugTargetFiresWithTheModifierHeldAndMouseMappingsAreReleased() throws Exception {
		// The release comes before the first tick with the pointer off the segments, so nothing
		// runs and the wheel stays open for the clicks.
		List<String> dumps = HostRun.dumps(HostRun.run("join", "press 82", "release 82", "tick", "click 514 190", "tick", "dump",
				"press 82", "release 82", "tick", "click 514 290", "click 366 179", "tick", "dump", "tick", "dump"));
		// The debug target toggles hitboxes without the debug overlay, because the debug key acts
		// as a modifier.
		assertTrue(dumps.get(0).contains("hitboxes=on") && dumps.get(0).contains("debugOverlay=off"), dumps.get(0));
		// key.attack is a mouse mapping, and it too is released one tick later.
		assertTrue(dumps.get(1).contains("down=key.attack\n"), dumps.get(1));
		assertTrue(dumps.get(2).contains("down=\n"), dumps.get(2));
	}

	@Test
	void unknownIdsAreSkipped() throws Exception {
		Path gameDir = Files.createTempDirectory("omniwheel");
		// "ghost" names a mapping that does not exist. Picking it presses nothing and still closes
		// the wheel.
		TestProfiles.write(gameDir, TestProfiles.entry("ghost", "{\"keybind\": \"key.nothing\"}", true),
				TestProfiles.entry("jump", "{\"keybind\": \"key.jump\"}", true));
		List<String> dumps = HostRun.dumps(HostRun.run(gameDir, "join", "press 82", "release 82", "tick", "click 427 150", "tick",
				"dump", "press 82", "release 82", "tick", "click 427 330", "tick", "dump"));
		assertTrue(dumps.get(0).startsWith("none") && dumps.get(0).contains("down=\n"), dumps.get(0));
		assertTrue(dumps.get(1).contains("down=key.jump\n"), dumps.get(1));
	}
}
