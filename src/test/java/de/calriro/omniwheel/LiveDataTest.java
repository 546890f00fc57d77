package de.calriro.omniwheel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.calriro.omniwheel.client.runtime.LiveDataSnapshot;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** A command entry's placeholders are filled from the world, or the missing value's message is shown. */
class LiveDataTest {
	@Test
	void commandIsFilledFromTheWorldOrNotSent() throws Exception {
		List<String> dumps = HostRun.dumps(HostRun.run("join minecraft:the_nether minecraft:basalt_deltas",
				"player Alex 10.5 70 -3.2", "press 82", "release 82", "tick", "click 427 330", "dump",
				"press 82", "release 82", "tick", "click 360 290", "dump",
				"look block 1 2 3 minecraft:stone", "press 82", "release 82", "tick", "click 360 290", "dump"));
		// Coordinates are floored, not truncated: 10.5 gives 10 and -3.2 gives -4.
		assertTrue(dumps.get(0).contains("commands=say I am at 10 70 -4 in minecraft:basalt_deltas\n"), dumps.get(0));
		// A command with an unfillable placeholder is not sent. The message is shown, and commands
		// still holds only the earlier one.
		assertTrue(dumps.get(1).contains("messages=Look at a block first.\n")
				&& dumps.get(1).contains("commands=say I am at 10 70 -4 in minecraft:basalt_deltas\n"), dumps.get(1));
		assertTrue(dumps.get(2).contains("| say minecraft:stone at 1 2 3\n"), dumps.get(2));
	}

	@Test
	void resolveKeepsUnknownTokensAndUnclosedBraces() {
		LiveDataSnapshot snapshot = new LiveDataSnapshot(Map.of("{x}", "120"));
		// A token runs from a brace to the next closing brace, so "{a{x}" is one unknown token and
		// its inner {x} is not filled. Unknown tokens and an unclosed brace stay as written.
		assertEquals("a 120 {", snapshot.resolve("a {x} {"));
		assertEquals("{a{x} 120 {y}", snapshot.resolve("{a{x} {x} {y}"));
	}

	@Test
	void missingMessageNamesTheFirstMissingTokenInCatalogueOrder() {
		LiveDataSnapshot snapshot = new LiveDataSnapshot(Map.of("{x}", "1"));
		// {x} is present, so the message names the held item.
		assertEquals("Hold an item in your main hand first.", snapshot.missingMessage("{held_item_id} {x}"));
		assertEquals("Look at a block first.", snapshot.missingMessage("{held_item_id} {target_block_id}"));
		// Unknown tokens never count as missing, so null means nothing is missing.
		assertNull(snapshot.missingMessage("{x} {unknown}"));
	}

	@Test
	void emptyDurabilityDropsOnlyItsOwnFields() {
		LiveDataSnapshot snapshot = new LiveDataSnapshot(Map.of("{held_item_durability}", "", "{held_item_count}", "3"));
		// An empty durability removes its " | Dur ..." part and a line that holds only the token:
		// "Count 3 | Dur \n\nkeep" becomes "Count 3\nkeep".
		assertEquals("Count 3\nkeep", snapshot.resolve("Count {held_item_count} | Dur {held_item_durability}\n{held_item_durability}\nkeep"));
		assertEquals("Dur 7", new LiveDataSnapshot(Map.of("{held_item_durability}", "7")).resolve("Dur {held_item_durability}"));
	}
}
