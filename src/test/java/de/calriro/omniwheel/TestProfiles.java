package de.calriro.omniwheel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Writes a profile with a root wheel of the given entries and a disabled "locked" wheel. */
final class TestProfiles {
	private TestProfiles() {}

	static String entry(String id, String action, boolean active) {
		// The label repeats the id, so tests find the entry by its id.
		return """
				{"id": "%s", "label": "%s", "description": "", "glyph": "", "color": 255, "guiColor": 255, "action": %s,
				"active": %s, "showIcon": false, "showLabel": true, "showShortcut": false, "shortcut": ""}"""
				.formatted(id, id, action, active);
	}

	static void write(Path gameDir, String... rootEntries) throws IOException {
		Path file = gameDir.resolve("config/omniwheel/profile.json");
		Files.createDirectories(file.getParent());
		// Both wheels have an empty radialOrder, so entries go round in stored order. "locked" is
		// inactive: its one entry draws disabled and does nothing.
		Files.writeString(file, """
				{"id": "test", "displayName": "Test", "rootWheelId": "root", "wheels": {
				"root": {"id": "root", "title": "Root", "description": "", "segmentCount": 8, "active": true, "radialOrder": [],
				"entries": [%s]},
				"locked": {"id": "locked", "title": "Locked", "description": "", "segmentCount": 1, "active": false, "radialOrder": [],
				"entries": [%s]}}}""".formatted(String.join(",", rootEntries), entry("say", "{\"command\": \"/say locked\"}", true)));
	}
}
