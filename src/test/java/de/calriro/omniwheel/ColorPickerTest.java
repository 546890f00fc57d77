package de.calriro.omniwheel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The colour picker edits the selected entry's colour; cancel keeps it, apply saves it. */
class ColorPickerTest {
	@Test
	void boardHueTypedPastedArrowsCancelAndIncompleteHex() throws Exception {
		Path gameDir = Files.createTempDirectory("omniwheel");
		List<String> texts = HostRun.texts(HostRun.run(gameDir, "press 79", "release 79", "tick", "click 242 160",
				"click 570 115", "click 504 156", "click 520 189", "texts", "click 486 333",
				"click 570 115", "texts", "click 320 290", "type ff8800", "press 257",
				"clipboard #123456", "click 570 115", "texts", "click 320 290", "press 86 2", "press 257",
				"click 570 115", "press 262", "texts", "press 256",
				"click 570 115", "click 320 290", "type 12", "press 257", "texts", "click 368 333", "click 570 115", "texts"));
		// Each index is one "texts" frame, in command order.
		assertTrue(texts.get(0).contains("#00FF00"), texts.get(0));
		assertTrue(texts.get(1).contains("#00FF00"), texts.get(1));
		assertTrue(texts.get(2).contains("#FF8800"), texts.get(2));
		// "press 86 2" is V with GLFW modifier 2, Control, pasting the clipboard. 257 is Enter.
		assertTrue(!texts.get(3).contains("#123456") && texts.get(3).contains("Apply"), texts.get(3));
		// An incomplete hex stays in the field as typed, "#12", and Apply is still offered.
		assertTrue(texts.get(4).contains("#12 |") && texts.get(4).contains("Apply"), texts.get(4));
		assertTrue(texts.get(5).contains("#123456"), texts.get(5));
		String profile = Files.readString(gameDir.resolve("config/omniwheel/profile.json"));
		// The saved colour carries a full alpha byte: 0xff123456 is the int -15584170 in the JSON.
		assertTrue(profile.contains("\"color\": " + (0xff123456)), profile);
	}
}
