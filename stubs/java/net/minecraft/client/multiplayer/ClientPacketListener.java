// Stand-in for Minecraft 26.1 (host stub, not the real class).
// The connection to the server: records the commands sent and the messages shown to the player.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

public final class ClientPacketListener {
	public final List<String> sentCommands = new ArrayList<>();
	public final List<String> shownMessages = new ArrayList<>();

	public void sendCommand(String command) {
		sentCommands.add(command);
	}
}
