// Stand-in for Minecraft 26.1 (host stub, not the real class).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.GameType;

public final class MultiPlayerGameMode {
	private GameType mode;

	public MultiPlayerGameMode(GameType mode) {
		this.mode = mode;
	}

	public GameType getPlayerMode() {
		return mode;
	}

	public void setLocalMode(GameType mode) {
		this.mode = mode;
	}
}
