/*
 * Moves an entry within one wheel or between wheels of a profile by building a new profile from
 * copied entry lists and a copied wheel map. canMove checks that both wheels and the entry exist
 * and that moving a submenu-opening entry would not make a wheel reach itself; move and moveRadial
 * call it first and throw when it fails. move rewrites the entry lists and renames the entry on id
 * clashes, while moveRadial also places the entry's id into the destination's radial order.
 */
package de.calriro.omniwheel.common.wheel;

import de.calriro.omniwheel.common.action.OpenWheelAction;
import de.calriro.omniwheel.common.profile.WheelProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public final class WheelEntryMover {
	private WheelEntryMover() { }

	public static boolean canMove(WheelProfile profile, String sourceId, String entryId, String destinationId) {
		if (profile == null || sourceId == null || entryId == null || destinationId == null
			|| !profile.wheels().containsKey(sourceId) || !profile.wheels().containsKey(destinationId)) return false;
		WheelEntry entry = profile.wheel(sourceId).entries().stream().filter(e -> e.id().equals(entryId)).findFirst().orElse(null);
		// An entry opening a submenu is refused if that submenu is the destination or leads to it
		// through nested submenus. Example: A opens B and B opens C; moving the entry that opens B
		// into C is refused because B reaches C.
		return entry != null && (!(entry.action() instanceof OpenWheelAction submenu)
			|| !reaches(profile, submenu.wheelId(), destinationId, new HashSet<>()));
	}

	private static boolean reaches(WheelProfile profile, String wheelId, String destinationId, Set<String> visited) {
		if (wheelId.equals(destinationId)) return true;
		// visited ends the search on cyclic submenu links, and an id naming no wheel ends that
		// branch.
		if (!visited.add(wheelId) || !profile.wheels().containsKey(wheelId)) return false;
		for (WheelEntry entry : profile.wheel(wheelId).entries())
			if (entry.action() instanceof OpenWheelAction submenu && reaches(profile, submenu.wheelId(), destinationId, visited)) return true;
		return false;
	}

	public static Result move(WheelProfile profile, String sourceId, String entryId, String destinationId, int insertionIndex) {
		if (!canMove(profile, sourceId, entryId, destinationId))
			throw new IllegalArgumentException("Invalid entry move");
		WheelDefinition source = profile.wheel(sourceId);
		WheelDefinition destination = profile.wheel(destinationId);
		ArrayList<WheelEntry> sourceEntries = new ArrayList<>(source.entries());
		int sourceIndex = -1;
		for (int i = 0; i < sourceEntries.size(); i++) if (sourceEntries.get(i).id().equals(entryId)) { sourceIndex = i; break; }
		// sourceIndex is always found here because canMove already confirmed the entry exists.
		WheelEntry moved = sourceEntries.remove(sourceIndex);
		// For a move within one wheel both names refer to the same list, so the removal above
		// already applies to the destination.
		ArrayList<WheelEntry> destinationEntries = sourceId.equals(destinationId) ? sourceEntries : new ArrayList<>(destination.entries());
		int index = Math.clamp(insertionIndex, 0, destination.entries().size());
		// Within one wheel the target shifts down when the entry came from before it: moving b
		// from index 1 to insertion index 3 in [a,b,c,d] removes b, then inserts at 2, giving
		// [a,c,b,d].
		if (sourceId.equals(destinationId) && sourceIndex < index)
			index--;
		var ids = new HashSet<String>();
		destinationEntries.forEach(entry -> ids.add(entry.id()));
		String movedId = entryId;
		// A clashing id takes the first free suffix from 2, so "home" becomes "home_2", or
		// "home_3" if that is taken; within one wheel the entry was already removed and keeps its
		// id.
		for (int suffix = 2; ids.contains(movedId); suffix++)
			movedId = entryId + '_' + suffix;
		if (!movedId.equals(entryId))
			moved = new WheelEntry(movedId, moved.label(), moved.description(), moved.glyph(), moved.color(), moved.guiColor(), moved.action(),
				moved.active(), moved.showIcon(), moved.showLabel(), moved.showShortcut(), moved.shortcut());
		destinationEntries.add(Math.clamp(index, 0, destinationEntries.size()), moved);
		LinkedHashMap<String, WheelDefinition> wheels = new LinkedHashMap<>(profile.wheels());
		wheels.put(sourceId, withEntries(source, sourceEntries));
		wheels.put(destinationId, withEntries(destination, destinationEntries));
		return new Result(new WheelProfile(profile.id(), profile.displayName(), profile.rootWheelId(), wheels), movedId);
	}

	private static WheelDefinition withEntries(WheelDefinition wheel, List<WheelEntry> entries) {
		// The segment count follows the entry count but stays between 1 and 8, so an empty wheel
		// keeps one segment.
		return new WheelDefinition(wheel.id(), wheel.title(), wheel.description(), Math.clamp(entries.size(), 1, 8), entries, wheel.active(), wheel.radialOrder());
	}

	/**
	 * Within one wheel only the id's position in radialOrder changes; across wheels the entry is
	 * appended through move and its possibly renamed id is inserted into the destination order.
	 */
	public static Result moveRadial(WheelProfile profile, String sourceId, String entryId, String destinationId, int insertionIndex) {
		if (!canMove(profile, sourceId, entryId, destinationId)) throw new IllegalArgumentException("Invalid entry move");
		WheelDefinition destination = profile.wheel(destinationId);
		ArrayList<String> order = new ArrayList<>(destination.radialOrder());
		int index = Math.clamp(insertionIndex, 0, order.size()); Result result;
		if (sourceId.equals(destinationId)) { int previous = order.indexOf(entryId); order.remove(previous); if (previous < index) index--; result = new Result(profile, entryId); }
		else { result = move(profile, sourceId, entryId, destinationId, destination.entries().size()); }
		// The destination is reread from the moved profile so its updated entry list is kept while
		// only the order is replaced.
		order.add(Math.clamp(index, 0, order.size()), result.entryId()); destination = result.profile().wheel(destinationId);
		LinkedHashMap<String, WheelDefinition> wheels = new LinkedHashMap<>(result.profile().wheels());
		wheels.put(destinationId, new WheelDefinition(destination.id(), destination.title(), destination.description(), destination.segmentCount(), destination.entries(), destination.active(), order));
		return new Result(new WheelProfile(profile.id(), profile.displayName(), profile.rootWheelId(), wheels), result.entryId());
	}

	/**
	 * Holds the new profile and the id the entry ended up with after any renaming.
	 */
	public record Result(WheelProfile profile, String entryId) { }
}
