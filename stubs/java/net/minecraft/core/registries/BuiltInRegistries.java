// Stand-in for Minecraft 26.1 (host stub, not the real class).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * These registries start empty; the game's hold all vanilla entries.
 */
public final class BuiltInRegistries {
	public static final Registry<Block> BLOCK = new Registry<>();
	public static final Registry<Item> ITEM = new Registry<>();
	public static final Registry<EntityType> ENTITY_TYPE = new Registry<>();

	private BuiltInRegistries() {}
}
