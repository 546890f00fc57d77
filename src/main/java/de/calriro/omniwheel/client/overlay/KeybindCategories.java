/*
 * Filters keybind options by whitespace-separated search terms and groups the matches by category
 * in a fixed order. Options are sorted by category name ignoring case, then by category id, by
 * name ignoring case and by id. An option matches when every term is a substring of its lowercased
 * name, id, category name and category id joined together. Groups appear in first-seen order, and
 * a group is expanded unless its id is in collapsed.
 */
package de.calriro.omniwheel.client.overlay;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Deterministic category filtering for the full keybind browser.
 */
final class KeybindCategories {
	private KeybindCategories() {}

	record Option(String id, String name, String categoryId, String categoryName) {}

	record Group(String id, String name, List<Option> options, boolean expanded) {}

	static List<Group> group(List<Option> options, String search, Set<String> collapsed) {
		// A null search becomes empty. "".split yields one empty term, which every option
		// contains, so an empty search matches everything. Example: "  Jump  Key " gives ["jump",
		// "key"].
		String[] terms = (search == null ? "" : search).strip().toLowerCase(Locale.ROOT).split("\\s+");
		LinkedHashMap<String, List<Option>> grouped = new LinkedHashMap<>();
		for (Option option : options.stream()
				.sorted(Comparator.comparing(Option::categoryName, String.CASE_INSENSITIVE_ORDER)
						.thenComparing(Option::categoryId)
						.thenComparing(Option::name, String.CASE_INSENSITIVE_ORDER)
						.thenComparing(Option::id))
				.toList()) {
			String text = (option.name() + " " + option.id() + " "
					+ option.categoryName() + " " + option.categoryId())
					.toLowerCase(Locale.ROOT);
			boolean matches = true;
			for (String term : terms) {
				if (!text.contains(term)) {
					matches = false;
					break;
				}
			}
			if (matches) {
				grouped.computeIfAbsent(option.categoryId(), ignored -> new ArrayList<>()).add(option);
			}
		}
		ArrayList<Group> result = new ArrayList<>();
		// Only categories with at least one match produce a group. Its display name comes from its
		// first option, and the group's option list is an unmodifiable copy.
		grouped.forEach((id, values) -> result.add(new Group(id, values.getFirst().categoryName(),
				List.copyOf(values), !collapsed.contains(id))));
		return List.copyOf(result);
	}
}
