// Stand-in for Minecraft 26.1 (host stub, not the real class).
package net.minecraft.client.multiplayer;

public final class ServerData {
	public String name;

	public ServerData(String name) {
		this.name = name;
	}
}
