// Stand-in for Minecraft 26.1 (host stub, not the real class).
package net.minecraft.core;

import java.util.Locale;

public enum Direction {
	/**
	 * Only the four horizontal values exist here; Minecraft's Direction also has UP and DOWN.
	 */
	SOUTH, WEST, NORTH, EAST;

	public static Direction fromYRot(double yaw) {
		return values()[Math.floorMod((int) Math.floor(yaw / 90.0 + 0.5), 4)];
	}

	public String getName() {
		return name().toLowerCase(Locale.ROOT);
	}
}
