// Stand-in for Minecraft 26.1 (host stub, not the real class): the key mapping list, the HUD flag
// and the advanced tooltip flag.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping.Category;

import org.lwjgl.glfw.GLFW;

/**
 * Bindings stay at these defaults because nothing here loads or saves the options file as the game
 * does.
 */
public final class Options {
	public final KeyMapping keyUp = new KeyMapping("key.forward", GLFW.GLFW_KEY_W, Category.MOVEMENT);
	public final KeyMapping keyLeft = new KeyMapping("key.left", GLFW.GLFW_KEY_A, Category.MOVEMENT);
	public final KeyMapping keyDown = new KeyMapping("key.back", GLFW.GLFW_KEY_S, Category.MOVEMENT);
	public final KeyMapping keyRight = new KeyMapping("key.right", GLFW.GLFW_KEY_D, Category.MOVEMENT);
	public final KeyMapping keyJump = new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, Category.MOVEMENT);
	public final KeyMapping keyShift = new KeyMapping("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, Category.MOVEMENT);
	public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_LEFT, Category.GAMEPLAY);
	public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_RIGHT, Category.GAMEPLAY);
	public final KeyMapping keyInventory = new KeyMapping("key.inventory", GLFW.GLFW_KEY_E, Category.INVENTORY);
	public final KeyMapping keyChat = new KeyMapping("key.chat", GLFW.GLFW_KEY_T, Category.MULTIPLAYER);
	public final KeyMapping keyScreenshot = new KeyMapping("key.screenshot", GLFW.GLFW_KEY_F2, Category.MISC);
	public final KeyMapping keyDebugModifier = new KeyMapping("key.debug.modifier", GLFW.GLFW_KEY_F3, Category.DEBUG);
	public final KeyMapping keyDebugOverlay = new KeyMapping("key.debug.debugOverlay", GLFW.GLFW_KEY_F3, Category.DEBUG);
	public final KeyMapping keyDebugHitboxes = new KeyMapping("key.debug.hitboxes", GLFW.GLFW_KEY_B, Category.DEBUG);
	public final KeyMapping keyDebugChunkBorders = new KeyMapping("key.debug.chunkBorders", GLFW.GLFW_KEY_G, Category.DEBUG);
	public final KeyMapping keyDebugAdvancedTooltips = new KeyMapping("key.debug.advancedTooltips", GLFW.GLFW_KEY_H, Category.DEBUG);
	/**
	 * A growable list here, where the game keeps an array.
	 */
	public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyUp, keyLeft, keyDown, keyRight, keyJump, keyShift,
			keyAttack, keyUse, keyInventory, keyChat, keyScreenshot, keyDebugModifier, keyDebugOverlay, keyDebugHitboxes,
			keyDebugChunkBorders, keyDebugAdvancedTooltips));
	public boolean hideGui;
	public boolean advancedItemTooltips;
}
