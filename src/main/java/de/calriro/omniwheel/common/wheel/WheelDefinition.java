package de.calriro.omniwheel.common.wheel;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel: its entries in stored order, and radialOrder, the ids in the order they go round the
 * wheel.
 */
public record WheelDefinition(String id, String title, String description, int segmentCount, List<WheelEntry> entries,
		boolean active, List<String> radialOrder) {
	public WheelDefinition {
		entries = List.copyOf(entries);
		radialOrder = List.copyOf(radialOrder);
	}

	/**
	 * Entries in radialOrder; ids in the order that match no entry are skipped, and entries that
	 * the order does not name follow in stored order.
	 */
	public List<WheelEntry> radialEntries() {
		List<WheelEntry> result = new ArrayList<>();
		for (String id : radialOrder)
			entries.stream().filter(entry -> entry.id().equals(id)).findFirst().ifPresent(result::add);
		entries.stream().filter(entry -> !result.contains(entry)).forEach(result::add);
		return List.copyOf(result);
	}
}
