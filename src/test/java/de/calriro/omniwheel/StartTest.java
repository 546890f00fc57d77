package de.calriro.omniwheel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The host loads the mod, applies its mixins and calls its entrypoint. */
class StartTest {
	@Test
	void startLoadsTheModAndRegistersItsMappings() throws Exception {
		String output = HostRun.run();
		assertTrue(output.contains("Loaded mod omniwheel"), output);
		// The wheel and manager mappings are registered first, then the legacy ones.
		assertTrue(output.contains("[key.omniwheel.open_wheel, key.omniwheel.open_manager, key.toggleGui, key.debug.overlay,"), output);
	}

	@Test
	void accessorsApplyToTheirTargets() throws Exception {
		String output = HostRun.run("accessors");
		// Each line gives the target class, the accessor and the value it read in a fresh client.
		for (String accessor : new String[] {"Minecraft MinecraftAccessor.omniwheel$startAttack = false",
				"KeyboardHandler KeyboardHandlerAccessor.omniwheel$getUsedDebugKeyAsModifier = false",
				"CommandSuggestions CommandSuggestionsAccessor.omniwheel$getCommandUsageWidth = 0",
				"ItemStackRenderState ItemStackRenderStateAccessor.omniwheel$getActiveLayerCount = 0",
				"LayerRenderState ItemLayerRenderStateAccessor.omniwheel$getQuads = []"})
			assertTrue(output.contains("accessor " + accessor), output);
	}
}
