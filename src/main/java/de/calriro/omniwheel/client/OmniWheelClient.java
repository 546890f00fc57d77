/*
 * Sets up the client side. Both sets of key mappings are registered once at startup. At the start
 * of each tick, the runtime's keybind controller begins its tick. At the end of each tick, the
 * legacy mappings advance and queued presses of the mod's own keys open screens.
 */
package de.calriro.omniwheel.client;

import de.calriro.omniwheel.client.input.LegacyKeyMappings;
import de.calriro.omniwheel.client.input.OmniWheelKeyMappings;
import de.calriro.omniwheel.client.overlay.ManagementOverlay;
import de.calriro.omniwheel.client.runtime.OmniWheelClientRuntime;
import de.calriro.omniwheel.client.screen.RadialWheelScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;

/**
 * Client entrypoint: registers the key mappings and hooks the client tick.
 */
public final class OmniWheelClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		OmniWheelKeyMappings.register();
		LegacyKeyMappings.register();
		// The controller is reached through the runtime singleton, so if nothing created the
		// runtime earlier, the first tick creates it and loads the profile.
		ClientTickEvents.START_CLIENT_TICK.register(client -> OmniWheelClientRuntime.getInstance().keybinds().startTick(client));
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			LegacyKeyMappings.tick(client);
			openScreens(client);
		});
	}

	/**
	 * Each loop drains every queued click, so presses made while a screen is already shown are
	 * used up and dropped. The wheel opens only in a world with a player and with no screen shown;
	 * the manager needs only that no screen is shown.
	 */
	private static void openScreens(Minecraft client) {
		while (OmniWheelKeyMappings.OPEN_WHEEL.consumeClick())
			if (client.player != null && client.level != null && client.gui.screen() == null) client.setScreen(new RadialWheelScreen());
		while (OmniWheelKeyMappings.OPEN_MANAGER.consumeClick())
			if (client.gui.screen() == null) client.setScreen(new ManagementOverlay());
	}
}
