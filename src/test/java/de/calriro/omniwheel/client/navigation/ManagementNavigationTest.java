package de.calriro.omniwheel.client.navigation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.calriro.omniwheel.client.navigation.ManagementNavigation.Bounds;
import de.calriro.omniwheel.client.navigation.ManagementNavigation.Direction;
import de.calriro.omniwheel.client.navigation.ManagementNavigation.Node;

import java.util.List;

import org.junit.jupiter.api.Test;

class ManagementNavigationTest {
	/**
	 * Every node is 40 wide and 20 high; order sets reading order.
	 */
	private static Node node(String id, int panel, String group, int x, int y, double order) {
		return new Node(id, panel, group, new Bounds(x, y, 40, 20), true, order);
	}

	/**
	 * Panel 0 holds header (0,0), side (100,0), and the list group with first (60,40) and second
	 * (0,70). Panel 1 holds only other (300,65), nearest to second's height.
	 */
	private static final Node HEADER = node("header", 0, "", 0, 0, 0);
	private static final Node SIDE = node("side", 0, "", 100, 0, 1);
	private static final Node FIRST = node("first", 0, "list", 60, 40, 2);
	private static final Node SECOND = node("second", 0, "list", 0, 70, 3);
	private static final Node OTHER_PANEL = node("other", 1, "", 300, 65, 4);
	private static final List<Node> NODES = List.of(HEADER, SIDE, FIRST, SECOND, OTHER_PANEL);

	@Test
	void movesFollowGroupsLanesAndPanels() {
		// Entering a group from above lands on its first node in reading order, not the nearest.
		assertEquals("first", ManagementNavigation.move(NODES, HEADER, Direction.DOWN).id());
		assertEquals("second", ManagementNavigation.move(NODES, FIRST, Direction.DOWN).id());
		// Leaving a group upwards lands on the first node of the row above.
		assertEquals("header", ManagementNavigation.move(NODES, FIRST, Direction.UP).id());
		assertEquals("side", ManagementNavigation.move(NODES, HEADER, Direction.RIGHT).id());
		// No lane to the right: the adjacent panel's node nearest in height.
		assertEquals("other", ManagementNavigation.move(NODES, SECOND, Direction.RIGHT).id());
		// With nothing above, move returns the start node itself, not null.
		assertEquals(HEADER, ManagementNavigation.move(NODES, HEADER, Direction.UP));
	}

	@Test
	void tabWrapsBothWays() {
		// false steps forward, so from the last node it wraps to header; true steps back, so from
		// header it wraps to other.
		assertEquals("header", ManagementNavigation.tab(NODES, OTHER_PANEL, false).id());
		assertEquals("other", ManagementNavigation.tab(NODES, HEADER, true).id());
		// With no current node, stepping back starts at the last node.
		assertEquals("other", ManagementNavigation.tab(NODES, null, true).id());
		// An empty list gives null.
		assertNull(ManagementNavigation.tab(List.of(), null, false));
	}
}
