// Stand-in for Minecraft 26.1 (host stub, not the real class).
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer extends Entity {
	public final ClientPacketListener connection;
	private final float health;
	private ItemStack mainHand = ItemStack.EMPTY;

	public LocalPlayer(ClientPacketListener connection, EntityType type, String name, double x, double y, double z, float yRot, float xRot, float health) {
		super(type, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), Component.literal(name), x, y, z, yRot, xRot);
		this.connection = connection;
		this.health = health;
	}

	public float getHealth() {
		return health;
	}

	public ItemStack getMainHandItem() {
		return mainHand;
	}

	public void setMainHandItem(ItemStack stack) {
		mainHand = stack;
	}

	/**
	 * overlay is ignored here; the game shows such messages above the hotbar rather than in chat.
	 */
	public void displayClientMessage(Component message, boolean overlay) {
		connection.shownMessages.add(message.getString());
	}
}
