// Stand-in for Minecraft 26.1 (host stub, not the real class): key dispatch to the open screen or
// to the key mappings, the debug modifier with its debug keys, and the clipboard.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;

import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
	private final Minecraft minecraft;
	private boolean usedDebugKeyAsModifier;

	public KeyboardHandler(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	/** What the GLFW key callback runs. */
	void key(long window, int key, int scancode, int action, int modifiers) {
		keyPress(window, action, new KeyEvent(key, scancode, modifiers));
	}

	void charTyped(long window, int codePoint, int modifiers) {
		Screen screen = minecraft.gui.screen();
		if (window == minecraft.getWindow().handle() && screen != null)
			for (char c : Character.toChars(codePoint)) screen.charTyped(c, modifiers);
	}

	private void keyPress(long window, int action, KeyEvent event) {
		if (window != minecraft.getWindow().handle()) return;
		Options options = minecraft.options;
		if (action != GLFW.GLFW_RELEASE) {
			if (options.keyDebugModifier.matches(event)) {
				usedDebugKeyAsModifier = false;
			} else if (options.keyDebugModifier.isDown() && handleDebugKeys(event)) {
				usedDebugKeyAsModifier = true;
				return;
			}
		}
		Screen screen = minecraft.gui.screen();
		if (screen != null) {
			if (action == GLFW.GLFW_RELEASE) screen.keyReleased(event);
			else screen.keyPressed(event);
			return;
		}
		if (action == GLFW.GLFW_RELEASE && options.keyDebugOverlay.matches(event)) {
			if (!usedDebugKeyAsModifier) minecraft.debugEntries.toggleDebugOverlay();
			usedDebugKeyAsModifier = false;
		}
		InputConstants.Key key = InputConstants.getKey(event);
		if (action == GLFW.GLFW_RELEASE) {
			KeyMapping.set(key, false);
		} else {
			KeyMapping.set(key, true);
			KeyMapping.click(key);
		}
	}

	/**
	 * Only hitboxes, chunk borders and advanced tooltips are handled here; the game handles many
	 * more debug keys.
	 */
	private boolean handleDebugKeys(KeyEvent event) {
		Options options = minecraft.options;
		if (options.keyDebugHitboxes.matches(event)) minecraft.debugEntries.toggleStatus("entity_hitboxes");
		else if (options.keyDebugChunkBorders.matches(event)) minecraft.debugEntries.toggleStatus("chunk_borders");
		else if (options.keyDebugAdvancedTooltips.matches(event)) options.advancedItemTooltips = !options.advancedItemTooltips;
		else return false;
		return true;
	}

	public String getClipboard() {
		String text = GLFW.glfwGetClipboardString(minecraft.getWindow().handle());
		return text == null ? "" : text;
	}

	public void setClipboard(String text) {
		GLFW.glfwSetClipboardString(minecraft.getWindow().handle(), text);
	}
}
