// Stand-in for Minecraft 26.1 (host stub, not the real class): key identities and key polling.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.input.KeyEvent;

import org.lwjgl.glfw.GLFW;

public final class InputConstants {
	public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_UNKNOWN);

	private InputConstants() {}

	public enum Type {
		KEYSYM, SCANCODE, MOUSE;

		private final Map<Integer, Key> keys = new HashMap<>();

		public Key getOrCreate(int value) {
			return keys.computeIfAbsent(value, ignored -> new Key(this, value));
		}
	}

	public static final class Key {
		private final Type type;
		private final int value;

		private Key(Type type, int value) {
			this.type = type;
			this.value = value;
		}

		public Type getType() {
			return type;
		}

		public int getValue() {
			return value;
		}

		@Override
		public String toString() {
			return type.name().toLowerCase() + ":" + value;
		}
	}

	/** An event without a key code is identified by its scan code. */
	public static Key getKey(KeyEvent event) {
		return event.key() == GLFW.GLFW_KEY_UNKNOWN ? Type.SCANCODE.getOrCreate(event.scancode()) : Type.KEYSYM.getOrCreate(event.key());
	}

	public static boolean isKeyDown(Window window, int key) {
		return GLFW.glfwGetKey(window.handle(), key) == GLFW.GLFW_PRESS;
	}
}
