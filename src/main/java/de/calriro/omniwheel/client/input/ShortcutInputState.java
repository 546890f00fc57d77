/*
 * Tracks which keyboard keys, scancodes and mouse buttons are held, using the raw press and
 * release events fed into keyboard and mouse. The four sets are static and shared by every caller.
 * The query methods read them, and keyDown also asks the window directly. clear empties all four
 * sets at once.
 */
package de.calriro.omniwheel.client.input;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import java.util.HashSet;
import java.util.Set;

import org.lwjgl.glfw.GLFW;

/**
 * Mirror of physical shortcut key and button events.
 */
public final class ShortcutInputState {
	private static final Set<Integer> KEYS = new HashSet<>();
	private static final Set<Integer> SCANS = new HashSet<>();
	private static final Set<Integer> UNKNOWN_SCANS = new HashSet<>();
	private static final Set<Integer> BUTTONS = new HashSet<>();

	private ShortcutInputState() {}

	public static void keyboard(int key, int scan, int action) {
		update(KEYS, key, action);
		update(SCANS, scan, action);
		// Keys that GLFW reports with no key code are also recorded by scancode in a separate set,
		// which unknownScans exposes.
		if (key == GLFW.GLFW_KEY_UNKNOWN) update(UNKNOWN_SCANS, scan, action);
	}

	public static void mouse(int button, int action) {
		update(BUTTONS, button, action);
	}

	/**
	 * Negative codes are dropped. An action that is neither press nor release, such as a key
	 * repeat, leaves the set unchanged.
	 */
	private static void update(Set<Integer> values, int code, int action) {
		if (code < 0) return;
		if (action == GLFW.GLFW_RELEASE) values.remove(code);
		else if (action == GLFW.GLFW_PRESS) values.add(code);
	}

	public static boolean keyDown(Window window, int key) {
		return KEYS.contains(key) || InputConstants.isKeyDown(window, key);
	}

	public static boolean scanDown(int scan) {
		return SCANS.contains(scan);
	}

	public static boolean mouseDown(int button) {
		return BUTTONS.contains(button);
	}

	public static Set<Integer> unknownScans() {
		// Set.copyOf returns an unmodifiable copy, so callers cannot change the live state through
		// it.
		return Set.copyOf(UNKNOWN_SCANS);
	}

	public static Set<Integer> mouseButtons() {
		return Set.copyOf(BUTTONS);
	}

	public static void clear() {
		KEYS.clear();
		SCANS.clear();
		UNKNOWN_SCANS.clear();
		BUTTONS.clear();
	}
}
