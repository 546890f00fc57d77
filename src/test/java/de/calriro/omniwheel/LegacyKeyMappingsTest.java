package de.calriro.omniwheel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The five legacy mappings, once bound, toggle their effect in a world with no screen. */
class LegacyKeyMappingsTest {
	@Test
	void boundMappingsToggleOnlyInAWorldWithNoScreen() throws Exception {
		// Keys 74 to 78 are bound to the five mappings; 79 opens the manager.
		List<String> dumps = HostRun.dumps(HostRun.run("bind key.toggleGui 74", "bind key.debug.overlay 75",
				"bind key.debug.showHitboxes 76", "bind key.debug.showChunkBorders 77", "bind key.debug.showAdvancedTooltips 78",
				"press 74", "release 74", "tick", "dump",
				"join", "press 74", "release 74", "press 75", "release 75", "press 76", "release 76", "press 77", "release 77",
				"press 78", "release 78", "tick", "dump",
				"press 79", "release 79", "tick", "press 74", "release 74", "tick", "dump",
				"press 256", "press 77", "release 77", "press 77", "release 77", "tick", "dump"));
		// Without a world the press is ignored.
		assertTrue(dumps.get(0).contains("hud=shown"), dumps.get(0));
		for (String toggled : new String[] {"hud=hidden", "debugOverlay=on", "hitboxes=on", "chunkBorders=on", "advancedTooltips=on"})
			assertTrue(dumps.get(1).contains(toggled), dumps.get(1));
		// With the manager open, 74 does not toggle the HUD back.
		assertTrue(dumps.get(2).startsWith("ManagementOverlay") && dumps.get(2).contains("hud=hidden"), dumps.get(2));
		// Two presses within one tick toggle twice.
		assertTrue(dumps.get(3).contains("chunkBorders=on"), dumps.get(3));
	}
}
