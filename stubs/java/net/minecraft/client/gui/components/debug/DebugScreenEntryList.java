// Stand-in for Minecraft 26.1 (host stub, not the real class): the debug overlay and the debug
// toggles (hitboxes, chunk borders).
package net.minecraft.client.gui.components.debug;

import java.util.Set;
import java.util.TreeSet;

public final class DebugScreenEntryList {
	private final Set<String> active = new TreeSet<>();
	private boolean overlayVisible;

	public void toggleDebugOverlay() {
		overlayVisible = !overlayVisible;
	}

	public boolean isOverlayVisible() {
		return overlayVisible;
	}

	public void toggleStatus(String entry) {
		if (!active.remove(entry)) active.add(entry);
	}

	public boolean isActive(String entry) {
		return active.contains(entry);
	}
}
