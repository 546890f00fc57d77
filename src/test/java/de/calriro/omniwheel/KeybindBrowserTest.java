package de.calriro.omniwheel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The keybind browser lists, searches and folds every mapping; a pick makes the entry press it. */
class KeybindBrowserTest {
	@Test
	void searchFoldAndPick() throws Exception {
		String output = HostRun.run("press 79", "release 79", "tick", "click 242 160", "click 747 115", "texts",
				"type toggle hit", "texts", "click 600 92", "texts", "click 600 92", "click 600 104",
				"press 256", "join", "press 82", "release 82", "tick", "click 427 150", "tick", "dump");
		List<String> texts = HostRun.texts(output);
		// "v" marks an open category and ">" a folded one. Rows are joined by " | ".
		for (String row : new String[] {"v Debug |    Advanced Tooltips", "v Movement |    Jump", "v Omni Wheel |    Open Omni Wheel |"})
			assertTrue(texts.get(0).contains(row), texts.get(0));
		assertTrue(texts.get(1).endsWith("v Debug |    Toggle Hitboxes"), texts.get(1));
		// Clicking the Debug header folds it.
		assertTrue(texts.get(2).endsWith("> Debug"), texts.get(2));
		// After the pick, the entry toggles hitboxes in a world.
		assertTrue(HostRun.dumps(output).getFirst().contains("hitboxes=on"), output);
	}
}
