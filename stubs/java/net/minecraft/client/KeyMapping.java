// Stand-in for Minecraft 26.1 (host stub, not the real class): key mappings with click counts,
// down state, categories and the per-key lookup that key events go through.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
	private static final List<KeyMapping> ALL = new ArrayList<>();
	private static final Map<InputConstants.Key, List<KeyMapping>> MAP = new HashMap<>();
	private final String name;
	private final Category category;
	private InputConstants.Key key;
	private boolean isDown;
	private int clickCount;

	/**
	 * Each mapping is added to a list here, so two mappings with the same name both stay, unlike
	 * the game, which keys them by name and keeps only the last.
	 */
	public KeyMapping(String name, int keyCode, Category category) {
		this(name, InputConstants.Type.KEYSYM, keyCode, category);
	}

	public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
		this.name = name;
		this.category = category;
		key = type.getOrCreate(keyCode);
		ALL.add(this);
		MAP.computeIfAbsent(key, ignored -> new ArrayList<>()).add(this);
	}

	public static void click(InputConstants.Key key) {
		forAllKeyMappings(key, mapping -> mapping.clickCount++);
	}

	public static void set(InputConstants.Key key, boolean down) {
		forAllKeyMappings(key, mapping -> mapping.setDown(down));
	}

	private static void forAllKeyMappings(InputConstants.Key key, Consumer<KeyMapping> consumer) {
		List<KeyMapping> mappings = MAP.get(key);
		if (mappings != null) mappings.forEach(consumer);
	}

	public static void resetMapping() {
		MAP.clear();
		for (KeyMapping mapping : ALL) MAP.computeIfAbsent(mapping.key, ignored -> new ArrayList<>()).add(mapping);
	}

	public static void releaseAll() {
		for (KeyMapping mapping : ALL) {
			mapping.isDown = false;
			mapping.clickCount = 0;
		}
	}

	public boolean matches(KeyEvent event) {
		return event.key() == InputConstants.UNKNOWN.getValue()
				? key.getType() == InputConstants.Type.SCANCODE && key.getValue() == event.scancode()
				: key.getType() == InputConstants.Type.KEYSYM && key.getValue() == event.key();
	}

	public boolean consumeClick() {
		if (clickCount == 0) return false;
		clickCount--;
		return true;
	}

	public boolean isDown() {
		return isDown;
	}

	public void setDown(boolean down) {
		isDown = down;
	}

	public String getName() {
		return name;
	}

	public Category getCategory() {
		return category;
	}

	public void setKey(InputConstants.Key key) {
		this.key = key;
	}

	/** Stand-in for the bound-key accessor that Fabric API reads. */
	public InputConstants.Key boundKey() {
		return key;
	}

	public record Category(Identifier id) {
		public static final Category MOVEMENT = register(Identifier.withDefaultNamespace("movement"));
		public static final Category MISC = register(Identifier.withDefaultNamespace("misc"));
		public static final Category MULTIPLAYER = register(Identifier.withDefaultNamespace("multiplayer"));
		public static final Category GAMEPLAY = register(Identifier.withDefaultNamespace("gameplay"));
		public static final Category INVENTORY = register(Identifier.withDefaultNamespace("inventory"));
		public static final Category DEBUG = register(Identifier.withDefaultNamespace("debug"));

		/**
		 * Only builds the record here, keeping no list of categories, whereas the game records
		 * each registered category for its sort order.
		 */
		public static Category register(Identifier id) {
			return new Category(id);
		}

		public Component label() {
			return Component.translatable("key.category." + id.getNamespace() + "." + id.getPath());
		}
	}
}
