// Stand-in for Minecraft 26.1 (host stub, not the real class).
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

public class Item {
	private final Component name;

	public Item(Identifier id) {
		// Literal, unlike Minecraft's translated item name.
		name = Component.literal(EntityType.readableName(id));
	}

	public Component getName() {
		return name;
	}
}
