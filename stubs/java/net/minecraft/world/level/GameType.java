// Stand-in for Minecraft 26.1 (host stub, not the real class).
package net.minecraft.world.level;

import java.util.Locale;

public enum GameType {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

	public String getName() {
		return name().toLowerCase(Locale.ROOT);
	}
}
