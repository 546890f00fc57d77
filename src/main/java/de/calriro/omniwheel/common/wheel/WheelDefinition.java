package de.calriro.omniwheel.common.wheel;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * A wheel: its entries in stored order, and radialOrder, the ids in the order they go round the
 * wheel.
 */
public record WheelDefinition(String id, String title, String description, int segmentCount, List<WheelEntry> entries,
		boolean active, List<String> radialOrder) {
	/**
	 * radialOrder always names each entry once: ids of entries that left the wheel are dropped, and
	 * entries it does not name follow in stored order.
	 */
	public WheelDefinition {
		entries = List.copyOf(entries);
		Set<String> ids = entries.stream().map(WheelEntry::id).collect(Collectors.toSet());
		Set<String> order = new LinkedHashSet<>();
		// Keeps radialOrder's surviving ids first, once each, then adds the rest in stored order.
		// For example, entries a, b, c with order [c, x, a, c] become [c, a, b].
		radialOrder.stream().filter(ids::contains).forEach(order::add);
		entries.forEach(entry -> order.add(entry.id()));
		radialOrder = List.copyOf(order);
	}

	public List<WheelEntry> radialEntries() {
		// orElseThrow cannot fire, because every id in radialOrder belongs to an entry. If two
		// entries share an id, only the first one is placed.
		return radialOrder.stream().map(id -> entries.stream().filter(entry -> entry.id().equals(id)).findFirst().orElseThrow()).toList();
	}
}
