package de.calriro.omniwheel.client.input;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

/**
 * The mod's own key mappings: one opens the wheel, one the management overlay.
 */
public final class OmniWheelKeyMappings {
	/**
	 * Both mappings are listed in the controls menu under this one omniwheel:omniwheel category.
	 */
	public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("omniwheel", "omniwheel"));
	public static final KeyMapping OPEN_WHEEL = new KeyMapping("key.omniwheel.open_wheel", GLFW.GLFW_KEY_R, CATEGORY);
	public static final KeyMapping OPEN_MANAGER = new KeyMapping("key.omniwheel.open_manager", GLFW.GLFW_KEY_O, CATEGORY);

	private OmniWheelKeyMappings() {}

	/**
	 * Called once from the client entrypoint; registering a mapping twice is never done here.
	 */
	public static void register() {
		KeyBindingHelper.registerKeyBinding(OPEN_WHEEL);
		KeyBindingHelper.registerKeyBinding(OPEN_MANAGER);
	}

	/** The key the player has bound the mapping to, which may differ from its default. */
	public static InputConstants.Key currentKey(KeyMapping mapping) {
		return KeyBindingHelper.getBoundKeyOf(mapping);
	}
}
