/*
 * Moves focus between rectangles, called nodes, that are arranged in numbered panels and optional
 * named groups. move first tries, for vertical moves inside a group, the nearest node of that
 * group. It then tries the nearest visible node in the same panel, and horizontal moves there
 * require a shared row. When a vertical move crosses a group boundary, it redirects the target to
 * the group's first node or to a header row. A horizontal move with no candidate jumps to the
 * neighbouring panel. tab cycles through readingOrder, which sorts by panel and then by order.
 */
package de.calriro.omniwheel.client.navigation;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Spatial focus movement for the management overlay, independent of widget classes.
 */
public final class ManagementNavigation {
	private ManagementNavigation() {}

	public enum Direction { LEFT, RIGHT, UP, DOWN }

	public record Bounds(int x, int y, int width, int height) {
		public int right() {return x + width;}
		public int bottom() {return y + height;}
		/**
		 * Dividing by 2.0 keeps half-pixel centres, so odd widths still compare correctly.
		 */
		public double centerX() {return x + width / 2.0D;}
		public double centerY() {return y + height / 2.0D;}
	}

	/**
	 * order breaks ties in every ranking and sets the position within a panel in reading order.
	 */
	public record Node(String id, int panel, String group, Bounds bounds, boolean visible, double order) {}

	public static Node move(List<Node> nodes, Node current, Direction direction) {
		boolean vertical = direction == Direction.UP || direction == Direction.DOWN;
		// The same-group search filters on group equality instead of visibility, so hidden members
		// of the current group can be reached.
		if (vertical && !current.group().isEmpty()) {
			Node next = nearest(nodes, current, direction, true, false);
			if (next != null) return next;
		}
		Node next = nearest(nodes, current, direction, false, !vertical);
		if (next != null) {
			// Moving down into a different group lands on that group's first node in reading order
			// within this panel. next is kept if none is found.
			if (direction == Direction.DOWN && !next.group().isEmpty() && !next.group().equals(current.group())) {
				String group = next.group();
				return readingOrder(nodes).stream()
						.filter(node -> node.panel() == current.panel() && node.group().equals(group))
						.findFirst()
						.orElse(next);
			}
			// Leaving a group upwards picks the first visible node, in reading order, whose top
			// edge is level with next and which lies outside the current group.
			if (direction == Direction.UP && !current.group().isEmpty()
					&& !current.group().equals(next.group())) {
				int headerY = next.bounds().y();
				return readingOrder(nodes).stream()
						.filter(node -> node.panel() == current.panel() && node.visible()
								&& node.bounds().y() == headerY
								&& !node.group().equals(current.group()))
						.findFirst()
						.orElse(next);
			}
			return next;
		}
		// Vertical moves never change panel, so with no target the focus stays put.
		if (vertical) return current;

		// Example: LEFT from panel 1 searches panel 0 for the visible node whose centre Y is
		// closest to the current one, with ties broken by order. An empty panel returns current.
		int delta = direction == Direction.LEFT ? -1 : 1;
		int panel = current.panel() + delta;
		return nodes.stream()
				.filter(node -> node.panel() == panel && node.visible())
				.min(Comparator.comparingDouble(
						(Node node) -> Math.abs(node.bounds().centerY() - current.bounds().centerY()))
						.thenComparingDouble(Node::order))
				.orElse(current);
	}

	/**
	 * Returns null when no node qualifies. Candidates that share the current row or column rank
	 * first. Then come the smaller edge gap, the smaller centre offset across the axis, and
	 * finally the lower order.
	 */
	private static Node nearest(List<Node> nodes, Node current, Direction direction,
			boolean sameGroup, boolean requireLane) {
		return nodes.stream()
				.filter(node -> !node.id().equals(current.id())
						&& node.panel() == current.panel())
				.filter(node -> sameGroup
						? Objects.equals(node.group(), current.group())
						: node.visible())
				.filter(node -> inDirection(current.bounds(), node.bounds(), direction))
				.filter(node -> !requireLane || overlaps(current.bounds(), node.bounds(), direction))
				.min(Comparator
						.comparingInt((Node node) -> overlaps(current.bounds(), node.bounds(), direction) ? 0 : 1)
						.thenComparingDouble(node -> primary(current.bounds(), node.bounds(), direction))
						.thenComparingDouble(node -> secondary(current.bounds(), node.bounds(), direction))
						.thenComparingDouble(Node::order))
				.orElse(null);
	}

	/**
	 * The 1-pixel slack lets touching or barely overlapping neighbours count. Example: from x=10,
	 * width 20 (centre 20), a node at x=0, width 11 has centre 5.5 and right edge 11. That right
	 * edge is at most 11, so it lies to the left.
	 */
	private static boolean inDirection(Bounds from, Bounds to, Direction direction) {
		return switch (direction) {
			case LEFT -> to.centerX() < from.centerX() - 1 && to.right() <= from.x() + 1;
			case RIGHT -> to.centerX() > from.centerX() + 1 && to.x() >= from.right() - 1;
			case UP -> to.centerY() < from.centerY() - 1;
			case DOWN -> to.centerY() > from.centerY() + 1;
		};
	}

	private static boolean overlaps(Bounds a, Bounds b, Direction direction) {
		return switch (direction) {
			case LEFT, RIGHT -> a.y() < b.bottom() && b.y() < a.bottom();
			case UP, DOWN -> a.x() < b.right() && b.x() < a.right();
		};
	}

	/**
	 * The gap is clamped at 0, so overlapping boxes rank as if adjacent. Example: UP from y=50 to
	 * a node whose bottom edge is 40 gives 10.
	 */
	private static double primary(Bounds a, Bounds b, Direction direction) {
		return switch (direction) {
			case LEFT -> Math.max(0, a.x() - b.right());
			case RIGHT -> Math.max(0, b.x() - a.right());
			case UP -> Math.max(0, a.y() - b.bottom());
			case DOWN -> Math.max(0, b.y() - a.bottom());
		};
	}

	private static double secondary(Bounds a, Bounds b, Direction direction) {
		return switch (direction) {
			case LEFT, RIGHT -> Math.abs(a.centerY() - b.centerY());
			case UP, DOWN -> Math.abs(a.centerX() - b.centerX());
		};
	}

	public static List<Node> readingOrder(List<Node> nodes) {
		return nodes.stream()
				.sorted(Comparator.comparingInt(Node::panel).thenComparingDouble(Node::order))
				.toList();
	}

	public static Node tab(List<Node> nodes, Node current, boolean reverse) {
		List<Node> ordered = readingOrder(nodes);
		if (ordered.isEmpty()) return null;
		// indexOf uses record equality, so a node with any changed component counts as not found.
		int index = current == null ? -1 : ordered.indexOf(current);
		// With no known current node, forward tabbing starts at the first node and reverse tabbing
		// at the last.
		if (index < 0) return reverse ? ordered.getLast() : ordered.getFirst();
		// floorMod wraps both ends. Example: index 0 in reverse on 5 nodes gives 4.
		return ordered.get(Math.floorMod(index + (reverse ? -1 : 1), ordered.size()));
	}
}
