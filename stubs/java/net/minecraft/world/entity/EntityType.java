// Stand-in for Minecraft 26.1 (host stub, not the real class).
package net.minecraft.world.entity;

import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class EntityType {
	private final Component description;

	public EntityType(Identifier id) {
		// A literal name; Minecraft uses a translation key.
		description = Component.literal(readableName(id));
	}

	public Component getDescription() {
		return description;
	}

	/** The stand-in's English name of an id: "diamond_pickaxe" reads "Diamond Pickaxe". */
	public static String readableName(Identifier id) {
		return Arrays.stream(id.getPath().split("_")).filter(word -> !word.isEmpty())
				.map(word -> word.substring(0, 1).toUpperCase(Locale.ROOT) + word.substring(1)).collect(Collectors.joining(" "));
	}
}
