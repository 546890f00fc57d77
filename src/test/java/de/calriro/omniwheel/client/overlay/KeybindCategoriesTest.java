/*
 * Checks that KeybindCategories.group sorts categories and options by name, marks which categories
 * are expanded, and filters by a case-insensitive query split on whitespace whose terms must all
 * match.
 */
package de.calriro.omniwheel.client.overlay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class KeybindCategoriesTest {
	/**
	 * Listed out of order so the sorting is visible: Show Hitboxes comes before Show Chunk
	 * Borders, and the two categories are interleaved.
	 */
	private static final List<KeybindCategories.Option> OPTIONS = List.of(
			new KeybindCategories.Option("key.sneak", "Sneak", "minecraft:movement", "Movement"),
			new KeybindCategories.Option("key.hitboxes", "Show Hitboxes", "minecraft:debug", "Debug"),
			new KeybindCategories.Option("key.jump", "Jump", "minecraft:movement", "Movement"),
			new KeybindCategories.Option("key.chunks", "Show Chunk Borders", "minecraft:debug", "Debug"));

	@Test
	void groupsAreSortedAndEveryTermMustMatch() {
		List<KeybindCategories.Group> all = KeybindCategories.group(OPTIONS, null, Set.of("minecraft:movement"));
		assertEquals(List.of("Debug", "Movement"), all.stream().map(KeybindCategories.Group::name).toList());
		assertEquals(List.of("Show Chunk Borders", "Show Hitboxes"), all.getFirst().options().stream().map(KeybindCategories.Option::name).toList());
		// Movement, the one category in the set, comes back not expanded, while Debug is expanded.
		assertEquals(List.of(true, false), all.stream().map(KeybindCategories.Group::expanded).toList());
		// Upper case and extra spaces still match, and the second term, hit, narrows show down to
		// one option.
		List<KeybindCategories.Group> found = KeybindCategories.group(OPTIONS, "  SHOW   hit ", Set.of());
		assertEquals(1, found.size());
		assertEquals(List.of("key.hitboxes"), found.getFirst().options().stream().map(KeybindCategories.Option::id).toList());
		// No single option matches both jump and debug, and the result then holds no groups at all
		// rather than empty ones.
		assertEquals(List.of(), KeybindCategories.group(OPTIONS, "jump debug", Set.of()));
	}
}
