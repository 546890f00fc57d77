/*
 * Checks WheelEntryMover on a three-wheel profile in which root opens sub and sub opens deep. move
 * rewrites the stored entry lists and takes the entry out of its source wheel. moveRadial places
 * by radial order and, within one wheel, leaves the stored list as it was. canMove refuses unknown
 * entries, unknown wheels and a submenu entry moved into a wheel it reaches.
 */
package de.calriro.omniwheel.common.wheel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.calriro.omniwheel.common.action.KeybindAction;
import de.calriro.omniwheel.common.action.OpenWheelAction;
import de.calriro.omniwheel.common.action.WheelAction;
import de.calriro.omniwheel.common.profile.WheelProfile;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class WheelEntryMoverTest {
	private static WheelEntry entry(String id, WheelAction action) {
		return new WheelEntry(id, id, "", "", 0, 0, action, true, false, true, false, "");
	}

	private static WheelDefinition wheel(String id, WheelEntry... entries) {
		return new WheelDefinition(id, id, "", entries.length, List.of(entries), true, List.of());
	}

	/** root: a, b, c, sub (opens "sub"); sub: a, deep (opens "deep"); deep: empty. */
	private static WheelProfile profile() {
		// A LinkedHashMap keeps the wheels in root, sub, deep order.
		Map<String, WheelDefinition> wheels = new LinkedHashMap<>();
		wheels.put("root", wheel("root", entry("a", new KeybindAction("x")), entry("b", new KeybindAction("y")),
				entry("c", new KeybindAction("z")), entry("sub", new OpenWheelAction("sub"))));
		wheels.put("sub", wheel("sub", entry("a", new KeybindAction("w")), entry("deep", new OpenWheelAction("deep"))));
		wheels.put("deep", wheel("deep"));
		return new WheelProfile("p", "P", "root", wheels);
	}

	/**
	 * ids reads the radial view and stored reads the saved entry list, so the tests can tell the
	 * two orders apart.
	 */
	private static List<String> ids(WheelProfile profile, String wheel) {
		return profile.wheel(wheel).radialEntries().stream().map(WheelEntry::id).toList();
	}

	private static List<String> stored(WheelProfile profile, String wheel) {
		return profile.wheel(wheel).entries().stream().map(WheelEntry::id).toList();
	}

	@Test
	void submenuCannotMoveIntoAWheelItReaches() {
		// The sub entry opens sub, and sub opens deep, so putting it into deep would make a loop
		// from deep to sub and back.
		assertFalse(WheelEntryMover.canMove(profile(), "root", "sub", "deep"));
		assertFalse(WheelEntryMover.canMove(profile(), "root", "missing", "sub"));
		assertFalse(WheelEntryMover.canMove(profile(), "root", "a", "nowhere"));
		// The reverse is allowed: deep has no entries and reaches no wheel, so an entry opening it
		// can sit in root.
		assertTrue(WheelEntryMover.canMove(profile(), "sub", "deep", "root"));
		// Moving the sub entry into sub itself makes move throw, rather than give a result.
		assertThrows(IllegalArgumentException.class, () -> WheelEntryMover.move(profile(), "root", "sub", "sub", 0));
	}

	@Test
	void moveWithinAWheelShiftsTheTargetAndAClashingIdGetsASuffix() {
		// Index 2 is the slot held by c before the move: a is taken out and put in front of c,
		// giving b, a, c, sub rather than b, c, a, sub.
		assertEquals(List.of("b", "a", "c", "sub"), stored(WheelEntryMover.move(profile(), "root", "a", "root", 2).profile(), "root"));
		WheelEntryMover.Result moved = WheelEntryMover.move(profile(), "root", "a", "sub", 0);
		// sub already has an entry a, so the moved one is renamed a_2 and the result reports that
		// new id.
		assertEquals("a_2", moved.entryId());
		assertEquals(List.of("a_2", "a", "deep"), stored(moved.profile(), "sub"));
		// The source wheel loses the moved entry.
		assertEquals(List.of("b", "c", "sub"), stored(moved.profile(), "root"));
	}

	@Test
	void moveRadialPlacesTheEntryInTheDestinationOrder() {
		WheelProfile reordered = WheelEntryMover.moveRadial(profile(), "root", "c", "root", 0).profile();
		// Within one wheel, moveRadial reorders only the radial view; the stored list checked next
		// stays a, b, c, sub.
		assertEquals(List.of("c", "a", "b", "sub"), ids(reordered, "root"));
		assertEquals(List.of("a", "b", "c", "sub"), stored(reordered, "root"));
		WheelProfile across = WheelEntryMover.moveRadial(profile(), "root", "b", "sub", 1).profile();
		// Index 1 in sub puts b between a and deep, and root's radial order no longer lists b.
		assertEquals(List.of("a", "b", "deep"), ids(across, "sub"));
		assertEquals(List.of("a", "c", "sub"), across.wheel("root").radialOrder());
	}
}
