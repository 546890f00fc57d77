package de.calriro.omniwheel.client.render;

import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Round shapes built from the graphics' own fills: each row of unit cells inside the shape becomes
 * one fill per run, drawn under the current pose, so scaling and translation apply as to any fill.
 */
public final class GeometryRenderer {
	private GeometryRenderer() {}

	public static void fillCircle(GuiGraphicsExtractor graphics, float centerX, float centerY, float radius, int color) {
		fillRingSegment(graphics, centerX, centerY, 0F, radius, 0.0, Math.TAU, color);
	}

	/**
	 * Fills the part of the ring between the two radii that lies from start to end angle
	 * (clockwise on screen); a sweep of a full turn or more fills the whole ring, an empty or
	 * negative one nothing.
	 */
	public static void fillRingSegment(GuiGraphicsExtractor graphics, float centerX, float centerY, float innerRadius,
			float outerRadius, double start, double end, int color) {
		double sweep = end - start;
		// Also skips rings whose outer radius does not exceed the inner one.
		if (sweep <= 0 || outerRadius <= innerRadius) return;
		int left = (int) Math.floor(centerX - outerRadius), right = (int) Math.ceil(centerX + outerRadius);
		for (int y = (int) Math.floor(centerY - outerRadius); y < Math.ceil(centerY + outerRadius); y++) {
			int run = Integer.MIN_VALUE;
			for (int x = left; x <= right; x++) {
				// Cells are tested at their centres; the extra column at x == right always counts
				// as outside, so a run reaching the edge is still flushed.
				boolean inside = x < right && contains(x + 0.5 - centerX, y + 0.5 - centerY, innerRadius, outerRadius, start, sweep);
				if (inside && run == Integer.MIN_VALUE) run = x;
				else if (!inside && run != Integer.MIN_VALUE) {
					// Covers cells run up to x - 1, since fill's right edge is exclusive.
					graphics.fill(run, y, x, y + 1, color);
					run = Integer.MIN_VALUE;
				}
			}
		}
	}

	private static boolean contains(double dx, double dy, float innerRadius, float outerRadius, double start, double sweep) {
		double distance = Math.hypot(dx, dy);
		if (distance < innerRadius || distance > outerRadius) return false;
		// A full turn needs no angle test, which also avoids seams at the wrap point.
		if (sweep >= Math.TAU) return true;
		double angle = Math.atan2(dy, dx) - start;
		// Normalises into [0, TAU), e.g. -0.5 becomes TAU - 0.5, so start angles past the wrap
		// still match.
		return (angle % Math.TAU + Math.TAU) % Math.TAU <= sweep;
	}

	/**
	 * A two-pixel chevron about nine pixels tall, pointing left for a negative direction and right
	 * otherwise.
	 */
	public static void drawChevron(GuiGraphicsExtractor graphics, int centerX, int centerY, int direction, int color) {
		int sign = direction < 0 ? -1 : 1;
		for (int row = -4; row <= 4; row++) {
			// Row 0 is 2 px out from the centre and rows ±4 are 2 px back, so the tip points along
			// sign.
			int x = centerX + sign * (2 - Math.abs(row));
			graphics.fill(x - 1, centerY + row, x + 1, centerY + row + 1, color);
		}
	}
}
