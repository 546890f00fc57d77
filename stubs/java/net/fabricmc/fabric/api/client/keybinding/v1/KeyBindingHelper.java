// Stand-in for Fabric API (host stub, not the real class): adds mod key mappings to the options.
package net.fabricmc.fabric.api.client.keybinding.v1;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public final class KeyBindingHelper {
	private KeyBindingHelper() {}

	public static KeyMapping registerKeyBinding(KeyMapping mapping) {
		// Fabric rejects a mapping registered twice; here it is added again.
		Minecraft.getInstance().options.keyMappings.add(mapping);
		return mapping;
	}

	public static InputConstants.Key getBoundKeyOf(KeyMapping mapping) {
		return mapping.boundKey();
	}
}
