package de.calriro.omniwheel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The wheel sees its open key held and let go through the mirrored input, keys and mouse buttons alike. */
class InputMirrorTest {
	@Test
	void lettingGoOfTheOpenKeyRunsTheHoveredEntry() throws Exception {
		// The same hold and release twice: first with key 82, then with the open mapping bound to
		// mouse button 3. The pointer moves onto a segment before the release.
		List<String> dumps = HostRun.dumps(HostRun.run("join", "press 82", "tick", "tick", "tick", "dump", "move 427 150",
				"release 82", "tick", "tick", "dump",
				"bind key.omniwheel.open_wheel mouse:3", "mousedown 3", "tick", "tick", "dump", "move 427 330", "mouseup 3", "tick", "dump"));
		assertTrue(dumps.get(0).startsWith("RadialWheelScreen"), dumps.get(0));
		assertTrue(dumps.get(1).startsWith("none") && dumps.get(1).contains("down=key.jump\n"), dumps.get(1));
		assertTrue(dumps.get(2).startsWith("RadialWheelScreen"), dumps.get(2));
		// The coordinates and biome are the defaults of a plain "join".
		assertTrue(dumps.get(3).startsWith("none") && dumps.get(3).contains("commands=say I am at 0 64 0 in minecraft:plains\n"), dumps.get(3));
	}
}
