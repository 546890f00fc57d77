package de.calriro.omniwheel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Arrows, Tab and Shift+Tab move the overlay's focus; Enter activates it. */
class ManagementFocusTest {
	@Test
	void arrowsTabAndEnter() throws Exception {
		// "press 258 1" is Shift+Tab (GLFW modifier 1). 258 is Tab, 262 Right, 257 Enter, 256
		// Escape.
		String output = HostRun.run("press 79", "release 79", "tick", "press 258", "press 258", "press 257", "texts",
				"press 262", "press 262", "press 257", "texts", "press 256", "press 258 1", "press 257", "texts", "press 256",
				"press 258", "press 258", "press 257", "dump");
		List<String> texts = HostRun.texts(output);
		assertTrue(texts.get(0).contains("Presses: Jump"), texts.get(0));
		assertTrue(texts.get(1).contains("Welcome"), texts.get(1));
		assertTrue(texts.get(2).contains("Pick a key mapping"), texts.get(2));
		// Tab wraps from the last target to the preview's Back, which closes the overlay at the root.
		assertTrue(HostRun.dumps(output).getFirst().startsWith("none"), output);
	}
}
