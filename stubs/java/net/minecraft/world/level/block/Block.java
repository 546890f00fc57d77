// Stand-in for Minecraft 26.1 (host stub, not the real class).
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

public class Block {
	private final Component name;

	public Block(Identifier id) {
		// Literal, unlike Minecraft's translatable block name.
		name = Component.literal(EntityType.readableName(id));
	}

	public Component getName() {
		return name;
	}
}
