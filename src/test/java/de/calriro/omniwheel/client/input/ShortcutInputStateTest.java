/*
 * Checks that ShortcutInputState keeps scan codes and mouse buttons down from press to release,
 * counts a repeat as still down, and drops a negative scan code.
 */
package de.calriro.omniwheel.client.input;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ShortcutInputStateTest {
	@Test
	void pressesAreKeptUntilReleasedAndNegativeCodesAreIgnored() {
		// The state is static, so it is cleared first to keep presses from other tests out.
		ShortcutInputState.clear();
		ShortcutInputState.keyboard(GLFW.GLFW_KEY_UNKNOWN, 42, GLFW.GLFW_PRESS);
		// A negative scan code must leave no trace, so only 42 is expected below.
		ShortcutInputState.keyboard(GLFW.GLFW_KEY_R, -1, GLFW.GLFW_PRESS);
		ShortcutInputState.mouse(3, GLFW.GLFW_PRESS);
		ShortcutInputState.mouse(3, GLFW.GLFW_REPEAT);
		assertEquals(Set.of(42), ShortcutInputState.unknownScans());
		assertTrue(ShortcutInputState.scanDown(42) && ShortcutInputState.mouseDown(3));
		ShortcutInputState.keyboard(GLFW.GLFW_KEY_UNKNOWN, 42, GLFW.GLFW_RELEASE);
		ShortcutInputState.mouse(3, GLFW.GLFW_RELEASE);
		assertFalse(ShortcutInputState.scanDown(42) || ShortcutInputState.mouseDown(3));
		assertEquals(Set.of(), ShortcutInputState.unknownScans());
	}
}
