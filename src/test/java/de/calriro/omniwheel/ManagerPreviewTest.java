package de.calriro.omniwheel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The manager's preview selects, opens submenus, pages, and saves entries dragged to a slot or into a submenu. */
class ManagerPreviewTest {
	@Test
	void selectNavigatePageAndDrag() throws Exception {
		Path gameDir = Files.createTempDirectory("omniwheel");
		// Two presses less than 250 ms apart are a double click, so a wait comes before each single click. The
		// double click on Tools is a click and a mousedown, one frame apart, after Tools is selected and drawn.
		String output = HostRun.run(gameDir, "press 79", "release 79", "tick", "click 242 160", "texts",
				"wait 300", "click 320 303", "wait 300", "click 320 303", "mousedown", "mouseup", "texts",
				"wait 300", "click 419 256", "texts", "scroll 1", "texts", "wait 300", "click 441 30", "texts",
				// Inventory to the first slot, then Jump into the Tools submenu; the waits also let the wheel settle.
				"wait 300", "move 160 210", "mousedown", "move 170 200", "move 240 160", "mouseup",
				"wait 300", "move 323 209", "mousedown", "move 330 215", "move 242 350", "mouseup",
				"press 256", "join", "press 82", "release 82", "tick", "click 427 150", "tick", "dump");
		List<String> texts = HostRun.texts(output);
		assertTrue(texts.get(0).contains("Presses: Jump"), texts.get(0));
		// Page checks: the second frame shows Heal instead of Day. "scroll 1" moves forward, which
		// goes back to the Day page.
		assertTrue(wheelLabels(texts.get(1)).contains("Day"), texts.get(1));
		assertTrue(wheelLabels(texts.get(2)).contains("Heal") && !wheelLabels(texts.get(2)).contains("Day"), texts.get(2));
		assertTrue(wheelLabels(texts.get(3)).contains("Day") && !wheelLabels(texts.get(3)).contains("Heal"), texts.get(3));
		// In the root preview no "< Back" is drawn.
		assertTrue(texts.get(4).contains("Where am I") && !texts.get(4).contains("< Back"), texts.get(4));
		String profile = Files.readString(gameDir.resolve("config/omniwheel/profile.json")).replaceAll("\\s", "");
		// The root order after the drags: Inventory moved to the first slot, and Jump left the
		// root.
		assertTrue(profile.contains("\"radialOrder\":[\"inventory\",\"hitboxes\",\"tools\",\"where\",\"inspect\"]"), profile);
		// In the Tools submenu the dropped Jump is placed last.
		assertTrue(profile.contains("\"radialOrder\":[\"day\",\"night\",\"clear\",\"rain\",\"creative\",\"survival\",\"sneak\",\"attack\",\"heal\",\"jump\"]"), profile);
		assertTrue(HostRun.dumps(output).getFirst().contains("down=key.inventory\n"), output);
	}

	/** The labels on a submenu's preview wheel: drawn after the Back button and before the centre's "< Back". */
	private static String wheelLabels(String texts) {
		// If either marker is missing, this gives "", so every contains check on it fails.
		int start = texts.indexOf(" | Back | "), end = texts.indexOf(" | < Back");
		return start < 0 || end < start ? "" : texts.substring(start, end);
	}
}
