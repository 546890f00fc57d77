/*
 * Darkens the screen around a highlighted area and outlines it, either as a circle or as a
 * rectangle clipped to the screen. Each drawing method separates the dim layer and the outline
 * with nextStratum calls.
 */
package de.calriro.omniwheel.client.tutorial;

import de.calriro.omniwheel.client.navigation.ManagementNavigation.Bounds;
import de.calriro.omniwheel.client.render.GeometryRenderer;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public final class TutorialSpotlight {
	private TutorialSpotlight() { }

	public static void drawCircle(GuiGraphicsExtractor graphics, int width, int height, float centerX, float centerY, float radius) {
		// Outer radius large enough to reach the farthest screen corner
		float coveringRadius = (float) Math.hypot(Math.max(Math.abs(centerX), Math.abs(width - centerX)), Math.max(Math.abs(centerY), Math.abs(height - centerY))) + 2.0F;
		graphics.nextStratum();
		// The dark ring runs from the spotlight radius out past the farthest corner, leaving the
		// inside clear; the max keeps the outer edge at least one unit beyond the inner one.
		GeometryRenderer.fillRingSegment(graphics, centerX, centerY, radius, Math.max(radius + 1.0F, coveringRadius), 0.0, Math.TAU, 0x94000000);
		graphics.nextStratum();
		// A one-unit ring centered on the radius forms the outline; the max stops the inner radius
		// going negative when radius is below 0.5.
		GeometryRenderer.fillRingSegment(graphics, centerX, centerY, Math.max(0.0F, radius - 0.5F), radius + 0.5F, 0.0, Math.TAU, 0xFF8BDAF8);
		graphics.nextStratum();
	}

	/**
	 * Right and bottom are clamped upward from the already clamped left and top, so the returned
	 * width and height are never negative even for a focus fully off screen.
	 */
	public static Bounds clipped(int width, int height, Bounds focus) {
		int left = Math.clamp(focus.x(), 0, width);
		int top = Math.clamp(focus.y(), 0, height);
		int right = Math.clamp(focus.right(), left, width);
		int bottom = Math.clamp(focus.bottom(), top, height);
		return new Bounds(left, top, right - left, bottom - top);
	}

	/**
	 * Returns full-width bands above and below the clipped focus, plus left and right pieces
	 * limited to the focus rows; together they cover the screen outside the focus.
	 */
	public static List<Bounds> dimmedRegions(int width, int height, Bounds focus) {
		Bounds area = clipped(width, height, focus);
		return List.of(
			new Bounds(0, 0, width, area.y()),
			new Bounds(0, area.bottom(), width, height - area.bottom()),
			new Bounds(0, area.y(), area.x(), area.height()),
			new Bounds(area.right(), area.y(), width - area.right(), area.height())
		);
	}

	public static void draw(GuiGraphicsExtractor graphics, int width, int height, Bounds focus) {
		graphics.nextStratum();
		// A band is empty when the focus touches that screen edge, and is skipped.
		for (Bounds region : dimmedRegions(width, height, focus))
			if (region.width() > 0 && region.height() > 0)
				graphics.fill(region.x(), region.y(), region.right(), region.bottom(), 0x94000000);
		Bounds area = clipped(width, height, focus);
		// With a focus entirely off screen the whole screen is dimmed and no outline is drawn.
		if (area.width() <= 0 || area.height() <= 0)
			return;
		int edge = 0xFF8BDAF8;
		// The four one-pixel fills draw the top, bottom, left and right edges inside the focus
		// area.
		graphics.fill(area.x(), area.y(), area.right(), area.y() + 1, edge);
		graphics.fill(area.x(), area.bottom() - 1, area.right(), area.bottom(), edge);
		graphics.fill(area.x(), area.y(), area.x() + 1, area.bottom(), edge);
		graphics.fill(area.right() - 1, area.y(), area.right(), area.bottom(), edge);
		graphics.nextStratum();
	}
}
