package de.calriro.omniwheel.client.render;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Draws rows and panels that seem to lift off the screen.
 */
public final class LiftedRowRenderer {
	private LiftedRowRenderer() {}

	/**
	 * A soft shadow below and to the right of the box: four stacked translucent layers, each one
	 * pixel wider than the last, so the shade fades outwards.
	 */
	public static void shadow(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
		// The layers overlap, so the shade is darkest nearest the box; spread 4 spans x - 2 to x +
		// width + 5 and y - 1 to y + height + 6.
		for (int spread = 1; spread <= 4; spread++)
			graphics.fill(x - spread + 2, y - spread + 3, x + width + spread + 1, y + height + spread + 2, 0x18000000);
	}
}
